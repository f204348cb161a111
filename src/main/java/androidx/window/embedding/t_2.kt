/*
 * Maps an integer selector to a value computed only when the instance is invoked, so one function
 * class can serve as many zero-argument initializers. Nothing is cached here, and each call to
 * invoke evaluates the chosen branch again. Branches return provider results, a dispatcher,
 * image-loading defaults, built lists, a disk cache under the temp directory, or Unit after a
 * reflective tweak.
 */
package androidx.window.embedding

import android.util.Log

import androidx.compose.material3.ButtonDefaults
import androidx.window.layout.WindowInfoTracker

import coil3.c0_2
import coil3.disk.a_2
import coil3.disk.n_2
import coil3.h0_2
import coil3.util.w

import io.grpc.internal.ab

import java.util.Arrays
import java.util.ServiceConfigurationError

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers

import okio.FileSystem

import news.provider.ProviderThunk

/** Deferred initializers, chosen by [a]. */
class t_2(@JvmField val a: Int) : () -> Any? {
  /**
   * The selector picks the branch at call time: for example, t_2(20)() yields
   * Dispatchers.Main.immediate. Any value outside 0..28, including a negative one, falls through
   * to the else branch.
   */
  override fun invoke(): Any? = when (a) {
    0 -> SafeActivityEmbeddingComponentProvider.p()
    1 -> SafeActivityEmbeddingComponentProvider.z()
    2 -> SafeActivityEmbeddingComponentProvider.i0()
    3 -> SafeActivityEmbeddingComponentProvider.G()
    4 -> SafeActivityEmbeddingComponentProvider.r()
    5 -> SafeActivityEmbeddingComponentProvider.Y()
    6 -> SafeActivityEmbeddingComponentProvider.m()
    7 -> SafeActivityEmbeddingComponentProvider.X()
    8 -> SafeActivityEmbeddingComponentProvider.D()
    9 -> SafeActivityEmbeddingComponentProvider.q()
    10 -> SafeActivityEmbeddingComponentProvider.B()
    11 -> SafeActivityEmbeddingComponentProvider.h0()
    12 -> SafeActivityEmbeddingComponentProvider.J()
    13 -> SafeActivityEmbeddingComponentProvider.f()
    14 -> SafeActivityEmbeddingComponentProvider.v()
    15 -> SafeActivityEmbeddingComponentProvider.W()
    16 -> SafeActivityEmbeddingComponentProvider.a0()
    17 -> WindowInfoTracker.a()
    18 -> {
      // Clears the default minimum button size via reflection
      val zero = 0.0f
      val result = runCatching {
        val minWidth = ButtonDefaults::class.java.getDeclaredField("MinWidth")
        minWidth.isAccessible = true
        minWidth.set(null, zero)
        val minHeight = ButtonDefaults::class.java.getDeclaredField("MinHeight")
        minHeight.isAccessible = true
        minHeight.set(null, zero)
      }
      // runCatching catches an exception from either field lookup or either set, so the error is
      // logged and the branch still returns Unit. If MinWidth succeeds and MinHeight then fails,
      // the width change stays in place.
      val error = result.exceptionOrNull()
      if (error != null) {
        Log.e("ComposeViewUtils",
            "\u8bbe\u7f6e\u6309\u94ae\u7684\u9ed8\u8ba4\u503c\u9519\u8bef\uff1a" + error)
      }
      Unit
    }
    19 -> -1
    20 -> Dispatchers.Main
        .immediate
    21 -> n_2.a()
    22 -> {
      // The pair list gets one entry per element of the sorted list, so its size always equals the
      // sorted size.
      val sorted = w.b().sortedWith(c0_2(0))
      val list = ArrayList<Pair<coil3.network.q, KClass<*>>>()
      val size = sorted.size
      var index = 0
      while (index < size) {
        sorted[index] as coil3.network.okhttp.internal.f
        list.add(coil3.network.q(ProviderThunk(28)) to h0_2::class)
        index++
      }
      list
    }
    23 -> {
      // Factory results are added in the order set by the comparator.
      val sorted = w.a().sortedWith(c0_2(1))
      val list = ArrayList<Any?>()
      val size = sorted.size
      var index = 0
      while (index < size) {
        list.add((sorted[index] as coil3.util.g).factory())
        index++
      }
      list
    }
    24 -> coil3.compose.e.Default
    25 -> coil3.compose.t_2.Default
    26 -> {
      val builder = a_2()
      // okio's div appends the path segment to the system temp directory, giving the cache its own
      // subfolder.
      builder.b(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.div("coil3_disk_cache"))
      builder.a()
    }
    27 -> coil3.network.f.DEFAULT
    28 -> coil3.network.h.UNCOORDINATED
    else -> {
      // A failure while building the list is rethrown as ServiceConfigurationError, with the
      // original throwable kept as its cause.
      val iterator = try {
        Arrays.asList(coil3.network.okhttp.internal.f()).iterator()
      } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
      }
      ab.l(iterator.asSequence().toList())
    }
  }
}
