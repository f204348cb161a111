package app.analytics

/**
 * A part of the app that is set up once at start (FirebaseInitializer, through AnalyticsManager).
 */
interface AnalyticsInitializer {
    fun initialize()
}
