/*
 * Callback that receives a socket message as an action string and a data string.
 */
package com.jalvadex.funciones.interfaces

interface OnSocketMessageListener {
    fun onMensaje(accion: String, data: String)
}
