package coil3.svg

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import okio.BufferedSource
import parsing.SvgParsing

/**
 * [e] that delegates to `parseSvg`. It is equal to any other [e] adapting the same function.
 */
internal object c_2 : e, FunctionAdapter {
    override fun invoke(source: BufferedSource): Svg = SvgParsing.parseSvg(source)

    /**
     * Equality and hashCode both go through the function reference, so any adapter of parseSvg
     * compares equal and hashes alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is e && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * A new reference is built on every call, so equality rests on the reference's own equals, not
     * on identity.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(1, SvgParsing::class.java, "parseSvg", "parseSvg(Lokio/BufferedSource;)Lcoil3/svg/Svg;", 1)

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
