/*
 * Checks Printer's error handling and its dialogs on a fresh LoginActivity. The helper error wraps
 * a status and body in a Volley NetworkResponse, and dialogo returns the last dialog shown. pulsar
 * clicks a view in that dialog and then drains the main looper, so the click's callbacks run
 * before the next assert. showError returns a status–message pair and may show a dialog, while
 * crearError only builds the pair. The tests fix how the message is taken from the body, how
 * special errors replace it with the type, and how a missing response depends on connectivity.
 */
package com.jalvadex.funciones.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.jalvadex.funciones.R
import com.jalvadex.funciones.online.TokenManager
import com.tv.future.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import platform.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class PrinterTest {

    private lateinit var activity: LoginActivity
    private lateinit var printer: Printer

    @Before
    fun abrir() {
        AndroidKeyStoreProvider.install()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        printer = Printer(activity)
    }

    /**
     * The response is built with notModified false, a network time of 0 and no headers.
     */
    private fun error(codigo: Int, cuerpo: String) = VolleyError(NetworkResponse(codigo, cuerpo.toByteArray(), false, 0, emptyList()))
    private fun dialogo(): Dialog = ShadowDialog.getLatestDialog()
    private fun texto(id: Int) = dialogo().findViewById<TextView>(id).text.toString()
    private fun pulsar(id: Int) { dialogo().findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }

    /**
     * Replaces the active network's capabilities with an empty set and adds Wi-Fi only when asked.
     */
    private fun conexion(wifi: Boolean) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { if (wifi) shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    @Test
    fun errorConDetalleYReintento() {
        var reintentos = 0
        // The JSON decodes to a literal backslash-r and backslash-n, yet the expected message
        // holds a real CR LF, so those escapes are turned into real characters.
        val resultado = printer.showError(error(500, """{"message":"Falló\\r\\nla base","type":"Db/Down"}"""),
            arrayOf(Pair(404, null)), "cargar") { reintentos++ }
        assertEquals(Pair(500, "Falló\r\nla base"), resultado)
        assertTrue(dialogo().isShowing)
        // The title follows the form "Error <code> en <name>", with the name taken from the third
        // argument.
        assertEquals("Error 500 en cargar", texto(R.id.textViewTituloDialogoError))
        assertEquals("Falló\r\nla base", texto(R.id.textViewMensajeDialogoError))
        // The button with the Cancelar id runs the retry lambda once and closes the dialog.
        pulsar(R.id.buttonCancelarDialogoError)
        assertEquals(1, reintentos)
        assertFalse(dialogo().isShowing)

        // A body that is not JSON is the detail; accept only closes
        printer.showError(error(502, "Bad gateway"), "f") { reintentos++ }
        assertEquals("Bad gateway", texto(R.id.textViewMensajeDialogoError))
        pulsar(R.id.buttonAceptarDialogoError)
        assertEquals(1, reintentos)

        // An unknown error has no detail to show
        assertEquals(Pair(-1, ""), printer.showError(IllegalStateException(), "f") {})
        assertEquals("Error desconocido en f", texto(R.id.textViewTituloDialogoError))
        assertEquals(View.GONE, dialogo().findViewById<View>(R.id.textViewMensajeDialogoError).visibility)
    }

    @Test
    fun erroresEspecialesYSinDialogo() {
        val antes = dialogo()
        // The body uses "Message" with a capital M, and the plain pair at 741 still gets "sin
        // token" from it.
        val cuerpo = """{"Message":"sin token","type":"Auth/TokenNotFound"}"""
        // A pattern with only a type matches on the type, and one with only a code matches on the
        // code. Either way the pair carries the type instead of the message.
        assertEquals(Pair(401, "Auth/TokenNotFound"), printer.showError(error(401, cuerpo), arrayOf(Pair(null, "Auth/TokenNotFound")), "f") {})
        assertEquals(Pair(401, "Auth/TokenNotFound"), printer.showError(error(401, cuerpo), arrayOf(Pair(401, null)), "f") {})
        // Both fields null never match
        assertEquals(Pair(401, "sin token"), printer.crearError(error(401, cuerpo), arrayOf(Pair(null, null)), "f"))
        // A pattern that sets both fields must match both. Code 403 differs from 401, so there is
        // no match.
        assertEquals(Pair(401, "sin token"), printer.crearError(error(401, cuerpo), arrayOf(Pair(403, "Auth/TokenNotFound")), "f"))
        // Neither the special errors nor crearError opened a dialog, so the latest dialog is the
        // same one.
        assertSame(antes, dialogo())
    }

    @Test
    fun sinRespuestaEsSinConexionSoloSinRed() {
        var reintentos = 0
        conexion(wifi = true)
        // With Wi-Fi present, an error with no response becomes 408 with an empty message, shown
        // in the generic error dialog.
        assertEquals(Pair(408, ""), printer.showError(VolleyError(), "f") { reintentos++ })
        assertEquals("Error de conexión", texto(R.id.textViewTituloDialogoError))
        conexion(wifi = false)
        printer.showError(VolleyError(), "f") { reintentos++ }
        // Without any transport, the no-connection dialog opens instead. Its accept button is how
        // the test tells the two dialogs apart.
        assertTrue(dialogo().findViewById<View>(R.id.buttonAceptarDialogoSinConexion) != null)
        pulsar(R.id.buttonCancelarDialogoSinConexion)
        // Cancel on the no-connection dialog closes it without retrying. Accept runs the retry, as
        // the next steps show.
        assertEquals(0, reintentos)
        printer.showError(VolleyError(), "f") { reintentos++ }
        pulsar(R.id.buttonAceptarDialogoSinConexion)
        assertEquals(1, reintentos)
    }

    @Test
    fun dialogosConSusBotones() {
        var llamadas = ""
        printer.mostrarDialogoAlerta("T", "M") { llamadas += "a" }
        assertEquals("T", texto(R.id.textViewTituloDialogoAlerta))
        assertEquals("M", texto(R.id.textViewMensajeDialogoAlerta))
        // Each accept button runs its dialog's lambda. The confirmation's cancel does not, so "c"
        // appears only once in "acgp".
        pulsar(R.id.buttonAceptarDialogoAlerta)

        printer.mostrarDialogoConfirmacion("C", "¿Sí?") { llamadas += "c" }
        assertEquals("¿Sí?", texto(R.id.textViewMensajeDialogoConfirmacion))
        pulsar(R.id.buttonCancelarDialogoConfirmacion)
        printer.mostrarDialogoConfirmacion("C", "¿Sí?") { llamadas += "c" }
        pulsar(R.id.buttonAceptarDialogoConfirmacion)

        printer.mostrarDialogoGenerico("G", "texto") { llamadas += "g" }
        assertEquals("G", texto(R.id.textViewTituloDialogoGenerico))
        pulsar(R.id.buttonAceptarDialogoGenerico)

        // mostrarDialogoPermiso uses the alert layout with the fixed title "Permiso requerido".
        printer.mostrarDialogoPermiso("Necesito la cámara") { llamadas += "p" }
        assertEquals("Permiso requerido", texto(R.id.textViewTituloDialogoAlerta))
        pulsar(R.id.buttonAceptarDialogoAlerta)
        assertEquals("acgp", llamadas)
        assertFalse(dialogo().isShowing)

        printer.showToast("hola")
        ShadowLooper.idleMainLooper()
        assertEquals("hola", ShadowToast.getTextOfLatestToast())
        // showToast also takes a string resource id and shows that string's text.
        printer.showToast(R.string.funciones_espera)
        ShadowLooper.idleMainLooper()
        assertEquals("Espere un momento…", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reautentificarYCerrarSesionVanAlLogin() {
        val tokens = TokenManager(activity)
        tokens.guardarToken("ana", "x1")
        printer.mostrarDialogoReautentificar()
        assertEquals("Sesión expirada", texto(R.id.textViewTituloDialogoAlerta))
        // Accepting clears the stored token and starts LoginActivity with NEW_TASK and CLEAR_TASK,
        // which replace the whole back stack.
        pulsar(R.id.buttonAceptarDialogoAlerta)
        assertEquals("", TokenManager(activity).getTokenGuardado())
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)

        TokenManager(activity).guardarToken("ana", "x1")
        var antes = false
        // The lambda reads the token on accept. antes ends up true, so it runs before the token is
        // cleared.
        printer.mostrarDialogoCerrarSesion { antes = TokenManager(activity).getTokenGuardado().isNotEmpty() }
        val dialogo = dialogo()
        assertEquals("¿Desea cerrar la sesión?", texto(R.id.textViewMensajeDialogoConfirmacion))
        pulsar(R.id.buttonCancelarDialogoConfirmacion)
        // Cancel leaves the token stored.
        assertEquals("username=ana&password=x1", TokenManager(activity).getTokenGuardado())
        printer.mostrarDialogoCerrarSesion { antes = TokenManager(activity).getTokenGuardado().isNotEmpty() }
        // Each call builds a new dialog rather than reusing the last one.
        assertNotSame(dialogo, dialogo())
        pulsar(R.id.buttonAceptarDialogoConfirmacion)
        assertTrue(antes)
        assertEquals("", TokenManager(activity).getTokenGuardado())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
