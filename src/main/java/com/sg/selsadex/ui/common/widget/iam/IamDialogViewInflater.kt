package com.sg.selsadex.ui.common.widget.iam

import android.view.LayoutInflater
import com.sg.selsadex.databinding.DialogHomeIamBinding

/**
 * Delegates to DialogHomeIamBinding.inflate, so calling this object with a LayoutInflater returns
 * a new binding.
 */
internal object IamDialogViewInflater : (LayoutInflater) -> DialogHomeIamBinding by DialogHomeIamBinding::inflate
