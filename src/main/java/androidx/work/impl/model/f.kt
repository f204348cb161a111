/*
 * Wraps many unrelated one-argument operations in one function object, with the integer a, fixed
 * at construction, choosing the operation. invoke casts its argument to the type that case needs,
 * so the wrong type throws ClassCastException. Any a outside 0..28 takes the last branch, which
 * copies an AudioPlayerUiState with isVoicePlaying set to false.
 */
package androidx.work.impl.model

import android.content.Context
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.material3.SheetValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.datastore.core.CorruptionException
import androidx.sqlite.SQLiteConnection
import androidx.work.impl.utils.PreferenceUtils
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.king.ultraswiperefresh.indicator.ProgressIndicatorKt
import com.king.ultraswiperefresh.indicator.SwipeRefreshIndicatorKt
import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUiState

class f(@JvmField val a : Int) : Function1<Any, Any> {

    /**
     * Cases 19 to 24 cast to KeyframesSpecConfig<Float>, but the Float type argument is erased at
     * runtime, so only the raw class is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1 : Any) : Any = when(a) {
        0 -> WorkProgressDao_Impl.c(p1 as SQLiteConnection)
        1 -> WorkSpecDao_Impl.x(p1 as SQLiteConnection)
        2 -> WorkSpecDao_Impl.c(p1 as SQLiteConnection)
        3 -> WorkSpecDao_Impl.H(p1 as SQLiteConnection)
        4 -> WorkSpecDao_Impl.E(p1 as SQLiteConnection)
        5 -> WorkSpecDao_Impl.a(p1 as SQLiteConnection)
        6 -> WorkSpecDao_Impl.z(p1 as SQLiteConnection)
        7 -> WorkSpecDao_Impl.l(p1 as SQLiteConnection)
        8 -> WorkSpecDao_Impl.B(p1 as SQLiteConnection)
        9 -> WorkSpecDao_Impl.i(p1 as SQLiteConnection)
        10 -> WorkSpecDao_Impl.v(p1 as SQLiteConnection)
        11 -> PreferenceUtils.a(p1 as Long)
        // Cases 12 and 13 return the string argument unchanged, and case 14 likewise returns its
        // argument after the cast.
        12 -> p1 as String
        13 -> p1 as String
        14 -> p1 as coil3.compose.l_2
        // The context is only type-checked, and the result is 1f for any context.
        15 -> (p1 as Context).let { 1f }
        // Returns the display density as a Float, the scale from dp to pixels.
        16 -> (p1 as Context).resources.displayMetrics.density
        17 -> FirebaseSessionsComponent.MainModule.c(p1 as CorruptionException)
        18 -> ProgressIndicatorKt.f(p1 as SemanticsPropertyReceiver)
        19 -> ProgressIndicatorKt.b(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
        20 -> ProgressIndicatorKt.g(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
        21 -> ProgressIndicatorKt.i(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
        22 -> ProgressIndicatorKt.n(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
        23 -> ProgressIndicatorKt.e(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
        24 -> ProgressIndicatorKt.t(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)
        25 -> SwipeRefreshIndicatorKt.f(p1 as SemanticsPropertyReceiver)
        // Returns true whatever the sheet value is.
        26 -> (p1 as SheetValue).let { true }
        // With only a color given, drawCircle uses the scope's default radius, half the smaller
        // side, and centers on the draw area, and the case returns Unit.
        27 -> (p1 as DrawScope).drawCircle(Color.White.copy(alpha = 0.1f))
        28 -> (p1 as AudioPlayerUiState).copy(isBufferedState = true)
        else -> (p1 as AudioPlayerUiState).copy(isVoicePlaying = false)
    }

}
