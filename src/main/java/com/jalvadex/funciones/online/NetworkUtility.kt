package com.jalvadex.funciones.online

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import java.net.NetworkInterface
import java.util.Collections

/**
 * Network Utility
 * Consulta el estado de la red (tipo de conexión: WIFI, MOBILE) y la dirección MAC.
 */
class NetworkUtility(private val context: Context){


    /**
     * Devuelve la MAC de la interfaz wlan0, o "02:00:00:00:00:00" si no se encuentra.
     */
    fun getMAC(): String{
        try {
            Collections.list(NetworkInterface.getNetworkInterfaces()).forEach {
                if(it.name.equals("wlan0", true)) {
                    // An interface without a hardware address returns an empty string, not the
                    // default MAC.
                    val macBytes: ByteArray = it.hardwareAddress?: return ""
                    return StringBuilder().run {
                            // Each byte becomes two uppercase hex digits and a colon. Six bytes
                            // give 18 characters before trimming.
                            macBytes.forEach{ append(String.format("%02X:", it)) }
                            // Drops the trailing colon. An empty address stays "".
                            if (this.isNotEmpty()) deleteCharAt(length-1)
                            toString()
                        }
                }
            }
        } catch (ex: Exception) {
        }
        // Reached when no wlan0 interface exists or any exception is thrown while listing
        // interfaces.
        return "02:00:00:00:00:00"
    }


    /**
     * @return true si está desconectado
     */
    fun sinConexion() = getConnectivityStatus() == NetworkStatus.DISCONNECTED



    fun getConnectivityStatus(): NetworkStatus {
        // When the service is not a ConnectivityManager, the result is always DISCONNECTED.
        return when(val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)){
            is ConnectivityManager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) getNetworkStatusForMarshmallow(connectivityManager)
                else  getNetworkStatus(connectivityManager)
            else -> null
        }?: NetworkStatus.DISCONNECTED
    }


    /**
     * Tipo de conexión (Wifi o MOBILE) para API 23 (Marshmallow) en adelante
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun getNetworkStatusForMarshmallow(cm: ConnectivityManager): NetworkStatus? =
            cm.run {
                val network = activeNetwork ?: return null
                val capabilities = getNetworkCapabilities(network) ?: return null
                // Wi-Fi is checked first, so a network with both transports reports WIFI. Other
                // transports give null, which the caller maps to DISCONNECTED.
                return when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkStatus.WIFI
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkStatus.MOBILE
                    else -> null
                }
            }

    /**
     * Tipo de conexión para versiones anteriores a Marshmallow
     */
    private fun getNetworkStatus(cm: ConnectivityManager): NetworkStatus? = cm.run {
        val activeNetwork  = activeNetworkInfo ?: return null
        return when {
            // A network that is present but not connected counts as no network.
            !activeNetwork.isConnected -> null
            activeNetwork.type == ConnectivityManager.TYPE_WIFI -> NetworkStatus.WIFI
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE -> NetworkStatus.MOBILE
            else -> null
        }
    }



    /**
     * Estados de red
     */
    enum class NetworkStatus {WIFI, MOBILE, DISCONNECTED}


}
