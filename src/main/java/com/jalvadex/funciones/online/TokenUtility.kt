/*
 * Gets the saved credentials from TokenManager and, when asked to refresh, POSTs them as a bearer
 * header to the saved base URL. A reply whose user_info holds a non-blank username and password is
 * saved again and passed to the listener. Failures go through Printer.showError, and a logout
 * result triggers another request, up to three in total. Without an Activity there is no Printer,
 * so dialogs and error display are skipped and the listener gets a bare onError.
 */
package com.jalvadex.funciones.online

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.jalvadex.funciones.R
import com.jalvadex.funciones.interfaces.OnTokenRefreshListener
import com.jalvadex.funciones.miscelaneos.GetValueFromJSON
import com.jalvadex.funciones.ui.Printer
import org.json.JSONObject
import java.net.HttpURLConnection

class TokenUtility(context: Context){

    private val requestQueue: RequestQueue = Volley.newRequestQueue(context)
    private val tokenManager = TokenManager(context)
    private val printer = if(context is Activity) Printer(context) else null
    private val resources: Resources = context.resources

    private fun esTokenValido(token: String): Boolean{ return token.isNotBlank() }

    private fun actualizarToken(token: String, tokenListener: OnTokenRefreshListener, forzarConexion: Boolean, forzarReautentificacion: Boolean, intento: Int = 0){
        // The base URL is the fourth field of the saved server string. If no server is saved it is
        // blank, so the request goes to "/".
        val url = "${getUrlBase()}/"
        val listener = Response.Listener<JSONObject>{ response ->
            var signedIn = false
            if(response != null){
                val infoUsuario = GetValueFromJSON(response).getObject("user_info")
                val getUserInfo = GetValueFromJSON(infoUsuario)
                val username = getUserInfo.getString("username")
                val password = getUserInfo.getString("password")
                // onSuccess receives the plain "username=...&password=..." text that guardarToken
                // stored, in the same form getTokenGuardado returns.
                if(username.isNotBlank() && password.isNotBlank()){ tokenListener.onSuccess(tokenManager.guardarToken(username, password)); signedIn = true }
            }
            // With reauthentication forced, the dialog is shown instead of onError, so the
            // listener gets no callback.
            if(!signedIn) if(forzarReautentificacion) printer?.mostrarDialogoReautentificar() else tokenListener.onError()
        }
        val errorListener = Response.ErrorListener{ volleyError: VolleyError? ->
            val logout = Pair<Int?, String?>(null, "Auth/InvalidToken")
            // Each pair is an HTTP status, an error code, or both, which showError matches
            // against. It is a var because the timeout pair may be appended.
            var errorArray = arrayOf(Pair(HttpURLConnection.HTTP_UNAUTHORIZED, null), Pair(HttpURLConnection.HTTP_FORBIDDEN, null), Pair(null, "Auth/AccountNotFound"), Pair(null, "Auth/TokenNotFound"), logout)
            // A result equal to this timeout pair skips the retry and the dialog and goes straight
            // to onError(resultado).
            if(!forzarConexion) errorArray += Pair(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "")
            //Error a mostrar
            val resultado = printer?.showError(volleyError, errorArray, resources.getString(R.string.funciones_actualizar_token)){ actualizarToken(token, tokenListener, forzarConexion, forzarReautentificacion) }
            if(resultado != null && resultado != Pair(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "")){
                // With intento at 0 and then 1 the request is sent again. At 2, 2+1<3 fails, so
                // after three requests control falls through. The retry callback passed to
                // showError starts over at 0.
                if(resultado == logout && intento + 1 < 3){ actualizarToken(token, tokenListener, forzarConexion, forzarReautentificacion, intento + 1); return@ErrorListener }
                if(forzarReautentificacion){ printer?.mostrarDialogoReautentificar(); return@ErrorListener }
            }
            if(resultado != null) tokenListener.onError(resultado) else tokenListener.onError()
        }
        requestQueue.add(object : JsonObjectRequest(Method.POST, url, null, listener, errorListener){
            //Realiza el proceso del header
            override fun getHeaders() = HashMap<String, String>().apply{ if(token.isNotBlank()) this["authorization"] = "Bearer $token" }
            //Agrega a la cola de solicitudes
        }).retryPolicy = DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
    }

    //Obtiene el token ACTUALIZADO
    fun getTokenActualizado(tokenListener: OnTokenRefreshListener, forzarActualizacion: Boolean = false, forzarConexion: Boolean = false, forzarReautentificacion: Boolean = false){
        // The result is "" when nothing is saved or decryption fails.
        val token = tokenManager.getTokenGuardado()
        //No existe token
        if(token.isBlank()){ if(forzarReautentificacion) printer?.mostrarDialogoReautentificar() else tokenListener.onError() }
        //Existe token
        else{
            // The token is non-blank here, so it is always valid, and a refresh happens only when
            // forzarActualizacion is set.
            val validezToken = esTokenValido(token)
            //Actualiza el token si se fuerza la actualizacion o es invalido
            if(forzarActualizacion || !validezToken) actualizarToken(token, tokenListener, forzarConexion, forzarReautentificacion) else tokenListener.onSuccess(token)
        }
    }

    //Obtiene la url base actual
    fun getUrlBase() = tokenManager.getServer().second.second
}
