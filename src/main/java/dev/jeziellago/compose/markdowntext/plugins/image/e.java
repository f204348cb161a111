/*
 * An empty final class with no members.
 */
package dev.jeziellago.compose.markdowntext.plugins.image;

public final class e {
}
