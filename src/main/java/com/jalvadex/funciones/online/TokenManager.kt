package com.jalvadex.funciones.online

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Options
import com.yakivmospan.scytale.Store
import javax.crypto.SecretKey

//Guarda token cifrado con una llave simetrica del Store
class TokenManager(context: Context){

    private val llave = "Token"
    private val sesion = "sesion"
    private val server = "server"
    private val store = Store(context)
    private val crypto =  Crypto(Options.TRANSFORMATION_SYMMETRIC)
    /**
     * The key is created on first use and reused afterwards. borrarToken deletes it, so the next
     * use, on this instance or another, creates a new key.
     */
    private val secret: SecretKey get() = if(!store.hasKey(llave)){ store.generateSymmetricKey(llave, null)!! }else{ store.getSymmetricKey(llave, null)!! }

    //Archivo y preferencia para borrar el token
    private val archivo: SharedPreferences = context.getSharedPreferences( llave, Context.MODE_PRIVATE)
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    //Para descifrar
    private fun decrypt(content: String): String? { return try{ crypto.decrypt(content, secret) }catch(e: Exception){ e.printStackTrace(); null } }
    /**
     * Gives "" when nothing is stored or decryption fails, never null.
     */
    fun getTokenGuardado(): String{ return archivo.getString(sesion, null)?.let{ decrypt(it) } ?: "" }
    /**
     * Needs exactly four fields joined by "&&&". Any other count, including a field that itself
     * contains "&&&", gives four empty strings.
     */
    fun getServer(): Pair<Pair<String, String>, Pair<String, String>>{ val split = (archivo.getString(server, null)?.let{ decrypt(it) } ?: "").split("&&&"); return if(split.size == 4){ Pair(Pair(split[0], split[1]), Pair(split[2], split[3])) }else{ Pair(Pair("", ""), Pair("", "")) } }
    fun getTokenMovie() = getTokenGuardado().replace("username=", "/").replace("&password=", "/")
    /**
     * "username=ana&password=x/1" splits at its two keys into ("ana", "x/1"), so either may hold '/'.
     */
    fun getUser(): Pair<String, String>{ val token = getTokenGuardado(); val start = token.indexOf("username="); val end = token.indexOf("&password="); return if(start == -1 || end == -1) Pair("", "") else Pair(token.substring(start + "username=".length, end), token.substring(end + "&password=".length)) }
    /**
     * Returns the plaintext, not the encrypted value.
     */
    fun guardarToken(username: String, password: String): String{ val data = "username=$username&password=$password"; val encrypt = crypto.encrypt(data, secret); archivo.edit().putString(sesion, encrypt).apply(); return data }
    fun guardarServer(userAgent: String, cve: String, url1: String, url2: String): String{ val data = "$userAgent&&&$cve&&&$url1&&&$url2"; val encrypt = crypto.encrypt(data, secret); archivo.edit().putString(server, encrypt).apply(); return data }

    //Borra el token existente
    fun borrarToken(){ archivo.edit().clear().apply(); prefs.edit().clear().apply(); store.deleteKey(llave) }
}
