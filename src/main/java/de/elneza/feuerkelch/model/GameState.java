package de.elneza.feuerkelch.model;

import android.app.Activity;

import de.elneza.feuerkelch.R;
import de.elneza.feuerkelch.model.card.Card;
import de.elneza.feuerkelch.model.card.CardFactory;
import de.elneza.feuerkelch.model.player.Player;
import de.elneza.feuerkelch.model.rule.Rule;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * One shared game state, reached through getInstance and replaced as a whole by reset.
 */
public class GameState {

	private static GameState instance;

	private List<Player> players = null;
	private List<Card> cards = null;
	private int kingsplayed = 0;
	private int currPlayerCount = 0;
	
	private Activity activity;
	
	private boolean isGameRunning = false;
	private boolean finished = false;
	
	private boolean facebookConnected = false;
	
	private String shareMessage = "";
	
	/**
	 * Constructor not supposed to be shared, use {@linkplain #getInstance()} instead.
	 */
	private GameState() {
		this.players = new Vector<Player>();
		this.cards = new Vector<Card>();
		// The player counter is reset whenever a new state is built, including through reset().
		Player.resetCounter();
	}
	
	public String getShareMessage() {
		return shareMessage;
	}

	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}

	public boolean isFacebookConnected() {
		return facebookConnected;
	}

	public void setFacebookConnected(boolean facebookConnected) {
		this.facebookConnected = facebookConnected;
	}

	public boolean isFinished() {
		return finished;
	}
	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/** Returns true while the game is running. */
	public boolean isGameRunning() {
		return isGameRunning;
	}
	
	public void setGameRunning(boolean isGameRunning) {
		this.isGameRunning = isGameRunning;
	}

	/**
	 * Synchronized so that callers racing on the first access get the same instance.
	 */
	public synchronized static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	public int getKingsplayed() {
		return kingsplayed;
	}

	public void setKingsplayed(int kingsplayed) {
		this.kingsplayed = kingsplayed;
	}

	public List<Player> getPlayers() {
		return this.players;
	}

	public void addPlayer(Player player) {
		this.players.add(player);
	}

	public void setPlayers(List<Player> players) {
		this.players = players;
	}

	public List<Card> getCards() {
		return this.cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}
	
	public static void reset() {
		// Code still holding the old instance keeps working on the discarded game.
		GameState.instance = new GameState(); 
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Prepares the game: shuffles the cards and gives the last king in the pile
	 * the rule to drink the cup.
	 */
	public void prepare(Activity activity) {
		this.activity = activity;
		// 4 symbols times 8 values gives a pile of 32 cards, one per combination.
		ArrayList<Card> cardsSorted = new ArrayList<Card>();
		Card card;
		
		//creating a sorted list of Cards
		for(Card.Symbol sym : Card.Symbol.values()) {
			for(Card.Value val : Card.Value.values()) {
				card = CardFactory.createCard(sym, val);
				cardsSorted.add(card);
			}
		}
		
		//creating random list of cards
		Random random = new Random();
		int index;
		Card lastKing = null;
		
		this.cards = new Vector<Card>();
		// Cards are appended in draw order, and pullCard takes from the front. So lastKing is the
		// fourth king to be pulled, the one that ends the game.
		while (! cardsSorted.isEmpty()) {
			index = random.nextInt(cardsSorted.size()); 
			card = cardsSorted.get(index);
			cards.add(card);
			// Removal relies on Card.equals, which matches on value and symbol. Each combination
			// is unique, so exactly the drawn card is removed.
			cardsSorted.remove(card);
			if (card.getValue() == Card.Value.KOENIG) {
				lastKing = card;
			}
		}
		
		// Never null, because every symbol yields a KOENIG card. The rule object of that card is
		// changed in place.
		Rule rule = lastKing.getRule();
		rule.setEffect(Rule.RuleEffect.DRINK_CUP);
		rule.setNameResID(R.string.kelch_trinken);
		rule.setShortTextResID(R.string.muss_den_feuerkelch_trinken);
		rule.setTextResID(R.string.musst_den_feuerkelch_trinken);
		
		kingsplayed = 0;
		setGameRunning(true);
	}
	
	/** Pulls a card and checks whether the game is finished. */
	public Card pullCard() {
		// The pile must not be empty here. The game finishes when the fourth king is drawn.
		Card card = cards.get(0);
		this.cards.remove(card);
		if (card.getValue() == Card.Value.KOENIG) {
			kingsplayed++;
			if (kingsplayed == 4) {
				setGameRunning(false);
				setFinished(true);
			}
		}
		return card;
	}
	
	/** Returns the next player on the list of players. */
	public Player nextPlayer() {
		// Wraps to the first player, also if the list has shrunk below the stored position.
		if (currPlayerCount >= players.size()) {
			currPlayerCount = 0;
		}
		return players.get(currPlayerCount++);
	}
	
	/** Returns the player before the specified player, wrapping around to the last one. */
	public Player getPreviousPlayer(Player currPlayer) {
		// currPlayer must be in the list: an index of -1 would request position -2. With one
		// player, that player is returned.
		int index = players.indexOf(currPlayer);
		return (index == 0) ? players.get(players.size()-1) : players.get(index-1);
	}
	
	/** Returns the player after the specified player, wrapping around to the first one. */
	public Player getFollowingPlayer(Player currPlayer) {
		int index = players.indexOf(currPlayer);
		// If currPlayer is not in the list, index -1 leads to the first player.
		return (index+1 >= players.size()) ? players.get(0) : players.get(index+1);
	}
}
