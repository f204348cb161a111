/*
 * Routes a value delivered to a ValueCallback according to a selector fixed at construction.
 * Selectors 0 to 3 cast the value to Void or Throwable and pass it, with the held prerender
 * callback, to one of four WebViewProviderAdapter helpers. Any other selector treats the value as
 * a string, trims surrounding double quotes, rewrites it through StringsKt.I, and parses the text
 * with Gson into the type reported by the type-token object. It then invokes the held function
 * with the parsed object or null.
 */
package androidx.webkit.internal;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderOperationCallback;

import com.google.gson.GsonBuilder;
import com.zb.sph.zaobaochina.utils.web.JavascriptExecutor$getMetaShareParams$lambda$0$$inlined$toJsonObject$default$1;

import app.util.AppLogger;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class b_2 implements ValueCallback {
    // Selects which call this callback makes
    public final int a;
    public final Object b;

    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        int i = this.a;
        Object target = this.b;
        switch (i) {
            case 0:
                // Cases 0 and 2 cast the value to Void and cases 1 and 3 to Throwable; a value of
                // another type raises ClassCastException.
                WebViewProviderAdapter.c((PrerenderOperationCallback) target, (Void) obj);
                return;
            case 1:
                WebViewProviderAdapter.a((PrerenderOperationCallback) target, (Throwable) obj);
                return;
            case 2:
                WebViewProviderAdapter.b((PrerenderOperationCallback) target, (Void) obj);
                return;
            case 3:
                WebViewProviderAdapter.d((PrerenderOperationCallback) target, (Throwable) obj);
                return;
            default:
                String str = (String) obj;
                Object result = null;
                // A null or empty string skips trimming and parsing, and the function receives
                // null at the end of this case.
                if (str != null && str.length() != 0) {
                    char[] chars = {'\"'};
                    // Strip leading and trailing quote characters
                    int start = 0;
                    int end = str.length() - 1;
                    boolean startFound = false;
                    // Two phases: start advances while characters match, and after the first
                    // non-match end steps back until a character fails to match. For quote, brace,
                    // brace, quote, start stops at 1 and end at 2, leaving the two braces; if
                    // every character matches, start passes end and the text becomes empty.
                    while (start <= end) {
                        boolean match = ArraysKt.i(chars, str.charAt(!startFound ? start : end));
                        if (!startFound) {
                            if (!match) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else {
                            if (!match) {
                                break;
                            }
                            end--;
                        }
                    }
                    String unescaped = StringsKt.I(str.subSequence(start, end + 1).toString(), "\\\"", "\"");
                    try {
                        // When this length test fails, no parse happens and result stays null.
                        if (StringsKt.f0(unescaped).toString().length() != 0) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.serializeNulls();
                            result = gsonBuilder.create().fromJson(unescaped, new JavascriptExecutor$getMetaShareParams$lambda$0$$inlined$toJsonObject$default$1().getType());
                        }
                    } catch (Exception e) {
                        AppLogger.d("GsonUtils", e);
                    }
                    ((androidx.activity.compose.a_2) target).invoke(result);
                    return;
                }
                ((androidx.activity.compose.a_2) target).invoke(null);
                return;
        }
    }
}
