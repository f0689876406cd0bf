/*
 * Token callback: success carries the token, and the error's code and message both default to
 * null.
 */
package com.jalvadex.funciones.interfaces

interface OnTokenRefreshListener {
    fun onSuccess(token: String)
    fun onError(error: Pair<Int?, String?> = Pair(null, null))
}
