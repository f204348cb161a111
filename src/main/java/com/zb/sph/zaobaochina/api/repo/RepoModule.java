/*
 * An empty final class with no fields or methods.
 */
package com.zb.sph.zaobaochina.api.repo;

public final class RepoModule {
}
