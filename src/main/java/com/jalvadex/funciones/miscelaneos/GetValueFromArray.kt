/*
 * Wraps a JSONArray so that typed reads by index never throw. Each getter returns its default when
 * the index falls outside 0 until size(), or when the stored element can't be read as the
 * requested type. Every getter repeats the same pattern: a bounds check through containsValue,
 * then the org.json getter inside a try/catch on JSONException.
 */
package com.jalvadex.funciones.miscelaneos

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetValueFromArray(private val jsonArray: JSONArray) {
    /**
     * True only when 0 <= indice < length. With an empty array it is false for every index, so
     * every getter returns its default.
     */
    private fun containsValue(indice: Int) = size() > indice && indice >= 0
    fun size() = jsonArray.length()
    fun getBoolean(indice: Int, defaultValue: Boolean = false) =
        if (containsValue(indice))
            try {
                jsonArray.getBoolean(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    /**
     * A missing or unreadable element yields -1, so a stored -1 looks the same as a failed read
     * unless the caller passes another default.
     */
    fun getInt(indice: Int, defaultValue: Int = -1) =
        if (containsValue(indice))
            try {
                jsonArray.getInt(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getLong(indice: Int, defaultValue: Long = 0L) =
        if (containsValue(indice))
            try {
                jsonArray.getLong(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getDouble(indice: Int, defaultValue: Double = 0.0) =
        if (containsValue(indice))
            try {
                jsonArray.getDouble(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue


    fun getString(indice: Int, defaultValue: String = "") =
        if (containsValue(indice))
            try {
                jsonArray.getString(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getObject(indice: Int, defaultValue: JSONObject = JSONObject()) =
        if (containsValue(indice))
            try {
                jsonArray.getJSONObject(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getArray(indice: Int, defaultValue: JSONArray = JSONArray()) =
        if (containsValue(indice))
            try {
                jsonArray.getJSONArray(indice)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue
}
