/*
 * Reports the active network's transport as a short label. A missing connectivity manager, a
 * missing active network's capabilities, or any exception thrown while reading them all give
 * "none".
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The kind of connection the device uses: "wifi", "cellular", "ethernet", "other" or "none".
 */
interface NetworkStatusService {
    fun getConnectivity(): String
}

class NetworkStatusServiceImpl(private val context: Context) : NetworkStatusService {
    override fun getConnectivity(): String = runCatching {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // The order decides when a network has several transports. A network with both wifi and
        // cellular reports "wifi".
        when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }.getOrDefault("none")
}
