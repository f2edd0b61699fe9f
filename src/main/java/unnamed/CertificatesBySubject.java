/*
 * Groups X.509 certificates by subject principal into an insertion-ordered map from each
 * X500Principal to a LinkedHashSet of the certificates with that subject. Equality and hashing
 * depend only on that map, so two instances built from the same certificates compare equal.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificatesBySubject {
    public final LinkedHashMap certificatesBySubject;

    public CertificatesBySubject(X509Certificate... certificates) {
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            // Certificates that share a subject go into one set, and a certificate passed twice is
            // kept once. Map keys and set entries stay in the order they first appeared.
            Object subjectCertificates = map.get(subject);
            if (subjectCertificates == null) {
                subjectCertificates = new LinkedHashSet();
                map.put(subject, subjectCertificates);
            }
            ((Set) subjectCertificates).add(certificate);
        }
        this.certificatesBySubject = map;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this || other instanceof CertificatesBySubject
                && ((CertificatesBySubject) other).certificatesBySubject.equals(this.certificatesBySubject);
    }

    @Override
    public final int hashCode() {
        return this.certificatesBySubject.hashCode();
    }
}
