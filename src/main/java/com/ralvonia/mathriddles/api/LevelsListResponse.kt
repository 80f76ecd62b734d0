/*
 * One level from the response: id, question count and questions.
 */
package com.ralvonia.mathriddles.api

data class LevelsListResponse(
    val levelId: Int,
    val totalQuestion: Int,
    val questions: List<QuestionsListResponse>
)
