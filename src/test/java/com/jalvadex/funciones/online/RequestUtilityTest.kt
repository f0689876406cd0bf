/*
 * Runs RequestUtility end to end against a local JDK HttpServer. The server answers each path with
 * the status and body fixed in respuestas, and it records every request URI plus the Content-Type
 * and body. Setup installs the test keystore and builds a LoginActivity. It then stores a token
 * and a base URL that points at the server, so relative paths given to crearPeticion reach it. The
 * helper pedir runs one request and waits until the listener adds one entry to resultados.
 * Successes are stored as JSON text and errors as code–message pairs.
 */
package com.jalvadex.funciones.online

import com.jalvadex.funciones.interfaces.OnRequestCompletedListener
import com.jalvadex.funciones.interfaces.OnTokenRefreshListener
import com.sun.net.httpserver.HttpServer
import com.tv.future.LoginActivity
import com.tv.future.esperar
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import platform.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class RequestUtilityTest {

    /**
     * Port 0 lets the system choose a free port, read back later through servidor.address.port. A
     * backlog of 0 uses the system default.
     */
    private val servidor = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val pedidos = Collections.synchronizedList(mutableListOf<String>())
    private lateinit var activity: LoginActivity
    private lateinit var requests: RequestUtility
    private val resultados = mutableListOf<Any>()
    private val respuestas = mapOf(
        "/objeto" to Pair(200, "{\"a\":1}"), "/arreglo" to Pair(200, "[1,2]"), "/texto" to Pair(200, "hola"),
        "/incompleto" to Pair(200, "{\"b\":2"), "/caido" to Pair(500, "{\"message\":\"caído\",\"type\":\"Db/Down\"}"),
        "/token" to Pair(400, "{\"type\":\"Auth/InvalidToken\"}"), "/lento" to Pair(200, "x"), "/foto" to Pair(200, "{\"ok\":1}"),
        "/" to Pair(200, "{\"user_info\":{\"username\":\"bea\",\"password\":\"y2\"}}"))
    private val cuerpos = Collections.synchronizedList(mutableListOf<Pair<String?, String>>())

    private val listener = object : OnRequestCompletedListener<JSONObject> {
        override fun onSuccess(data: JSONObject) { resultados += data.toString() }
        override fun onError(error: Pair<Int, String>) { resultados += error }
    }

    @Before
    fun iniciar() {
        AndroidKeyStoreProvider.install()
        servidor.createContext("/") { ex ->
            pedidos += ex.requestURI.toString()
            // ISO-8859-1 maps each byte to exactly one char, so binary multipart bytes survive for
            // a string comparison.
            cuerpos += Pair(ex.requestHeaders.getFirst("Content-Type"), String(ex.requestBody.readBytes(), Charsets.ISO_8859_1))
            // The 800 ms delay on /lento leaves time to cancel before any answer arrives.
            if (ex.requestURI.path == "/lento") Thread.sleep(800)
            // getValue throws for any path not in respuestas, so only those paths may be
            // requested.
            val (codigo, texto) = respuestas.getValue(ex.requestURI.path)
            val cuerpo = texto.toByteArray()
            ex.sendResponseHeaders(codigo, cuerpo.size.toLong())
            ex.responseBody.use { it.write(cuerpo) }
        }
        servidor.start()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TokenManager(activity).apply { guardarToken("ana", "x1"); guardarServer("ug", "1", "u", "http://localhost:${servidor.address.port}") }
        requests = RequestUtility(activity)
    }

    @After
    fun detener() = servidor.stop(0)

    private fun pedir(ruta: String, configurar: RequestUtility.Peticion.() -> Unit = {}) {
        val peticion = requests.crearPeticion(ruta).apply(configurar)
        val antes = resultados.size
        requests.ejecutar(peticion, listener)
        // If no new result arrives, the assert fails with the path as its message.
        assertTrue(ruta, esperar { resultados.size > antes })
    }

    @Test
    fun urlYRespuestasComoLasDaParseJSON() {
        pedir("/objeto") { params = JSONObject().put("q", "a b") }
        // The stored token's fields come first and the params after them, with the space encoded
        // as %20.
        assertEquals("/objeto?username=ana&password=x1&q=a%20b", pedidos.last())
        pedir("/arreglo")
        pedir("/texto")
        pedir("/incompleto")
        // Per these results, an array body is wrapped under "array" and plain text under "data".
        // The truncated text {"b":2 still comes back as an object.
        assertEquals(listOf("{\"a\":1}", "{\"array\":[1,2]}", "{\"data\":\"hola\"}", "{\"b\":2}"), resultados)
        // Without a token the call goes out as it is
        val sinToken = requests.crearPeticion("http://localhost:${servidor.address.port}/texto", false, false)
        requests.ejecutar(sinToken, listener)
        assertTrue(esperar { resultados.size == 5 })
        // pedidos holds only the path and query, so the bare "/texto" shows that no token query
        // was appended to the full URL.
        assertEquals("/texto", pedidos.last())
    }

    @Test
    fun dataPartsVanEnUnCuerpoMultipart() {
        val archivo = File(activity.filesDir, "perfil.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        pedir("/foto") { dataParts = arrayOf(DataPart("foto", archivo), DataPart("nota", "nota.txt", "hola".toByteArray(), "text/plain")) }
        assertEquals(listOf("{\"ok\":1}"), resultados)
        assertEquals("/foto?username=ana&password=x1", pedidos.last())
        val (tipo, cuerpo) = cuerpos.last()
        // The boundary comes from the Content-Type header. An empty result would mean the header
        // lacked it.
        val b = tipo!!.substringAfter("multipart/form-data; boundary=", "")
        assertTrue(tipo, b.isNotEmpty())
        // Each part has its disposition line, its own content type, a blank line, then the raw
        // bytes and a CRLF. The body closes with the boundary followed by two dashes.
        assertEquals("--$b\r\nContent-Disposition: form-data; name=\"foto\"; filename=\"perfil.png\"\r\nContent-Type: image/png\r\n\r\n\u0001\u0002\u0003\r\n" +
            "--$b\r\nContent-Disposition: form-data; name=\"nota\"; filename=\"nota.txt\"\r\nContent-Type: text/plain\r\n\r\nhola\r\n--$b--\r\n", cuerpo)
    }

    @Test
    fun erroresPorCrearErrorYReintentoDeToken() {
        val antes = ShadowDialog.getLatestDialog()
        pedir("/caido")
        // Listing type "Db/Down" as a special error makes the pair carry the type instead of the
        // message "caído".
        pedir("/caido") { erroresEspeciales = arrayOf(Pair(null, "Db/Down")) }
        assertEquals(listOf(Pair(500, "caído"), Pair(500, "Db/Down")), resultados)
        // The latest dialog is unchanged, so neither failure opened an error dialog.
        assertEquals(antes, ShadowDialog.getLatestDialog())

        // An invalid token is sent again twice, then reaches onError
        pedidos.clear()
        pedir("/token")
        assertEquals(3, pedidos.size)

        // With imprimirError the error dialog shows and its retry runs onFreeze
        var reintentos = 0
        requests.ejecutar(requests.crearPeticion("/caido").apply { imprimirError = true }, listener, "f", onFreeze = { reintentos++ })
        assertTrue(esperar { resultados.size == 4 })
        // The button with the Cancelar id is the one that runs the retry.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(com.jalvadex.funciones.R.id.buttonCancelarDialogoError).performClick()
        assertEquals(1, reintentos)
    }

    @Test
    fun cancelarPorEtiquetaYAlTerminar() {
        requests.ejecutar(requests.crearPeticion("/lento").apply { tag = "t" }, listener)
        requests.ejecutar(requests.crearPeticion("/lento"), listener)
        // cancelTag drops the tagged request, and finish drops the untagged one.
        requests.cancelTag("t")
        requests.finish()
        // The sleep outlasts the 800 ms delay and the looper is drained, so any late callback
        // would already have arrived. The empty list shows that both requests were dropped.
        Thread.sleep(1200)
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<Any>(), resultados)
    }

    @Test
    fun tokenUtility() {
        val tokens = TokenUtility(activity)
        assertEquals("http://localhost:${servidor.address.port}", tokens.getUrlBase())
        val recibidos = mutableListOf<Any?>()
        val escucha = object : OnTokenRefreshListener {
            override fun onSuccess(token: String) { recibidos += token }
            override fun onError(error: Pair<Int?, String?>) { recibidos += error }
        }
        // Without forcing a refresh, the stored token is given back in query form.
        tokens.getTokenActualizado(escucha)
        // A forced refresh asks the base URL and keeps the user it answers
        tokens.getTokenActualizado(escucha, forzarActualizacion = true)
        assertTrue(esperar { recibidos.size == 2 })
        TokenManager(activity).borrarToken()
        val sinToken = TokenUtility(activity)
        // After borrarToken, a new TokenUtility reports the error pair (null, null).
        sinToken.getTokenActualizado(escucha)
        assertEquals(listOf("username=ana&password=x1", "username=bea&password=y2", Pair(null, null)), recibidos)
        // Forcing reauthentication without a token adds no callback. It opens the "Sesión
        // expirada" alert instead.
        sinToken.getTokenActualizado(escucha, forzarReautentificacion = true)
        assertEquals(3, recibidos.size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Sesión expirada", ShadowDialog.getLatestDialog()
            .findViewById<android.widget.TextView>(com.jalvadex.funciones.R.id.textViewTituloDialogoAlerta).text.toString())
    }
}
