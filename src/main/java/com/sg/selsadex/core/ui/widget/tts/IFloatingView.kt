/*
 * Declares an empty interface with no members; FloatingView implements it.
 */
package com.sg.selsadex.core.ui.widget.tts

interface IFloatingView
