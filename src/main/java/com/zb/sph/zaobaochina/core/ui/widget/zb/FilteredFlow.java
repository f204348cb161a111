/*
 * Wraps an upstream Flow so that collecting it routes each value through a FilteringCollector
 * built from the predicate and the downstream collector, where the filtering itself happens.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    final Function2 predicate;

    final Flow source;

    public FilteredFlow(Flow upstream, Function2 function2) {
        this.source = upstream;
        this.predicate = function2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.source.collect(new FilteringCollector(this.predicate, collector), continuation);
        // The suspension marker is passed through so the coroutine can resume later; any other
        // result means collection finished and is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
