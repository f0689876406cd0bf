/*
 * Callback interface that receives the last found Location object.
 */
package com.jalvadex.funciones.interfaces

import android.location.Location

interface OnLocationFoundListener {
    fun onLocationFind(lastLocation: Location)
}
