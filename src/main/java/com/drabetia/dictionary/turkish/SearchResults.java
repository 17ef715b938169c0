package com.drabetia.dictionary.turkish;

import java.util.ArrayList;

/**
 * A labelled group of result rows shown in the search list: "suggest" (dictionary headwords),
 * "cache" (online translations kept in the cache) or "history". lang is the source the group came
 * from, as SearchFragment passes it with the list: -1 search results, -2 history.
 */
public final class SearchResults {
    private final int lang;
    private final String label;
    private final ArrayList<SearchResultList> list;

    public SearchResults(String label, ArrayList<SearchResultList> list) {
        this(-1, label, list);
    }

    public SearchResults(int lang, String label, ArrayList<SearchResultList> list) {
        this.lang = lang;
        this.label = label;
        this.list = list;
    }

    public int getLang() {
        return lang;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<SearchResultList> getList() {
        return list;
    }
}
