package com.tornerix.game;

import static com.tornerix.game.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A lost round ends with Retry or Exit; the settings live in local storage. */
public class RoundEndTest {

    private static final String[] SETTINGS = {"DifficultyLevel.txt", "HelpShowed.txt", "Incrementor.txt"};

    @Test
    public void savedSettingsAreReadAtStartAndALostRoundEndsInRetryOrExit() throws Exception {
        Files.writeString(new File(SETTINGS[0]).toPath(), "42.5");
        Files.writeString(new File(SETTINGS[1]).toPath(), "true");
        Files.writeString(new File(SETTINGS[2]).toPath(), "7");
        start();
        assertEquals(42.5, mainScreen.difficultyLevel, 0);
        assertTrue(mainScreen.m_bHelpShowed);
        assertEquals(7, mainScreen.incrementor);

        ChooseGameMode menu = (ChooseGameMode) game.getScreen();
        tap(menu.stage, menu.Arcade);
        pick(1);
        waitFor(() -> game.getScreen() instanceof ChooseBackgroundScreen);
        ChooseBackgroundScreen backgrounds = (ChooseBackgroundScreen) game.getScreen();
        // Tapped twice: the second tap, while the choice fades out, is dropped.
        tap(backgrounds.stage, backgrounds.stage.getActors().get(0));
        mainScreen screen = chooseBackground(0);
        // Help shows on the first run only.
        assertNull(field(screen, "m_helpScreen"));
        lose(screen);
        // Retry: back to character select, every choice cleared.
        tapResultButton(0);
        waitFor(() -> game.getScreen() instanceof choosePlayerScreen);
        assertFalse(zenCore.Bplayer1Chosen || zenCore.Bplayer2Chosen || mainScreen.set);
        assertNull(zenCore.chosenBackground);

        pick(2);
        // Background select waits for a new tap.
        waitFor(() -> game.getScreen() instanceof ChooseBackgroundScreen);
        frames(10);
        assertNull(zenCore.chosenBackground);
        chooseBackground(0);
        assertEquals("KnifeSkeleton", players()[0].name());
        assertEquals(900, players()[0].getPower());

        lose(screen);
        run(() -> mainScreen.difficultyLevel = 55.25);
        // Exit quits, and the game saves its settings as it closes.
        tapResultButton(1);
        long end = System.currentTimeMillis() + 20000;
        while (!"55.25".equals(ReadAndWrite.read(ReadAndWrite.Type.DIFFICULTY_LEVEL))) {
            assertTrue("not saved", System.currentTimeMillis() < end);
            sleep(50);
        }
        assertEquals("true", ReadAndWrite.read(ReadAndWrite.Type.HELP_SHOWED));

        // Absent files read as the defaults.
        for (String name : SETTINGS)
            new File(name).delete();
        assertEquals("0", ReadAndWrite.read(ReadAndWrite.Type.DIFFICULTY_LEVEL));
        assertEquals("0", ReadAndWrite.read(ReadAndWrite.Type.INCREMENTOR));
        assertEquals("false", ReadAndWrite.read(ReadAndWrite.Type.HELP_SHOWED));
    }

    /** Power 0: the round ends, and the result screen takes the input. */
    private static void lose(mainScreen screen) {
        run(() -> players()[0].setPower(0));
        waitFor(() -> Gdx.input.getInputProcessor() != screen.hud);
        assertTrue(mainScreen.m_playerLost == players()[0]);
    }

    /** 0 is Retry, 1 is Exit. */
    private static void tapResultButton(int button) {
        Stage result = call(() -> (Stage) Gdx.input.getInputProcessor());
        tap(result, result.getActors().get(button));
    }
}
