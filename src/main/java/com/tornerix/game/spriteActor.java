/*
 * Loads one fighter's frames from a texture atlas and scales them so the idle frame fills half of
 * a 1080-pixel height. It builds one Animation per action and, in a map the caller supplies,
 * records how far each action's widest frame reaches past the first idle frame. The game calls
 * animation() to keep or switch the action; that call also sets the forced-hit flags, drains heat,
 * runs learning for human players and starts sounds. It then calls draw() every frame, which
 * advances time, moves the position for jumps and right kicks, flips the frame to the wanted face
 * and clamps it to the horizontal bounds. Both calls share time, _action and the two timing
 * fields, so animation() must run before the first draw() to set the animation.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.tornerix.game.AIAndRelated.AI;

import java.util.HashMap;
import java.util.Map;

public class spriteActor {
	
	
	
    /**
     * checkPos doubles this, so a frame's edges are kept within x = -1920 and x = 1920.
     */
    private static final float MIN_LEFT_BOUNDARY = -960;

	/**
	 * Draws the animations of one player; all frames are loaded from the texture atlas once
	 * and the animation shown depends on the action passed in.
	 */

	public enum ACTIONS{RUN, JUMP, PUNCH_LEFT, PUNCH_RIGHT, KICK_LEFT, KICK_RIGHT, IDLE, HIT};

	/**
	 * Set only by animation(); it is null until that first call, and draw() needs it.
	 */
	private Animation animation;
	/**
	 * Frame counts read by loadFrameNumbers; a count stays 0 when its text file is missing, which
	 * leaves that action's frame array empty.
	 */
	private int frameNumberWalk = 0,frameNumberJump = 0,frameNumberPunchLeft =0,frameNumberPunchRight=0,
	frameNumberKickLeft=0,frameNumberKickRight=0,frameNumberIdle=0;
	/**
	 * Both start at 0, so the constructor's check always computes them, and both get the same
	 * value to keep each frame's aspect ratio.
	 */
	private float playerWidthMultiplier = 0, playerHeightMultiplier = 0;
	/**
	 * First element of the action's actionTime entry: animation() will not switch actions before
	 * time reaches it, and draw() moves a jump only while time is within it.
	 */
	public float minAnimationCompleteTime = 0;
	/**
	 * Second element of the action's actionTime entry: once time reaches it, the next animation()
	 * call that passes the gate restarts time at zero.
	 */
	private float animationResetTime = 0;
	/**
	 * Public flag read by other classes; true while a running action other than HIT or JUMP is
	 * held, and also set when a jump or punch is chosen.
	 */
	public boolean animationOngoing = false;
	private TextureAtlas textureAtlas;
	private Player m_player;
	private final ShapeRenderer shapeRenderer;
	private float idleWidth = 0;
	private boolean useAndUpdateLockedPos = false;
	/**
	 * Frame chosen by the last draw(); it starts as the first idle frame, and draw() also stores
	 * the drawn position in it.
	 */
	private Sprite presentRegion = null;
	/**
	 * Time at which the forced-hit flags swap from forceHitMe to forceHitHim, set only when a kick
	 * is chosen.
	 */
	private float hitTime = 0;
	private boolean useForcedHits = false;
	public enum FACE{
		LEFT,
		RIGHT
	};

	private String actorName;
	/**
	 * orientationFace is the face given at construction; unflipped frames show that face.
	 * currentFace is the face last handled by handlePosForTurning.
	 */
	private FACE orientationFace, currentFace;

	private ACTIONS _action= ACTIONS.IDLE;
	private int frameNumberHit = 0;
	/**
	 * Divides the frame delta in draw(); a value of 2 plays animations at half speed.
	 */
	private float timeFactor = 1;
	private boolean _boundPlayers = true;
	private boolean _cameFromHit = false;
    private Sprite currentFramesIDLE[] = null, currentFramesRUN[] = null, currentFramesJUMP[] = null,
            currentFramesPUNCHLEFT[] = null,currentFramesPUNCHRIGHT[] = null,
            currentFramesKICKLEFT[] = null,currentFramesKICKRIGHT[] = null,currentFramesHIT[] = null;
	Array<Sprite> cft = null;
	/**
	 * Seconds since the current action started, scaled by timeFactor; draw() advances it and
	 * animation() resets it.
	 */
	public float time = 0;
    private final Animation animationIDLE, animationRUN, animationPUNCHLEFT, animationPUNCHRIGHT,
            animationKICKLEFT,animationHIT, animationJUMP, animationKICKRIGHT;
    /**
     * Maps each action to {minimum time before a switch, time after which it restarts}; each
     * animation's frame duration comes from the second value.
     */
    public Map<ACTIONS,Float[]> actionTime = new HashMap<ACTIONS, Float[]>();
	/**
	 * The atlas at path must hold "Idle (n)", "Walk (n)", "LeftPunch (n)" and similar regions
	 * numbered from 1 up to the counts in the text files under actorName. mapAttackVsLength is
	 * filled with one entry per action key.
	 */
	spriteActor(String path, String actorName, FACE face, HashMap<Character,Double> mapAttackVsLength, Player player) {
		textureAtlas = new TextureAtlas(Gdx.files.internal(path));
		m_player = player;
		if ( playerWidthMultiplier == 0 || playerHeightMultiplier == 0) {
			// the player takes half of the 1080 high screen
			playerHeightMultiplier = 1080.0F/(2.0F*textureAtlas.findRegion("Idle (1)").getRegionHeight());
            // The same factor is used on both axes; for example, a 270-pixel-high idle region
            // gives 1080/(2*270) = 2, so frames are drawn 540 high.
            playerWidthMultiplier = playerHeightMultiplier;
		}
		shapeRenderer = new ShapeRenderer();

		this.actorName = actorName;
		
		// Must come after actorName is set, because the count files are looked up under that
		// folder, and before any frame array is sized.
		loadFrameNumbers();

		orientationFace = face;
		currentFace = face;
		
		currentFramesIDLE = new Sprite[frameNumberIdle];
        // length holds the scaled width of the first idle frame, the baseline for every reach
        // entry; maxAttack tracks the widest frame of the action being loaded.
        double length = 0.0,maxAttack = 0.0;
		for(int i=1;i<=frameNumberIdle;i++) {
			currentFramesIDLE[i-1]=new Sprite(textureAtlas.findRegion("Idle ("+i+")"));
			currentFramesIDLE[i-1].setSize(currentFramesIDLE[i-1].getRegionWidth()*playerWidthMultiplier , currentFramesIDLE[i-1].getRegionHeight()*playerHeightMultiplier );
			// Only true on the first idle frame, so length and idleWidth keep that frame's width.
			if (length == 0){
				length = idleWidth = currentFramesIDLE[0].getWidth();
			}
			maxAttack = Math.max(currentFramesIDLE[i-1].getWidth(), maxAttack);
			// Rewritten on every pass, so the final value uses the widest frame; for example, idle
			// widths 200, 210 and 205 leave 10 under 'n'.
			mapAttackVsLength.put('n', maxAttack - length);
        }

        // start time and full duration of every action
        actionTime.put(ACTIONS.RUN, new Float[]{0.00f, 0.7f});
        actionTime.put(ACTIONS.JUMP, new Float[]{0.25f, 0.25f});
        actionTime.put(ACTIONS.IDLE, new Float [] {0.0f, 1.0f});
        actionTime.put(ACTIONS.PUNCH_LEFT, new Float [] {0.6f, 0.6f});
        actionTime.put(ACTIONS.PUNCH_RIGHT, new Float [] {0.3f, 0.3f});
        actionTime.put(ACTIONS.KICK_LEFT, new Float [] {0.6f, 0.6f});
        actionTime.put(ACTIONS.KICK_RIGHT, new Float [] {0.6f, 0.6f});
        actionTime.put(ACTIONS.HIT, new Float [] {0.25f, 0.25f});

        // Frame duration is the full duration divided by the count; 1.0 s of idle over 10 frames
        // gives 0.1 s per frame. Sprite extends TextureRegion, so the sprite array serves as the
        // frames.
        animationIDLE = new Animation<TextureRegion>(actionTime.get(ACTIONS.IDLE)[1]/frameNumberIdle, currentFramesIDLE);
        // Reset so each action's reach is measured on its own frames and not on the widest frame
        // seen so far.
        maxAttack = 0;
		
		currentFramesRUN = new Sprite[frameNumberWalk];
        for(int i=1;i<=frameNumberWalk;i++) {
			currentFramesRUN[i-1]=new Sprite(textureAtlas.findRegion("Walk ("+i+")"));
			currentFramesRUN[i-1].setSize(playerWidthMultiplier*(currentFramesRUN[i-1].getRegionWidth()) , playerHeightMultiplier*(currentFramesRUN[i-1].getRegionHeight()));
            maxAttack = Math.max(currentFramesRUN[i-1].getWidth(), maxAttack);
            mapAttackVsLength.put('1', maxAttack - length);
        }
		animationRUN = new Animation<TextureRegion>(actionTime.get(ACTIONS.RUN)[1]/frameNumberWalk, currentFramesRUN);
        maxAttack = 0;
        
		currentFramesPUNCHLEFT = new Sprite[frameNumberPunchLeft];
        for(int i=1;i<=frameNumberPunchLeft;i++) {
			currentFramesPUNCHLEFT[i-1]=new Sprite(textureAtlas.findRegion("LeftPunch ("+i+")"));
			currentFramesPUNCHLEFT[i-1].setSize(playerWidthMultiplier*(currentFramesPUNCHLEFT[i-1].getRegionWidth()) , playerHeightMultiplier*(currentFramesPUNCHLEFT[i-1].getRegionHeight()));
            maxAttack = Math.max(currentFramesPUNCHLEFT[i-1].getWidth(), maxAttack);
            // A left punch whose widest frame is 320 against a 200-wide first idle frame stores
            // 120 under 'y'.
            mapAttackVsLength.put('y', maxAttack - length);
            
        }
        
		animationPUNCHLEFT = new Animation<TextureRegion>(actionTime.get(ACTIONS.PUNCH_LEFT)[1]/(frameNumberPunchLeft), currentFramesPUNCHLEFT);

        maxAttack = 0;

		currentFramesPUNCHRIGHT = new Sprite[frameNumberPunchRight];
        for(int i=1;i<=frameNumberPunchRight;i++) {
			currentFramesPUNCHRIGHT[i-1]=new Sprite(textureAtlas.findRegion("RightPunch ("+i+")"));
			currentFramesPUNCHRIGHT[i-1].setSize(playerWidthMultiplier*(currentFramesPUNCHRIGHT[i-1].getRegionWidth()) , playerHeightMultiplier*(currentFramesPUNCHRIGHT[i-1].getRegionHeight()));
            maxAttack = Math.max(currentFramesPUNCHRIGHT[i-1].getWidth(), maxAttack);
            mapAttackVsLength.put('a', maxAttack - length);
            
        }
		animationPUNCHRIGHT = new Animation<TextureRegion>(actionTime.get(ACTIONS.PUNCH_RIGHT)[1]/frameNumberPunchRight, currentFramesPUNCHRIGHT);
        maxAttack = 0;

		currentFramesKICKLEFT = new Sprite[frameNumberKickLeft];
        for(int i=1;i<=frameNumberKickLeft;i++) {
			currentFramesKICKLEFT[i-1]=new Sprite(textureAtlas.findRegion("LeftKick ("+i+")"));
			currentFramesKICKLEFT[i-1].setSize(playerWidthMultiplier*(currentFramesKICKLEFT[i-1].getRegionWidth()) , playerHeightMultiplier*(currentFramesKICKLEFT[i-1].getRegionHeight()));
            maxAttack = Math.max(currentFramesKICKLEFT[i-1].getWidth(), maxAttack);

            mapAttackVsLength.put('x', maxAttack - length);

        }
        animationKICKLEFT = new Animation<TextureRegion>(actionTime.get(ACTIONS.KICK_LEFT)[1]/frameNumberKickLeft, currentFramesKICKLEFT);

        maxAttack = 0;

		currentFramesHIT = new Sprite[frameNumberHit];
        for(int i=1;i<=frameNumberHit;i++) {
			currentFramesHIT[i-1]=new Sprite(textureAtlas.findRegion("Hit ("+i+")"));
			currentFramesHIT[i-1].setSize(playerWidthMultiplier*(currentFramesHIT[i-1].getRegionWidth()) , playerHeightMultiplier*(currentFramesHIT[i-1].getRegionHeight()));
			maxAttack = Math.max(currentFramesHIT[i-1].getWidth(), maxAttack);
            mapAttackVsLength.put('5', maxAttack - length);
        }
		animationHIT = new Animation<TextureRegion>(actionTime.get(ACTIONS.HIT)[1]/frameNumberHit, currentFramesHIT);
        maxAttack = 0;

		currentFramesJUMP = new Sprite[frameNumberJump];
        for(int i=1;i<=frameNumberJump;i++) {
			currentFramesJUMP[i-1]=new Sprite(textureAtlas.findRegion("Hit ("+i+")"));
			currentFramesJUMP[i-1].setSize(playerWidthMultiplier*(currentFramesJUMP[i-1].getRegionWidth()) , playerHeightMultiplier*(currentFramesJUMP[i-1].getRegionHeight()));
			maxAttack = Math.max(currentFramesJUMP[i-1].getWidth(), maxAttack);
            mapAttackVsLength.put('1', maxAttack - length);
        }
		animationJUMP = new Animation<TextureRegion>(actionTime.get(ACTIONS.JUMP)[1]/frameNumberJump, currentFramesJUMP);
        maxAttack = 0;

		currentFramesKICKRIGHT = new Sprite[frameNumberKickRight];
        for(int i=1;i<=frameNumberKickRight;i++) {
			currentFramesKICKRIGHT[i-1]=new Sprite(textureAtlas.findRegion("RightKick ("+i+")"));
			currentFramesKICKRIGHT[i-1].setSize((currentFramesKICKRIGHT[i-1].getRegionWidth()*playerWidthMultiplier) , playerHeightMultiplier*(currentFramesKICKRIGHT[i-1].getRegionHeight()));
            maxAttack = Math.max(currentFramesKICKRIGHT[i-1].getWidth(), maxAttack);
            mapAttackVsLength.put('b', maxAttack - length);
            
        }
		animationKICKRIGHT = new Animation<TextureRegion>(actionTime.get(ACTIONS.KICK_RIGHT)[1]/frameNumberKickRight, currentFramesKICKRIGHT);


		// Gives getPresentRegion a frame before the first draw(), as long as at least one idle
		// frame exists.
		presentRegion = currentFramesIDLE[0];
	}

	/**
	 * Each count file must hold only the digits: Integer.parseInt does not trim, so a trailing
	 * newline or space makes it throw NumberFormatException.
	 */
	private void loadFrameNumbers(){
		if(Gdx.files.internal(actorName+"/Walk.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/Walk.txt");
			frameNumberWalk = Integer.parseInt(file.readString());
		}
		
		if(Gdx.files.internal(actorName+"/Hit.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/Hit.txt");
			frameNumberJump = Integer.parseInt(file.readString());
		}

		if(Gdx.files.internal(actorName+"/LeftPunch.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/LeftPunch.txt");
			frameNumberPunchLeft = Integer.parseInt(file.readString());
		}
		
		if(Gdx.files.internal(actorName+"/RightPunch.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/RightPunch.txt");
			frameNumberPunchRight = Integer.parseInt(file.readString());
		}
		

		if(Gdx.files.internal(actorName+"/LeftKick.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/LeftKick.txt");
			frameNumberKickLeft = Integer.parseInt(file.readString());
		}
		
		if(Gdx.files.internal(actorName+"/RightKick.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/RightKick.txt");
			frameNumberKickRight = Integer.parseInt(file.readString());
		}
		
		if(Gdx.files.internal(actorName+"/Idle.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/Idle.txt");
			frameNumberIdle = Integer.parseInt(file.readString());
		}
		if(Gdx.files.internal(actorName+"/Hit.txt").exists()){
			FileHandle file = Gdx.files.internal(actorName+"/Hit.txt");
			frameNumberHit = Integer.parseInt(file.readString());
		}
	}

	/**
	 * Advances the current animation and draws its present frame.
	 * @param batch the batch to draw with
	 * @param loop whether the animation loops
	 * @param pos the position of the player, moved for jumps, kicks and turning
	 * @param face the right or left face of the player
	 * @param camera the camera of the scene
	 * @param timeFactor the factor by which the animation time is slowed down
	 */
	public void draw(SpriteBatch batch, boolean loop, Constants.Pos pos, FACE face, Camera camera, float timeFactor) {
		this.timeFactor = timeFactor;
		// For example, a 0.016 s frame delta with timeFactor 2 adds 0.008 s.
		time += Gdx.graphics.getDeltaTime()/(timeFactor);
		// With loop false, getKeyFrame holds the last frame once time passes the animation's
		// length; the cast works because every frame is a Sprite.
		presentRegion = (Sprite) animation.getKeyFrame(time, loop);
		if (_action == ACTIONS.JUMP) {
			if (time <= minAnimationCompleteTime) {
				switch (face) {
					case RIGHT:
						// The sign of the horizontal argument follows the face, so the jump curves
						// toward the direction the player faces.
						AI.calcCurvePath(time, pos, Gdx.graphics.getDeltaTime(), 432, 768, actionTime.get(ACTIONS.JUMP)[0]);
						break;
					case LEFT:
						AI.calcCurvePath(time, pos, Gdx.graphics.getDeltaTime(), 432, -768, actionTime.get(ACTIONS.JUMP)[0]);
						break;
				}
			}
		}

		if(presentRegion==null){
			assert presentRegion != null;
			presentRegion = (Sprite) animation.getKeyFrame(time,loop);
		}

		if(presentRegion!=null){
			if(orientationFace == FACE.RIGHT){// flip the frame to match the face
				// Called only when orientationFace is RIGHT, so currentFace is only kept up to
				// date in that case.
				handlePosForTurning(face, pos);

				// The sprites are shared and their flip state lasts between draws, so isFlipX is
				// checked first to make sure the frame ends up in the wanted state rather than
				// just toggling.
				if(face == FACE.RIGHT) {
					if (presentRegion.isFlipX()) {
						presentRegion.flip(true, false);
					}
				}
			
				if(face==FACE.LEFT){
					if(!presentRegion.isFlipX()){
						presentRegion.flip(true, false);
					}
				}
			}else{
				if(face==FACE.LEFT){
					if(presentRegion.isFlipX()){
						presentRegion.flip(true, false);
					}
				}
				if(face==FACE.RIGHT){
					if(!presentRegion.isFlipX()){
						presentRegion.flip(true, false);
					}
				}
			}
			// Must run before batch.draw, because it sets the origin that the draw position
			// subtracts and may move or clamp pos.
			checkPos(pos, presentRegion, face);
			// SpriteBatch.begin throws if the batch is already drawing, so the caller must not
			// have begun it.
			batch.begin();

			// When facing left the origin is the frame width, so a 300-wide frame is drawn from
			// pos.x - 300 and its right edge sits at pos.x.
			batch.draw(presentRegion, pos.x-presentRegion.getOriginX(), pos.y, presentRegion.getWidth(), presentRegion.getHeight());
			batch.end();

			// Keeps the sprite's own position equal to where it was drawn, for callers of
			// getPresentRegion.
			presentRegion.setPosition(pos.x-presentRegion.getOriginX(), pos.y);
		}
	}

	/**
	 * Keeps the frame in place on screen when the face changes. Facing right, a 300-wide frame is
	 * drawn from pos.x; turning left adds 300, and the origin of 300 brings the drawn left edge
	 * back to the old pos.x.
	 */
	private void handlePosForTurning(FACE face, Constants.Pos pos) {
		if(currentFace != face){// the face has changed, so shift the position by the frame width
			if(face == FACE.LEFT) {
				pos.x += presentRegion.getWidth();
			}else{
				pos.x -= presentRegion.getWidth();
			}
		}
		currentFace = face;
	}

	private void checkPos(Constants.Pos pos, Sprite presentRegion, FACE face) {
		// when facing left the origin sits at the right edge of the frame
		if(face == FACE.LEFT){
			presentRegion.setOrigin(presentRegion.getWidth(), 0);
		}else{
			presentRegion.setOrigin(0, 0);
		}
		// Only KICK_RIGHT moves the player here; the other actions leave pos as it is.
		switch (_action) {
			case KICK_RIGHT:// the kick moves the player along a curve
				if(face == FACE.RIGHT){
					AI.calcCurvePath(time, pos, Gdx.graphics.getDeltaTime()/timeFactor, 270, 640, minAnimationCompleteTime);
				}else {
					AI.calcCurvePath(time, pos, Gdx.graphics.getDeltaTime()/timeFactor, 270, -640, minAnimationCompleteTime);
				}
				break;
		}

		// keep the frame inside the world bounds
		if(pos.x - presentRegion.getOriginX() < MIN_LEFT_BOUNDARY * 2) {
			pos.x = MIN_LEFT_BOUNDARY * 2 + presentRegion.getOriginX();
		}else if(pos.x + (presentRegion.getWidth() - presentRegion.getOriginX()) > -MIN_LEFT_BOUNDARY * 2){
			pos.x = -MIN_LEFT_BOUNDARY * 2 - (presentRegion.getWidth() - presentRegion.getOriginX());
		}
	}

	private boolean boundPlayers() {
		return _boundPlayers;
	}

	private void setBoundPlayers(boolean boundPlayers) {
		this._boundPlayers = boundPlayers;
	}

	/**
	 * Called with the requested action. It first sets the player's forced-hit flags from the
	 * current time and hitTime. It then keeps the running action or switches to the requested one,
	 * and on a switch it also sets the timing fields and applies side effects.
	 */
	public void animation(ACTIONS action, Player player){
		// These flags come from the hitTime of the action already running, because they are set
		// before any switch. When time equals hitTime exactly, both flags end up false.
		if(useForcedHits && time > hitTime){// forced hits are on and the hit time has passed: the opponent gets hit
			player.forceHitHim = true;
            player.forceHitMe = false;
		}else if(useForcedHits && time < hitTime) {// forced hits are on but the hit time is not reached yet
			player.forceHitMe = true;
            player.forceHitHim = false;
        } else{// else make sure the flags are false
            player.forceHitMe = false;
            player.forceHitHim = false;
        }


		// the present animation keeps running until it is complete, unless a HIT interrupts another action
		if (!(time >= minAnimationCompleteTime) && (_action == ACTIONS.HIT || action != ACTIONS.HIT)){
			// A held HIT or JUMP does not set the flag.
			if (_action != ACTIONS.HIT && _action != ACTIONS.JUMP) {
				animationOngoing = true;
			}
		} else {

			animationOngoing = false;
			if(_action != action){// a new action restarts the animation
				_action = action;
				time = 0;
			}
			// Asking again for the same action loops it; idle asked for at time 1.0 restarts from
			// zero.
			if(time >= animationResetTime){
				time = 0;
			}

			// Each call that reaches this switch drains heat for the chosen action. Since IDLE and
			// RUN pass the gate on every call, they drain heat on every call. Every action except
			// HIT needs an entry in player.heatPowerMap, or intValue() is called on null.
			switch (action) {
				case KICK_RIGHT:
					animation = animationKICKRIGHT;
					minAnimationCompleteTime = actionTime.get(ACTIONS.KICK_RIGHT)[0];
					animationResetTime = actionTime.get(ACTIONS.KICK_RIGHT)[1];
					player.push(player.getFace());
					this.useForcedHits = true;
					// The hit time is a share of the reset time: 0.6 / 100 = 0.006 s here, while
					// the left kick uses 0.6 / 4 = 0.15 s.
					hitTime = this.animationResetTime/100;
                    player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.KICK_RIGHT).intValue());
					// Learning runs only for human players and not for AI players.
					if(!player.isAI){
						mainScreen.learner.learn();// for learning
					}
					// The sound is started only if it is not already playing, so repeated calls do
					// not restart it.
					if (!m_player.m_soundKickRight.isPlaying()){
						m_player.m_soundKickRight.play();
					}

					break;
	    		case IDLE:
	    			animation = animationIDLE;
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.IDLE)[0];
	    			animationResetTime = actionTime.get(ACTIONS.IDLE)[1];
	    			
	    			this.useForcedHits = false;
                    player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.IDLE).intValue());


	    			break;
	    		case RUN:
	    			animation = animationRUN;
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.RUN)[0];
	    			animationResetTime = actionTime.get(ACTIONS.RUN)[1];

	    			this.useForcedHits = false;
                    player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.RUN).intValue());


	    			break;
	    		case JUMP:
	    			animation = animationJUMP;
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.JUMP)[0];
	    			animationResetTime = actionTime.get(ACTIONS.JUMP)[1];
					this.animationOngoing = true;
					useForcedHits = false;
                    // Adds one frame delta on each call that chooses JUMP.
                    player.currentTimeForJump += Gdx.graphics.getDeltaTime();
					player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.JUMP).intValue());
					// This call moves the player's own position once when the jump is chosen,
					// apart from the moves draw() makes while the jump lasts.
					AI.calcCurvePath(time, player.getPos(), Gdx.graphics.getDeltaTime(), 432, player.getFace() == FACE.RIGHT ? 768 : -768, 1.0F);
                    if(!player.isAI) {
                        mainScreen.learner.learn();// for learning
                    }
				if (!m_player.m_soundIdleJump.isPlaying()){
					m_player.m_soundIdleJump.play();
				}



	    			break;
	    		case PUNCH_LEFT:
	    			animation = animationPUNCHLEFT;
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.PUNCH_LEFT)[0];
	    			animationResetTime = actionTime.get(ACTIONS.PUNCH_LEFT)[1];
	    			
	    			this.animationOngoing = true;
                    this.useForcedHits = false;
                    player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.PUNCH_LEFT).intValue());

                    if(!player.isAI) {
                        mainScreen.learner.learn();// for learning
                    }
				if (!m_player.m_soundPunchLeft.isPlaying()){
					m_player.m_soundPunchLeft.play();
				}
	    			break;
	    		case PUNCH_RIGHT:
	    			animation = animationPUNCHRIGHT;
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.PUNCH_RIGHT)[0];
	    			animationResetTime = actionTime.get(ACTIONS.PUNCH_RIGHT)[1];
	    			
	    			this.animationOngoing = true;
                    this.useForcedHits = false;

                    player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.PUNCH_RIGHT).intValue());

                    if(!player.isAI) {
						mainScreen.learner.learn();// for learning
					}
				if (!m_player.m_soundPunchRight.isPlaying()){
					m_player.m_soundPunchRight.play();
				}
	    			break;
	    		case KICK_LEFT:
	    			animation = animationKICKLEFT;
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.KICK_LEFT)[0];
	    			animationResetTime = actionTime.get(ACTIONS.KICK_LEFT)[1];
					useForcedHits = true;
					hitTime = animationResetTime/4;
                    player.setHeat(player.getHeat() - player.heatPowerMap.get(ACTIONS.KICK_LEFT).intValue());
                    if(!player.isAI) {
                        mainScreen.learner.learn();// for learning
                    }
				if (!m_player.m_soundKickLeft.isPlaying()){
					m_player.m_soundKickLeft.play();
				}
	    			break;
	    		// A hit drains no heat and runs no learning; it only switches the frames and plays
	    		// the hit sound.
	    		case HIT:	
	    			minAnimationCompleteTime = actionTime.get(ACTIONS.HIT)[0];
                    animationResetTime = actionTime.get(ACTIONS.HIT)[1];

	    			animation = animationHIT;
	    			useForcedHits = false;
					if (!m_player.m_soundIdleHit.isPlaying()){
						m_player.m_soundIdleHit.play();
					}
	    			break;
			}
		}
	}



	/**
	 * Scaled width of the first idle frame, the same baseline used for the reach entries.
	 */
	public float getSpriteWidth(){
		return idleWidth;
	}

	public Sprite getPresentRegion() {
		return presentRegion;
	}

	/**
	 * get the present action
	 * @return the action being animated
	 */
	public ACTIONS getCurrentAction() {
		return _action;
	}

	/**
	 * whether the present attack forces hits on the players
	 * @return true for the kicks
	 */
    public boolean useForcedHits() {
        return this.useForcedHits;
    }

	/**
	 * Changes _action without touching time or the animation, so a later animation() call asking
	 * for the same action will not reset time at the action check.
	 */
	public void setAction(ACTIONS act) {
		_action = act;
	}


	/**
	 * Call once, when the actor will no longer be drawn; its frames and atlas cannot be used after
	 * this.
	 */
	public void dispose() {
		textureAtlas.dispose();
		shapeRenderer.dispose();
		for (Sprite iter : currentFramesHIT) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesIDLE) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesJUMP) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesKICKLEFT) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesKICKRIGHT) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesPUNCHLEFT) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesPUNCHRIGHT) {
			iter.getTexture().dispose();
		}
		for (Sprite iter : currentFramesRUN) {
			iter.getTexture().dispose();
		}
	}


}
