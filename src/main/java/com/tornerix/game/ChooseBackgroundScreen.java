/*
 * Lets the player pick a location by scrolling a horizontal strip of 800x450 background buttons
 * and tapping one. Raw touches arrive through the InputProcessor methods. A drag pans the camera
 * directly, and a release after a drag starts a decelerating glide that render runs. A short tap
 * is replayed to the stage so a button listener fires. Picking a button fades the stage out for
 * two seconds, then stores the choice in zenCore.chosenBackground and zenCore.bgNUmber.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class ChooseBackgroundScreen implements Screen ,InputProcessor {

    public final Stage stage;
    private final FitViewport viewport;
    private final FitViewport staticViewPort;
    private Button[] buttons;
    private final TextureRegionDrawable[] backgrounds;
    /**
     * Static and set as soon as a button is pressed; it also keeps later taps from reaching the
     * stage in touchUp.
     */
    public static boolean m_bBackgroundChoosen = false;
    private SpriteBatch staticBatch;

    private final Text m_font;
    private final TextureRegionDrawable arrow;


    /**
     * Set when the fade-out finishes so that the next render restores full alpha with an instant
     * fade-in.
     */
    private boolean m_bFadeOut = false;

    /**
     * Parallax Related
     */

    private final int HEIGHT = 450;
    private final int WIDTH = 800;
    private boolean m_bDragged = false;
    /**
     * Camera x offset of the current drag in world units, later reused as the glide speed that
     * shrinks toward zero.
     */
    private float m_dDx = 0;
    private int m_iStartX;
    private int m_iStartRaw;
    private int m_iEndX;
    private boolean m_bOverThrow = false;
    private static final float OVER_THROW_TIME = 0.5f;
    private boolean m_bIncreasingTrend = false;
    /**
     * Deceleration for the glide, fixed when it starts so that m_dDx reaches zero after
     * OVER_THROW_TIME seconds.
     */
    private float accel = 0;
    private final OrthographicCamera camera;
    private final zenCore game;

    ChooseBackgroundScreen(TextureRegionDrawable[] backgroundButtonsTextureRegion, final zenCore gameCore)
    {
        m_font = new Text("Fonts/GameFonts2");

        arrow = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("Fonts/Arrow.png"))));

        game = gameCore;

        camera = new OrthographicCamera();
        viewport = new FitViewport(1280, 720, camera);
        // Separate viewport with its own camera for the title and arrow, so they stay put while
        // the strip's camera pans.
        staticViewPort = new FitViewport(1280,720);
        staticViewPort.update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
        camera.update();

        stage = new Stage();
        stage.setViewport(viewport);
        stage.getViewport().update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
        buttons = new Button[backgroundButtonsTextureRegion.length];
        float pos_x, pos_y;
        pos_x = Constants.backgroundScreenPADDING_X;
        backgrounds = backgroundButtonsTextureRegion;
        staticBatch = new SpriteBatch();
        staticBatch.setProjectionMatrix(staticViewPort.getCamera().combined);
        for(int n = 0 ; n < backgroundButtonsTextureRegion.length ; n++)
        {
            final int num = n;
            buttons[n] = new Button(backgroundButtonsTextureRegion[n]);
            buttons[n].setSize(WIDTH,HEIGHT);
            // Each button sits 35 units below the top: 720 - 450 - 35 = 235.
            pos_y = 720 - buttons[n].getHeight() - 35;
            buttons[n].setPosition(pos_x,pos_y);
            pos_x += buttons[n].getWidth();

            //Captures Event

            buttons[num].addListener(new InputListener(){
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    m_bBackgroundChoosen = true;
                    // The choice is recorded only once the two-second fade-out has run.
                    stage.addAction(Actions.sequence(Actions.fadeOut(2),Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            zenCore.chosenBackground = backgroundButtonsTextureRegion[num];
                            zenCore.bgNUmber = num;
                            m_bFadeOut = true;
                        }
                    })));

                    return true;
                }
            });
            stage.addActor(buttons[num]);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        if(m_bFadeOut)
        {
            stage.addAction(Actions.fadeIn(0.0f));
            m_bFadeOut = false;
        }
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();

        if(m_bOverThrow)
        {
            // accel is zero at the start of a glide, so the deceleration and direction are taken
            // once from the release speed. Example: m_dDx = 100 gives accel = 200 per second, and
            // at 60 frames per second m_dDx drops by about 3.3 per frame, stopping after about 30
            // frames.
            if(accel == 0)
            {
                accel = m_dDx / OVER_THROW_TIME;
                if(m_dDx > 0)
                {
                    m_bIncreasingTrend = true;
                }
                else
                {
                    m_bIncreasingTrend = false;
                }
            }
            overThrow();
            m_dDx -= (accel  * delta);
        }
        else
        {
            accel = 0;
        }
        if(m_bBackgroundChoosen)
        {
            m_font.showText("Loading...",400,staticBatch,640,360);
        }
        else
        {
            m_font.showText("Choose Location",400,staticBatch,640,180);

            staticBatch.begin();
            // The arrow moves 640 units per second from x 640 to 1280 and then restarts, making
            // one sweep per second.
            m_fArrowX += (640 * delta);
            if(m_fArrowX > 1280)
            {
                m_fArrowX = 640;
            }

            arrow.draw(staticBatch, m_fArrowX,180,200,125);
            staticBatch.end();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Only the arrow texture created here is disposed; the background drawables passed in are
        // left alone.
        stage.dispose();
        staticBatch.dispose();
        arrow.getRegion().getTexture().dispose();
        m_font.dispose();
    }

    public TextureRegionDrawable randomBackground()
    {
        // Index 0 to 7, so backgrounds must hold at least eight entries.
        int backgroundNum = (int) (Math.random()*8);
        zenCore.bgNUmber = backgroundNum;
        return backgrounds[backgroundNum];
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // The start is kept in world units for drag offsets and in screen pixels for the tap test
        // in touchUp.
        m_iStartX = (int)camera.unproject(new Vector3(screenX,screenY,0)).x;
        m_iStartRaw = screenX;
        return true;
    }

    @Override
    public boolean touchUp(int screenX , int screenY , int pointer , int button) {
        m_iEndX = screenX;

        // A release counts as a throw only after a drag of at least 5 screen pixels. Otherwise the
        // touch is replayed to the stage as a tap, so a button listener can fire. While a choice
        // fades out, taps are dropped.
        if(m_bDragged && Math.abs(m_iEndX - m_iStartRaw) >= 5)
        {
            m_bOverThrow = true;
        }
        else
        {
            if(!m_bBackgroundChoosen)
            {
                stage.touchDown(screenX,screenY,pointer,button);
                stage.touchUp(screenX,screenY,pointer,button);
            }
            // Clearing the offset means a tap never starts a glide.
            m_dDx = 0;
        }
        m_bDragged = false;
        return false;
    }

    private float m_fArrowX = 640.0f;
    private void overThrow()
    {
        // The glide continues only while m_dDx keeps the sign it had at release; once deceleration
        // carries it past zero, m_bOverThrow turns off and render resets accel.
        if((m_dDx > 0 && m_bIncreasingTrend) || (m_dDx < 0 && !m_bIncreasingTrend))
        {
            // Math.ceil rounds upward, so a small negative speed such as -0.4 moves 0 and a small
            // positive one such as 0.2 moves 1.
            translate((int)Math.ceil(m_dDx),0);
            m_bOverThrow = true;
        }
        else
        {
            m_bOverThrow = false;
        }
    }

    @Override
    public boolean touchDragged(int screenX , int screenY , int pointer) {
        Vector3 touchScreen = camera.unproject(new Vector3(screenX,screenY,0));
        m_dDx = m_iStartX - touchScreen.x;

        translate((int)m_dDx,0);
        m_bDragged = true;

        return false;
    }
    private void translate(int delx , int delY)
    {
        // The camera centre must stay strictly between 640, half the 1280 world width, and the
        // middle of the last button. A step that would cross either bound is dropped whole rather
        // than clamped. Example: with 8 buttons the upper bound is the padding plus 800 * 7.5 =
        // 6000.
        if((camera.position.x + delx) > 640 && (camera.position.x + delx) < Constants.backgroundScreenPADDING_X + (WIDTH * (buttons.length - 0.5)))
            camera.translate(delx,delY);
    }

    @Override
    public boolean mouseMoved(int screenX , int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
