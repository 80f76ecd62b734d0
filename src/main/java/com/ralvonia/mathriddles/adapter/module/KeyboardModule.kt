/*
 * Builds a stateless item module that inflates rv_keyboard and shows each KeyboardModel's text in
 * tvNumber. It attaches no click handling of its own, so key presses must be wired up by the
 * caller through addEventHook, as LevelsModule does for chips.
 */
package com.ralvonia.mathriddles.adapter.module

import android.widget.TextView
import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.adapter.model.KeyboardModel
import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.external.modules.ItemModule
import com.renbelor.oneadapter.external.modules.ItemModuleConfig
import com.renbelor.oneadapter.internal.holders.ViewBinder

fun KeyboardModule() = object : ItemModule<KeyboardModel>() {

    override fun provideModuleConfig() = object : ItemModuleConfig() {
        override fun withLayoutResource() = R.layout.rv_keyboard
    }

    override fun onBind(item: Item<KeyboardModel>, viewBinder: ViewBinder) {
        val tvNumber: TextView = viewBinder.findViewById(R.id.tvNumber)

        tvNumber.text = item.model.text
    }
}
