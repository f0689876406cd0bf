/*
 * Provides a non-cancelable wait dialog, built once per activity and then shown and hidden
 * repeatedly with mostrar and ocultar. With fondo set, it shows a message over the cuadro_dialogo
 * background. Otherwise the message view is hidden and both the window and the container are
 * transparent. Exceptions from show and dismiss are swallowed, so calling either on a finishing
 * activity does not throw.
 */
package com.jalvadex.funciones.ui

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalvadex.funciones.R

class CuadroEspera internal constructor(activity: Activity, private val fondo: Boolean = false) {

    private var dialogoEspera: AlertDialog? = null
    private var mensajeEspera: TextView? = null
    private val resources: Resources = activity.resources
    private val inflater: LayoutInflater = activity.layoutInflater
    private val displayUtility = DisplayUtility(resources)
    /**
     * 260 dp is converted to pixels once and reused as the fixed window width on every show.
     */
    private val ancho = displayUtility.convertirDPaPX(260)

    init {
        val layout = inflater.inflate(R.layout.dialogo_espera, activity.findViewById<ViewGroup>(R.id.contenedor_dialogo_espera))
        mensajeEspera = layout.findViewById(R.id.textViewDialogoEspera)
        val contenedor: LinearLayout? = layout.findViewById(R.id.contenedor_dialogo_espera)
        val builder = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat)
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only ocultar does.
        builder.setCancelable(false)
        builder.setView(layout)
        dialogoEspera = builder.create()
        dialogoEspera?.window?.let {
            it.setGravity(Gravity.CENTER)
            if (fondo){
                it.setBackgroundDrawableResource(R.drawable.cuadro_dialogo)
            }else{
                mensajeEspera?.visibility = View.GONE
                contenedor?.background = ColorDrawable(Color.TRANSPARENT)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    fun mostrar(mensaje: Int) { mostrar(resources.getString(mensaje)) }

    fun mostrar(mensaje: String = "") {
        // A blank message falls back to funciones_espera only when fondo is set. With fondo false
        // the text is still assigned, but its view is hidden.
        mensajeEspera?.text = if(fondo && mensaje.isBlank()) resources.getString(R.string.funciones_espera) else mensaje
        try {
            dialogoEspera?.show()
            // The size is applied to the window after show: the width is ancho and the height
            // wraps the content.
            dialogoEspera?.window?.setLayout(ancho, WindowManager.LayoutParams.WRAP_CONTENT)
        } catch (_: Exception) { }
    }

    fun ocultar() {
        try {
            dialogoEspera?.dismiss()
        } catch (_: Exception) { }
    }

}
