/*
 * Checks the wait dialog CuadroEspera, the splash Launcher and the keyboard helper TecladoUI on a
 * LoginActivity. mensaje reads the text view of whichever dialog was shown last, so each assert
 * depends on the dialog that was just shown.
 */
package com.jalvadex.funciones.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jalvadex.funciones.R
import com.tv.future.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import platform.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class EsperaTest {

    /**
     * The keystore must be installed before the activity is built, hence the let chain. JUnit
     * creates a new instance for each test, so each test gets a fresh activity.
     */
    private val activity = AndroidKeyStoreProvider.install().let { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    private fun mensaje() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewDialogoEspera)

    @Test
    fun cuadroDeEsperaConYSinFondo() {
        val conFondo = CuadroEspera(activity, true)
        conFondo.mostrar()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Without arguments the default text appears. Passing a string resource id replaces it, as
        // the next assert shows.
        assertEquals("Espere un momento…", mensaje().text.toString())
        conFondo.mostrar(com.tv.future.R.string.login_espera)
        assertEquals("Verificando…", mensaje().text.toString())
        conFondo.ocultar()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // With the default second argument, the text passed to mostrar is not displayed: the
        // message view is GONE.
        CuadroEspera(activity).mostrar("oculto")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.GONE, mensaje().visibility)
    }

    @Test
    fun launcherYTeclado() {
        val launcher = Launcher(activity)
        launcher.mostrar()
        val splash = ShadowDialog.getLatestDialog()
        assertTrue(splash.isShowing)
        // Beyond the dialog being open, its content view must actually be on screen.
        assertTrue(splash.findViewById<View>(android.R.id.content).isShown)
        launcher.ocultar()
        assertFalse(splash.isShowing)

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val campo = activity.findViewById<EditText>(com.tv.future.R.id.usuarioInput)
        val teclado = TecladoUI(activity)
        // mostrarTeclado both focuses the field and opens the soft keyboard.
        teclado.mostrarTeclado(campo)
        assertTrue(campo.hasFocus())
        assertTrue(shadowOf(imm).isSoftInputVisible)
        // Robolectric answers currentFocus from its shadow: tell it what the window holds
        shadowOf(activity).setCurrentFocus(activity.window.currentFocus)
        teclado.ocultarTeclado()
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
