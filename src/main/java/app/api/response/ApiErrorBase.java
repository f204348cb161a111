package app.api.response;

/**
 * Subclasses supply the code and message; shared helpers sit on Companion.
 */
public abstract class ApiErrorBase {
    public abstract String getErrorCode();

    public abstract String getErrorMessage();

    public static final ApiErrorBaseCompanion Companion = new ApiErrorBaseCompanion();
}
