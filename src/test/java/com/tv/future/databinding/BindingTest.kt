/*
 * Inflates the login, alert and download layouts through their bindings. It checks that each bound
 * field is the view with the matching id, that the alert and download roots are their container
 * views, and that inflating with attachToParent puts the alert under the given parent. It ends by
 * binding the alert to an empty FrameLayout, which must throw a NullPointerException naming a
 * missing id.
 */
package com.tv.future.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tv.future.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun enlazanLosLayoutsReales() {
        val login = ActivityLoginBinding.inflate(inflater)
        assertEquals(R.id.usuarioInput, login.usuarioInput.id)
        assertEquals(R.id.contraInput, login.contraInput.id)
        assertEquals(R.id.appInput, login.appInput.id)
        assertEquals(R.id.buttonLogin, login.buttonLogin.id)

        val padre = FrameLayout(context)
        val alerta = AlertaBinding.inflate(inflater, padre, true)
        // assertSame checks identity: the binding's root is the very view the parent now holds.
        assertSame(padre.getChildAt(0), alerta.root)
        assertSame(alerta.root, alerta.contenedorMenuAlerta)
        assertEquals(R.id.textViewTituloMenuAlerta, alerta.textViewTituloMenuAlerta.id)
        assertEquals(R.id.textViewMensajeMenuAlerta, alerta.textViewMensajeMenuAlerta.id)
        assertEquals(R.id.buttonMenuAlerta, alerta.buttonMenuAlerta.id)

        // Inflated with no parent, the binding still finds its views under its own root.
        val descarga = DescargaBinding.inflate(inflater)
        assertEquals(R.id.progressBarMenuDescarga, descarga.progressBarMenuDescarga.id)
        assertSame(descarga.root, descarga.contenedorMenuDescarga)

        // A view without the ids names the first one missing
        val error = assertThrows(NullPointerException::class.java) { AlertaBinding.bind(FrameLayout(context)) }
        assertEquals("Missing required view with ID: com.tv.future:id/buttonMenuAlerta", error.message)
    }
}
