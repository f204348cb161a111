/*
 * Immutable UI state with a single flag for whether a migration process is running; two states are
 * equal exactly when their flags match.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide;

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker;

public final class GuideUiState implements ViewModelMarker {
    public static final int $stable = 0;
    private final boolean isMigrationProcess;

    public GuideUiState(boolean isMigrationProcess) {
        this.isMigrationProcess = isMigrationProcess;
    }

    public final boolean isMigrationProcess() {
        return this.isMigrationProcess;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof GuideUiState) && this.isMigrationProcess == ((GuideUiState) obj).isMigrationProcess);
    }

    @Override
    public final int hashCode() {
        // Gives the same values as Boolean.hashCode, 1231 for true and 1237 for false, so equal
        // states hash alike.
        if (this.isMigrationProcess) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public final String toString() {
        return "UIState(isMigrationProcess=" + this.isMigrationProcess + ')';
    }
}
