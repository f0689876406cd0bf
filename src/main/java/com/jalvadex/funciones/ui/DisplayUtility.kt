package com.jalvadex.funciones.ui

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Convierte medidas de la pantalla según su densidad.
 */
class DisplayUtility(private val resources: Resources) {

    /**
     * dp a pixeles: 280 dp con densidad 2.0 dan 560 px.
     */
    fun convertirDPaPX(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
}
