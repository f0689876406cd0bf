/*
 * Turns failed network calls and other exceptions into an internal error record, logs them and
 * shows a matching custom dialog, and also offers alert, confirmation, generic and no-connection
 * dialogs plus toasts. An exception goes through printException, then esEspecial, which can end
 * the flow early when the caller listed that code or type, and only then does showError pick a
 * dialog. Every dialog inflates a layout and hands it to mostrarDialogo, which returns null if
 * showing fails, so buttons are wired only on a dialog that was shown. Logout and reauthentication
 * both end in gotoLogin, which erases the stored token before opening the login screen.
 */
package com.jalvadex.funciones.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.android.volley.VolleyError
import com.jalvadex.funciones.R
import com.jalvadex.funciones.miscelaneos.GetValueFromJSON
import com.jalvadex.funciones.online.NetworkUtility
import com.jalvadex.funciones.online.TokenManager
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

class Printer(private val activity: Activity) {

    /**
     * Log tag built from the activity's local class name, for example "MainActivity" becomes
     * "MainLog".
     */
    private val printTAG = activity.localClassName.replace("Activity", "") + "Log"
    private val resources = activity.resources
    private val context = activity.applicationContext
    private val layoutInflater = activity.layoutInflater
    private val networkUtility = NetworkUtility(context)
    private val displayUtility = DisplayUtility(resources)
    private val tokenManager = TokenManager(activity)

    /**
     * Starts as an empty toast so showToast can always cancel the previous one; it is replaced on
     * every call, so only the latest toast is kept.
     */
    private var toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)

    /**
     * Shared record returned when a VolleyError carries no network response; its 408 code is what
     * showError tests together with the offline state. Its t stays null, so enviarError logs it as
     * "Error Desconocido".
     */
    private val errorInternet = Error(
        resources.getString(R.string.funciones_error_conexion),
        HttpURLConnection.HTTP_CLIENT_TIMEOUT,
        resources.getString(R.string.funciones_mensaje_timeout)
    )

    /**
     * codigo stays -1 for anything that is not an HTTP response; detalle holds the server's
     * message text and tipo its "type" field, which esEspecial matches on. t is a var so the
     * fallback branch of printException can attach the exception after construction.
     */
    private class Error(val titulo: String, val codigo: Int = -1, val mensaje: String = "",
                        val detalle: String = "", val tipo: String = "", var t: Throwable? = null)

    /**
     * With no exception, printException takes its fallback branch, so this shows the unknown-call
     * dialog with code -1 and an empty detail.
     */
    fun showError(functionName: String, function: () -> Unit): Pair<Int, String> {
        return showError(null, functionName, function)
    }

    /**
     * Passes an empty special list, so no error is ever handled by esEspecial here.
     */
    fun showError(exception: Exception?, functionName: String, function: () -> Unit): Pair<Int, String> {
        return showError(exception, arrayOf(), functionName, function)
    }

    /**
     * Returns (codigo, detalle) for an error shown to the user, but (codigo, tipo) when a special
     * entry matches; in that case no dialog is shown and enviarError is not called, although
     * printException has already logged.
     */
    fun showError(exception: Exception?, specialErrors: Array<Pair<Int?, String?>>, functionName: String,
                  function: () -> Unit): Pair<Int, String> {
        val error = printException(exception, functionName)
        esEspecial(specialErrors, error)?.also { return it }
        // A 408 covers both a real server timeout and a VolleyError with no response. The
        // no-connection dialog appears only when the device is offline, and only that path does
        // not call enviarError.
        if (error.codigo == HttpURLConnection.HTTP_CLIENT_TIMEOUT && networkUtility.sinConexion()) {
            mostrarDialogoSinConexion(function)
        } else {
            mostrarDialogoError(error, function)
            enviarError(error.t)
        }
        return Pair(error.codigo, error.detalle)
    }

    /**
     * Same classification as showError without any dialog or enviarError call, leaving the
     * reaction to the caller.
     */
    fun crearError(exception: Exception?, specialErrors: Array<Pair<Int?, String?>>,
                   functionName: String): Pair<Int, String> {
        val error = printException(exception, functionName)
        esEspecial(specialErrors, error)?.also { return it }
        return Pair(error.codigo, error.detalle)
    }

    /**
     * Each entry is a code and a type, where null acts as a wildcard, but an entry with both null
     * is skipped so it cannot match everything. Example: for an error with code 409 and type "X",
     * (409, null) and (null, "X") match and give (409, "X"), while (409, "Y") does not. The second
     * value returned is the type, not the detail.
     */
    private fun esEspecial(errores: Array<Pair<Int?, String?>>, error: Error): Pair<Int, String>? {
        if (errores.isNotEmpty()) {
            val codigo = error.codigo
            val tipo = error.tipo
            for ((c, t) in errores) {
                if (c != null || t != null) {
                    if ((c == null || c == codigo) && (t == null || t == tipo)) return Pair(codigo, tipo)
                }
            }
        }
        return null
    }

    /**
     * Not cancelable, so back or an outside tap do not close it; only the accept button runs
     * function, while cancel only dismisses.
     */
    fun mostrarDialogoSinConexion(function: () -> Unit): AlertDialog? {
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_sin_conexion,
            activity.findViewById(R.id.contenedor_dialogo_sin_conexion))
        val alertDialog = mostrarDialogo(dialogView, false)
        alertDialog?.also { alertDialog ->
            dialogView.findViewById<View>(R.id.buttonCancelarDialogoSinConexion).setOnClickListener {
                alertDialog.dismiss()
            }
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoSinConexion).setOnClickListener {
                alertDialog.dismiss()
                function()
            }
        }
        return alertDialog
    }

    /**
     * The detail line is hidden when blank, which is always the case for the timeout record and
     * for non-Volley exceptions. function is bound to the button with the cancel id; the accept
     * button only dismisses.
     */
    private fun mostrarDialogoError(error: Error, function: () -> Unit): AlertDialog? {
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_error,
            activity.findViewById(R.id.contenedor_dialogo_error))
        val alertDialog = mostrarDialogo(dialogView, false)
        alertDialog?.also { alertDialog ->
            dialogView.findViewById<TextView>(R.id.textViewTituloDialogoError).text = error.titulo
            dialogView.findViewById<TextView>(R.id.textViewMensajeDialogoError).apply {
                if (error.detalle.isNotBlank()) text = error.detalle
                else visibility = View.GONE
            }
            dialogView.findViewById<View>(R.id.buttonCancelarDialogoError).setOnClickListener {
                alertDialog.dismiss()
                function()
            }
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoError).setOnClickListener {
                alertDialog.dismiss()
            }
        }
        return alertDialog
    }

    /**
     * The single button of this alert leads to gotoLogin.
     */
    fun mostrarDialogoReautentificar(): AlertDialog? {
        val titulo = resources.getString(R.string.funciones_reautentificar_titulo)
        val mensaje = resources.getString(R.string.funciones_reautentificar_mensaje)
        return mostrarDialogoAlerta(titulo, mensaje, ::gotoLogin)
    }

    /**
     * function runs before gotoLogin, so it executes while the token is still stored; cancelling
     * does nothing.
     */
    fun mostrarDialogoCerrarSesion(function: () -> Unit = {}): AlertDialog? {
        val titulo = resources.getString(R.string.funciones_cerrar_sesion)
        val mensaje = resources.getString(R.string.funciones_cerrar_sesion_mensaje)
        val onAceptar = {
            function()
            gotoLogin()
        }
        return mostrarDialogoConfirmacion(titulo, mensaje, onAceptar)
    }

    fun mostrarDialogoPermiso(mensaje: String, function: () -> Unit): AlertDialog? {
        val titulo = resources.getString(R.string.funciones_permiso_titulo)
        return mostrarDialogoAlerta(titulo, mensaje, function)
    }

    /**
     * Not cancelable, so the user must press the only button, which dismisses and then runs
     * function; that button gets focus.
     */
    fun mostrarDialogoAlerta(titulo: String, mensaje: String, function: () -> Unit): AlertDialog? {
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_alerta,
            activity.findViewById(R.id.contenedor_dialogo_alerta))
        val alertDialog = mostrarDialogo(dialogView, false)
        alertDialog?.also { alertDialog ->
            dialogView.findViewById<TextView>(R.id.textViewTituloDialogoAlerta).text = titulo
            dialogView.findViewById<TextView>(R.id.textViewMensajeDialogoAlerta).text = mensaje
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoAlerta).setOnClickListener {
                alertDialog.dismiss()
                function()
            }
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoAlerta).requestFocus()
        }
        return alertDialog
    }

    fun mostrarDialogoConfirmacion(titulo: String, mensaje: String, function: () -> Unit): AlertDialog? {
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_confirmacion,
            activity.findViewById(R.id.contenedor_dialogo_confirmacion))
        // Uses a 360 dp width instead of the 280 dp default.
        val alertDialog = mostrarDialogo(dialogView, false, 360)
        alertDialog?.also { alertDialog ->
            dialogView.findViewById<TextView>(R.id.textViewTituloDialogoConfirmacion).text = titulo
            dialogView.findViewById<TextView>(R.id.textViewMensajeDialogoConfirmacion).text = mensaje
            dialogView.findViewById<View>(R.id.buttonCancelarDialogoConfirmacion).setOnClickListener {
                alertDialog.dismiss()
            }
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoConfirmacion).setOnClickListener {
                alertDialog.dismiss()
                function()
            }
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoConfirmacion).requestFocus()
        }
        return alertDialog
    }

    fun mostrarDialogoGenerico(titulo: String, mensaje: String, function: () -> Unit): AlertDialog? {
        val dialogView = layoutInflater.inflate(
            R.layout.dialogo_generico,
            activity.findViewById(R.id.contenedor_dialogo_generico))
        // Cancelable, so back or an outside tap dismiss it without running function.
        val alertDialog = mostrarDialogo(dialogView, true)
        alertDialog?.also { alertDialog ->
            dialogView.findViewById<TextView>(R.id.textViewTituloDialogoGenerico).text = titulo
            dialogView.findViewById<TextView>(R.id.textViewMensajeDialogoGenerico).text = mensaje
            dialogView.findViewById<View>(R.id.buttonAceptarDialogoGenerico).setOnClickListener {
                alertDialog.dismiss()
                function()
            }
        }
        return alertDialog
    }

    /**
     * Returns the shown dialog, or null if show() throws. ancho is in dp; zero or negative values
     * are passed through as raw layout values, so -1 gives MATCH_PARENT and -2 WRAP_CONTENT.
     */
    fun mostrarDialogo(inputView: View, cancelable: Boolean = true, ancho: Int = 280): AlertDialog? {
        AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat).also { builder ->
            builder.setCancelable(cancelable)
            builder.setView(inputView)
            builder.create().apply {
                // Centering, the animation and the transparent background are set before show(),
                // so the inflated layout supplies the visible frame.
                window?.apply {
                    val layoutParams = attributes.apply {
                        gravity = Gravity.CENTER
                        windowAnimations = R.style.FuncionesDialogAnimation
                    }
                    attributes = layoutParams
                    setBackgroundDrawableResource(R.drawable.cuadro_transparente)
                }
                try {
                    show()
                    // Size is applied after show(); for example the default 280 becomes
                    // displayUtility.convertirDPaPX(280) pixels wide, with the height wrapping the
                    // content.
                    window?.also { window ->
                        val atributos = window.attributes.apply {
                            width = if (ancho > 0) displayUtility.convertirDPaPX(ancho)
                            else ancho
                            height = WindowManager.LayoutParams.WRAP_CONTENT
                        }
                        window.attributes = atributos
                        return this
                    }
                } catch (e: Exception) {
                    return null
                }
            }
        }
        return null
    }

    fun gotoLogin() {
        // The token is erased first, even when no login class is found or the launch fails.
        tokenManager.borrarToken()
        // La pantalla de login se busca por nombre dentro del paquete de la app
        val loginClass = try {
            Class.forName(activity.packageName + ".LoginActivity")
        } catch (e: Exception) { null }
        if (loginClass != null) {
            val intent = Intent(context, loginClass)
            // NEW_TASK with CLEAR_TASK empties the back stack, so the user cannot go back to
            // screens opened with the old session.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) { }
        }
    }

    /**
     * A VolleyError with a response yields its status code, a title formatted with that code and
     * functionName, and detail and type read from the body. A VolleyError without a response
     * yields the shared errorInternet. Any other exception, including null, yields a record with
     * code -1 and the unknown-call title.
     */
    private fun printException(exception: Exception?, functionName: String = ""): Error {
        when (exception) {
            is VolleyError -> {
                exception.networkResponse?.also { networkResponse ->
                    val codigo = networkResponse.statusCode
                    val titulo = resources.getString(R.string.funciones_error_llamada, codigo, functionName)
                    val mensaje = resources.getString(R.string.funciones_mensaje_error)
                    var jsonObject = JSONObject()
                    networkResponse.data?.also {
                        val data = String(it)
                        printLog("Data ($functionName) = $data")
                        // A body that is not JSON is wrapped as {"message": body}, so plain text
                        // such as "Not found" still becomes the detail.
                        jsonObject = try {
                            JSONObject(data)
                        } catch (e: JSONException) {
                            jsonObject.apply { put("message", data) }
                        }
                    }
                    var detalle: String
                    var tipo: String
                    GetValueFromJSON(jsonObject).apply {
                        // Reads "message", falling back to "Message"; literal
                        // backslash-r-backslash-n sequences in the text become real line breaks,
                        // so "a\r\nb" sent as escaped text shows on two lines.
                        detalle = getString("message", getString("Message"))
                            .replace("\\r\\n", "\r\n")
                        tipo = getString("type")
                    }
                    return Error(titulo, codigo, mensaje, detalle, tipo, exception)
                }
                printError("TimeOutException")
                return errorInternet
            }
            else -> {
                printError("UncaughtException")
                val titulo = resources.getString(R.string.funciones_error_llamada_desconocido, functionName)
                return Error(titulo).apply { t = exception }
            }
        }
    }

    /**
     * Only writes to the error log; a null throwable is logged as "Error Desconocido".
     */
    fun enviarError(exception: Throwable?) {
        if (exception != null) {
            printError("Error = " + exception.message)
        } else printError("Error Desconocido")
    }
    fun printLog(mensaje: String) {
        Log.i(printTAG, mensaje)
    }
    fun printError(mensaje: String) {
        Log.e(printTAG, mensaje)
    }

    fun showToast(idMensaje: Int) {
        // Posted to the UI thread so it can be called from background callbacks; cancelling first
        // keeps toasts from queuing up.
        activity.runOnUiThread {
            toast.cancel()
            toast = Toast.makeText(context, resources.getString(idMensaje), Toast.LENGTH_SHORT)
            toast.show()
        }
    }
    fun showToast(mensaje: String) {
        // Same as the resource variant but with text already resolved.
        activity.runOnUiThread {
            toast.cancel()
            toast = Toast.makeText(context, mensaje, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
