/*
 * Turns a CRDTState tree into compact JSON. toSimple maps each state to an error string, null, or,
 * for a value, an array made of an optional command string for its primitive operations followed
 * by the payload's parts. A group payload contributes a group code, a key or limit, and an object
 * of nested states, built by calling toSimple again. toJson then runs clean over the result, which
 * collapses empty arrays to null, unwraps one-element arrays and drops null object fields.
 */
package com.welredor.queryengine.state

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object Serialize {

  /**
   * Null fields are removed before their values are cleaned, so a field holding an empty array
   * becomes null but stays in the object. One-element arrays unwrap recursively, so [[5]] becomes
   * 5.
   */
  private fun clean(element: JsonElement): JsonElement =
    when {
      element is JsonArray && element.isEmpty() -> JsonNull
      element is JsonArray && element.size == 1 -> {
        clean(element[0])
      }
      element is JsonArray -> JsonArray(
        element.map(::clean)
      )
      element is JsonObject -> JsonObject(
        element
          .filterValues { it !is JsonNull }
          .mapValues { clean(it.value) }
      )
      else -> element
    }

  @JvmStatic
  fun toJson(c: CRDTState): JsonElement =
    clean(toSimple(c))

  /**
   * Gives one lambda per group kind, in the order unbounded, windowed, unique limit, count limit.
   */
  private fun <T, K : Comparable<K>> CRDTGroup<K>.fold(
    unbounded: (CRDTGroup.Unbounded<K>) -> T,
    windowed: (CRDTGroup.Windowed<K>) -> T,
    uniqueLimit: (CRDTGroup.UniqueLimit<K>) -> T,
    countLimit: (CRDTGroup.CountLimit<K>) -> T
  ): T {
    return when (val group = this) {
      is CRDTGroup.Unbounded -> unbounded(group)
      is CRDTGroup.Windowed -> windowed(group)
      is CRDTGroup.UniqueLimit -> uniqueLimit(group)
      is CRDTGroup.CountLimit -> countLimit(group)
    }
  }

  /**
   * Example: a UniqueLimit with n = 3 gives "u3" and with n = 1 gives "u". Unbounded gives null,
   * so listOfNotNull in the translators leaves it out.
   */
  private fun <K : Comparable<K>> CRDTGroup<K>.groupCommand(): JsonElement? =
    fold(
      { null }, // Unbounded
      { JsonPrimitive("w") }, // Windowed - no arg
      {
        // UniqueLimit - the count is only written when it is not 1
        JsonPrimitive("u" + (if (it.n != 1) it.n.toString() else ""))
      },
      {
        // CountLimit - the count is only written when it is not 1
        JsonPrimitive("x" + (if (it.n != 1) it.n.toString() else ""))
      }
    )

  fun toSimple(c: CRDTState): JsonElement =
    when (val crdt = c.state) {
      is ExtendedAlgebra.Error -> JsonPrimitive(crdt.error)
      is ExtendedAlgebra.Null -> JsonNull
      is ExtendedAlgebra.Value -> serializePayload(crdt.v)
    }

  fun stringify(n: Num): String =
    n.number.toString()

  private fun translatePayload(n: StatePayload): List<JsonElement> =
    when (n) {
      is StatePayload.NumberGroup -> n.value.translateNumberGroup()
      is StatePayload.StringGroup -> n.value.translateStringGroup()
      is StatePayload.Tuple -> n.value.map {
        when (it) {
          is ExtendedAlgebra.Null -> JsonNull
          is ExtendedAlgebra.Error -> JsonPrimitive(it.error)
          is ExtendedAlgebra.Value -> serializeNum(it.v)
        }
      }
    }

  /**
   * An Unbounded group yields only its object, so the payload array has one element. With no
   * commands, clean then unwraps it to the bare object. A missing key or limit is written as an
   * empty string.
   */
  private fun CRDTGroup<String>.translateStringGroup(): List<JsonElement> {
    return listOfNotNull(
      groupCommand(),
      fold(
        { null },
        { JsonPrimitive(it.key ?: "") },
        { JsonPrimitive(it.limit ?: "") },
        { JsonPrimitive(it.limit ?: "") }
      ),
      fold(
        { JsonObject(it.value.mapValues { v -> toSimple(v.value) }) },
        { JsonObject(it.group.mapValues { v -> toSimple(v.value) }) },
        { JsonObject(it.group.mapValues { v -> toSimple(v.value) }) },
        { JsonObject(it.group.mapValues { v -> toSimple(v.value) }) }
      )
    )
  }

  /**
   * A missing key or limit becomes JSON null here. Keys are turned into strings with stringify,
   * and if two keys print the same, mapKeys keeps the later entry.
   */
  private fun CRDTGroup<Num>.translateNumberGroup(): List<JsonElement> {
    return listOfNotNull(
      groupCommand(),
      fold(
        { null },
        { JsonPrimitive(it.key?.number) },
        { JsonPrimitive(it.limit?.number) },
        { JsonPrimitive(it.limit?.number) }
      ),
      fold(
        { JsonObject(it.value.mapKeys { k -> stringify(k.key) }.mapValues { v -> toSimple(v.value) }) },
        { JsonObject(it.group.mapKeys { k -> stringify(k.key) }.mapValues { v -> toSimple(v.value) }) },
        { JsonObject(it.group.mapKeys { k -> stringify(k.key) }.mapValues { v -> toSimple(v.value) }) },
        { JsonObject(it.group.mapKeys { k -> stringify(k.key) }.mapValues { v -> toSimple(v.value) }) }
      )
    )
  }

  /**
   * Example: an Add with bound 10 and n = 2 prints "b10p2", and a Max with n = 1 prints "v". Only
   * Add and Mul carry a bound.
   */
  private fun printOne(p: PrimitiveOperation): String {
    val bound = when (p) {
      is PrimitiveOperation.Add -> p.bound
      is PrimitiveOperation.Mul -> p.bound
      else -> null
    }
    val op = p.printOp()

    val prefix = if (bound != null) "b" + stringify(bound) else ""
    return when (p.n) {
      1 -> "$prefix$op"
      else -> "$prefix$op${p.n}"
    }
  }

  private fun PrimitiveOperation.printOp(): Char =
    when (this) {
      is PrimitiveOperation.Add -> 'p'
      is PrimitiveOperation.Max -> 'v'
      is PrimitiveOperation.Min -> 'n'
      is PrimitiveOperation.Mul -> 'm'
    }

  /**
   * Codes are joined with no separator, so [Add n=1, Max n=3] becomes "pv3".
   */
  private fun printPrimitiveCommands(c: List<PrimitiveOperation>): String {
    return c.joinToString(separator = "", transform = ::printOne)
  }

  /**
   * When commands is non-null, the command string is the first array element, even for an empty
   * list, which prints as "".
   */
  private fun serializePayload(node: StateNode): JsonElement {
    val base = translatePayload(node.payload)
    return JsonArray(
      node.commands
        ?.let {
          listOf(JsonPrimitive(printPrimitiveCommands(it))) + base
        } ?: base
    )
  }

  private fun serializeNum(n: Num): JsonElement =
    JsonPrimitive(n.number)
}
