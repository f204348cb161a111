/*
 * Runs the news search screen: it fits the toolbar under the status bar, styles the views for day
 * or night mode, and switches the fl_container between a suggested-words fragment and a results
 * fragment. A keyword passed in the intent is stored in the view model's searchKeyword. If it is
 * non-empty, the screen opens straight on results and tracks a Search event. setSearchText
 * detaches the shared text watcher while it writes the field, so text set by code is not handled
 * as typing. applyTheme runs at creation and again on every handled configuration change, and it
 * replaces the list divider each time.
 */
package com.sg.selsadex.ui.home.search

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil3.network.m
import com.sg.brisarex.widget.recyclerview.RecyclerViewUtils
import com.sg.brisarex.widget.recyclerview.divider.DrawableDividerDecoration
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.databinding.ActivityNewsSearchBinding
import com.sg.selsadex.utils.view.KeyboardUtils
import com.sg.selsadex.utils.view.isPointInView
import com.selsadex.tracking.data.tracking.EventType
import dagger.hilt.android.AndroidEntryPoint
import utils.DeviceUtils
import utils.ScreenUtils
import trackingimpl.TrackingParamsImpl
import statusbar.StatusBarUtils
import viewmodel.NewsSearchViewModel
import events.SearchKeywordEvent
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class NewsSearchActivity : Hilt_NewsSearchActivity<ActivityNewsSearchBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityNewsSearchBinding = ActivityNewsSearchBinding::inflate

    private val viewModel by viewModels<NewsSearchViewModel>()

    /**
     * This field holds the divider so the old one can be removed before a new one is added;
     * otherwise each theme pass would stack another divider on the list.
     */
    private var rvSearchNewsItemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * These are cached from the fragment manager by tag in showFragment and
     * onRestoreInstanceState, and stay null until that fragment has been added.
     */
    private var newsSearchWordsFragment: NewsSearchWordsFragment? = null

    private var newsSearchResultFragment: NewsSearchResultFragment? = null

    /**
     * A single watcher instance is kept so setSearchText can remove and re-add the same listener
     * object.
     */
    private var onSearchEditorTextChangedListener = SearchEditorTextWatcher(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The light foreground and the status bar colour are requested only in day mode, and the
        // navigation bar colour resource is picked by mode.
        StatusBarUtils.setupSystemBars(
            activity = this,
            useLightForegroundColor = !uiDisplayModeController.isNightMode(),
            useStatusBarColor = !uiDisplayModeController.isNightMode(),
            statusBarColor = R.color.transparent,
            navigationBarColor = if (!uiDisplayModeController.isNightMode()) {
                R.color.page_flat_bg_color
            } else {
                R.color.page_flat_bg_color_night
            }
        )
        val binding = binding
        binding.toolbar.apply {
            setTitle("")

            // The toolbar keeps its own left, right and bottom padding, and only the top padding
            // is replaced by the status bar height so its content sits below the transparent bar.
            val paddingLeft = paddingLeft
            val paddingRight = paddingRight
            val verticalPadding = ScreenUtils.getStatusBarHeight(this@NewsSearchActivity)
            setPadding(
                paddingLeft,
                verticalPadding,
                paddingRight,
                paddingBottom
            )

            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // Status bar height plus the toolbar height, enlarged on devices that need a taller bar
            layoutParams.height =
                ScreenUtils.getStatusBarHeight(this@NewsSearchActivity) + (ScreenUtils.getToolbarHeight(this@NewsSearchActivity) * if (DeviceUtils.isTablet(context)) {
                    // Example: with a status bar of 24 and a toolbar of 56, a tablet gets 24 + (56
                    // × 1.5).toInt() = 108, and a phone gets 24 + 56 = 80.
                    1.5f
                } else {
                    1f
                }).toInt()
            // Reassigning layoutParams makes the view pick up the new height.
            this.layoutParams = layoutParams
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(GuideClickListener(this))

        binding.rvSearchNews.visibility = View.VISIBLE
        RecyclerViewUtils.applyDefaultConfig(binding.rvSearchNews)
        // The field is still null on first creation, so this removal only matters if a divider was
        // set earlier; applyTheme repeats the same remove-then-add.
        rvSearchNewsItemDecoration?.let {
            binding.rvSearchNews.removeItemDecoration(it)
            rvSearchNewsItemDecoration = null
        }
        rvSearchNewsItemDecoration = DrawableDividerDecoration(
            this@NewsSearchActivity,
            if (!uiDisplayModeController.isNightMode()) {
                R.drawable.divider_news_search_words
            } else {
                R.drawable.divider_news_search_words_night
            }
        )
        // The non-null assertion holds because the field was assigned just above.
        binding.rvSearchNews.addItemDecoration(rvSearchNewsItemDecoration!!)

        with(binding.etSearch) {
            addTextChangedListener(onSearchEditorTextChangedListener)
            this.setOnEditorActionListener(
                MusicVolumeChangeReceiverCompanion(
                    binding,
                    this@NewsSearchActivity
                )
            )
        }

        with(binding.imgClear) {
            setOnClickListener(ClearClickListener(binding))
        }

        applyTheme(binding = binding)

        with(binding.btnCancel) {
            m.B(this, NetworkChangeReceiverCompanion(this@NewsSearchActivity, 1))
        }

        // The caller may supply a keyword here; null or empty means the suggestion list is shown
        // instead of results.
        val keywordFromOuter = intent.getStringExtra("keyword")

        with(viewModel) {
            autoCompleteList().observe(this@NewsSearchActivity, AppBarOffsetListener(NetworkChangeReceiverCompanion(this@NewsSearchActivity, 0)))
            // The raw, untrimmed keyword is stored first. For " news ", setSearchText below
            // overwrites it with "news", and the results fragment is then built from "news".
            searchKeyword().value = keywordFromOuter
        }
        if (keywordFromOuter.isNullOrEmpty()) {
            showFragment(type = TYPE_SEARCH_DEFAULT)
        } else {
            setSearchText(keywordFromOuter.trim())
            // This runs after setSearchText, so a new results fragment reads the trimmed keyword
            // from the view model.
            showFragment(type = TYPE_SEARCH_RESULT)

            // The tracked search_term is the untrimmed intent value, not the trimmed text placed
            // in the field.
            analyzeTracker.getTracker().track(
                EventType.Search,
                params = TrackingParamsImpl().apply {
                    put(name = "search_term", value = keywordFromOuter)
                }
            )
        }
        binding.etSearch.requestFocus()
    }

    /**
     * Fills the search field, puts the cursor at the end, stores the same text in the view model
     * and recolours the cancel button. The watcher is detached around setText so that setting the
     * text from code does not set off the typing handler.
     */
    fun setSearchText(text: String?) {
        with(binding.etSearch) {
            removeTextChangedListener(onSearchEditorTextChangedListener)
            setText(text)
            // For "cats" the cursor moves to index 4; null or empty text skips the selection.
            if (text != null && text.isNotEmpty()) {
                setSelection(text.length)
            }

            viewModel.searchKeyword().value = text?.toString()
            addTextChangedListener(onSearchEditorTextChangedListener)

            updateCancelButtonColor(binding.btnCancel, text)
        }
    }

    /**
     * The screen name, title and page view are logged on every resume, not only on the first
     * creation.
     */
    public override fun onResume() {
        super.onResume()
        pageStatisticsCreator.setScreen(ScreenName.INTERNAL_SEARCH)
        pageStatisticsCreator.setScreenTitle(ScreenName.INTERNAL_SEARCH.value)
        statisticsTracker.logPageView("NewsSearchActivity")
    }

    /**
     * Picks the day or night resources for the current mode and applies them to the system bars,
     * list, toolbar, search field, icons and cancel button. Because it runs on every handled
     * configuration change, each step replaces state instead of adding to it.
     */
    fun applyTheme(binding: ActivityNewsSearchBinding) {
        val defaultBackground = ContextCompat.getColor(
            this,
            if (!uiDisplayModeController.isNightMode()) {
                R.color.page_flat_bg_color
            } else {
                R.color.page_flat_bg_color_night
            }
        )
        val toolbarBg = if (!uiDisplayModeController.isNightMode()) {
            R.drawable.bg_common_toolbar_without_border
        } else {
            R.drawable.bg_common_toolbar_without_border_night
        }
        val ivClear = if (!uiDisplayModeController.isNightMode()) {
            R.drawable.ic_search_clear_editor
        } else {
            R.drawable.ic_search_clear_editor_night
        }
        val etSearch = if (!uiDisplayModeController.isNightMode()) {
            R.drawable.bg_news_search_editor
        } else {
            R.drawable.bg_news_search_editor_night
        }
        val etSearchTextColor = if (!uiDisplayModeController.isNightMode()) {
            R.color.text_color_primary
        } else {
            R.color.text_color_primary_night
        }
        val etSearchHintTextColor = if (!uiDisplayModeController.isNightMode()) {
            R.color.activity_news_search_editor_hint_text_color
        } else {
            R.color.activity_news_search_editor_hint_text_color_night
        }
        val ivSearch = if (!uiDisplayModeController.isNightMode()) {
            R.drawable.ic_search_search_bar
        } else {
            R.drawable.ic_search_search_bar_night
        }

        // Here navigationBarColor receives a resolved colour int (defaultBackground), not a
        // resource id as in onCreate.
        StatusBarUtils.applySystemBars(
            activity = this@NewsSearchActivity,
            view = binding.root,
            useLightForegroundColor = !uiDisplayModeController.isNightMode(),
            useStatusBarColor = !uiDisplayModeController.isNightMode(),
            statusBarColor = 0,
            navigationBarColor = defaultBackground
        )

        // Marks every row as changed so the rows rebind with the new mode's colours; a missing
        // adapter or zero items skips this.
        binding.rvSearchNews.adapter?.itemCount?.let {
            if (it > 0) {
                binding.rvSearchNews.adapter?.notifyItemRangeChanged(0, it)
            }
        }
        rvSearchNewsItemDecoration?.let {
            binding.rvSearchNews.removeItemDecoration(it)
            rvSearchNewsItemDecoration = null
        }
        rvSearchNewsItemDecoration = DrawableDividerDecoration(
            this@NewsSearchActivity,
            if (!uiDisplayModeController.isNightMode()) {
                R.drawable.divider_news_search_words
            } else {
                R.drawable.divider_news_search_words_night
            }
        )
        binding.rvSearchNews.addItemDecoration(rvSearchNewsItemDecoration!!)
        binding.rvSearchNews.setBackgroundColor(defaultBackground)

        binding.toolbar.background = ScreenUtils.getDrawable(this@NewsSearchActivity, toolbarBg)
        binding.imgClear.setImageDrawable(ScreenUtils.getDrawable(this@NewsSearchActivity, ivClear))

        binding.etSearch.apply {
            background = ScreenUtils.getDrawable(this@NewsSearchActivity, etSearch)
            setTextColor(
                ContextCompat.getColor(
                    this@NewsSearchActivity,
                    etSearchTextColor
                )
            )
            setHintTextColor(
                ContextCompat.getColor(
                    this@NewsSearchActivity,
                    etSearchHintTextColor
                )
            )
        }

        binding.imgSearch.setImageDrawable(ScreenUtils.getDrawable(this@NewsSearchActivity, ivSearch))

        // The field's current text is passed so the cancel button keeps its empty or non-empty
        // colour after a theme change.
        updateCancelButtonColor(binding.btnCancel, binding.etSearch.text)
    }

    /**
     * Hides whichever of the two fragments exists, then shows or adds the one for type:
     * TYPE_SEARCH_DEFAULT selects the words fragment, and any other value selects the results
     * fragment. Fragments are looked up by tag instead of read from the fields, so instances that
     * the manager restored are reused rather than added twice.
     */
    fun showFragment(type: Int) {
        val fragTransaction = supportFragmentManager.beginTransaction()
        try {
            newsSearchWordsFragment = (supportFragmentManager.findFragmentByTag(NewsSearchWordsFragment.tag) as? NewsSearchWordsFragment).apply {
                if (this != null) {
                    fragTransaction.hide(this)
                }
            }
            newsSearchResultFragment = (supportFragmentManager.findFragmentByTag(NewsSearchResultFragment.tag) as? NewsSearchResultFragment).apply {
                if (this != null) {
                    fragTransaction.hide(this)
                }
            }

            when (type) {
                TYPE_SEARCH_DEFAULT -> {
                    if (newsSearchWordsFragment == null) {
                        newsSearchWordsFragment = NewsSearchWordsFragment()
                        fragTransaction.add(R.id.fl_container, newsSearchWordsFragment!!, NewsSearchWordsFragment.tag)
                    } else {
                        fragTransaction.show(newsSearchWordsFragment!!)
                        // Showing a hidden fragment does not move it through its lifecycle again,
                        // so onResume is called here directly to refresh it.
                        newsSearchWordsFragment?.onResume()
                    }
                }
                else -> {
                    if (newsSearchResultFragment == null) {
                        // A new results fragment receives the keyword when it is created, while an
                        // existing one receives it through the SearchKeywordEvent posted below.
                        newsSearchResultFragment = NewsSearchResultFragmentFactory.newInstance(viewModel.searchKeyword().value)
                        fragTransaction.add(R.id.fl_container, newsSearchResultFragment!!, NewsSearchResultFragment.tag)
                    } else {
                        fragTransaction.show(newsSearchResultFragment!!)
                        newsSearchResultFragment?.onResume()
                        EventBus.getDefault().post(
                            SearchKeywordEvent(
                                keyword = viewModel.searchKeyword().value
                            )
                        )
                    }
                }
            }
            // commitNow applies the hide, show and add synchronously, so the fields and visible
            // fragment agree when this method returns.
            fragTransaction.commitNow()
        } catch (e: Exception) {
            // If commitNow throws, for example after state was saved, the same transaction is
            // committed again allowing state loss.
            fragTransaction.commitNowAllowingStateLoss()
        } finally {
            // The list made visible in onCreate is hidden in every case, even when the commit
            // throws.
            binding.rvSearchNews.visibility = View.GONE
        }
    }

    /**
     * The button colour depends on two inputs: null or empty text gives the title colour, and any
     * other text gives the changed colour, each in a day or night variant. The mode is read
     * through isNightMode() directly, not through uiDisplayModeController as elsewhere in this
     * activity.
     */
    fun updateCancelButtonColor(btnCancel: TextView, text: CharSequence?) {
        btnCancel.setTextColor(
            ContextCompat.getColor(
                this,
                if (text.isNullOrEmpty()) {
                    if (!isNightMode()) {
                        R.color.activity_news_search_title_text_color
                    } else {
                        R.color.activity_news_search_title_text_color_night
                    }
                } else {
                    if (!isNightMode()) {
                        R.color.activity_news_search_title_changed_color
                    } else {
                        R.color.activity_news_search_title_changed_color_night
                    }
                }
            )
        )
        btnCancel.apply {
            outlineProvider = CardOutlineProvider(btnCancel)
            clipToOutline = true
        }
    }

    /**
     * On each finger-down outside the search field while it can take focus, the soft keyboard is
     * hidden. The event is still passed to super, so the tap reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                if (!binding.etSearch.isPointInView(it.x, it.y)
                    && binding.etSearch.hasFocusable()
                ) {
                    KeyboardUtils.hideSoftInput(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // After the activity is recreated, the fields are pointed again at the fragment instances
        // that the manager restored.
        newsSearchWordsFragment = (supportFragmentManager.findFragmentByTag(NewsSearchWordsFragment.tag) as? NewsSearchWordsFragment)
        newsSearchResultFragment = (supportFragmentManager.findFragmentByTag(NewsSearchResultFragment.tag) as? NewsSearchResultFragment)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The theme is reapplied before the superclass call. This method runs only for
        // configuration changes the activity handles itself, so no recreation happens and the
        // views must be restyled in place.
        applyTheme(binding = binding)
        super.onConfigurationChanged(newConfig)
    }

    companion object {

        /**
         * These values are passed to showFragment, which checks only for 0; any other value
         * selects the results fragment.
         */
        const val TYPE_SEARCH_DEFAULT = 0

        const val TYPE_SEARCH_RESULT = 1

    }

}
