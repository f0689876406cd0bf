/*
 * Single-method callback that receives a PIN string to be checked.
 */
package com.jalvadex.funciones.interfaces

interface OnPinListener {
    fun check(pin: String)
}
