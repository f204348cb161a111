/*
 * Runs one of seven WorkSpecDao_Impl static helpers against a SQLiteConnection supplied when the
 * function is invoked, passing the string and DAO stored at construction. The selector picks the
 * helper, so one instance can be invoked repeatedly with different connections and always runs the
 * same query with the same string.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class g implements Function1 {
    // Selects which query this function runs
    public final int a;
    /**
     * First argument to every helper, passed unchanged.
     */
    public final String b;
    public final WorkSpecDao_Impl c;

    public g(String str, WorkSpecDao_Impl workSpecDao_Impl, int i) {
        this.a = i;
        this.b = str;
        this.c = workSpecDao_Impl;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.N(this.b, dao, (SQLiteConnection) obj);
            }
            case 1: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.G(this.b, dao, (SQLiteConnection) obj);
            }
            case 2: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.Q(this.b, dao, (SQLiteConnection) obj);
            }
            case 3: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.P(this.b, dao, (SQLiteConnection) obj);
            }
            case 4: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.J(this.b, dao, (SQLiteConnection) obj);
            }
            case 5: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.m(this.b, dao, (SQLiteConnection) obj);
            }
            // Selectors outside 0 to 5, negatives included, all run S.
            default: {
                WorkSpecDao_Impl dao = this.c;
                return WorkSpecDao_Impl.S(this.b, dao, (SQLiteConnection) obj);
            }
        }
    }
}
