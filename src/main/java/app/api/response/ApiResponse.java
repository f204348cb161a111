package app.api.response;

/**
 * Common reply envelope; payload, errors and extras are untyped Objects.
 */
public interface ApiResponse {
    String getCode();

    String getMessage();

    String getTimestamp();

    boolean isSuccessful();

    Object getData();

    Object getErrors();

    Object getExtraData();
}
