package com.tornerix.game.GameMode;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tornerix.game.mainScreen;
import com.tornerix.game.zenCore;

/**
 * Fights the roster in order: each opponent is the fighter after the last one in
 * zenCore.playerNameList, wrapping round.
 */
public class Arcade extends GameMode {

    @Override
    public void player1Chosen(zenCore game, Stage stage) {
        game.chosenPlayer2 = next(game.chosenPlayer1);
        zenCore.Bplayer2Chosen = true;
        zenCore.choosePlayer = false;
    }

    @Override
    public void onPlayer2Dead() {
        mainScreen.setPlayer(next(players[1].name()), 1, 1);
    }

    private static String next(String name) {
        int index = zenCore.playerNameList.indexOf(name);
        return zenCore.playerNameList.get((index + 1) % zenCore.playerNameList.size());
    }
}
