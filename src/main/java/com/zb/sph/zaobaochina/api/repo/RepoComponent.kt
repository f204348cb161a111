package com.zb.sph.zaobaochina.api.repo

/**
 * Empty type that the singleton component implements, like [ApiService]; it marks the component
 * that hands out the API repositories.
 */
interface RepoComponent
