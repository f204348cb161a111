/*
 * Accepts a String and does nothing, so it acts as a no-op delete callback.
 */
package com.sg.selsadex.utils.io

val FILE_UTILS_DELETE_CALLBACK: (String) -> Unit = {

}
