package com.tornerix.game;

import static com.tornerix.game.GameDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.tornerix.game.GameMode.Multiplayer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Multiplayer: Bluetooth starts on its own thread, the second player picks, a win is a rematch. */
public class MultiplayerModeTest {

    @Test
    public void bothPlayersPickOnOneScreenAndTheBeatenFighterComesBack() throws Exception {
        start();
        CompletableFuture<Thread> bluetooth = new CompletableFuture<>();
        game.bluetooth = () -> bluetooth.complete(Thread.currentThread());
        // The menu does not show MultiPlayer; its label's own listener picks the mode.
        ChooseGameMode menu = (ChooseGameMode) game.getScreen();
        run(() -> {
            for (EventListener listener : menu.MultiPlayer.getCaptureListeners())
                ((InputListener) listener).touchUp(null, 0, 0, 0, 0);
        });
        assertTrue(ChooseGameMode.getGameMode() instanceof Multiplayer);

        pick(1);
        // A second tap while the pick fades out is dropped: it does not fill player 2.
        choosePlayerScreen select = (choosePlayerScreen) game.getScreen();
        tap(select.stage, select.stage.getActors().get(1));
        waitFor(() -> zenCore.Bplayer1Chosen);
        Thread renderThread = call(Thread::currentThread);
        assertNotSame(renderThread, bluetooth.get(5, TimeUnit.SECONDS));
        assertTrue(game.getScreen() instanceof choosePlayerScreen);

        pick(3);
        chooseBackground(0);
        assertEquals("Wolf", players()[0].name());
        assertEquals("NaziAssasin", players()[1].name());

        Player beaten = players()[1];
        run(() -> beaten.setPower(0));
        waitFor(() -> players()[1] != beaten);
        assertEquals("NaziAssasin", players()[1].name());
        assertEquals(900, players()[1].getPower());
    }
}
