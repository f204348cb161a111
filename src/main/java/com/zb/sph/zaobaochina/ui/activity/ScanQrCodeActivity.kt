/*
 * Extends the embedded ZXing CaptureActivity so that a close view finishes the scan screen.
 */
package com.zb.sph.zaobaochina.ui.activity

import android.os.Bundle
import android.view.View
import com.journeyapps.barcodescanner.CaptureActivity
import com.zb.sph.zaobaochina.R

class ScanQrCodeActivity : CaptureActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // If the layout has no img_close view, the exception is caught and the screen stays
            // without a close handler.
            this.findViewById<View>(R.id.img_close)!!.setOnClickListener { _: View ->
                finish()
            }
        } catch (_: Throwable) {

        }

    }

}
