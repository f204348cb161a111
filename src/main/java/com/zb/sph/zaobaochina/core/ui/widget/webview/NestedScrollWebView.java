/*
 * Extends WebView so it can take part in nested scrolling as both a child and a parent, and so a
 * vertical drag can be handed to an enclosing container. Touch events only set whether the parent
 * may intercept, then all go on to WebView's own touch handling. Flings received from nested
 * children and smoothScrollBy calls run through mScroller. computeScroll advances mScroller each
 * frame, offers each step to a nested parent first and passes on whatever this view could not
 * scroll. getScrollRange bounds wheel scrolling, scroller steps and the shared accessibility
 * delegate, and action-mode callbacks are wrapped in GuardedActionModeCallback.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

public class NestedScrollWebView extends WebView implements NestedScrollingChild3, NestedScrollingParent {

    private static final String TAG = "NestedWebView";

    /**
     * Pixels per wheel unit, resolved lazily by getVerticalScrollFactorCompat; 0 means not yet
     * resolved.
     */
    private float mVerticalScrollFactor;

    /**
     * mActivePointerId names the pointer whose Y is measured against mDownY in onTouchEvent; it is
     * INVALID_POINTER between gestures.
     */
    private int mLastMotionY, mActivePointerId = INVALID_POINTER;
    /**
     * Released by requestDisallowInterceptTouchEvent(true) and cleared when the tracked pointer
     * lifts; both places check it for null first.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Read from ViewConfiguration in the constructor, so they are scaled for the device density;
     * mTouchSlop sets the drag thresholds in onTouchEvent.
     */
    private int mTouchSlop, mMinimumVelocity, mMaximumVelocity;
    private OverScroller mScroller;
    /**
     * While true, onGenericMotionEvent ignores wheel events.
     */
    private boolean mIsBeingDragged = false;

    /**
     * Animation-clock time of the last smoothScrollBy call, used to choose between animating and
     * jumping on the next call.
     */
    private long mLastScroll;

    /**
     * Milliseconds. smoothScrollBy calls that come closer together than this jump instead of
     * animating.
     */
    static final int ANIMATED_SCROLL_GAP = 250;

    private static final int INVALID_POINTER = -1;

    /**
     * Carries out all NestedScrollingChild dispatching for this view. It must exist before
     * setNestedScrollingEnabled is first called.
     */
    private NestedScrollingChildHelper mChildHelper;
    /**
     * Reused scratch arrays for nested pre-scroll and scroll results; index 1 holds the vertical
     * amount consumed or the vertical window offset.
     */
    private final int[] mScrollConsumed = new int[2];
    private final int[] mScrollOffset = new int[2];
    private int mNestedYOffset;
    /**
     * Records the axes accepted while this view acts as a nested-scrolling parent;
     * getNestedScrollAxes reads them back.
     */
    private NestedScrollingParentHelper mParentHelper;
    /**
     * Scroller Y from the previous computeScroll frame; each frame scrolls by the difference from
     * it. Fling and smoothScrollBy set it to the start position, and it is reset to 0 once the
     * scroller finishes.
     */
    private int mLastScrollerY;

    public NestedScrollWebView(final Context context) {
        this(context, null);
    }

    public NestedScrollWebView(final Context context, final AttributeSet attrs) {
        // Passes the platform webViewStyle attribute, so a view built from XML gets the default
        // WebView styling.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * One delegate instance is shared by every NestedScrollWebView; it reads all state from the
     * host it receives.
     */
    private static final NestedScrollAccessibilityDelegate ACCESSIBILITY_DELEGATE = new NestedScrollAccessibilityDelegate();
    // Tag key under which a child's original translation is stored
    private static final int KEY_ORIGINAL_Y = 832555815;

    /**
     * Resolves once and caches the result. A theme without listPreferredItemHeight makes the first
     * wheel scroll throw IllegalStateException. The dimension is converted with the display
     * metrics, so 64dp at density 2 gives 128 px per wheel unit.
     */
    private float getVerticalScrollFactorCompat() {
        if (mVerticalScrollFactor == 0) {
            final TypedValue outValue = new TypedValue();
            final Context context = getContext();
            if (!context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
                throw new IllegalStateException("Expected theme to define listPreferredItemHeight.");
            }
            mVerticalScrollFactor = outValue.getDimension(context.getResources().getDisplayMetrics());
        }
        return mVerticalScrollFactor;
    }

    public NestedScrollWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With overscroll effects off, edges are handled by clamping in computeScroll and by
        // nested dispatch in onOverScrolled.
        setOverScrollMode(OVER_SCROLL_NEVER);

        mScroller = new OverScroller(getContext());

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mChildHelper = new NestedScrollingChildHelper(this);
        mParentHelper = new NestedScrollingParentHelper(this);

        // Must follow the creation of mChildHelper, because setNestedScrollingEnabled delegates to
        // it.
        setNestedScrollingEnabled(true);

        ViewCompat.setAccessibilityDelegate(this, ACCESSIBILITY_DELEGATE);
    }

    /**
     * Only steers the parent's interception; after the switch every event still goes to WebView's
     * own onTouchEvent, so the page itself scrolls and handles taps. The one early exit, a move
     * without the tracked pointer, also goes to super.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // mDownY anchors the drag, so each move compares against the starting point rather
                // than the previous move, making deltaY the total drag distance.
                mDownY = event.getY();
                mActivePointerId = event.getPointerId(0);
                // Ensure parent doesn't intercept touch events immediately at the start
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = event.findPointerIndex(mActivePointerId);
                // If the tracked pointer is not in this event, the parent's interception setting
                // is left as it was.
                if (activePointerIndex == -1) {
                    return super.onTouchEvent(event);
                }

                final float y = event.getY(activePointerIndex);
                final float deltaY = y - mDownY;
                final int scrollY = getScrollY();
                final boolean atTop = (scrollY == 0);
                final boolean atBottom = !canScrollVertically(1);

                final int touchSlop = mTouchSlop;

                // With a touch slop of 8, a downward drag of 20 px at scrollY 0 exceeds 16, so the
                // parent may intercept, while a 12 px drag keeps it blocked. Upward drags hand
                // over only at the bottom and only after the page has scrolled. The decision is
                // recomputed on every move.
                boolean interceptTouch = false;

                // Check if the deltaY is greater than a threshold to consider it a scroll gesture
                if (Math.abs(deltaY) > touchSlop) {
                    if (deltaY > 0) { // Finger moving down
                        // If at top, allow parent to intercept
                        interceptTouch = atTop && Math.abs(deltaY) > touchSlop * 2;
                    } else { // Finger moving up
                        // If at bottom, allow parent to intercept
                        interceptTouch = atBottom && scrollY > 0 && Math.abs(deltaY) > touchSlop * 2;
                    }
                }

                // Let the parent intercept only when the gesture should move it
                getParent().requestDisallowInterceptTouchEvent(!interceptTouch);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = event.getActionIndex();
                // A new pointer becomes the tracked one and re-anchors mDownY, so the drag
                // distance restarts from where that finger landed.
                mDownY = event.getY(pointerIndex);
                mActivePointerId = event.getPointerId(pointerIndex);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = event.getActionIndex();
                if (event.getPointerId(pointerIndex) == mActivePointerId) {
                    // When the tracked pointer lifts, tracking moves to index 1 if index 0 lifted,
                    // and to index 0 otherwise.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastMotionY = (int) event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    if (mVelocityTracker != null) {
                        mVelocityTracker.clear();
                    }
                }
                // mDownY is reset to the tracked pointer's current Y whether or not tracking
                // changed, so the drag distance restarts from zero after any pointer lifts.
                final int newPointerIndex = event.findPointerIndex(mActivePointerId);
                if (newPointerIndex != -1) {
                    mDownY = event.getY(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Ending or cancelling the gesture gives interception back to the parent and
                // forgets the tracked pointer.
                getParent().requestDisallowInterceptTouchEvent(false);
                mActivePointerId = INVALID_POINTER;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles wheel scrolling from pointer-class sources by setting scrollY directly. Any other
     * generic event, and any wheel event that moves nothing, returns false without reaching
     * WebView's own implementation.
     */
    @Override
    public final boolean onGenericMotionEvent(final MotionEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL: {
                    if (!mIsBeingDragged) {
                        final float vscroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                        if (vscroll != 0) {
                            // A positive vscroll lowers scrollY. With vscroll 1 and a 128 px
                            // factor, scrollY 100 gives -28, which is clamped to 0.
                            final int delta = (int) (vscroll * getVerticalScrollFactorCompat());
                            final int range = getScrollRange();
                            int oldScrollY = getScrollY();
                            int newScrollY = oldScrollY - delta;
                            if (newScrollY < 0) {
                                newScrollY = 0;
                            } else if (newScrollY > range) {
                                newScrollY = range;
                            }
                            // True only when the position actually changed, so a wheel event at an
                            // edge is reported as unhandled.
                            if (newScrollY != oldScrollY) {
                                super.scrollTo(getScrollX(), newScrollY);
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called by this view's own children. A disallow request also releases the velocity tracker
     * before the request goes up to the parent.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        if (disallowIntercept && mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Y at which the current drag distance starts; set on down, on pointer down and after a
     * pointer lifts.
     */
    private float mDownY = 0;

    /**
     * Never intercepts, so child views inside the WebView receive every touch first.
     */
    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        return false;
    }

    /**
     * Advances mScroller by one frame. The step dy is first offered to a nested parent as a
     * non-touch pre-scroll. The remainder is applied here, clamped to [0, getScrollRange()], and
     * whatever this view could not take is dispatched as a nested scroll. It reposts itself each
     * frame until the scroller finishes, then stops the non-touch nested scroll.
     */
    @Override
    public final void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScroller.getCurrX();
            final int y = mScroller.getCurrY();
            int dy = y - mLastScrollerY;

            // The parent's share is subtracted: for a step of 40 where the parent consumes 15,
            // this view scrolls 25.
            if (dispatchNestedPreScroll(0, dy, mScrollConsumed, null, ViewCompat.TYPE_NON_TOUCH)) {
                dy -= mScrollConsumed[1];
            }

            if (dy != 0) {
                final int range = getScrollRange();
                int oldX = getScrollX(), oldY = getScrollY();
                getOverScrollMode();
                computeHorizontalScrollRange();
                computeHorizontalScrollExtent();
                computeVerticalScrollRange();
                computeVerticalScrollExtent();
                int scrolledX = oldX, scrolledY = oldY + dy;
                boolean overScrolledX = false, overScrolledY = false;

                // Horizontal scrolling is not allowed, vertical is clamped to the range
                if (scrolledX > 0 || scrolledX < 0) {
                    scrolledX = 0;
                    overScrolledX = true;
                }

                // With range 800, scrollY 790 and dy 25, the sum 815 is clamped to 800 and
                // overScrolledY is set.
                if (scrolledY > range) {
                    scrolledY = range;
                    overScrolledY = true;
                } else if (scrolledY < 0) {
                    scrolledY = 0;
                    overScrolledY = true;
                }

                // mScroller is asked to spring back into [0, range] only when no non-touch nested
                // parent is attached.
                if (overScrolledY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    mScroller.springBack(scrolledX, scrolledY, 0, 0, 0, getScrollRange());
                }

                // onOverScrolled moves the view. Because scrolledY is already 0 or more, its
                // negative-scroll branch is never taken from here.
                onOverScrolled(scrolledX, scrolledY, overScrolledX, overScrolledY);

                // Measured from the real position after the move, and the rest of dy goes to the
                // parent: if dy is 25 and the view moved 10, then 15 is unconsumed.
                final int scrolledDeltaY = getScrollY() - oldY;
                final int unconsumedY = dy - scrolledDeltaY;
                if (!dispatchNestedScroll(0,
                        scrolledDeltaY,
                        0,
                        unconsumedY,
                        null,
                        ViewCompat.TYPE_NON_TOUCH)) {
                    getOverScrollMode();
                }
            }

            // Stored even when the parent consumed the whole step, so the next frame's step is
            // measured from this scroller position.
            mLastScrollerY = y;

            // Keeps computeScroll running on the next animation frame while the scroller is
            // active.
            postInvalidateOnAnimation();
        } else {
            if (hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }

            // Cleared when idle; fling and smoothScrollBy set it again before starting.
            mLastScrollerY = 0;
        }
    }

    /**
     * This method and the NestedScrollingChild methods after it forward to mChildHelper unchanged.
     * The overloads without a type argument act on the touch type.
     */
    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean startNestedScroll(final int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public final void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public final boolean dispatchNestedScroll(final int dxConsumed,
                                              final int dyConsumed,
                                              final int dxUnconsumed,
                                              final int dyUnconsumed,
                                              @Nullable final int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreScroll(final int dx,
                                                 final int dy,
                                                 @Nullable final int[] consumed,
                                                 @Nullable final int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedFling(final float velocityX,
                                             final float velocityY,
                                             final boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(final float velocityX,
                                                final float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean startNestedScroll(final int axes, final int type) {
        return mChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public final void stopNestedScroll(final int type) {
        mChildHelper.stopNestedScroll(type);
    }

    @Override
    public final boolean hasNestedScrollingParent(final int type) {
        return mChildHelper.hasNestedScrollingParent(type);
    }

    @Override
    public final boolean dispatchNestedScroll(final int dxConsumed,
                                              final int dyConsumed,
                                              final int dxUnconsumed,
                                              final int dyUnconsumed,
                                              @Nullable final int[] offsetInWindow,
                                              final int type) {
        return mChildHelper.dispatchNestedScroll(dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow,
                type);
    }

    /**
     * The NestedScrollingChild3 form reports what ancestors consumed through the consumed array
     * rather than through a return value.
     */
    @Override
    public final void dispatchNestedScroll(final int dxConsumed,
                                           final int dyConsumed,
                                           final int dxUnconsumed,
                                           final int dyUnconsumed,
                                           @Nullable final int[] offsetInWindow,
                                           final int type,
                                           @NonNull final int[] consumed) {
        mChildHelper.dispatchNestedScroll(dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                offsetInWindow,
                type,
                consumed);
    }

    @Override
    public final boolean dispatchNestedPreScroll(final int dx,
                                                 final int dy,
                                                 @Nullable final int[] consumed,
                                                 @Nullable final int[] offsetInWindow,
                                                 final int type) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * As a nested parent, this view accepts any child scroll that includes the vertical axis,
     * whatever the child is.
     */
    @Override
    public final boolean onStartNestedScroll(@NonNull final View child,
                                             @NonNull final View target,
                                             final int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull final View child,
                                             @NonNull final View target,
                                             final int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
        // Accepting a child's scroll starts this view's own nested scroll, so the chain continues
        // to its parent.
        startNestedScroll(SCROLL_AXIS_VERTICAL);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public final void onStopNestedScroll(@NonNull final View target) {
        mParentHelper.onStopNestedScroll(target);
        // Ends this view's own nested scroll when the child's scroll ends, closing what
        // onNestedScrollAccepted opened.
        stopNestedScroll();
    }

    /**
     * Takes the child's leftover dyUnconsumed with scrollBy, measures how far this view actually
     * moved and passes the remainder to its own parent. If scrollBy moves 12 of a leftover 30,
     * then 12 is reported consumed and 18 unconsumed.
     */
    @Override
    public final void onNestedScroll(@NonNull final View target,
                                     final int dxConsumed,
                                     final int dyConsumed,
                                     final int dxUnconsumed,
                                     final int dyUnconsumed) {
        int oldScrollY = getScrollY();
        scrollBy(0, dyUnconsumed);
        int myConsumed = getScrollY() - oldScrollY;
        int myUnconsumed = dyUnconsumed - myConsumed;
        dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null);
    }

    @Override
    public final void onNestedPreScroll(@NonNull final View target,
                                        final int dx,
                                        final int dy,
                                        @NonNull final int[] consumed) {
        // Consumes nothing before the child scrolls; it only relays the pre-scroll to its own
        // parent, which fills consumed.
        dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    /**
     * Handles an unconsumed child fling by flinging this view. Its parent first gets a chance to
     * take the fling whole through dispatchNestedPreFling, then is told whether this view can
     * fling, and mScroller runs the fling frame by frame in computeScroll. Returns false only when
     * the child already consumed the fling.
     */
    @Override
    public final boolean onNestedFling(@NonNull final View target,
                                       final float velocityX,
                                       final float velocityY,
                                       final boolean consumed) {
        if (!consumed) {
            int iYvelocity = (int) velocityY;
            int scrollY = getScrollY();
            int range = getScrollRange();

            // False only at an edge while moving outward; for example, scrollY 0 with a negative
            // velocity gives (false || false) and therefore false.
            final boolean canFling = (scrollY > 0 || iYvelocity > 0) && (scrollY < range || iYvelocity < 0);

            if (dispatchNestedPreFling(0, iYvelocity)) {
                return true;
            }
            dispatchNestedFling(0, iYvelocity, canFling);

            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);

            // The Y bounds are open; computeScroll clamps each step to the range and passes any
            // excess to a parent.
            mScroller.fling(getScrollX(), getScrollY(), // start
                    0, iYvelocity, // velocities
                    0, 0, // x
                    Integer.MIN_VALUE, Integer.MAX_VALUE, // y
                    0, 0); // overscroll

            // Seeds mLastScrollerY with the start position, so the first frame's dy is only the
            // scroller's own movement.
            mLastScrollerY = getScrollY();

            postInvalidateOnAnimation();

            return true;
        }
        return false;
    }

    /**
     * Relays the decision entirely to this view's own parent.
     */
    @Override
    public final boolean onNestedPreFling(@NonNull final View target,
                                          final float velocityX,
                                          final float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Scrolls by dy, animated through mScroller (and computeScroll) unless the previous call was
     * less than ANIMATED_SCROLL_GAP ms ago, in which case it jumps. The target is clamped to
     * [0, getScrollRange()].
     */
    public final void smoothScrollBy(final int dx, int dy) {
        final long duration = AnimationUtils.currentAnimationTimeMillis() - mLastScroll;
        if (duration > ANIMATED_SCROLL_GAP) {
            final int scrollY = getScrollY();
            // With scrollY 700, range 800 and dy 300, the target is min(1000, 800) = 800, so dy
            // becomes 100. A target below 0 becomes 0 the same way.
            dy = Math.max(0, Math.min(scrollY + dy, getScrollRange())) - scrollY;
            mLastScrollerY = scrollY;
            mScroller.startScroll(getScrollX(), scrollY, 0, dy);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // A jump cancels any running animation, so computeScroll does not keep moving the view
            // toward the old target.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // This path applies dx and dy unclamped, while the animated path clamps dy and moves
            // only vertically.
            scrollBy(dx, dy);
        }
        // Updated on both paths, so a burst of rapid calls keeps jumping until a pause longer than
        // ANIMATED_SCROLL_GAP.
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }

    /** Like {@link #smoothScrollBy}, to the absolute position (x, y). */
    public final void smoothScrollTo(final int x, final int y) {
        smoothScrollBy(x - getScrollX(), y - getScrollY());
    }

    /**
     * Upper bound for scrollY in wheel scrolling, flings and the accessibility delegates; equals
     * computeVerticalScrollRange() minus computeVerticalScrollExtent(), never below 0.
     */
    public int getScrollRange() {
        // With a vertical range of 3000 and an extent of 1000, the result is 2000; content shorter
        // than the view gives 0.
        return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
    }

    /**
     * For a clamped upward overscroll, meaning a negative scrollY, the excess is offered to a
     * nested parent as a touch pre-scroll. If the parent consumes any of it, this view keeps its
     * position. Otherwise the nested scroll is stopped and the view moves through super.scrollTo,
     * as it does in every other case.
     */
    @Override
    public void onOverScrolled(final int scrollX,
                                     final int scrollY,
                                     final boolean clampedX,
                                     final boolean clampedY) {
        if (clampedY && scrollY < 0) {
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
            // dy is the positive size of the excess: scrollY -40 gives dy 40.
            int dy = -scrollY;
            if (dispatchNestedPreScroll(0, dy, mScrollConsumed, mScrollOffset, ViewCompat.TYPE_TOUCH) &&
                    mScrollConsumed[1] > 0) {
                // Reports the full amount as unconsumed and returns without moving this view.
                dispatchNestedScroll(0, 0, 0, dy, mScrollOffset, ViewCompat.TYPE_TOUCH);
                return;
            }
            stopNestedScroll(ViewCompat.TYPE_TOUCH);
        }
        super.scrollTo(scrollX, scrollY);
    }

    /**
     * For every child except the first whose translation is nonzero, the translation is rewritten
     * from a stored value minus the scroll offset t. On the first such scroll the stored value is
     * translation plus t. For example, translation 50 at t 100 stores 150, and scrolling to t 130
     * then sets the translation to 20.
     */
    @Override
    public final void onScrollChanged(final int l,
                                      final int t,
                                      final int oldl,
                                      final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        final int n = getChildCount();

        for (int i = 0; i < n; i++) {
            final View child = getChildAt(i);
            // The child at index 0 is never adjusted.
            if (child != null && i != 0) {
                final float oldTranslationY = child.getTranslationY();

                // Children at zero translation are left alone and receive no stored value.
                if (oldTranslationY != 0) {
                    float currentValue;
                    final Object tag = child.getTag(KEY_ORIGINAL_Y);
                    if (tag != null) {
                        currentValue = (float) tag;
                    } else {
                        currentValue = child.getTranslationY() + t;
                        child.setTag(KEY_ORIGINAL_Y, currentValue);
                    }
                    child.setTranslationY(currentValue - t);
                }
            }
        }
    }

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        // A null callback is passed through unwrapped; any other is wrapped, so its exceptions are
        // logged rather than propagated.
        if (callback == null) {
            return super.startActionMode(null);
        }
        return super.startActionMode(new GuardedActionModeCallback(callback));
    }

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The typed overload applies the same null check and wrapping, and passes the type through
        // unchanged.
        if (callback == null) {
            return super.startActionMode(null, type);
        }
        return super.startActionMode(new GuardedActionModeCallback(callback), type);
    }
}
