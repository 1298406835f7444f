/*
 * Draws a help overlay with its own 1920x1080 camera centred at the origin: two half-transparent
 * grey panels, an info card, a blinking fingerprint and two text hints. render adds the frame time
 * to the timer that drives the blink and then draws; calling showHelp alone leaves the blink
 * frozen.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class HelpScreen{
    private float m_timer=0;
    private final Batch spriteBatch;
    private final OrthographicCamera cam;
    private final FitViewport viewport;
    private final Sprite m_screenDim;
    private final Sprite m_fingerPrint;
    private final Sprite m_infoCard;
    private final Text m_text;


    HelpScreen(Batch _spriteBatch){

        spriteBatch=_spriteBatch;

        cam=new OrthographicCamera(1920, 1080);
        viewport=new FitViewport(1920, 1080,cam);
        // FitViewport scales the world to the screen and keeps its aspect ratio, so positions here
        // run from -960 to 960 and from -540 to 540.
        viewport.update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        cam.position.set(0,0,0);
        cam.update();

        m_screenDim=new Sprite(new Texture(Gdx.files.internal("greyTransparent.png")));
        m_fingerPrint=new Sprite(new Texture(Gdx.files.internal("fingerprint.png")));
        m_infoCard=new Sprite(new Texture(Gdx.files.internal("InfoCard.png")));

        m_screenDim.setSize(920, 1080);
        m_fingerPrint.setSize(100,100);
        m_infoCard.setSize(1220, 1000);
        m_infoCard.setPosition(-1250,-540);
        m_text=new Text("Fonts/GameFonts");
    }
    public void render(float delta){
        m_timer += delta;
        showHelp();
    }
    public void showHelp(){
        spriteBatch.setProjectionMatrix(cam.combined);
        spriteBatch.begin();
        // One 920-wide sprite is drawn twice, at x -960 and x 40, which dims both sides and leaves
        // an undimmed strip from -40 to 40.
        m_screenDim.setPosition(-960, -540);
        m_screenDim.draw(spriteBatch,0.5f);
        m_screenDim.setPosition(40, -540);
        m_screenDim.draw(spriteBatch,0.5f);
        m_infoCard.draw(spriteBatch);
        animateSlider();
        spriteBatch.end();
        m_text.showText("slide here to move",500,spriteBatch,-500,-500);
        m_text.showText("tap here to attack",500,spriteBatch,500,0);

    }

    /**
     * The fingerprint shows while the timer is between 0 and 1 and hides until 2, when the timer
     * resets, giving a two-second cycle; this must run between begin and end.
     */
    private void animateSlider() {
        m_fingerPrint.setPosition(500,0);
        if(m_timer<=1){
            m_fingerPrint.draw(spriteBatch);
        }
        if(m_timer>=2){
            m_timer=0;
        }
    }



    public void dispose(){
        m_screenDim.getTexture().dispose();
        m_fingerPrint.getTexture().dispose();
        m_infoCard.getTexture().dispose();
        m_text.dispose();
    }


}
