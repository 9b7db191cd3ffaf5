/*
 * Describes what one card does: an effect from RuleEffect plus Android string resource IDs for its
 * name, short text and full text, all set through setters.
 */
package de.elneza.feuerkelch.model.rule;

public class Rule {
    private RuleEffect effect;
    /**
     * The three resource IDs stay 0 and the effect stays null until their setters run.
     */
    private int shortTextResID;
    private int nameResID;
    private int textResID;

    public enum RuleEffect {
        DRINK_SELF, DRINK_LEFT, DRINK_RIGHT, DRINK_CHOOSE, DRINK_ALL, FILL_CUP, DRINK_CUP, QUESTIONMASTER, MAKE_RULE
    }

    public int getShortTextResID() {
        return shortTextResID;
    }

    public void setShortTextResID(int shortText) {
        this.shortTextResID = shortText;
    }

    public RuleEffect getEffect() {
        return effect;
    }

    public void setEffect(RuleEffect effect) {
        this.effect = effect;
    }

    public int getTextResID() {
        return textResID;
    }

    public void setTextResID(int text) {
        this.textResID = text;
    }

    public int getNameResID() {
        return nameResID;
    }

    public void setNameResID(int name) {
        this.nameResID = name;
    }
}
