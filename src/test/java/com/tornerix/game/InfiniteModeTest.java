/*
 * Checks Infinite mode: it clears the saved counters, starts a fight, then beats the opponent
 * twice, checking the win count, its saved file, the new opponent's full power and the difficulty.
 */
package com.tornerix.game;

import static com.tornerix.game.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.io.File;

import org.junit.Test;

/** Infinite: random opponents; each win is counted, saved and raises the power level. */
public class InfiniteModeTest {

    @Test
    public void eachWinIsCountedSavedAndRaisesThePowerLevel() {
        // With both files absent the counters read as 0, so the asserts below start from zero.
        new File("Incrementor.txt").delete();
        new File("DifficultyLevel.txt").delete();
        start();
        fight("Infinite", 2, 0);
        assertTrue(zenCore.playerNameList.contains(players()[1].name()));
        assertEquals(0, mainScreen.incrementor);
        assertEquals(0, mainScreen.difficultyLevel, 0);

        // Each pass zeroes the current opponent's power through run and waits until a different
        // Player object takes slot 1.
        for (int win = 1; win <= 2; win++) {
            Player beaten = players()[1];
            run(() -> beaten.setPower(0));
            waitFor(() -> players()[1] != beaten);
            assertEquals(win, mainScreen.incrementor);
            assertEquals(Integer.toString(win), Gdx.files.local("Incrementor.txt").readString());
            assertEquals(900, players()[1].getPower());
            assertTrue(zenCore.playerNameList.contains(players()[1].name()));
        }
        // A tenth of what is left to 100, twice: 10, then 19.
        assertEquals(19, mainScreen.difficultyLevel, 1e-9);
    }
}
