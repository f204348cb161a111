package app.context2

import android.content.Context
import com.sg.selsadex.zb.common.context.AppContextProvider

object ApplicationComponentProvider {
    val instance: ActionSheetDialog
        get() {
            // Checked again under the lock so that two racing callers create only one instance.
            if (ActionSheetDialog.Companion.getInstance() == null) {
                synchronized(ActionSheetDialog::class.java) {
                    if (ActionSheetDialog.Companion.getInstance() == null) {
                        // Throws IllegalStateException when no application context is available
                        // yet.
                        val context: Context =
                            AppContextProvider.getAppContext() ?: throw IllegalStateException("context == null")
                        ActionSheetDialog.Companion.setInstance(ActionSheetDialog(context))
                    }
                }
            }
            return ActionSheetDialog.Companion.getInstance()!!
        }
}
