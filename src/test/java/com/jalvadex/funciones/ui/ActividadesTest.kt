/*
 * Exercises BaseActivity through an empty subclass, PantallaCompat, and also exercises
 * LoginActivity, under Robolectric. The tests cover which dialog appears at start depending on the
 * launch intent. They also cover how abrirIntent shows a dialog while waiting and routes the
 * result to a listener, the orientation chosen from the multitouch feature, and the default
 * uncaught-exception handler each screen installs. The keystore provider is installed before each
 * test because the screens build a TokenManager.
 */
package com.jalvadex.funciones.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.tv.future.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import platform.AndroidKeyStoreProvider

/**
 * PantallaCompat adds nothing, so everything seen in it comes from BaseActivity.
 */
class PantallaCompat : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class ActividadesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Before
    fun keyStore() = AndroidKeyStoreProvider.install()

    private fun primerDialogo(): Dialog = ShadowDialog.getShownDialogs().first()

    @Test
    fun splashParaElLauncherYEsperaEnOtroCaso() {
        // Started with a launcher intent, the first dialog is the splash, which is not an
        // AlertDialog.
        val base = Robolectric.buildActivity(PantallaCompat::class.java, launcher).setup().get()
        assertTrue(primerDialogo().isShowing)
        assertFalse(primerDialogo() is AlertDialog)
        // Each of these helpers must be created by the time setup finishes.
        listOf(base.printer, base.mTokenManager, base.mRequestUtility, base.tecladoUI, base.cuadroEspera, base.launcher)
            .forEach(::assertNotNull)
        ShadowDialog.reset()
        // Without the launcher intent, the first dialog is an AlertDialog. LoginActivity also
        // shows an AlertDialog first.
        Robolectric.buildActivity(PantallaCompat::class.java).setup()
        assertTrue(primerDialogo() is AlertDialog && primerDialogo().isShowing)
        ShadowDialog.reset()
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertTrue(primerDialogo() is AlertDialog)
    }

    /**
     * Registro implements both result interfaces and logs each call into texto, so the two kinds
     * of screen can be compared on one string.
     */
    private class Registro : BasicActivity.ResultListener, BaseActivity.ResultListener {
        var texto = ""
        override fun onResult(code: Int, data: Intent?) { texto += "r$code${data?.getStringExtra("k")} " }
        override fun onSuccess(data: Intent?) { texto += "ok${data?.getStringExtra("k")} " }
        override fun onCancel() { texto += "cancel " }
    }

    private fun resultados(actividad: Activity, abrir: (Intent, Registro) -> Boolean): String {
        val registro = Registro()
        // RESULT_OK goes to onSuccess, RESULT_CANCELED goes to onCancel, and any other code, here
        // 7, goes to onResult. Each call appends the extra "v", giving "okv cancel r7v ".
        for (codigo in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED, 7)) {
            assertTrue(abrir(Intent(actividad, LoginActivity::class.java), registro))
            // A dialog shows while the screen waits and is hidden once the result comes back.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            shadowOf(actividad).receiveResult(shadowOf(actividad).nextStartedActivityForResult.intent, codigo,
                Intent().putExtra("k", "v"))
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
        return registro.texto
    }

    @Test
    fun abrirIntentPasaElResultado() {
        val basica = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An action that no activity handles makes abrirIntent return false and leaves no dialog
        // showing.
        assertFalse(basica.abrirIntent(Intent("com.tv.future.NADIE")))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("okv cancel r7v ", resultados(basica) { i, r -> basica.abrirIntent(i, r) })
        val base = Robolectric.buildActivity(PantallaCompat::class.java).setup().get()
        assertFalse(base.abrirIntent(Intent("com.tv.future.NADIE")))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("okv cancel r7v ", resultados(base) { i, r -> base.abrirIntent(i, r) })
    }

    @Test
    fun movilEnVerticalTvEnHorizontal() {
        // Without multitouch the screen is not mobile and locks to landscape. With it, the screen
        // is mobile and locks to portrait.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, false)
        val tv = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(tv.esMovil())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.requestedOrientation)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true)
        val movil = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(movil.esMovil())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, movil.requestedOrientation)
    }

    @Test
    fun elManejadorDeErroresAvisaYPasaElError() {
        val original = Thread.getDefaultUncaughtExceptionHandler()
        val recibidos = mutableListOf<Throwable>()
        try {
            for (clase in listOf(LoginActivity::class.java, PantallaCompat::class.java)) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> recibidos += e }
                // A second screen takes the first one's place instead of chaining to it
                repeat(2) { Robolectric.buildActivity(clase).setup() }
                val error = IllegalStateException("falla en ${clase.simpleName}")
                // The installed handler logs "Error = " plus the message and passes the same
                // throwable to the handler that was in place before.
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), error)
                assertSame(error, recibidos.last())
                // Only one log line appears although two screens were set up.
                assertEquals(1, ShadowLog.getLogs().count { it.msg == "Error = falla en ${clase.simpleName}" })
            }
        } finally {
            // The handler is global to the JVM, so it is restored to keep it from reaching later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
