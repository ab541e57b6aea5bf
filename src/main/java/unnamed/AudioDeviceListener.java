/*
 * Keeps the audio route controller in step with device changes. Each addition or removal triggers
 * a route refresh, and a removal that matches the selected device first clears that selection.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

public final class AudioDeviceListener extends AudioDeviceCallback {
    public final AudioRouteController controller;

    public AudioDeviceListener(AudioRouteController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        controller.refreshRoutes();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        String logTag = AppLogTags.logTag;
        for (AudioDeviceInfo removed : removedDevices) {
            // The selection is cleared before the refresh, so the refresh no longer sees the
            // removed device as selected.
            if (Objects.equals(removed, controller.selectedDevice)) {
                controller.selectedDevice = null;
                break;
            }
        }
        controller.refreshRoutes();
    }
}
