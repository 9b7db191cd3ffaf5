/*
 * Robolectric tests of the playing field, each starting a game with Anna, Ben and Carl in that
 * order. A turn is two taps on the card: the first reveals the top card and its rule, and the
 * second turns it back and passes to the next player. shownCard identifies the card by the
 * resource it was drawn from.
 */
package de.elneza.feuerkelch;

import static de.elneza.feuerkelch.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.card.Card;
import de.elneza.feuerkelch.model.rule.Rule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayingFieldTest {

    private ActivityController<SelectUsersManuallyActivity> list;
    private PlayingFieldActivity field;

    @Before
    public void threePlayersStartAGame() {
        GameState.reset();
        list = playerList();
        addPlayers(list, "Anna", "Ben", "Carl");
        field = startGame(list);
    }

    private int shownCard() {
        return shadowOf(((ImageView) field.findViewById(R.id.GameCard)).getDrawable()).getCreatedFromResId();
    }

    private void tap() {
        click(field, R.id.GameCard);
    }

    /** Taps until the game stops and returns the last card revealed. */
    private Card playToTheEnd() {
        Card last = null;
        while (GameState.getInstance().isGameRunning()) {
            // The head of the deck is what the next tap reveals, so the card taken just before the
            // last turn is the one that ended the game.
            last = GameState.getInstance().getCards().get(0);
            tap();
            tap();
        }
        return last;
    }

    @Test
    public void turnsRevealCardsAndNameWhoDrinks() {
        assertEquals("Anna", text(field, R.id.currentPlayerName));
        assertEquals(R.drawable.feuerkelch_cardback, shownCard());
        assertEquals(View.GONE, field.findViewById(R.id.facebooklogo).getVisibility());
        // Put a 7, an 8, an ace and a 9 on top, drawn by Anna, Ben, Carl and Anna again.
        List<Card> cards = GameState.getInstance().getCards();
        Card.Value[] values = {Card.Value.NUMMER7, Card.Value.NUMMER8, Card.Value.ASS, Card.Value.NUMMER9};
        for (int i = 0; i < values.length; i++) {
            // j starts at i so that cards already placed are not moved again: once a 7 sits at 0,
            // the search for an 8 begins at 1. The reveal checks below rely on these moves
            // changing the game's own deck.
            for (int j = i; j < cards.size(); j++) {
                if (cards.get(j).getValue() == values[i]) {
                    cards.add(i, cards.remove(j));
                    break;
                }
            }
        }
        String[] drawers = {"Anna", "Ben", "Carl", "Anna"};
        // Carl comes before Anna and after Ben in the rotation, so he is named both for the 7
        // drawn by Anna and for the 8 drawn by Ben.
        String[] texts = {"Carl muss trinken", "Carl muss trinken", "Alle müssen trinken", "Anna entscheidet, wer trinkt"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(drawers[i], text(field, R.id.currentPlayerName));
            Card top = cards.get(0);
            tap();
            assertEquals(top.getImageResId(), shownCard());
            assertEquals(texts[i], text(field, R.id.toDrinkText));
            assertEquals(View.VISIBLE, field.findViewById(R.id.ruleFrame).getVisibility());
            // The progress bar counts the revealed cards, 1 to 4 here.
            assertEquals(i + 1, ((ProgressBar) field.findViewById(R.id.progressBar1)).getProgress());
            tap();
            assertEquals(R.drawable.feuerkelch_cardback, shownCard());
        }
        // Four turns among three players leave Ben to draw next.
        assertEquals("Ben", text(field, R.id.currentPlayerName));
    }

    @Test
    public void lastKingEndsTheGameWithTheCup() {
        Card last = playToTheEnd();
        assertEquals(Rule.RuleEffect.DRINK_CUP, last.getRule().getEffect());
        assertTrue(text(field, R.id.toDrinkText).endsWith(" muss den Feuerkelch trinken"));
        Vibrator vibrator = (Vibrator) field.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(1500, shadowOf(vibrator).getMilliseconds());

        int left = GameState.getInstance().getCards().size();
        String text = text(field, R.id.toDrinkText);
        // Once the game has ended, taps draw nothing and leave the cup text and the card in place.
        tap();
        tap();
        assertEquals(left, GameState.getInstance().getCards().size());
        assertEquals(text, text(field, R.id.toDrinkText));
        assertEquals(last.getImageResId(), shownCard());
    }

    @Test
    public void ruleFrameExplainsTheRevealedRule() {
        Card top = GameState.getInstance().getCards().get(0);
        tap();
        click(field, R.id.ruleFrame);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(field.getString(top.getRule().getNameResID()), shadowOf(dialog).getTitle().toString());
        assertEquals(field.getString(top.getRule().getTextResID()), shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void backAsksBeforeEndingTheGame() {
        field.onBackPressed();
        assertEquals("Spiel beenden?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Positive means stay: the game keeps running and the field stays open; only the negative
        // button ends both.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(GameState.getInstance().isGameRunning());
        assertFalse(field.isFinishing());

        field.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(GameState.getInstance().isGameRunning());
        assertTrue(field.isFinishing());
    }

    @Test
    public void newGameAfterAnEndedOneRunsToTheCup() {
        // Three kings are drawn so that one more would end the game; then the game is quit.
        while (GameState.getInstance().getKingsplayed() < 3) {
            tap();
            tap();
        }
        field.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);

        field = startGame(list);
        // If the new game kept the old king count, its first king would end it, and that king need
        // not be the cup card; ending on DRINK_CUP shows that the count started again.
        assertEquals(Rule.RuleEffect.DRINK_CUP, playToTheEnd().getRule().getEffect());
    }
}
