/*
 * Empty final class with no members or behavior.
 */
package com.sg.selsadex.zb.network.core.manager;

public final class NetworkManagerBase {
}
