/*
 * Loads one fighter's sounds, action power costs and heat costs from files in a folder named after
 * the fighter. Each frame it turns gamepad direction and button input into an action, a facing and
 * a position, then draws the fighter with an optional power-up flame effect. draw passes the
 * action chosen by calcPosandActionFromInput to the spriteActor and then renders at pos. The pos
 * object is shared: getPos returns it, setHit moves it along a curve through AI, and the
 * spriteActor receives it when drawing. Heat decides which attacks are allowed, and power reaching
 * zero marks this player as lost.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.tornerix.game.AIAndRelated.AI;
import com.tornerix.game.Constants.Pos;
import com.tornerix.game.spriteActor.ACTIONS;
import com.tornerix.game.spriteActor.FACE;

import java.util.HashMap;

public class Player{
	
	Sprite sprite;
	
	float width = 0, height = 0; // These will be assigned the values of shape of player
	
	/**
	 * action is what input chose this frame; getAction reports the spriteActor's current action
	 * instead, which can differ until draw passes action on.
	 */
	private spriteActor.ACTIONS action = spriteActor.ACTIONS.IDLE;
	private spriteActor.ACTIONS prevAction = null;
	private spriteActor.FACE face = spriteActor.FACE.RIGHT;

	public boolean isAI = false; // This variable stores whether the player is AI or human
	
	public boolean forceHitMe = false; // This is set if Player has to be forcefully hitted
	public boolean forceHitHim = false; // This is set if Player has to forcefully hit the enemy
	
	/**
	 * Starts at 900. At zero or below, calcPosandActionFromInput ignores all input and records
	 * this player as the loser; setPower never stores a negative.
	 */
	private int power = 900; // This is the total power of Player 
	static final float BASE_MOVING_SPEED = 7.0f; // This will be proportional to speed of player
	/**
	 * Starts at 820. An attack is allowed only while heat is strictly greater than that attack's
	 * cost in heatPowerMap, and setHeat refuses values above 900.
	 */
	private float heat = 820; // This indicates rate of attack of Player
	
	public float currentTimeForJump = 0.0f;
	private float hitTime = 0.0f;
	
	/**
	 * 'n' means no attack button; 'a', 'b', 'x' and 'y' select attacks in
	 * calcPosandActionFromInput.
	 */
	private char buttonPressed = 'n';
	
	/**
	 * Counts seconds of held DOWN input. Every other input sets it to 1.25, so the next DOWN press
	 * starts counting from there instead of from zero.
	 */
	private float faceSwitchTime = 0.0f; // This is for end face
	
	private float m_dFlamesTime = 0.0f; // This is for PowerUP
	/**
	 * Elapsed flame time. draw shows flames while this is below m_dFlamesTime, then pushes it 2 s
	 * past that value so the effect stays off.
	 */
	private float m_dFlamesStartTime = 0.0f; // This is for PowerUP
	
	/**
	 * Handed to the spriteActor at construction; nothing in this class reads or writes it
	 * afterwards.
	 */
	public HashMap<Character, Double> mapAttackVsLength = new HashMap<Character, Double>(8); 
	
	String destinationPack;
	private String name;
	
	/**
	 * 576 * 0.75 = 432, the peak height of the knock-back curve in setHit.
	 */
	static final float MAX_HIT_HEIGHT = 576 * 0.75f; // This indicates max hitting height
	public static final float MAX_HIT_WIDTH = 768.0f; // this indicates max hitting width 
	private static final int MINIMUM_PUSH_DISTANCE = 30; // This indicates on push how much player should move
	/**
	 * The human player starts at (MIN_LEFT_BOUNDARY, MIN_DOWN_GROUND); playerAISet places the AI
	 * near x = 960 on the opposite side.
	 */
	static final float MIN_LEFT_BOUNDARY = -960.0f; // Minimum left boundary
	public static final float MIN_DOWN_GROUND = -405.0f; // Minimum down boundary for ground
	public final Music m_soundPunchLeft, m_soundPunchRight, m_soundKickLeft, m_soundKickRight, m_soundIdle, m_soundIdleWalk, m_soundIdleJump, m_soundIdleHit;
	
	/**
	 * Everything loads from internal files keyed by name. A missing Idle, Walk or Hit sound falls
	 * back to None.ogg, but a missing punch, kick or jump sound or text file lets the exception
	 * escape.
	 */
	Player(String destinationPack, String name,SpriteBatch batch)
	{
		this.destinationPack = destinationPack;
		this.name = name;
		FileHandle file = Gdx.files.internal(name + "/" + name + "Power.txt");
		m_soundPunchLeft = Gdx.audio.newMusic(Gdx.files.internal(name +"/PunchLeft.ogg"));
		m_soundPunchRight = Gdx.audio.newMusic(Gdx.files.internal(name + "/PunchRight.ogg"));
		m_soundKickLeft = Gdx.audio.newMusic(Gdx.files.internal(name + "/KickLeft.ogg"));
		m_soundKickRight = Gdx.audio.newMusic(Gdx.files.internal(name + "/KickRight.ogg"));
		
		// Optional sounds fall back to a silent track when missing
		Music sound;
		try{
		sound = Gdx.audio.newMusic(Gdx.files.internal(name + "/Idle.ogg"));
		}catch (Exception e) {sound = Gdx.audio.newMusic(Gdx.files.internal("None.ogg"));}
		m_soundIdle = sound;
		
		try{
		sound = Gdx.audio.newMusic(Gdx.files.internal(name + "/Walk.ogg"));
		}catch (Exception e) {sound = Gdx.audio.newMusic(Gdx.files.internal("None.ogg"));}
		m_soundIdleWalk = sound;
		
		m_soundIdleJump = Gdx.audio.newMusic(Gdx.files.internal(name + "/Jump.ogg"));
		
		try{
		sound = Gdx.audio.newMusic(Gdx.files.internal(name + "/Hit.ogg"));
		}catch (Exception e) {sound = Gdx.audio.newMusic(Gdx.files.internal("None.ogg"));}
		m_soundIdleHit = sound;
		
		// Both text files need at least seven comma-separated integers with no spaces, because
		// Integer.valueOf does not trim. Fewer values throw ArrayIndexOutOfBoundsException, and
		// non-numeric text throws NumberFormatException.
		String[] numbers = file.readString().split(",");
		actionPowerMap = new HashMap<ACTIONS, Integer>();
		actionPowerMap.put(ACTIONS.JUMP, Integer.valueOf(numbers[0]));
		actionPowerMap.put(ACTIONS.RUN, Integer.valueOf(numbers[1]));
		actionPowerMap.put(ACTIONS.IDLE, Integer.valueOf(numbers[2]));
		actionPowerMap.put(ACTIONS.PUNCH_LEFT, Integer.valueOf(numbers[3]));
		actionPowerMap.put(ACTIONS.PUNCH_RIGHT, Integer.valueOf(numbers[4]));
		actionPowerMap.put(ACTIONS.KICK_LEFT, Integer.valueOf(numbers[5]));
		actionPowerMap.put(ACTIONS.KICK_RIGHT, Integer.valueOf(numbers[6]));
		// This put replaces the first file value, so JUMP ends with cost 0 in both maps, as does
		// HIT; only the second to seventh values are kept.
		actionPowerMap.put(ACTIONS.JUMP, 0);
		actionPowerMap.put(ACTIONS.HIT, 0);
		
		//Reading Heat File
		file = Gdx.files.internal(name + "/" + "Heat" + ".txt");
		numbers = file.readString().split(",");
		heatPowerMap = new HashMap<ACTIONS, Integer>();
		heatPowerMap.put(ACTIONS.JUMP, Integer.valueOf(numbers[0]));
		heatPowerMap.put(ACTIONS.RUN, Integer.valueOf(numbers[1]));
		heatPowerMap.put(ACTIONS.IDLE, Integer.valueOf(numbers[2]));
		heatPowerMap.put(ACTIONS.PUNCH_LEFT, Integer.valueOf(numbers[3]));
		heatPowerMap.put(ACTIONS.PUNCH_RIGHT, Integer.valueOf(numbers[4]));
		heatPowerMap.put(ACTIONS.KICK_LEFT, Integer.valueOf(numbers[5]));
		heatPowerMap.put(ACTIONS.KICK_RIGHT, Integer.valueOf(numbers[6]));
		heatPowerMap.put(ACTIONS.JUMP, 0);
		heatPowerMap.put(ACTIONS.HIT, 0);
		
		
		this.batch = batch;
		pos = new Constants.Pos(Player.MIN_LEFT_BOUNDARY, Player.MIN_DOWN_GROUND);
		_spriteActor = new spriteActor(destinationPack, name, spriteActor.FACE.RIGHT, mapAttackVsLength, this);
		// With origin (0,0), pos.x minus originX equals pos.x, so the sprite's left edge sits at
		// pos.x; playerAISet moves the origin to the right edge.
		_spriteActor.getPresentRegion().setOrigin(0, 0);
		_spriteActor.getPresentRegion().setPosition(pos.x - _spriteActor.getPresentRegion().getOriginX(), pos.y);
		// Each frame comes from its own TextureAtlas that is not kept, so dispose frees those
		// textures through the sprites.
		m_vecFlamesSprite = new Sprite[2];
		m_vecFlamesSprite[0] = new Sprite(new TextureAtlas(Gdx.files.internal("PowerFire/PowerFire.pack")).findRegion("fireblast1"));
		m_vecFlamesSprite[1] = new Sprite(new TextureAtlas(Gdx.files.internal("PowerFire/PowerFire.pack")).findRegion("fireblast2"));
		
		// At 0.25 s per frame over two frames, one loop lasts 0.5 s, so the 1 s flame effect plays
		// it twice.
		animationPowerUp = new Animation(0.25f, m_vecFlamesSprite);
	}

	/**
	 * Turns this player into the left-facing AI opponent. pos.x becomes 960 minus the sprite
	 * width, and with the origin moved to the width the sprite is placed a further width to the
	 * left; for example, width 200 gives pos.x 760 and a sprite x of 560.
	 */
	public void playerAISet()
	{
		isAI = true;
		pos.x = 960.0f;
		pos.y = Player.MIN_DOWN_GROUND;
		face = spriteActor.FACE.LEFT;
		pos.x -= _spriteActor.getPresentRegion().getWidth();
		
		_spriteActor.getPresentRegion().setOrigin(_spriteActor.getPresentRegion().getWidth(),0);
		_spriteActor.getPresentRegion().setPosition(pos.x - _spriteActor.getPresentRegion().getOriginX(), pos.y);
	}
	
	public void push(FACE direction) {
	}
	
	public spriteActor.FACE attackDirection()
	{
		return face;
	}
	
	/* Should put boundary check condition on power 
	 * 
	 */
	
	public void calcPosandActionFromInput(int gamePadPos, char buttonPressed,Hud hud)
	{
		// gamePadPos 1 to 4 means up, right, down, left. Direction input counts only when no
		// button is pressed, so a button takes priority. Attack buttons only pick the action; this
		// method never subtracts heat.
		this.buttonPressed = buttonPressed;
		// UP sets JUMP even when a button is pressed. A matching attack button then overwrites it,
		// but any other button leaves JUMP in place.
		if(gamePadPos == 1)
			action = ACTIONS.JUMP;
		if(buttonPressed == 'n' && power > 0)
			switch(gamePadPos)
			{
				case 1: // UP
					action = ACTIONS.JUMP;
					faceSwitchTime = 1.25f;
					break;
				case 2: // RIGHT
					action = ACTIONS.RUN;
					face = spriteActor.FACE.RIGHT;
					// Moves 7 units per call, so speed depends on how often input is polled; pos.x
					// is not clamped to the boundaries here.
					pos.x += BASE_MOVING_SPEED;
					faceSwitchTime = 1.25f;
					break;
				// DOWN stands still. Once faceSwitchTime exceeds Constants.MAX_FACE_SWITCH_TIME
				// the player turns around and the count resets to 0, so holding DOWN keeps turning
				// at that interval.
				case 3: // DOWN
					action = ACTIONS.IDLE;
					switch(face)
					{
					case LEFT:
						if(faceSwitchTime > Constants.MAX_FACE_SWITCH_TIME)
						{
							face = spriteActor.FACE.RIGHT;
							faceSwitchTime = 0;
						}
						else 
							faceSwitchTime += Gdx.graphics.getDeltaTime();
						break;
					case RIGHT:
						if(faceSwitchTime > Constants.MAX_FACE_SWITCH_TIME)
						{
							face = spriteActor.FACE.LEFT;
							faceSwitchTime = 0;
						}
						else 
							faceSwitchTime += Gdx.graphics.getDeltaTime();
						break;
					}
					break;
				case 4: // LEFT
					action = ACTIONS.RUN;
					pos.x -= BASE_MOVING_SPEED;
					face = spriteActor.FACE.LEFT;
					faceSwitchTime = 1.25f;
					break;
				default:
					action = ACTIONS.IDLE;
					faceSwitchTime = 1.25f;
			}
		else if(power > 0)
		{
			faceSwitchTime = 1.25f;
			switch(buttonPressed)
			{
			case 'a':
				// a maps to PUNCH_RIGHT, b to KICK_RIGHT, x to KICK_LEFT and y to PUNCH_LEFT. For
				// example, heat 820 against a cost of 820 fails because the test is strict: the
				// action becomes IDLE and the bar blinks, HEAT0 for the human and HEAT1 for the
				// AI.
				if(heat > heatPowerMap.get(ACTIONS.PUNCH_RIGHT))
				{	action = ACTIONS.PUNCH_RIGHT; }
				else
				{	
					action = ACTIONS.IDLE;
					if(!this.isAI)
						hud.blinkHeatBar(Hud.Bar.HEAT0);
					else
						hud.blinkHeatBar(Hud.Bar.HEAT1);
				}
				break;
			case 'b':
				if(heat > heatPowerMap.get(ACTIONS.KICK_RIGHT))
				{	action = ACTIONS.KICK_RIGHT; }
				else
				{	
					action = ACTIONS.IDLE; 
					if(!this.isAI)
						hud.blinkHeatBar(Hud.Bar.HEAT0);
					else
						hud.blinkHeatBar(Hud.Bar.HEAT1);
				}
				break;
			case 'x':
				if(heat > heatPowerMap.get(ACTIONS.KICK_LEFT))
				{	action = ACTIONS.KICK_LEFT; }
				else
				{	
					action = ACTIONS.IDLE;
					if(!this.isAI)
						hud.blinkHeatBar(Hud.Bar.HEAT0);
					else
						hud.blinkHeatBar(Hud.Bar.HEAT1);
				}
				break;
			case 'y':
				if(heat > heatPowerMap.get(ACTIONS.PUNCH_LEFT))
				{	action = ACTIONS.PUNCH_LEFT; }
				else
				{	
					action = ACTIONS.IDLE;
					if(!this.isAI)
						hud.blinkHeatBar(Hud.Bar.HEAT0);
					else
						hud.blinkHeatBar(Hud.Bar.HEAT1);
				}
				break;	
			}
		}
		else
		{	
			// When out of power the player is idled and stored in mainScreen.m_playerLost.
			action = ACTIONS.IDLE;
			mainScreen.m_playerLost = this;
		}
	}
	
	/**
	 * getPos returns this object without copying, so any caller that changes it moves the player
	 * directly.
	 */
	private Pos pos; // This is position in x, y format and everything should be based on this
	public spriteActor _spriteActor;
	
	SpriteBatch batch;
	public final Sprite[] m_vecFlamesSprite;
	private Animation animationPowerUp;
	
	/**
	 * Flames are drawn first so the fighter appears over them. The begin and end calls here mean
	 * draw must be called while the batch is not already begun. The flames are placed from the
	 * sprite region's position left by the previous frame, because the spriteActor draws only
	 * afterwards.
	 */
	public void draw(Camera cam, float timeFactor)
	{
		if(m_dFlamesStartTime < m_dFlamesTime)
		{
			m_dFlamesStartTime += Gdx.graphics.getDeltaTime();
			float xx = _spriteActor.getPresentRegion().getX();
			float yy = _spriteActor.getPresentRegion().getY();
			
			// Looping key frames alternate the two flame sprites. The flame is drawn at 98% of the
			// sprite x, 1.2 times as wide and 1.25 times as tall.
			Sprite keyFrameSprite = (Sprite) animationPowerUp.getKeyFrame(m_dFlamesStartTime,true);
			batch.begin();
			batch.draw(keyFrameSprite,0.98f * xx, yy ,_spriteActor.getPresentRegion().getWidth() * 1.2f , _spriteActor.getPresentRegion().getHeight() * 1.25f);
			batch.end();
		
		}
		else
			m_dFlamesStartTime = m_dFlamesTime +2.0f;
		_spriteActor.animation(action, this);
		
		
		_spriteActor.draw(batch, true, pos, face, cam, timeFactor);
		// After each draw, width is set to the spriteActor's current sprite width.
		width = _spriteActor.getSpriteWidth();
		prevAction = action;
	}
	
	public Sprite getCurrentSprite()
	{
		// As a side effect, caches the present region in sprite; returns null when the spriteActor
		// has no region.
		return (_spriteActor.getPresentRegion() != null ? (this.sprite = _spriteActor.getPresentRegion()) : null);
	}
	
	public float percentMoveComplete()
	{
		// The fraction of the current animation done; for example, 0.3 s into a 0.6 s move gives
		// 0.5.
		return _spriteActor.time / _spriteActor.minAnimationCompleteTime;
	}

	public void setPower(int power)
	{
		// Negative or zero input is stored as 0; for example, setPower(-40) gives 0, so the next
		// input call declares this player lost.
		if(power > 0)
			this.power = power;
		else
			this.power = 0;
	}
	
	public int getPower()
	{
		return power;
	}

	public spriteActor.ACTIONS getAction() {
		return _spriteActor.getCurrentAction();
	}

	public spriteActor.FACE getFace() {
		return face;
	}

	public void setHit(float delTime, spriteActor.FACE face) {
		action = ACTIONS.HIT;
		// Sets HIT and moves pos one step along the knock-back curve, using the stored hitTime and
		// the HIT action's first duration. Face RIGHT passes a width of +768; any other face
		// passes -768.
		if(face == FACE.RIGHT)
			AI.calcCurvePath(hitTime, pos, delTime, Player.MAX_HIT_HEIGHT, Player.MAX_HIT_WIDTH, _spriteActor.actionTime.get(ACTIONS.HIT)[0]);
		else
			AI.calcCurvePath(hitTime, pos, delTime, Player.MAX_HIT_HEIGHT, - Player.MAX_HIT_WIDTH, _spriteActor.actionTime.get(ACTIONS.HIT)[0]);
	}

	public void setIdle()
	{
		action = spriteActor.ACTIONS.IDLE;
	}

	public void setHitTime(float hitTime)
	{
		// hitTime is only set from outside; setHit reads it but does not advance it.
		this.hitTime = hitTime;
	}

	public float getHitTime()
	{
		return this.hitTime;
	}
	
	public Pos getPos()
	{
		return this.pos;
	}
	
	public void setPos(float x, float y)
	{
		pos.x = x;
		pos.y = y;
	}
	
	public void setSpriteAction(ACTIONS act)
	{
		this._spriteActor.setAction(act);
	}
	
	public float getHeat()
	{
		return heat;
	}
	
	public void setHeat(float heat)
	{
		// Values over 900 are dropped rather than clamped: heat 850 plus a 100 power-up gives 950,
		// so heat stays at 850.
		if(heat > 900.0f)
			return;
		this.heat = heat;	
	}
	
	public HashMap<spriteActor.ACTIONS, Integer> actionPowerMap;
	public HashMap<spriteActor.ACTIONS, Integer> heatPowerMap;

	public void atePowerUp(PowerUP powerUp)
	{
		// The heat is added before vanish moves the power-up off screen, and drawFlames then
		// starts the one-second flame effect.
		powerUp.eatenBy(this);
		powerUp.vanish();
		drawFlames(powerUp);
	}
	
	private void drawFlames(PowerUP powerUp)
	{
		// The power-up argument is not used; only the two flame timers are reset.
		m_dFlamesTime = 1.0f; 
		m_dFlamesStartTime = 0.0f;
	}
	
	public String name()
	{
		return name;
	}
	
	public char getButtonPressed()
	{
		return buttonPressed;
	}
	
	public void dispose()
	{
		this._spriteActor.dispose();
		for (Sprite iter : m_vecFlamesSprite)
		{
			        iter.getTexture().dispose();
		}
		
		m_soundPunchLeft.stop();
		m_soundIdle.dispose();
		m_soundIdleHit.dispose();
		m_soundIdleJump.dispose();
		m_soundIdleHit.dispose();
		m_soundIdleWalk.dispose();
		
		m_soundKickLeft.dispose();
		m_soundKickRight.dispose();
		m_soundPunchLeft.dispose();
		m_soundPunchRight.dispose();
	}
}
