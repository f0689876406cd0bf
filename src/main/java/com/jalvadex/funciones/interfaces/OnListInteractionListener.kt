/*
 * List callbacks for end reached, item binding and refresh, each carrying a tag string.
 */
package com.jalvadex.funciones.interfaces

import android.os.Parcelable
import android.view.View

interface OnListInteractionListener {
    fun onEndReached(tag: String)
    fun onViewBinded(tag: String, view: View, item: Parcelable, position: Int)
    fun onRefresh(tag: String)
}
