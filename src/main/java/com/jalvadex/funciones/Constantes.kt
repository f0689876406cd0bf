/*
 * Shared constants: content-type strings, timer and GPS thresholds, request and permission codes,
 * date patterns, location keys, server endpoint paths, numeric HTTP method codes and a
 * photo-source enum; it holds no state or logic.
 */
package com.jalvadex.funciones

object Constantes {
    /**
     * Holds the same three strings as CANAL, PELICULA and SERIE, so changing one means changing
     * the other; DIRECTO is not included.
     */
    val TIPOS = arrayOf("live", "movie", "series")
    const val CANAL = "live"
    const val PELICULA = "movie"
    const val SERIE = "series"
    const val DIRECTO = "created_live"
    const val closingTimer = 5000L
    const val timeoutCode = 408
    const val timeoutTimer = 20000L
    const val distanciaGPSMinima = 50F
    /**
     * 6 * 60 * 1000L evaluates to 360000 and the minimum below to 300000, so the maximum stays
     * 60000 above it.
     */
    const val tiempoGPSMaximo = 6 * 60 * 1000L
    const val tiempoGPSMinimo = 5 * 60 * 1000L
    const val requestCodeUbicacion = 100
    const val requestCodeGaleria = 101
    const val requestCodeCamara = 102
    const val requestCodeOverlay = 103
    const val permisoUbicacion = 200
    const val permisoCamara = 201
    const val permisoLectura = 202
    const val servicioGPS = 42

    const val fechaISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val fechaDia = "dd/MM/yyyy"
    const val fechaHora = "HH:mm"

    const val latitudKey = "latitud"
    const val longitudKey = "longitud"

    const val chekoutTimer = 10000L

    const val authApi = "/netflix_api.php"

    const val pinApi = "/roku_sg/check_pin.php"
    const val pinApi2 = "/roku_sg/change_pin.php"

    const val playerApi = "/netflix_api.php"

    const val searchApi = "/search_api.php"

    const val viewsApi = "/vistos.php"

    interface Metodo  {
        companion object {
            const val GET = 0
            const val POST = 1
            const val PUT = 2
            const val DELETE = 3
            const val HEAD = 4
            const val OPTIONS = 5
            const val TRACE = 6
            const val PATCH = 7
        }
    }

    enum class TIPOFOTO{CUALQUIERA, GALERIA, CAMARA}
}
