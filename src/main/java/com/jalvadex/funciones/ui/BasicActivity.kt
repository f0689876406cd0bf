/*
 * Gives screens the same startup, crash handler and intent-result flow as the AppCompat base
 * activity, built on FragmentActivity. It adds helpers that set screen orientation and soft-input
 * behaviour by device type. The dialogs and utilities are lateinit fields assigned in onCreate, so
 * onCreate must run before abrirIntent is used. This class keeps its own companion fields, so the
 * handler replacement in onCreate only recognises handlers installed by this class.
 */
package com.jalvadex.funciones.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.jalvadex.funciones.online.RequestUtility
import com.jalvadex.funciones.online.TokenManager
import kotlin.system.exitProcess

abstract class BasicActivity: FragmentActivity() {

    interface ResultListener{
        fun onResult(code: Int, data: Intent?) {}
        fun onSuccess(data: Intent?) {}
        fun onCancel() {}
    }

    lateinit var cuadroEspera: CuadroEspera
    lateinit var mTokenManager: TokenManager
    lateinit var mRequestUtility: RequestUtility
    lateinit var tecladoUI: TecladoUI
    lateinit var launcher: Launcher
    lateinit var printer: Printer

    private var esLauncher: Boolean = false

    private var resultListener: ResultListener? = null

    companion object {
        // El manejador que instaló la última pantalla y el que había antes de él
        private var crashHandler: Thread.UncaughtExceptionHandler? = null
        private var previousHandler: Thread.UncaughtExceptionHandler? = null
    }

    /**
     * The wait box shown by abrirIntent is hidden first. The result code then picks the callback:
     * RESULT_OK goes to onSuccess, RESULT_CANCELED goes to onCancel, and any other value goes to
     * onResult with its code.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        cuadroEspera.ocultar()
        when (it.resultCode){
            RESULT_OK -> resultListener?.onSuccess(it.data)
            RESULT_CANCELED -> resultListener?.onCancel()
            else -> resultListener?.onResult(it.resultCode, it.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mRequestUtility = RequestUtility(this)

        // A launch intent carrying the LAUNCHER or LEANBACK_LAUNCHER category shows the
        // full-screen launch dialog instead of the wait box.
        esLauncher = (intent.hasCategory(Intent.CATEGORY_LAUNCHER) || intent.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))
        mTokenManager = TokenManager(this)
        cuadroEspera = CuadroEspera(this)
        tecladoUI = TecladoUI(this)
        launcher = Launcher(this)
        printer = Printer(this)

        if (esLauncher){
            launcher.mostrar()
        }else {
            cuadroEspera.mostrar()
        }

        //crash handler: reemplaza al de la pantalla anterior en lugar de encadenarlo
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler().let { if (it === crashHandler) previousHandler else it }
        // If the current default is this class's last installed handler, its predecessor is
        // wrapped instead. Example: system handler D, first screen installs H1 over D, next screen
        // finds H1 and installs H2 over D.
        previousHandler = defaultHandler
        crashHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
            printer.enviarError(throwable)
            // If no earlier handler exists, the process ends itself after the error is passed to
            // printer.enviarError.
            defaultHandler?.uncaughtException(thread, throwable) ?: run {
                Process.killProcess(Process.myPid())
                exitProcess(42)
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    fun abrirIntent(intent: Intent, listener: ResultListener?=null): Boolean{

        runOnUiThread { cuadroEspera.mostrar() }

        // If resolution fails or launch throws ActivityNotFoundException, the wait box is hidden
        // and false is returned.
        if (intent.resolveActivity(packageManager) != null) {
            try {
                this.resultListener = listener
                activityLauncher.launch(intent)
                return true
            }catch (_:ActivityNotFoundException){}
        }
        runOnUiThread { cuadroEspera.ocultar() }
        return false
    }

    /**
     * Multitouch support is the test used to treat the device as a phone-style device.
     */
    fun esMovil():Boolean{
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
    }

    /**
     * Touch devices are locked to portrait; devices without multitouch are locked to landscape,
     * with the window left unresized when the keyboard appears.
     */
    fun lockScreen(){
        if (esMovil()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // On API 30 and later, content is drawn behind the system bars; older versions instead
            // ask the window to resize for the soft keyboard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
            }else{
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }else{
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityLauncher.unregister()
        // The guards avoid UninitializedPropertyAccessException if onCreate stopped before these
        // fields were assigned.
        if (::launcher.isInitialized) launcher.ocultar()
        if (::cuadroEspera.isInitialized) cuadroEspera.ocultar()
        if (::mRequestUtility.isInitialized) mRequestUtility.finish()
    }

}
