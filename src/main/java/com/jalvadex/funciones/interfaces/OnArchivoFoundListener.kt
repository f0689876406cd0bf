/*
 * Callback interface that delivers a single File once one is found.
 */
package com.jalvadex.funciones.interfaces

import java.io.File

interface OnArchivoFoundListener {
    fun onArchivoFound(archivo: File)
}
