package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.obritra.platform.NetworkManager;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Keeps the set of networks with internet capability and tells NetworkManager whether any is left:
 * 1 while at least one network is available, 2 when none is.
 */
public final class NetworkTracker extends ConnectivityManager.NetworkCallback {
    public final HashSet networks;

    public NetworkTracker(Network[] networks) {
        this.networks = new HashSet(Arrays.asList(networks));
    }

    @Override
    public final void onAvailable(Network network) {
        synchronized (networks) {
            networks.add(network);
        }
        NetworkManager.instance.setConnectionType(1, true);
    }

    @Override
    public final void onLost(Network network) {
        boolean empty;
        synchronized (networks) {
            networks.remove(network);
            empty = networks.isEmpty();
        }
        if (empty) {
            NetworkManager.instance.setConnectionType(2, true);
        }
    }
}
