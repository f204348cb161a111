/*
 * Getter function that returns the effect's current session string.
 */
package com.welredor.queryengine.queries

internal object CurrentSessionGetter : (QueryEffect) -> String {
  override fun invoke(effect: QueryEffect): String = effect.currentSession
}
