/*
 * Listener type with no methods, accepted by CustomEditText.setKeyImeChangeListener.
 */
package com.drabetia.dictionary.turkish;

public interface CustomEditText$KeyImeChange {

}
