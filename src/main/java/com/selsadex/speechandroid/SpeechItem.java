package com.selsadex.speechandroid;

import java.util.Objects;

/**
 * One piece of text queued for reading; two items with the same title are the same item.
 */
public class SpeechItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpeechItem && Objects.equals(title, ((SpeechItem) other).title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(title);
    }
}
