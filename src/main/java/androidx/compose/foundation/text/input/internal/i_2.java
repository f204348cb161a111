/*
 * Writes the locale list into EditorInfo.hintLocales, a field the platform added in API level 24.
 */
package androidx.compose.foundation.text.input.internal;

import android.os.LocaleList;
import android.view.inputmethod.EditorInfo;

public final class i_2 {
    public static void setHintLocales(EditorInfo editorInfo, LocaleList localeList) {
        editorInfo.hintLocales = localeList;
    }
}
