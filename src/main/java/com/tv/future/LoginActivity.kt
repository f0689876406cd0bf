/*
 * Drives a login screen that turns a typed key into a checked server configuration and then into a
 * self-update. On create, revisarSettings fills the inputs from mTokenManager and, when a stored
 * ug value exists, goes straight to revisarServer; otherwise it shows the login. revisarServer
 * sends the key from appInput on a background thread. validarServer parses the reply, recomputes a
 * SHA-1 signature and, on a match, stores the server and passes url_new_version to downloadFile.
 * downloadFile writes the APK into filesDir and hands it to openFile, which installs it through a
 * PackageInstaller session. A request error or a signature mismatch returns to mostrarLogin.
 */
package com.tv.future

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import com.jalvadex.funciones.interfaces.OnRequestCompletedListener
import com.jalvadex.funciones.miscelaneos.GetValueFromJSON
import com.jalvadex.funciones.ui.BasicActivity
import com.jakewharton.threetenabp.AndroidThreeTen
import com.tv.future.receivers.InstallReceiver
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import org.json.JSONObject

class LoginActivity : BasicActivity() {
    companion object {
        // Loads the 'native-lib' library.
        init {
            // The external functions below are resolved from this library, so it is loaded when
            // the companion is first initialised, before getCVE, getAPKApi, getUser_2 or
            // getPassword can run.
            System.loadLibrary("native-lib")
        }

        @JvmStatic
        external fun getCVE() : String

        @JvmStatic
        external fun getAPKApi() : String

        /**
         * Retorna el usuario por defecto.
         */
        @JvmStatic
        fun getUser() :String {
            return getUser_2()
        }
        @JvmStatic
        external fun getUser_2() : String
        @JvmStatic
        external fun getPassword() : String
    }

    // Views
    private lateinit var contenedor: View
    private lateinit var descarga: View
    private lateinit var barraProgreso: ProgressBar
    private lateinit var boton: View

    // Inputs
    private lateinit var usuarioInput: EditText
    private lateinit var contraInput: EditText
    private lateinit var appInput: EditText

    // -------------------- Variables de funcionamiento
    private var iniciado = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        AndroidThreeTen.init(this)
        iniciarVistas()
    }

    /**
     * Obtiene la referencia a las vistas con las que se va a interactuar.
     */
    private fun iniciarVistas() {
        lockScreen()

        barraProgreso = findViewById(R.id.progressBarMenuDescarga)
        contenedor = findViewById(R.id.contenedorMenuAlerta)
        descarga = findViewById(R.id.contenedorMenuDescarga)

        usuarioInput = findViewById(R.id.usuarioInput)
        contraInput = findViewById(R.id.contraInput)

        boton = findViewById(R.id.buttonMenuAlerta)
        // Both a click and a loss of focus dismiss the alert container that mostrarLogin makes
        // visible.
        boton.setOnClickListener { contenedor.visibility = View.GONE }
        boton.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                contenedor.visibility = View.GONE
        }

        appInput = findViewById(R.id.appInput)

        // Only when esMovil is true does the Done action of the password field submit the login;
        // otherwise that action gets no handler here.
        if (esMovil()) {
            contraInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    tryLogin()
                    return@setOnEditorActionListener true
                }
                false
            }
        }

        findViewById<View>(R.id.buttonLogin).apply {
            setOnClickListener{ tryLogin() }
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) tecladoUI.ocultarTeclado()
            }
        }
        // Runs last, after every view is bound, because revisarSettings writes into the inputs and
        // may start revisarServer, which reads appInput.
        revisarSettings()
    }

    /**
     * Muestra la activity de login al usuario, ocultando cualquier elemento que pueda estar desplegado.
     */
    internal fun mostrarLogin() {
        runOnUiThread {
            if (iniciado) {
                contenedor.visibility = View.VISIBLE
                this.boton.requestFocus()
            }
            cuadroEspera.ocultar()
            launcher.ocultar()
            iniciado = true
        }
    }

    /**
     * Muestra el progreso de la descarga de la nueva versión de la aplicación.
     */
    private fun mostrarDescarga(progreso: Int) {
        // Called from the download thread once per buffer, so all view changes are wrapped in
        // runOnUiThread.
        runOnUiThread {
            printer.printLog("Descargando $progreso%")
            barraProgreso.progress = progreso
            descarga.visibility = View.VISIBLE
            tecladoUI.ocultarTeclado()
            cuadroEspera.ocultar()
            launcher.ocultar()
        }
    }

    /**
     * Guarda las opciones de token del usuario para verificar que son correctas mediante el
     * funcionamiento de [revisarServer].
     */
    private fun tryLogin() {
        cuadroEspera.mostrar(R.string.login_espera)
        tecladoUI.ocultarTeclado()
        val user = usuarioInput.text.toString()
        val pass = contraInput.text.toString()
        // The typed pair is stored before revisarServer runs and is not cleared here if the server
        // check later fails.
        mTokenManager.guardarToken(user, pass)
        revisarServer()
    }

    /**
     * Carga los datos guardados del usuario y del server.
     * Si hay un server guardado lo revisa mediante [revisarServer], en otro caso muestra el login.
     */
    private fun revisarSettings() {
        val server = mTokenManager.getServer()
        val user = mTokenManager.getUser()
        // ug is the second element of the first pair from getServer; when it is not blank it is
        // put into appInput and revisarServer runs at once, skipping the login screen.
        val ug = server.first.second
        usuarioInput.setText(user.first)
        contraInput.setText(user.second)
        if (ug.isNotBlank()) {
            appInput.setText(ug)
            tecladoUI.ocultarTeclado()
            revisarServer()
            return
        }
        mostrarLogin()
    }

    /**
     * Consulta la información del Server con la clave capturada y la valida mediante [validarServer].
     */
    internal fun revisarServer() {
        Thread {
            val peticion = mRequestUtility.crearPeticion(getAPKApi(), false, false)
            val cve = appInput.text.toString()
            peticion.params = JSONObject().put("cve", cve)
            // A successful reply goes to validarServer and an error goes to mostrarLogin. The
            // onFreeze callback calls revisarServer again, which starts a new thread and a new
            // request.
            mRequestUtility.ejecutar(peticion, object : OnRequestCompletedListener<JSONObject> {
                override fun onSuccess(data: JSONObject) {
                    validarServer(data)
                }
                override fun onError(error: Pair<Int, String>) {
                    mostrarLogin()
                }
            }, onFreeze =  {
                revisarServer()
            })
        }.start()
    }

    /**
     * Valida la firma de los datos del server; si es correcta guarda el server y descarga la
     * nueva versión.
     */
    internal fun validarServer(json: JSONObject) {
        // The data field holds key=value pieces separated by <br>. Each piece is split on '=', and
        // any piece that does not give exactly two parts, such as a value containing '=', is
        // dropped; for example "app = tv" becomes app -> tv after trimming.
        val content = GetValueFromJSON(json).getString("data").split("<br>")
        val params = hashMapOf<String, String>()
        content.forEach{
            it.split("=").apply {
                if (size == 2) {
                    params[first().trim()] = last().trim()
                }
            }
        }
        val app = params["app"] ?: ""
        // ug falls back to the app value when the reply has no ug key.
        val ug = params["ug"] ?: app
        val cve = params["cve"] ?: ""
        val url1 = params["url1"] ?: ""
        val url2 = params["url2"] ?: ""
        val url3 = params["url3"] ?: ""
        val expectedSignature = params["Signature"] ?: ""
        // The signed text joins app, cve and the three urls, then the digits 777, with missing
        // keys counting as empty strings; ug and url_new_version are not part of it.
        val signed = app + cve + url1 + url2 + url3 + 777
        val digester = MessageDigest.getInstance("SHA-1")
        // ISO-8859-1 maps each character from 0 to 255 to a single byte, so the digest is taken
        // over exactly one byte per character.
        val bytes: ByteArray = signed.toByteArray(Charset.forName("iso-8859-1"))
        digester.update(bytes, 0, bytes.size)
        // Digest SHA-1 en hexadecimal con minúsculas
        val converted = StringBuilder()
        // Each digest byte gives two characters, high nibble first. A nibble from 0 to 9 gets 0x30
        // added and one from 10 to 15 gets 0x57, so byte 0x3B becomes '3' then 'b' (11 + 0x57 =
        // 0x62). The 20 SHA-1 bytes yield 40 characters.
        digester.digest().forEach {
            (0..1).forEach { i ->
                converted.append(
                    ((it.toInt() shr (if (i < 1) 4 else 0) and 0xf) +
                            (if (((it.toInt() shr (if (i < 1) 4 else 0) and 0xf) in 0..9)) 0x30 else 0x57)).toChar())
            }
        }
        // The comparison is exact and case-sensitive, so only a lowercase hex Signature can match.
        if (converted.toString() != expectedSignature) {
            // Firma inválida
            mostrarLogin()
            return
        }
        // The stored user agent is ug with _v0.0.1 appended; url3 is covered by the signature but
        // is not stored.
        val userAgent = "${ug}_v0.0.1"
        // Guarda el server
        mTokenManager.guardarServer(userAgent, cve, url1, url2)
        // Without a url_new_version key an empty path is passed, and the URL constructor in
        // downloadFile then fails with a malformed url.
        downloadFile(params["url_new_version"] ?: "")
    }

    /**
     * Descarga el archivo de actualización del servidor, para después instalarlo mediante [openFile].
     */
    private fun downloadFile(urlPath: String) {

        // create a new Handler
        val handler = Handler(Looper.getMainLooper())
        // The file name is the text after the last '/', so .../apps/tv.apk is saved as tv.apk in
        // filesDir.
        val fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1)

        mostrarDescarga(0)
        Thread {
            try {
                val url = URL(urlPath)
                val urlConnection = url.openStream()

                // download the file
                val reader = DataInputStream(urlConnection)

                val buffer = ByteArray(1024)
                var totalByteReaded = 0

                val outputFile = File(filesDir, fileName)

                // Si existe el APK no lo intenta volver a descargar
                if (outputFile.exists()) {
                    reader.close()
                    mostrarDescarga(100)
                    openFile(outputFile)
                    return@Thread
                }
                // Descarga en un archivo aparte, que solo pasa a ser el APK al completarse
                val partialFile = File(filesDir, "$fileName.part")
                partialFile.createNewFile()

                // Content-Length is read through a second connection. When the header is absent
                // the total defaults to 5 MiB, so percentages are approximate and pass 100 for
                // larger files.
                val totalFileSize = url.openConnection().getHeaderFieldInt(
                    "Content-Length", 5 * 1024 * 1024
                )

                val output = FileOutputStream(partialFile)
                var readedBytes =  reader.read(buffer)
                while (readedBytes > 0) {
                    totalByteReaded += readedBytes
                    // Long arithmetic keeps totalByteReaded * 100 from overflowing Int; for
                    // example 2,621,440 of 5,242,880 bytes gives 50.
                    val fileProgress = (totalByteReaded * 100L / totalFileSize)
                    output.write(buffer, 0, readedBytes)
                    mostrarDescarga(fileProgress.toInt())
                    readedBytes = reader.read(buffer)
                }
                output.close()
                reader.close()
                // Renaming only after the loop completes means an interrupted download stays a
                // .part file and is never taken for a finished APK by the exists check.
                partialFile.renameTo(outputFile)
                handler.post {
                    openFile(outputFile)
                }
            }
            catch(mfe:MalformedURLException){
                handler.post {
                    printer.showToast("Malformed url error")
                    mfe.printStackTrace()
                }
            }
            catch(io: IOException) {
                handler.post {
                    // An IO failure on an http url is retried once over https; since "https:" does
                    // not contain "http:", a second failure reaches the toast branch.
                    if( urlPath.contains("http:")){
                        downloadFile(urlPath.replace("http:","https:"))
                    }
                    else {
                        printer.showToast("IO error")
                        io.printStackTrace()
                    }
                }
            }
            catch (e : SecurityException)
            {
                handler.post {
                    printer.showToast("Security error")
                    e.printStackTrace()
                }

            }
        }.start()
    }

    /**
     * Instala el APK descargado mediante el PackageInstaller.
     */
    private fun openFile(outputFile: File){


        // From Android N a content uri from the app's FileProvider is needed, because file uris
        // cannot be passed to other apps there; older versions use the plain file uri.
        val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(
                    this, packageName + ".provider", outputFile)
        else
            Uri.fromFile(outputFile)

        contentResolver.openInputStream(apkUri)?.use { input ->
            val documentFile = DocumentFile.fromSingleUri(this, apkUri)
            // The length comes from DocumentFile and is -1 when unknown, which openWrite accepts
            // as an unknown size.
            val inputLength = documentFile?.length() ?: -1L

            val packageInstaller = packageManager.packageInstaller
            val sessionParams = PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            val sessionId = packageInstaller.createSession(sessionParams)
            val session = packageInstaller.openSession(sessionId)
            session.openWrite("mostly-unused", 0, inputLength).use { output ->
                input.copyTo(output)
                // fsync flushes the copied bytes to storage before the session is committed.
                session.fsync(output)
            }
            // From Android S a PendingIntent must state its mutability; it is mutable so the
            // installer can add its status extras to the intent sent to InstallReceiver.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            }else
                PendingIntent.FLAG_UPDATE_CURRENT
            // The result of the install arrives as a broadcast to InstallReceiver. Closing the
            // session afterwards releases this handle without cancelling the committed install.
            session.commit(PendingIntent.getBroadcast(this, 3439,
                    Intent(this, InstallReceiver::class.java), flag).intentSender);
            session.close();
        }
    }


}
