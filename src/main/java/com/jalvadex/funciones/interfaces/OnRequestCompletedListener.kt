package com.jalvadex.funciones.interfaces

import org.json.JSONObject

/**
 * Errors arrive as a non-null Int code plus a message (empty when there is none).
 */
interface OnRequestCompletedListener<T> {
    fun onSuccess(data: T)
    fun onError(error: Pair<Int, String>)
}
