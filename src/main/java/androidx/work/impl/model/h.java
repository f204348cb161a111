/*
 * Binds a string, a list and a WorkSpecDao_Impl at construction, then on each invoke hands all
 * three plus the given SQLiteConnection to K, L or M according to the selector and returns that
 * result.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class h implements Function1 {
    // Selects which query this function runs
    public final int a;
    public final String b;
    /**
     * Passed unchanged as the second argument to every helper.
     */
    public final List c;
    public final WorkSpecDao_Impl d;

    public h(String str, List list, WorkSpecDao_Impl workSpecDao_Impl, int i) {
        this.a = i;
        this.b = str;
        this.c = list;
        this.d = workSpecDao_Impl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                WorkSpecDao_Impl dao = this.d;
                return WorkSpecDao_Impl.K(this.b, this.c, dao, (SQLiteConnection) obj);
            }
            case 1: {
                WorkSpecDao_Impl dao = this.d;
                return WorkSpecDao_Impl.L(this.b, this.c, dao, (SQLiteConnection) obj);
            }
            // Any selector other than 0 or 1 runs M.
            default: {
                WorkSpecDao_Impl dao = this.d;
                return WorkSpecDao_Impl.M(this.b, this.c, dao, (SQLiteConnection) obj);
            }
        }
    }
}
