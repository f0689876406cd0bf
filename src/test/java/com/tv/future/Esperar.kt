package com.tv.future

import android.os.Looper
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
