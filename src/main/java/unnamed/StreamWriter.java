/*
 * Contract to write into an EncodedOutput under the given flags, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamWriter {
	void				writeTo(EncodedOutput dest, int flags)
		throws IOException;
}
