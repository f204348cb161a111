/*
 * Hands each input, the stored predicate list and the shortCircuit flag to Predicates.boolLoopRun
 * and returns its answer.
 */
package com.welredor.queryengine.queries

internal class BoolLoop(
  private val fs: List<(p1: Any?) -> Boolean>,
  private val shortCircuit: Boolean
) : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean {
    return Predicates.boolLoopRun(fs, shortCircuit, p1)
  }
}
