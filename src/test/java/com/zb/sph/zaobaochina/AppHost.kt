package com.zb.sph.zaobaochina

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import org.junit.Assume.assumeTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The host's part of a start under Robolectric, for the README's AppStart and the tests that start
 * the app: the backend stand-in on loopback, the manifest's content providers, a validated network,
 * the launcher activity, and reading and touching what is on screen.
 */
object AppHost {
    private val AGREE = listOf("同意", "Agree")
    private var backend: StandInBackend? = null

    /** Before the Application starts, so the app's API calls go to the loopback stand-in. */
    fun startBackend(): StandInBackend {
        // Hilt opens the ObjectBox store as the Application starts (README: Known limit).
        val arch = System.getProperty("os.arch")
        assumeTrue("no ObjectBox JVM library is served for $arch", arch == "amd64" || arch == "x86_64")
        return StandInBackend.start().also {
            backend = it
            System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, it.baseUrl())
        }
    }

    fun baseUrl(): String = backend!!.baseUrl()

    fun stopBackend() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend?.stop()
        backend = null
    }

    /** Starts the manifest's launcher activity as the device would. */
    fun launch(): ActivityScenario<Activity> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        startProviders(context)
        connectNetwork(context)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return ActivityScenario.launch<Activity>(launch).also { scenario ->
            // From here frames come with the clock (every 16 ms of looper time), so the app's
            // endless animations (the lists' loading header) let the looper go idle.
            scenario.onActivity {
                ShadowChoreographer.setPaused(true)
                ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
            }
        }
    }

    /** A first start into Home: the launcher, consent and the guide, then Home's user guide tapped away. */
    fun toHome(): ActivityScenario<Activity> = launch().also { scenario ->
        scenario.onActivity {
            settle()
            check(agreeAndFinishGuide()) { "no consent or guide: ${texts()}" }
            settle()
            if (tap(listOf("点击这里查看更多栏目"))) settle(5)
        }
    }

    /** A first start into the article [headline] opened from Home's first column, its one-time tip dismissed. */
    fun toArticle(headline: String = "中国：高铁观察 12"): ActivityScenario<Activity> = toHome().also { scenario ->
        scenario.onActivity {
            settle()
            check(click(listOf(headline))) { "no $headline on Home: ${texts()}" }
            settle()
            click(listOf("我知道了"))
            settle(5)
        }
    }

    /** A first start: agree to the privacy policy, then play the guide to its end, which opens Home. */
    fun agreeAndFinishGuide(): Boolean {
        if (!click(AGREE)) return false
        settle()
        if (!scrollToLastPage()) return false
        settle()
        return true
    }

    /** The host's part that Robolectric leaves out: the manifest's content providers start with the process. */
    private fun startProviders(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** The device's network: Robolectric's active network, validated (the stand-in answers on loopback). */
    private fun connectNetwork(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Runs the main looper for [steps] tenths of a second of app time while the stand-in answers. */
    fun settle(steps: Int = 60) {
        repeat(steps) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            layOut()
            Thread.sleep(50)
        }
    }

    /** The app's windows, bottom first: the activity's, then its dialogs'. */
    private fun windows(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    fun allNodes() = windows().flatMap { window ->
        composeRoots(window).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** How many semantics nodes the windows hold: a new page or dialog changes it. */
    fun nodeCount() = allNodes().size

    /** The texts and content descriptions on screen, in every window. */
    fun texts(): List<String> = allNodes().flatMap { node ->
        texts(node) + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }.filter { it.isNotBlank() }

    /** Clicks the first node whose text is one of [labels] (or its nearest clickable parent). */
    fun click(labels: List<String>): Boolean {
        val node = allNodes().firstOrNull { n -> texts(n).any { it in labels } } ?: return false
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        val action = target?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: return false
        println("== click: ${texts(node).joinToString()}")
        return action()
    }

    /** Scrolls the first pager on screen to its last page. */
    private fun scrollToLastPage(): Boolean {
        val pager = allNodes().firstOrNull {
            it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && it.config.getOrNull(SemanticsProperties.CollectionInfo) != null
        } ?: return false
        val pages = pager.config[SemanticsProperties.CollectionInfo].columnCount
        println("== scroll to page $pages of $pages")
        return pager.config[SemanticsActions.ScrollToIndex].action?.invoke(pages - 1) ?: false
    }

    /** Draws each window where it sits, dialogs over the activity, into target/start/[name].png. */
    fun screenshot(activity: Activity, name: String): File {
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows().filter { it.width > 0 && it.height > 0 }.forEach { window ->
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File(File("target/start").apply { mkdirs() }, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Clicks the clickable node whose centre lies nearest the point at [x], [y] (fractions of the screen), e.g. an unlabelled icon in a corner. */
    fun clickNear(x: Float, y: Float): Boolean {
        val screen = windows().first()
        val at = androidx.compose.ui.geometry.Offset(screen.width * x, screen.height * y)
        val node = allNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .minByOrNull { (it.boundsInWindow.center - at).getDistance() } ?: return false
        return node.config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /** The stand-in the app talks to, for what its other side does (a staff reply, a release). */
    fun backend(): StandInBackend = backend!!

    /** Types [text] into the first editable field on screen. */
    fun type(text: String): Boolean {
        val field = allNodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: return false
        return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) ?: false
    }

    /** Touches the middle of the first node whose text is one of [labels] (rows that take touches, not clicks). */
    fun tap(labels: List<String>): Boolean {
        for (root in windows().flatMap { composeRoots(it) }) {
            val node = nodes(root.semanticsOwner.unmergedRootSemanticsNode).firstOrNull { n -> texts(n).any { it in labels } } ?: continue
            val at = node.boundsInRoot.center
            val time = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                MotionEvent.obtain(time, time, action, at.x, at.y, 0).also { root.view.dispatchTouchEvent(it) }.recycle()
            }
            return true
        }
        return false
    }

    /** Presses the keyboard's action key (search, go, done) for the first text field on screen. */
    fun submit(): Boolean {
        val field = allNodes().firstOrNull { it.config.getOrNull(SemanticsActions.OnImeAction) != null } ?: return false
        println("== submit")
        return field.config[SemanticsActions.OnImeAction].action?.invoke() ?: false
    }

    /** Clicks the first node whose content description (an image's) is one of [labels], or its nearest clickable parent. */
    fun clickDescribed(labels: List<String>): Boolean {
        val node = allNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it in labels } }
        return generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action }?.invoke() ?: false
    }

    /** The WebViews in the app's windows; Robolectric's ShadowWebView shows what the app hands them. */
    fun webViews(): List<WebView> = views(WebView::class.java)

    /** Robolectric runs no script: sends [templates] what the article template's script sends once shown (TALifeCycle loading, then renderFinished), settling [steps] after each. */
    fun renderTemplates(templates: List<WebView> = webViews(), steps: Int = 60) {
        for (message in listOf("""{"methodName":"TALifeCycle","action":"loading","cbId":"article","cbName":""}""",
                """{"methodName":"TALifeCycle","action":"updateState","cbId":"article","cbName":"","param":{"state":"renderFinished"}}""")) {
            templates.forEach { (shadowOf(it).getJavascriptInterface("_zbnative") as WebJSObject?)?.postNative(message) }
            settle(steps)
        }
    }

    /** Clicks the [index]th node a user can click that shows no text or description (an icon button), in reading order. */
    fun clickIcon(index: Int): Boolean {
        val icons = allNodes().filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).isEmpty() && it.boundsInWindow.width > 0 &&
                it.config.getOrNull(SemanticsProperties.ContentDescription).isNullOrEmpty()
        }.sortedWith(compareBy({ it.boundsInWindow.top }, { it.boundsInWindow.left }))
        println("== icons: " + icons.map { it.boundsInWindow })
        return icons[index].config[SemanticsActions.OnClick].action?.invoke() ?: false
    }

    /** Scrolls the innermost vertical list on screen down to its end. */
    fun scrollToEnd(): Boolean {
        val list = allNodes().lastOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null } ?: return false
        println("== scroll to the end")
        return list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 100_000f) ?: false
    }

    /** Clicks the first clickable node after the one with text [label] (an icon with no text of its own beside it). */
    fun clickAfter(label: String): Boolean {
        val nodes = allNodes()
        val at = nodes.indexOfFirst { label in texts(it) }.takeIf { it >= 0 } ?: return false
        val action = nodes.drop(at + 1).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.action } ?: return false
        println("== click after: $label")
        return action()
    }

    /**
     * What a frame's draw pass does on a device: Compose lays out a change that only invalidated
     * its view (no requestLayout) in dispatchDraw, which Robolectric's windows never run.
     */
    private fun layOut() = windows().flatMap { composeRoots(it) }.filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }

    /** The views of [type] in the app's windows (a player inside a page or dialog). */
    fun <T : View> views(type: Class<T>): List<T> {
        fun find(view: View): List<T> = listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it)) } else emptyList()
        return windows().flatMap { find(it) }
    }

    /** Swipes the tallest list on screen down until a node whose test tag ends with [tag] shows, brings it to the list's middle and returns it. */
    fun scrollToTag(tag: String): SemanticsNode {
        fun list() = allNodes().filter { (it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.maxValue?.invoke() ?: 0f) > 0f }.maxBy { it.boundsInRoot.height }
        fun node() = allNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith(tag) == true }
        fun scroll(by: Float) = list().config[SemanticsActions.ScrollBy].action!!.invoke(0f, by).also { settle(5) }
        repeat(20) { if (node() == null) scroll(400f) }
        scroll(node()!!.boundsInRoot.center.y - list().boundsInRoot.center.y)
        return node()!!
    }

    /** Opens the Mine tab with a touch; a first opening taps Mine's user guide away (it covers the page). */
    fun toMine(): Boolean = tap(listOf("我的")).also { settle(); if (tap(listOf("我知道了"))) settle(5) }
}
