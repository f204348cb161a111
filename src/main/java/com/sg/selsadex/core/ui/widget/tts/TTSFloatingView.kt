/*
 * Declares an empty class that has no members, state or behavior.
 */
package com.sg.selsadex.core.ui.widget.tts

class TTSFloatingView
