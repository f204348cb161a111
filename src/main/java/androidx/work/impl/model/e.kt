/*
 * One Function1 that either forwards a captured string and integer to a DAO helper chosen by mode,
 * together with an SQLiteConnection, or, for any other mode, retitles an ImageViewerUiState using
 * the integer as a zero-based image index.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection
import com.zb.sph.zaobaochina.ui.viewmodel.common.ImageViewerUiState

class e(@JvmField val b: String, @JvmField val c: Int, @JvmField val a: Int) : Function1<Any?, Any?> {

    /**
     * The secondary constructor takes the integer first and fixes mode 2.
     */
    constructor(c: Int, b: String) : this(b, c, 2)

    override fun invoke(sQLiteConnection: Any?): Any? {
        val mode = a
        val index = c
        val string = b
        when (mode) {
            0 -> return SystemIdInfoDao_Impl.a(string, index, sQLiteConnection as SQLiteConnection)
            1 -> return SystemIdInfoDao_Impl.d(string, index, sQLiteConnection as SQLiteConnection)
            2 -> return WorkSpecDao_Impl.f(string, index, sQLiteConnection as SQLiteConnection)
            3 -> return WorkSpecDao_Impl.A(string, index, sQLiteConnection as SQLiteConnection)
            else -> {
                val imageViewerUiState = sQLiteConnection as ImageViewerUiState
                val listC = imageViewerUiState.images
                // Append the 1-based position when there is more than one image
                val string2 = if (listC.size != 1) {
                    // Title T with index 0 and three images gives T (1/3); an empty list also
                    // takes this branch because its size is not 1, giving T (1/0).
                    String.format("%s (%d/%d)", string, index + 1, listC.size)
                } else {
                    string
                }
                return ImageViewerUiState.withTitle(imageViewerUiState, string2)
            }
        }
    }
}
