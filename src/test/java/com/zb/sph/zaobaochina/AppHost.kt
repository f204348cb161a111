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
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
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

    /** A first start into Home: the launcher, consent and the guide. */
    fun toHome(): ActivityScenario<Activity> = launch().also { scenario ->
        scenario.onActivity {
            settle()
            check(agreeAndFinishGuide()) { "no consent or guide: ${texts()}" }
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

    private fun allNodes() = windows().flatMap { window ->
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

    /** The views of [type] in the app's windows (a player inside a page or dialog). */
    fun <T : View> views(type: Class<T>): List<T> {
        fun find(view: View): List<T> = listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it)) } else emptyList()
        return windows().flatMap { find(it) }
    }
}
