package com.jalvadex.funciones.interfaces

import org.json.JSONObject

/**
 * Errors arrive as a non-null Int code plus an optional message.
 */
interface OnRequestCompletedListener {
    fun onSuccess(data: JSONObject)
    fun onError(error: Pair<Int, String?>)
}
