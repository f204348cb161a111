package com.selsadex.speechandroid;

/**
 * Follows one reading of SpeechManager: started, done, or the text's language is not supported.
 */
public interface SpeechProgressListener {
    void onStart();

    void onDone();

    void onNotSupported();
}
