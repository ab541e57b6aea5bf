/*
 * Client-side binder proxy for a remote native-ad mapper. Each method obtains a data parcel from
 * BinderProxyBase, sends it with a fixed transaction code and decodes any reply. Getters use
 * transactAndReadReply and recycle the reply after reading it, while void calls such as
 * recordImpression, trackView and destroy use transactNoReply. The codes, and the order of written
 * and read values, must match the remote interface named in the constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class UnifiedNativeAdMapperProxy extends BinderProxyBase implements UnifiedNativeAdMapper {
	public UnifiedNativeAdMapperProxy(IBinder iBinder) {
		// The descriptor string names the remote interface, and the trailing 5 is passed to
		// BinderProxyBase.
		super(iBinder, "com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper", 5);
	}

	@Override
	public final Bundle getExtras() {
		Parcel reply = transactAndReadReply(obtainData(), 16);
		Bundle bundle = (Bundle) ParcelUtil.createTypedObject(reply, Bundle.CREATOR);
		// The Bundle is read before recycle(), because a parcel must not be used after it goes
		// back to the pool.
		reply.recycle();
		return bundle;
	}

	@Override
	public final boolean hasMediaContent() {
		Parcel reply = transactAndReadReply(obtainData(), 18);
		ClassLoader classLoader = ParcelUtil.classLoader;
		// Booleans travel as an int, and any nonzero value is true.
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public final boolean getOverrideClickHandling() {
		Parcel reply = transactAndReadReply(obtainData(), 17);
		ClassLoader classLoader = ParcelUtil.classLoader;
		boolean result = reply.readInt() != 0;
		reply.recycle();
		return result;
	}

	@Override
	public final void trackView(ClientIdentity clientIdentity) {
		Parcel data = obtainData();
		ParcelUtil.writeStrongInterface(data, clientIdentity);
		transactNoReply(data, 22);
	}

	@Override
	public final float getMediaAspectRatio() {
		Parcel reply = transactAndReadReply(obtainData(), 24);
		// Floats are read with readFloat before the reply is recycled, the same pattern as in
		// getCurrentTime and getVideoDuration.
		float readFloat = reply.readFloat();
		reply.recycle();
		return readFloat;
	}

	@Override
	public final void recordImpression() {
		transactNoReply(obtainData(), 26);
	}

	@Override
	public final void trackViews(ClientIdentity clientIdentity, ClientIdentity clientIdentity2, ClientIdentity clientIdentity3) {
		Parcel data = obtainData();
		// Parcel values are read back in write order, so the three identities must stay in this
		// sequence.
		ParcelUtil.writeStrongInterface(data, clientIdentity);
		ParcelUtil.writeStrongInterface(data, clientIdentity2);
		ParcelUtil.writeStrongInterface(data, clientIdentity3);
		transactNoReply(data, 21);
	}

	@Override
	public final String getHeadline() {
		Parcel reply = transactAndReadReply(obtainData(), 2);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final List getImages() {
		Parcel reply = transactAndReadReply(obtainData(), 3);
		// Elements are unmarshalled with ParcelUtil.classLoader.
		ArrayList list = reply.readArrayList(ParcelUtil.classLoader);
		reply.recycle();
		return list;
	}

	@Override
	public final float getCurrentTime() {
		Parcel reply = transactAndReadReply(obtainData(), 25);
		float readFloat = reply.readFloat();
		reply.recycle();
		return readFloat;
	}

	@Override
	public final RemoteInterfaceA getIcon() {
		Parcel reply = transactAndReadReply(obtainData(), 5);
		// The reply carries a binder, which RemoteFactoryA.asInterface turns into a
		// RemoteInterfaceA.
		RemoteInterfaceA icon = RemoteFactoryA.asInterface(reply.readStrongBinder());
		reply.recycle();
		return icon;
	}

	@Override
	public final String getBody() {
		Parcel reply = transactAndReadReply(obtainData(), 4);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final String getCallToAction() {
		Parcel reply = transactAndReadReply(obtainData(), 7);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final String getAdvertiser() {
		Parcel reply = transactAndReadReply(obtainData(), 9);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final String getStore() {
		Parcel reply = transactAndReadReply(obtainData(), 6);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final double getStarRating() {
		Parcel reply = transactAndReadReply(obtainData(), 8);
		// The star rating is read as a double, the only double among this interface's replies.
		double readDouble = reply.readDouble();
		reply.recycle();
		return readDouble;
	}

	@Override
	public final ClientIdentity getMediaView() {
		// ArrayGrowth.readClientIdentity receives the whole reply parcel; this method does not
		// recycle it itself.
		return ArrayGrowth.readClientIdentity(transactAndReadReply(obtainData(), 14));
	}

	@Override
	public final void untrackView(ClientIdentity clientIdentity) {
		Parcel data = obtainData();
		ParcelUtil.writeStrongInterface(data, clientIdentity);
		transactNoReply(data, 20);
	}

	@Override
	public final IPlaybackController getVideoController() {
		Parcel reply = transactAndReadReply(obtainData(), 11);
		// The video controller comes back as a binder wrapped by VideoControllerStub.asInterface.
		IPlaybackController controller = VideoControllerStub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return controller;
	}

	@Override
	public final String getPrice() {
		Parcel reply = transactAndReadReply(obtainData(), 10);
		String readString = reply.readString();
		reply.recycle();
		return readString;
	}

	@Override
	public final ClientIdentity getAdChoicesContent() {
		return ArrayGrowth.readClientIdentity(transactAndReadReply(obtainData(), 13));
	}

	@Override
	public final RemoteInterfaceC getAdChoicesInfo() {
		Parcel reply = transactAndReadReply(obtainData(), 12);
		RemoteInterfaceC info = RemoteFactoryC.asInterface(reply.readStrongBinder());
		reply.recycle();
		return info;
	}

	@Override
	public final float getVideoDuration() {
		Parcel reply = transactAndReadReply(obtainData(), 23);
		float readFloat = reply.readFloat();
		reply.recycle();
		return readFloat;
	}

	@Override
	public final ClientIdentity getMediaContent() {
		return ArrayGrowth.readClientIdentity(transactAndReadReply(obtainData(), 15));
	}

	@Override
	public final void destroy() {
		// Sends code 19 with no arguments and reads nothing back.
		transactNoReply(obtainData(), 19);
	}
}
