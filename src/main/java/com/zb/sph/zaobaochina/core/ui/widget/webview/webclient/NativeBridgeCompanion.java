/*
 * A final class with no members, held as NativeBridgeWebClient's Companion field.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.webclient;

public final class NativeBridgeCompanion {
}
