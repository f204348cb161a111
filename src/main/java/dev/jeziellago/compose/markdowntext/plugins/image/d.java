/*
 * Holds the Context that the image plugin reads directly to start each coil request builder.
 */
package dev.jeziellago.compose.markdowntext.plugins.image;

import android.content.Context;

public final class d implements a_2 {
    final Context context;

    public d(Context context) {
        this.context = context;
    }
}
