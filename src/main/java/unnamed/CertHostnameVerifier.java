/*
 * Checks a TLS peer's certificate against the requested host name. verify rejects any host that is
 * not pure ASCII and takes only the first peer certificate, which is the peer's own.
 * matchesCertificate compares IP-address hosts with canonicalized IP entries of the subject
 * alternative names (type 7), and other hosts, lower-cased, with DNS entries (type 2). DNS
 * comparison adds a trailing dot to both sides and accepts a single leading "*." wildcard. A parse
 * or SSL error counts as no match, and the subject common name is not consulted.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * The verifier has no fields, so one instance serves every call.
     */
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    /**
     * Returns, as strings, the alternative-name values whose type tag (first element) equals i.
     * Entries shorter than two elements or with a null value are skipped. A parse failure or a
     * certificate without alternative names yields tl0.r instead of a new list.
     */
    public static List subjectAltNames(X509Certificate x509Certificate, int i) {
        Collection<List<?>> altNames = null;
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            altNames = subjectAlternativeNames;
        } catch (CertificateParsingException e) {
        }
        if (altNames == null) {
            return tl0.r;
        }
        ArrayList arrayList = new ArrayList();
        for (List<?> list : altNames) {
            Object obj;
            if (list != null && list.size() >= 2 && MapUtils.areEqual(list.get(0), i) && (obj = list.get(1)) != null) {
                arrayList.add((String) obj);
            }
        }
        return arrayList;
    }

    // true when the UTF-8 length equals the char count, i.e. the string is plain ASCII
    public static boolean isAsciiOnly(String str) {
        // Example: "café" has 4 chars but encodes to 5 UTF-8 bytes, so it returns false.
        int length = str.length();
        int length2 = str.length();
        if (length2 >= 0) {
            if (length2 > str.length()) {
                throw new IllegalArgumentException(Helpers.builder(length2, "endIndex > string.length: ", " > ").append(str.length()).toString().toString());
            }
            long utf8Length = 0;
            int i = 0;
            // Chars below 0x80 count 1 byte, below 0x800 count 2, and other non-surrogates count
            // 3. A valid high/low surrogate pair counts 4 and consumes both chars, while a lone
            // surrogate counts 1.
            while (i < length2) {
                char ch = str.charAt(i);
                if (ch < 128) {
                    utf8Length++;
                } else if (ch < 2048) {
                    utf8Length += 2;
                } else if (ch < 55296 || ch > 57343) {
                    utf8Length += 3;
                } else {
                    int i2 = i + 1;
                    char next = i2 < length2 ? str.charAt(i2) : (char) 0;
                    if (ch <= 56319 && next >= 56320 && next <= 57343) {
                        utf8Length += 4;
                        i += 2;
                        continue;
                    }
                    utf8Length++;
                    i = i2;
                    continue;
                }
                i++;
            }
            return length == ((int) utf8Length);
        }
        AdsLogger.illegalArgument(Helpers.format(length2, "endIndex < beginIndex: ", " < 0"));
        return false;
    }

    @Override
    public final boolean verify(String str, SSLSession session) {
        str.getClass();
        session.getClass();
        // An SSLException from getPeerCertificates is swallowed and reported as a mismatch.
        if (isAsciiOnly(str)) {
            try {
                Certificate certificate = session.getPeerCertificates()[0];
                certificate.getClass();
                return matchesCertificate(str, (X509Certificate) certificate);
            } catch (SSLException e) {
            }
        }
        return false;
    }

    public static boolean matchesCertificate(String str, X509Certificate x509Certificate) {
        List listSubjectAltNames;
        boolean matched = false;
        str.getClass();
        CompiledRegex ipAddressRegex = HostNames.IP_ADDRESS_REGEX;
        // IP literals are matched only against IP entries, after canonicalizing both sides, and
        // never fall through to the DNS comparison.
        if (ipAddressRegex.pattern.matcher(str).matches()) {
            String canonicalHost = HostNames.canonicalize(str);
            listSubjectAltNames = subjectAltNames(x509Certificate, 7);
            if (!listSubjectAltNames.isEmpty()) {
                Iterator it = listSubjectAltNames.iterator();
                while (it.hasNext()) {
                    if (MapUtils.areEqual(canonicalHost, HostNames.canonicalize((String) it.next()))) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Locale.US keeps lower-casing free of locale-specific rules; non-ASCII hosts are compared
        // as given.
        if (isAsciiOnly(str)) {
            Locale locale = Locale.US;
            locale.getClass();
            String lowerCase = str.toLowerCase(locale);
            lowerCase.getClass();
            str = lowerCase;
        }
        listSubjectAltNames = subjectAltNames(x509Certificate, 2);
        if (!listSubjectAltNames.isEmpty()) {
            Iterator it2 = listSubjectAltNames.iterator();
            while (it2.hasNext()) {
                String hostName = str;
                String pattern = (String) it2.next();
                // Empty names, names starting with a dot and names ending in ".." fail this entry
                // only; the loop goes on to the next one.
                if (hostName.length() == 0 || hostName.startsWith(".") || StringSuffixUtils.endsWith(hostName, "..", false) || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || StringSuffixUtils.endsWith(pattern, "..", false)) {
                    matched = false;
                } else {
                    // Example: "example.com" and "example.com." both become "example.com." and
                    // compare equal.
                    if (!StringSuffixUtils.endsWith(hostName, ".", false)) {
                        hostName = hostName.concat(".");
                    }
                    if (!StringSuffixUtils.endsWith(pattern, ".", false)) {
                        pattern = pattern.concat(".");
                    }
                    String normalizedPattern = pattern;
                    if (isAsciiOnly(normalizedPattern)) {
                        Locale locale = Locale.US;
                        locale.getClass();
                        normalizedPattern = normalizedPattern.toLowerCase(locale);
                        normalizedPattern.getClass();
                    }
                    if (StringUtils.contains(normalizedPattern, "*")) {
                        matched = false;
                        // a wildcard only stands for the single leftmost label
                        if (normalizedPattern.startsWith("*.") && StringUtils.indexOf(normalizedPattern, '*', 1, 4) == -1 && hostName.length() >= normalizedPattern.length() && !"*.".equals(normalizedPattern)) {
                            String suffix = normalizedPattern.substring(1);
                            if (StringSuffixUtils.endsWith(hostName, suffix, false)) {
                                int length = hostName.length() - suffix.length();
                                if (length <= 0 || StringUtils.lastIndexOf(hostName, '.', length - 1, 4) == -1) {
                                    matched = true;
                                }
                            }
                        }
                    } else {
                        // Without a wildcard, only exact equality after normalization matches.
                        matched = hostName.equals(normalizedPattern);
                    }
                }
                if (matched) {
                    return true;
                }
            }
        }
        return false;
    }
}
