/*
 * Callback that reports either a list of Address results or an Exception.
 */
package com.jalvadex.funciones.interfaces

import android.location.Address

interface OnDireccionCreateListener {
    fun onSuccess(direcciones: List<Address>)
    fun onError(e: Exception)
}
