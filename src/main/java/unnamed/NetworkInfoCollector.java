/*
 * Supplies network details for a data map and starts a background task on request. collectAsync
 * wraps a VolumeChangeTask bound to this collector in a CallableFuture, runs it on the injected
 * executor and returns the future. addNetworkInfo reads lastNetworkCapabilities under this
 * object's lock and records it with a derived transport code.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkInfoCollector implements NetworkCollector, InfoProvider {
    public NetworkCapabilities lastNetworkCapabilities = null;
    public final Context context;
    public final ExecutorService backgroundExecutor;

    public NetworkInfoCollector(Context context, ExecutorService backgroundExecutor) {
        this.context = context;
        this.backgroundExecutor = backgroundExecutor;
    }

    @Override
    public final ListenableFuture collectAsync() {
        VolumeChangeTask task = new VolumeChangeTask(28, this);
        // Executors.callable with null makes the future complete with null once the task ends.
        CallableFuture fut = new CallableFuture(Executors.callable(task, null));
        this.backgroundExecutor.execute(fut);
        return fut;
    }

    @Override
    public final void addViewInfo(HashMap data,

                                  Context context,
                                  View view) {
    }

    @Override
    public final void addNetworkInfo(HashMap data) {
        NetworkCapabilities capabilities;
        synchronized (this) {
            capabilities = lastNetworkCapabilities;
        }
        // Stores null when no capabilities have been recorded yet.
        data.put("ntc", capabilities);
        // Stays -1 with no capabilities or none of the three transports; VPN wins over Wi-Fi,
        // which wins over cellular, so Wi-Fi under a VPN gives 2.
        long networkType = -1;
        synchronized (this) {
            if (lastNetworkCapabilities != null) {
                if (lastNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    networkType = 2;
                } else if (lastNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkType = 1;
                } else if (lastNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkType = 0;
                }
            }
        }
        data.put("nt", networkType);
    }

    @Override
    public final void addLegacyInfo(HashMap data) {
    }
}
