/*
 * Top-level levels.json payload decoded by Gson: level count and level list.
 */
package com.ralvonia.mathriddles.api

data class LevelDataResponse(
    val totalLevels: Int,
    val levels: List<LevelsListResponse>
)
