/*
 * Gives a news list template screen its starting state, built from 0, LoaderLayout's Loading state
 * and a new z_2 instance. Errors are passed on to ComposeViewModel's handling.
 */
package com.sg.selsadex.vm.home.main

import android.content.Context
import androidx.compose.runtime.snapshots.z_2
import com.sg.selsadex.api.repo.NewsApiRepo
import com.sg.selsadex.core.analytic.firebase.AnalyticDataCreator
import com.sg.selsadex.core.analytic.firebase.FirebaseTracker
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.core.vm.ComposeViewModel
import com.sg.selsadex.core.vm.ViewState
import com.sg.selsadex.core.vm.handler.ViewModelHandler

class NewsListTemplateViewModel(
    private val context: Context,
    private val newsApiRepo: NewsApiRepo,
    private val firebaseTracker: FirebaseTracker,
    private val analyticDataCreator: AnalyticDataCreator,
) : ComposeViewModel(),
    ViewModelHandler {
    override fun createInitialState(): ViewState {
        return NewsListTemplateState(
            0,
            LoaderLayout.State.Loading,
            z_2(),
        )
    }

    override fun handleError(e: Throwable) {
        // The qualified super call picks ComposeViewModel's handleError rather than any from
        // ViewModelHandler.
        super<ComposeViewModel>.handleError(e)
    }

    override fun mapOrigin(origin: Any): ViewState {
        // origin must be a NewsListTemplateState, or the cast throws.
        return NewsListTemplateState.copyOf(origin as NewsListTemplateState)
    }
}
