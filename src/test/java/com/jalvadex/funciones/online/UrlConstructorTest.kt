/*
 * Checks UrlConstructor's query building. agregarCampo skips empty keys and null or empty values
 * and percent-encodes the rest. insertar appends raw text unless the text is empty. limpiar resets
 * the query so that even the leading '?' is gone.
 */
package com.jalvadex.funciones.online

import org.junit.Assert.assertEquals
import org.junit.Test

class UrlConstructorTest {

    @Test
    fun armaLaConsultaConCamposYValoresCrudos() {
        val url = UrlConstructor()
        url.agregarCampo("q", "a b")
        url.agregarCampo("vacio", "")
        url.agregarCampo("nulo", null)
        url.agregarCampo("", "sin clave")
        url.agregarCampo("n", 0)
        url.agregarCampo("b", false)
        url.insertar("")
        url.insertar("raw=1&x=2")
        // false and 0 are kept as fields: only null and empty values are dropped, and the pairs
        // keep their insertion order.
        assertEquals("?q=a%20b&n=0&b=false&raw=1&x=2", url.toString())

        url.limpiar()
        assertEquals("", url.toString())
        url.insertar("x=1")
        // After limpiar, the first insert starts the query with '?' again.
        assertEquals("?x=1", url.toString())
    }
}
