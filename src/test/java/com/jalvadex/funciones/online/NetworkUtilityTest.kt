/*
 * Checks NetworkUtility's connection type, its offline check and its MAC lookup against
 * Robolectric's shadow ConnectivityManager. The helper transporte replaces the active network's
 * capabilities with exactly the transport types given. Each call therefore resets the state left
 * by the one before it, and the asserts depend on that order.
 */
package com.jalvadex.funciones.online

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.jalvadex.funciones.online.NetworkUtility.NetworkStatus
import java.net.NetworkInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NetworkUtilityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The capabilities object starts with no transports, so only the types listed here are
     * present.
     */
    private fun transporte(vararg tipos: Int) = shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
        ShadowNetworkCapabilities.newInstance().also { c -> tipos.forEach { shadowOf(c).addTransportType(it) } })

    @Test
    fun estadoDeLaConexion() {
        val red = NetworkUtility(context)
        transporte(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals(NetworkStatus.MOBILE, red.getConnectivityStatus())
        transporte(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI)
        // With both cellular and Wi-Fi present, the status reported is WIFI.
        assertEquals(NetworkStatus.WIFI, red.getConnectivityStatus())
        assertFalse(red.sinConexion())
        // Another transport counts as no connection, and so does no active network
        transporte(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        assertEquals(NetworkStatus.DISCONNECTED, red.getConnectivityStatus())
        transporte(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setActiveNetworkInfo(null)
        assertTrue(red.sinConexion())
    }

    @Test
    fun antesDeMarshmallowConsultaLaRedActiva() {
        // SDK_INT is forced to 22 so NetworkUtility takes its path for releases before 23. The
        // shadow's default active network then counts as connected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1)
        assertFalse(NetworkUtility(context).sinConexion())
    }

    @Test
    fun macDeWlan0OLaPredeterminada() {
        val mac = NetworkUtility(context).getMAC()
        // On a host without a wlan0 interface the fixed default address comes back. Otherwise the
        // result must be an uppercase, colon-separated MAC, or empty.
        if (NetworkInterface.getByName("wlan0") == null) assertEquals("02:00:00:00:00:00", mac)
        else assertTrue(mac, Regex("(([0-9A-F]{2}:){5}[0-9A-F]{2})?").matches(mac))
    }
}
