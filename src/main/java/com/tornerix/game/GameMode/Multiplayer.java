package com.tornerix.game.GameMode;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.tornerix.game.choosePlayerScreen;
import com.tornerix.game.mainScreen;
import com.tornerix.game.zenCore;

/**
 * Two players. Bluetooth pairing starts on its own thread while the second player picks on the
 * same screen; a beaten fighter comes back for a rematch.
 */
public class Multiplayer extends GameMode {

    @Override
    public void player1Chosen(zenCore game, Stage stage) {
        // On desktop there is no Bluetooth, so the thread has nothing to run.
        new Thread(game.bluetooth).start();
        stage.addAction(Actions.fadeIn(0.5f));
        choosePlayerScreen.m_bPlayerChoosen = false;
    }

    @Override
    public void onPlayer2Dead() {
        mainScreen.setPlayer(players[1].name(), 1, 1);
    }
}
