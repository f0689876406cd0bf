/*
 * Callback interface that hands back the Uri of a created photo.
 */
package com.jalvadex.funciones.interfaces

import android.net.Uri

interface OnFotoCreateListener {
    fun onCreated(foto: Uri)
}
