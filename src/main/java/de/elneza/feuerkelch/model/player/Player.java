/*
 * Plain holder for id, name and picture; getNewPlayer creates every new player through
 * FacebookPlayer, and all of them share the static counter until resetCounter sets it back.
 */
package de.elneza.feuerkelch.model.player;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A player with an id, a name and a picture.
 */
public class Player implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The number the next new player gets as id and default name. */
	protected static int idcounter = 1;

	private int id;
	private String name;
	/**
	 * Transient, so serialising a player leaves the picture out, and a deserialised one has a null
	 * image.
	 */
	private transient Bitmap image;

	/** Starts the numbering again, so the next new player is "Player 1". */
	public static void resetCounter() {
		idcounter = 1;
	}

	/** Returns a new player with the next number as id and default name. */
	public static Player getNewPlayer() {
		return FacebookPlayer.getNewPlayer();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
