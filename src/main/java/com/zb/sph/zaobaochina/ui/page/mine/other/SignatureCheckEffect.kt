/*
 * Reads the app's signatures, parses the first one as an X.509 certificate, and sets
 * isRightVersion by matching the certificate's subject name against two expected strings. It logs
 * the subject name and the whole signature list.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import android.view.View
import androidx.compose.runtime.MutableState
import logging.AppLogger
import utils.AdDisplaySizeResolver
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

// 检查应用签名是否正确
internal suspend fun signatureCheckEffect(localView: View, isRightVersion: MutableState<Boolean>) {
    val signatures = AdDisplaySizeResolver.getAppSignatures(localView.context)
    if (signatures.isNullOrEmpty()) {
        // A missing or empty signature list counts as the wrong version.
        isRightVersion.value = false
    } else {
        val signature = signatures.first()
        val cert = signature.toByteArray().inputStream()
        val certificate =
            CertificateFactory.getInstance("X.509").generateCertificate(cert) as X509Certificate
        val info = certificate.subjectDN.name
        AppLogger.e("应用签名信息", info)
        // A match on either substring is enough.
        isRightVersion.value = info.contains("Examplenews") || info.contains("Example Media Group")
    }
    AppLogger.e(
        "应用签名信息",
        signatures?.toString() ?: ""
    )
}
