/*
 * Builds and shows the app's AlertDialog: the chained setters only store values, and build()
 * applies them, shows the dialog at once and then recolours its right button.
 */
package com.ralvonia.mathriddles.helper

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.ralvonia.mathriddles.R

/**
 * The app's dialog: a title, a message and a right button in the given colour, with a left
 * button that only closes it when isTwoButton is set.
 */
object AlertPattern {

    class Builder(private val context: Context) {
        private var headerTitle = ""
        private var alertMessage = ""
        private var isTwoButton = false
        /**
         * Used when colorId is never called; it must be a colour resource id, because build()
         * passes it to ContextCompat.getColor.
         */
        private var colorId = R.color.colorAccent
        private var rightButtonText = ""
        /**
         * The default does nothing, so the right button then only dismisses the dialog.
         */
        private var rightButtonAction: () -> Unit = {}

        fun headerTitle(headerTitle: String) = apply { this.headerTitle = headerTitle }

        fun alertMessage(alertMessage: String) = apply { this.alertMessage = alertMessage }

        fun isTwoButton(isTwoButton: Boolean) = apply { this.isTwoButton = isTwoButton }

        fun colorId(colorId: Int) = apply { this.colorId = colorId }

        fun rightButtonText(rightButtonText: String) = apply { this.rightButtonText = rightButtonText }

        fun rightButtonAction(rightButtonAction: () -> Unit) = apply { this.rightButtonAction = rightButtonAction }

        fun build(): AlertDialog {
            val builder = AlertDialog.Builder(context)
                .setTitle(headerTitle)
                .setMessage(alertMessage)
                .setPositiveButton(rightButtonText) { _, _ -> rightButtonAction() }
            // A null listener makes cancel just dismiss; without isTwoButton no negative button is
            // set, and tests expect it to stay GONE.
            if (isTwoButton) builder.setNegativeButton(android.R.string.cancel, null)
            // show() must come before getButton, which returns null until the dialog has been
            // created, so build() both shows and returns the dialog.
            val dialog = builder.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, colorId))
            return dialog
        }
    }
}
