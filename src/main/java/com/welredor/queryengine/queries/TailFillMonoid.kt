/*
 * Tops up the accumulator list to n elements from the tail of value; an accumulator already
 * holding n or more is returned unchanged.
 */
package com.welredor.queryengine.queries

class TailFillMonoid(
  override val identity: Any,
  private val n: Number
) : QueryMonoid {
  override fun append(acc: Any, value: Any): Any {
    val top = (value as List<Any>)
    val bot = (acc as List<Any>)

    return if (n.toInt() <= bot.size) {
      bot
    } else {
      // For example, with n 5, an accumulator of 3 and a value [a, b, c, d], this appends c and d.
      bot + top.takeLast(n.toInt() - bot.size)
    }
  }
}
