/*
 * Binds a WorkSpecDao_Impl and a SQLiteConnection at construction, and on invoke passes both with
 * the supplied ArrayMap to q for selector 0 or to n otherwise, returning its result.
 */
package androidx.work.impl.model;

import androidx.collection.ArrayMap;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class k implements Function1 {
    // Selects which query this function runs
    public final int a;
    public final WorkSpecDao_Impl b;
    /**
     * Unlike the invoke argument, the connection is fixed here, so each call reuses it while the
     * map varies.
     */
    public final SQLiteConnection c;

    public k(WorkSpecDao_Impl workSpecDao_Impl, SQLiteConnection connection, int i) {
        this.a = i;
        this.b = workSpecDao_Impl;
        this.c = connection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                SQLiteConnection conn = this.c;
                return WorkSpecDao_Impl.q(this.b, conn, (ArrayMap) obj);
            }
            default: {
                SQLiteConnection conn = this.c;
                return WorkSpecDao_Impl.n(this.b, conn, (ArrayMap) obj);
            }
        }
    }
}
