/*
 * A function object that returns the given QueryEffect's currentView unchanged, including null.
 */
package com.welredor.queryengine.queries

@SuppressWarnings("KDocMissingDocumentation")
internal object CurrentViewSelector : (QueryEffect) -> String? {
    override operator fun invoke(effect: QueryEffect): String? = effect.currentView
}
