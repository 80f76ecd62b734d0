/*
 * One question: id, path strings for question, hint, answer, answer text.
 */
package com.ralvonia.mathriddles.api

data class QuestionsListResponse(
    val id: Int,
    val questionPath: String,
    val hintPath: String,
    val answerPath: String,
    val answerText: String
)
