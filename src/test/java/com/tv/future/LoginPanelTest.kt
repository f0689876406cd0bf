/*
 * Runs LoginActivity against one PanelServer shared by the whole class, and checks each outcome of
 * a login: download and install, rejected or unreachable codes, reopening with saved data, a file
 * already downloaded, a download cut short, and InstallReceiver's reaction to each session status.
 * Before each test, the in-memory key store is installed and FileProvider's static cache is
 * cleared, so every test starts like a fresh process. Background work is awaited with esperar.
 * Results are read from TokenManager, the files dir, the views and the install sessions.
 */
package com.tv.future

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import com.jalvadex.funciones.online.TokenManager
import com.tv.future.receivers.InstallReceiver
import java.io.File
import java.net.ServerSocket
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import panel.PanelServer
import platform.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class LoginPanelTest {

    companion object {
        /**
         * Nullable and reassignable because codigoRechazadoMuestraLaAlerta stops it and starts a
         * new one; detenerPanel stops whichever is current.
         */
        private var panel: PanelServer? = null

        @JvmStatic @BeforeClass
        fun iniciarPanel() { panel = PanelServer.start() }

        @JvmStatic @AfterClass
        fun detenerPanel() { panel?.stop() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The update bytes read from the same updates folder PanelServer serves, so a completed
     * download must match them byte for byte.
     */
    private val actualizacion = File(System.getProperty("panel.dir"), "updates/future_v2.apk").readBytes()

    @Before
    fun procesoNuevo() {
        AndroidKeyStoreProvider.install()
        // Each test runs as a new process would: FileProvider keeps its roots in a static cache
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Launches through the launcher intent and runs the activity up to resumed and visible, as
     * opening the app would.
     */
    private fun abrir(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()

    private fun LoginActivity.escribir(usuario: String, contra: String, codigo: String) {
        findViewById<EditText>(R.id.usuarioInput).setText(usuario)
        findViewById<EditText>(R.id.contraInput).setText(contra)
        findViewById<EditText>(R.id.appInput).setText(codigo)
    }

    private fun LoginActivity.visible(id: Int) = findViewById<View>(id).isShown

    @Test
    fun entrarDescargaEInstala() {
        val activity = abrir()
        activity.escribir("ana", "x1", "1234")
        activity.findViewById<View>(R.id.buttonLogin).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Checked right after the click without waiting, so the user and password are saved before
        // the panel answers.
        assertEquals(Pair("ana", "x1"), TokenManager(app).getUser())

        assertTrue(esperar { sesionDeInstalacion(app) != null })
        // The first pair holds an app name and the typed code, and the second holds two URLs on
        // the local panel, all taken from the panel's answer for 1234.
        assertEquals(Pair(Pair("future_tv_v0.0.1", "1234"), Pair("http://localhost:8765/live", "http://localhost:8765/vod")),
            TokenManager(app).getServer())
        assertArrayEquals(actualizacion, File(app.filesDir, "future_v2.apk").readBytes())
        assertTrue(activity.visible(R.id.contenedorMenuDescarga))
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progressBarMenuDescarga).progress)
        // By the time the session exists, the bar is full and the dialog shown on click is closed
        // again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Exactly one PackageInstaller session was created for this install.
        assertEquals(1, app.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun codigoRechazadoMuestraLaAlerta() {
        val activity = abrir()
        // Three failures in one activity: two codes that must end in the alert, then "caido", for
        // which the panel is stopped first so the request cannot connect. Each time, the button
        // must hide the alert before the next try.
        for (codigo in listOf("9999", "5555", "caido")) {
            if (codigo == "caido") panel?.stop()
            activity.escribir("ana", "x1", codigo)
            activity.findViewById<View>(R.id.buttonLogin).performClick()
            assertTrue(codigo, esperar { activity.visible(R.id.contenedorMenuAlerta) })
            assertFalse(activity.visible(R.id.contenedorMenuDescarga))
            activity.findViewById<View>(R.id.buttonMenuAlerta).performClick()
            assertFalse(activity.visible(R.id.contenedorMenuAlerta))
        }
        // Failed logins save no server, so its first pair stays empty.
        assertEquals(Pair("", ""), TokenManager(app).getServer().first)
        assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
        // A new panel on the same settings, so tests that JUnit runs after this one still find it.
        panel = PanelServer.start()
    }

    @Test
    fun reabrirConServidorGuardadoPreguntaSinEscribir() {
        // With a user and a server saved, the activity fills the three fields itself and starts
        // the update with no click or key.
        TokenManager(app).apply { guardarToken("ana", "x1"); guardarServer("future_tv_v0.0.1", "1234", "u", "u") }
        val activity = abrir()
        assertEquals("ana", activity.findViewById<EditText>(R.id.usuarioInput).text.toString())
        assertEquals("x1", activity.findViewById<EditText>(R.id.contraInput).text.toString())
        assertEquals("1234", activity.findViewById<EditText>(R.id.appInput).text.toString())
        assertTrue(esperar { sesionDeInstalacion(app) != null })
        assertArrayEquals(actualizacion, File(app.filesDir, "future_v2.apk").readBytes())
    }

    @Test
    fun actualizacionYaDescargadaSeInstalaSinDescargar() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true)
        val previa = byteArrayOf(1, 2, 3)
        // Three bytes already sit under the update's name. The test checks they are kept, so the
        // app installs this file instead of downloading the panel's.
        File(app.filesDir, "future_v2.apk").writeBytes(previa)
        val activity = abrir()
        activity.escribir("ana", "x1", "1234")
        // Pressing Done on the password field starts the login in place of the button.
        activity.findViewById<EditText>(R.id.contraInput).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // openFile runs on the download thread here: wait for the commit's answer, so that thread is done
        assertTrue(esperar { sesionDeInstalacion(app) != null && ShadowToast.getTextOfLatestToast() != null })
        assertArrayEquals(previa, File(app.filesDir, "future_v2.apk").readBytes())
        // The bar still ends at 100 although nothing was downloaded.
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progressBarMenuDescarga).progress)
    }

    @Test
    fun descargaCortadaNoQuedaComoActualizacion() {
        // Port 0 lets the system choose a free port for a server that breaks downloads.
        val corte = ServerSocket(0)
        val servidor = Thread {
            val primera = corte.accept()
            // The first request gets headers promising 9999 bytes, then only two bytes.
            primera.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9999\r\n\r\nPK".toByteArray())
            // The thread needs a second connection to finish, which it answers with headers only
            // and closes at once; the join below waits for both.
            corte.accept().use { it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9999\r\n\r\n".toByteArray()) }
            // Linger 0 makes close reset the first connection, so that download ends in an error
            // rather than a clean end of stream.
            primera.setSoLinger(true, 0)
            primera.close()
            corte.close()
        }.apply { start() }
        // Calls validarServer directly with data in the panel's key=value lines joined by <br>,
        // pointing url_new_version at the breaking server; the Signature is passed as given.
        abrir().validarServer(JSONObject().put("data", "url_new_version=http://localhost:${corte.localPort}/future_v2.apk" +
            "<br>Signature=fc7a734dba518f032608dfeb04f4eeb79f025aa7"))
        servidor.join()
        assertTrue(esperar { ShadowToast.getTextOfLatestToast() == "IO error" })
        // No future_v2.apk is left, so a partial file cannot later be found as an update already
        // downloaded, which is the case actualizacionYaDescargadaSeInstalaSinDescargar installs
        // without downloading.
        assertFalse(File(app.filesDir, "future_v2.apk").exists())
    }

    @Test
    fun elReceptorActuaSegunElEstado() {
        val confirmar = Intent("android.content.pm.action.CONFIRM_INSTALL")
        // Same request code, receiver and mutable flag as sesionDeInstalacion, so this matches the
        // PendingIntent the app commits with; FLAG_UPDATE_CURRENT creates it when absent.
        val sesion = PendingIntent.getBroadcast(app, 3439, Intent(app, InstallReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        sesion.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirmar))
        assertTrue(esperar { shadowOf(app).peekNextStartedActivity() != null })
        val iniciada = shadowOf(app).nextStartedActivity
        assertEquals(confirmar.action, iniciada.action)
        // NEW_TASK is required because the receiver starts the activity from a context that is not
        // an activity.
        assertTrue(iniciada.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        sesion.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS))
        assertTrue(esperar { ShadowToast.getTextOfLatestToast() == "Instalación completa" })
        sesion.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_STORAGE)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "sin espacio"))
        assertTrue(esperar { ShadowToast.getTextOfLatestToast() == "Error de instalación: sin espacio" })
        // Success and failure only show a toast: no further activity was started.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
