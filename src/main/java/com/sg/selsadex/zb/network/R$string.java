/*
 * Android string resource IDs for the network package: file download outcomes and network or
 * server states such as timeouts, unknown hosts, unauthorized access and parse errors. The fields
 * are static but not final.
 */
package com.sg.selsadex.zb.network;

public final class R$string {
    public static int file_download_canceled = 2131886547;
    public static int file_download_error = 2131886548;
    public static int file_download_error_save = 2131886549;
    public static int net_state_bad_gateway = 2131886830;
    public static int net_state_connect_timeout = 2131886831;
    public static int net_state_disconnect = 2131886832;
    public static int net_state_http_unavailable = 2131886833;
    public static int net_state_json_syntax_err = 2131886834;
    public static int net_state_no_host = 2131886835;
    public static int net_state_not_found = 2131886836;
    public static int net_state_operate_too_many_times = 2131886837;
    public static int net_state_request_err = 2131886838;
    public static int net_state_request_failed = 2131886839;
    public static int net_state_server_analysis_err = 2131886840;
    public static int net_state_server_err = 2131886841;
    public static int net_state_unauthorized = 2131886842;
    public static int net_state_unavailable = 2131886843;

    /**
     * Private, so the class only serves as a holder of static IDs.
     */
    private R$string() {
    }
}
