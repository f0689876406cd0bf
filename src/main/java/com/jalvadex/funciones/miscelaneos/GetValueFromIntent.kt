/*
 * Reads typed extras from an Intent that may be null, and returns the supplied default when the
 * intent is null or lacks the key. Each getter first checks hasExtra. The Parcelable getters use
 * the class-typed API on SDK 33 and later and the untyped call below it, which is why deprecation
 * warnings are suppressed.
 */
package com.jalvadex.funciones.miscelaneos

import android.content.Intent
import android.os.Build
import android.os.Parcelable

@Suppress("DEPRECATION")
class GetValueFromIntent(private val intent: Intent?) {
    /**
     * A null intent counts as holding no extras, so every getter falls back to its default.
     */
    private fun containsValue(key: String) = intent?.hasExtra(key) ?: false
    fun getBoolean(key: String, defaultValue: Boolean = false) = if(containsValue(key)) intent?.getBooleanExtra(key, defaultValue) ?: defaultValue else defaultValue
    fun getInt(key: String, defaultValue: Int = -1) = if(containsValue(key)) intent?.getIntExtra(key, defaultValue) ?: defaultValue else defaultValue
    fun getLong(key: String, defaultValue: Long = 0L) = if(containsValue(key)) intent?.getLongExtra(key, defaultValue) ?: defaultValue else defaultValue
    fun getDouble(key: String, defaultValue: Double = 0.0) = if(containsValue(key)) intent?.getDoubleExtra(key, defaultValue) ?: defaultValue else defaultValue
    fun getString(key: String, defaultValue: String = "") = if(containsValue(key)) intent?.getStringExtra(key) ?: defaultValue else defaultValue
    fun getStringArray(key: String, defaultValue: ArrayList<String> = arrayListOf()) = if(containsValue(key)) intent?.getStringArrayListExtra(key) ?: defaultValue else defaultValue
    fun getParcelable(key: String, defaultValue: Parcelable? = null)= if(containsValue(key)) if(Build.VERSION.SDK_INT >= 33) intent?.getParcelableExtra(key, Parcelable::class.java) ?: defaultValue else  intent?.getParcelableExtra(key) ?: defaultValue else defaultValue
    /**
     * On SDK 33 and later the expected class is the runtime class of defaultValue, so the extra
     * must be an instance of that class for its value to come back instead of the default.
     */
    fun <T: Parcelable> getClase(key: String, defaultValue: T)= if(containsValue(key)) if(Build.VERSION.SDK_INT >= 33) intent?.getParcelableExtra(key, defaultValue::class.java) ?: defaultValue else  intent?.getParcelableExtra(key) ?: defaultValue else defaultValue
    fun <T: Parcelable> getArrayList(key: String, clazz: Class<T>) = if (containsValue(key)) if(Build.VERSION.SDK_INT >= 33) intent?.getParcelableArrayListExtra(key, clazz) ?: arrayListOf() else  intent?.getParcelableArrayListExtra(key) ?: arrayListOf() else arrayListOf()
}
