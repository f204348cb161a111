/*
 * Keeps the dialog binding's inflate method as a file-private factory from LayoutInflater to
 * binding.
 */
package com.sg.selsadex.core.ui.widget.iam

import android.view.LayoutInflater
import com.sg.selsadex.databinding.DialogHomeIamBinding

private val IamDialogInflater: (LayoutInflater) -> DialogHomeIamBinding =
    DialogHomeIamBinding::inflate
