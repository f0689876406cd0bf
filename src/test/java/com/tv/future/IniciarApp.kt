/*
 * Runs the login flow end to end against a live PanelServer and prints what each screen shows
 * rather than asserting anything. The fields are filled from system properties and the button is
 * clicked. Then esperar polls until an install session exists or the alert shows. Only when a
 * session exists does it send the two PackageInstaller status broadcasts and print what
 * InstallReceiver starts and toasts. pantalla and mostrar print the visible view tree depth first.
 */
package com.tv.future

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInstaller
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import panel.PanelServer
import platform.AndroidKeyStoreProvider

/**
 * The start command: launches the app as Android does, types -Dusuario, -Dcontra and -Dcodigo,
 * presses Entrar, answers the install session as the system would and prints each screen.
 */
@RunWith(RobolectricTestRunner::class)
class IniciarApp {

    @Test
    fun iniciar() {
        // Registers the in-memory key store before the activity is built; it adds the provider
        // only when none of that name is registered yet.
        AndroidKeyStoreProvider.install()
        val panel = PanelServer.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // The class comes from the manifest's launcher entry, so whichever activity the app
            // launches first is the one driven.
            val clase = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(clase, intent).setup().get()
            pantalla("Inicio", activity)
            // An unset property gives empty text, so the login is then tried with that field
            // blank.
            activity.findViewById<TextView>(R.id.usuarioInput).text = System.getProperty("usuario", "")
            activity.findViewById<TextView>(R.id.contraInput).text = System.getProperty("contra", "")
            activity.findViewById<TextView>(R.id.appInput).text = System.getProperty("codigo", "")
            activity.findViewById<View>(R.id.buttonLogin).performClick()
            pantalla("Entrar", activity)

            val barra = activity.findViewById<ProgressBar>(R.id.progressBarMenuDescarga)
            // -1 is below any real progress, so the first reading taken while the bar shows is
            // always printed.
            var progreso = -1
            esperar {
                if (barra.isShown && barra.progress != progreso) progreso = barra.progress.also { println("Descarga: $it%") }
                sesionDeInstalacion(app) != null || activity.findViewById<View>(R.id.contenedorMenuAlerta).isShown
            }
            pantalla("Respuesta del panel", activity)
            // Without a session, the alert (or esperar's 10 s limit) ended the wait, so the run
            // stops here; the finally block still stops the panel.
            val pendiente = sesionDeInstalacion(app) ?: return
            println("== Sesión del PackageInstaller confirmada")
            // As the system does: first it asks the user to confirm, then it tells the outcome
            pendiente.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, Intent("android.content.pm.action.CONFIRM_INSTALL")))
            // peek leaves the started intent queued, so the next line can take it and print its
            // action.
            esperar { shadowOf(app).peekNextStartedActivity() != null }
            println("InstallReceiver abrió: ${shadowOf(app).nextStartedActivity?.action}")
            pendiente.send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS))
            esperar { ShadowToast.getTextOfLatestToast() != null }
            println("InstallReceiver dijo: ${ShadowToast.getTextOfLatestToast()}")
        } finally {
            panel.stop()
        }
    }

    private fun pantalla(paso: String, activity: Activity) {
        println("== $paso")
        mostrar(activity.window.decorView)
    }

    private fun mostrar(vista: View) {
        // isShown is false when the view or any ancestor is hidden, so a hidden container skips
        // its whole subtree.
        if (!vista.isShown) return
        // EditText and Button are TextViews and take the first branch; views of any kind not
        // listed print nothing.
        when (vista) {
            is TextView -> {
                val oculto = vista.inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD != 0
                println(if (vista.text.isEmpty()) "[${vista.hint ?: ""}]" else if (oculto) "*".repeat(vista.text.length) else vista.text)
            }
            is ProgressBar -> println("Progreso: ${vista.progress}%")
            is ViewGroup -> for (i in 0 until vista.childCount) mostrar(vista.getChildAt(i))
        }
    }
}
