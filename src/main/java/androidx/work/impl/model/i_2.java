/*
 * Binds a WorkSpecDao_Impl and a WorkSpec, then on invoke passes both with the given
 * SQLiteConnection to b when the selector is 0, or to t for any other selector, returning that
 * result.
 */
package androidx.work.impl.model;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class i_2 implements Function1 {
    // Selects which write this function runs
    public final int a;
    public final WorkSpecDao_Impl b;
    /**
     * The same spec object is used for every invocation of this instance.
     */
    public final WorkSpec c;

    public i_2(WorkSpecDao_Impl workSpecDao_Impl, WorkSpec workSpec, int i) {
        this.a = i;
        this.b = workSpecDao_Impl;
        this.c = workSpec;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0: {
                WorkSpec spec = this.c;
                return WorkSpecDao_Impl.b(this.b, spec, (SQLiteConnection) obj);
            }
            default: {
                WorkSpec spec = this.c;
                return WorkSpecDao_Impl.t(this.b, spec, (SQLiteConnection) obj);
            }
        }
    }
}
