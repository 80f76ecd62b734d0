package com.renbelor.oneadapter.external.event_hooks

import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.internal.holders.ViewBinder

/**
 * Called with the tapped row's item and views.
 */
abstract class ClickEventHook<M> {
    abstract fun onClick(item: Item<M>, viewBinder: ViewBinder)
}
