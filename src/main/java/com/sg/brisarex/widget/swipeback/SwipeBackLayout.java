/*
 * Wraps an activity's content in a FrameLayout that moves that content sideways under a drag
 * gesture. attachToActivity takes the decor's direct child that holds the content out of the decor
 * and adds it to this layout as the tracked content view. It then puts this layout into the decor
 * in the child's place. Touch events go to a DragHelper built with a DragCallback over this
 * layout. The static accessors let other code read and write the content offset, which onLayout
 * uses, and the scroll percent, which computeScroll turns into scrim opacity. While the helper's
 * drag state is non-zero, drawChild paints an edge shadow and a fading scrim to the left of the
 * moved content.
 */
package com.sg.brisarex.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.sg.brisarex.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {
    // 遮罩颜色
    private static final int DEFAULT_SCRIM_COLOR = -0x67000000;
    // 默认拖动阀值
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f; // 0.3表示 方向上的30%

    private static final int OVERSCROLL_DISTANCE = 10;

    private static final int FULL_ALPHA = 255;
    // 最小滑动速度
    private static final int MIN_FLING_VELOCITY = 400;

    private static final String TAG = "ViewDragHelper";

    // 拖动状态: 拖动中
    public final static int STATE_DRAGGING = 1;
    // 拖动状态: 自动滑动中
    public final static int STATE_SETTLING = 2;

    /**
     * Kept strictly between 0 and 1 by setScrollThreshold, and exposed only through the static
     * getScrollThreshold accessor.
     */
    private float mScrollThreshold = DEFAULT_SCROLL_THRESHOLD;
    /**
     * Drawn just left of the content view in drawShadow. The constructor sets a default, and
     * either setShadow overload replaces it.
     */
    Drawable mShadowLeft;
    private DragHelper mDragHelper;

    /**
     * Written only through the static setScrollPercent. computeScroll derives mScrimOpacity from
     * it as 1 minus this value.
     */
    private float mScrollPercent;
    /**
     * Derived in computeScroll and read by drawChild, drawScrim and drawShadow. At 0 nothing is
     * drawn over the content.
     */
    private float mScrimOpacity;

    /**
     * Horizontal offset in pixels at which onLayout places the content view.
     */
    private int mContentLeft;

    /**
     * Gates both onInterceptTouchEvent and onTouchEvent. While false, the layout neither
     * intercepts nor consumes touches.
     */
    private boolean mEnable = true;
    /**
     * Blocks only interception. onTouchEvent still forwards events to the helper while this is
     * set.
     */
    private boolean mDisallowIntercept = false;
    /**
     * Edge size in pixels most recently passed to the helper by setEdgeSize or setEdgeSizePercent.
     */
    private int mTrackingEdge;
    private int mScrimColor = DEFAULT_SCRIM_COLOR;

    private Activity mActivity;
    private View mContentView;
    /**
     * Reused by drawShadow to hold the child's hit rectangle, so a draw allocates no new Rect.
     */
    private Rect mTmpRect = new Rect();
    /**
     * Created lazily by addListener, so it stays null until the first listener is added.
     */
    private List<SwipeListener> mListeners;

    public SwipeBackLayout(final Context context) {
        this(context, null);
    }

    public SwipeBackLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The minimum fling velocity is MIN_FLING_VELOCITY scaled by screen density, and the maximum
     * is twice that: at density 2.0 they are 800 and 1600. The DragHelper is built first because
     * setEdgeSize, called below, forwards the size to it.
     */
    public SwipeBackLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs);
        // 构建回调
        DragCallback dragCallback = new DragCallback(this);
        // 构建 DragHelper
        mDragHelper = new DragHelper(getContext(), this, dragCallback);
        // 设置默认阴影
        setShadow(R.mipmap.shadow_left);

        final float density = getResources().getDisplayMetrics().density;
        final float minVel = MIN_FLING_VELOCITY * density;
        // 设置边缘大小为屏幕的宽度
        setEdgeSize(getResources().getDisplayMetrics().widthPixels);
        mDragHelper.setMinVelocity(minVel);
        mDragHelper.setMaxVelocity(minVel * 2);

        // 提速因子
        float sensitivity = 0.3f;

        mDragHelper.setSensitivity(context, sensitivity);

        mDragHelper.enableEdgeTracking();
    }

    // 内部状态的静态访问方法
    public static Activity getActivity(SwipeBackLayout layout) {
        return layout.mActivity;
    }

    public static int getContentLeft(SwipeBackLayout layout) {
        return layout.mContentLeft;
    }

    public static View getContentView(SwipeBackLayout layout) {
        return layout.mContentView;
    }

    public static DragHelper getDragHelper(SwipeBackLayout layout) {
        return layout.mDragHelper;
    }

    /**
     * Returns null until addListener has been called at least once.
     */
    public static List<SwipeListener> getListeners(SwipeBackLayout layout) {
        return layout.mListeners;
    }

    public static float getScrollPercent(SwipeBackLayout layout) {
        return layout.mScrollPercent;
    }

    public static float getScrollThreshold(SwipeBackLayout layout) {
        return layout.mScrollThreshold;
    }

    public static int getTrackingEdge(SwipeBackLayout layout) {
        return layout.mTrackingEdge;
    }

    /**
     * Only stores the offset; the view moves only when onLayout runs again and reads it.
     */
    public static void setContentLeft(SwipeBackLayout layout, int contentLeft) {
        layout.mContentLeft = contentLeft;
    }

    /**
     * The new value affects opacity only at the next computeScroll.
     */
    public static void setScrollPercent(SwipeBackLayout layout, float scrollPercent) {
        layout.mScrollPercent = scrollPercent;
    }

    /**
     * Set up contentView which will be moved by user gesture
     *
     * @param view
     */
    private void setContentView(View view) {
        mContentView = view;
    }

    /**
     * 指定阈值 默认0.3
     *
     * @param threshold float
     */
    public void setScrollThreshold(float threshold) {
        // Both bounds are exclusive, so 0 and 1.0 themselves are rejected along with anything
        // outside.
        if (threshold >= 1.0f || threshold <= 0) {
            throw new IllegalArgumentException("Threshold value should be between 0 and 1.0");
        }

        mScrollThreshold = threshold;
    }

    /**
     * Set a color to use for the scrim that obscures primary content
     * while swiping.
     *
     * @param color Color to use in 0xAARRGGBB format.
     */
    public void setScrimColor(int color) {
        mScrimColor = color;
        invalidate();
    }

    /**
     * Add a callback to be invoked when a swipe event is sent to this view.
     *
     * @param listener the swipe listener
     * @deprecated Use {@link #addListener(SwipeListener)} instead.
     */
    @Deprecated
    public void setSwipeListener(SwipeListener listener) {
        addListener(listener);
    }

    /**
     * 添加 跟踪手势监听器
     *
     * @param listener the swipe listener
     */
    public final void addListener(SwipeListener listener) {
        // The list is created on first use. Adding the same listener twice stores it twice, and
        // null is not rejected.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    /**
     * Set the size of an edge. This is the range in pixels along the edges of this view that will
     * actively detect edge touches or drags if edge tracking is enabled.
     *
     * @param size The size of an edge in pixels
     */
    public void setEdgeSize(int size) {
        mTrackingEdge = size;
        // Updating the stored size and the helper together keeps mTrackingEdge equal to what the
        // helper uses.
        mDragHelper.setEdgeSize(size);
    }

    /**
     * @param size The size of an edge in percent
     */
    public void setEdgeSizePercent(float size) {
        // The fraction is applied to the screen width and truncated: 0.1 on a 1080-pixel-wide
        // screen gives 108 pixels.
        mTrackingEdge = (int) (getResources().getDisplayMetrics().widthPixels * size);
        mDragHelper.setEdgeSize(mTrackingEdge);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setSensitivity(Context context, float sensitivity) {
        mDragHelper.setSensitivity(context, sensitivity);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {

        // Only the content view gets the shadow and scrim; other children draw normally.
        boolean isContentView = child == mContentView;

        // The child is drawn first so that the shadow and scrim painted afterwards sit on top.
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        // Overlays appear only while the helper's drag state is non-zero and opacity is above 0,
        // that is, while the scroll percent is below 1.
        if (mScrimOpacity > 0 && isContentView && mDragHelper.getViewDragState() != 0) {
            drawShadow(canvas, child);
            drawScrim(canvas, child);
        }
        return drawChild;
    }

    @Override
    public final void computeScroll() {
        // Opacity falls as the scroll percent grows: 0.3 gives 0.7, and 1.0 gives 0, which
        // switches the overlays off in drawChild.
        mScrimOpacity = 1 - mScrollPercent;
        // While the helper still has settling to do, another animation frame is requested. That
        // frame calls computeScroll again, and this repeats until continueSettling returns false.
        if (mDragHelper.continueSettling()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Attach Window
     *
     * @param context
     */
    public final void attachToActivity(Activity context) {
        /*
         * 1.1 防止重复捕获
         */
        if (getParent() != null) return;

        mActivity = context;
        // Reads the theme's window background resource id, or 0 when absent, so the moved content
        // can carry that background itself; a resource id of 0 clears the background instead.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        // The content subtree must be removed from the decor before this.addView, because a view
        // that already has a parent cannot be added to another one.
        ViewGroup decor = (ViewGroup) context.getWindow().getDecorView();
        View decorChild = decor.findViewById(android.R.id.content);

        View tobeForeground = decorChild;

        /**
         * 1.2 在基础包中查询 getParent 为 decor 的 child 例如布局中的 FrameLayout
         */
        while (tobeForeground.getParent() != decor) {
            // Climbs from the content container until it reaches the view whose parent is the
            // decor; that view is the subtree that gets moved.
            tobeForeground = (View) tobeForeground.getParent();
        }

        /**
         * 1.3 设置布局中的根Frame的背景
         */
        tobeForeground.setBackgroundResource(background);

        /**
         * 1.4 移除布局中的根Frame
         */
        decor.removeView(tobeForeground);

        /**
         * 1.5 再将根布局添加至SwipeLayout中，SwipeLayout成为Content中根布局的parent
         */
        this.addView(tobeForeground);

        /**
         * 1.6 设置SwipeLayout子view的contentView (在drawChild()与onLayout()中使用）
         */
        setContentView(tobeForeground);

        /**
         * 1.7 将SwipeLayout添加至decor
         */
        decor.addView(this);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is refused when gestures are disabled or a child asked not to be
        // intercepted. An exception from the helper also counts as no interception, so the child
        // keeps the touch stream.
        if (!mEnable || mDisallowIntercept) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Once gestures are enabled, each event is reported as consumed unless the helper throws,
        // in which case that event returns false.
        if (!mEnable) {
            return false;
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * True only during onLayout, so that requestLayout can ignore calls made while the content
     * view is being placed.
     */
    private boolean mInLayout;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        mInLayout = true;
        if (mContentView != null) {
            // Only the content view is positioned, shifted by mContentLeft with its top at 0 and
            // at its measured size. For example, a left of 200 and a width of 1080 give bounds 200
            // to 1280; other children are not laid out here.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        }
        mInLayout = false;
    }

    /**
     * Affects only onInterceptTouchEvent, and stays in force until it is called again with false.
     */
    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowIntercept = disallowIntercept;
    }

    @Override
    public final void requestLayout() {
        // Requests that arrive during onLayout are dropped, so placing the content does not
        // schedule another layout pass.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    /**
     * Set a drawable used for edge shadow.
     *
     * @param shadow Drawable to use
     */
    public void setShadow(Drawable shadow) {
        mShadowLeft = shadow;
        invalidate();
    }

    /**
     * Set a drawable used for edge shadow.
     *
     * @param resId Resource of drawable to use
     */
    public void setShadow(int resId) {
        // Resolved through this layout's resources and handed to setShadow(Drawable), which also
        // invalidates.
        setShadow(getResources().getDrawable(resId));
    }

    private void drawScrim(Canvas canvas, View child) {
        // The scrim color's alpha byte is scaled by opacity and recombined with its RGB bits: a
        // base alpha of 200 at opacity 0.5 gives alpha 100.
        final int baseAlpha = (mScrimColor & 0xff000000) >>> 24;
        final int alpha = (int) (baseAlpha * mScrimOpacity);
        final int color = alpha << 24 | (mScrimColor & 0xffffff);
        // Clipping to the strip from the layout's left edge to the content's left edge keeps the
        // scrim off the content itself.
        canvas.clipRect(0, 0, child.getLeft(), getHeight());
        canvas.drawColor(color);
    }

    private void drawShadow(Canvas canvas, View child) {
        final Rect childRect = mTmpRect;
        // The hit rect gives the child's current bounds in this layout's coordinates, so the
        // shadow follows the moved content.
        child.getHitRect(childRect);

        // The shadow sits just left of the content, as wide as its intrinsic width and as tall as
        // the child: content left at 300 with a 20-pixel shadow gives bounds 280 to 300.
        mShadowLeft.setBounds(childRect.left - mShadowLeft.getIntrinsicWidth(), childRect.top,
                childRect.left, childRect.bottom);
        // Shadow alpha fades with the scrim: opacity 0.7 gives (int)(255 × 0.7) = 178.
        mShadowLeft.setAlpha((int) (FULL_ALPHA * mScrimOpacity));
        // 绘制阴影
        mShadowLeft.draw(canvas);
    }
}
