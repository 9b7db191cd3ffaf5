/*
 * Turns a drawn card value into a Rule by looking it up in four static tables, one per Rule field,
 * all keyed by the same eight values. The tables are filled lazily on the first createRule call.
 * Each call returns a fresh Rule, so changing one Rule never touches the tables or other rules.
 */
package de.elneza.feuerkelch.model.rule;

import de.elneza.feuerkelch.R;
import de.elneza.feuerkelch.model.card.Card.Value;

import java.util.HashMap;

public class RuleFactory {
    public final static String playerSpacer = "#PLAYERNAME#";
    /**
     * These four maps must keep the same key set, since createRule reads all of them for one card
     * value.
     */
    private static HashMap<Value, Rule.RuleEffect> ruleeffects;
    private static HashMap<Value, Integer> ruleshorttexts;
    private static HashMap<Value, Integer> rulenames;
    private static HashMap<Value, Integer> ruletexts;

    /**
     * Assigns new maps before filling them, so a repeated call rebuilds the tables instead of
     * adding to old ones.
     */
    private static void initialize () {
        rulenames = new HashMap<>();
        ruletexts = new HashMap<>();
        ruleshorttexts = new HashMap<>();
        ruleeffects = new HashMap<>();
        rulenames.put(Value.ASS, R.string.wasserfall);
        ruletexts.put(Value.ASS, R.string.alle_m_ssen_trinken_ausnahmslos_jeder_);
        ruleshorttexts.put(Value.ASS, R.string.alle_m_ssen_trinken);
        ruleeffects.put(Value.ASS, Rule.RuleEffect.DRINK_ALL);

        rulenames.put(Value.KOENIG, R.string.bef_lle_den_feuerkelch);
        ruleshorttexts.put(Value.KOENIG, R.string.darf_den_feuerkelch_bef_llen);
        ruletexts.put(Value.KOENIG, R.string.fuelle_den_kelch);
        ruleeffects.put(Value.KOENIG, Rule.RuleEffect.FILL_CUP);

        rulenames.put(Value.DAME, R.string.questionmaster);
        ruleshorttexts.put(Value.DAME, R.string.ist_jetzt_questionmaster);
        ruletexts.put(Value.DAME, R.string.you_are_questionmaster);
        ruleeffects.put(Value.DAME, Rule.RuleEffect.QUESTIONMASTER);

        rulenames.put(Value.BUBE, R.string.neue_regel);
        ruleshorttexts.put(Value.BUBE, R.string._playername_stellt_eine_neue_regel_auf);
        ruletexts.put(Value.BUBE, R.string.stelle_eine_beliebige_neue_regel_auf_);
        ruleeffects.put(Value.BUBE, Rule.RuleEffect.MAKE_RULE);

        rulenames.put(Value.NUMMER10, R.string.selbst_trinken);
        ruleshorttexts.put(Value.NUMMER10, R.string.playername_muss_trinken);
        ruletexts.put(Value.NUMMER10, R.string.du_musst_selbst_trinken);
        ruleeffects.put(Value.NUMMER10, Rule.RuleEffect.DRINK_SELF);

        rulenames.put(Value.NUMMER9, R.string.w_hle_weise_);
        ruleshorttexts.put(Value.NUMMER9, R.string.playername_entscheidet_wer_trinkt);
        ruletexts.put(Value.NUMMER9, R.string.suche_dir_aus_wer_trinken_muss_);
        ruleeffects.put(Value.NUMMER9, Rule.RuleEffect.DRINK_CHOOSE);

        rulenames.put(Value.NUMMER8, R.string.nachfolger_trinkt);
        // NUMMER8 and NUMMER7 reuse the NUMMER10 short text; only their name, long text and effect
        // tell them apart.
        ruleshorttexts.put(Value.NUMMER8, R.string.playername_muss_trinken);
        ruletexts.put(Value.NUMMER8, R.string.der_n_chste_spieler);
        ruleeffects.put(Value.NUMMER8, Rule.RuleEffect.DRINK_RIGHT);

        rulenames.put(Value.NUMMER7, R.string.vorg_nger_trinkt);
        ruleshorttexts.put(Value.NUMMER7, R.string.playername_muss_trinken);
        ruletexts.put(Value.NUMMER7, R.string.mitspieler_in_reihenfolge_vor_dir_muss_trinken);
        ruleeffects.put(Value.NUMMER7, Rule.RuleEffect.DRINK_LEFT);
    }

    /**
     * Creates the rule for the given card.
     *
     * @param card value of the drawn card
     */
    public static Rule createRule(Value card) {
        Rule r = new Rule();
        // Checking rulenames alone is enough because initialize fills all four maps together.
        if (rulenames == null || rulenames.isEmpty()) {
            initialize();
        }
        // The card must be one of the eight mapped values: for any other, get returns null and
        // unboxing it into the int parameter throws NullPointerException. For example, Value.DAME
        // yields the questionmaster name and texts with effect QUESTIONMASTER.
        r.setNameResID(rulenames.get(card));
        r.setTextResID(ruletexts.get(card));
        r.setEffect(ruleeffects.get(card));
        r.setShortTextResID(ruleshorttexts.get(card));

        return r;
    }
}
