/*
 * Shares one random-access file among slices. It counts opened slices under a lock and refuses new
 * work once closed. close marks the handle closed, and it closes the file right away only when no
 * slices are open.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class LockedFileHandle implements Closeable {
	public final ReentrantLock lock = new ReentrantLock();
	public final RandomAccessFile file;
	public int openCount;
	public boolean closed;

	public LockedFileHandle(RandomAccessFile file) {
		super();
		this.file = file;
	}

	public final FileSlice openSlice(long length) {
		ReentrantLock opLock = this.lock;
		opLock.lock();
		try {
			if (this.closed)
				throw new IllegalStateException("closed");
			// Each slice raises the count, and close leaves the file open while the count is
			// non-zero.
			this.openCount++;
		} finally {
			opLock.unlock();
		}
		return new FileSlice(this, length);
	}

	@Override
	public final void close() {
		try {
			ReentrantLock opLock = this.lock;
			opLock.lock();
			try {
				if (this.closed)
					return;
				this.closed = true;
				int remaining = this.openCount;
				if (remaining != 0)
					return;
			} finally {
				opLock.unlock();
			}
			// File access is synchronized on the handle itself, apart from the lock that guards
			// the state.
			synchronized (this) {
				this.file.close();
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public final long size() throws IOException {
		ReentrantLock opLock = this.lock;
		opLock.lock();
		try {
			if (this.closed)
				throw new IllegalStateException("closed");
		} finally {
			opLock.unlock();
		}
		synchronized (this) {
			return this.file.length();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
