/*
 * Builds and launches Android share-sheet chooser intents for plain text and images, and rewrites
 * URLs before sharing by dropping the from query parameter and appending fixed utm values. The
 * launch helpers wrap the create helpers, or build the intent inline for the result variant. Every
 * launch catches any Exception and logs it under TAG with the function name, so callers get no
 * signal of failure.
 */
package app.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.createChooser
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import app.log.NetworkLogUtils.logError

object ShareUtils {
    private const val TAG = "ShareUtils"

    fun shareText(activity: Activity, title: String, text: String) {
        try {
            activity.startActivity(createTextShareIntent(title, text))
        } catch (e: Exception) {
            val msg = "fun[shareText]: $e"
            logError(TAG, msg)
        }
    }

    fun shareTextWithResult(
        callback: PendingIntent,
        resultLauncher: ActivityResultLauncher<Intent>,
        title: String?,
        text: String
    ) {
        try {
            // The chooser gets the callback's IntentSender, so the system reports the picked
            // target through that PendingIntent, while the launcher hands the chooser's activity
            // result to whoever registered it.
            resultLauncher.launch(
                createChooser(
                    Intent(ACTION_SEND).apply {
                        setType("text/plain")
                        putExtra(Intent.EXTRA_TEXT, text)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }, title, callback.intentSender
                )
            )
        } catch (e: Exception) {
            val msg = "fun[shareTextWithResult]: $e"
            logError(TAG, msg)
        }
    }

    fun shareImage(context: Context, uri: Uri?, title: String?, extra: String?) {
        try {
            context.startActivity(createImageShareIntent(uri, title, extra))
        } catch (e: Exception) {
            val msg = "fun[shareImage]: $e"
            logError(TAG, msg)
        }
    }

    fun createImageShareIntent(uri: Uri?, title: String?, extra: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Text is attached only when extra is non-null and non-empty, so null and "" both leave
        // EXTRA_TEXT unset.
        if (extra?.isNotEmpty() == true) intent.putExtra(Intent.EXTRA_TEXT, extra)

        return createChooser(
            intent.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }, title
        )
    }

    fun createTextShareIntent(title: String, text: String): Intent =
        createChooser(
            Intent(ACTION_SEND).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }, title
        )

    /** 去掉 from 参数并追加分享用的 utm 参数. */
    @JvmStatic
    fun addShareUtmParams(url: String): String {
        // Empty input is returned as is instead of being parsed.
        if (url.isEmpty()) {
            return url
        }
        val uri = Uri.parse(url)
        // The query is rebuilt from scratch: clearQuery drops every parameter while path and
        // fragment stay, then the kept names are re-appended with each name's values added
        // together, so interleaved names such as id=1&x=2&id=3 end up grouped by name.
        val builder = uri.buildUpon().clearQuery()
        val queryParameterNames = uri.queryParameterNames
        val kept = ArrayList<String>()
        for (name in queryParameterNames) {
            if (name != "from") {
                kept.add(name)
            }
        }
        for (name in kept) {
            val queryParameters = uri.getQueryParameters(name)
            if (queryParameters != null) {
                for (parameter in queryParameters) {
                    builder.appendQueryParameter(name, parameter)
                }
            }
        }
        // Example: a query of from=feed&id=3 becomes id=3&utm_medium=app&utm_source=android-share;
        // these two pairs are always appended last.
        builder.appendQueryParameter("utm_medium", "app")
        builder.appendQueryParameter("utm_source", "android-share")
        return builder.build().toString()
    }
}
