/*
 * Wraps one captured object in a Function1 that forwards it, together with the call argument, to
 * one of three targets selected by the classId the caller supplies.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import androidx.navigation.NavDestination;
import androidx.navigation.internal.NavGraphImpl;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function1 {
	// Selects which captured call invoke() forwards to.
	public final int classId;
	public final Object captured;

	public c_2(Object captured, int classId) {
		this.classId = classId;
		this.captured = captured;
	}

	@Override
	public final Object invoke(Object argument) {
		int i = classId;
		Object obj = captured;
		// Cases 0 and 1 expect an Integer argument and pass it before the captured object; any
		// other classId expects a NavDestination and passes the captured object first.
		switch (i) {
			case 0:
				return LazyStaggeredGridIntervalContent.d((Integer) argument, obj);
			case 1:
				return LazyStaggeredGridIntervalContent.b((Integer) argument, obj);
			default: {
				NavDestination destination = (NavDestination) argument;
				return NavGraphImpl.b(obj, destination);
			}
		}
	}
}
