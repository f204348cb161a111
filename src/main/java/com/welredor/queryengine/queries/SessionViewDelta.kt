/*
 * Limits events to one session and buckets them by time window. lift keeps an event only when the
 * property at prop, as a string, equals the lift getter's session. It then stores liftQuery's
 * lifted state under a window bucket and that session key. interpret takes each bucket's entry for
 * the interpret getter's session and interprets it. It folds these entries with interpretQuery's
 * monoid and wraps the total in a SessionViewQueryState.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.state.CRDTGroup
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.StateNode
import com.welredor.queryengine.state.StatePayload
import kotlin.math.floor

internal class SessionViewDelta<P>(
  private val queries: Queries<P>,
  private val prop: List<String>,
  private val liftGetter: (QueryEffect) -> String,
  private val liftQuery: Query,
  private val windowSize: Int,
  private val interpretQuery: Query,
  private val interpretGetter: (QueryEffect) -> String,
) : QueryDelta {
  // Groups the lifted state by time window bucket and session id.
  @Suppress("UNCHECKED_CAST")
  override fun lift(propertyObject: PropertyObject, effect: QueryEffect): CRDTState? {
    val propString = queries.asString(propertyObject.getProperty(prop) as P)

    // Returns null when the property does not match the session or when liftQuery lifts nothing.
    return propString
      .takeIf { u -> u == liftGetter(effect) }
      ?.let { u -> liftQuery.delta.lift(propertyObject, effect)?.to(u) }
      ?.let { (s, uuid) ->
        val timestamp = queries.asNumberOrThrow(propertyObject.getProperty(queries.timePath)).toLong()

        // The bucket key is floor(timestamp / windowSize). For example, with windowSize 60,
        // timestamp 125 gives 2.083, which falls in bucket 2.0.
        CRDTState(
          StateNode(
            (s.state.value() as StateNode?)?.commands,
            StatePayload.NumberGroup(
              CRDTGroup.UniqueLimit(
                1,
                null,
                mapOf(Num.NFloat(floor(timestamp / windowSize.toDouble())) to CRDTState(mapOf(uuid.toString() to s.dropPrimitiveCommands())))
              )
            ),
            null
          )
        )
      }
  }

  /**
   * A null effect, a null state or a state that is not a limited group all end in a state with no
   * session and interpretQuery's identity.
   */
  override fun interpret(state: CRDTState?, effect: QueryEffect?): Any? =
    (
      if (effect == null) {
        null
      } else {
        state?.asUniqueLimitedGroup()?.let { limitedGroup ->
          val uuid = interpretGetter(effect)
          limitedGroup.group
            .mapNotNull { (_, state: CRDTState) -> state.asUnboundedGroup()?.value?.get(uuid.toString()) }
            .map { l ->
              interpretQuery.run { delta.interpret(l.withPrimitiveCommands((l.state.value() as StateNode?)?.commands), effect) }
            }
            .fold(interpretQuery.queryMonoid.identity) { acc, a ->
              interpretQuery.run { queryMonoid.append(acc, a) }
            }
            .let { i ->
              Queries.SessionViewQueryState(uuid, i)
            }
        }
      }
    ) ?: Queries.SessionViewQueryState(null, interpretQuery.queryMonoid.identity)
}
