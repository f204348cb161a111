/*
 * Composes the body of a card container laid out through a ConstraintLayoutScope. Three references
 * are created: an optional header goes on the first, a horizontally bouncing list of dataSource
 * items on the second, and a centered Box holding footerContent on the third. The instance is
 * invoked as composable content with a Composer and change flags. Each run writes contentTracker,
 * resets the scope, and compares the scope's helpers hash before and after, so onHelpersChanged is
 * scheduled only on a change. Remembered constraint lambdas and the tab handler are rebuilt only
 * when their inputs change.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.widget.news_card.container

import android.support.v4.media.a_2
import androidx.compose.animation.c_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materializeModifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cardheader.headerView
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.normalizeScale
import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo
import com.zb.sph.zaobaochina.ui.widget.container.HorizontalListWithBounce

/** 卡片容器布局内容 */
class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val header: CardHeaderInfo?,
    private val onTabClick: Function2<*, *, *>,
    private val listVerticalAlignment: Alignment.Vertical,
    private val listHorizontalArrangement: Arrangement.Horizontal,
    private val dataSource: List<*>,
    private val itemContent: Function5<*, *, *, *, *, *>,
    private val footerContent: Function3<BoxScope, Composer, Int, Unit>,
) : Function2<Composer, Int, Unit> {
    private val backgroundContent: Function3<ConstraintLayoutScope, Composer, Int, Unit>? = null
    private val onShowMore: (() -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        with(p1) {
            // The whole group is skipped when the low two bits of the change flags equal 2 and the
            // composer allows skipping. For example, p2 = 6 gives 6 and 3 = 2, so an unchanged
            // recomposition returns early.
            if ((p2 and 3) == 2 && this.skipping) {
                this.skipToGroupEnd();
                return;
            }
            if (isTraceInProgress()) {
                traceEventStart(1200550679, p2, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)");
            }
            // Writes the shared tracker state on every composition of this content, so anything
            // reading that state observes each recomposition.
            contentTracker.value = Unit;
            // The hash is captured before reset so it can be compared with the hash after the
            // children are composed, at the end.
            val hc: Int = scope.helpersHashCode;
            // This must run before createRefs, so this pass builds its references on a freshly
            // reset scope.
            scope.reset();
            // This outer group closes only after the footer node. Every start below has a matching
            // end, including the empty groups for branches not taken, which keeps the group
            // structure the same whichever branch runs.
            this.startReplaceGroup(2043794547);
            val localTypographyScaleType: TypographyScaleType = this.consume(TypographyScaleLocal.getLocalTypographyScaleType())
            // The references are destructured into exactly three: the header, the list container
            // and the footer.
            val cr: ConstraintLayoutScope.ConstrainedLayoutReferences = scope.createRefs();
            val component1: ConstrainedLayoutReference = cr.component1();
            val component2: ConstrainedLayoutReference = cr.component2();
            val component3: ConstrainedLayoutReference = cr.component3();
            val function3: Function3<ConstraintLayoutScope, Composer, Int, Unit>? = backgroundContent;
            if (function3 == null) {
                this.startReplaceGroup(2043869999);
                this.endReplaceGroup();
            } else {
                this.startReplaceGroup(-211163374);
                function3.invoke(scope, this, 0);
                this.endReplaceGroup();
            }
            val cardHeaderInfo: CardHeaderInfo? = header;
            // The header composes only when showTitle is exactly true; a null header or false
            // takes the empty group.
            if (cardHeaderInfo?.showTitle == true) {
                this.startReplaceGroup(2043956211);
                val invalid: Modifier = Modifier;
                var rememberedValue: Any? = this.rememberedValue();
                // ParentEdgesConstraint is stored on first composition only and reused afterwards.
                if (rememberedValue == Composer.Empty) {
                    rememberedValue = ParentEdgesConstraint;
                    this.updateRememberedValue(rememberedValue);
                }
                val constrainScope: Function1<ConstrainScope, Unit> = rememberedValue as Function1<ConstrainScope, Unit>
                val mt: Modifier = with(scope) { invalid.constrainAs(component1, constrainScope) };
                val scale: TypographyScaleType = TypographyScaleType.normalizeScale(localTypographyScaleType);
                val cs2: (() -> Unit)? = onShowMore;
                // The tab handler is rebuilt when onTabClick or the header instance changes;
                // otherwise the remembered one is passed, so headerView gets a stable handler
                // across recompositions.
                val item: Boolean = this.changed(onTabClick).or(this.changedInstance(header));
                var rememberedValue2: Any? = this.rememberedValue();
                if (item || rememberedValue2 == Composer.Empty) {
                    rememberedValue2 = TabSelectionHandler(onTabClick, header);
                    this.updateRememberedValue(rememberedValue2);
                }
                headerView(mt, cardHeaderInfo, scale, 0L, cs2, null, rememberedValue2 as TabSelectionHandler, this, 0, 40);
                this.endReplaceGroup();
            } else {
                this.startReplaceGroup(2044610652);
                this.endReplaceGroup();
            }
            val aim: Alignment.Vertical = listVerticalAlignment;
            val align: Arrangement.Horizontal = listHorizontalArrangement;
            // The list constraint is built from component1 even when no header was composed. It is
            // rebuilt only when that reference changes.
            val left: Boolean = this.changed(component1);
            var left2: Any? = rememberedValue();
            if (left || left2 == Composer.Empty) {
                val cs4: Function1<ConstrainScope, Unit> = TitleContainerConstraint(component1);
                this.updateRememberedValue(cs4);
                left2 = cs4;
            }
            val mt2: Modifier = with(scope) {
                Modifier.applyTestTag("v_list_container").constrainAs(component2, left2 as Function1<ConstrainScope, Unit>)
            };
            val left3: Function5<*, *, *, *, *, *> = itemContent;
            // Items render through a remembered composable lambda that wraps itemContent together
            // with dataSource.
            HorizontalListWithBounce(mt2, aim, align, 0f, rememberComposableLambda(732869053, true, HorizontalListItemsContent(left3, dataSource), this, 54), this, 24576);
            // The footer constraint is built from the list reference component2 and is cached the
            // same way.
            val list: Boolean = this.changed(component2);
            var incline: Any? = rememberedValue();
            if (list || incline == Composer.Empty) {
                val cs5: Function1<ConstrainScope, Unit> = ListViewConstraint(component2);
                this.updateRememberedValue(cs5);
                incline = cs5;
            }
            val mt3: Modifier = with(scope) {
                Modifier.applyTestTag("v_footer_view").constrainAs(
                    component3,
                    incline as Function1<ConstrainScope, Unit>)
            };
            // 居中的 Box 容器，承载底部内容
            val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false);
            val keyHashCode: Long = currentCompositeKeyHashCode;
            // Folds the 64-bit key hash into an Int by XORing its high and low halves;
            // 0x0000000100000002 becomes 1 xor 2 = 3.
            val compositeKeyHash: Int = (keyHashCode xor (keyHashCode ushr 32)).toInt();
            val localMap: CompositionLocalMap = this.currentCompositionLocalMap;
            val materialized: Modifier = this.materializeModifier(mt3);
            val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor;
            // A missing applier aborts through invalidApplier before any node is created.
            if (this.applier == null) {
                invalidApplier();
            }
            this.startReusableNode();
            // On first insertion a new node is created; on recomposition the existing node is
            // reused. endNode below closes it either way.
            if (this.inserting) {
                this.createNode(constructor);
            } else {
                this.useNode();
            }
            a_2.B(ComposeUiNode.Companion, this, policy, this, localMap);
            Updater<ComposeUiNode>(this).set(materialized, c_2.u(ComposeUiNode.Companion, this, compositeKeyHash, this));
            // Footer content runs inside the node with BoxScopeInstance, so its children are
            // measured by the centered Box policy.
            footerContent.invoke(BoxScopeInstance, this, 6);
            this.endNode();
            this.endReplaceGroup();
            // onHelpersChanged runs as a SideEffect, after the composition is applied, and only
            // when composing changed the helpers hash.
            if (scope.helpersHashCode != hc) {
                SideEffect(onHelpersChanged, this, 6);
            }
            if (isTraceInProgress()) {
                traceEventEnd();
            }
            Unit
        };
    }
}
