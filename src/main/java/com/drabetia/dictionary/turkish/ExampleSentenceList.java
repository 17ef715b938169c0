/*
 * Immutable pair of an example sentence and its translation, set once in the constructor and only
 * read through the two getters afterwards.
 */
package com.drabetia.dictionary.turkish;

/**
 * One example sentence and its translation.
 */
public final class ExampleSentenceList {
    private final String sentence;
    private final String translation;

    /**
     * Neither argument is checked, so a null is stored and later returned unchanged.
     */
    public ExampleSentenceList(String sentence, String translation) {
        this.sentence = sentence;
        this.translation = translation;
    }

    public String getSentence() {
        return sentence;
    }

    public String getTranslation() {
        return translation;
    }
}
