/*
 * Builds the boolean predicates and numeric array aggregates that a query engine runs over
 * property values of type P. Most public methods take query parameters such as a path, a literal
 * or a list of hashes and return a closure. Work on those parameters, such as building a hash set,
 * therefore happens once, and the closure then runs for each value. Values are read only through
 * the PropertyType held as prop, or through PropertyObject when a value already is one. Methods
 * ending in an underscore take a PropertyObject and read through getProperty_, while the others
 * take a nullable P and read through the private getProperty.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.interpreter.QJson
import com.welredor.queryengine.interpreter.QJsonPrimitive
import io.ktor.util.encodeBase64
import io.ktor.util.sha1

/**
 * Its only state is the read-only PropertyType adapter, a fixed time path and a negation function,
 * so the returned closures share no mutable data.
 */
@Suppress("TooManyFunctions", "LargeClass")
internal class Predicates<P>(private val prop: PropertyType<P>) {

    val notBooleanId: (Boolean) -> Boolean = { !it }

    private val timePath = listOf("time")

    /**
     * Reads the top-level "time" property and converts it with prop.asTime. The result is null
     * when the receiver, the property or the conversion is null.
     */
    private fun P?.eventTime(): Long? = (this?.getProperty(timePath)).asTime()

    /**
     * Works like eventTime but follows a path given by the caller; the underscore time predicates
     * use it.
     */
    private fun P?.eventTimeByPath(path: List<String>): Long? = (this?.getProperty(path)).asTime()

    /**
     * Dispatches on the runtime type: a value that is itself a PropertyObject resolves the path,
     * any other non-null value goes through prop, and a null receiver yields null.
     */
    private fun P?.getProperty(path: List<String>): P? =
        when (this) {
            is PropertyObject<*> -> {
                // The cast is unchecked because the match uses a star projection, so it requires
                // PropertyObject values here to hold elements of type P.
                @Suppress("UNCHECKED_CAST")
                (this as PropertyObject<P>).getProperty(path)
            }
            else -> this?.let { prop.getProperty(it, path) }
        }

    /**
     * Constant predicate that accepts every input, including null.
     */
    fun <T> always(): (T) -> Boolean = { true }

    fun <T> not(p1: (T) -> Boolean): (T) -> Boolean = { !p1(it) }

    /**
     * Compares by the kind of literal: strings through asString, both number kinds as Double
     * through asNumber (so QLong 3 matches a property reading 3.0), booleans through asBoolean,
     * and QNull only when the input is null. An input that cannot be converted yields null and
     * never equals a non-null literal.
     */
    fun isEqual(right: QJsonPrimitive): (P?) -> Boolean = { p ->
        when (right) {
            is QJson.QJsonPrimitive.QString -> p.asString() == right.value
            is QJson.QJsonPrimitive.QDouble -> p.asNumber() == right.value
            is QJson.QJsonPrimitive.QLong -> p.asNumber() == right.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean -> p.asBoolean() == right.value
            is QJson.QJsonPrimitive.QNull -> p == null
        }
    }

    /**
     * Inclusive at both ends, so isBetween(5, 10) accepts 5 and 10; if a exceeds b, nothing is
     * accepted.
     */
    private fun <A : Comparable<A>> isBetween(a: A, b: A): (A) -> Boolean = { it >= a && it <= b }

    /**
     * A null input, or one asNumber cannot convert, gives false here and in the other Double
     * comparisons, so isGreater(0.0) and isLessEqual(0.0) are both false for it.
     */
    fun isGreater(a: Double): (P?) -> Boolean = { p -> p.asNumber()?.let { it > a } ?: false }

    fun isLess(a: Double): (P?) -> Boolean = { p -> p.asNumber()?.let { it < a } ?: false }

    /**
     * Builds a fresh isEqual on each call and negates it, so a null input is not-equal to every
     * literal except QNull.
     */
    fun isNotEqual(right: QJsonPrimitive): (P?) -> Boolean = { p -> !isEqual(right).invoke(p) }

    fun isGreaterEqual(a: Double): (P?) -> Boolean = { p -> p.asNumber()?.let { it >= a } ?: false }

    fun isLessEqual(a: Double): (P?) -> Boolean = { p -> p.asNumber()?.let { it <= a } ?: false }

    /**
     * Uses case-sensitive String.contains, so an empty a matches any value that has a string form.
     */
    fun isSubstring(a: String): (P?) -> Boolean = { p -> p.asString()?.contains(a) ?: false }

    /**
     * A non-null value compares its string form with a. A null value compares null with the
     * non-null String a, which is false, so null never matches.
     */
    fun isEqualLitRef(a: String): (P?) -> Boolean = {
        if (it != null) it.asString() == a else it == a
    }

    /**
     * Mirrors isEqualLitRef, so a null value always counts as not equal to a and passes.
     */
    fun isNotEqualLitRef(a: String): (P?) -> Boolean = {
        if (it != null) it.asString() != a else it != a
    }

    /**
     * With target true, boolLoop returns true at the first predicate that holds and false
     * otherwise; an empty list gives false.
     */
    fun <T> orList(functions: List<(T) -> Boolean>): (T) -> Boolean = boolLoop(functions, true)

    /**
     * With target false, it returns false at the first failing predicate and true otherwise; an
     * empty list gives true.
     */
    fun <T> andList(functions: List<(T) -> Boolean>): (T) -> Boolean =
        boolLoop(functions, false)

    /**
     * A missing property, or one without a string form, gives false.
     */
    fun propertySubString(path: List<String>, a: String): (P?) -> Boolean = evaluatePropertyPredicate(
        path
    ) { it.asString()?.contains(a) ?: false }

    /**
     * Applies the same test as propertySubString, but reads the value from a PropertyObject
     * through getProperty_.
     */
    fun propertySubString_(path: List<String>, a: String): (PropertyObject<P>) -> Boolean =
        { obj -> obj.getProperty_(path).asString()?.contains(a) ?: false }

    /**
     * The local compare is created once per call and shared by every run of the returned closure.
     */
    fun propertyContains_(path: List<String>, right: QJsonPrimitive): (PropertyObject<P>) -> Boolean {

        fun compare(subProperty: P?): Boolean = when (right) {
            is QJson.QJsonPrimitive.QString -> subProperty.asString() == right.value
            is QJson.QJsonPrimitive.QLong -> subProperty.asNumber() == right.value.toDouble()
            is QJson.QJsonPrimitive.QDouble -> subProperty.asNumber() == right.value
            is QJson.QJsonPrimitive.QBoolean -> subProperty.asBoolean() == right.value
            is QJson.QJsonPrimitive.QNull -> subProperty == null
        }

        // Because arrayExists calls compare(null) for an empty array, a QNull literal matches an
        // empty array and any other literal does not. A value that is not an array gives false.
        return { obj -> obj.getProperty_(path)?.let { arrayExists(it, ::compare) } ?: false }
    }

    /**
     * Resolves the path first, then compares as isEqual does. With QNull, a missing property or a
     * null input counts as a match, e.g. propertyEqual(["a"], QNull) is true for an input without
     * "a".
     */
    fun propertyEqual(path: List<String>, right: QJsonPrimitive): (P?) -> Boolean = { p ->
        val pr = p.getProperty(path)

        when (right) {
            is QJson.QJsonPrimitive.QString -> pr.asString() == right.value
            is QJson.QJsonPrimitive.QDouble -> pr.asNumber() == right.value
            is QJson.QJsonPrimitive.QLong -> pr.asNumber() == right.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean -> pr.asBoolean() == right.value
            is QJson.QJsonPrimitive.QNull -> pr == null
            else -> throw IllegalArgumentException("invalid property type when comparing properties [$right]")
        }
    }

    /**
     * Underscore counterpart of propertyEqual over a PropertyObject; the same QNull rule makes a
     * missing path match.
     */
    fun propertyEqual_(path: List<String>, right: QJsonPrimitive): (PropertyObject<P>) -> Boolean = { obj ->
        val pr = obj.getProperty_(path)

        when (right) {
            is QJson.QJsonPrimitive.QString -> pr.asString() == right.value
            is QJson.QJsonPrimitive.QDouble -> pr.asNumber() == right.value
            is QJson.QJsonPrimitive.QLong -> pr.asNumber() == right.value.toDouble()
            is QJson.QJsonPrimitive.QBoolean -> pr.asBoolean() == right.value
            is QJson.QJsonPrimitive.QNull -> pr == null
            else -> throw IllegalArgumentException("invalid property type when comparing properties [$right]")
        }
    }

    /**
     * This is a plain negation, so a missing property yields true for any literal other than
     * QNull.
     */
    fun propertyNotEqual(path: List<String>, right: QJsonPrimitive): (P?) -> Boolean = not(propertyEqual(path, right))

    fun propertyNotEqual_(path: List<String>, right: QJsonPrimitive): (PropertyObject<P>) -> Boolean =
        not(propertyEqual_(path, right))

    /**
     * Requires the property to exist: a missing one gives false instead of comparing null with a.
     */
    fun propertyEqualLitRef(path: List<String>, a: String): (P?) -> Boolean =
        evaluatePropertyPredicate(path) { it.asString()?.equals(a) ?: false }

    /**
     * A null object or a missing property gives null from asString, which never equals the String
     * a.
     */
    fun propertyEqualLitRef_(path: List<String>, a: String): (PropertyObject<P>?) -> Boolean =
        { it?.getProperty_(path).asString() == a }

    /**
     * A missing property gives false. A present property with no string form gives true, since its
     * null string differs from a.
     */
    fun propertyNotEqualLitRef(
        path: List<String>,
        a: String
    ): (P?) -> Boolean =
        evaluatePropertyPredicate(path) { it.asString() != a }

    /**
     * Unlike the non-underscore version, a null object or a missing property gives true here,
     * because null differs from a.
     */
    fun propertyNotEqualLitRef_(path: List<String>, a: String): (PropertyObject<P>?) -> Boolean =
        { it?.getProperty_(path).asString() != a }

    /**
     * Both sides are compared as Double, so a literal 10 becomes 10.0; a non-numeric property
     * gives false.
     */
    fun propertyGreater_(path: List<String>, a: Number): (PropertyObject<P>) -> Boolean =
        evaluatePropertyNumberPredicateObj(path, a) { x, y -> x > y }

    fun propertyLess_(path: List<String>, a: Number): (PropertyObject<P>) -> Boolean =
        evaluatePropertyNumberPredicateObj(path, a) { x, y -> x < y }

    /**
     * A null input, a missing path or a non-numeric property gives false.
     */
    fun propertyGreater(path: List<String>, a: Number): (P?) -> Boolean =
        evaluatePropertyNumberPredicate(path, a) { x, y -> x > y }

    fun propertyGreaterEqual_(
        path: List<String>,
        a: Number
    ): (PropertyObject<P>) -> Boolean =
        evaluatePropertyNumberPredicateObj(path, a) { x, y -> x >= y }

    fun propertyLessEqual_(
        path: List<String>,
        a: Number
    ): (PropertyObject<P>) -> Boolean =
        evaluatePropertyNumberPredicateObj(path, a) { x, y -> x <= y }

    fun propertyGreaterEqual(path: List<String>, a: Number): (P?) -> Boolean =
        evaluatePropertyNumberPredicate(path, a) { x, y -> x >= y }

    fun propertyLessEqual(path: List<String>, a: Number): (P?) -> Boolean =
        evaluatePropertyNumberPredicate(path, a) { x, y -> x <= y }

    fun propertyLess(path: List<String>, a: Number): (P?) -> Boolean =
        evaluatePropertyNumberPredicate(path, a) { x, y -> x < y }

    /**
     * toLong truncates the literal, so 1.9 compares as 1. A missing time gives false.
     */
    fun timeEqual(a: Number): (P?) -> Boolean = { p ->
        p.eventTime()?.equals(a.toLong()) ?: false
    }

    fun timeEqual_(path: List<String>, a: Number): (P?) -> Boolean = { p ->
        p.eventTimeByPath(path)?.equals(a.toLong()) ?: false
    }

    /**
     * Truncates both bounds to Long and tests the inclusive range; a missing time gives false.
     */
    fun timeBetween(a: Number, b: Number): (P?) -> Boolean = {
        p -> p.eventTime()?.let {
        isBetween(a.toLong(), b.toLong()).invoke(it)
    } ?: false
    }

    /**
     * Requires a time: a missing time gives false, not true.
     */
    fun timeNotEqual(a: Number): (P?) -> Boolean = { p -> p.eventTime()?.let { it != a.toLong() } ?: false }

    fun timeNotEqual_(path: List<String>, a: Number): (P?) -> Boolean =
        { p -> p.eventTimeByPath(path)?.let { it != a.toLong() } ?: false }

    /**
     * Treats a missing time as 0, since the fallback a > 0 equals 0 < a. So timeLess_(path, 5)
     * matches an object without the time, while timeLess_(path, -5) does not.
     */
    fun timeLess_(path: List<String>, a: Number): (P?) -> Boolean = { p ->
        p.eventTimeByPath(path)?.let { it < a.toLong() } ?: (a.toLong() > 0)
    }

    /**
     * Unlike timeLess_, a missing time always gives false.
     */
    fun timeLess(a: Number): (P?) -> Boolean = { p ->
        p.eventTime()?.let { it < a.toLong() } ?: false
    }

    /**
     * Treats a missing time as 0 again: a >= 0 is 0 <= a, so a = 0 matches.
     */
    fun timeLessEqual_(path: List<String>, a: Number): (P?) -> Boolean = { p ->
        p.eventTimeByPath(path)?.let { it <= a.toLong() } ?: (a.toLong() >= 0)
    }

    fun timeLessEqual(a: Number): (P?) -> Boolean = { p ->
        p.eventTime()?.let { it <= a.toLong() } ?: false
    }

    /**
     * The fallback a < 0 equals 0 > a, so timeGreater_(path, -1) matches a missing time.
     */
    fun timeGreater_(path: List<String>, a: Number): (P?) -> Boolean = { p ->
        p.eventTimeByPath(path)?.let { it > a.toLong() } ?: (a.toLong() < 0)
    }

    fun timeGreater(a: Number): (P?) -> Boolean = { p ->
        p.eventTime()?.let { it > a.toLong() } ?: false
    }

    /**
     * The fallback a <= 0 equals 0 >= a, whereas timeGreaterEqual gives false for a missing time.
     */
    fun timeGreaterEqual_(path: List<String>, a: Number): (P?) -> Boolean = { p ->
        p.eventTimeByPath(path)?.let { it >= a.toLong() } ?: (a.toLong() <= 0)
    }

    fun timeGreaterEqual(a: Number): (P?) -> Boolean = { p ->
        p.eventTime()?.let { it >= a.toLong() } ?: false
    }

    /**
     * f receives null when the path is missing or the value is not an array. Otherwise it receives
     * the count of non-null elements that pass nullAcceptable, e.g. 2 for [x, null, y] when x and
     * y both pass.
     */
    fun <U> arrayLength(
        path: List<String>,
        f: (Int?) -> U,
        nullAcceptable: (P) -> Boolean
    ): (PropertyObject<P>) -> U = { obj ->
        f(obj.getProperty_(path)?.let { arrayFilter(it, nullAcceptable) }?.size)
    }

    /**
     * Picks the element comparison once from the runtime type of other. Any other type throws when
     * the predicate is built, not when it runs. An Int 3 is compared as 3.0.
     */
    fun <T> arrayContains(other: T): (P?) -> Boolean {
        val compare: (P?) -> Boolean = when (other) {
            is String -> { property -> property.asString() == other }
            is Number -> { property -> property.asNumber() == other.toDouble() }
            is Boolean -> { property -> property.asBoolean() == other }
            else -> throw IllegalArgumentException("invalid property type $other")
        }

        // A null input gives false. An empty array calls compare(null), which is false for all
        // three comparisons.
        return { p -> if (p != null) arrayExists(p, compare) else false }
    }

    /**
     * A missing property gives false. An empty array also gives false, because null has no string
     * form equal to a.
     */
    fun arrayContainsLitRef_(path: List<String>, a: String): (P?) -> Boolean = { p ->
        p.getProperty(path)?.let { arrayExists(it) { element -> element.asString() == a } } ?: false
    }

    fun arrayContainsLitRef(a: String): (P?) -> Boolean = { p ->
        if (p != null) arrayExists(p) { element -> element.asString() == a } else false
    }

    /**
     * The QNull case throws while the predicate is being built, not when it is evaluated.
     */
    fun arrayContains_(path: List<String>, right: QJsonPrimitive): (P?) -> Boolean {
        val compare: (P?) -> Boolean = when (right) {
            is QJson.QJsonPrimitive.QString -> { p -> p.asString() == right.value }
            is QJson.QJsonPrimitive.QLong -> { p -> p.asNumber() == right.value.toDouble() }
            is QJson.QJsonPrimitive.QDouble -> { p -> p.asNumber() == right.value }
            is QJson.QJsonPrimitive.QBoolean -> { p -> p.asBoolean() == right.value }
            is QJson.QJsonPrimitive.QNull -> {
                throw IllegalArgumentException("invalid property type when comparing properties [$right]")
            }
        }

        // A missing path or a non-array value gives false. Otherwise the result is true if any
        // element, or null for an empty array, satisfies compare.
        return { p ->
            val inner = p.getProperty(path)
            inner?.let { arrayExists(it, compare) } ?: false
        }
    }

    /**
     * compare only ever sees a present, non-null value; absence becomes false.
     */
    private fun evaluatePropertyPredicate(
        path: List<String>,
        compare: (P) -> Boolean
    ): (P?) -> Boolean = { p -> p.getProperty(path)?.let(compare) ?: false }

    /**
     * Reads the array through prop and drops indices that are null or cannot be viewed as a
     * PropertyObject, then keeps those that pass f. Returns null when o is not an array.
     */
    fun arrayObjectFilter(o: P, f: (PropertyObject<P>) -> Boolean): List<PropertyObject<P>>? =
        prop.arrayLength(o)?.let { len ->
            (0 until len).mapNotNull { i ->
                prop.arrayIndex(o, i)?.asPropertyObject()
            }
        }?.filter(f)

    /**
     * Walks the array like arrayObjectFilter but without the object conversion; only null indices
     * are dropped before f.
     */
    fun arrayFilter(o: P, f: (P) -> Boolean): List<P>? =
        prop.arrayLength(o)?.let { len ->
            (0 until len).mapNotNull { i ->
                prop.arrayIndex(o, i)
            }
        }?.filter(f)

    // an empty array is judged by calling the predicate with null
    fun arrayExists(o: P, f: (P?) -> Boolean): Boolean =
        prop.arrayLength(o)?.let { len ->
            if (len == 0) return f(null)

            (0 until len).any { i ->
                prop.arrayIndex(o, i).let(f)
            }
        } ?: false

    /**
     * Uses target true: the result is true if some non-null element passes both op2 and op1, and
     * false for a missing path, a non-array or no such element.
     */
    fun arrayUnion(
        path: List<String>,
        op1: (P) -> Boolean,
        op2: (P) -> Boolean
    ): (P?) -> Boolean =
        { p -> p?.getProperty(path)?.let { boolLoopFiltered(it, op1, op2, true) } ?: false }

    /**
     * Uses target false: the result is false if some element that passes op2 fails op1, otherwise
     * true. So an empty array gives true, while a missing path still gives false.
     */
    fun arrayIntersection(
        path: List<String>,
        op1: (P) -> Boolean,
        op2: (P) -> Boolean
    ): (P?) -> Boolean =
        { p -> p?.getProperty(path)?.let { boolLoopFiltered(it, op1, op2, false) } ?: false }

    /**
     * op2 acts as the filter and op1 as the test. A value that is not an array gives false
     * whatever the target.
     */
    private fun boolLoopFiltered(property: P, op1: (P) -> Boolean, op2: (P) -> Boolean, target: Boolean): Boolean {
        return prop.arrayLength(property)?.let { len ->

            for (i in 0 until len) {
                val index = prop.arrayIndex(property, i)
                // op2 runs first, so op1 never sees a null element or one the filter rejected.
                if (index != null && op2.invoke(index) && op1.invoke(index) == target) return target
            }
            // No element produced the target, so the opposite holds, e.g. false for a union with
            // no match.
            !target
        } ?: false
    }

    // stops at the first predicate whose result equals target
    private fun <T> boolLoop(
        list: List<(T) -> Boolean>,
        target: Boolean
    ): (T) -> Boolean {
        // Returns at the first predicate whose result equals target, so later predicates are not
        // evaluated.
        fun run(t: T): Boolean {
            for (f in list) {
                if (f(t) == target) return target
            }
            // Reached only when no predicate produced target, including when the list is empty.
            return !target
        }

        return { run(it) }
    }

    /**
     * Resolves the path, converts the value with asNumber and applies compare against the literal
     * as Double; a failure at any step gives false.
     */
    private fun evaluatePropertyNumberPredicate(
        path: List<String>,
        right: Number,
        compare: (Double, Double) -> Boolean
    ): (P?) -> Boolean = { p ->
        val pl = p.getProperty(path)
        pl?.let {
            val result = pl.asNumber()?.let { compare(it, right.toDouble()) } ?: false

            result
        } ?: false
    }

    /**
     * If getProperty_ returns null, asNumber also gives null, which becomes false.
     */
    private fun evaluatePropertyNumberPredicateObj(
        path: List<String>,
        right: Number,
        compare: (Double, Double) -> Boolean
    ): (PropertyObject<P>) -> Boolean = { obj ->
        obj.getProperty_(path).asNumber()?.let { compare(it, right.toDouble()) } ?: false
    }

    /**
     * Adds the numeric randomTag value of each element that passes nullAcceptable, starting at
     * 0.0. Elements without a number are skipped, and an empty or missing array gives f(0.0).
     */
    fun <V> arraySum(
        path: List<String>,
        randomTag: List<String>,
        f: (Double) -> V,
        nullAcceptable: (PropertyObject<P>) -> Boolean,
    ): (PropertyObject<P>) -> V {
        return arrayFunction(
            path,
            randomTag,
            f,
            nullAcceptable,
            { x, y -> x + y },
            0.0
        )
    }

    /**
     * Multiplies starting from 1.0, so an empty or missing array gives f(1.0).
     */
    fun <V> arrayProduct(
        path: List<String>,
        randomTag: List<String>,
        f: (Double) -> V,
        nullAcceptable: (PropertyObject<P>) -> Boolean,
    ): (PropertyObject<P>) -> V {
        return arrayFunction(
            path,
            randomTag,
            f,
            nullAcceptable,
            { x, y -> x * y },
            1.0
        )
    }

    /**
     * Starts at negative infinity, so values 2 and 7 give 7.0, and with no numeric elements f
     * receives Double.NEGATIVE_INFINITY.
     */
    fun <V> arrayMax(
        path: List<String>,
        randomTag: List<String>,
        f: (Double) -> V,
        nullAcceptable: (PropertyObject<P>) -> Boolean,
    ): (PropertyObject<P>) -> V {
        return arrayFunction(
            path,
            randomTag,
            f,
            nullAcceptable,
            { x, y -> maxOf(x, y) },
            Double.NEGATIVE_INFINITY
        )
    }

    /**
     * With no numeric elements, f receives Double.POSITIVE_INFINITY.
     */
    fun <V> arrayMin(
        path: List<String>,
        randomTag: List<String>,
        f: (Double) -> V,
        nullAcceptable: (PropertyObject<P>) -> Boolean,
    ): (PropertyObject<P>) -> V {
        return arrayFunction(
            path,
            randomTag,
            f,
            nullAcceptable,
            { x, y -> minOf(x, y) },
            Double.POSITIVE_INFINITY
        )
    }

    /**
     * Averages the numeric randomTag values, e.g. 1, 2 and 6 give 3.0. With no values, average()
     * of the empty list is NaN, so f receives NaN.
     */
    fun <V> arrayMean(
        path: List<String>,
        randomTag: List<String>,
        f: (Double) -> V,
        nullAcceptable: (PropertyObject<P>) -> Boolean,
    ): (PropertyObject<P>) -> V = { obj ->
        val values = obj.getProperty_(path)?.let { arrayObjectFilter(it, nullAcceptable) }
            ?.mapNotNull { it.getProperty_(randomTag).asNumber() }
            .orEmpty()
        f(values.average())
    }

    /**
     * Folds arrayOp over the element values in array order, starting from initVal. Elements that
     * are not PropertyObjects, fail nullAcceptable or lack a number leave result unchanged.
     */
    private fun <V> arrayFunction(
        path: List<String>,
        randomTag: List<String>,
        f: (Double) -> V,
        nullAcceptable: (PropertyObject<P>) -> Boolean,
        arrayOp: (Double, Double) -> Double,
        initVal: Double
    ): (PropertyObject<P>) -> V = { obj ->
        var result = initVal
        obj.getProperty_(path)?.let { arrayObjectFilter(it, nullAcceptable) }?.forEach { element ->
            element.getProperty_(randomTag).asNumber()?.let { result = arrayOp(result, it) }
        }
        f(result)
    }

    fun <T> id(): (T) -> T = { it }

    /**
     * The unchecked cast lets a mismatched argument or result type surface only when the returned
     * predicate is called.
     */
    @Suppress("UNCHECKED_CAST")
    fun ref(identifier: SubexpressionIdentifier): (P?) -> Boolean = identifier.expr as (P?) -> Boolean

    /**
     * Stops at the first false. An empty list gives true when the path exists; a missing path
     * gives false.
     */
    fun allPredicates(
        path: List<String>,
        predicates: List<(P) -> Boolean>,
    ): (PropertyObject<P>) -> Boolean = { obj ->
        obj.getProperty_(path)?.let { value -> predicates.all { it(value) } } ?: false
    }

    /**
     * An empty list or a missing path gives false.
     */
    fun anyPredicate(
        path: List<String>,
        predicates: List<(P) -> Boolean>,
    ): (PropertyObject<P>) -> Boolean = { obj ->
        obj.getProperty_(path)?.let { value -> predicates.any { it(value) } } ?: false
    }

    /**
     * A missing property, or one without a string form, gives false.
     */
    fun propertyAhoCorasickSearch_(
        path: List<String>,
        automaton: FSMIdentifier
    ): (PropertyObject<P>) -> Boolean = { obj ->
        obj.getProperty_(path).asString()?.let { ahoCorasickSearch(automaton, it) } ?: false
    }

    /**
     * Comparing with true turns any null along the way into false.
     */
    fun propertyAhoCorasickSearch(
        path: List<String>,
        automaton: FSMIdentifier
    ): (P?) -> Boolean = { p ->
        val property = p?.getProperty(path)
        property?.let {
            it.asString()?.let { po ->
                ahoCorasickSearch(automaton, po)
            }
        } == true
    }

    /**
     * Walks the automaton one character at a time and reports whether any terminal state is
     * reached. sources[s] lists the characters with an edge out of state s, and targets[s] holds
     * the states those edges reach, in the same order. suArray[s] is the state to fall back to,
     * and teArray[s] marks whether s is terminal.
     */
    fun ahoCorasickSearch(fsm: FSMIdentifier, propertyString: String): Boolean {
        val sources = fsm.sources
        val targets = fsm.targets
        val suArray = fsm.suArray
        val teArray = fsm.teArray

        // An automaton with no states matches every string, including an empty one.
        if (sources.isEmpty()) return true

        var state = 0

        // The walk sees only the lowercased input, e.g. "ABC" is walked as "abc".
        val propertyStringLower = propertyString.lowercase()
        for (ltr in propertyStringLower) {
            // Gives the index of ltr among the current state's edges, or -1 when there is none.
            var intersection = sources[state].indexOf(ltr)
            // Follows suArray fallbacks until an edge for ltr exists or state 0 is reached; state
            // 0 is never left through a fallback.
            while (state > 0 && intersection == -1) {
                state = suArray[state]
                intersection = sources[state].indexOf(ltr)
            }
            // At state 0 with no edge, the character is skipped and the state stays 0.
            if (intersection != -1) {
                state = targets[state][intersection]
                // Returns at the first terminal state, so the rest of the input is not scanned.
                if (teArray[state]) return true
            }
        }

        // The input ended without reaching a terminal state; an empty input also ends here when
        // sources is non-empty.
        return false
    }

    /**
     * An empty array compares null with a and so gives false.
     */
    fun propertyContainsLitRef_(path: List<String>, a: String): (PropertyObject<P>) -> Boolean = { obj ->
        obj.getProperty_(path)?.let { arrayExists(it) { element -> element.asString() == a } } ?: false
    }

    /**
     * Compares the 8-character hash of the property string with a precomputed value. A null input,
     * a missing path or a non-string property gives false.
     */
    fun binaryStringEquals(path: List<String>, hashedParameter: String): (P?) -> Boolean = {
        it?.getProperty(path)?.asString()
            ?.let { string -> hash(string) == hashedParameter } ?: false
    }

    /**
     * A missing or non-string property also gives false here, so this is not the complement of
     * binaryStringEquals.
     */
    fun binaryStringNotEquals(path: List<String>, hashedParameter: String): (P?) -> Boolean = {
        it?.getProperty(path)?.asString()
            ?.let { string -> hash(string) != hashedParameter } ?: false
    }

    /**
     * Takes the SHA-1 of the UTF-8 bytes, Base64-encodes it and keeps the first 8 characters.
     * Equal strings always give equal hashes, but different strings can share one.
     */
    fun hash(value: String): String =
        sha1(value.toByteArray()).encodeBase64().substring(0, 8)

    /**
     * The hash list becomes a set once, so each evaluation costs one hash and one set lookup.
     */
    fun binaryStringArrayContains(path: List<String>, hashedParameters: List<String>): (P?) -> Boolean {
        val set = hashedParameters.toSet()
        return {
            if (it == null) false
            else it.getProperty(path)?.asString()
                ?.let { string -> binaryStringArrayContainsRaw(string, set) } ?: false
        }
    }

    /**
     * A null input or a missing property also gives false here, so this is not the negation of
     * binaryStringArrayContains.
     */
    fun binaryStringArrayNotContains(path: List<String>, hashedParameters: List<String>): (P?) -> Boolean {
        val set = hashedParameters.toSet()
        return {
            if (it == null) false
            else it.getProperty(path)?.asString()
                ?.let { string -> !binaryStringArrayContainsRaw(string, set) } ?: false
        }
    }

    /**
     * The set is built once, when the predicate is created.
     */
    fun binaryStringArrayContains_(
        path: List<String>,
        hashedParameters: List<String>
    ): (PropertyObject<P>) -> Boolean {
        val set = hashedParameters.toSet()
        return { obj ->
            obj.getProperty_(path).asString()
                ?.let { string -> binaryStringArrayContainsRaw(string, set) } ?: false
        }
    }

    /**
     * A missing property still gives false, because asString yields null before the negated
     * lookup.
     */
    fun binaryStringArrayNotContains_(
        path: List<String>,
        hashedParameters: List<String>
    ): (PropertyObject<P>) -> Boolean {
        val set = hashedParameters.toSet()
        return { obj ->
            obj.getProperty_(path).asString()
                ?.let { string -> !binaryStringArrayContainsRaw(string, set) } ?: false
        }
    }

    /**
     * A value that is already a Number is converted directly, without prop, e.g. an Int 4 becomes
     * 4.0.
     */
    internal fun P?.asNumber(): Double? = if (this is Number) this.toDouble() else this?.let { prop.asNumber(it) }

    internal fun P?.asBoolean() = this?.let { prop.asBoolean(it) }

    internal fun P?.asString(): String? = this?.let { prop.asString(it) }
    private fun P?.asTime(): Long? = this?.let { prop.asTime(it) }

    /**
     * Uses the value as is when it already is a PropertyObject; otherwise prop supplies the view,
     * which may be null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun P.asPropertyObject(): PropertyObject<P>? =
        if (this is PropertyObject<*>) this as PropertyObject<P> else prop.asPropertyObject(this)

    /**
     * The set must hold values in the same 8-character form that hash produces.
     */
    internal fun binaryStringArrayContainsRaw(string: String, set: Set<String>): Boolean {
        val hash = hash(string)
        return set.contains(hash)
    }
}
