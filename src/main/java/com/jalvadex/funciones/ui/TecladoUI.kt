/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. Any exception from
 * either call is swallowed.
 */
package com.jalvadex.funciones.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class TecladoUI(private val activity: Activity) {

    fun mostrarTeclado(view: View?) {
        try {
            view?.requestFocus()
            view?.let {
                val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                // The view is focused first so the forced toggle targets it.
                if (imm is InputMethodManager) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
            }
        } catch (e: Exception) { }
    }

    fun ocultarTeclado(view: View? = null) {
        try {
            (view ?: activity.currentFocus)?.apply {
                val token = windowToken
                // A view not attached to a window has no token, so hiding is skipped.
                if (token != null) {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    if (imm is InputMethodManager) imm.hideSoftInputFromWindow(token, 0)
                }
            }
        } catch (e: Exception) { }
    }

}
