/*
 * Saves and loads three mainScreen settings as plain text in local files, one file per Type, each
 * write replacing the file's contents.
 */
package com.tornerix.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class ReadAndWrite {
	// Stores and loads persistent settings such as difficulty level, incrementor and help state.

	public static void write(Type type)
	{
		// SAVE_GAME has no case here, so writing it does nothing.
		switch(type)
		{
			case DIFFICULTY_LEVEL:
			{
				FileHandle fileDl = Gdx.files.local("DifficultyLevel.txt");
				fileDl.writeString(Double.toString(mainScreen.difficultyLevel),false);
			}
			break;
				
			case INCREMENTOR:
			{
				FileHandle fileIR = Gdx.files.local("Incrementor.txt");
				fileIR.writeString(Long.toString(mainScreen.incrementor),false);
			}
			break;
			
			case HELP_SHOWED:
			{
				FileHandle fileHS = Gdx.files.local("HelpShowed.txt");
				fileHS.writeString(Boolean.toString(mainScreen.m_bHelpShowed),false);
			}
			break;
			
			default: break;
		}
	}
	
	/**
	 * Returns the raw file text for the caller to parse, or "0", "0" or "false" when the file does
	 * not exist yet; SAVE_GAME returns null.
	 */
	static String read(Type type)
	{
		String s = null;
		switch(type)
		{
			case DIFFICULTY_LEVEL: 
			{
				FileHandle fileDL = Gdx.files.local("DifficultyLevel.txt");
				s = fileDL.exists() ? fileDL.readString() : "0"; 
			}
			break;
			
			case INCREMENTOR:
			{
				FileHandle fileIR = Gdx.files.local("Incrementor.txt");
				s = fileIR.exists() ? fileIR.readString() : "0";
			}
			break;
			
			case HELP_SHOWED:
			{
				FileHandle fileHS = Gdx.files.local("HelpShowed.txt");
				s = fileHS.exists() ? fileHS.readString() : "false";
			}
			break;
			
			default: break;
		}
		
		return s;
	}
	
	public static enum Type{SAVE_GAME, DIFFICULTY_LEVEL, INCREMENTOR, HELP_SHOWED}
}
