/*
 * Main menu screen where the player picks a game mode or opens a help overlay. Building it makes
 * its stage the input processor. Releasing on a mode label stores a new GameMode in a static
 * field, read through getGameMode, then sets zenCore's beginGame and choosePlayer flags and clears
 * chooseGameMode. render draws the shared zenCore.m_background and button plates with the stage's
 * batch, then the stage's labels, then the HelpScreen overlay on top when it is toggled on.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.tornerix.game.GameMode.Arcade;
import com.tornerix.game.GameMode.GameMode;
import com.tornerix.game.GameMode.Infinite;
import com.tornerix.game.GameMode.Multiplayer;

public class ChooseGameMode implements Screen {
    public final Stage stage;
    private final Skin buttonsSkin;
    private final OrthographicCamera camera;
    private final zenCore _game;
    public final HelpScreen m_HelpScreen;
    /**
     * Static so other code can read the chosen mode without this screen; null until a mode label
     * is released.
     */
    private static GameMode gameMode;

    private final float m_scale = 1.5f;

    Label Arcade;
    Label Infinite;
    Label MultiPlayer;
    Label Help;

    private TextureRegionDrawable m_buttonBackground;

    private boolean m_bShowHelp = false;

    ChooseGameMode(TextureAtlas ta , final zenCore game)
    {
        // The world is fixed at 1280x720, and all positions below are in those units.
        camera = new OrthographicCamera(1280, 720);
        _game = game;
        stage = new Stage();
        stage.getViewport().setCamera(camera);
        stage.getViewport().setWorldSize(1280,720);
        stage.getViewport().update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight(),true);
        buttonsSkin = new Skin();
        // Constructing this screen takes over input from whatever processor was set before.
        Gdx.input.setInputProcessor(stage);

        // The help overlay draws with the stage's own batch.
        m_HelpScreen = new HelpScreen(stage.getBatch());

        String fontFolder = "Fonts/GameFonts2";
        // Each label loads its own BitmapFont from the same files, which is why dispose frees
        // every label's font separately.
        Arcade = new Label("Arcade", new Label.LabelStyle(new BitmapFont(Gdx.files.internal(fontFolder+".fnt"), Gdx.files.internal(fontFolder+".png"), false),Color.FIREBRICK));
        Infinite = new Label("Infinite", new Label.LabelStyle(new BitmapFont(Gdx.files.internal(fontFolder+".fnt"), Gdx.files.internal(fontFolder+".png"), false),Color.FIREBRICK));
        MultiPlayer = new Label("MultiPlayer", new Label.LabelStyle(new BitmapFont(Gdx.files.internal(fontFolder+".fnt"), Gdx.files.internal(fontFolder+".png"), false),Color.FIREBRICK));
        Help = new Label("Help",new Label.LabelStyle(new BitmapFont(Gdx.files.internal(fontFolder+".fnt"),Gdx.files.internal(fontFolder+".png"), false),Color.FIREBRICK));

        m_buttonBackground = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("Buttons_/buttonBackground.png"))));

        int yPadding = 40;
        Arcade.setFontScale(m_scale);
        // Centres the label horizontally at its scaled width, with its bottom at y 360.
        Arcade.setPosition((1280/2 - ((Arcade.getWidth()*m_scale)/2)),360);
        Arcade.setSize(Arcade.getWidth()*m_scale,Arcade.getHeight()*m_scale);

        // Infinite is placed below Arcade by Arcade's already scaled height plus the 40-unit gap.
        Infinite.setPosition(Arcade.getX(),Arcade.getY()-Arcade.getHeight()-yPadding);
        Infinite.setSize(Infinite.getWidth()*m_scale,Infinite.getHeight()*m_scale);
        Infinite.setFontScale(m_scale);

        MultiPlayer.setPosition(Arcade.getX(),Arcade.getY()+Arcade.getHeight()+yPadding);
        MultiPlayer.setFontScale(m_scale);
        MultiPlayer.setSize(MultiPlayer.getWidth()*m_scale,MultiPlayer.getHeight()*m_scale);

        Help.setFontScale(m_scale);
        Help.setSize(Help.getWidth()*m_scale,Help.getHeight()*m_scale);
        // Pins Help to the top-left corner once its scaled height is known.
        Help.setPosition(0,720 - Help.getHeight());

        // Returning true from touchDown is what lets the listener receive touchUp, so the mode is
        // chosen on release.
        Arcade.addCaptureListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                gameMode = new Arcade();
                game.beginGame = true;
                game.chooseGameMode = false;
                game.choosePlayer = true;
            }
        });

        Infinite.addCaptureListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                gameMode = new Infinite();
                game.beginGame = true;
                game.chooseGameMode = false;
                game.choosePlayer = true;
            }
        });

        MultiPlayer.addCaptureListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                gameMode = new Multiplayer();
                game.beginGame = true;
                game.chooseGameMode = false;
                game.choosePlayer = true;
            }
        });

        Help.addCaptureListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A second tap on Help closes the overlay as well.
                m_bShowHelp = !m_bShowHelp;
            }
        });

        stage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // While help shows, the stage claims every touch-down so that the following
                // release, anywhere, hides the overlay.
                if(m_bShowHelp)return true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(m_bShowHelp)
                {
                    m_bShowHelp = false;
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });

        stage.addActor(Arcade);
        stage.addActor(Infinite);
        stage.addActor(Help);

    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // act() without an argument advances actions by the frame time, which libGDX caps at 1/30
        // second.
        stage.act();

        // The projection is set each frame before begin so the background uses the fixed 1280x720
        // camera.
        stage.getBatch().setProjectionMatrix(camera.combined);
        stage.getBatch().begin();

        zenCore.m_background.draw(stage.getBatch(),0,0,1280,720);
        // Plates are drawn before stage.draw so they appear behind the labels, shifted down and
        // left of each label's position.
        m_buttonBackground.draw(stage.getBatch(),Arcade.getX() - 60,Arcade.getY() - 40,Arcade.getWidth()*m_scale, Arcade.getHeight()*1.2f );
        m_buttonBackground.draw(stage.getBatch(),Infinite.getX() - 75,Infinite.getY() - 50,Infinite.getWidth()*m_scale, Infinite.getHeight()*1.2f);
        stage.getBatch().end();
        stage.draw();
        // The overlay is drawn last so it covers the menu.
        if(m_bShowHelp)
            m_HelpScreen.render(delta);
    }
    public static GameMode getGameMode(){
        return gameMode;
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
        stage.dispose();
        Arcade.getStyle().font.dispose();
        Infinite.getStyle().font.dispose();
        MultiPlayer.getStyle().font.dispose();
        Help.getStyle().font.dispose();
        m_buttonBackground.getRegion().getTexture().dispose();
        m_HelpScreen.dispose();
    }

}
