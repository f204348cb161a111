/*
 * Declares an interface with no members, so implementers gain no obligations.
 */
package com.sg.selsadex.core.ui.widget.tts

interface ITtsFloatingViewOperator
