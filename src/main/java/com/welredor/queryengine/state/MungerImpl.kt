/*
 * Merges two CRDT states under one of three combinations: join, append or delta. Each public entry
 * point goes through combineImpl, which passes each pair of state nodes to combineNodes.
 * combineNodes checks that the two nodes' commands are compatible, merges them, and then picks
 * group or tuple combination based on the payload kind. Groups merge their keyed child states in
 * sorted key order and recurse back into combineNodes through maybeRecurse. Tuples are cut into
 * one segment per command, and whatever is left is combined under Max. Empty results collapse to
 * Null at several levels.
 */
package com.welredor.queryengine.state

object MungerImpl : Munger {
    /**
     * Shared empty tail that partitionTuple returns whenever no elements remain after the first n.
     */
    private val emptyExtendedAlgebraNumList: List<ExtendedAlgebra<Num>> = emptyList()

    /**
     * The three public operations differ only in the Combination passed down, and that same
     * Combination is used at every nested level.
     */
    override fun join(l: CRDTState, r: CRDTState): CRDTState =
        combineImpl(l = l, r = r, combination = Combination.Join)

    override fun append(l: CRDTState, r: CRDTState): CRDTState =
        combineImpl(l = l, r = r, combination = Combination.Append)

    override fun delta(l: CRDTState, r: CRDTState): CRDTState =
        combineImpl(l = l, r = r, combination = Combination.Delta)

    private fun combineImpl(
        l: CRDTState,
        r: CRDTState,
        combination: Combination
    ): CRDTState = CRDTState(
        state = ExtendedAlgebra.flatMap2(combination, l.state, r.state) { a, b ->
            combineNodes(
                maybecleanedTargetOps = null,
                combination = combination,
                state1 = ExtendedAlgebra.Value(a),
                state2 = ExtendedAlgebra.Value(b)
            ) ?: ExtendedAlgebra.Null
        }
    )

    // Combines two nodes whose commands are compatible; the merged commands are kept on the result
    private fun combineNodes(
        combination: Combination,
        state1: ExtendedAlgebra<StateNode>,
        state2: ExtendedAlgebra<StateNode>,
        maybecleanedTargetOps: PrimitiveCommands?
    ): ExtendedAlgebra<StateNode>? {
        // Incompatible command lists produce an Error value instead of an exception, so the
        // failure stays inside the algebra.
        val output = ExtendedAlgebra.flatMap2(combination, state1, state2) { state1Raw, state2Raw ->
            if (allCommandsCompatible(state1Raw.commands, state2Raw.commands)) {
                val mergedCommands = mergeCommands(state1Raw.commands, state2Raw.commands)
                // allCommandsCompatible lets through only both-null or equal-length lists, so
                // mergedCommands is null only when both nodes have none. Only then do the commands
                // inherited from the parent group drive the payload. At the top level there is no
                // parent, so none are inherited.
                val targetCommands = mergedCommands ?: maybecleanedTargetOps
                combinePayloads(
                    combination,
                    combination,
                    targetCommands,
                    state1Raw.payload,
                    state2Raw.payload
                ).map { StateNode(mergedCommands, it) }
            } else ExtendedAlgebra.Error("Non matching primitive strings")
        }

        // A null return lets combineImpl substitute ExtendedAlgebra.Null. Any other result still
        // goes through clean, which can also reduce it to Null.
        return if (isNullState(output)) null else clean(output)
    }

    // A state is null when it is Null or holds an empty payload
    private fun isNullState(state: ExtendedAlgebra<StateNode>): Boolean = run {
        if (state == ExtendedAlgebra.Null) true
        else {
            // When value() gives no node, payload is null and the state is not treated as null.
            val payload = state.value()?.payload
            payload != null && payload.isEmpty()
        }
    }

    private fun combinePayloads(
        combination: Combination,
        combination2: Combination,
        commands: PrimitiveCommands?,
        payload1: StatePayload,
        payload2: StatePayload
    ): ExtendedAlgebra<StatePayload> = when {
        // String and number groups follow the same path: child states are recursed with the
        // current commands, and trim is applied to the merged group.
        payload1 is StatePayload.StringGroup && payload2 is StatePayload.StringGroup ->
            combineGroups(
                payload1.value,
                payload2.value
            ) { s1, s2 ->
                maybeRecurse(combination, commands, s1?.state, s2?.state)?.let(::CRDTState)
            }.map { StatePayload.StringGroup(it.trim()) }
        payload1 is StatePayload.NumberGroup && payload2 is StatePayload.NumberGroup ->
            combineGroups(
                payload1.value,
                payload2.value
            ) { s1, s2 ->
                maybeRecurse(combination, commands, s1?.state, s2?.state)?.let(::CRDTState)
            }.map { StatePayload.NumberGroup(it.trim()) }
        // Missing commands become an empty list, so the whole tuple is combined under the default
        // Max. The result is always wrapped in Value, even when empty; isNullState and clean deal
        // with emptiness afterwards.
        payload1 is StatePayload.Tuple && payload2 is StatePayload.Tuple ->
            combineTuples(
                combination2,
                commands.orEmpty(),
                payload1.value,
                payload2.value
            ).let { ExtendedAlgebra.Value(StatePayload.Tuple(it)) }
        else -> ExtendedAlgebra.Error("non matching payloads")
    }

    // Combines two tuples segment by segment following the commands
    private fun combineTuples(
        combination: Combination,
        ops: List<PrimitiveOperation>,
        t1: List<ExtendedAlgebra<Num>>,
        t2: List<ExtendedAlgebra<Num>>
    ): List<ExtendedAlgebra<Num>> =
        recurse(combination, ops, t1, t2)
            // Strip trailing Null results
            .run {
                // For [Value a, Null, Null], indexOfLast gives 0 and the slice is [Value a]. An
                // all-Null list gives -1, and the slice is empty.
                if (isEmpty()) mutableListOf()
                else subList(
                    0,
                    indexOfLast { it !is ExtendedAlgebra.Null } + 1
                ).toMutableList()
            }

    // Each command combines its own segment of both tuples; what is left after the last
    // command is combined with a default Max
    private fun recurse(
        combination: Combination,
        ops: List<PrimitiveOperation>,
        t1: List<ExtendedAlgebra<Num>>,
        t2: List<ExtendedAlgebra<Num>>
    ): List<ExtendedAlgebra<Num>> =
        if (ops.isEmpty()) {
            // No commands are left, so every remaining element of both tails is combined with Max.
            combination.operation(PrimitiveOperation.Max(), t1, t2)
        } else {
            val op = ops.first()
            // Example: with op.n = 2, t1 = [a, b, c] and t2 = [x], the heads are [a, b] and [x,
            // Null] and the tails are [c] and []. The op combines the heads, and the tails go on
            // to the remaining ops.
            val split1 = partitionTuple(op.n, t1)
            val split2 = partitionTuple(op.n, t2)
            val result = combination.operation(op, split1.first, split2.first).toMutableList()
            // Results are concatenated in command order, so each command's output keeps its
            // position in the tuple.
            result.addAll(recurse(combination, ops.subList(1, ops.size), split1.second, split2.second))
            result
        }

    // Splits a tuple into its first n elements (padded with Null) and the remaining elements
    private fun partitionTuple(
        n: Int,
        tuple: List<ExtendedAlgebra<Num>>
    ): Pair<List<ExtendedAlgebra<Num>>, List<ExtendedAlgebra<Num>>> {
        val size = tuple.size
        // remainder is how many elements follow the first n, clamped to zero when the tuple is not
        // longer than n.
        val remainder = maxOf(0, size - n)
        return when {
            // An exact fit returns the input list itself as the head, without copying.
            size == n -> Pair(tuple, emptyExtendedAlgebraNumList)
            // A short tuple is padded with Null up to n, so both sides hand the operation segments
            // of equal length.
            size < n -> {
                val head = ArrayList<ExtendedAlgebra<Num>>(n)
                for (i in 0 until tuple.size) {
                    head.add(tuple[i])
                }
                for (i in 0 until n - size) {
                    head.add(ExtendedAlgebra.Null)
                }
                Pair(head, emptyExtendedAlgebraNumList)
            }
            else -> {
                // A long tuple is copied into an n-element head and a remainder-element tail.
                val head = ArrayList<ExtendedAlgebra<Num>>(n)
                val tail = ArrayList<ExtendedAlgebra<Num>>(remainder)
                for (i in 0 until n) {
                    head.add(tuple[i])
                }
                for (i in n until n + remainder) {
                    tail.add(tuple[i])
                }
                Pair(head, tail)
            }
        }
    }

    /**
     * The combination's maybeTraverse decides what to do with the two child states. When it calls
     * back, children are combined with the parent's commands as the fallback for children that
     * have none.
     */
    private fun maybeRecurse(
        combination: Combination,
        commands: PrimitiveCommands?,
        s1: ExtendedAlgebra<StateNode>?,
        s2: ExtendedAlgebra<StateNode>?
    ): ExtendedAlgebra<StateNode>? =
        combination.maybeTraverse(s1, s2) { a, b ->
            combineNodes(combination, a, b, commands)
        }

    // Commands are compatible when they pair up one to one and each pair is either equal,
    // or of the same Bounded kind with at least one bound missing
    private fun allCommandsCompatible(c1: PrimitiveCommands?, c2: PrimitiveCommands?): Boolean =
        when {
            c1 == null && c2 == null -> true
            c1 == null || c2 == null -> false
            // Lists of different lengths are rejected before zip, which would otherwise silently
            // drop the extra commands.
            c1.size != c2.size -> false
            else -> c1.zip(c2).all { (s1, s2) ->
                when {
                    s1 == s2 -> true
                    s1 !is PrimitiveOperation.Bounded -> false
                    s2 !is PrimitiveOperation.Bounded -> false
                    // Even Bounded operations must be of the same concrete class. Two equal
                    // classes with different non-null bounds are incompatible, but one missing
                    // bound is enough to match.
                    s1::class.java != s2::class.java -> false
                    else -> s1.bound == null || s2.bound == null
                }
            }
        }

    /**
     * Merge two groups of the same kind.
     * Groups of different kinds, or limited groups with different counts, give an error.
     */
    private fun <K : Comparable<K>> combineGroups(
        group1: CRDTGroup<K>,
        group2: CRDTGroup<K>,
        f: (CRDTState?, CRDTState?) -> CRDTState?
    ): ExtendedAlgebra<CRDTGroup<K>> = when {
        // both are unbounded groups
        (group1 is CRDTGroup.Unbounded && group2 is CRDTGroup.Unbounded) -> {
            // takeIf turns an empty merge into null before it is handed to create.
            val allKeys = mergeMaps(f, group1.value, group2.value).takeIf { it.isNotEmpty() }

            ExtendedAlgebra.create(allKeys?.let { it.toUnboundedGroup() })
        }
        // both are some sort of bounded group
        (group1 is CRDTGroup.Windowed && group2 is CRDTGroup.Windowed) -> {
            val merge = mergeMaps(f, group1.group, group2.group).takeIf { it.isNotEmpty() }
            // The merged window takes the larger of the two window keys as getMax gives it.
            ExtendedAlgebra.create(merge?.let { it.toWindowedGroup(getMax(group1.key, group2.key)) })
        }
        (group1 is CRDTGroup.CountLimit && group2 is CRDTGroup.CountLimit) -> {
            // Count-limited groups only merge when their n values agree.
            if (group1.n == group2.n) {
                val allKeys = mergeMaps(f, group1.group, group2.group)
                val newMax = getMax(group1.limit, group2.limit)
                val group = allKeys.toCountLimitGroup(group1.n, newMax)

                // When no keys survive and the merged limit equals the right group's limit, the
                // result is Null. An empty group whose limit differs from the right group's is
                // kept.
                if (allKeys.isEmpty() && group.limit == group2.limit) {
                    ExtendedAlgebra.Null
                } else {
                    ExtendedAlgebra.create(group)
                }
            } else {
                ExtendedAlgebra.Error("non matching counts")
            }
        }
        (group1 is CRDTGroup.UniqueLimit && group2 is CRDTGroup.UniqueLimit) -> {
            // Unique-limited groups follow the same n check and Null rule as count-limited ones.
            if (group1.n == group2.n) {
                val allKeys = mergeMaps(f, group1.group, group2.group)
                val newMax = getMax(group1.limit, group2.limit)
                val group = allKeys.toUniqueLimitGroup(group1.n, newMax)

                if (allKeys.isEmpty() && group.limit == group2.limit) {
                    ExtendedAlgebra.Null
                } else {
                    ExtendedAlgebra.create(group)
                }
            } else {
                ExtendedAlgebra.Error("non matching counts")
            }
        }
        else -> ExtendedAlgebra.Error("non matching group types")
    }

    private fun <K : Comparable<K>> mergeMaps(
        f: (CRDTState?, CRDTState?) -> CRDTState?,
        m1: Map<K, CRDTState>,
        m2: Map<K, CRDTState>
    ): Map<K, CRDTState> {
        // Both maps are sorted by key so that merge can walk them in step. Keys for which f
        // returns null are dropped here.
        val maps = merge(f, toListAndSort(m1), toListAndSort(m2))
        val capacity = maps.size
        val loadFactor = 1f
        // The capacity matches the number of merged keys, nulls included.
        val result = HashMap<K, CRDTState>(capacity, loadFactor)
        maps.forEach { (k, v) -> if (v != null) result[k] = v }
        return result
    }

    // Merges two key-sorted lists; the result is built in reverse key order
    private fun <K : Comparable<K>> merge(
        f: (CRDTState?, CRDTState?) -> CRDTState?,
        list1: List<Pair<K, CRDTState>>,
        list2: List<Pair<K, CRDTState>>
    ): MutableList<Pair<K, CRDTState?>> = when {
        // Once one list runs out, each remaining entry of the other is combined with null for the
        // missing side.
        list1.isEmpty() -> list2.map { (k, v) -> k to f(null, v) }.toMutableList()
        list2.isEmpty() -> list1.map { (k, v) -> k to f(v, null) }.toMutableList()
        else -> {
            val (h1k, h1v) = list1.first()
            val (h2k, h2v) = list2.first()
            when {
                // The smaller key is added after the recursive call returns. With list1 keys [1,
                // 3] and list2 keys [2], the trace gives 3, then 2, then 1. Equal keys call f on
                // both values and produce a single entry. Each step recurses once per key.
                h1k < h2k -> merge(f, list1.subList(1, list1.size), list2).apply { add(h1k to f(h1v, null)) }
                h1k > h2k -> merge(f, list1, list2.subList(1, list2.size)).apply { add(h2k to f(null, h2v)) }
                else -> merge(f, list1.subList(1, list1.size), list2.subList(1, list2.size))
                    .apply { add(h2k to f(h1v, h2v)) }
            }
        }
    }

    private fun <K : Comparable<K>, V> toListAndSort(map: Map<K, V>): List<Pair<K, V>> {
        val list = ArrayList<Pair<K, V>>(map.size)
        map.forEach { k, v -> list.add(Pair(k, v)) }
        // Keys come from a map and so are distinct, so sorting by key alone gives a strict order.
        list.sortBy { it.first }
        return list
    }

    /**
     * An empty tuple payload with no commands carries nothing and becomes Null. Every other state
     * has StateNode::clean applied to its node.
     */
    private fun clean(state: ExtendedAlgebra<StateNode>): ExtendedAlgebra<StateNode> {
        val value = state.value()
        val payload = value?.payload
        return if (
            payload is StatePayload.Tuple &&
            payload.isEmpty() &&
            value?.commands == null
        ) {
            ExtendedAlgebra.Null
        } else {
            state.map(StateNode::clean)
        }
    }

    private fun mergeCommands(
        cmds1: PrimitiveCommands?,
        cmds2: PrimitiveCommands?
    ): PrimitiveCommands? = if (cmds1 == null || cmds2 == null) null else {
        val ops1Iter = cmds1.iterator()
        val ops2Iter = cmds2.iterator()
        // The result is as long as the shorter list. At the call in combineNodes,
        // allCommandsCompatible has already made both lengths equal.
        val size = minOf(cmds1.size, cmds2.size)
        val result = ArrayList<PrimitiveOperation>(size)

        while (ops1Iter.hasNext() && ops2Iter.hasNext()) {
            val opsElement1 = ops1Iter.next()
            val opsElement2 = ops2Iter.next()
            val mergedElement = when {
                // Equal operations are kept. A left Bounded operation with a bound wins. Otherwise
                // the right one is taken, so a bound present only on the right survives: a left
                // Bounded with a null bound against a right one with bound 5 keeps the right one.
                opsElement1 == opsElement2 -> opsElement1
                // the left operation wins when it carries a bound
                opsElement1 is PrimitiveOperation.Bounded &&
                    opsElement1.bound != null -> opsElement1
                else -> opsElement2
            }

            result.add(mergedElement)
        }
        PrimitiveCommands(result)
    }
}
