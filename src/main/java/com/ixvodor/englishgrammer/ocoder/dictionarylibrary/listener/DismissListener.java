/*
 * Callback contract that hands a word to its implementer when invoked.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary.listener;

public interface DismissListener {
    void callback(String word);
}
