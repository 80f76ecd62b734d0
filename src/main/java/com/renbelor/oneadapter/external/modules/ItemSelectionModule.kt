/*
 * Base class for item-selection behaviour, configured with ItemSelectionModuleConfig. It holds the
 * selection actions and three hooks, which do nothing unless a subclass overrides them, for
 * selection start, count changes and end.
 */
package com.renbelor.oneadapter.external.modules

import com.renbelor.oneadapter.external.interfaces.BehaviourModuleConfigurable
import com.renbelor.oneadapter.internal.selection.ItemSelectionActions

abstract class ItemSelectionModule : BehaviourModuleConfigurable<ItemSelectionModuleConfig> {

    var actions: ItemSelectionActions? = null

    open fun onSelectionStarted() {
        // do nothing
    }

    open fun onSelectionUpdated(selectedCount: Int) {
        // do nothing
    }

    open fun onSelectionEnded() {
        // do nothing
    }
}
