/*
 * Callback with a single method, onEnd, which takes no arguments.
 */
package com.jalvadex.funciones.interfaces

interface OnTimerFinishListener {
    fun onEnd()
}
