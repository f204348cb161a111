/*
 * Three callbacks: show or hide a loading indicator, and stop a timer.
 */
package com.selsadex.zb.advertisement;

public interface LoadingIndictorProtocol {
    public  void showLoadingIndicator();
    public  void hideLoadingIndicator();
    public  void adTouchStopTimer();
}
