/*
 * Holds a long b and a string c for later use with a connection or a pair, with a choosing the
 * case, and any a outside 0..2 runs the pair test.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection
import com.brightcove.player.model.Video

class j(@JvmField val b : Long, @JvmField val c : String, @JvmField val a : Int) : Function1<Any, Any> {

    /**
     * Takes the arguments in swapped order and fixes a at 3, the pair test.
     */
    constructor(c : String, b : Long) : this(b, c, 3)

    override fun invoke(p1 : Any) : Any = when (a) {
        0 -> WorkSpecDao_Impl.s(c, b, p1 as SQLiteConnection)
        1 -> WorkSpecDao_Impl.y(c, b, p1 as SQLiteConnection)
        2 -> WorkSpecDao_Impl.w(c, b, p1 as SQLiteConnection)
        else -> (p1 as Pair<*, *>).let {
            (it.first as Video).id == c && (it.second as Number).toLong() == b
        }
    }

}
