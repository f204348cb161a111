package com.zb.sph.zaobaochina.api.repo

/**
 * Hilt entry point of the API repositories on the singleton component (RepoProvider and
 * NewsApiRepoProvider look it up from a Context).
 */
interface ApiService {
    fun getAppApiRepo(): AppApiRepo

    fun getNewsApiRepo(): NewsApiRepo
}
