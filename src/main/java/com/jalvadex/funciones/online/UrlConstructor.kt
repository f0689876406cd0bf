package com.jalvadex.funciones.online

import android.net.Uri

class UrlConstructor{

    private var url = ""

    private fun agregarIndice() {
        // The first parameter starts with "?" and later ones with "&".
        url += if(url.isNotEmpty()) "&" else "?"
    }

    fun agregarCampo(key: String = "", value: Any? = null){
        // Null values and empty strings are skipped, but 0 and false are kept. The value is encoded.
        if(key.isNotEmpty() && value != null && (value !is String || value.isNotEmpty())){
            agregarIndice()
            url += "$key=${Uri.encode(value.toString())}"
        }
    }

    fun insertar(values: String){
        if(values.isNotEmpty()) {
            agregarIndice()
            url += values
        }
    }

    fun limpiar(){ url = "" }

    /**
     * Spaces in keys and in insertar's text are encoded here: "a b" becomes "a%20b".
     */
    override fun toString() = url.replace(" ", "%20")
}
