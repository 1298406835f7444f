/*
 * Draws the end-of-match screen: a background, two looping blue-flame animations, centred text
 * naming the losing player and the power level, and two scene2d buttons. The constructor builds
 * the flame animation from numbered atlas regions and wires the buttons into a Stage that shares
 * the caller's camera. showResult is meant to run once per frame, because it advances the flame
 * clock and routes input to that stage. Retry resets static selection state held by zenCore,
 * mainScreen and the screen classes, while exit quits the application. showResultPlayer1 draws
 * text only, and dispose releases the fonts, atlases and stage.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

public class ResultScreen {
    /**
     * Seconds accumulated across showResult calls; it picks the current key frame of the looping
     * flames.
     */
    float time = 0.0f;
    private Text m_fontWon = new Text("Fonts/GameFonts2");
    private Text m_fontDifficulty = new Text("Fonts/GameFonts2");
    private Text m_fontLoading = new Text("Fonts/GameFonts2");

    private final TextureAtlas m_blueFlameAtlas
            = new TextureAtlas(Gdx.files.internal("BlueFire/BlueFlame.pack"));

    private final Array<TextureAtlas.AtlasRegion> m_taTextureRegionFire = new Array<TextureAtlas.AtlasRegion>(20);
    private float m_rand;

    private final Animation<TextureRegion> m_animationFire;


    private final TextureAtlas textureButton;

    private final Button m_retry;
    private final Button m_exit;
    private final Stage stage;

    ResultScreen(Camera camera) {
        // Setting size to 20 lets set() write slots 0 to 19 directly; the loop fills slot n with
        // the region named n+1, so slot 0 holds "BlueFlame (1)".
        m_taTextureRegionFire.size = 20;
        // random offset so the two flames are not animated in sync
        m_rand = (float)Math.random();
        for (int n = 0; n < m_blueFlameAtlas.getRegions().size; n++) {
            m_taTextureRegionFire.set(n, m_blueFlameAtlas.findRegion("BlueFlame ("
                    + Integer.toString(n + 1) + ")"));
        }
        // Each frame lasts RESULT_SCREEN_FLAME_DURATION seconds; looping is requested later, in
        // getKeyFrame.
        m_animationFire = new Animation<TextureRegion>(Constants.RESULT_SCREEN_FLAME_DURATION, m_taTextureRegionFire);

        textureButton = new TextureAtlas("Buttons_/Buttons.pack"); // use packfile
        Skin buttonSkin = new Skin();
        buttonSkin.addRegions(textureButton);

        m_retry = new Button();
        m_exit = new Button();
        // ButtonStyle takes the up, down and checked drawables: retry shows region "4" in both
        // states, while exit switches from "0" to "4" while pressed.
        m_retry.setStyle(new Button.ButtonStyle(buttonSkin.getDrawable("4"), buttonSkin.getDrawable("4"), null)); // apply the button style
        m_exit.setStyle(new Button.ButtonStyle(buttonSkin.getDrawable("0"), buttonSkin.getDrawable("4"), null));
        m_retry.addListener(new InputListener() {
            // Returning true from touchDown is what makes scene2d deliver the matching touchUp, so
            // the action runs on release.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return true; }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Sets choosePlayer to true and clears every other listed flag and selection in
                // shared static fields; nothing on this screen itself changes.
                zenCore.choosePlayer = true;
                zenCore.chooseGameMode = false;
                zenCore.BchoosePlayerScreenSet = false;
                zenCore.Bplayer1Chosen = false;
                zenCore.Bplayer2Chosen = false;
                zenCore._gameModeScreenSet = false;
                zenCore.m_bChooseBackgroundScreenSet = false;
                mainScreen.set = false;
                mainScreen.m_playerLost = null;
                zenCore.chosenBackground = null;
                ChooseBackgroundScreen.m_bBackgroundChoosen = false;
                choosePlayerScreen.m_bPlayerChoosen = false;
            }
        });
        m_exit.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return true; }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.exit();
            }
        });

        stage = new Stage();
        stage.getViewport().setCamera(camera);   // setting the camera passed in
        stage.getViewport().setWorldSize(1920, 1080); // setting world width and height
        // Not recentered: the shared camera stays on the origin, where the buttons are placed.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);

        // With the origin at the screen centre, retry sits right of centre and exit left, each 150
        // units square.
        m_retry.setPosition(480, 270);
        m_retry.setSize(150,150);

        m_exit.setPosition(-630,270);
        m_exit.setSize(150,150);

        stage.addActor(m_retry);
        stage.addActor(m_exit);
    }

    public void showResult(Player loser, SpriteBatch spriteBatch, OrthographicCamera cam) {
        // Input is handed to the stage on every call, taking it back from any screen that held it
        // before.
        Gdx.input.setInputProcessor(stage);
        // Only the projection is applied, not the camera's view, so (0,0) is the centre; the
        // background at (-960,-540) sized 1920 by 1080 fills the world.
        spriteBatch.setProjectionMatrix(cam.projection);

        spriteBatch.begin();
        zenCore.m_background.draw(spriteBatch, -960, -540, 1920, 1080);
        time = time + Gdx.graphics.getDeltaTime();
        TextureRegion currentFrameFlame1 = m_animationFire.getKeyFrame(time, true);
        // The second flame reads the same animation m_rand seconds ahead, a fixed offset between 0
        // and 1 chosen at construction.
        TextureRegion currentFrameFlame2 = m_animationFire.getKeyFrame(time + m_rand, true);
        spriteBatch.draw(currentFrameFlame1, 470, -400, 600, 800);
        spriteBatch.draw(currentFrameFlame2, -940, -400, 600, 800);
        // The batch must be ended here because Text.showText begins and ends it itself.
        spriteBatch.end();

        m_fontWon.showText(loser.name() +" Lost", 900, spriteBatch, 0, 0);
        m_fontDifficulty.showText("Power Level: " + String.format("%.2f", mainScreen.difficultyLevel) , 600, spriteBatch, 0, 120);

        stage.act(); // updating the world for button input detection
        stage.draw(); // rendering the buttons

    }

    /**
     * Every resource released here is created by this class; the screen must not be drawn after
     * this.
     */
    public void dispose() {
        m_fontWon.dispose();
        m_fontDifficulty.dispose();
        m_fontLoading.dispose();
        m_blueFlameAtlas.dispose();
        textureButton.dispose();
        stage.dispose();
    }

    public void showResultPlayer1(Player loser, SpriteBatch spriteBatch, OrthographicCamera cam){
        // Unlike showResult, this draws no background, flames or buttons and does not take input;
        // the three lines stack at y offsets 120, 0 and -120.
        spriteBatch.setProjectionMatrix(cam.projection);
        m_fontWon.showText("You Won !!!", 900, spriteBatch, 0, 0);
        m_fontLoading.showText("Loading...", 600, spriteBatch, 0, -120);
        m_fontDifficulty.showText("Power Level: " + String.format("%.2f", mainScreen.difficultyLevel) , 600, spriteBatch, 0, 120);
    }
}
