/*
 * Turns ConnectivityManager callbacks into ConnectionModel values and pushes them to a
 * NetworkLiveData through its companion setState. An available network is reported as connected,
 * with type 1 for Wi-Fi transport and 0 for any other. A lost or unavailable network is reported
 * as disconnected with type -1.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.jetbrains.annotations.Nullable;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkLiveData listener;
    public final ConnectivityManager connectivityManager;

    /**
     * Both references are kept for the callback's lifetime; the ConnectivityManager is needed in
     * onAvailable to look up the network's capabilities.
     */
    public NetworkStateCallback(NetworkLiveData listener, ConnectivityManager connectivityManager) {
        this.listener = listener;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(@Nullable Network network) {
        super.onAvailable(network);
        // Type is 1 when the network uses Wi-Fi transport, 0 otherwise.
        int type = connectivityManager.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 0;
        NetworkLiveData.Companion.setState(this.listener, new ConnectionModel(type, true));
    }

    @Override
    public void onLost(@Nullable Network network) {
        super.onLost(network);
        // Loss sends the same value, type -1 and false, as onUnavailable, so observers cannot tell
        // the two cases apart.
        NetworkLiveData.Companion.setState(this.listener, new ConnectionModel(-1, false));
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        NetworkLiveData.Companion.setState(this.listener, new ConnectionModel(-1, false));
    }
}
