package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Splash screen, shown first and while the character atlas loads. It draws the splash art that
 * zenCore loaded over the whole screen.
 */
public class zenSplash extends ScreenAdapter {

    private final SpriteBatch batch = new SpriteBatch();

    @Override
    public void render(float delta) {
        batch.begin();
        zenCore.m_background.draw(batch, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.end();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }
}
