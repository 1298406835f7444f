/*
 * Draws a textured bar at a set position and size, and makes it blink by swinging its drawn height
 * for two seconds. changeWidth and changeX let callers resize or shift it, and blink restarts the
 * effect.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PowerBar extends Actor{

	public static final int HEIGHT = 25; //Limit of the height
	public static final int WIDTH = 900;
	
	
	private double time = 2.1, BLINKTIME_SEC = 2.0; // To make blinking rate for height less
	
	private boolean blink = false;
	private final Texture powerTexture;
	private float X, Y, width, height; 
	public PowerBar(String pathToPng, float X, float Y, float width, float height)
	{
		powerTexture = new Texture(Gdx.files.internal(pathToPng));
		this.X = X;
		this.Y = Y;
		this.width = width;
		this.height = height;
	}
	
	public void draw(Batch batch, float parentAlpha)
	{
		float effectiveHeight = height;
		if (blink && time < BLINKTIME_SEC){
			// Height follows 2h·cos(pi·t/2): 2h at t = 0, 0 at t = 1, and about -1.41h at t = 1.5,
			// where the negative height draws downward from Y.
			effectiveHeight = (float)(2.0f * height * Math.cos(time * Math.PI / BLINKTIME_SEC));
			time += Gdx.graphics.getDeltaTime();
		}
		else
		{
			blink = false;
			time = 0.0f;
		}
		batch.draw(powerTexture, X, Y, width, effectiveHeight);
	}
	
	public void act(float delta)
	{
		super.act(delta);
		
	}
	
	public void changeWidth(float W)
	{
		width = W;
	}
	
	public void changeX(float x)
	{
		X = x;
	}
	
	public void blink()
	{
		if(time < BLINKTIME_SEC)
			time = 0;
		blink = true;
	}
	
	public void dispose()
	{
		powerTexture.dispose();
	}
}
