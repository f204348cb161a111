/*
 * Companion holder for HostActivity, and it declares no members.
 */
package com.zb.sph.zaobaochina.ui.activity;

public final class HostActivityCompanion {}
