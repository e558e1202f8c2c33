/*
 * Publishes connectivity state for cellular and Wi-Fi networks as LiveData. initialize must run
 * before the first observer becomes active, because onActive reads the context and request it
 * sets. While observed, a NetworkStateCallback is registered and kept in a field so that
 * onInactive can unregister it.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class NetworkLiveData : LiveData<ConnectionModel>() {

    private lateinit var context: Context
    private lateinit var networkRequest: NetworkRequest
    private var networkCallback: NetworkStateCallback? = null

    /**
     * Adding two transport types lets a network with either transport match the request.
     */
    fun initialize(application: Context) {
        this.context = application
        networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
    }

    /**
     * NetworkStateCallback delivers values through setState. postValue accepts calls from threads
     * other than the main one.
     */
    companion object {
        //hack to access from network callback
        fun setState(liveData: NetworkLiveData, state: ConnectionModel) =
            liveData.postValue(state)
    }

    override fun onActive() {
        super.onActive()

        val connectivityManager =
            this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(
            networkRequest,
            NetworkStateCallback(
                this,
                connectivityManager
            ).also { networkCallback = it }
        )

    }

    // The callback registered by onActive is unregistered when the last observer goes inactive.
    override fun onInactive() {
        super.onInactive()
        networkCallback?.let {
            (this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        // Clearing the field makes a repeated onInactive do nothing.
        networkCallback = null
    }
}
