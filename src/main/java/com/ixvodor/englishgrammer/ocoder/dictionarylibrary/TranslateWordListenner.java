/*
 * Callback that receives a tapped word to translate.
 */
package com.ixvodor.englishgrammer.ocoder.dictionarylibrary;

public interface TranslateWordListenner{
    void translateWord(String word);


}
