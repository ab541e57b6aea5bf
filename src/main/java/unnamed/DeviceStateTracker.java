/*
 * Holds the device's network, battery and power states plus a started flag in atomic holders, so
 * threads can read and swap them without locks; each state starts as UNKNOWN and the flag as
 * false.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceStateTracker {

	public final AtomicBoolean started = new AtomicBoolean(false);

	public final AtomicReference<NetworkState> networkState = new AtomicReference<>(NetworkState.UNKNOWN);
	public final AtomicReference<BatteryState> batteryState = new AtomicReference<>(BatteryState.UNKNOWN);
	public final AtomicReference<PowerState> powerState = new AtomicReference<>(PowerState.UNKNOWN);

	public final Context context;

	public DeviceStateTracker(Context context) {
		this.context = context;
	}

}
