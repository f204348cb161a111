/*
 * Static helpers, each running a short fixed sequence of calls: float arithmetic, hash-combining
 * steps, string assembly in StringBuilders, Compose node and composer updates, and building
 * exceptions. None of them keeps state; each works only on its arguments. The hash helpers share
 * one shape, (hash + addend) * multiplier, so the result of one can be fed to the next as its
 * addend. The node helpers t and u each return the next setter to apply, leaving that call to the
 * caller.
 */
package androidx.compose.animation;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.util.ListUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function2;

public abstract class c_2 {
    /**
     * Solves c = a*b + d*x for x. For example a=2, b=3, c=10, d=2 gives (10-6)/2 = 2. A zero d
     * gives infinity or NaN under float rules rather than an exception.
     */
    public static float B(float a, float b, float c, float d) {
        return (c - (a * b)) / d;
    }

    /**
     * The block fills the current node, and endNode then closes it. endNode has to come after the
     * block so that the block's children end up inside that node. The tracing flag is read last,
     * after the node is closed.
     */
    public static boolean A(Composer composer, int changed, Function2 block) {
        block.invoke(composer, changed);
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * The throwing helper runs first. The KotlinNothingValueException is created only if that
     * helper returns normally. The return type lets a caller put the call in a throw position.
     */
    public static KotlinNothingValueException C(String message) {
        ListUtilsKt.throwNoSuchElementException(message);
        return new KotlinNothingValueException();
    }

    /**
     * Same steps as A but without endNode, so the node is still open when this returns.
     */
    public static boolean D(Composer composer, int changed, Function2 block) {
        block.invoke(composer, changed);
        return ComposerKt.isTraceInProgress();
    }

    /**
     * For example scale=2, factor=3, offset=1, base=0.5 gives (6+1)*0.5 = 3.5.
     */
    public static float a(float scale, float factor, float offset, float base) {
        return (scale * factor + offset) * base;
    }

    /**
     * One hash-fold step. It adds the Dp's hash to the running total, then multiplies. With hash
     * h, addend 7 and multiplier 31 the result is (h+7)*31. Int overflow wraps silently, which
     * does no harm for hash values.
     */
    public static int b(float multiplier, int addend, int multiplier2) {
        return (com.zb.sph.zaobaochina.core.compose.JavaDp.hashCode_impl(multiplier) + addend) * multiplier2;
    }

    /**
     * Same fold for a packed Color. The color's hash is added to colorHash, and the sum is
     * multiplied by hashCode.
     */
    public static int c(int colorHash, int hashCode, long alpha) {
        return (com.zb.sph.zaobaochina.core.compose.JavaColor.hashCode_impl(alpha) + colorHash) * hashCode;
    }

    /**
     * The cached horizontal position is cleared before the length is read, so later position work
     * does not reuse a stale cached x.
     */
    public static int d(BaseTextPreparedSelection baseTextPreparedSelection) {
        baseTextPreparedSelection.getState().resetCachedX();
        return baseTextPreparedSelection.getText$foundation().length();
    }

    /**
     * Measures with the given constraints and appends the resulting placeable to arrayList, which
     * grows by one per call. Returns the next loop index, index + d.
     */
    public static int e(Measurable measurable, long constraints, ArrayList arrayList, int index, int d) {
        arrayList.add(measurable.measure_BRTryo0(constraints));
        return index + d;
    }

    /**
     * Same fold as b, using the style's own hashCode; g and h below do the same for a String and a
     * List.
     */
    public static int f(TextStyle textStyle, int addend, int multiplier) {
        return (textStyle.hashCode() + addend) * multiplier;
    }

    public static int g(String string, int addend, int multiplier) {
        return (string.hashCode() + addend) * multiplier;
    }

    /**
     * The Dp is stored boxed, so the inspector sees a Dp rather than a raw float. What is returned
     * is info's own property sequence, not the properties argument.
     */
    public static ValueElementSequence i(float dpValue, ValueElementSequence properties, String key, InspectorInfo info) {
        properties.set(key, com.zb.sph.zaobaochina.core.compose.JavaDp.box_impl(dpValue));
        return info.getProperties();
    }

    public static int h(List list, int addend, int multiplier) {
        return (list.hashCode() + addend) * multiplier;
    }

    public static ValueElementSequence j(boolean value, ValueElementSequence properties, String key, InspectorInfo info) {
        properties.set(key, value);
        return info.getProperties();
    }

    /**
     * The returned string includes anything already in sb, followed by s and then c.
     */
    public static String k(char c, String s, StringBuilder sb) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }

    /**
     * For example prefix "(", first 3, separator ", " and second 4 give "(3, 4".
     */
    public static String l(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String m(int i, String left, String right) {
        return new StringBuilder(left).append(i).append(right).toString();
    }

    public static String n(long l, String prefix) {
        return new StringBuilder(prefix).append(l).toString();
    }

    public static String o(String s, int i, char c) {
        return new StringBuilder(s).append(i).append(c).toString();
    }

    public static String p(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * value goes through append(Object), so a null value appears as the text "null".
     */
    public static String q(StringBuilder sb, Object value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The order is the reverse of y: the float comes first, then the suffix s.
     */
    public static String r(StringBuilder sb, String s, float value) {
        sb.append(value);
        sb.append(s);
        return sb.toString();
    }

    /**
     * Same pattern as C, but the helper that runs first is the null-check argument helper.
     */
    public static KotlinNothingValueException s(String message) {
        InlineClassHelperKt.throwIllegalArgumentExceptionForNullCheck(message);
        return new KotlinNothingValueException();
    }

    /**
     * Writes the measure policy into the node through composer and the resolved locals through
     * localsComposer. Returns the composite-key setter without applying it.
     */
    public static Function2 t(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        Updater.set_impl_2(composer, policy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(localsComposer, locals, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    /**
     * Stores the key hash, runs the deactivated-node reconcile step on modifierComposer, and
     * returns the modifier setter without applying it.
     */
    public static Function2 u(ComposeUiNode.Companion companion, Composer composer, Integer keyHash, Composer modifierComposer) {
        Updater.set_impl_2(composer, keyHash, companion.getSetCompositeKeyHash());
        Updater.reconcile_impl(modifierComposer, companion.getApplyOnDeactivatedNodeAssertion());
        return companion.getSetModifier();
    }

    /**
     * Returns nothing; the caller reads the result from sb.
     */
    public static void v(long color, String str1, StringBuilder sb) {
        sb.append(com.zb.sph.zaobaochina.core.compose.JavaColor.toString_impl(color));
        sb.append(str1);
    }

    /**
     * The node is ended before the replace group because the node sits inside the group. Swapping
     * the two end calls would break the nesting.
     */
    public static void w(Composer composer, int changed, Function2 block) {
        block.invoke(composer, changed);
        composer.endNode();
        composer.endReplaceGroup();
    }

    /**
     * Restores the canvas before resetting the draw size, undoing an earlier save and size change
     * in the opposite order.
     */
    public static void x(DrawContext drawContext, long size) {
        drawContext.getCanvas().restore();
        drawContext.setSize_uvyYCjk(size);
    }

    public static void y(StringBuilder sb, String str, float dpValue) {
        sb.append(com.zb.sph.zaobaochina.core.compose.JavaDp.toString_impl(dpValue));
        sb.append(str);
    }

    /**
     * The remembered value is stored in the slot first; the block is then registered to run with
     * appliedValue.
     */
    public static void z(Function2 block, int rememberedValue, Composer composer, int appliedValue) {
        composer.updateRememberedValue(rememberedValue);
        composer.apply(appliedValue, block);
    }
}
