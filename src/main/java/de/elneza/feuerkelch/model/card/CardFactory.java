/*
 * Builds a card from a symbol and a value. The rule comes from RuleFactory, chosen by the value
 * alone. The image is looked up through a nested switch that maps the symbol to a drawable suffix
 * and the value to a rank prefix.
 */
package de.elneza.feuerkelch.model.card;

import de.elneza.feuerkelch.R;
import de.elneza.feuerkelch.model.rule.RuleFactory;

public class CardFactory {

	public static Card createCard(Card.Symbol sym, Card.Value val) {
		Card card = new Card();
		card.setSymbol(sym);
		card.setValue(val);
		// RuleFactory receives only the value, so the symbol plays no part in choosing the rule.
		card.setRule(RuleFactory.createRule(val));
		
		//get image resource id
		card.setImageResId(findImageId(sym, val));
		return card;
	}

	/**
	 * Finds the image associated with the specified card parameters.
	 * @param sym the symbol of the card
	 * @param val the value of the card
	 * @return the resource id of the associated image ({@link R.drawable}) 
	 */
	private static int findImageId(Card.Symbol sym, Card.Value val) {
		// Stays 0 only if no case matches; every symbol and value constant has a case below, so
		// each pair gets a drawable. A null symbol or value makes the switch throw a
		// NullPointerException.
		int imageId = 0;
		switch(sym) {
		case HERZ:
			// Heart cards use suffix h; ranks 7 to 10 appear as digits, and BUBE, DAME, KOENIG and
			// ASS as j, q, k and a.
			switch(val) {
			case NUMMER7:
				imageId = R.drawable.card_7h;
				break;
			case NUMMER8:
				imageId = R.drawable.card_8h;
				break;
			case NUMMER9:
				imageId = R.drawable.card_9h;
				break;
			case NUMMER10:
				imageId = R.drawable.card_10h;
				break;
			case BUBE:
				imageId = R.drawable.card_jh;
				break;
			case DAME:
				imageId = R.drawable.card_qh;
				break;
			case KOENIG:
				imageId = R.drawable.card_kh;
				break;
			case ASS:
				imageId = R.drawable.card_ah;
				break;
			}
			// Without this break, control would fall into the KARO case and overwrite imageId.
			break;
		case KARO:
			// KARO uses suffix d, so for example DAME gives card_qd.
			switch(val) {
			case NUMMER7:
				imageId = R.drawable.card_7d;
				break;
			case NUMMER8:
				imageId = R.drawable.card_8d;
				break;
			case NUMMER9:
				imageId = R.drawable.card_9d;
				break;
			case NUMMER10:
				imageId = R.drawable.card_10d;
				break;
			case BUBE:
				imageId = R.drawable.card_jd;
				break;
			case DAME:
				imageId = R.drawable.card_qd;
				break;
			case KOENIG:
				imageId = R.drawable.card_kd;
				break;
			case ASS:
				imageId = R.drawable.card_ad;
				break;
			}
			break;
		case KREUZ:
			// KREUZ uses suffix c, so for example BUBE gives card_jc.
			switch(val) {
			case NUMMER7:
				imageId = R.drawable.card_7c;
				break;
			case NUMMER8:
				imageId = R.drawable.card_8c;
				break;
			case NUMMER9:
				imageId = R.drawable.card_9c;
				break;
			case NUMMER10:
				imageId = R.drawable.card_10c;
				break;
			case BUBE:
				imageId = R.drawable.card_jc;
				break;
			case DAME:
				imageId = R.drawable.card_qc;
				break;
			case KOENIG:
				imageId = R.drawable.card_kc;
				break;
			case ASS:
				imageId = R.drawable.card_ac;
				break;
			}
			break;
		case PIEK:
			// PIEK uses suffix s, so for example KOENIG gives card_ks.
			switch(val) {
			case NUMMER7:
				imageId = R.drawable.card_7s;
				break;
			case NUMMER8:
				imageId = R.drawable.card_8s;
				break;
			case NUMMER9:
				imageId = R.drawable.card_9s;
				break;
			case NUMMER10:
				imageId = R.drawable.card_10s;
				break;
			case BUBE:
				imageId = R.drawable.card_js;
				break;
			case DAME:
				imageId = R.drawable.card_qs;
				break;
			case KOENIG:
				imageId = R.drawable.card_ks;
				break;
			case ASS:
				imageId = R.drawable.card_as;
				break;
			}
			break;
		}
		// Returns the id from the inner switch that matched.
		return imageId;
	}
}
