/*
 * Immutable pair of an index word and an integer list id, fixed by the constructor and read
 * through two getters.
 */
package com.drabetia.dictionary.turkish;

public final class TermIndexList {
    private final int indexListId;
    private final String indexWord;

    public TermIndexList(String indexWord, int indexListId) {
        this.indexWord = indexWord;
        this.indexListId = indexListId;
    }

    public int getIndexListId() {
        return indexListId;
    }

    public String getIndexWord() {
        return indexWord;
    }
}
