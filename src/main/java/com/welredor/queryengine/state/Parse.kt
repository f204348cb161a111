/*
 * Converts kotlinx JSON into CRDTState trees. toCRDTState first flattens nested arrays into one
 * list of leaves. readArray then picks a shape from the list's length and from whether its leading
 * strings parse as primitive commands (letters p, m, n, v, with optional 'b' bounds) or as group
 * commands (w, uN, xN). Object values are converted recursively through toCRDTState, so nesting is
 * carried by objects, not arrays. Bad tuple elements and cutoffs become ExtendedAlgebra.Error
 * values, while malformed numbers or group counts throw.
 */
package com.welredor.queryengine.state

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlin.jvm.JvmStatic
import kotlin.math.pow

object Parse {
  /**
   * Sizes the list to the exact leaf count first, so filling it never grows the backing array.
   */
  private fun flattenArrays(i: JsonElement): List<JsonElement> =
    ArrayList<JsonElement>(arraySize(i)).also { flattenInto(it, i) }

  /**
   * Counts non-array leaves at any depth, and an empty array adds 0: [1,[2,[]],3] gives 3.
   */
  private fun arraySize(i: JsonElement): Int =
    if (i is JsonArray) {
      var ii = 0
      var s = 0
      while (ii < i.size) {
        s += arraySize(i[ii])
        ii++
      }
      s
    } else 1

  /**
   * Appends leaves depth-first in source order, so [1,[2,3],"p"] becomes 1, 2, 3, "p".
   */
  private fun flattenInto(out: ArrayList<JsonElement>, i: JsonElement) {
    if (i is JsonArray) {
      var ii = 0
      while (ii < i.size) {
        flattenInto(out, i[ii])
        ii++
      }
    } else {
      out.add(i)
    }
  }

  /**
   * Booleans and numbers alike are non-string primitives and go through parseNum, which throws
   * NumberFormatException when the content reads as neither a Long nor a Double.
   */
  private fun <T> fold(
    i: JsonElement,
    ifNull: () -> T,
    ifString: (String) -> T,
    ifValue: (Num) -> T,
    ifArray: (JsonArray) -> T,
    ifObject: (JsonObject) -> T,
  ): T =
    when (i) {
      JsonNull -> ifNull()
      is JsonObject -> ifObject(i)
      is JsonArray -> ifArray(i)
      is JsonPrimitive ->
        if (i.isString) {
          ifString(i.content)
        } else {
          ifValue(parseNum(i.content))
        }
    }

  /** Try to parse a combination of value and group commands */
  private fun fromCutoff(
    prim: PrimitiveCommands?,
    command: String,
    u: JsonElement,
    i: JsonObject,
  ): ExtendedAlgebra<StateNode> =
    fold(
      u,
      ifNull = { ExtendedAlgebra.Value(parseGroup(null, prim, command, i, MkGroup.MkNumberGroup)) },
      ifValue = { ExtendedAlgebra.Value(parseGroup(it, prim, command, i, MkGroup.MkNumberGroup)) },
      ifArray = { ExtendedAlgebra.Error("{bad cutoff}") },
      ifObject = { ExtendedAlgebra.Error("{bad cutoff}") },
      ifString = { ExtendedAlgebra.Value(parseGroup(it, prim, command, i, MkGroup.MkStringGroup)) }
    )

  /**
   * Java-facing entry point; exceptions from parseNum, toInt or parseGroup propagate to the
   * caller.
   */
  @JvmStatic
  fun fromJsonElementOrThrow(i: JsonElement): CRDTState =
    i.toCRDTState()

  /**
   * Lets parseGroup build string-keyed or number-keyed groups with the same command logic, chosen
   * by the cutoff's JSON kind.
   */
  interface MkGroup<K> {
    fun windowed(key: K, conf: JsonObject) : StatePayload
    fun countLimit(count: Int, key: K, conf: JsonObject) : StatePayload
    fun uniqueLimit(count: Int, key: K, conf: JsonObject): StatePayload

    object MkStringGroup : MkGroup<String> {
      override fun windowed(key: String, conf: JsonObject): StatePayload =
        StatePayload.StringGroup(CRDTGroup.Windowed(key, conf.mapValues { (_, json) -> json.toCRDTState() }))
      override fun countLimit(count: Int, key: String, conf: JsonObject): StatePayload =
        StatePayload.StringGroup(CRDTGroup.CountLimit(count, key, conf.mapValues { (_, json) -> json.toCRDTState() }))
      override fun uniqueLimit(count: Int, key: String, conf: JsonObject): StatePayload =
        StatePayload.StringGroup(CRDTGroup.UniqueLimit(count, key, conf.mapValues { (_, json) -> json.toCRDTState() }))
    }

    // Config values are converted before readKeys runs, so entries whose keys are dropped are
    // still converted.
    object MkNumberGroup : MkGroup<Num?> {
      // Keeps only keys made of digits and dots, parsed as numbers
      private fun <A> Map<String, A>.readKeys(): Map<Num, A> =
        mapNotNull { (k, v) ->
          if (k.all { (it == '.') || it.isDigit() }) parseNum(k) to v else null
        }.toMap(HashMap<Num, A>(size, 1.0f))
      override fun windowed(key: Num?, conf: JsonObject): StatePayload =
        StatePayload.NumberGroup(CRDTGroup.Windowed(key, conf.mapValues { (_, json) -> json.toCRDTState() }.readKeys()))
      override fun countLimit(count: Int, key: Num?, conf: JsonObject): StatePayload =
        StatePayload.NumberGroup(CRDTGroup.CountLimit(count, key, conf.mapValues { (_, json) -> json.toCRDTState() }.readKeys()))
      override fun uniqueLimit(count: Int, key: Num?, conf: JsonObject): StatePayload =
        StatePayload.NumberGroup(CRDTGroup.UniqueLimit(count, key, conf.mapValues { (_, json) -> json.toCRDTState() }.readKeys()))
    }
  }

  /**
   * A bare "u" or "x" is accepted because the remaining digits are vacuously all digits, and
   * parseGroup then uses a count of 1.
   */
  private fun isGroupCommand(i: JsonElement): Boolean {
    val s = (i as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content ?: return false
    return when {
      s.isEmpty() -> false
      s == "w" -> true
      s[0] == 'u' || s[0] == 'x' -> s.drop(1).all(Char::isDigit)
      else -> false
    }
  }

  private fun isPrimitiveCommand(i: JsonElement): Boolean {
    val s = (i as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content ?: return false
    return parsePrimitiveCommandsString(s) != null
  }

  /**
   * The count comes from the characters after the first: "x12" gives countLimit(12), "u" gives
   * uniqueLimit(1); a digit run too long for Int makes toInt throw.
   */
  private fun <K> parseGroup(key: K, ops: PrimitiveCommands?, command: String, conf: JsonObject, mk: MkGroup<K>): StateNode {
    val list = command.toList()
    val head = list.first()
    val tail = list.drop(1)
    val n = tail.takeIf(List<Char>::isNotEmpty)?.joinToString("")?.toInt() ?: 1
    return when {
      head == 'w' && tail.isEmpty() -> StateNode(primOps = ops, group = mk.windowed(key, conf))
      head == 'u' -> StateNode(primOps = ops, group = mk.uniqueLimit(n, key, conf))
      head == 'x' -> StateNode(primOps = ops, group = mk.countLimit(n, key, conf))
      else -> throw IllegalArgumentException("invalid group command")
    }
  }

  /**
   * Prefers an integer, so "7" gives NInt(7) and "7.5" falls back to NFloat(7.5).
   */
  private fun parseNum(s: String): Num =
    s.toLongOrNull()?.let(Num::NInt) ?: Num.NFloat(s.toDouble())

  /**
   * Reads letters left to right. "b12p" builds pending 12 and then Add(bound = 12). Min and Max
   * ignore and clear any pending bound. Any unknown character, or a string yielding no operation,
   * gives null.
   */
  private fun parsePrimitiveCommandsString(s: String): PrimitiveCommands? {
    val out = ArrayList<PrimitiveOperation>(s.length)
    var hasPending = false
    var pending: Num? = null
    var isNumber = false
    var decimalPlaces = 0

    for (c in s) {
      when {
        // Only one digit may follow an operation letter: in "p34", '3' goes to withValue, and '4'
        // then falls through to the else branch and rejects the string.
        c.isDigit() && hasPending -> {
          out[out.lastIndex] = out.last().withValue(c.digitToInt())
          hasPending = false
        }
        // A '.' is only accepted while a 'b' number is being read; elsewhere it reaches
        // parsePrimitiveOperation and fails.
        c == '.' && pending is Num.NInt -> {
          pending = pending.toFloat()
          decimalPlaces = 0
        }
        // Integer digits shift left (1 then 2 gives 12). Once pending is an NFloat, each digit
        // lands one decimal place further: after "1.", '2' adds 2/10 and '5' adds 5/100, giving
        // 1.25.
        c.isDigit() && isNumber -> {
          pending = when (val p = pending) {
            is Num.NInt -> Num.NInt(p.number * 10 + c.digitToInt())
            is Num.NFloat -> Num.NFloat(p.number + (c.digitToInt() / 10.toDouble().pow(decimalPlaces + 1)))
            null -> Num.NInt(c.digitToInt().toLong())
          }
          decimalPlaces++
        }
        else -> {
          // Set before the letter is examined so a following digit attaches to the new operation;
          // the 'b' branch clears it again.
          hasPending = true
          when (c) {
            'b' -> {
              pending = null
              isNumber = true
              decimalPlaces = 0
              hasPending = false
            }
            else -> {
              val op = parsePrimitiveOperation(c) ?: return null
              when (op) {
                PrimitiveOperation.Op.ADD -> out.add(PrimitiveOperation.Add(bound = pending))
                PrimitiveOperation.Op.MUL -> out.add(PrimitiveOperation.Mul(bound = pending))
                PrimitiveOperation.Op.MIN -> out.add(PrimitiveOperation.Min())
                PrimitiveOperation.Op.MAX -> out.add(PrimitiveOperation.Max())
              }
              pending = null
              isNumber = false
            }
          }
        }
      }
    }
    // A string such as "b12", holding only a bound, produces no operation and is rejected like an
    // invalid one.
    return if (out.isEmpty()) null else PrimitiveCommands(out)
  }

  private fun parsePrimitiveOperation(c: Char): PrimitiveOperation.Op? =
    when (c) {
      'p' -> PrimitiveOperation.Op.ADD
      'm' -> PrimitiveOperation.Op.MUL
      'n' -> PrimitiveOperation.Op.MIN
      'v' -> PrimitiveOperation.Op.MAX
      else -> null
    }

  private fun parseTuple(list: List<JsonElement>): StatePayload =
    list.map(::parseTupleElement).let(StatePayload::Tuple)

  /**
   * A string element becomes an Error carrying the string itself; arrays cannot reach here after
   * flattening.
   */
  private fun parseTupleElement(i: JsonElement): ExtendedAlgebra<Num> =
    fold(
      i,
      ifNull = { ExtendedAlgebra.Null },
      ifValue = { ExtendedAlgebra.Value(it) },
      ifArray = { ExtendedAlgebra.Error("{Array}") },
      ifObject = { ExtendedAlgebra.Error("{object}") },
      ifString = { ExtendedAlgebra.Error(it) }
    )

  private fun parseUnboundedStringGroup(i: JsonObject): StatePayload {
    val output = HashMap<String, CRDTState>(i.size, 1.0f)
    i.forEach { key, json -> output[key] = json.toCRDTState() }
    return StatePayload.StringGroup(CRDTGroup.Unbounded(output))
  }

  private fun readArray(list: List<JsonElement>): CRDTState =
    when {
      list.isEmpty() ->
        CRDTState(ExtendedAlgebra.Null)
      // Cases are tried in order, so a four-element list with a valid group shape wins over the
      // generic prefixed tuple; if list[1] is not a group command, the object falls into the tuple
      // as Error("{object}").
      list.size == 4 && isPrimitiveCommand(list[0]) && isGroupCommand(list[1]) && list[3] is JsonObject ->
        CRDTState(fromCutoff(
          prim = (list[0] as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content?.let(::parsePrimitiveCommandsString),
          command = list[1].jsonPrimitive.content,
          u = list[2],
          i = list[3] as JsonObject,
        ))
      list.size == 3 && isGroupCommand(list[0]) && list[2] is JsonObject ->
        CRDTState(fromCutoff(prim = null, command = list[0].jsonPrimitive.content, u = list[1], i = list[2] as JsonObject))
      list.size == 1 && list[0] is JsonObject ->
        CRDTState(ExtendedAlgebra.Value(StateNode(primOps = null, group = parseUnboundedStringGroup(list[0] as JsonObject))))
      list.size == 2 && isPrimitiveCommand(list[0]) && list[1] is JsonObject -> {
        CRDTState(ExtendedAlgebra.Value(StateNode(primOps = (list[0] as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content?.let(::parsePrimitiveCommandsString), group = parseUnboundedStringGroup(list[1] as JsonObject))))
      }
      // A primitive command followed by anything else makes the rest a tuple: ["p", 1, 2] gives
      // Add plus a Tuple of two values.
      list.size > 1 && isPrimitiveCommand(list[0]) ->
        CRDTState(ExtendedAlgebra.Value(StateNode(primOps = (list[0] as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content?.let(::parsePrimitiveCommandsString), group = parseTuple(list.drop(1)))))
      else ->
        CRDTState(ExtendedAlgebra.Value(StateNode(primOps = null, group = parseTuple(list))))
    }

  /**
   * A non-array element is one leaf, so the number 5 becomes a one-element tuple and a lone object
   * becomes an unbounded string group.
   */
  internal fun JsonElement.toCRDTState(): CRDTState =
    if (this is JsonNull) CRDTState(ExtendedAlgebra.Null) else readArray(flattenArrays(this))
}
