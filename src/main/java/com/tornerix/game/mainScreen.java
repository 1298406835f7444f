/*
 * Runs one match between two players and then shows its result. Each frame it advances its own
 * clock from System.nanoTime and zooms the camera when the fighters near the edges. Once the
 * countdown has passed, the human player acts from the HUD and the AI acts. It throws power-ups,
 * resolves collisions and draws the background, both players and the HUD. setPlayers must fill the
 * shared static players array, the HUD and the learner before a match is drawn. When m_playerLost
 * is set, a result screen replaces the match, and the paused state draws only the background and
 * HUD. The constructor loads the persisted difficulty, help flag and incrementor, and dispose
 * writes back the first two.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.tornerix.game.AIAndRelated.AI;
import com.tornerix.game.AIAndRelated.Learner;
import com.tornerix.game.GameMode.GameMode;

public class mainScreen implements Screen{

	private HelpScreen m_helpScreen = null;

	/**
	 * Seconds on the time clock during which the help screen is drawn, for as long as the help has
	 * not been shown.
	 */
	private static final float HELP_TIME = 3.5f;

	
	public static long incrementor;
	public static double difficultyLevel;
	
	private static final float SLOW_MOTION_FACTOR = 3f;
	private static final int SEGMENT_SHAPE = 100;
	
	private GameMode chooseGameMode;
	
	private GameMode gameMode;
	
	//Machine learning class
	public static Learner learner=new Learner();
	//Array of 2 players
	private static Player[] players;
	
	//Hud for score and control
	public Hud hud=null;
	
	//camera
	public OrthographicCamera cam;
	
	//viewport for HUD and zen
	public Viewport viewport;
	private final Viewport viewportHud;
	
	//result screen
	private ResultScreen m_resultScreen;

	//screen count down timer
	public Countdown m_countdown;

	//which player won or lost
	public static Player m_playerLost=null;
	
	//SpriteBatch
	private static SpriteBatch spriteBatch;
	
	//pause
	public static boolean m_bPause=false;

	//slow motion timing
	private final int MAX_SLOMO_TIME = 1;
	/**
	 * Seconds summed from the nanoTime steps in render; reset to 0 when slow motion starts, so it
	 * serves as both the slow-motion clock and the help-screen clock.
	 */
	private float time=0;
	/**
	 * 0 means no slow-motion duration has been taken yet; otherwise it holds the length of player
	 * 0's HIT action.
	 */
	private double maxSlomoTime=0.;
	private float timeFactor=1f;
	
	public static boolean set = false;

	//Power ups
	private float PowerUptime_sec=5f;	//Time in seconds between power up throws.
	private float powerUpTimeDifference=0;
	public static int powerPickUpNumber=0;

	private TextureRegionDrawable background = null;
	public static boolean m_bHelpShowed = false;
	/**
	 * Counts up from 0 so the countdown overlay shows first; once it passes COUNTDOWN_TIME it is
	 * reset to 10.1 on each such frame, so it stays bounded.
	 */
	private float m_fCountDownTimer = 0;
	/**
	 * 0 marks that no frame has been timed yet.
	 */
	private double m_dPrevTime = 0;

	Thread assetsLoad = null;

	private boolean playerTest = false;

	//Constructor
	mainScreen(SpriteBatch spriteBatch) {

		this.spriteBatch = spriteBatch;

		cam = new OrthographicCamera(1920f, 1080f);
		viewport =
				new FitViewport(1920f, 1080f, cam);

		// Lets the FitViewport work out its letterboxed screen area for the current window size.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		/*Read from files for leveldifficulty and showed help*/
		difficultyLevel = Double.valueOf(ReadAndWrite.read(ReadAndWrite.Type.DIFFICULTY_LEVEL));
		m_bHelpShowed = Boolean.valueOf(ReadAndWrite.read(ReadAndWrite.Type.HELP_SHOWED));
		incrementor = Long.valueOf(ReadAndWrite.read(ReadAndWrite.Type.INCREMENTOR));

		// Shares cam with viewport, but its world size stays 1920x1080 while viewport's size
		// changes with the zoom.
		viewportHud =
				new FitViewport(1920f, 1080f, cam);


		viewportHud.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		//centre the camera
		cam.position.set(0, 0, 0);
		cam.update();

		//create result screen
		m_resultScreen=new ResultScreen(cam);

		//create a countDown screen
		m_countdown=new Countdown("Fonts/GameFonts");


		//create help screen
		if(!m_bHelpShowed)
			m_helpScreen = new HelpScreen(spriteBatch);

	}
	@Override
	public void show() {
		
	}
	
	/**
	 * Builds each atlas path as "name/name.pack", e.g. "foo" gives "foo/foo.pack". It disposes any
	 * earlier players and HUD before replacing them, makes the second player the AI, hands the
	 * players to the game mode and learner, and routes input to the new HUD.
	 */
	public void setPlayers(String player1,String player2)
	{
		String player1Pack = player1 + "/" + player1 + ".pack";
		String player2Pack = player2 + "/" + player2 + ".pack";

		if(players!=null)
		{
			for(Player iter : players)
			{
				iter.dispose();
			}
		}

		//Create new player
		players=new Player[]{new Player(player1Pack, player1, spriteBatch),
				new Player(player2Pack, player2, spriteBatch)};
		//set AI player
		players[1].playerAISet();
		
		ChooseGameMode.getGameMode().setPlayers(players);

		if(hud!=null)
		hud.dispose();
		
		hud=new Hud(viewportHud,players);

		cam.position.set(0, 0, 0);
		cam.update();
		Gdx.input.setInputProcessor(hud);
		
		learner.updatePlayers(players);
	}
	
	//Set single player or player and AI
	public static void setPlayer(String player,int number,int setAI)
	{
		String playerPack = player + "/" + player + ".pack";
		
		players[0].setPos(Player.MIN_LEFT_BOUNDARY, Player.MIN_DOWN_GROUND);
		if(players[number]!=null)
		{
			players[number].dispose();
		}
		players[number]=new Player(playerPack, player, spriteBatch);
		
		players[setAI].playerAISet();
		players[0].setSpriteAction(spriteActor.ACTIONS.IDLE);
		learner.updatePlayers(players);
	}

	@Override
	public void render(float delta) {

		//if paused
		if(!m_bPause)
		{
			if(m_playerLost==null&&players!=null)
			{
				//check if the players are within the bounds of the world
				if (Math.abs(players[0].getPos().x - players[1].getPos().x)
						+ Math.max(players[0].getCurrentSprite().getWidth(),players[1].getCurrentSprite().getWidth()) > 1920f ||
						Math.min(players[0].getPos().x - players[0].getCurrentSprite().getOriginX(),
								players[1].getPos().x - players[1].getCurrentSprite().getOriginX()) < -960f ||
						Math.max(players[0].getPos().x - players[0].getCurrentSprite().getOriginX(),
								players[1].getPos().x - players[1].getCurrentSprite().getOriginX()) > 960f
							) {
					zoomOut();
				} else {
					zoomIn();
				}

				viewport.apply();
				float timeIntervalJava = 0;
				// A double, since a float cannot hold frame-sized steps of nanoTime's large values.
				double now = System.nanoTime();
				// On the first timed frame the step comes out as 0, not the whole nanoTime value.
				if(m_dPrevTime == 0)
					m_dPrevTime = now;
				// Converts nanoseconds to seconds, e.g. 16,666,667 ns gives about 0.0167 s.
				timeIntervalJava = (float) ((now - m_dPrevTime)/1000000000.);
				m_dPrevTime = now;
				time += timeIntervalJava;
				m_fCountDownTimer += timeIntervalJava;
				// While maxSlomoTime is 0 this holds on every frame, so slow motion lasts only
				// once the drawing branch below has set a duration.
				if(time >= maxSlomoTime)
				{
					AI.slowMotion = false;
					maxSlomoTime = 0.;
					timeFactor =1f;
				}

				// Neither player acts until the countdown has elapsed.
				if(m_fCountDownTimer > Constants.COUNTDOWN_TIME)
				{

					if(!AI.slowMotion) {
						players[0].calcPosandActionFromInput(hud.getGamepadPos(), hud.getButtonPressed(),hud);
					}

					// During slow motion the human input is skipped and the AI gets the
					// slow-motion clock; otherwise it gets 0.
					if(AI.slowMotion)
					{
						AI.computeAction(players, Gdx.graphics.getDeltaTime(), time,hud);
					}
					else
					{
						AI.computeAction(players, Gdx.graphics.getDeltaTime(), 0, hud);
					}
					m_fCountDownTimer = 10.1f;
				}

				//Power ups generator
				powerUpTimeDifference+=Gdx.graphics.getDeltaTime();
				if(powerUpTimeDifference>=PowerUptime_sec)
				{
					powerPickUpNumber=(int)(Math.random()*4);
					// x is one of -960, -790, -620 or -450, and y is one of -420, -500, -580 or
					// -660. E.g. a random 0.6 gives (int)2.4=2, so x=2*170-960=-620.
					Hud.powerUps[powerPickUpNumber].throwPower(1+(float)(Math.random()*5), new Constants.Pos((int)(Math.random()*4)*170-960,-420+-(int)(Math.random()*4)*80), 1599.9999f, 600);
					powerUpTimeDifference=0;
				}



				AI.Collision(players);


				//Draw BackGround
				spriteBatch.setProjectionMatrix(cam.combined);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				spriteBatch.begin(); {

					BackgroundManager.draw(background, spriteBatch);

				}
				spriteBatch.end();
				players[0].draw(cam,timeFactor);
				players[1].draw(cam,timeFactor);

				// The countdown overlay is drawn only while the timer is below COUNTDOWN_TIME, so
				// it stops once the timer reaches 10.1.
				if(m_fCountDownTimer < Constants.COUNTDOWN_TIME) {
					m_countdown.start(Constants.COUNTDOWN_TIME, spriteBatch, timeIntervalJava);
				}

				// Switches the GL viewport to the fixed HUD area before drawing HUD elements.
				viewportHud.apply();
				//draw hud
				if(!AI.slowMotion){
					hud.act();
					hud.drawButtons(spriteBatch);
					hud.draw();

					hud.drawPad();
					
					hud.updatePowerbar(players[0].getPower(),players[1].getPower());
					hud.updateHeatbar(players[0].getHeat(),players[1].getHeat());
				}
				else
				{
					hud.drawPowerup();
					// On the first slow-motion frame this takes the first entry of player 0's HIT
					// timings as the duration and restarts the clock.
					if(maxSlomoTime == 0){
						maxSlomoTime = players[0]._spriteActor.actionTime.get(spriteActor.ACTIONS.HIT)[0];
						time = 0;
						timeFactor = 1;
					}
				}
			}
			else
			{
				// The reset is posted to run on the render thread in a later frame, so this frame
				// still shows the result with m_playerLost set.
				if(m_playerLost.isAI)
				{
					new Thread(new Runnable() {
						@Override public void run() {
							Gdx.app.postRunnable(new Runnable() {
								@Override public void run() {
									AI.onDeadPlayer2(players);
									m_playerLost = null;
								}
							});
						}
					}).start();
					m_resultScreen.showResultPlayer1(m_playerLost, spriteBatch, cam);
				}
				else
				{
					viewportHud.apply();
					m_resultScreen.showResult(m_playerLost, spriteBatch, cam);
				}

			}

			// Once time reaches HELP_TIME the flag turns true, and dispose persists it, so the
			// help is shown only on the first run.
			if(!m_bHelpShowed && time < HELP_TIME)
				m_helpScreen.render(delta);
			else if(!m_bHelpShowed)
				m_bHelpShowed = true;
		}
		else
		{
			spriteBatch.begin();
			// Draws the background at 3840x2160, twice the base world size, from the minimum
			// boundaries.
			background.draw(spriteBatch, Constants.MIN_LEFT_BOUNDARY, Constants.MIN_DOWNBOUNDARY, 3840f, 2160f);
			spriteBatch.end();
			hud.act();
			hud.draw();
		}
	}

	/**
	 * Widens the world by 14 units per frame and scales the height to keep the aspect ratio, e.g.
	 * 1920x1080 becomes 1934x1087.875. Starting from 1920, the last step goes from 3838 to 3852.
	 */
	private void zoomOut() {
		if(viewport.getWorldWidth() < 3840.0)
		{
			viewport.setWorldSize(viewport.getWorldWidth() + 7 * 2,(viewport.getWorldHeight()/viewport.getWorldWidth()) * (viewport.getWorldWidth() + 7 * 2));
			viewport.update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		}
	}

	/**
	 * Mirrors zoomOut; from 3852 it takes 138 steps of 14 to land exactly on 1920.
	 */
	private void zoomIn() {
		if(viewport.getWorldWidth() > 1920f)
		{
			viewport.setWorldSize(viewport.getWorldWidth() - 7 * 2,(viewport.getWorldHeight()/viewport.getWorldWidth()) * (viewport.getWorldWidth() - 7 * 2));
			viewport.update(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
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

	/**
	 * Releases the screens, HUD and players, then persists the difficulty and help-shown flag
	 * through ReadAndWrite.
	 */
	@Override
	public void dispose() {
		m_resultScreen.dispose();
		if(hud != null)
			hud.dispose();
		if(players != null)
		{
			for(Player iter : players)
			{
				iter.dispose();
			}
		}
		if(m_countdown != null)
			m_countdown.dispose();
		if(m_helpScreen != null)
			m_helpScreen.dispose();
		ReadAndWrite.write(ReadAndWrite.Type.DIFFICULTY_LEVEL);
		ReadAndWrite.write(ReadAndWrite.Type.HELP_SHOWED);
	}

	public void setBackground(TextureRegionDrawable chosenBackground) {
		background = chosenBackground;
	}

}
