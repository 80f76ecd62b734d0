/*
 * Gives typed lookups of views inside one row's root view.
 */
package com.renbelor.oneadapter.internal.holders

import android.view.View

class ViewBinder(val rootView: View) {
    fun <V : View> findViewById(id: Int): V = rootView.findViewById(id)
}
