/*
 * Plain JUnit tests of the GameState model with no screen: each test resets the singleton and
 * prepares a fresh deck, then checks the deck's make-up, how pullCard ends the game, the player
 * rotation and the rule for each card value.
 */
package de.elneza.feuerkelch;

import static org.junit.Assert.*;

import de.elneza.feuerkelch.model.GameState;
import de.elneza.feuerkelch.model.card.Card;
import de.elneza.feuerkelch.model.player.Player;
import de.elneza.feuerkelch.model.rule.Rule;
import de.elneza.feuerkelch.model.rule.RuleFactory;

import org.junit.Before;
import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameRulesTest {

    private GameState game;

    @Before
    public void newGame() {
        GameState.reset();
        game = GameState.getInstance();
        game.prepare(null);
    }

    @Test
    public void deckHasEveryCardOnceAndOnlyTheLastKingIsTheCup() {
        List<Card> cards = game.getCards();
        Set<String> distinct = new HashSet<String>();
        // Ends as the index of the last king in deck order; the loop below demands DRINK_CUP there
        // and nowhere else, so the three earlier kings must have another effect.
        int lastKing = -1;
        for (int i = 0; i < cards.size(); i++) {
            distinct.add(cards.get(i).getSymbol() + " " + cards.get(i).getValue());
            if (cards.get(i).getValue() == Card.Value.KOENIG) {
                lastKing = i;
            }
        }
        // 32 cards and 32 distinct symbol-value pairs together mean that no card is missing or
        // doubled.
        assertEquals(32, cards.size());
        assertEquals(32, distinct.size());
        for (int i = 0; i < cards.size(); i++) {
            assertEquals(i == lastKing, cards.get(i).getRule().getEffect() == Rule.RuleEffect.DRINK_CUP);
        }
    }

    @Test
    public void pullCardEndsTheGameAtTheFourthKing() {
        int kings = 0;
        while (kings < 4) {
            assertTrue(game.isGameRunning());
            if (game.pullCard().getValue() == Card.Value.KOENIG) {
                kings++;
            }
        }
        assertFalse(game.isGameRunning());
        assertTrue(game.isFinished());
    }

    @Test
    public void playersWrapAround() {
        Player anna = Player.getNewPlayer();
        Player ben = Player.getNewPlayer();
        Player carl = Player.getNewPlayer();
        game.addPlayer(anna);
        game.addPlayer(ben);
        game.addPlayer(carl);
        // The first call gives the first player added, and the fourth wraps back to Anna;
        // neighbours wrap too, so Carl precedes Anna and Anna follows Carl.
        assertSame(anna, game.nextPlayer());
        game.nextPlayer();
        assertSame(carl, game.nextPlayer());
        assertSame(anna, game.nextPlayer());
        assertSame(carl, game.getPreviousPlayer(anna));
        assertSame(anna, game.getFollowingPlayer(carl));
        assertSame(ben, game.getFollowingPlayer(anna));
    }

    @Test
    public void everyCardValueHasItsRule() {
        Rule.RuleEffect[] effects = {Rule.RuleEffect.DRINK_LEFT, Rule.RuleEffect.DRINK_RIGHT, Rule.RuleEffect.DRINK_CHOOSE,
                Rule.RuleEffect.DRINK_SELF, Rule.RuleEffect.MAKE_RULE, Rule.RuleEffect.QUESTIONMASTER,
                Rule.RuleEffect.FILL_CUP, Rule.RuleEffect.DRINK_ALL};
        for (Card.Value value : Card.Value.values()) {
            Rule rule = RuleFactory.createRule(value);
            // effects is indexed by ordinal, so it follows the declaration order of Card.Value;
            // the value's name is the failure message.
            assertEquals(value.name(), effects[value.ordinal()], rule.getEffect());
            // Resource id 0 is never valid on Android, so these check that each rule has a name, a
            // text and a short text.
            assertNotEquals(0, rule.getNameResID());
            assertNotEquals(0, rule.getTextResID());
            assertNotEquals(0, rule.getShortTextResID());
        }
    }
}
