package de.elneza.feuerkelch.model;

/**
 * Utility class for game relevant settings.
 */
public class GameSettings {
	
	//Avatar-Picture-Processing
	public static boolean cutPhoto = false;

	//Address of the Facebook Graph, where FbContactFetcher loads each friend's picture
	public static String facebookGraphUrl = "http://graph.facebook.com/";
}
