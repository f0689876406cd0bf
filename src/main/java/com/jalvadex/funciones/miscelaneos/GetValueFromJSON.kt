/*
 * Wraps a JSONObject for typed reads by key that fall back to a default instead of throwing. A key
 * counts as present only when it exists and is not JSON null. A present value that the matching
 * org.json getter can't convert yields the default through the caught JSONException. The String
 * constructor parses the text first.
 */
package com.jalvadex.funciones.miscelaneos

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GetValueFromJSON(val jsonObject: JSONObject) {
    // Unparseable text falls back to an empty object
    constructor(jsonObject: String) : this(
        try {
            JSONObject(jsonObject)
        } catch (e: JSONException) {
            JSONObject()
        }
    )

    /**
     * A key mapped to JSON null, as in {"n": null}, counts as absent, so every getter returns its
     * default for it.
     */
    private fun containsValue(key: String) = jsonObject.has(key) && !jsonObject.isNull(key)
    fun getBoolean(key: String, defaultValue: Boolean = false) =
        if (containsValue(key))
            try {
                jsonObject.getBoolean(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    /**
     * For {"n": "abc"}, getInt("n") hits the JSONException and returns -1, the same result as a
     * missing key.
     */
    fun getInt(key: String, defaultValue: Int = -1) =
        if (containsValue(key))
            try {
                jsonObject.getInt(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getLong(key: String, defaultValue: Long = 0L) =
        if (containsValue(key))
            try {
                jsonObject.getLong(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue


    fun getDouble(key: String, defaultValue: Double = 0.0) =
        if (containsValue(key))
            try {
                jsonObject.getDouble(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getString(key: String, defaultValue: String = "") =
        if (containsValue(key))
            try {
                jsonObject.getString(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    /**
     * The default JSONObject() is built afresh on each call that omits it, so each such caller
     * gets its own new empty object.
     */
    fun getObject(key: String, defaultValue: JSONObject = JSONObject()) =
        if (containsValue(key))
            try {
                jsonObject.getJSONObject(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue

    fun getArray(key: String, defaultValue: JSONArray = JSONArray()) =
        if (containsValue(key))
            try {
                jsonObject.getJSONArray(key)
            } catch (e: JSONException) {
                defaultValue
            }
        else defaultValue
}
