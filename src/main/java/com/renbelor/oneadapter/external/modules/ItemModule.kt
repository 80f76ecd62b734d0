package com.renbelor.oneadapter.external.modules

import com.renbelor.oneadapter.external.event_hooks.ClickEventHook
import com.renbelor.oneadapter.external.interfaces.Diffable
import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.internal.holders.ViewBinder
import java.lang.reflect.ParameterizedType

/**
 * Shows the items of model type M, read from the module's own declaration
 * (object : ItemModule<M>()), in the layout its config names.
 */
abstract class ItemModule<M : Diffable> {

    internal val eventHooks = mutableListOf<ClickEventHook<M>>()

    internal val modelClass by lazy {
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }

    abstract fun provideModuleConfig(): ItemModuleConfig

    abstract fun onBind(item: Item<M>, viewBinder: ViewBinder)

    fun addEventHook(eventHook: ClickEventHook<M>): ItemModule<M> {
        eventHooks.add(eventHook)
        return this
    }
}
