package com.jalvadex.funciones.online

class UrlConstructor{

    private var url = ""

    private fun agregarIndice() {
        // The first parameter starts with "?" and later ones with "&".
        url += if(url.isNotEmpty()) "&" else "?"
    }

    fun agregarCampo(key: String = "", value: Any? = null){
        // Null values and empty strings are skipped, but 0 and false are kept.
        if(key.isNotEmpty() && value != null && (value !is String || value.isNotEmpty())){
            agregarIndice()
            url += "$key=${value}"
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
     * Only spaces are encoded: "a b" becomes "a%20b".
     */
    override fun toString() = url.replace(" ", "%20")
}
