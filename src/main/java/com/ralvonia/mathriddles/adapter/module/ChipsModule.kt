/*
 * Builds the item module that draws one numbered chip per question in a level grid and tints it by
 * comparing the model's id with its questionId. LevelsModule creates it and adds a click hook; the
 * Context passed in is used here only to look up the tint colours.
 */
package com.ralvonia.mathriddles.adapter.module

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.adapter.model.QuestionsListModel
import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.external.modules.ItemModule
import com.renbelor.oneadapter.external.modules.ItemModuleConfig
import com.renbelor.oneadapter.internal.holders.ViewBinder

fun ChipsModule(context: Context) = object : ItemModule<QuestionsListModel>() {

    override fun provideModuleConfig() = object : ItemModuleConfig() {
        override fun withLayoutResource() = R.layout.rv_chip
    }

    override fun onBind(item: Item<QuestionsListModel>, viewBinder: ViewBinder) {
        val tvNumber: TextView = viewBinder.findViewById(R.id.tvNumber)
        val cvNumber: ConstraintLayout = viewBinder.findViewById(R.id.cvNumber)

        // The chip label is the model's id, not its position in the list.
        tvNumber.text = item.model.id.toString()

        // Example with questionId 3: ids 1 and 2 get light_green, id 3 gets hint_background, and
        // ids 4 and up get chip_background.
        if (item.model.id < item.model.questionId ) {
            cvNumber.backgroundTintList = ContextCompat.getColorStateList(context, R.color.light_green)
        } else if (item.model.id == item.model.questionId) {
            cvNumber.backgroundTintList = ContextCompat.getColorStateList(context, R.color.hint_background)
        } else {
            cvNumber.backgroundTintList = ContextCompat.getColorStateList(context, R.color.chip_background)
        }

    }
}
