/*
 * Abstract contract mapping a hostname and unverified certificate chain to a cleaned chain list.
 */
package app.net.trust;

import java.util.List;

public abstract class CertificateChainCleaner {
    public abstract List cleanCertificateChain(String hostname, List unverifiedChain);

    public static final CertificateChainCleanerCompanion Companion = new CertificateChainCleanerCompanion();
}
