package com.welredor.queryengine.queries

// Converts an accumulator of: List<A>
// into a reduced accumulator of: List<A> bounded by number 'n'
class TakeLastMonoid(
  override val identity: Any,
  private val n: Number
) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any {
    val ss = (acc as List<*>) + (value as List<*>)
    // Keeps the last n of acc followed by value, e.g. n=2: [a,b]+[c] gives [b,c].
    return ss.takeLast(n.toInt())
  }
}
