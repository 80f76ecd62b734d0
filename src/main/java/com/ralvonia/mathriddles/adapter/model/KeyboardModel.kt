/*
 * Adapter item for a keyboard key: its identity comes from the hash of its id, and its content
 * counts as unchanged only when both text and id match.
 */
package com.ralvonia.mathriddles.adapter.model

import com.renbelor.oneadapter.external.interfaces.Diffable

data class KeyboardModel(
    val id: String,
    val text: String
) : Diffable
{
    override fun getUniqueIdentifier(): Long {
        return id.hashCode().toLong()
    }

    override fun areContentTheSame(other: Any): Boolean
    {
        return (other is KeyboardModel && text == other.text && id == other.id)
    }
}
