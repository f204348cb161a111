/*
 * Exposes DialogTtsPlayerBottomBinding::inflate as a named singleton function for inflating the
 * TTS player bottom dialog.
 */
package com.sg.selsadex.ui.home.article.tts

import android.view.LayoutInflater
import com.sg.selsadex.databinding.DialogTtsPlayerBottomBinding

private data object ArticleTTSPlayBottomDialogViewInflateFunc : (LayoutInflater) -> DialogTtsPlayerBottomBinding by DialogTtsPlayerBottomBinding::inflate
