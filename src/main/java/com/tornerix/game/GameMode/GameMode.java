package com.tornerix.game.GameMode;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.tornerix.game.Player;
import com.tornerix.game.mainScreen;
import com.tornerix.game.zenCore;

/**
 * The rules of one way to play: who player 2 is once player 1 is picked, and what comes after the
 * AI loses. ChooseGameMode makes one per menu tap.
 */
public abstract class GameMode {

    protected mainScreen screen;
    protected Player[] players;

    public void setScreen(mainScreen screen) {
        this.screen = screen;
    }

    public void setPlayers(Player[] players) {
        this.players = players;
    }

    /**
     * Runs once player 1's pick has faded out; stage is the character select stage.
     */
    public abstract void player1Chosen(zenCore game, Stage stage);

    /**
     * Runs on the render thread when the AI's power reached 0.
     */
    public abstract void onPlayer2Dead();
}
