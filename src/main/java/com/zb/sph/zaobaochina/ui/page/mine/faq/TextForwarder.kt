/*
 * Wraps callback as a String function, passing each text through unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

class TextForwarder(val callback: (String) -> Unit, val kind: Int): (String) -> Unit {
    override fun invoke(text: String) = callback(text)
}
