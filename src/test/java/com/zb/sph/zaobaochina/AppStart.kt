package com.zb.sph.zaobaochina

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Canvas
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
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppStart).
 * Robolectric starts the manifest's launcher activity with the backend stand-in on loopback, lets
 * the app reach its first screens, prints the text on screen and writes a PNG of each screen to
 * target/start/.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class AppStart {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        startProviders(context)
        connectNetwork(context)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            scenario.onActivity { activity ->
                settle(activity)
                show(activity, "first-start")
                // A first start asks for consent; agreeing goes on to the app.
                if (click(activity, AGREE)) {
                    settle(activity)
                    show(activity, "after-consent")
                }
            }
        }
    }

    /** The host's part that Robolectric leaves out: the manifest's content providers start with the process. */
    private fun startProviders(context: android.content.Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** The device's network: Robolectric's active network, validated (the stand-in answers on loopback). */
    private fun connectNetwork(context: android.content.Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Runs the main looper for a few seconds of app time while the stand-in answers. */
    private fun settle(activity: Activity) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** The app's windows, bottom first: the activity's, then its dialogs'. */
    private fun windows(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    private fun show(activity: Activity, name: String) {
        println("== screen: $name (${activity.javaClass.simpleName})")
        windows().flatMap { texts(it) }.forEach { println("  $it") }
        // One picture of the screen: each window drawn where it sits, dialogs over the activity.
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
        val dir = File("target/start").apply { mkdirs() }
        val file = File(dir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun allNodes(root: View) = composeRoots(root).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(root: View): List<String> = allNodes(root).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }.filter { it.isNotBlank() }

    /** Clicks the first node whose text is one of [labels] (or its nearest clickable parent). */
    private fun click(activity: Activity, labels: List<String>): Boolean {
        val all = windows().flatMap { allNodes(it) }
        fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        val node = all.firstOrNull { n -> texts(n).any { it in labels } } ?: return false
        var target: SemanticsNode? = node
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        val action = target?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: return false
        println("== click: ${node.config.getOrNull(SemanticsProperties.Text)?.joinToString()}")
        return action()
    }

    companion object {
        private val AGREE = listOf("同意", "Agree")
        private lateinit var backend: StandInBackend

        // Before the Application starts, so the app's API calls go to the loopback stand-in.
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = StandInBackend.start()
            System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }
}
