/*
 * Exercises PushUtility against Robolectric's shadow NotificationManager in one test whose steps
 * depend on each other. A plain push must land alone on a default channel that has a sound, and an
 * ongoing push on a silent channel with the ongoing flag. Then clearOngoing, cancel and clear must
 * each remove notifications in turn, and each check counts what the earlier steps left posted.
 */
package com.jalvadex.funciones.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushUtilityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun notificacionesEnSusCanalesYSuLimpieza() {
        val push = PushUtility(context)
        push.mostrarPush("Hola", "mensaje")
        // single() also fails unless exactly one notification was posted at this point.
        val plain = shadowOf(manager).allNotifications.single()
        assertEquals("canal_predeterminado", plain.channelId)
        assertEquals("Hola", plain.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("mensaje", plain.extras.getString(Notification.EXTRA_TEXT))
        assertNotNullSound("canal_predeterminado")

        // Ids come from the clock's seconds: the next one waits for another second
        Thread.sleep(1100)
        val ongoing = push.mostrarOngoingPush("Descargando", true)
        val enCurso = shadowOf(manager).getNotification(ongoing)
        assertEquals("canal_silencioso", enCurso.channelId)
        assertTrue(enCurso.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertNull(manager.getNotificationChannel("canal_silencioso").sound)

        push.clearOngoing()
        // Only the ongoing notification goes: the plain push's channel is all that remains.
        assertEquals(listOf(plain.channelId), shadowOf(manager).allNotifications.map { it.channelId })
        Thread.sleep(1100)
        val otra = push.mostrarOngoingPush("Otra", false)
        push.cancel(otra)
        // Cancelling otra leaves just the plain push, hence 1; clear then removes that one too.
        assertEquals(1, shadowOf(manager).size())
        push.clear()
        assertEquals(0, shadowOf(manager).size())
    }

    /**
     * A non-null sound on the default channel sets it apart from the silent channel, whose sound
     * must be null.
     */
    private fun assertNotNullSound(canal: String) = assertTrue(manager.getNotificationChannel(canal).sound != null)
}
