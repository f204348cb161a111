package com.sg.selsadex.zb.network.core.manager;

/**
 * Interface with no methods, so it places no requirement on implementers.
 */
public interface NetworkCallback {
}
