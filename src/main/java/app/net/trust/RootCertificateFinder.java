/*
 * Looks up the trusted root certificate for a given CA certificate.
 */
package app.net.trust;

import java.security.cert.X509Certificate;

public interface RootCertificateFinder {
    X509Certificate findTrustedRoot(X509Certificate caCert);
}
