package com.sg.selsadex.core.ui.widget.loader

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import logging.AppLogger as Logger2
import com.sg.selsadex.R

class LoaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr, 0) {


    /**
     * An enumeration representing different states that a loader can be in.
     */
    enum class State(val value: Int) {

        /**
         * Represents an empty state for the loader.
         */
        NoData(-2),

        /**
         * Represents an error state for the loader.
         */
        Error(-1),

        /**
         * Represents the idle state of the loader.
         */
        None(0),

        /**
         * Represents the state when the loader is actively loading content.
         * Indicates that a loading indicator or progress bar should be visible.
         */
        Loading(1),

        /**
         * Represents the state when the loader has successfully loaded the content.
         * Indicates that the content is visible and the loading indicator is hidden.
         */
        Succeed(2),

        /**
         * Represents the hidden state of the loader.
         * Indicates that both the content and the loading indicator are not visible.
         */
        Hidden(3);

        companion object
    }

    // region #LoaderViewType
    /**
     * An enumeration representing different types of loader views.
     */
    enum class ViewType {
        /**
         * Represents the loading view.
         */
        Loading,

        /**
         * Represents the error view.
         */
        Error,

        /**
         * Represents the empty view.
         */
        NoData
    }
    // endregion

    companion object {
        /**
         * Shows or hides [view]. A hidden view becomes INVISIBLE when [useInvisible] is set, otherwise GONE.
         */
        @JvmStatic
        fun setViewVisibility(view: View, visible: Boolean, useInvisible: Boolean) {
            // INVISIBLE keeps the view's space in layout, while GONE releases it.
            if (useInvisible) {
                view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            } else {
                view.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

    // region #Header(loading layout)
    /**
     * The loading view displayed during the loading state.
     */
    var loadingView: View? = null
        private set

    /**
     * The empty view displayed when there is no content to show.
     */
    var noDataView: View? = null
        private set

    /**
     * The error view displayed when an error occurs during content loading.
     */
    var errorView: View? = null
        private set
    // endregion

    // region #Title(state observable)
    /**
     * The primary content view displayed to the user.
     */
    fun getContentView(): View? {
        return this.contentView
    }

    /**
     * Replaces the current content view with [contentView]; a null view is ignored.
     */
    fun setContentView(contentView: View?) {
        if (contentView == null) {
            return
        }
        val originContentView: View? = this.contentView
        if (originContentView != null) {
            this.removeView(originContentView)
        }
        // Once a content view is set here, onLayout no longer adopts an XML child. The current
        // state is not reapplied, so the new view keeps its own visibility until a different state
        // is set.
        this.contentView = contentView
        this.addView(contentView)
        this.requestLayout()
    }

    /**
     * The current state of the loader (e.g., error, none, loading, success).
     */
    fun getState(): State {
        return this.mState
    }

    fun setState(state: State) {
        // Setting the current state again is a no-op, so the listener is not called a second time.
        if (state == this.mState) {
            return
        }
        // The listener runs inside this call before mState changes, so getState() called from the
        // listener still returns the previous state.
        this.setContentLayoutState(state)
        this.mState = state
    }
    // endregion

    // region #UtilsProperties
    /**
     * Counter for available non-content child views (loading, error, empty views).
     */
    private val availableChildCount: Int
        get() {
            // Counts only loader views that exist. onLayout compares this with childCount to find
            // the content child.
            var count: Int = if (this.loadingView != null) 1 else 0
            if (this.errorView != null) {
                ++count
            }
            if (this.noDataView != null) {
                ++count
            }
            return count
        }

    /**
     * Shows the views that belong to [state], hides the others and notifies the listener.
     */
    private fun setContentLayoutState(state: State) {
        // Every branch except Hidden sets all four views explicitly, and a view that was never
        // inflated or set is skipped.
        when (state) {

            State.Loading -> {
                this.loadingView?.let {
                    setViewVisibility(
                        it,
                        visible = true,
                        useInvisible = false
                    )
                }
                this.errorView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.noDataView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                // The content view becomes INVISIBLE rather than GONE, so it keeps its size in
                // layout while a loader view shows.
                this.contentView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = true
                    )
                }

                mOnContentViewVisibleChangeListener?.onStateChanged(state)
                this.setVisibility(VISIBLE)
            }

            State.Succeed -> {
                this.contentView?.let {
                    setViewVisibility(
                        it,
                        visible = true,
                        useInvisible = true
                    )
                }
                this.errorView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.noDataView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.loadingView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }

                mOnContentViewVisibleChangeListener?.onStateChanged(state)
                this.setVisibility(VISIBLE)
            }

            State.NoData -> {
                this.loadingView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.errorView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.contentView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = true
                    )
                }
                this.noDataView?.let {
                    setViewVisibility(
                        it,
                        visible = true,
                        useInvisible = false
                    )
                }

                mOnContentViewVisibleChangeListener?.onStateChanged(state)
                this.setVisibility(VISIBLE)
            }

            State.Error -> {
                this.errorView?.let {
                    setViewVisibility(
                        it,
                        visible = true,
                        useInvisible = false
                    )
                }
                this.loadingView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.noDataView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.contentView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = true
                    )
                }
                mOnContentViewVisibleChangeListener?.onStateChanged(state)
                this.setVisibility(VISIBLE)
            }

            // None hides every child, including the content view, while this layout itself stays
            // VISIBLE.
            State.None -> {
                this.contentView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = true
                    )
                }
                this.errorView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.noDataView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                this.loadingView?.let {
                    setViewVisibility(
                        it,
                        visible = false,
                        useInvisible = false
                    )
                }
                mOnContentViewVisibleChangeListener?.onStateChanged(state)
                this.setVisibility(VISIBLE)
            }

            State.Hidden -> {
                // Hidden changes only this layout's visibility and leaves the children as the
                // previous state set them. Unlike the other states, the listener is notified after
                // the change.
                this.setVisibility(GONE)
                mOnContentViewVisibleChangeListener?.onStateChanged(state)
            }
        }
    }
    // endregion

    // region #Initiation
    private var contentView: View? = null

    private var mLoaderMinimumHeight: Int = 0

    /**
     * The current state of the loader (e.g., error, none, loading, success).
     */
    private var mState = State.Succeed

    private var mOnContentViewVisibleChangeListener: OnContentViewVisibleChangeListener? = null

    // Reads the loader layouts, the minimum height and the initial state from the XML attributes.
    init {
        // Edit mode starts in Succeed so the preview shows the content, while at runtime the
        // default is Loading. Either value is only the fallback for init_state below.
        this.mState = if (this.isInEditMode) State.Succeed else State.Loading

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LoaderLayout)
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        val loadingLayoutId: Int = typedArray.getResourceId(R.styleable.LoaderLayout_loading_layout_id, -1)
        if (loadingLayoutId != -1) {
            this.loadingView = layoutInflater.inflate(loadingLayoutId, null, false)
            // Index 0 keeps loader views ahead of XML children, which is what lets onLayout treat
            // the last child as the content view.
            this.addView(this.loadingView, 0)
        }
        val emptyViewId: Int = typedArray.getResourceId(R.styleable.LoaderLayout_no_data_layout_id, -1)
        if (emptyViewId != -1) {
            this.noDataView = layoutInflater.inflate(emptyViewId, null, false)
            // Constructed but never applied; addView falls back to the default layout params.
            LayoutParams(-1, -1)
            this.addView(this.noDataView, 0)
        }

        val errorLayoutId: Int = typedArray.getResourceId(R.styleable.LoaderLayout_error_layout_id, -1)
        if (errorLayoutId != -1) {
            this.errorView = layoutInflater.inflate(errorLayoutId, null, false)
            // Only the error view starts GONE. Loading and no-data views keep the visibility from
            // their layouts until a state is applied.
            this.errorView?.visibility = GONE
            // Constructed but never applied; addView falls back to the default layout params.
            LayoutParams(-1, -1)
            this.addView(this.errorView, 0)
        }

        val size: Int = typedArray.getDimensionPixelSize(R.styleable.LoaderLayout_loader_minimum_height, 0)
        if (size > 0) {
            // This must run after inflation, because only loader views that already exist get the
            // minimum height.
            this.setLoaderViewMinimumHeight(size)
        }

        // init_state is matched against State.value, from -2 for NoData up to 3 for Hidden. An
        // integer matching no entry falls back to None. The state is only stored here; no
        // visibility is applied yet.
        val i: Int = typedArray.getInt(R.styleable.LoaderLayout_init_state, this.mState.value)
        this.mState = State.entries.toTypedArray().firstOrNull { it.value == i } ?: State.None

        typedArray.recycle()
    }
    // endregion

    // region #LoaderSetup
    /**
     * Sets a custom view binding as the loading view.
     *
     * @param viewBinding The custom ViewBinding for the loading view.
     */
    fun setLoadingViewBinding(viewBinding: ViewBinding) {
        val bindingView: View? = viewBinding.root
        if (bindingView != null) {
            // The replacement gets neither the loader minimum height nor the current state's
            // visibility. It shows as its layout defines until a different state is set.
            this.removeView(this.loadingView)
            this.loadingView = bindingView
            this.addView(this.loadingView, 0)
            this.requestLayout()
        }
    }
    // endregion

    // region #Listener
    /**
     * Sets a listener that is notified whenever the loader state is applied.
     *
     * @param onContentViewVisibleChangeListener The listener to handle content view changes.
     */
    fun setOnContentViewVisibleChangeListener(onContentViewVisibleChangeListener: OnContentViewVisibleChangeListener?) {
        this.mOnContentViewVisibleChangeListener = onContentViewVisibleChangeListener
    }
    // endregion

    // region #ViewLifecycle
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Failures while adopting or applying state are logged and swallowed, so the layout pass
        // still completes.
        try {
            // On the first layout pass a child declared in XML becomes the content view. Loader
            // views are added at index 0, so the content view is the last child. Example: loading,
            // error and no-data layouts give availableChildCount 3, and with one XML child
            // childCount is 4, so child 3 is adopted. The stored state is first applied here.
            if ((this.contentView == null) && (this.childCount - 1 == this.availableChildCount)) {
                this.contentView = this.getChildAt(this.childCount - 1)
                this.setContentLayoutState(this.mState)

            } else if (this.childCount > this.availableChildCount + 1) {
                Logger2.logMessage("LoaderLayout", "TOO MANY CHILDREN IN LAYOUT!")
            }
        } catch (e: Exception) {
            Logger2.logError("LoaderLayout", e)
        }

    }
    // endregion

    // region #Behavior

    /**
     * Sets the minimum height for all loader views (loading, empty, error).
     *
     * @param minimumHeight The minimum height to set for the loader views.
     */
    fun setLoaderViewMinimumHeight(minimumHeight: Int) {
        this.loadingView?.minimumHeight = minimumHeight
        this.noDataView?.minimumHeight = minimumHeight
        this.errorView?.minimumHeight = minimumHeight
        this.mLoaderMinimumHeight = minimumHeight
    }

    // endregion

}
