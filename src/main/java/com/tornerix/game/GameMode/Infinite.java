package com.tornerix.game.GameMode;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tornerix.game.ReadAndWrite;
import com.tornerix.game.mainScreen;
import com.tornerix.game.zenCore;

/**
 * Endless random opponents. Each win is counted and saved, and raises the power level by a tenth
 * of what is left to 100.
 */
public class Infinite extends GameMode {

    @Override
    public void player1Chosen(zenCore game, Stage stage) {
        game.chosenPlayer2 = randomPlayer();
        zenCore.Bplayer2Chosen = true;
        zenCore.choosePlayer = false;
    }

    @Override
    public void onPlayer2Dead() {
        mainScreen.incrementor++;
        ReadAndWrite.write(ReadAndWrite.Type.INCREMENTOR);
        mainScreen.difficultyLevel += (100 - mainScreen.difficultyLevel) / 10;
        mainScreen.setPlayer(randomPlayer(), 1, 1);
    }

    private static String randomPlayer() {
        return zenCore.playerNameList.get((int) (Math.random() * zenCore.playerNameList.size()));
    }
}
