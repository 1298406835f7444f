/*
 * A power-up that flies along a curve from AI.calcCurvePath for lifeTime seconds after throwPower,
 * drawn at 100 by 100 while in flight. A player who eats it gains its heat, and vanish parks it
 * off screen. The static m_bPowerupActive stays true from a throw until the flight ends or vanish
 * is called.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.tornerix.game.AIAndRelated.AI;

public class PowerUP extends Actor {
	final private Texture powerUpTexture;
	private float max_X, max_Y;
	Constants.Pos pos;
	private float time;
	private float lifeTime = 0.0f; // This indicates how much time this thing should be displayed
	private float width, height;
	private final float heat;
	public static boolean anyStart = false;
	private boolean b_start = false; //This will true when it'd have to move from starting position, and false when has to stay at origin after moving already
	public static boolean m_bPowerupActive = false; 
	private boolean m_bPreviousTrue = false;
	
	PowerUP(String pathToPng, float heat)
	{
		setWidth(200);
		setHeight(200);
		
		// Park the power-up far off screen until it is thrown
		setPosition(10000.0f, 100000.0f);
		
		powerUpTexture = new Texture(Gdx.files.internal(pathToPng));
		this.heat = heat;
		this.width = 100.0f;
		this.height = 100.0f;
	}
	
	public void throwPower(float lifeTime, Constants.Pos origin, float max_X, float max_Y)
	{	
		// A throw is ignored while a flight is running. origin is stored itself, not copied, so
		// changes to pos during flight are shared with the caller.
		if(!b_start)
		{time = 0.0f; b_start = true;
		anyStart = true;
		this.lifeTime = lifeTime;
		
		this.pos = origin;

		this.max_X = max_X;
		this.max_Y = max_Y;
		m_bPowerupActive = true;
		}
	}

	public void draw(Batch batch, float parentAlpha)	{
		// Paused frames neither draw nor advance time.
		if(!mainScreen.m_bPause)
		{
			if(b_start && time < lifeTime)
			{
				// The actor position is set before the curve step, so it trails the drawn position
				// by one frame.
				this.setPosition(pos.x, pos.y);
				time += Gdx.app.getGraphics().getDeltaTime();
				AI.calcCurvePath(time, pos, Gdx.graphics.getDeltaTime(), max_Y, max_X, lifeTime);
				batch.draw(powerUpTexture, pos.x, pos.y, width, height);
				m_bPreviousTrue = true;
			}
			else{
				b_start = false;
				// Only the first frame after a flight clears the global flag and resets time.
				if(m_bPreviousTrue)
				{	m_bPreviousTrue = false;
					m_bPowerupActive = false;
					this.time = 0.0f;
				}
			}
		}
	}
	
	public void vanish()
	{
		b_start = false;
		// Setting time to twice the lifetime keeps the flight test in draw false.
		time = 2.0f * lifeTime;
		this.setPosition(10000.0f, 100000.0f);
		m_bPowerupActive = false;
	}
	
	public void eatenBy(Player player) {
		player.setHeat(player.getHeat() + heat);
	}
	
	public double lifetime() {
		return lifeTime;
	}
	
	public double getHeat() {
		return heat;
	}
	
	public void dispose()
	{	
		powerUpTexture.dispose();
	}
}
