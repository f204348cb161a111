/*
 * Immutable value holding the guide page's restart and playback flags plus button visibility,
 * compared field by field. Updates go through copy, which builds a new instance instead of
 * changing this one.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

public final class GuidePageState {
    public static final int $stable = 0;
    private final boolean shouldRestart;
    private final int restartKey;
    private final boolean isPlayEnd;
    private final boolean btnVisibility;

    /**
     * Unlike copy and toString, the constructor takes restartKey first, then shouldRestart,
     * isPlayEnd and btnVisibility.
     */
    public GuidePageState(int restartKey, boolean shouldRestart, boolean isPlayEnd, boolean btnVisibility) {
        this.shouldRestart = shouldRestart;
        this.restartKey = restartKey;
        this.isPlayEnd = isPlayEnd;
        this.btnVisibility = btnVisibility;
    }

    // Set bits of mask keep the old value: 1 shouldRestart, 2 restartKey, 4 isPlayEnd.
    public static GuidePageState copy(GuidePageState guidePageState, boolean z, int i, boolean z2, int mask) {
        // btnVisibility is always carried over, so the 8 bit has no effect; mask 11 (1+2+8) keeps
        // shouldRestart and restartKey and takes isPlayEnd from z2.
        boolean shouldRestart = (mask & 1) != 0 ? guidePageState.shouldRestart : z;
        int restartKey = (mask & 2) != 0 ? guidePageState.restartKey : i;
        boolean isPlayEnd = (mask & 4) != 0 ? guidePageState.isPlayEnd : z2;
        boolean btnVisibility = guidePageState.btnVisibility;
        return new GuidePageState(restartKey, shouldRestart, isPlayEnd, btnVisibility);
    }

    public final int getRestartKey() {
        return this.restartKey;
    }

    public final boolean getShouldRestart() {
        return this.shouldRestart;
    }

    public final boolean isPlayEnd() {
        return this.isPlayEnd;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GuidePageState)) {
            return false;
        }
        GuidePageState guidePageState = (GuidePageState) other;
        // Equality covers all four fields, btnVisibility included, so two states that differ only
        // in button visibility are unequal.
        if (this.shouldRestart != guidePageState.shouldRestart) {
            return false;
        }
        if (this.restartKey != guidePageState.restartKey) {
            return false;
        }
        if (this.isPlayEnd != guidePageState.isPlayEnd) {
            return false;
        }
        return this.btnVisibility == guidePageState.btnVisibility;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Java's Boolean hash codes; for false, 0, true, false this gives
        // 1237*31 = 38347, then (38347*31+1231)*31+1237 = 36890865.
        int result = ((this.shouldRestart ? 1231 : 1237) * 31) + this.restartKey;
        return (((result * 31) + (this.isPlayEnd ? 1231 : 1237)) * 31) + (this.btnVisibility ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GuidePageState(shouldRestart=" + this.shouldRestart + ", restartKey=" + this.restartKey + ", isPlayEnd=" + this.isPlayEnd + ", btnVisibility=" + this.btnVisibility + ")";
    }
}
