/*
 * Names the three share operations by the strings they carry.
 */
package com.sg.elrenix.model.share

enum class ShareOpType(val value: String) {
    Open("open"),
    Close("close"),
    Share("share"),
    ;

    companion object
}
