/*
 * Runs one round of the card game on screen, with each tap alternating between revealing a card
 * and passing the turn to the next player. Players, deck, running state and share text live in the
 * GameState singleton; the activity keeps only the current player and card plus references to its
 * widgets. onCreate adds the ad banner, looks up the widgets (which also shows the first player),
 * then prepares the game and sizes the progress bar to the deck. Revealing a card resolves its
 * rule to an affected player, shows that player's image and the rule text, and stores that text
 * for sharing; a DRINK_CUP card ends the game.
 */
package de.elneza.feuerkelch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.card.Card;
import de.elneza.feuerkelch.model.player.Player;
import de.elneza.feuerkelch.model.rule.Rule;
import de.elneza.feuerkelch.model.rule.RuleFactory;

import java.util.Arrays;
import java.util.List;

public class PlayingFieldActivity extends Activity {
	
	/**
	 * False means the card back is showing and the next tap reveals a card; true means a card is
	 * face up and the next tap moves on to the next player.
	 */
	private boolean cardVisibleTurn = false;
	
	private TextView playerName;
	private ImageView playerImage;
	
	private ImageView gameCard;
	
	private ImageView ruleImage;
	private TextView ruleText;
	private LinearLayout ruleFrame;
	
	private ProgressBar progress;

	/**
	 * Set by nextPlayer and nextCard; showRule reads currCard, so it needs at least one card to
	 * have been drawn.
	 */
	Player currPlayer;
	Card currCard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_playing_field);

		AdView adMobAds = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout);
        layout.addView(adMobAds);
        adMobAds.loadAd(new AdRequest());
        
		this.initializeGuiFields();
		this.prepareGame();
	}
		
	private void initializeGuiFields() {
		this.gameCard = (ImageView) this.findViewById(R.id.GameCard);
		this.playerImage = (ImageView) this.findViewById(R.id.currentPlayerImage);
		this.playerName = (TextView) this.findViewById(R.id.currentPlayerName);
		this.ruleImage = (ImageView) this.findViewById(R.id.toDrinkImage);
		this.ruleText = (TextView) this.findViewById(R.id.toDrinkText);
		this.ruleFrame = (LinearLayout) this.findViewById(R.id.ruleFrame);
		
		this.progress = (ProgressBar) this.findViewById(R.id.progressBar1);
		
		this.ruleFrame.setVisibility(View.INVISIBLE);
		// Sharing is offered only after a Facebook login.
		this.findViewById(R.id.facebooklogo).setVisibility(GameState.getInstance().isFacebookConnected() ? View.VISIBLE : View.GONE);
		// Shows the card back and the first player before any card is drawn, leaving
		// cardVisibleTurn false.
		this.nextPlayer();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_playing_field, menu);
		return true;
	}

	private void prepareGame() {
		GameState game = GameState.getInstance();
		game.prepare(this);
		
		// The maximum is the deck size at the start, so the bar counts drawn cards rather than
		// remaining ones.
		int maxCards = game.getCards().size();
		this.progress.setMax(maxCards);
	}
	
	public void nextTurn(View view) {
		// Once the game has stopped, through DRINK_CUP or by ending it from the back dialog, taps
		// change nothing.
		if (GameState.getInstance().isGameRunning()) {
			if (this.cardVisibleTurn) {
				this.nextPlayer();
				this.cardVisibleTurn = false;
			}
			else {
				this.nextCard();
				this.cardVisibleTurn = true;
			}
		}
	}
	
	private void nextCard() {
		this.currCard = GameState.getInstance().pullCard();
		this.gameCard.setImageResource(this.currCard.getImageResId());
		this.ruleFrame.setVisibility(View.VISIBLE);
		
		this.publishRule(this.currCard.getRule());
		// Runs after pullCard, so the remaining count it reads already reflects this card.
		this.updateProgressbar();
	}
	
	private void nextPlayer() {
		this.gameCard.setImageResource(R.drawable.feuerkelch_cardback);

		this.currPlayer = GameState.getInstance().nextPlayer();
		this.playerImage.setImageBitmap(this.currPlayer.getImage());
		this.playerName.setText(this.currPlayer.getName());
	}
	
	private void updateProgressbar() {
		int maxCards = this.progress.getMax();
		int currentCardsRemaining = GameState.getInstance().getCards().size();
		// For example, with a maximum of 52 and 40 cards remaining, the bar shows 12.
		this.progress.setProgress(maxCards - currentCardsRemaining);
	}
	
	private void gameEnd() {
		GameState.getInstance().setGameRunning(false);		
		GameState.getInstance().setFinished(true);
	}
	
	private void vibrate() {
		Vibrator vibrate = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrate.vibrate(1500);
	}
	
	private void publishRule(Rule rule) {
		
		// Defaults to the current player; only DRINK_LEFT and DRINK_RIGHT change whose name goes
		// into the rule text.
		Player affectedPlayer = this.currPlayer;
		
		switch (rule.getEffect()) {
			case DRINK_SELF:
				this.ruleImage.setImageBitmap(this.currPlayer.getImage());
				break;
			case DRINK_LEFT:
				Player prevPlayer = GameState.getInstance().getPreviousPlayer(this.currPlayer);
				this.ruleImage.setImageBitmap(prevPlayer.getImage());
				affectedPlayer = prevPlayer;
				break;
			case DRINK_RIGHT:
				Player nextPlayer = GameState.getInstance().getFollowingPlayer(this.currPlayer);
				this.ruleImage.setImageBitmap(nextPlayer.getImage());
				affectedPlayer = nextPlayer;
				break;
			case DRINK_CHOOSE:
				this.ruleImage.setImageBitmap(this.currPlayer.getImage());
				break;
			case DRINK_ALL:
				// Every player drinks, so a generic system drawable stands in for a single photo.
				this.ruleImage.setImageResource(android.R.drawable.progress_indeterminate_horizontal);
				break;
			case FILL_CUP:
				this.ruleImage.setImageBitmap(this.currPlayer.getImage());
				break;
			case DRINK_CUP:
				this.ruleImage.setImageBitmap(this.currPlayer.getImage());
				
				// Stops the game so nextTurn ignores further taps while this card stays on screen,
				// then vibrates for 1500 ms.
				this.gameEnd();
				this.vibrate();
				break;
			case QUESTIONMASTER:
				this.ruleImage.setImageBitmap(this.currPlayer.getImage());
				break;
			case MAKE_RULE:
				this.ruleImage.setImageBitmap(this.currPlayer.getImage());
				break;
			default:
				break;
		}
		
		// The playerSpacer marker in the rule text is replaced with the affected player's name;
		// the same text becomes the message postToFacebook shares.
		String shortText = this.getString(rule.getShortTextResID()).replace(RuleFactory.playerSpacer, affectedPlayer.getName());
		this.ruleText.setText(shortText);	
		GameState.getInstance().setShareMessage(shortText);
	}
	
	public void showRule(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.currCard.getRule().getNameResID());
		builder.setMessage(this.currCard.getRule().getTextResID());
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {					
				dialog.cancel();				
			}
		});
		
		builder.create().show();
	}
	
	@Override
	public void onBackPressed() {
		// Continue has no listener and only dismisses the dialog; end stops the game and closes
		// the activity.
		new AlertDialog.Builder(this)
		.setMessage(R.string.end_game)
		.setPositiveButton(R.string.fortfahren, null)
		.setNegativeButton(R.string.beenden, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlayingFieldActivity.this.gameEnd();
				PlayingFieldActivity.this.finish();					
			}
		}).create().show();
	}
	
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	public void postToFacebook(View view) {
		// The button that calls this is visible only when GameState reports a Facebook connection.
		Session session = Session.getActiveSession();
		if (!session.getPermissions().containsAll(PERMISSIONS)) {
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSIONS));
		}
		// Posts the last rule text stored by publishRule as a status update, sent asynchronously.
		Request.newStatusUpdateRequest(session, GameState.getInstance().getShareMessage(), null).executeAsync();
	}
}
