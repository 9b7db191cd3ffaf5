package de.elneza.feuerkelch.model.card;

import de.elneza.feuerkelch.model.rule.Rule;

/**
 * A class representing 
 * a {@linkplain #value value} 7 to Ass and a {@linkplain #symbol symbol} Piek, Kreuz, Herz or Karo
 * and the associated {@linkplain #rule rule}.
 */
public class Card {
	
	/**
	 * The declaration order sets the order in which prepare builds the unshuffled pile.
	 */
	public enum Symbol {
		HERZ, KARO, KREUZ, PIEK;
	}

	public enum Value {
		/**
		 * GameState counts KOENIG cards to decide when the game is over.
		 */
		NUMMER7, NUMMER8, NUMMER9, NUMMER10, BUBE, DAME, KOENIG, ASS;
	}
	
	private Symbol symbol;
	private Value value;
	private Rule rule;
	private int imageResId;
	
	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}
	
	/**
	 * Two cards are equal when value and symbol match. The rule and the image are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Card) {
			Card candidate = (Card) o;
			if (candidate.getValue() == this.value && candidate.getSymbol() == this.symbol) {
				return true;
			}
		}
		return false;
	}
}
