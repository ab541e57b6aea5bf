/*
 * Tests whether an SSL socket is supported and creates an adapter for it.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket sslSocket);

    SslSocketAdapter createSocketAdapter(SSLSocket sslSocket) throws NoSuchMethodException;
}
