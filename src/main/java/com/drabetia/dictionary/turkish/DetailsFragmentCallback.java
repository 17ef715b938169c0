package com.drabetia.dictionary.turkish;

/**
 * Holds the DetailsFragment whose online translation HistoryTask (task 4) records in the history,
 * the translation cache and the word collection.
 */
final class DetailsFragmentCallback {
    final DetailsFragment owner;

    public DetailsFragmentCallback(DetailsFragment owner) {
        this.owner = owner;
    }
}
