/*
 * Checks two things. The launcher intent must open LoginActivity with its splash dialog closed,
 * the login fields and button visible, and the alert and download containers hidden. The four
 * native getters must return the values the build passes as native.* system properties.
 */
package com.tv.future

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import platform.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun keyStore() = AndroidKeyStoreProvider.install()

    @Test
    fun elLauncherAbreElLogin() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // getShownDialogs keeps dialogs after they are dismissed, so first() still finds the
        // splash.
        val splash = ShadowDialog.getShownDialogs().first()
        assertFalse(splash.isShowing)
        for (id in listOf(R.id.usuarioInput, R.id.contraInput, R.id.appInput, R.id.buttonLogin))
            // visibility checks each view's own flag only; the isShown checks below also need
            // every parent to be visible.
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        assertFalse(activity.findViewById<View>(R.id.contenedorMenuAlerta).isShown)
        assertFalse(activity.findViewById<View>(R.id.contenedorMenuDescarga).isShown)
        assertTrue(activity.findViewById<View>(R.id.buttonLogin).isShown)
    }

    @Test
    fun losValoresNativosVienenDeLaConstruccion() {
        assertEquals(System.getProperty("native.cve"), LoginActivity.getCVE())
        assertEquals(System.getProperty("native.apkApi"), LoginActivity.getAPKApi())
        assertEquals(System.getProperty("native.user"), LoginActivity.getUser())
        assertEquals(System.getProperty("native.password"), LoginActivity.getPassword())
    }
}
