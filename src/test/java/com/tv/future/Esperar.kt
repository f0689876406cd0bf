package com.tv.future

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.tv.future.receivers.InstallReceiver
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, as the device does, until the condition holds (10 s at most). */
fun esperar(condicion: () -> Boolean): Boolean {
    val limite = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < limite) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condicion()) return true
        Thread.sleep(20)
    }
    return false
}

/** The PendingIntent that LoginActivity.openFile commits its install session with, once it exists. */
fun sesionDeInstalacion(context: Context): PendingIntent? = PendingIntent.getBroadcast(context, 3439,
    Intent(context, InstallReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
