package coil3.svg

import android.content.Context
import coil3.decode.k
import coil3.decode.l_2
import coil3.request.q
import fetch.FetchedSource

/**
 * Decoder factory for SVG sources, matched by MIME type or by inspecting the source.
 */
class h : k {
    private val parser: e = e.DEFAULT
    private val density: (Context) -> Float = i_2.NO_DENSITY
    private val useViewBoundsAsIntrinsicSize: Boolean = true
    private val renderToBitmap: Boolean = true

    override fun a(result: FetchedSource, options: q): l_2? {
        // A source with another MIME type is still accepted if a_2.a recognises its content;
        // returning null declines it.
        if (result.mimeType != "image/svg+xml" && !a_2.a(result.source.source())) {
            return null
        }
        return i_2(result.source, options, parser, density, useViewBoundsAsIntrinsicSize, renderToBitmap)
    }
}
