package com.selsadex.speechandroid;

/**
 * Told whether the text-to-speech engine started (SpeechManager.init).
 */
public interface SpeechInitializationCallback {
    void onSuccess();

    void onFail();
}
