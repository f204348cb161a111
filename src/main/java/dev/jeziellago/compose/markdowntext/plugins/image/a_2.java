/*
 * An empty marker interface; the image plugin types its store field with it and casts that store
 * back to d.
 */
package dev.jeziellago.compose.markdowntext.plugins.image;

public interface a_2 {}
