/*
 * Builds a flow of segment lists keyed by SSP from four sources: cohorts from each query-state
 * emission, classification-model cohorts, the configured reactions and classification-model
 * activations. combine emits nothing until every source has emitted once, then rebuilds the whole
 * map whenever any source emits. Output keys come only from the configured reactions.
 */
package com.welredor.android.activations

import com.welredor.android.classificationmodels.ClmActivationsProvider
import com.welredor.android.classificationmodels.ClmCohortsProvider
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.cohorts
import com.welredor.queryengine.queries.QueryStates

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class ActivationsProviderImpl(
    private val configProvider: ConfigProvider,
    private val clmCohortsProvider: ClmCohortsProvider,
    private val clmActivationsProvider: ClmActivationsProvider,
    private val queryStatesObservable: Observable<QueryStates>,
) : ActivationsProvider {

    override fun activations(): Flow<Map<String, List<String>>> {
        val cohortsFlow = queryStatesObservable.asFlow().map { it.cohorts() }
        val reactionsFlow = configProvider.getConfiguration().asFlow().map { it.reactions }
        return combine(
            cohortsFlow,
            clmCohortsProvider.classificationModelCohorts(),
            reactionsFlow,
            clmActivationsProvider.classificationModelActivations()
        ) { cohorts, clmCohorts, configReactions, clmActivations ->
            // Keep only the configured segments (plus CLM activations) that the user is currently in
            val filteredOrCalculatedCohorts = configReactions.mapValues { (ssp, reaction) ->
                val segments = reaction.segments.map { it.toInt().toString() }
                // Only "dfp" and "appnexus_adserver" widen the configured segments with their
                // matching activation list before intersecting. For example, segments [1, 2] with
                // gamActivations [9] and user cohorts [2, 9, 5] give [2, 9] for "dfp".
                when (ssp) {
                    "dfp" -> {
                        (segments + clmActivations.gamActivations).intersect((cohorts + clmCohorts).toSet()).toList()
                    }
                    "appnexus_adserver" -> {
                        (segments + clmActivations.xandrActivations).intersect((cohorts + clmCohorts).toSet()).toList()
                    }
                    else -> {
                        // intersect yields a set, so each id appears at most once. A key with no
                        // matching segments maps to an empty list rather than being dropped.
                        segments.intersect((cohorts + clmCohorts).toSet()).toList()
                    }
                }
            }
            return@combine filteredOrCalculatedCohorts
        }
    }
}
