package com.tornerix.game;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The game's start on a phone. Bluetooth pairing is handed to the game, whose Multiplayer mode
 * runs it.
 */
public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zenCore game = new zenCore();
        game.bluetooth = new Connectivity(this);
        initialize(game, new AndroidApplicationConfiguration());
    }
}
