package com.brightcove.ssai.ui;

/**
 * Provide a common configuration for the implementations of an UI Ad Overlay.
 */
public final class AdOverlayConfig {

    /**
     * These flags are set only in the constructor from a Builder and have no setters, so a built
     * instance never changes.
     */
    private boolean numberOfRemainingAdsEnabled;

    private boolean remainingAdDurationEnabled;

    private boolean remainingAdBreakDurationEnabled;

    /**
     * Value equality over all three flags. It must stay consistent with hashCode, which uses the
     * same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdOverlayConfig that = (AdOverlayConfig) o;

        if (remainingAdBreakDurationEnabled != that.remainingAdBreakDurationEnabled) {
            return false;
        }

        if (remainingAdDurationEnabled != that.remainingAdDurationEnabled) {
            return false;
        }

        return numberOfRemainingAdsEnabled == that.numberOfRemainingAdsEnabled;
    }

    @Override
    public int hashCode() {
        // Each flag becomes 0 or 1 and is folded in with factor 31. With all three true: 1, then
        // 31*1+1 = 32, then 31*32+1 = 993.
        int result = remainingAdBreakDurationEnabled ? 1 : 0;
        result = 31 * result + (remainingAdDurationEnabled ? 1 : 0);
        result = 31 * result + (numberOfRemainingAdsEnabled ? 1 : 0);
        return result;
    }

    /**
     * Retrieve the status of the Number Of Remaining Ads.
     * @return true if the Number Of Remaining Ads is enabled, false otherwise.
     */
    public boolean isNumberOfRemainingAdsEnabled() {
        return numberOfRemainingAdsEnabled;
    }

    /**
     * Retrieve the status of the Remaining Ad Break Duration.
     * @return true if the Remaining Ad Break Duration is enabled, false otherwise.
     */
    public boolean isRemainingAdBreakDurationEnabled() {
        return remainingAdBreakDurationEnabled;
    }

    /**
     * Retrieve the status of the Remaining Ad Duration.
     * @return true if the Remaining Ad Duration display is enabled, false otherwise.
     */
    public boolean isRemainingAdDurationEnabled() {
        return remainingAdDurationEnabled;
    }

    /**
     * Copies the builder's values, so changing the builder afterwards does not affect configs
     * already built.
     */
    private AdOverlayConfig(final Builder builder) {
        this.remainingAdBreakDurationEnabled = builder.remainingAdBreakDurationEnabled;
        this.remainingAdDurationEnabled = builder.remainingAdDurationEnabled;
        this.numberOfRemainingAdsEnabled = builder.numberOfRemainingAdsEnabled;
    }

    /**
     * All flags default to false. Each build() call returns a new, independent instance from the
     * current values.
     */
    public static class Builder {
        private boolean numberOfRemainingAdsEnabled;
        private boolean remainingAdBreakDurationEnabled;
        private boolean remainingAdDurationEnabled;

        /**
         * Create an instance of this class using the {@link Builder} as the configuration.
         */
        public AdOverlayConfig build() {
            return new AdOverlayConfig(this);
        }

        /**
         * Set whether the Number Of Remaining Ads state is enabled or disabled.
         * @param enableNumberOfRemainingAds state to set.
         */
        public Builder setNumberOfRemainingAdsEnabled(boolean enableNumberOfRemainingAds) {
            this.numberOfRemainingAdsEnabled = enableNumberOfRemainingAds;
            return this;
        }

        /**
         * Set whether the Remaining Ad Break Duration state is enabled or disabled.
         * @param remainingAdBreakDurationEnabled state to set.
         */
        public Builder setRemainingAdBreakDurationEnabled(boolean remainingAdBreakDurationEnabled) {
            this.remainingAdBreakDurationEnabled = remainingAdBreakDurationEnabled;
            return this;
        }

        /**
         * Set whether the Remaining Ad Duration state is enabled or disabled.
         * @param remainingAdDurationEnabled state to set.
         */
        public Builder setRemainingAdDurationEnabled(boolean remainingAdDurationEnabled) {
            this.remainingAdDurationEnabled = remainingAdDurationEnabled;
            return this;
        }
    }
}
