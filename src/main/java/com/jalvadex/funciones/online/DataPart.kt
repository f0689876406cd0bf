/*
 * Packages one file for a multipart/form-data upload. Each constructor settles a form key, MIME
 * type, file name and byte content, taking them from a File, a Bitmap or raw bytes. escribir then
 * appends this part's boundary line, headers, bytes and trailing CRLF to a body stream that the
 * caller shares across parts and orders.
 */
package com.jalvadex.funciones.online

import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Representa un archivo a enviar: clave, tipo MIME, nombre y contenido.
 */
class DataPart private constructor(private val key: String, private val type: String, private val fileName: String, val content: ByteArray) {

    /**
     * Empty part with blank key, type and name; escribir still writes headers for it.
     */
    constructor(): this("","","", ByteArray(0))

    /**
     * constructor utilizado con un archivo
     */
    @Throws(IOException::class)
    constructor(key: String, file: File): this(
            key,
            MimeTypeMap.getFileExtensionFromUrl(file.path)?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: "image/jpg",
            file.name,
            FileInputStream(file).run {
                val output = ByteArrayOutputStream()
                // Reads in 1024-byte chunks until read returns -1, writing only count bytes each
                // time, so a 2500-byte file gives 1024, 1024, 452.
                val buffer = ByteArray(1024)
                var count = read(buffer)
                while (count != -1) {
                    output.write(buffer, 0, count)
                    count = read(buffer)
                }
                close()
                output.toByteArray()
            }
    )

    /**
     * constructor utilizado con un bitmap
     */
    constructor(key: String, data: Bitmap?): this(
            key,
            "image/jpg",
            "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + "_bitmap.jpg",
            if (data != null) {
                ByteArrayOutputStream().run {
                    data.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    toByteArray()
                }
            }else{
                // A null bitmap keeps the JPEG type and timestamped name but has empty content.
                ByteArray(0)
            }
    )


    constructor(key: String, fileName: String, data: ByteArray, mimeType: String = "image/jpg"): this(
            key,
            mimeType,
            fileName,
            data
    )


    /**
     * Escribe la parte en un cuerpo multipart/form-data: cabeceras con clave, nombre y tipo, y el contenido.
     */
    fun escribir(cuerpo: ByteArrayOutputStream, boundary: String) {
        // Headers are encoded as UTF-8 and end with a blank line (CRLF CRLF) that separates them
        // from the content.
        cuerpo.write(("--$boundary\r\nContent-Disposition: form-data; name=\"$key\"; filename=\"$fileName\"\r\n" +
                "Content-Type: $type\r\n\r\n").toByteArray())
        cuerpo.write(content)
        // Ends the part so the next boundary starts on its own line.
        cuerpo.write("\r\n".toByteArray())
    }

    override fun toString(): String {
        // Shows only the content length, not the bytes.
        return "{key: $key, type: $type, filename: $fileName, content: ${content.size}}"
    }
}
