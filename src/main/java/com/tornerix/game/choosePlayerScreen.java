/*
 * Shows a horizontally scrolling row of eight character buttons and records which character each
 * of two players picks. The constructor builds a skin holding each atlas region plus a mirrored
 * copy. It lays the buttons side by side on a stage that shares the scrolling camera, and it fills
 * zenCore.playerNameList with the region names. Touch input arrives through the InputProcessor
 * methods: drags move the camera, a drag of 5 or more pixels leaves a fling that render() eases
 * out over half a second, and short touches are replayed to the stage as taps. A tap fades the
 * stage out and then fills player 1 if unset, otherwise player 2, while m_bPlayerChoosen switches
 * render() to a loading message.
 */
package com.tornerix.game;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class choosePlayerScreen implements Screen, InputProcessor {

	/**
	 * Public and static, so other code shares it. Any button tap sets it, which makes render()
	 * show the loading text and makes touchUp drop further taps.
	 */
	static public boolean m_bPlayerChoosen = false;
	private int m_iEndX, m_iStartRaw, m_iStartX;
	/**
	 * Every button is 250 by 250 and the row starts at x 150, y 360 in the 1280 by 720 world, so
	 * the eight buttons span x 150 to 2150.
	 */
	private final int HEIGHT = 250, WIDTH = 250, PADDING_X = 150, PADDING_Y = 360;
	private boolean m_bDragged = false;
	/**
	 * Horizontal camera step in world units. Each drag sets it, and during a fling render() drains
	 * it towards zero by accel every frame.
	 */
	private float m_dDx = 0;
	private boolean m_bOverThrow = false;
	/**
	 * Units per second that m_dDx loses during a fling. A value of 0 means not yet computed, and
	 * render() uses that as the cue to compute it when a fling starts.
	 */
	private float accel = 0f;
	/**
	 * True when the fling started with a positive m_dDx; overThrow() ends the fling once m_dDx
	 * leaves that sign.
	 */
	private boolean m_bIncreasingTrend = false;
	/**
	 * Used only by translate() for the right camera bound: (8 - 1) * 250 = 1750.
	 */
	private int BUTTON_NUMBER = 8;
	private float OVER_THROW_TIME = 0.5f;
	/**
	 * X of the animated arrow in the fixed 1280 by 720 space; render() moves it from 640 to 1280,
	 * then puts it back to 640.
	 */
	private float m_fArrowX = 640;
	private Text m_font = new Text("Fonts/GameFonts");
	private TextureRegionDrawable arrow;
	private zenCore game;
	/**
	 * Scrolling camera, also used by the stage through viewport, so moving it both scrolls the
	 * buttons and shifts where stage taps land.
	 */
	private final OrthographicCamera camera;
	/**
	 * staticViewPort has its own camera, which staticBatch uses so the background, arrow and text
	 * stay fixed while the buttons scroll.
	 */
	private final FitViewport viewport, staticViewPort;
	public final Stage stage;
	private final Skin buttonsSkin;
	private SpriteBatch staticBatch;

	choosePlayerScreen(final TextureAtlas buttonsAtlas, final zenCore gameCore) {

		arrow = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("Fonts/Arrow.png"))));
		game = gameCore;
		camera = new OrthographicCamera();
		viewport = new FitViewport(1280, 720, camera);
		staticViewPort = new FitViewport(1280, 720);
		// Passing true centres each camera, which puts the scrolling camera at x 640, the left end
		// of the range translate() allows.
		staticViewPort.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		camera.update();

		stage = new Stage();
		stage.setViewport(viewport);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

		buttonsSkin = new Skin();

		buttonsSkin.addRegions(buttonsAtlas);
		// For each atlas region this adds its name to the shared name list, plus a horizontally
		// mirrored copy named with a "Flip" suffix that the buttons use as their checked image.
		for (int i = 0; i < buttonsAtlas.getRegions().size; i++) {
			String player = buttonsAtlas.getRegions().get(i).name;
			zenCore.playerNameList.add(player);
			TextureRegion _flip = new TextureRegion(buttonsAtlas.getRegions().get(i));
			_flip.flip(true, false);
			buttonsSkin.add(player + "Flip", _flip);
		} // setting up names of players

		staticBatch = new SpriteBatch();
		staticBatch.setProjectionMatrix(staticViewPort.getCamera().combined);

		Button KnightSkeleton = new Button();
		// ButtonStyle takes the up, down and checked drawables: the portrait shows when up and
		// when pressed, the mirrored copy when checked. The atlas must hold a region with this
		// exact name.
		KnightSkeleton.setStyle(new ButtonStyle(buttonsSkin.getDrawable("KnightSkeleton"),
				buttonsSkin.getDrawable("KnightSkeleton"), buttonsSkin.getDrawable("KnightSkeletonFlip")));
		KnightSkeleton.setSize(WIDTH, HEIGHT);
		KnightSkeleton.setPosition(PADDING_X, PADDING_Y);
		KnightSkeleton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Set at once, before the fade starts, so render() switches to the loading text
				// and touchUp ignores taps for the whole 2 second fade.
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "KnightSkeleton";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "KnightSkeleton";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}

		});
		// preparing player 1

		Button Wolf = new Button();
		Wolf.setStyle(new ButtonStyle(buttonsSkin.getDrawable("Wolf"), buttonsSkin.getDrawable("Wolf"),
				buttonsSkin.getDrawable("WolfFlip")));
		Wolf.setSize(WIDTH, HEIGHT);
		// Each later button starts where the earlier ones end: Wolf at 150 + 250 = 400,
		// KnifeSkeleton at 650, Fister at 900.
		Wolf.setPosition(PADDING_X + KnightSkeleton.getWidth(), PADDING_Y);
		Wolf.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "Wolf";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "Wolf";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		Button KnifeSkeleton = new Button();
		KnifeSkeleton.setStyle(new ButtonStyle(buttonsSkin.getDrawable("KnifeSkeleton"),
				buttonsSkin.getDrawable("KnifeSkeleton"), buttonsSkin.getDrawable("KnifeSkeletonFlip")));
		KnifeSkeleton.setSize(WIDTH, HEIGHT);
		KnifeSkeleton.setPosition(PADDING_X + KnightSkeleton.getWidth() + Wolf.getWidth(), PADDING_Y);
		KnifeSkeleton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "KnifeSkeleton";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "KnifeSkeleton";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		Button Fister = new Button();
		Fister.setStyle(new ButtonStyle(buttonsSkin.getDrawable("Fister"), buttonsSkin.getDrawable("Fister"),
				buttonsSkin.getDrawable("FisterFlip")));
		Fister.setSize(WIDTH, HEIGHT);
		Fister.setPosition(PADDING_X + KnightSkeleton.getWidth() + Wolf.getWidth() + KnifeSkeleton.getWidth(),
				PADDING_Y);
		Fister.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "Fister";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "Fister";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		// Combined width of the first four buttons, 1000, so NaziAssasin sits at 1150, SwordsMan
		// at 1400, Ram at 1650 and Shooter at 1900.
		float width = KnightSkeleton.getWidth() + Wolf.getWidth() + KnifeSkeleton.getWidth() + Fister.getWidth();

		Button NaziAssasin = new Button();
		NaziAssasin.setStyle(new ButtonStyle(buttonsSkin.getDrawable("NaziAssasin"),
				buttonsSkin.getDrawable("NaziAssasin"), buttonsSkin.getDrawable("NaziAssasinFlip")));
		NaziAssasin.setSize(WIDTH, HEIGHT);
		NaziAssasin.setPosition(PADDING_X + width, PADDING_Y);
		NaziAssasin.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "NaziAssasin";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "NaziAssasin";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		Button SwordsMan = new Button();
		SwordsMan.setStyle(new ButtonStyle(buttonsSkin.getDrawable("SwordsMan"), buttonsSkin.getDrawable("SwordsMan"),
				buttonsSkin.getDrawable("SwordsManFlip")));
		SwordsMan.setSize(WIDTH, HEIGHT);
		SwordsMan.setPosition(PADDING_X + width + NaziAssasin.getWidth(), PADDING_Y);
		SwordsMan.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "SwordsMan";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "SwordsMan";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		Button Ram = new Button();
		Ram.setStyle(new ButtonStyle(buttonsSkin.getDrawable("Ram"), buttonsSkin.getDrawable("Ram"),
				buttonsSkin.getDrawable("RamFlip")));
		Ram.setSize(WIDTH, HEIGHT);
		Ram.setPosition(PADDING_X + width + NaziAssasin.getWidth() + SwordsMan.getWidth(), PADDING_Y);
		Ram.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "Ram";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "Ram";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		Button Shooter = new Button();
		Shooter.setStyle(new ButtonStyle(buttonsSkin.getDrawable("Shooter"), buttonsSkin.getDrawable("Shooter"),
				buttonsSkin.getDrawable("ShooterFlip")));
		Shooter.setSize(WIDTH, HEIGHT);
		Shooter.setPosition(PADDING_X + width + NaziAssasin.getWidth() + SwordsMan.getWidth() + Ram.getWidth(),
				PADDING_Y);
		Shooter.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				m_bPlayerChoosen = true;
				stage.addAction(
						sequence(fadeOut(2f), run(new Runnable() {
							@Override
							public void run() {
								if(!zenCore.Bplayer1Chosen) {
									gameCore.chosenPlayer1 = "Shooter";
									zenCore.Bplayer1Chosen = true;
									ChooseGameMode.getGameMode().player1Chosen(gameCore,stage);
								}
								else {
									gameCore.chosenPlayer2 = "Shooter";
									zenCore.Bplayer2Chosen = true ;
									zenCore.choosePlayer = false ;
								}
							}
						})));
				return true;
			}
		});

		// The add order differs from the left-to-right order; where each button appears comes from
		// its setPosition call.
		stage.addActor(KnightSkeleton);
		stage.addActor(Wolf);
		stage.addActor(KnifeSkeleton);
		stage.addActor(NaziAssasin);
		stage.addActor(SwordsMan);
		stage.addActor(Fister);
		stage.addActor(Ram);
		stage.addActor(Shooter);

	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// A fling lasts OVER_THROW_TIME because accel = m_dDx / 0.5 brings m_dDx to zero after
		// half a second. Example: a last drag step of 20 gives accel 40. At delta 1/60 each frame
		// removes about 0.67, so the camera moves 20, 20, 19 and so on, stopping after about 30
		// frames.
		if (m_bOverThrow) {
			if (accel == 0) {
				accel = m_dDx / OVER_THROW_TIME;
				if (m_dDx > 0)
					m_bIncreasingTrend = true;
				else
					m_bIncreasingTrend = false;
			}
			// overThrow() runs before the subtraction. The frame on which m_dDx crosses zero still
			// moves the camera, and the next call clears m_bOverThrow.
			overThrow();
			m_dDx -= accel * delta;
		} // overthrow functionality

		else {
			// Clearing accel outside a fling makes the next fling compute it afresh from its own
			// m_dDx.
			accel = 0;
		} // setting up next triggering

		if (m_bPlayerChoosen) {
			// After a pick only the loading text is drawn over the cleared screen, with no
			// background or arrow, and the stage is still drawn below while it fades.
			m_font.showText("Loading...", 400f, staticBatch, 640, 360);
		} else {

			staticBatch.begin();
			zenCore.m_background.draw(staticBatch, 0, 0, 1280, 720);
			// The arrow moves 640 units per second and is put back to 640 once past 1280, so the
			// motion repeats about once a second.
			m_fArrowX += 640 * delta;
			if (m_fArrowX > 1280)
				m_fArrowX = 640;
			arrow.draw(staticBatch, m_fArrowX, 180, 200, 125);
			staticBatch.end();
			m_font.showText("Choose Player", 400f, staticBatch, 640, 180);
		}
		// The stage is drawn after the fixed layer so its buttons appear over the background.
		// act() is what advances the fade and then runs its Runnable.
		stage.act(delta);
		stage.draw();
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
		// The arrow texture was created here outside any skin, so it is disposed through its
		// region.
		stage.dispose();
		buttonsSkin.dispose();
		staticBatch.dispose();
		arrow.getRegion().getTexture().dispose();
		m_font.dispose();
	}

	/**
	 * Keys are not handled; returning false leaves them unconsumed.
	 */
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
		// Records the press in two forms: the world x under the finger, which drags measure
		// against, and the raw screen x, which touchUp uses for the 5 pixel fling threshold.
		m_iStartX = (int) camera.unproject(new Vector3(screenX, screenY, 0)).x;
		m_iStartRaw = screenX;
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		m_iEndX = screenX;
		// Moving 5 or more screen pixels counts as a fling. Anything shorter is replayed to the
		// stage as a full tap, because the stage gets no other touch input. While a pick fades
		// out, taps are dropped, so one pick never fills both players.
		if (m_bDragged && Math.abs(m_iEndX - m_iStartRaw) >= 5)
			m_bOverThrow = true;
		else {
			if (!m_bPlayerChoosen) {
				// The stage unprojects through the scrolling camera, so the replayed tap lands on
				// whichever button is under the finger after scrolling.
				stage.touchDown(screenX, screenY, pointer, button);
				stage.touchUp(screenX, screenY, pointer, button);
			}
			// If a fling is still running, zeroing the step ends it on the next frame, since
			// overThrow() then sees neither sign.
			m_dDx = 0;
		}
		// Reset so the next press counts as a tap unless it is dragged.
		m_bDragged = false;
		return false;
	}

	private void overThrow() {
		// The fling continues only while m_dDx keeps the sign it started with; zero or a flipped
		// sign ends it. Math.ceil rounds a negative step towards zero, so a step of -0.4 moves the
		// camera by 0.
		if ((m_dDx > 0 && m_bIncreasingTrend) || (m_dDx < 0 && !m_bIncreasingTrend)) {
			translate((int) Math.ceil(m_dDx), 0);
			m_bOverThrow = true;
		} else
			m_bOverThrow = false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 temp = camera.unproject(new Vector3(screenX, screenY, 0));
		// The step is the world point pressed minus the world point now under the finger. Dragging
		// left gives a positive step and moves the camera right, so the row follows the finger.
		m_dDx = m_iStartX - temp.x;
		// Truncated to int. The step from the last drag before release is what a fling starts
		// from.
		translate((int) m_dDx, 0);
		m_bDragged = true;
		return false;
	}

	private void translate(int delx, int delY) {
		// A step is applied whole or refused, never clamped, and the camera x must stay strictly
		// between 640 and 1750. Example: at x 1740 a step of 15 is refused, which leaves the
		// camera 10 units short of the bound.
		if (camera.position.x + delx > 640 && camera.position.x + delx < ((BUTTON_NUMBER - 1) * WIDTH))
			camera.translate(delx, delY);
	}

	/**
	 * Mouse movement and scrolling are not handled and return false.
	 */
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
