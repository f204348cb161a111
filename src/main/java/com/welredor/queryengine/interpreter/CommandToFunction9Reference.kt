/*
 * Bound callable that passes its two arguments to allPredicates on the Predicates instance given
 * at construction and returns the predicate function that call builds.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.queries.Predicates
import com.welredor.queryengine.queries.PropertyIdentifier
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to [Predicates.allPredicates] bound to a [Predicates] instance.
 */
internal class CommandToFunction9Reference(
    receiver: Predicates,
) : FunctionReferenceImpl(
    2,
    receiver,
    Predicates::class.java,
    "allPredicates",
    "allPredicates-1ah8FJ8(Ljava/util/List;Ljava/util/List;)Lkotlin/jvm/functions/Function1;",
    0
), Function2<PropertyIdentifier, List<out Any?>, Function1<*, *>> {

    /**
     * The arity of 2 passed to the superclass matches these two parameters, and the cast of
     * receiver holds because the constructor accepts only Predicates.
     */
    override fun invoke(identifiers: PropertyIdentifier, values: List<out Any?>): Function1<*, *> {
        return (this.receiver as Predicates).allPredicates(identifiers, values)
    }
}
