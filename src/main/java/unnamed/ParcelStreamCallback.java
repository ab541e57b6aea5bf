/*
 * Turns incoming parcel file descriptors into payload streams queued on the host's task, and turns
 * messages into error messages posted to it. Closing a stream closes its descriptor. onStream uses
 * the host's error event; onStreamWithEvent uses the one it is given.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

public final class ParcelStreamCallback extends StreamCallbackStub {
	public final StreamHost host;

	public ParcelStreamCallback(StreamHost host) {
		super();
		this.host = host;
	}

	@Override
	public final void onStreamWithEvent(ParcelFileDescriptor pfd, ErrorEvent event) {
		ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
		PayloadStream payload = new PayloadStream(input, event);
		this.host.task.add(payload);
	}

	@Override
	public final void onStream(ParcelFileDescriptor pfd) {
		ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
		PayloadStream payload = new PayloadStream(input, this.host.errors);
		this.host.task.add(payload);
	}

	@Override
	public final void onMessage(StreamMessage message) {
		PendingTask task = this.host.task;
		// Fails fast with NullPointerException on a null message.
		message.getClass();
		task.post(new ErrorMessage(message.code, message.text));
	}
}
