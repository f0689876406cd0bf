/*
 * Checks how DataPart fills its key, MIME type, file name and bytes when built from a file, a
 * bitmap, raw arguments or nothing. toString serves as a compact summary in which content shows
 * only the byte count.
 */
package com.jalvadex.funciones.online

import android.graphics.Bitmap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataPartTest {

    @get:Rule
    val carpeta = TemporaryFolder()

    @Test
    fun parteDesdeArchivoBitmapYBytes() {
        val bytes = ByteArray(3000) { (it % 251).toByte() }
        val archivo = carpeta.newFile("foto.png").apply { writeBytes(bytes) }
        val parte = DataPart("img", archivo)
        // The content must equal the file's 3000 bytes exactly.
        assertArrayEquals(bytes, parte.content)
        assertEquals("{key: img, type: image/png, filename: foto.png, content: 3000}", parte.toString())
        // Unknown extension falls back to image/jpg
        val sinTipo = DataPart("doc", carpeta.newFile("datos.zzq"))
        assertEquals("{key: doc, type: image/jpg, filename: datos.zzq, content: 0}", sinTipo.toString())

        val bitmap = DataPart("bmp", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        assertTrue(bitmap.content.isNotEmpty())
        // A bitmap is encoded as JPEG under a generated name: JPEG_, eight digits, an underscore,
        // six digits, then _bitmap.jpg.
        assertTrue(Regex("""\{key: bmp, type: image/jpg, filename: JPEG_\d{8}_\d{6}_bitmap\.jpg, content: \d+}""")
            .matches(bitmap.toString()))
        // A null bitmap gives empty content instead of failing.
        assertEquals(0, DataPart("nada", null as Bitmap?).content.size)

        val crudo = DataPart("raw", "a.txt", byteArrayOf(1, 2), "text/plain")
        assertEquals("{key: raw, type: text/plain, filename: a.txt, content: 2}", crudo.toString())
        // The no-argument constructor leaves every field empty and the content at zero bytes.
        assertEquals("{key: , type: , filename: , content: 0}", DataPart().toString())
    }
}
