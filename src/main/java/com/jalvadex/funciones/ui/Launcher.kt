/*
 * Provides a full-screen launch dialog with the splash theme and the launch_screen layout. It is
 * non-cancelable, so it stays over the activity until ocultar dismisses it. Exceptions from show
 * and dismiss are ignored.
 */
package com.jalvadex.funciones.ui

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.WindowManager
import com.jalvadex.funciones.R

class Launcher internal constructor(activity: Activity) {

    private val dialogoLauncher = Dialog(activity, R.style.SplashScreen_SplashTheme)

    init {
        dialogoLauncher.setContentView(R.layout.launch_screen)
        dialogoLauncher.setCancelable(false)
    }


    fun mostrar(){
        try {
            dialogoLauncher.show()
            // After showing, the window is stretched to fill the screen, marked fullscreen, and
            // given system UI visibility flags on its decor view.
            dialogoLauncher.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialogoLauncher.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            dialogoLauncher.window?.decorView?.systemUiVisibility=5894
        }catch (_:Exception){ }
    }

    fun ocultar(){
        try {
            dialogoLauncher.dismiss()
        }catch (_:Exception){ }
    }

}
