/*
 * Three width classes, from narrowest to widest: Compact, Medium, Expanded.
 */
package com.sg.selsadex.zb.common.compose

enum class WindowWidthClass { Compact, Medium, Expanded }
