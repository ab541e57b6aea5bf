/*
 * Contract for keys that write their identity into a MessageDigest, with UTF-8 shared as the
 * charset for string bytes.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();
}
