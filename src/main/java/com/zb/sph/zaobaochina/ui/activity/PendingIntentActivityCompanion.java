/*
 * Companion holder for PendingIntentActivity, and it declares no members.
 */
package com.zb.sph.zaobaochina.ui.activity;

public final class PendingIntentActivityCompanion {}
