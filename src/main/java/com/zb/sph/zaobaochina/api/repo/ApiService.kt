package com.zb.sph.zaobaochina.api.repo

/**
 * Empty type; RepoProvider uses its class as the service-lookup key.
 */
interface ApiService
