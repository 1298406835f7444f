/*
 * Root of the game: it creates the shared SpriteBatch, queues atlases in an AssetManager, loads
 * the background textures and builds the screens. render is a state machine driven by public
 * static flags that other screens set. The first frame turns on beginGame and chooseGameMode, and
 * later frames move through the game-mode menu and the player chooser. While the player chooser's
 * atlas is still loading, the splash screen shows instead. The background chooser comes after both
 * players are chosen, and the main screen comes once a background is chosen. Each "Set" flag makes
 * its screen switch happen only once, and dispose releases the textures.
 */
package com.tornerix.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.tornerix.game.GameMode.GameMode;

import java.util.Arrays;
import java.util.Vector;

public class zenCore extends Game {
	
	SpriteBatch batch;
	public Bluetooth bluetooth;
	public Screen load_Screen;
	
    public double splash_start_time;
    public double current_Time;
    GameMode gameMode;
	
	/**
	 * False only until the first render, which starts the menu flow.
	 */
	public static boolean beginGame=false;
	public static TextureRegionDrawable m_background;
	
	//Boolean config for choose player
		public static boolean choosePlayer=false;
		public static boolean chooseGameMode=false;
		public static boolean BchoosePlayerScreenSet=false;
		public static boolean Bplayer1Chosen=false;
		public static boolean Bplayer2Chosen=false;
		public static boolean _gameModeScreenSet = false;
		public static boolean m_bChooseBackgroundScreenSet = false;
		public AssetManager assetManager;
		public String chosenPlayer1;
		public String chosenPlayer2;
		
		public static TextureRegionDrawable chosenBackground = null;
		public static double difficultyLevel = 50;//by default
		public static int bgNUmber = 0;

	boolean assetsLoaded=false;

	private TextureAtlas buttonsAtlas;
	private TextureAtlas choosePlayerAtlas;
	static final String BUTTON_ASSETS="Buttons_/Buttons.pack";
	final String CHOOSE_PLAYERS_ASSETS="AllCharacters/ChoosePlayer.pack";
	final String CHOOSE_BACKGROUND_ASSETS = "Backgrounds";
	public static TextureRegionDrawable[] backgrounds;
	public static TextureRegionDrawable[] backgroundsFlash;

	//screens
	ChooseGameMode menu_Screen;
	private choosePlayerScreen _choosePlayer;
	private ChooseBackgroundScreen _chooseBackgroundScreen;
	
	private ChooseGameMode _chooseGameModeScreen;
	
	private mainScreen _mainScreen;
	
	private double time_Diff;
	
	//total playerNames

	public static Vector<String> playerNameList ;
	
	@Override
	public void create ()
	{		
		batch = new SpriteBatch();
		m_background=new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("fire_creature.png"))));
		assetManager = new AssetManager();
		assetManager.load(BUTTON_ASSETS, TextureAtlas.class);
		assetManager.load(CHOOSE_PLAYERS_ASSETS, TextureAtlas.class);

		FileHandle dirHandle = Gdx.files.internal(CHOOSE_BACKGROUND_ASSETS);

		//half of the files are colored backgrounds, the other half flash variants
		backgrounds = new TextureRegionDrawable[dirHandle.list().length/2];
		backgroundsFlash = new TextureRegionDrawable[dirHandle.list().length/2];
		int i = 0, j = 0;
		// Sorted by name, so each Colored file and its Flash partner take the same index. Each set
		// fills its own slots in turn, whatever order the two sets come in.
		FileHandle[] files = dirHandle.list();
		Arrays.sort(files, (a, b) -> a.name().compareTo(b.name()));
		for(FileHandle iter : files) {
			// A name is checked for "Colored" before "Flash", so a file containing both goes to
			// backgrounds, and a file containing neither is skipped.
			if(iter.nameWithoutExtension().contains("Colored"))
				backgrounds[i++] = new TextureRegionDrawable(new TextureRegion(new Texture(iter)));
			else if(iter.nameWithoutExtension().contains("Flash"))
				backgroundsFlash[j++] =  new TextureRegionDrawable(new TextureRegion(new Texture(iter)));
		}

		_chooseBackgroundScreen = new ChooseBackgroundScreen(backgrounds, this);
		 
		 load_Screen = new zenSplash();
		 
        setScreen(load_Screen);
        
        splash_start_time=System.currentTimeMillis()/1000.0;
        
        _chooseGameModeScreen = new ChooseGameMode(null, this);
        
    	// Built at startup, so the persisted difficulty, help flag and incrementor are read here
    	// rather than when a match begins.
    	_mainScreen = new mainScreen(batch);
    
		playerNameList=new Vector<String>();
	}
	
	
	@Override
	public void render () {
		
		if(beginGame)
		{
			
			//if screen is in limbo
			if(chooseGameMode)
			{
				assetManager.update();
				if(!_gameModeScreenSet)
				{
			        setScreen(_chooseGameModeScreen);
			        _gameModeScreenSet = true;
			        //set input to chooseGamemode
			        Gdx.input.setInputProcessor(_chooseGameModeScreen.stage);
				}
			}else if(choosePlayer)
			{
				assetManager.update();
				
					// Until the atlas finishes loading the splash is shown; the getScreen check
					// keeps setScreen, which hides and shows screens, from being repeated every
					// frame.
					if(assetManager.isLoaded(CHOOSE_PLAYERS_ASSETS)&&!BchoosePlayerScreenSet)
					{
						choosePlayerAtlas=assetManager.get(CHOOSE_PLAYERS_ASSETS, TextureAtlas.class);
						_choosePlayer= new choosePlayerScreen(choosePlayerAtlas, this);	
					    setScreen(_choosePlayer);
					    Gdx.input.setInputProcessor(_choosePlayer);
					    BchoosePlayerScreenSet=true;
					}else if(!BchoosePlayerScreenSet && getScreen() != load_Screen)
					{
						setScreen(load_Screen);
					}
			}else if(Bplayer1Chosen && Bplayer2Chosen && chosenBackground == null && !m_bChooseBackgroundScreenSet)
			{
				setScreen(_chooseBackgroundScreen);
				Gdx.input.setInputProcessor(_chooseBackgroundScreen);
				m_bChooseBackgroundScreenSet = true;
			}
			else if(chosenBackground != null && !mainScreen.set)
			{
				setScreen(_mainScreen);
				_mainScreen.setPlayers(chosenPlayer1, chosenPlayer2);
				_mainScreen.setBackground(chosenBackground);
				_chooseGameModeScreen.getGameMode().setScreen(_mainScreen);
				mainScreen.set = true;
			}
		}
		else
		{		    
			
			 chooseGameMode=true;
	 		 
	    	 beginGame=true;
		}
		
		
		// Clears to opaque black, then super.render draws the current screen.
		Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
		super.render();
	}
	
	GameMode getGameMode()
	{
		return _chooseGameModeScreen.getGameMode();
	}
	@Override
	public void dispose()
	{
		load_Screen.dispose();
		assetManager.dispose();
		_chooseBackgroundScreen.dispose();
		_chooseGameModeScreen.dispose();
		// These textures were created directly rather than through assetManager, so each is
		// disposed here by hand.
		for(TextureRegionDrawable iter : backgrounds) {
			iter.getRegion().getTexture().dispose();
		}
		for(TextureRegionDrawable iter : backgroundsFlash) {
			iter.getRegion().getTexture().dispose();
		}
		_mainScreen.dispose();
		assetManager.dispose();
		if(choosePlayerAtlas != null)
			choosePlayerAtlas.dispose();
		m_background.getRegion().getTexture().dispose();
		batch.dispose();
		super.dispose();
	}
}
