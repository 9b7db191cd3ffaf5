package de.elneza.feuerkelch.model;

/**
 * Utility class for game relevant settings.
 */
public class GameSettings {
	
	//Avatar-Picture-Processing
	public static boolean cutPhoto = false;
}
