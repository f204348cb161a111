/*
 * Stand-in for the Singular attribution SDK, which no reachable registry serves: the members the
 * app calls only. It keeps the configuration and sends nothing anywhere.
 */
package com.singular.sdk;

import android.net.Uri;

public class SingularConfig {
    public final String apiKey;
    public final String secret;
    public boolean limitAdvertisingIdentifiers;
    public long sessionTimeoutSec = 60L;
    public Uri openUri;
    public boolean collectOAID;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withLimitAdvertisingIdentifiers() {
        limitAdvertisingIdentifiers = true;
        return this;
    }

    public SingularConfig withSessionTimeoutInSec(long seconds) {
        sessionTimeoutSec = seconds;
        return this;
    }

    public SingularConfig withOpenURI(Uri uri) {
        openUri = uri;
        return this;
    }

    public SingularConfig withOAIDCollection() {
        collectOAID = true;
        return this;
    }
}
