/*
 * Adapter item wrapping the levels list, identified by totalLevels, so two models with the same
 * count count as the same item even if their levels differ.
 */
package com.ralvonia.mathriddles.adapter.model

import com.ralvonia.mathriddles.api.LevelsListResponse
import com.renbelor.oneadapter.external.interfaces.Diffable

data class LevelsModel(
    val totalLevels: Int,
    val levels: List<LevelsListResponse>
) : Diffable
{
    override fun getUniqueIdentifier(): Long {
        return totalLevels.hashCode().toLong()
    }

    override fun areContentTheSame(other: Any): Boolean
    {
        return (other is LevelsModel && totalLevels == other.totalLevels && levels == other.levels)
    }
}
