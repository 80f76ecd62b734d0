/*
 * Shows a list of Diffable models in a RecyclerView through registered modules. attachItemModule
 * must be called for each model class before setItems, because a row's view type is the index of
 * the first module whose model class accepts the item. setItems diffs the old and new lists and
 * dispatches only the changes. Binding wraps the model in an Item and the row in a ViewBinder for
 * the module, and a tap passes the same pair to that module's click hooks.
 */
package com.renbelor.oneadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renbelor.oneadapter.external.interfaces.Diffable
import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.external.modules.ItemModule
import com.renbelor.oneadapter.internal.holders.ViewBinder

/**
 * Becomes the adapter of the given RecyclerView. Each item is shown by the attached module whose
 * model type it has.
 */
class OneAdapter(recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A module's index in this list is its view type, and modules are only ever appended, so types
     * already handed out stay valid.
     */
    private val itemModules = mutableListOf<ItemModule<Diffable>>()
    private var items: List<Diffable> = emptyList()

    init {
        recyclerView.adapter = this
    }

    fun attachItemModule(itemModule: ItemModule<out Diffable>): OneAdapter {
        // The unchecked cast holds in practice, since a module is only given items that its
        // modelClass accepted in getItemViewType.
        @Suppress("UNCHECKED_CAST")
        itemModules.add(itemModule as ItemModule<Diffable>)
        return this
    }

    fun setItems(items: List<Diffable>) {
        val oldItems = this.items
        // A copy is kept, so later changes to the caller's list do not alter what the adapter
        // shows.
        this.items = items.toList()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = items.size

            // Both class and identifier must match, so two model types may reuse the same
            // identifier numbers without being taken for one row.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].javaClass == items[newPosition].javaClass &&
                    oldItems[oldPosition].getUniqueIdentifier() == items[newPosition].getUniqueIdentifier()

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].areContentTheSame(items[newPosition])
        }).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) =
        itemModules.indexOfFirst { it.modelClass.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = itemModules[viewType].provideModuleConfig().withLayoutResource()
        // An anonymous holder is enough, because each bind looks views up again through
        // ViewBinder.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemModule = itemModules[holder.itemViewType]
        val item = Item(items[position])
        val viewBinder = ViewBinder(holder.itemView)
        itemModule.onBind(item, viewBinder)
        // The listener is replaced on every bind, so a recycled row reports its current item, and
        // the hooks list is read at tap time.
        holder.itemView.setOnClickListener { itemModule.eventHooks.forEach { it.onClick(item, viewBinder) } }
    }
}
