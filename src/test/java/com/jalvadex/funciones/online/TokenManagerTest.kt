/*
 * Checks that TokenManager keeps the user and the server settings in the "Token" preferences, that
 * the stored token text does not show the plain user name, and that a new instance reads
 * everything back with the same keystore key. AndroidKeyStoreProvider.install runs before each
 * test so that key can be created under Robolectric. The test also covers what happens when a
 * server field holds the separator, a password that contains '/', and clearing with borrarToken.
 */
package com.jalvadex.funciones.online

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.AndroidKeyStoreProvider

@RunWith(RobolectricTestRunner::class)
class TokenManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun keyStore() = AndroidKeyStoreProvider.install()

    @Test
    fun guardaCifradoLeeYBorra() {
        val tokens = TokenManager(context)
        // guardarToken returns the token in query form, the same form getTokenGuardado later gives
        // back.
        assertEquals("username=ana&password=x1", tokens.guardarToken("ana", "x1"))
        tokens.guardarServer("ug_v0.0.1", "1234", "http://a", "http://b")
        val guardado = context.getSharedPreferences("Token", Context.MODE_PRIVATE).getString("sesion", "")!!
        assertFalse(guardado.contains("ana"))

        // Another instance reads back with the same key
        val otra = TokenManager(context)
        assertEquals("username=ana&password=x1", otra.getTokenGuardado())
        // getTokenMovie gives the same user and password as path segments.
        assertEquals("/ana/x1", otra.getTokenMovie())
        assertEquals(Pair("ana", "x1"), otra.getUser())
        // getServer nests the four stored fields in two pairs, in the order they were saved.
        assertEquals(Pair(Pair("ug_v0.0.1", "1234"), Pair("http://a", "http://b")), otra.getServer())

        // A field holding the separator changes the count: all four come back empty
        otra.guardarServer("a&&&b", "c", "d", "e")
        assertEquals(Pair(Pair("", ""), Pair("", "")), otra.getServer())

        // A password may hold '/'
        otra.guardarToken("ana", "x/1")
        assertEquals(Pair("ana", "x/1"), otra.getUser())

        otra.borrarToken()
        val limpia = TokenManager(context)
        // After borrarToken, a fresh instance gets empty strings from every getter.
        assertEquals("", limpia.getTokenGuardado())
        assertEquals(Pair("", ""), limpia.getUser())
        assertEquals(Pair(Pair("", ""), Pair("", "")), limpia.getServer())
    }
}
