/*
 * Stand-in for the Google Cloud Messaging client library (gcm.jar), which no registry serves and
 * whose service is shut down: only the members the old app versions call. Registration ids are
 * kept in the app's shared preferences; intents from the (absent) GCM service are dispatched to
 * the callbacks the way the library did.
 */
package com.google.android.gcm;

public final class GCMConstants {
    public static final String INTENT_TO_GCM_REGISTRATION = "com.google.android.c2dm.intent.REGISTER";
    public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_SENDER = "sender";
    public static final String EXTRA_APPLICATION_PENDING_INTENT = "app";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";
    public static final String GSF_PACKAGE = "com.google.android.gsf";

    private GCMConstants() {
    }
}
