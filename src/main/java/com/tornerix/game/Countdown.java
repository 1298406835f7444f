package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Countdown {
    private Text m_text;
    private Integer m_timeDisplay=0;
    private float m_time=0;
    boolean m_bStarted=false;
    TextureRegionDrawable fight;

    Countdown(String fontsPath){
        m_text=new Text(fontsPath);
        fight =new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("Fonts/Fight.png"))));
    }

    /**
     * Call once per frame. It returns true on the frame the count ends, and then rearms. m_time
     * grows by delta on each call. With time 4 it shows 3, 2, 1 as the truncated remaining time,
     * then the Fight image during the last unit.
     */
    boolean start(float time, SpriteBatch spriteBatch, float delta) {
        if (!m_bStarted) {
            m_time = 0;
            m_bStarted = true;
            // The count the next frames start with, 3 for time 4.
            m_timeDisplay = (int) Math.ceil(time) - 1;
        } else if (time > m_time) {
            m_time += delta;
            m_timeDisplay = (int) (time - m_time);
        } else {
            m_time = 0;
            m_bStarted = false;
            return true;
        }

        if (m_time < time - 1) {
            m_text.showText(m_timeDisplay.toString(), 250, spriteBatch, 0, 125);
        } else {
            spriteBatch.begin();
            fight.draw(spriteBatch, -750, 150, 1500, 300);
            spriteBatch.end();

        }
        return false;
    }
    public boolean active(){
        return m_bStarted;
    }
    public void dispose(){
        m_text.dispose();
        fight.getRegion().getTexture().dispose();
    }
}
