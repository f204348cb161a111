/*
 * Final class with no members, so it holds no state or behaviour.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.iam;

public final class IamConstants {}
