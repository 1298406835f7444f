/*
 * Runs the in-game HUD as a scene2d Stage: power and heat bars, a pause toggle and four power-up
 * actors, plus touch handling split by screen half. A touch that goes down on the left half
 * anchors a virtual pad, and dragging moves its knob; drawPad, called each frame, draws the rings
 * and turns the drag into a direction in gamepadPos. A touch on the right half sets buttonPressed
 * from AI.getButtonPressed until it lifts. Every touch is also passed on to the Stage, so the
 * actors still get their own events.
 */
package com.tornerix.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tornerix.game.AIAndRelated.AI;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class Hud extends Stage {

    /**
     * Static, so each new Hud replaces the array seen by every other reader of Hud.powerUps.
     */
    public static PowerUP[] powerUps;
    public static final int SEGMENT_SHAPE=50;
    /**
     * Not final; the pad rings use 0.3, 0.7 and 1.7 times this value, which gives 18, 42 and 102
     * for the value 60.
     */
    public static float RADIUS_OF_PAD=60f;
    private Button exit;
    private Button resume;
    private final boolean m_bDrawButtons=false;
    private boolean buttonsVisible=true;
    private int touchCount=0;
    int gamepadPos=0;
    /**
     * Holds 'n' while no right-half touch is down.
     */
    char buttonPressed='n';
    private boolean touchActivated=false;
    private Text m_font;
    private final Player[] players;
    /**
     * Records the side of each pointer at touch-down, so a finger that drags across the middle
     * keeps its side; a pointer that was never recorded gives null and is treated as right.
     */
    private  Map<Integer,screenSides> touchesScreenSides;
    private  Stack buttonPressSequence;
    /**
     * dpRaw and tpRaw stay in screen pixels with y pointing down, while dp and tp are their world
     * positions; tp is the pad centre from touch-down and dp is the current drag point.
     */
    public Vector3 dpRaw;
    public  Vector3 tpRaw;
    private  Vector3 dp;
    private  Vector3 tp;
    private ShapeRenderer shapeRenderer;
    private  PowerBar powerBar;
    private  PowerBar powerBar2;
    private final PowerBar heatBar;
    private final PowerBar heatBar2;
    private TextureAtlas buttonAtlas;
    private final Skin buttonsSkin;
    private Button[] buttons;
    private Button pause;

    Hud(Viewport viewport,Player[] _players){
        super(viewport);
        m_font=new Text("Fonts/GameFonts2");
        players=_players;
        touchesScreenSides=new HashMap<Integer, screenSides>(2);
        buttonPressSequence=new Stack();
        dpRaw=new Vector3();
        tpRaw=new Vector3();
        dp=new Vector3();
        tp=new Vector3();
        shapeRenderer=new ShapeRenderer();
        powerBar=new PowerBar("Hud/PowerTexture.png",-960,515,PowerBar.WIDTH,PowerBar.HEIGHT);
        powerBar2=new PowerBar("Hud/PowerTexture.png",60,515,PowerBar.WIDTH,PowerBar.HEIGHT);
        // Heat bars are 450 wide; the right one starts at 510, so it ends at x 960.
        heatBar=new PowerBar("Hud/HeatTexture.png",-960,490,450,PowerBar.HEIGHT);
        heatBar2=new PowerBar("Hud/HeatTexture.png",510,490,450,PowerBar.HEIGHT);
        buttonAtlas=new TextureAtlas("Hud/Hud.pack");
        buttonsSkin=new Skin();
        buttonsSkin.addRegions(buttonAtlas);
        buttons=new Button[4];
        powerUps=new PowerUP[4];
        powerUps[0]=new PowerUP("PowerUps/Apple.png",450);
        powerUps[1]=new PowerUP("PowerUps/Pear.png",450);

        powerUps[2]=new PowerUP("PowerUps/Cherry.png",550);
        powerUps[3]=new PowerUP("PowerUps/Orange.png",550);
        // Every power-up listener credits players[0]; returning true from touchDown makes scene2d
        // deliver the matching touchUp to the same listener.
        powerUps[0].addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                players[0].atePowerUp(powerUps[0]);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // do nothing
            }
        });
        powerUps[1].addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                players[0].atePowerUp(powerUps[1]);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // do nothing
            }
        });
        powerUps[2].addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                players[0].atePowerUp(powerUps[2]);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // do nothing
            }
        });
        powerUps[3].addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                players[0].atePowerUp(powerUps[3]);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // do nothing
            }
        });
        pause=new Button(new TextureRegionDrawable(new TextureRegion(new Texture("Buttons_/pause.png"))));
        pause.setSize(100,100);
        pause.setPosition(-50,440);
        pause.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            // Toggles mainScreen.m_bPause when the finger lifts; while paused the button grows to
            // 500x500 centred on the origin, otherwise it goes back to 100x100 at (-50,440).
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(!mainScreen.m_bPause){
                    mainScreen.m_bPause=true;
                    pause.setSize(500,500);
                    pause.setPosition(-250,-250);
                }
                else{
                    mainScreen.m_bPause=false;
                    pause.setSize(100,100);
                    pause.setPosition(-50,440);
                }
            }
        });


        // Later actors are drawn on top and hit-tested first, so the power-ups added last win
        // wherever they overlap the others.
        addActor(powerBar);
        addActor(powerBar2);
        addActor(heatBar);
        addActor(heatBar2);
        addActor(pause);
        for (int n = 0; n < powerUps.length; n++) {
            addActor(powerUps[n]);
        }

    }
    public void drawPowerup(){
        buttonsVisible=false;
        draw();
    }

    void drawPad(){
        // With no left-half touch, the raw points are zeroed and gamepadPos drops to 0, so the
        // direction clears when the finger lifts.
        if(!touchActivated) {
            tpRaw.setZero();
            dpRaw.setZero();
            gamepadPos=0;
        }
        if(touchActivated){
            shapeRenderer.setProjectionMatrix(getCamera().combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.LIME);
            // The small ring follows the drag point; the inner anchor ring uses the same 0.7
            // factor as the direction threshold, and the outer ring the 1.7 drag limit.
            shapeRenderer.circle(dp.x,dp.y,RADIUS_OF_PAD*0.3f,SEGMENT_SHAPE);
            shapeRenderer.circle(tp.x,tp.y,RADIUS_OF_PAD*0.7f,SEGMENT_SHAPE);
            shapeRenderer.circle(tp.x,tp.y,RADIUS_OF_PAD*1.7f,SEGMENT_SHAPE);
            shapeRenderer.end();
            standardizeInput();
        }
    }
    void drawButtons(SpriteBatch spriteBatch){
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 tempDp=new Vector3(screenX,screenY,0);
        // A separate vector is unprojected only to pick the side: world x above 0 counts as right,
        // and 0 or below as left.
        getViewport().unproject(tempDp);
        checkTp(tempDp,pointer);
        if(touchesScreenSides.get(pointer)==screenSides.Left) {
            dpRaw.x= tpRaw.x= dp.x= tp.x=screenX;
            dpRaw.y= tpRaw.y= dp.y= tp.y=screenY;
            // Only tp and dp are unprojected into world units; the raw copies keep the screen
            // position for standardizeInput.
            getViewport().unproject(tp);
            getViewport().unproject(dp);
            touchActivated = true;
        }else{
            buttonPressed=AI.getButtonPressed(players);
        }
        // Handing the event to the Stage lets the pause button and power-ups react; the Hud
        // reports it as handled either way.
        super.touchDown(screenX,screenY,pointer,button);
        return true;
    }
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        if(touchesScreenSides.get(pointer)==screenSides.Left) {
            touchActivated = false;
        }else{
            buttonPressed='n';
        }
        super.touchUp(screenX,screenY,pointer,button);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if(touchesScreenSides.get(pointer)==screenSides.Left) {
            dpRaw.x=dp.x=screenX;
            dpRaw.y=dp.y=screenY;
            getViewport().unproject(dp);
            // Only the drawn knob is clamped; dpRaw keeps the full drag, so the direction uses the
            // real finger position.
            clampDp(dp);
        }
        super.touchDragged(screenX,screenY,pointer);
        return true;
    }

    // Records on which half of the screen the given pointer went down
    private void checkTp(Vector3 tp,int pointer) {
        if(tp.x>0) {
            touchesScreenSides.put(pointer, screenSides.Right);
        }else{
            touchesScreenSides.put(pointer, screenSides.Left);
        }
    }
    enum screenSides{
        Left,Right
    }
    // Keeps the drag point within the outer ring of the pad
    private void clampDp(Vector3 dp){
        Vector3 _tp=new Vector3(tp.x,tp.y,tp.z);
        Vector3 disp=new Vector3(dp.x,dp.y,dp.z).sub(_tp);
        if(disp.len()>RADIUS_OF_PAD*1.7f){
            disp.scl((RADIUS_OF_PAD*1.7f)/disp.len());
            _tp.add(disp);
            dp.x=_tp.x;
            dp.y=_tp.y;
        }
    }
    // Maps the drag direction to a pad position: 1 up, 2 right, 3 down, 4 left, 0 none
    public void standardizeInput(){
        // Works in raw screen pixels, so the 42 threshold is in pixels; the y term is anchor y
        // minus current y, which gives an upward drag a positive angle despite screen y pointing
        // down.
        Vector3 tpRawVar=new Vector3(tpRaw).sub(dpRaw);
        if(tpRawVar.len()>RADIUS_OF_PAD*0.7){
            double angle=Math.atan2(tpRaw.y-dpRaw.y,dpRaw.x-tpRaw.x);
            // The checks run in order and later ones win on shared edges; for example, a drag 60
            // right and 60 up has angle pi/4, matches both right and up, and ends as 1.
            if((angle>=-0.25*Math.PI && angle<=0)||(angle<=0.25*Math.PI && angle>=0))
                gamepadPos=2;
            if(angle<=0.75*Math.PI && angle>=0.25*Math.PI)
                gamepadPos=1;
            if(angle<=-0.75*Math.PI || angle>=0.75*Math.PI)
                gamepadPos=4;
            if(angle>=-0.75*Math.PI && angle<=-0.25*Math.PI)
                gamepadPos=3;
        }
        else{
            gamepadPos=0;
        }
    }
    public int getGamepadPos(){
        return gamepadPos;
    }
    public char getButtonPressed(){
        return buttonPressed;
    }
    public void updatePowerbar(float power0,float power1){
        powerBar.changeWidth(power0);
        powerBar2.changeWidth(power1);
        // Right-side bars are anchored at x 960: a width w starts at 960-w, so a value of 200
        // spans 760 to 960, and updateHeatbar does the same.
        powerBar2.changeX(960-power1);
    }
    public void updateHeatbar(float heat0, float heat1){
        heatBar.changeWidth(heat0);
        heatBar2.changeWidth(heat1);
        heatBar2.changeX(960-heat1);
    }
    public void blinkHeatBar(Bar _heatBar){
        // Only HEAT0 and HEAT1 do anything here; the power values match no case.
        switch(_heatBar){
            case HEAT0: heatBar.blink();break;
            case HEAT1: heatBar2.blink();break;
        }
    }
    enum Bar{
        POWER0,Power1,HEAT0,HEAT1
    }

    @Override
    public void draw(){
        super.draw();
    }

    @Override
    public void dispose(){
        m_font.dispose();
        powerBar.dispose();
        powerBar2.dispose();
        heatBar.dispose();
        heatBar2.dispose();
        buttonAtlas.dispose();
        buttonsSkin.dispose();
        shapeRenderer.dispose();
        ((TextureRegionDrawable) pause.getStyle().up).getRegion().getTexture().dispose();
        for(PowerUP iter:powerUps){
            iter.dispose();
        }
        // Lets the Stage release its own resources after the textures above are freed.
        super.dispose();

    }
}
