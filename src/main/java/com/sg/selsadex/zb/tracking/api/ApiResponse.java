/*
 * Contract for a response that exposes a code string and a message string.
 */
package com.sg.selsadex.zb.tracking.api;

public interface ApiResponse {
    String getCode();

    String getMessage();
}
