/*
 * A stateless measure policy that ignores its children and reports the smallest size the incoming
 * constraints allow, placing nothing; the intrinsic size queries go straight to the base class.
 */
package compose.painter;

import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;


import java.util.List;

public final class EmptyMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    /**
     * Shared single instance; the policy has no fields, so one object can serve any number of
     * layouts.
     */
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    /**
     * All four intrinsic overrides add no logic and return whatever the base class computes.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long constraints) {
        // Sizes the layout to the minimum width and height unpacked from the constraints, with no
        // alignment lines and a placement block that places nothing, so the children in list are
        // never measured; min constraints of 0x0 give a 0x0 layout.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaConstraints.getMinWidth_impl(constraints), com.zb.sph.zaobaochina.core.compose.JavaConstraints.getMinHeight_impl(constraints), java.util.Collections.emptyMap(), placementScope -> kotlin.Unit.INSTANCE);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, height);
    }
}
