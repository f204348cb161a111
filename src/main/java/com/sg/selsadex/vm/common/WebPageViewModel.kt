/*
 * Holds the state of a screen that shows a web page in a WebView, and turns view events into state
 * changes through applyNewState. The orientation, error, title and navigation setters each change
 * only their own fields. updateUIDisplay also sets the activity's requested orientation and shows
 * or hides the bars. shareWebContent removes inapp parameters from the page URL, asks the page by
 * JavaScript for share metadata, logs a click event when metadata comes back, and passes the text
 * to ShareHelper.
 */
package com.sg.selsadex.vm.common

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.webkit.WebView

import androidx.compose.ui.a_2

import com.sg.brisarex.app.AppLog
import com.sg.brisarex.app.ShareHelper
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.firebase.AnalyticDataCreator
import com.sg.selsadex.core.analytic.firebase.FirebaseTracker
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticType
import com.sg.selsadex.core.analytic.firebase.usecase.ClickAction
import com.sg.selsadex.core.analytic.firebase.usecase.ClickCategory
import com.sg.selsadex.core.data.web.WebShareParamsInfo
import com.sg.selsadex.core.vm.ComposeViewModel
import com.sg.selsadex.core.vm.ViewState
import com.sg.selsadex.utils.view.ShareParamsCallback

class WebPageViewModel(
    private val context: Context,
    private val analyticDataCreator: AnalyticDataCreator,
    private val firebaseTracker: FirebaseTracker,
) : ComposeViewModel<WebPageState>() {

    override fun copyState(origin: WebPageState): WebPageState = origin.copy()

    /**
     * The title starts as the app name so the bar has text before the page reports its own title;
     * both navigation flags stay false until updateWebNavigatorState is called.
     */
    override fun createInitialState(): ViewState = WebPageState(
        webTitle = context.getString(R.string.app_name),
        url = a_2.f(),
        isTopBarVisible = true,
        isBottomBarVisible = true,
        isStatusBarVisible = false,
        isFullScreenLoading = false,
        isPullToRefreshLoading = false,
        isLandscape = true,
        canGoForward = false,
        canGoBackward = false,
        isPullToRefresh = false,
        webHasError = false,
    )

    fun setOrientation(isLandscape: Boolean) {
        applyNewState { this.isLandscape = isLandscape }
    }

    fun setWebHasError(hasError: Boolean) {
        applyNewState { webHasError = hasError }
    }

    fun setWebTitle(title: String?) {
        // Null or empty titles are dropped, so the last non-empty title, or the app name at first,
        // stays shown.
        if (title.isNullOrEmpty()) {
            return
        }

        applyNewState { webTitle = title }
    }

    // Update the UI display
    fun updateUIDisplay(isLandscape: Boolean, activity: Activity) {
        // The if-expression both updates the bars and yields the orientation to request, so the
        // bar state is applied before the assignment runs.
        activity.requestedOrientation = if (isLandscape) {
            applyNewState {
                isTopBarVisible = false
                isBottomBarVisible = true
                isStatusBarVisible = false
            }
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // Here the stored isLandscape flag, set by setOrientation, chooses between user
            // landscape and user portrait. This branch does not change that flag, so with the flag
            // true the activity still asks for a landscape orientation that the user can rotate.
            val lastOrientation = if (uiState.value.isLandscape) {
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            }
            applyNewState {
                isTopBarVisible = true
                isBottomBarVisible = false
                isStatusBarVisible = true
            }
            lastOrientation
        }
    }

    // Update the web navigation state
    fun updateWebNavigatorState(canGoForward: Boolean, canGoBackward: Boolean) {
        applyNewState {
            this.canGoForward = canGoForward
            this.canGoBackward = canGoBackward
        }
    }

    // Share the WebPage content
    fun shareWebContent(view: WebView) {
        // A WebView with no URL has nothing to share, so the call returns without opening a share
        // sheet.
        if (view.url.isNullOrEmpty()) {
            return
        }

        val title = uiState.value.webTitle
        val uri = Uri.parse(view.url)
        // Removes every inapp parameter, with its leading ampersand, from the raw query. For
        // a=1&inapp=x&b=2 this gives a=1&b=2, while inapp=x&b=2 gives &b=2, which trimStart turns
        // into b=2. With no query the value stays null.
        val queryString = uri.encodedQuery?.replace(Regex("&?inapp=[^&]*"), "")?.trimStart('?', '&')
        val cleanUrl = uri.buildUpon().clearQuery().encodedQuery(queryString).build().toString()
        // This is the default text, used when the page gives no metadata or the script call
        // throws. For the title News it is News, two spaces, then the clean URL; an empty title
        // leaves just the URL.
        var shareContent = "$title${"  ".takeIf { title.isNotEmpty() } ?: ""}$cleanUrl"

        try {
            // Runs when the script result arrives; a null param means the page gave no metadata,
            // and the default text is shared.
            val callback: (param: WebShareParamsInfo?) -> Unit = { param ->
                param?.also {
                    firebaseTracker.track(
                        type = AnalyticType.CLICK_EVENT,
                        data = with(analyticDataCreator) {
                            createEventData().apply {
                                setEventName(ClickAction.CLICK)
                                // Page metadata overrides the default category and action; a
                                // missing label is sent as empty.
                                setCategory(it.category ?: ClickCategory.SHARE_WEB_URL.value)
                                setAction(it.action ?: ClickAction.Share.value)
                                setLabel(it.label.orEmpty())
                            }
                        }
                    )
                    // With metadata, the text becomes title, space, description, space, URL. A
                    // non-null shareUrl (from og:url) replaces the clean URL, and empty parts
                    // still leave their spaces.
                    shareContent = title +
                            " " +
                            (
                                    it.description ?: ""
                                    ).takeIf { its -> its.isNotEmpty() }.orEmpty() + " " + (
                            it.shareUrl ?: cleanUrl
                            ).takeIf { its -> its.isNotEmpty() }.orEmpty()
                }
                ShareHelper.shareText(
                    view.context,
                    title,
                    shareContent
                )
            }

            // The script collects meta tags with property share:cn:<name> under <name>, og:url
            // under shareUrl and the description meta tag under description. It returns them as a
            // JSON object string, or null when none match.
            view.evaluateJavascript(
                """
    (function getShareParams() {
        let metaNodes = document.getElementsByTagName("meta");
        const regExp = RegExp(/^share:cn:(?<name>[a-zA-Z0-9_]+)$/);
        if (metaNodes.length > 0) {
          let metaMaps = new Map();
          for (let i = 0; i < metaNodes.length; i++) {
            let metaNode = metaNodes[i];
            if (metaNode.hasAttribute("property")) {
              let property = metaNode.getAttribute("property");
              let content = metaNode.content;
              if (property.match(regExp)) {
                let regArray = regExp.exec(property);
                if (
                  regArray != undefined &&
                  regArray != null &&
                  regArray.length > 0
                ) {
                  var name = regArray.groups["name"];
                  if (name == undefined || name == null || name === "")
                    continue;
                  metaMaps.set(name, content);
                }
              } else if (property == "og:url") {
                metaMaps.set("shareUrl", content);
              }
            } else if (
              metaNode.hasAttribute("name") &&
              metaNode.getAttribute("name") == "description"
            ) {
              metaMaps.set("description", metaNode.content);
            }
          }
          if (metaMaps.size > 0)
            return JSON.stringify(Object.fromEntries(metaMaps));
        }
        return null;
      })();
    """,
                ShareParamsCallback(callback)
            )
        } catch (exception: Exception) {
            // If starting the script throws, the default text is shared at once so the user still
            // gets a share sheet.
            AppLog.error("WebViewModel", exception)
            ShareHelper.shareText(
                view.context,
                title,
                shareContent
            )
        }
    }
}
