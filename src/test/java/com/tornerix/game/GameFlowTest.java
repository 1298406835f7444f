package com.tornerix.game;

import static com.tornerix.game.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.File;

import org.junit.Test;

/** The menus, from the splash to the fight, played with touches. */
public class GameFlowTest {

    @Test
    public void arcadeReachesTheFightWithTheTappedFighterAndBackground() {
        // A first run: no saved settings.
        for (String name : new String[] {"DifficultyLevel.txt", "HelpShowed.txt", "Incrementor.txt"})
            new File(name).delete();
        start();
        assertTrue(game.load_Screen instanceof zenSplash);

        // Help opens the overlay, and any tap closes it.
        ChooseGameMode menu = (ChooseGameMode) game.getScreen();
        tap(menu.stage, menu.Help);
        assertTrue(field(menu, "m_bShowHelp"));
        tap(600, 600);
        assertFalse(field(menu, "m_bShowHelp"));

        tap(menu.stage, menu.Arcade);
        waitFor(() -> game.getScreen() instanceof choosePlayerScreen);
        choosePlayerScreen select = (choosePlayerScreen) game.getScreen();
        // A drag scrolls the row, and the fling keeps it moving after the release.
        float start = call(() -> select.stage.getCamera().position.x);
        drag(900, 840, 300);
        float released = call(() -> select.stage.getCamera().position.x);
        frames(5);
        float flung = call(() -> select.stage.getCamera().position.x);
        assertTrue(start < released && released < flung);

        // Shooter, the last fighter, once scrolled into view: Arcade's opponent wraps round.
        drag(1000, 700, 300);
        frames(40);
        pick(7);
        waitFor(() -> game.getScreen() instanceof ChooseBackgroundScreen);
        assertEquals("Shooter", game.chosenPlayer1);
        assertEquals("KnightSkeleton", game.chosenPlayer2);

        ChooseBackgroundScreen backgrounds = (ChooseBackgroundScreen) game.getScreen();
        // The second background comes into view with a drag.
        drag(900, 840, 300);
        frames(40);
        assertTrue(call(() -> backgrounds.stage.getCamera().position.x) > 950);
        tap(backgrounds.stage, backgrounds.stage.getActors().get(1));
        waitFor(() -> game.getScreen() instanceof mainScreen);
        long fightStarted = System.currentTimeMillis();
        // On the first run the help overlay shows for 3.5 s.
        assertFalse(mainScreen.m_bHelpShowed);
        assertEquals("Shooter", players()[0].name());
        assertEquals("KnightSkeleton", players()[1].name());
        assertTrue(players()[1].isAI);
        assertEquals(1, zenCore.bgNUmber);
        assertSame(zenCore.backgrounds[1], zenCore.chosenBackground);

        // Each background blinks with its own Flash partner.
        assertEquals(8, zenCore.backgrounds.length);
        for (int i = 0; i < 8; i++) {
            assertEquals("Colored" + (i + 1) + ".png", fileName(zenCore.backgrounds[i]));
            assertEquals("Flash" + (i + 1) + ".png", fileName(zenCore.backgroundsFlash[i]));
        }

        waitFor(() -> mainScreen.m_bHelpShowed);
        long helpShown = System.currentTimeMillis() - fightStarted;
        assertTrue(helpShown > 3000 && helpShown < 5000);
    }

    private static String fileName(TextureRegionDrawable background) {
        assertNotNull(background);
        return ((FileTextureData) background.getRegion().getTexture().getTextureData()).getFileHandle().name();
    }
}
