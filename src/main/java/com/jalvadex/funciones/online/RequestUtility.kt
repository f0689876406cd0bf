/*
 * Sends Volley JSON requests on behalf of an Activity, optionally getting a fresh token first.
 * crearPeticion builds a Peticion, and ejecutar wraps it with its listener in a Data, then either
 * refreshes the token or goes straight to enviarJSON. enviarJSON turns token pairs and params into
 * query parameters and attaches custom headers, a multipart or override body, and lenient response
 * parsing, then queues the request under a tag. Results reach the listener on the UI thread. An
 * error whose body has type Auth/InvalidToken triggers a token refresh and resend while the
 * attempt count is below 3.
 */
package com.jalvadex.funciones.online

import android.app.Activity
import android.net.Uri
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.jalvadex.funciones.interfaces.OnRequestCompletedListener
import com.jalvadex.funciones.interfaces.OnTokenRefreshListener
import com.jalvadex.funciones.miscelaneos.GetValueFromJSON
import com.jalvadex.funciones.ui.Printer
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RequestUtility(private val activity: Activity) {
    /**
     * Shared by every request from this instance, so cancelTag and finish act on all of them.
     */
    private val requestQueue: RequestQueue = Volley.newRequestQueue(activity)
    private val tokenUtility = TokenUtility(activity)
    private val printer = Printer(activity)
    private val resources = activity.resources
    private val classTAG = activity.localClassName
    private val charset = Charset.defaultCharset()

    fun crearPeticion(
        url: String,
        requiereToken: Boolean = true,
        usarBase: Boolean = true
    ): Peticion {
        // The base URL and url are joined with no separator, so url must carry any slash it needs.
        return if (usarBase) Peticion("${tokenUtility.getUrlBase()}$url", requiereToken)
        else Peticion(url, requiereToken)
    }

    fun ejecutar(
        peticion: Peticion,
        listener: OnRequestCompletedListener<JSONObject>,
        functionName: String = "",
        onFreeze: () -> Unit = {}
    ) {
        val data = Data(peticion, listener, functionName, onFreeze)
        // A failed refresh does not stop the call: actualizarToken's onError still sends it with
        // an empty token.
        if (peticion.requiereToken) actualizarToken(data)
        else realizarLlamada("", data)
    }

    fun cancelTag(tag: String) {
        requestQueue.cancelAll(tag)
    }

    /**
     * Cancels only requests that fell back to classTAG because their Peticion.tag was blank;
     * requests with their own tag need cancelTag.
     */
    fun finish() {
        requestQueue.cancelAll(classTAG)
    }

    // Treats more than 80% of the maximum heap in use as low memory
    internal fun isMemoryLow(): Boolean {
        val rt = Runtime.getRuntime()
        // Integer percentage: with total 200 MB, free 30 MB and max 200 MB, (170*100)/200 = 85,
        // which counts as low.
        val usedMemInPercentage = (rt.totalMemory() - rt.freeMemory()) * 100 / rt.maxMemory()
        if (usedMemInPercentage > 80) {
            printer.printLog("On Low Memory")
            // Garbage collection is only requested; the method still reports low memory.
            rt.gc()
            return true
        }
        return false
    }

    private fun actualizarToken(data: Data) {
        tokenUtility.getTokenActualizado(object : OnTokenRefreshListener {
            override fun onSuccess(token: String) {
                realizarLlamada(token, data)
            }

            override fun onError(error: Pair<Int?, String?>) {
                realizarLlamada("", data)
            }
        })
    }

    private fun realizarLlamada(token: String, data: Data) {
        enviarJSON(token, data)
    }

    private fun enviarJSON(token: String, data: Data) {
        val endpoint = Uri.parse(data.peticion.url).buildUpon()
        val tag = data.peticion.tag
        // The token holds "key=value" pairs joined by "&", added as query parameters
        if (token.isNotBlank()) for (extra in token.split("&")) {
            val extras = extra.split("=")
            // Pieces without exactly one "=" are skipped: "a=b=c" splits into three parts and is
            // dropped.
            if (extras.size == 2) endpoint.appendQueryParameter(extras[0], extras[1])
        }
        if (data.peticion.params != null) for (key in data.peticion.params!!.keys())
            // Params always go into the query string, even for POST, because the JSON body
            // argument below is null.
            endpoint.appendQueryParameter(key, data.peticion.params!!.get(key).toString())
        // Becomes "null" when there are no params and is used only in log lines.
        val id = data.peticion.params.toString()
        val request = object : JsonObjectRequest(
            data.peticion.metodo, endpoint.toString(), null,
            { response: JSONObject? ->
                if (response != null) {
                    printer.printLog("SUCCESS in $id")
                    handleSuccess(response, data)
                } else {
                    printer.printLog("ERROR in $id")
                    // A null response is treated as an error with no VolleyError attached.
                    handleError(null, data)
                }
            },
            { error: VolleyError? ->
                printer.printLog("ERROR in $id")
                handleError(error, data)
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                if (data.peticion.headers != null) {
                    val getValue = GetValueFromJSON(data.peticion.headers!!)
                    // Each key of the headers JSON becomes a header, with its value read through
                    // GetValueFromJSON.
                    for (key in data.peticion.headers!!.keys()) headers[key] = getValue.getString(key)
                }
                return headers
            }

            // With dataParts the body is multipart/form-data, one part for each DataPart
            val boundary = "funciones-" + System.currentTimeMillis()

            override fun getBodyContentType(): String =
                if (data.peticion.dataParts == null) super.getBodyContentType() else "multipart/form-data; boundary=$boundary"

            override fun getBody(): ByteArray? {
                // Body precedence: dataParts first, then the override bytes, then the default
                // body.
                val partes = data.peticion.dataParts ?: return data.peticion.override ?: super.getBody()
                val cuerpo = ByteArrayOutputStream()
                for (parte in partes) parte.escribir(cuerpo, boundary)
                // The closing delimiter goes after all parts written by DataPart.escribir.
                cuerpo.write("--$boundary--\r\n".toByteArray())
                return cuerpo.toByteArray()
            }

            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                // The error listener then receives null, and handleError gets no VolleyError.
                if (isMemoryLow()) return Response.error(null)

                // An empty body parses to {"data": ""}, because it is neither an object nor an
                // array nor starts with a bracket.
                val responseData = response?.data ?: ByteArray(0)

                return try {
                    val responseString = parseString(responseData, id)
                    val responseJSON = parseJSON(responseString)
                    Response.success(responseJSON, HttpHeaderParser.parseCacheHeaders(response))
                } catch (e: UnsupportedEncodingException) {
                    Response.error(ParseError(e))
                }
            }
        }
        // A blank tag falls back to classTAG so that finish can cancel the request.
        request.tag = tag.ifBlank { classTAG }
        request.setShouldCache(true)
        // 60 s timeout and one retry; a backoff multiplier of 1 keeps the retry at 60 s.
        request.retryPolicy = DefaultRetryPolicy(60000, 1, 1f)
        // Memory is checked before queueing too, so the listener can get an error without any
        // network call.
        if (isMemoryLow()) handleError(null, data)
        else requestQueue.add(request)
    }

    // Closes a JSON array or object whose final bracket is missing
    internal fun parseString(responseData: ByteArray, id: String): String {
        var responseString = String(responseData, charset)
        // Appends only one bracket: "[1,2" becomes "[1,2]", but "[[1" becomes "[[1]" and still
        // fails in parseJSON.
        if (responseString.startsWith("[") && !responseString.endsWith("]")) {
            responseString += "]"
            printer.printLog("Missing ] in $id")
        }
        if (responseString.startsWith("{") && !responseString.endsWith("}")) {
            responseString += "}"
            printer.printLog("Missing } in $id")
        }
        return responseString
    }

    /**
     * Tries an object first, then an array wrapped under "array", then plain text under "data", so
     * "ok" gives {"data":"ok"}. Text that starts with a bracket but still fails throws
     * UnsupportedEncodingException, which parseNetworkResponse turns into a ParseError.
     */
    internal fun parseJSON(jsonString: String): JSONObject {
        return try {
            JSONObject(jsonString)
        } catch (e: JSONException) {
            val responseJSON = JSONObject()
            try {
                responseJSON.put("array", JSONArray(jsonString))
            } catch (e: JSONException) {
                if (jsonString.startsWith("[") || jsonString.startsWith("{")) {
                    throw UnsupportedEncodingException("Bad parsing")
                }
                responseJSON.put("data", jsonString)
            }
            responseJSON
        }
    }

    private fun handleSuccess(response: JSONObject, data: Data) {
        activity.runOnUiThread { data.listener.onSuccess(response) }
    }

    private fun handleError(error: VolleyError?, data: Data) {
        // intento starts at 1, so at most two refresh-and-resend cycles run before the error
        // reaches the listener.
        if (data.intento < 3 && esTokenInvalido(error)) {
            data.intento++
            actualizarToken(data)
        } else activity.runOnUiThread {
            // With imprimirError the result comes from showError, which also gets a lambda calling
            // data.function; otherwise from crearError. Either value is passed to onError.
            data.listener.onError(
                if (data.peticion.imprimirError) printer.showError(
                    error,
                    data.peticion.erroresEspeciales,
                    data.functionName
                ) { data.function() }
                else printer.crearError(
                    error,
                    data.peticion.erroresEspeciales,
                    data.functionName
                )
            )
        }
    }

    private fun esTokenInvalido(error: VolleyError?): Boolean {
        val data = error?.networkResponse?.data
        if (data != null) {
            // Decoded with the platform default charset.
            val message = String(data)
            try {
                val messageJSON = JSONObject(message)
                // A missing "type" field or a body that is not JSON counts as not invalid.
                if (messageJSON.getString("type") == "Auth/InvalidToken") return true
            } catch (e: JSONException) {
            }
        }
        return false
    }

    /**
     * Created once per ejecutar call; handleError mutates intento across retries.
     */
    inner class Data(
        val peticion: Peticion,
        val listener: OnRequestCompletedListener<JSONObject>,
        val functionName: String,
        val function: () -> Unit,
        var intento: Int = 1
    )

    /**
     * Fields are mutable so callers can configure the request after crearPeticion. metodo defaults
     * to POST.
     */
    class Peticion(
        val url: String,
        val requiereToken: Boolean,
        var metodo: Int = Request.Method.POST,
        var params: JSONObject? = null,
        var headers: JSONObject? = null,
        var imprimirError: Boolean = false,
        var erroresEspeciales: Array<Pair<Int?, String?>> = emptyArray(),
        var dataParts: Array<DataPart>? = null,
        var override: ByteArray? = null,
        var tag: String = ""
    ) {
        /**
         * Arrays print as object identities, not their contents.
         */
        override fun toString(): String {
            return "{url = $url, requiereToken = $requiereToken, imprimirError = $imprimirError, metodo = $metodo," +
                    " params = $params, headers = $headers, erroresEspeciales = $erroresEspeciales," +
                    " dataParts = $dataParts, tag = $tag}"
        }
    }
}
