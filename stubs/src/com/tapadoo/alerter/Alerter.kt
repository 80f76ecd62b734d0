// Stand-in for Tapadoo's Alerter, which no registry here serves: a banner with an icon and a
// title at the top of the activity's window.
package com.tapadoo.alerter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

class Alert(context: Context) : LinearLayout(context) {
    val icon = ImageView(context)
    val title = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(32, 32, 32, 32)
        title.setTextColor(Color.WHITE)
        title.setPadding(32, 0, 0, 0)
        addView(icon)
        addView(title)
    }

    internal fun remove() {
        (parent as? ViewGroup)?.removeView(this)
    }
}

class Alerter private constructor(private val activity: Activity) {

    private val alert = Alert(activity)
    private var duration = 3000L

    fun setTitle(title: String) = apply { alert.title.text = title }

    fun setBackgroundColorRes(colorRes: Int) = apply { alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes)) }

    fun setIcon(iconRes: Int) = apply { alert.icon.setImageResource(iconRes) }

    fun setDuration(duration: Long) = apply { this.duration = duration }

    fun show(): Alert {
        hide()
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        (activity.window.decorView as ViewGroup).addView(alert, layoutParams)
        current = WeakReference(alert)
        // The banner is added and later removed at once, with no enter or exit animation, unlike
        // the Alerter library, whose alerts slide in and out.
        alert.postDelayed({ alert.remove() }, duration)
        return alert
    }

    companion object {
        private var current: WeakReference<Alert>? = null

        fun create(activity: Activity) = Alerter(activity)

        fun hide() {
            current?.get()?.remove()
            current = null
        }
    }
}
