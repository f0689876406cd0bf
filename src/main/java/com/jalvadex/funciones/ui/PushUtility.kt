/*
 * Posts Android status-bar notifications and cancels them. Plain and ongoing (progress)
 * notifications both go through the private notificar, which configures a builder from
 * crearBuilderPredeterminado and hands it to the public notificar for posting. Ongoing ids are
 * remembered in ongoings so clearOngoing can cancel just those.
 */
package com.jalvadex.funciones.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.jalvadex.funciones.R

class PushUtility(val context: Context) {

    /**
     * Ids of ongoing notifications posted through the private notificar, kept in posting order
     * until clearOngoing empties the list.
     */
    private val ongoings: MutableList<Int> = ArrayList()

    fun mostrarPush(titulo: String?, mensaje: String?, color: Int = Color.BLACK) {
        notificar(titulo, mensaje, color, false, false)
    }

    fun mostrarOngoingPush(titulo: String, indeterminate: Boolean): Int {
        return notificar(titulo, null, Color.BLACK, true, indeterminate)
    }

    fun crearBuilderPredeterminado(customChannel: Boolean = true, silencioso: Boolean = true): NotificationCompat.Builder {
        // From API 26 a builder needs a channel id; older versions use the channel-less
        // constructor.
        val builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var idChannelNotification = "miscellaneous"
            // With customChannel false the id stays "miscellaneous" and no channel is created
            // here.
            if (customChannel) {
                idChannelNotification = context.resources.getString(when (silencioso) {
                    true -> R.string.silence_notification_channel_id
                    else -> R.string.default_notification_channel_id
                })

                val appName = when (silencioso) {
                    true  -> "My Background Service Silencioso"
                    else  -> "My Background Service"
                }

                val channel = NotificationChannel(idChannelNotification, appName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

                if (silencioso) {
                    // Clearing the sound on the channel is what makes the silent channel quiet.
                    channel.setSound(null, null)
                }

                val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
                if (service is NotificationManager) service.createNotificationChannel(channel)
            }
            NotificationCompat.Builder(context, idChannelNotification)
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(context)
        }

        builder.setAutoCancel(true)

        return builder
    }

    private fun notificar(titulo: String?, mensaje: String?, color: Int, ongoing: Boolean, indeterminate: Boolean): Int {
        // Ongoing notifications use the silent channel, while plain ones use the default channel.
        val builder = crearBuilderPredeterminado(true, ongoing)

        if (ongoing) {
            // The bar is fixed at 50 of 100; with indeterminate true it animates and these values
            // are not shown.
            builder.setProgress(100, 50, indeterminate)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
        }

        if (titulo != null) builder.setContentTitle(titulo)
        if (mensaje != null) builder.setContentText(mensaje)

        builder.setColor(color)

        val id = notificar(builder)

        // The id is stored even when it is -1.
        if (ongoing) ongoings.add(id)

        return id
    }

    fun notificar(builder: NotificationCompat.Builder): Int {
        // toInt keeps only the low 32 bits of the millisecond clock before dividing by 1000, so
        // calls within the same thousand milliseconds share an id and the later notification
        // replaces the earlier one.
        val id = System.currentTimeMillis().toInt() / 1000

        val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
        if (service is NotificationManager) {
            service.notify(id, builder.build())
            return id
        }

        // -1 signals that no NotificationManager was available and nothing was posted.
        return -1
    }

    fun clear() {
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
        if (service is NotificationManager) service.cancelAll()
    }

    fun clearOngoing() {
        // Cancels each tracked id, then forgets all of them.
        for (i in ongoings.indices) {
            cancel(ongoings[i])
        }
        ongoings.clear()
    }

    fun cancel(id: Int) {
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE)
        if (service is NotificationManager) service.cancel(id)
    }
}
