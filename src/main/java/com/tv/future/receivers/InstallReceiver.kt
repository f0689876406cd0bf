/*
 * Handles the status broadcast of a package install session. If the system still needs the user to
 * confirm, the receiver launches the confirmation intent that came in the broadcast and stops
 * there. Otherwise it logs the outcome and shows it in a toast: success, or the failure message.
 */
package com.tv.future.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log
import android.widget.Toast

/**
 * Recibe el estado de la sesión del PackageInstaller que confirma LoginActivity.openFile.
 */
class InstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast with no status extra reads as STATUS_FAILURE, so it ends in the error
        // branch.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            // El sistema pide que el usuario confirme la instalación
            @Suppress("DEPRECATION")
            val confirmar = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            else intent.getParcelableExtra(Intent.EXTRA_INTENT)
            // The start needs FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an
            // activity. A missing EXTRA_INTENT starts nothing.
            confirmar?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            return
        }
        // When EXTRA_STATUS_MESSAGE is absent, the numeric status code is shown in its place.
        val mensaje = if (status == PackageInstaller.STATUS_SUCCESS) "Instalación completa"
        else "Error de instalación: ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: status}"
        Log.i("InstallReceiver", mensaje)
        Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show()
    }
}
