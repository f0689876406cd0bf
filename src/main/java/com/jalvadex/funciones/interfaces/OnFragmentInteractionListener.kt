/*
 * Callback that sends an integer id with an optional value, null by default.
 */
package com.jalvadex.funciones.interfaces

interface OnFragmentInteractionListener {
    fun onSendValue(id: Int, valor: Any? = null)
}
