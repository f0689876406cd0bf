/*
 * Checks, under Robolectric, the typed readers GetValueFromJSON, GetValueFromArray and
 * GetValueFromIntent. Each test builds one source holding every supported type and reads each
 * value back. It then reads missing keys, indexes out of range and values of the wrong type. The
 * asserts fix the fallbacks: the default passed in, or else an empty string, -1 for getInt, false,
 * an empty object or array, and null for getParcelable.
 */
package com.jalvadex.funciones.miscelaneos

import android.content.Intent
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetValueTest {

    @Test
    fun jsonLeeTiposYCaeAlDefault() {
        val json = GetValueFromJSON(
            """{"s":"hola","n":5,"d":3.9,"b":"TRUE","o":{"k":1},"a":[1,2],"nulo":null,"l":12345678901}"""
        )
        assertEquals("hola", json.getString("s"))
        // The number 5 read with getString comes back as its text "5".
        assertEquals("5", json.getString("n"))
        // The double 3.9 read as an Int gives 3, so the value is truncated, not rounded.
        assertEquals(3, json.getInt("d"))
        assertEquals(3.9, json.getDouble("d"), 0.0)
        // 12345678901 is beyond the Int range, so only getLong can read it exactly.
        assertEquals(12345678901L, json.getLong("l"))
        // The string "TRUE" counts as true for getBoolean.
        assertTrue(json.getBoolean("b"))
        assertEquals(1, GetValueFromJSON(json.getObject("o")).getInt("k"))
        assertEquals(2, json.getArray("a").length())
        // JSON null and missing keys give the default, never the text "null"
        assertEquals("", json.getString("nulo"))
        assertEquals("x", json.getString("falta", "x"))
        assertEquals(-1, json.getInt("falta"))
        // A value of another type gives the default
        assertEquals(7, json.getInt("s", 7))
        assertEquals(0, json.getObject("s").length())
        assertEquals(0, json.getArray("o").length())
        // The number 5 does not count as true, so numbers are not read as booleans.
        assertEquals(false, json.getBoolean("n"))
        // Text that is not JSON gives an empty object
        assertEquals(0, GetValueFromJSON("no es json").jsonObject.length())
    }

    @Test
    fun arregloRespetaLosLimites() {
        val arr = GetValueFromArray(JSONArray("""[true, 4, "t", {"k":1}, [1], 2.5]"""))
        assertEquals(6, arr.size())
        assertTrue(arr.getBoolean(0))
        assertEquals(4, arr.getInt(1))
        assertEquals(4L, arr.getLong(1))
        assertEquals(2.5, arr.getDouble(5), 0.0)
        assertEquals("t", arr.getString(2))
        assertEquals(1, arr.getObject(3).getInt("k"))
        assertEquals(1, arr.getArray(4).length())
        // Index -1 is outside the array and gives the default -1. Index 6 is one past the last of
        // the six items.
        assertEquals(-1, arr.getInt(-1))
        assertEquals("d", arr.getString(6, "d"))
        assertEquals(9, arr.getInt(2, 9))
        // Index 0 holds a boolean, so getObject falls back to an empty object.
        assertEquals(0, arr.getObject(0).length())
    }

    @Test
    fun intentLeeExtrasYCaeAlDefault() {
        val bundle = Bundle().apply { putString("k", "v") }
        val intent = Intent()
            .putExtra("s", "texto").putExtra("i", 3).putExtra("l", 4L).putExtra("d", 1.5).putExtra("b", true)
            .putStringArrayListExtra("lista", arrayListOf("a", "b"))
            .putExtra("p", bundle)
            .putParcelableArrayListExtra("ps", arrayListOf(bundle))
            .putExtra("otro", 8)
        val valores = GetValueFromIntent(intent)
        assertEquals("texto", valores.getString("s"))
        assertEquals(3, valores.getInt("i"))
        assertEquals(4L, valores.getLong("l"))
        assertEquals(1.5, valores.getDouble("d"), 0.0)
        assertTrue(valores.getBoolean("b"))
        assertEquals(listOf("a", "b"), valores.getStringArray("lista"))
        assertEquals("v", (valores.getParcelable("p") as Bundle).getString("k"))
        // getClase takes its result type from the default argument, so no cast is needed, unlike
        // getParcelable.
        assertEquals("v", valores.getClase("p", Bundle()).getString("k"))
        assertEquals(1, valores.getArrayList("ps", Bundle::class.java).size)
        // Missing keys and values of another type give the default
        assertEquals("x", valores.getString("otro", "x"))
        assertEquals(-1, valores.getInt("falta"))
        assertNull(valores.getParcelable("falta"))
        assertEquals(0, valores.getArrayList("falta", Bundle::class.java).size)
        // A null intent is accepted, and reading from it gives the default.
        assertEquals("d", GetValueFromIntent(null).getString("s", "d"))
    }
}
