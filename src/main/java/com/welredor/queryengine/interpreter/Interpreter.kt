/*
 * Turns a JSON-like tree of QJson nodes into runnable predicate and query objects, keyed by query
 * name. parse builds one Lookups from the QueryDefinitions and walks each top-level query with
 * toQuery. toQuery maps primitives and arrays to plain Kotlin values and sends FunctionRef and
 * FunctionCall nodes, by command string, through commandToFunction. Each command checks its
 * parameter count, converts its parameters with toQuery or the to*Identifier helpers, and passes
 * the results to the shared Predicates or Queries instance. Integer parameters in identifier
 * positions are resolved against the tables in Lookups, and subexpressions are parsed once per
 * parse call and reused.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive
import com.welredor.queryengine.queries.EventIdentifier
import com.welredor.queryengine.queries.ExternalQuery
import com.welredor.queryengine.queries.FSMIdentifier
import com.welredor.queryengine.queries.LiteralIdentifier
import com.welredor.queryengine.queries.Predicates
import com.welredor.queryengine.queries.PropertyIdentifier
import com.welredor.queryengine.queries.Queries
import com.welredor.queryengine.queries.Query
import com.welredor.queryengine.queries.SubexpressionIdentifier

/**
 * Every entry in commandToFunction has this shape: the current lookup tables, the command name
 * being dispatched, and the raw, unconverted parameters. The result is typed Any?, so each caller
 * casts it to the predicate, query or value it expects.
 */
typealias Command<P> = (
    Interpreter.Lookups,
    String,
    List<QJson>
) -> Any?

@Suppress("ComplexMethod")
class Interpreter<P>(type: PropertyType<P>) {
  // A single Predicates instance is shared by all commands and is also given to queries, so
  // predicate builders and query builders work against the same property type.
  private val predicates: Predicates<P> = Predicates(type)
  private val queries = Queries(type, predicates)

  // Identity helper: wrapping each lambda in command() gives it the Command<P> type, so its three
  // parameters get their types inferred inside mapOf.
  private fun command(block: Command<P>) = block

  // Maps each command name to its builder. Entries that call require throw
  // IllegalArgumentException on a wrong parameter count, and parse catches that to drop the query.
  // Entries such as "e", "cx", "s", "w" and "x" have no count check, read only params[0] and
  // ignore any extra parameters. Numbers that go through toQuery arrive as Double even when
  // written as integers, which is why the comparisons below cast to Double or Number.
  private val commandToFunction: Map<String, Command<P>> = mapOf(
    "e" to command { _, _, params ->
      predicates.isEqual(params[0] as QJsonPrimitive)
    },
    "n" to command { _, _, params ->
      require(params.size == 1)
      // The value is passed as the raw QJsonPrimitive rather than converted by toQuery, so
      // predicates gets the typed JSON primitive itself.
      predicates.isNotEqual(params[0] as QJsonPrimitive)
    },
    "n0" to command { _, _, params ->
      require(params.isEmpty())
      // Returns predicates.notBooleanId as it is, without calling it, unlike "i_" and "t", which
      // call id() and always().
      predicates.notBooleanId
    },
    "g" to command { lookups, _, params ->
      require(params.size == 1)
      // toQuery widens an integer literal to Double, so QLong(5) becomes 5.0 and this cast holds
      // for both integer and decimal thresholds.
      val thing = toQuery(lookups, params[0]) as Double
      predicates.isGreater(thing)
    },
    "ge" to command { lookups, _, params ->
      require(params.size == 1)
      val thing = toQuery(lookups, params[0]) as Double
      predicates.isGreaterEqual(thing)
    },
    "l" to command { lookups, _, params ->
      require(params.size == 1)
      val thing = toQuery(lookups, params[0]) as Double
      predicates.isLess(thing)
    },
    "le" to command { lookups, _, params ->
      require(params.size == 1)
      val thing = toQuery(lookups, params[0]) as Double
      predicates.isLessEqual(thing)
    },
    "i_" to command { _, _, params ->
      require(params.isEmpty())
      predicates.id()
    },
    "t" to command { _, _, params ->
      require(params.isEmpty())
      predicates.always()
    },
    "nt" to command { lookups, _, params ->
      require(params.size == 1)
      // The single parameter must itself parse to a predicate, usually a nested FunctionCall or
      // FunctionRef. For example, a FunctionRef to "t" yields predicates.always(), which
      // predicates.not then wraps.
      predicates.not(toQuery(lookups, params[0]) as (Any?) -> Boolean)
    },

    "a" to command { lookups, _, params ->
      require(params.size == 1)
      // The one parameter is expected to be a QArray. toQuery maps each element, so an array of
      // FunctionCall nodes becomes a list of predicates passed to andList.
      predicates.andList(toQuery(lookups, params[0]) as List<(Any?) -> Boolean>)
    },
    "o" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.orList(toQuery(lookups, params[0]) as List<(Any?) -> Boolean>)
    },
    "c" to command { lookups, _, params ->
      require(params.size == 1)
      // Unlike "c_", the searched value goes through toQuery, so an integer element arrives here
      // as a Double.
      predicates.arrayContains(toQuery(lookups, params[0]) as Any)
    },
    "c_" to command { lookups, _, params ->
      require(params.size == 2)
      // Property-scoped form: the first parameter names the property, as an index or an inline
      // string array, and the second is kept as the raw primitive.
      predicates.arrayContains_(toPropertyIdentifier(lookups, params[0]), params[1] as QJsonPrimitive)
    },
    "cl_" to command { lookups, _, params ->
      require(params.size == 2)
      // Both identifiers can be given inline or as indexes into the lookup tables; the
      // to*Identifier helpers below resolve them.
      predicates.arrayContainsLitRef_(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "cx" to command { lookups, _, params ->
      predicates.arrayContainsLitRef(toLiteralIdentifier(lookups, params[0]))
    },
    "s" to command { lookups, _, params ->
      predicates.isSubstring(toLiteralIdentifier(lookups, params[0]))
    },
    "s_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertySubString(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "w" to command { lookups, _, params ->
      predicates.isEqualLitRef(toLiteralIdentifier(lookups, params[0]))
    },
    "x" to command { lookups, _, params ->
      predicates.isNotEqualLitRef(toLiteralIdentifier(lookups, params[0]))
    },
    "y" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyEqualLitRef_(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "z" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyNotEqualLitRef_(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "y_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyEqualLitRef(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "z_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyNotEqualLitRef(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "e_" to command { lookups, _, params ->
      require(params.size == 2)
      // Takes the same parameters as "pe" but calls propertyEqual instead of propertyEqual_; the
      // two pairs "e_"/"pe" and "n_"/"pn" differ only in which predicates method they reach.
      predicates.propertyEqual(toPropertyIdentifier(lookups, params[0]), params[1] as QJsonPrimitive)
    },
    "n_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyNotEqual(toPropertyIdentifier(lookups, params[0]), params[1] as QJsonPrimitive)
    },
    "g_" to command { lookups, _, params ->
      require(params.size == 2)
      // The property id comes first and the numeric bound second. The bound goes through toQuery,
      // so a literal integer becomes a Double, and any Number passes the cast.
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyGreater(propertyId, other)
    },
    "ge_" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyGreaterEqual(propertyId, other)
    },
    "l_" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyLess(propertyId, other)
    },
    "le_" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyLessEqual(propertyId, other)
    },
    "pe" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyEqual_(
        toPropertyIdentifier(lookups, params[0]),
        params[1] as QJsonPrimitive
      )
    },
    "pn" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyNotEqual_(
        toPropertyIdentifier(lookups, params[0]),
        params[1] as QJsonPrimitive
      )
    },
    "pc" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val thing = params[1] as QJsonPrimitive
      predicates.propertyContains_(propertyId, thing)
    },
    "pc_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyContainsLitRef_(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "pg" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyGreater_(propertyId, other)
    },
    "pge" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyGreaterEqual_(propertyId, other)
    },
    "pl" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyLess_(propertyId, other)
    },
    "ple" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val other = toQuery(lookups, params[1]) as Number
      predicates.propertyLessEqual_(propertyId, other)
    },
    "ps" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertySubString_(
        toPropertyIdentifier(lookups, params[0]),
        toLiteralIdentifier(lookups, params[1])
      )
    },
    "bse" to command { lookups, _, params ->
      require(params.size == 2)
      // The second parameter must parse to a String. An integer here is not a lookup index:
      // toQuery turns it into a Double, and the String cast then fails.
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val otherId = toQuery(lookups, params[1]) as String
      predicates.binaryStringEquals(propertyId, otherId)
    },
    "bsnc" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      // The second parameter is expected to be a QArray of strings, which toQuery converts element
      // by element into a List.
      val otherId = toQuery(lookups, params[1]) as List<String>
      predicates.binaryStringArrayNotContains(propertyId, otherId)
    },
    "bsne" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val otherId = toQuery(lookups, params[1]) as String
      predicates.binaryStringNotEquals(propertyId, otherId)
    },
    "bsc" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val otherId = toQuery(lookups, params[1]) as List<String>
      predicates.binaryStringArrayContains(propertyId, otherId)
    },
    "bsc_" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val otherId = toQuery(lookups, params[1]) as List<String>
      predicates.binaryStringArrayContains_(propertyId, otherId)
    },
    "bsnc_" to command { lookups, _, params ->
      require(params.size == 2)
      val propertyId = toPropertyIdentifier(lookups, params[0])
      val otherId = toQuery(lookups, params[1]) as List<String>
      predicates.binaryStringArrayNotContains_(propertyId, otherId)
    },
    "cb" to command { lookups, _, params ->
      require(params.size == 4)
      // The four parameters come in a fixed order: event, predicate over the event's
      // PropertyObject, function of the Long count, and the bound. The bound is read with toLong
      // from the raw node, not through toQuery, because toQuery would widen a QLong to Double. A
      // QDouble bound therefore throws IllegalArgumentException.
      queries.boundedCountWhere(
        toEventIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as (PropertyObject<P>?) -> Boolean,
        toQuery(lookups, params[2]) as (Long) -> Any,
        toLong(params[3])
      )
    },
    "cw" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 3, QJsonDefaults.id)
      // addDefaults fills a missing third parameter with the "i_" FunctionRef. For example,
      // [event, filter] becomes [event, filter, i_] and passes. [event] alone is padded only to
      // two items, so this require fails. With four items, take(-1) inside addDefaults already
      // throws IllegalArgumentException.
      require(correctedParams.size == 3)
      queries.countWhere(
        toEventIdentifier(lookups, correctedParams[0]),
        toQuery(lookups, correctedParams[1]) as (PropertyObject<P>?) -> Boolean,
        toQuery(lookups, correctedParams[2]) as (Long) -> Any
      )
    },
    "mxw" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.id)
      // Same padding rule with length 4: only the fourth parameter, the predicate typed over Any?,
      // may be left out, and it then becomes "i_".
      require(correctedParams.size == 4)
      queries.maxWhere(
        toEventIdentifier(lookups, correctedParams[0]),
        toQuery(lookups, correctedParams[1]) as (PropertyObject<P>?) -> Boolean,
        toPropertyIdentifier(lookups, correctedParams[2]),
        toQuery(lookups, correctedParams[3]) as (Any?) -> Boolean
      )
    },
    "sw" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.id)
      // Only the fourth parameter, cast to a function of Number, may be omitted; it then defaults
      // to "i_".
      require(correctedParams.size == 4)
      queries.sumWhere(
        toEventIdentifier(lookups, correctedParams[0]),
        toQuery(lookups, correctedParams[1]) as (PropertyObject<P>?) -> Boolean,
        toPropertyIdentifier(lookups, correctedParams[2]),
        toQuery(lookups, correctedParams[3]) as (Number) -> Any
      )
    },

    "as" to command { lookups, _, params ->
      higherOrderPredicate(lookups, params, predicates::arraySomePredicate)
    },
    "os" to command { lookups, _, params ->
      higherOrderPredicate(lookups, params, predicates::arrayEveryPredicate)
    },

    "acq" to command { lookups, _, params ->
      require(params.size == 2)
      // Both parameters must parse to Query objects, typically nested query commands such as "cw";
      // a predicate here fails the cast.
      queries.andQuery(
        toQuery(lookups, params[0]) as Query<Any, P>,
        toQuery(lookups, params[1]) as Query<Any, P>
      )
    },
    "acqs" to command { lookups, _, params ->
      require(params.size >= 2)
      // Variadic form: it needs at least two operands, converts each in order and passes them as
      // one list. A single operand fails the require.
      queries.andQueries(params.map { toQuery(lookups, it) as Query<Any, P> })
    },
    "ocq" to command { lookups, _, params ->
      require(params.size == 2)
      queries.orQuery(
        toQuery(lookups, params[0]) as Query<Any, P>,
        toQuery(lookups, params[1]) as Query<Any, P>
      )
    },
    "ocqs" to command { lookups, _, params ->
      require(params.size >= 2)
      queries.orQueries(params.map { toQuery(lookups, it) as Query<Any, P> })
    },
    "scq" to command { lookups, _, params ->
      require(params.size == 3)
      // The first two parameters are queries and the third, a function of Number, comes last.
      queries.sumQuery(
        toQuery(lookups, params[0]) as Query<Any, P>,
        toQuery(lookups, params[1]) as Query<Any, P>,
        toQuery(lookups, params[2]) as (Number) -> Any
      )
    },
    "fm" to command { lookups, _, params ->
      require(params.size == 2)
      // Here the function comes first and the query second, the reverse of "scq", where the
      // function is last.
      queries.mapQuery(
        toQuery(lookups, params[0]) as (Boolean) -> Any,
        toQuery(lookups, params[1]) as Query<Any, P>
      )
    },

    // acs
    // ahoCorasickSearch
    "acs_" to command { lookups, _, params ->
      require(params.size == 2)
      // The second parameter must be an integer index. toFSMIdentifier rebuilds the automaton from
      // ahoCorasickLookup each time this command is parsed; "pacs" below resolves it the same way.
      predicates.propertyAhoCorasickSearch(
        toPropertyIdentifier(lookups, params[0]),
        toFSMIdentifier(lookups, params[1])
      )
    },
    // property ahoCorasickSearch
    "pacs" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.propertyAhoCorasickSearch_(
        toPropertyIdentifier(lookups, params[0]),
        toFSMIdentifier(lookups, params[1])
      )
    },

    "af_s" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.always)
      // The array commands pad with "t" instead of "i_", so a missing fourth parameter becomes a
      // FunctionRef to "t" and is passed as the final predicate. Two property identifiers come
      // first, followed by a function of Double.
      require(correctedParams.size == 4)
      predicates.arraySum(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toPropertyIdentifier(lookups, correctedParams[1]),
        toQuery(lookups, correctedParams[2]) as (Double) -> Any,
        toQuery(lookups, correctedParams[3]) as (Any?) -> Boolean
      )
    },
    "af_m" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.always)
      require(correctedParams.size == 4)
      predicates.arrayMean(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toPropertyIdentifier(lookups, correctedParams[1]),
        toQuery(lookups, correctedParams[2]) as (Double) -> Any,
        toQuery(lookups, correctedParams[3]) as (Any?) -> Boolean
      )
    },
    "af_n" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.always)
      require(correctedParams.size == 4)
      predicates.arrayMin(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toPropertyIdentifier(lookups, correctedParams[1]),
        toQuery(lookups, correctedParams[2]) as (Double) -> Any,
        toQuery(lookups, correctedParams[3]) as (Any?) -> Boolean
      )
    },
    "af_p" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.always)
      require(correctedParams.size == 4)
      predicates.arrayProduct(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toPropertyIdentifier(lookups, correctedParams[1]),
        toQuery(lookups, correctedParams[2]) as (Double) -> Any,
        toQuery(lookups, correctedParams[3]) as (Any?) -> Boolean
      )
    },
    "af_x" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonDefaults.always)
      require(correctedParams.size == 4)
      predicates.arrayMax(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toPropertyIdentifier(lookups, correctedParams[1]),
        toQuery(lookups, correctedParams[2]) as (Double) -> Any,
        toQuery(lookups, correctedParams[3]) as (Any?) -> Boolean
      )
    },
    "af_l" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 3, QJsonDefaults.always)
      // This command takes one property and has length 3: the middle parameter is a function of
      // Int, and a missing third parameter, a predicate over P?, becomes "t".
      require(correctedParams.size == 3)
      predicates.arrayLength(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toQuery(lookups, correctedParams[1]) as (Int) -> Any,
        toQuery(lookups, correctedParams[2]) as (P?) -> Boolean
      )
    },
    "af_i" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 3, QJsonDefaults.always)
      // Both predicates here are typed over P?. Only the second may be omitted, and it then
      // defaults to "t".
      require(correctedParams.size == 3)
      predicates.arrayIntersection(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toQuery(lookups, correctedParams[1]) as (P?) -> Boolean,
        toQuery(lookups, correctedParams[2]) as (P?) -> Boolean
      )
    },
    "af_u" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 3, QJsonDefaults.always)
      require(correctedParams.size == 3)
      predicates.arrayUnion(
        toPropertyIdentifier(lookups, correctedParams[0]),
        toQuery(lookups, correctedParams[1]) as (P?) -> Boolean,
        toQuery(lookups, correctedParams[2]) as (P?) -> Boolean
      )
    },

    // temporal
    "tb" to command { lookups, _, params ->
      require(params.size == 2)
      // Both bounds go through toQuery, so integer and decimal literals alike pass the Number
      // cast.
      predicates.timeBetween(
        toQuery(lookups, params[0]) as Number,
        toQuery(lookups, params[1]) as Number
      )
    },
    "te" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.timeEqual(toQuery(lookups, params[0]) as Number)
    },
    "te_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.timeEqual_(
        toPropertyIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as Number
      )
    },
    "tn" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.timeNotEqual(toQuery(lookups, params[0]) as Number)
    },
    "tn_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.timeNotEqual_(
        toPropertyIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as Number
      )
    },
    "tg" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.timeGreater(toQuery(lookups, params[0]) as Number)
    },
    "tg_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.timeGreater_(
        toPropertyIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as Number
      )
    },
    "tge" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.timeGreaterEqual(toQuery(lookups, params[0]) as Number)
    },
    "tge_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.timeGreaterEqual_(
        toPropertyIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as Number
      )
    },
    "tl" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.timeLess(toQuery(lookups, params[0]) as Number)
    },
    "tl_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.timeLess_(
        toPropertyIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as Number
      )
    },
    "tle" to command { lookups, _, params ->
      require(params.size == 1)
      predicates.timeLessEqual(toQuery(lookups, params[0]) as Number)
    },
    "tle_" to command { lookups, _, params ->
      require(params.size == 2)
      predicates.timeLessEqual_(
        toPropertyIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as Number
      )
    },
    "sq" to command { lookups, _, params ->
      require(params.size == 1)
      // The single parameter must parse to a Query, not a bare predicate.
      queries.sessionQuery(toQuery(lookups, params[0]) as Query<Any, P>)
    },
    "vq" to command { lookups, _, params ->
      require(params.size == 1)
      queries.viewQuery(toQuery(lookups, params[0]) as Query<Any, P>)
    },
    "tw" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 3, QJsonPrimitive.QLong(100))
      // A missing third parameter becomes the literal QLong(100), which toQuery turns into 100.0
      // before the Number cast. For example, [query, 10] is treated as [query, 10, 100].
      require(correctedParams.size == 3)
      queries.timeWindow(
        toQuery(lookups, correctedParams[0]) as Query<Any, P>,
        toQuery(lookups, correctedParams[1]) as Number,
        toQuery(lookups, correctedParams[2]) as Number
      )
    },
    "dscq" to command { lookups, _, params ->
      require(params.size == 4)
      // All four parameters are required, in this order: event, predicate over PropertyObject,
      // function of Number, then a Number.
      queries.distinctSessionCountQuery(
        toEventIdentifier(lookups, params[0]),
        toQuery(lookups, params[1]) as (PropertyObject<P>?) -> Boolean,
        toQuery(lookups, params[2]) as (Number) -> Any,
        toQuery(lookups, params[3]) as Number
      )
    },
    "ftn" to command { lookups, _, params ->
      require(params.size == 3)
      // The order is query, event, then count. "ltn" below uses the same order plus a fourth
      // Number.
      queries.firstN(
        toQuery(lookups, params[0]) as Query<Any, P>,
        toEventIdentifier(lookups, params[1]),
        toQuery(lookups, params[2]) as Number
      )
    },
    "ltn" to command { lookups, _, params ->
      val correctedParams = addDefaults(params, 4, QJsonPrimitive.QLong(1))
      // A missing fourth parameter becomes QLong(1), which toQuery turns into 1.0.
      require(correctedParams.size == 4)
      queries.lastN(
        toQuery(lookups, correctedParams[0]) as Query<Any, P>,
        toEventIdentifier(lookups, correctedParams[1]),
        toQuery(lookups, correctedParams[2]) as Number,
        toQuery(lookups, correctedParams[3]) as Number
      )
    },

    // third party
    "itp" to command { lookups, _, params ->
      require(params.size == 4)
      // Each of the four parameters goes through toQuery and is cast on its own, so they must be a
      // string, a string, a boolean and a string. An integer literal becomes a Double and fails a
      // String cast.
      val audienceKey = toQuery(lookups, params[0]) as String
      val version = toQuery(lookups, params[1]) as String
      val default = toQuery(lookups, params[2]) as Boolean
      val intersection = toQuery(lookups, params[3]) as String
      queries.thirdPartyQuery(
        audienceKey,
        version,
        default,
        intersection
      )
    },
    "isp" to command { lookups, _, params ->
      require(params.size == 4)
      // Takes the same parameters as "itp" but calls secondPartyQuery.
      val audienceKey = toQuery(lookups, params[0]) as String
      val version = toQuery(lookups, params[1]) as String
      val default = toQuery(lookups, params[2]) as Boolean
      val intersection = toQuery(lookups, params[3]) as String
      queries.secondPartyQuery(
        audienceKey,
        version,
        default,
        intersection
      )
    },
    "lm" to command { lookups, _, params ->
      require(params.size == 2)
      // A string comes first, then a predicate over a nullable Double.
      queries.lookalikeModelQuery(
        toQuery(lookups, params[0]) as String,
        toQuery(lookups, params[1]) as (Double?) -> Boolean
      )
    },
    "ifp" to command { lookups, _, params ->
      require(params.size == 1)
      queries.firstPartyQuery(toQuery(lookups, params[0]) as String)
    },
    "ref" to command { lookups, _, params ->
      require(params.size == 1)
      // The parameter must be a QLong index into subexpressionsLookup. toSubexpressionIdentifier
      // parses that entry on first use and reuses the result afterwards.
      predicates.ref(toSubexpressionIdentifier(lookups, params[0]))
    }
  )

  // Default parameter nodes for addDefaults. As FunctionRef values they are parsed like any other
  // node, so toQuery turns "i_" into predicates.id() and "t" into predicates.always().
  object QJsonDefaults {
    val id: QJson.FunctionRef = QJson.FunctionRef("i_")
    val always: QJson.FunctionRef = QJson.FunctionRef("t")
  }

  // Tables that integer parameters index into: literals, event names, property identifiers as
  // string lists, automata as lists of per-state maps, and subexpressions. parse builds one
  // instance per call and passes it through every conversion.
  data class Lookups(
    val literalsLookup: List<String>,
    val eventsLookup: List<String>,
    val propertiesLookup: List<List<String>>,
    val ahoCorasickLookup: List<List<Map<String, Int>>>,
    val subexpressionsLookup: SubexpressionsLookup
  )

  // parsed is keyed by position in unparsed. Lookups carries this same object into every nested
  // call, so one entry is shared by all queries parsed in a single parse call.
  data class SubexpressionsLookup(
    // Kept as raw json; each entry is parsed on first use and cached in [parsed].
    val unparsed: List<QJson>,
    val parsed: MutableMap<Int, Any>
  )

  // Builds a new list from xs and appends defaults in order until length is reached; xs itself is
  // not changed. With one default, at most one item is added: xs of size 2 with length 4 becomes
  // size 3. If xs is longer than length, take gets a negative count and throws
  // IllegalArgumentException.
  private fun addDefaults(xs: List<QJson>, length: Int, vararg defaults: QJson): List<QJson> {
    val builder = mutableListOf<QJson>()
    builder.addAll(xs)
    defaults.take(length - builder.size).forEach(builder::add)
    return builder
  }

  // Rebuilds an FSMIdentifier from one lookup entry in which each list element describes one
  // state. Every key other than "su" and "te" adds its first character, paired with its value as a
  // next index. "su" gives the start index, or 0 when absent, and the presence of "te" sets the
  // end flag. For example, state {"a": 1, "b": 2, "te": 0} yields chars ['a','b'], next [1,2],
  // start 0 and end true.
  private fun convertFSM(fsm: List<Map<String, Int>>): FSMIdentifier {
    // The inner unzip splits each state's pairs into a char list and an index list. The outer
    // unzip collects these into one list of char lists and one list of index lists, both in state
    // order. Within a state, character order follows the map's iteration order.
    val (chars, nextIndices) = fsm
      .map { elem ->
        // Drop the start (su) and end (te) entries
        elem.toList().filter { it.first != "su" && it.first != "te" }
          .map {
            // Only the first character of each key is used.
            val char = it.first.first()
            char to it.second
          }
      }
      .map { it.unzip() }
      .unzip()

    // A state without an "su" entry gets start index 0.
    val startIndices = IntArray(fsm.size) { idx ->
      val start = fsm[idx].entries.find { it.key == "su" }?.value ?: 0

      start
    }

    // The value stored under "te" is ignored; only the presence of the key counts.
    val end = BooleanArray(fsm.size) { idx ->
      val end = fsm[idx].entries.any { it.key == "te" }
      end
    }

    // The four arrays are parallel, with one slot per state in the order of fsm.
    return FSMIdentifier(
      chars.map(List<Char>::toCharArray).toTypedArray(),
      nextIndices.map(List<Int>::toIntArray).toTypedArray(),
      startIndices,
      end
    )
  }

  // Builds array predicates that apply one command to several values. params are [FunctionRef
  // naming the element command, property identifier, QArray of values], and each value is given to
  // that command as its only parameter. For example, "e" with an array of two literals builds two
  // equality predicates, which go to hof together with the property id: arraySomePredicate for
  // "as", arrayEveryPredicate for "os".
  @Suppress("UNCHECKED_CAST")
  private fun higherOrderPredicate(
    lookups: Lookups,
    params: List<QJson>,
    hof: (PropertyIdentifier, List<(P) -> Boolean>) -> (PropertyObject<P>) -> Boolean
  ): (PropertyObject<P>) -> Boolean {
    require(params.size == 3)

    // params[0] must be a bare FunctionRef; only its command name is used.
    val commandName = (params[0] as QJson.FunctionRef).command
    val predicate = params[2] as QJson.QArray

    val predicateFunctions = predicate.value.map {
      // Each array element is passed raw, not through toQuery, so commands such as "e" receive the
      // QJsonPrimitive they cast to.
      parseCommandWithParams(lookups, commandName, listOf(it)) as (P) -> Boolean
    }
    val id = toPropertyIdentifier(lookups, params[1])

    return hof(id, predicateFunctions)
  }

  // Single dispatch point for FunctionRef and FunctionCall nodes. An unknown command name, and a
  // builder that returns null, both end in the IllegalArgumentException below, which parse treats
  // as a failed query.
  private fun parseCommandWithParams(
    lookups: Lookups,
    command: String,
    params: List<QJson>
  ): Any {
    return commandToFunction[command]?.invoke(lookups, command, params) ?: throw IllegalArgumentException(
      "Not implemented command \"$command\""
    )
  }

  // An integer parameter indexes eventsLookup, and a string is used as the event name directly. An
  // index outside the table throws from the list access.
  private fun toEventIdentifier(lookups: Lookups, param: QJson): EventIdentifier = when (param) {
    is QJsonPrimitive.QLong -> {
      EventIdentifier(lookups.eventsLookup[param.value.toInt()])
    }
    is QJsonPrimitive.QString -> EventIdentifier(param.value)
    else -> throw IllegalArgumentException("Not a string or int: $param")
  }

  // Only indexes are accepted. Each call converts the stored entry again, so the same index used
  // twice gives two separate FSMIdentifier objects.
  private fun toFSMIdentifier(lookups: Lookups, param: QJson) = when (param) {
    // This is only ever an index to a pre-compiled FSM
    is QJsonPrimitive.QLong -> {
      convertFSM(lookups.ahoCorasickLookup[param.value.toInt()])
    }
    else -> throw IllegalArgumentException("Must be a reference (index), was: $param")
  }

  // Works like toEventIdentifier but also accepts QNull, which gives a LiteralIdentifier holding
  // null.
  private fun toLiteralIdentifier(lookups: Lookups, param: QJson): LiteralIdentifier = when (param) {
    is QJsonPrimitive.QLong -> {
      LiteralIdentifier(lookups.literalsLookup[param.value.toInt()])
    }
    is QJsonPrimitive.QString -> LiteralIdentifier(param.value)
    is QJsonPrimitive.QNull -> LiteralIdentifier(null)
    else -> throw IllegalArgumentException("Not a string or int: $param")
  }

  // Reads a raw QLong without widening it, so integer precision is kept; any other node, including
  // QDouble, throws.
  private fun toLong(param: QJson) = when (param) {
    is QJsonPrimitive.QLong -> param.value
    else -> throw IllegalArgumentException("Must be a Long, was: $param")
  }

  // An integer parameter indexes propertiesLookup, and an inline QArray must hold only strings,
  // which become the identifier's list. A bare QString falls to the else branch. An empty QArray
  // passes the all() check and gives an empty list.
  private fun toPropertyIdentifier(lookups: Lookups, param: QJson): PropertyIdentifier = when (param) {
    is QJsonPrimitive.QLong -> {
      PropertyIdentifier(lookups.propertiesLookup[param.value.toInt()])
    }
    is QJson.QArray -> if (param.value.all { it is QJsonPrimitive.QString }) {
      PropertyIdentifier(param.value.map {
        (it as QJsonPrimitive.QString).value
      })
    } else {
      throw IllegalArgumentException("Not a string or list of strings: $param")
    }
    else -> throw IllegalArgumentException("Not a string or list of strings: $param")
  }

  // Recursive conversion used by many commands. Literals become Kotlin values, with every integer
  // widened to Double (QLong(3) gives 3.0), and arrays are converted element by element. A
  // FunctionCall runs its command with its params, and a FunctionRef runs its command with no
  // params. The when has no else branch, so any new QJson subtype must be handled here for the
  // code to compile.
  fun toQuery(lookups: Lookups, param: QJson): Any? {
    return when (param) {
      is QJsonPrimitive.QNull -> null
      is QJsonPrimitive.QLong -> param.value.toDouble()
      is QJsonPrimitive.QDouble -> param.value
      is QJsonPrimitive.QBoolean -> param.value
      is QJsonPrimitive.QString -> param.value
      is QJson.QArray -> param.value.map { toQuery(lookups, it) }
      is QJson.FunctionCall -> parseCommandWithParams(lookups, param.command, param.params)
      is QJson.FunctionRef -> parseCommandWithParams(lookups, param.command, emptyList())
    }
  }

  // Resolves a subexpression index and parses the stored node only on first use. The stored entry
  // must be a FunctionRef or FunctionCall and must not parse to null. The result is stored under
  // its index, so every "ref" to that index in one parse call gets the same object. A parameter
  // that is not a QLong fails the cast.
  private fun toSubexpressionIdentifier(lookups: Lookups, param: QJson): SubexpressionIdentifier {
    val id = (param as QJsonPrimitive.QLong).value.toInt()
    val parsed = lookups.subexpressionsLookup.parsed
    // getOrPut runs the block only when id is absent; if the block throws, nothing is stored for
    // that id.
    val query = parsed.getOrPut(id) {
      when (val unparsed = lookups.subexpressionsLookup.unparsed[id]) {
        is QJson.FunctionRef, is QJson.FunctionCall -> requireNotNull(toQuery(lookups, unparsed)) {
          "Unexpected null when parsing subexpression"
        }
        else -> throw IllegalArgumentException("Unexpected type in subexpression, got $unparsed")
      }
    }

    // The identifier carries both the parsed query and its index.
    return SubexpressionIdentifier(
      query,
      id
    )
  }

  // Entry point. It builds the lookup tables once, treating a missing automaton list or
  // subexpression list as empty, then converts every named query and wraps each successful one
  // with queries.makeQuery. For example, {"a": valid, "b": using an unknown command} gives a map
  // with key "a" only.
  fun parse(expr: QueryDefinitions): Map<String, ExternalQuery<P>> {
    val lookups = Lookups(
      literalsLookup = expr.literalsLookup,
      eventsLookup = expr.eventsLookup,
      propertiesLookup = expr.propertiesLookup,
      ahoCorasickLookup = expr.ahoCorasickLookup.orEmpty(),
      subexpressionsLookup = expr.subexpressionsLookup?.let {
        // A new cache is created on each parse call, so parsed subexpressions are not reused
        // across calls.
        SubexpressionsLookup(it, mutableMapOf())
      } ?: SubexpressionsLookup(emptyList(), mutableMapOf())
    )

    val query = expr.queries

    return query.mapNotNull { (key, x) ->
      val query: Query<Any, P>? = try {
        // The top-level node must parse to a Query; an expression that yields only a predicate
        // fails this cast.
        toQuery(lookups, x) as Query<Any, P>
      } catch (e: IllegalArgumentException) {
        // Only IllegalArgumentException is caught. That covers require failures, unknown commands,
        // addDefaults overflow and the helpers' type checks, and in each case the query is skipped
        // without an error.
        null
      }

      query?.let { key to queries.makeQuery(it) }
    }.toMap()
  }
}
