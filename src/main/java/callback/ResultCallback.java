/*
 * Reports an operation's outcome: onSuccess, or onFail carrying one of the five codes 0 to 4
 * declared here.
 */
package callback;

public interface ResultCallback {

    public static final int NO_NET = 0;
    public static final int NET_ERROR = 1;
    public static final int RESULT_ERROR = 2;
    public static final int NOT_SATISFY = 3;
    public static final int REQUEST_LIMIT = 4;

    void onSuccess();
    void onFail(int failCode);
}
