/*
 * Adapter item for one level with its questions, identified by levelId and unchanged only when all
 * four fields match.
 */
package com.ralvonia.mathriddles.adapter.model

import com.ralvonia.mathriddles.api.QuestionsListResponse
import com.renbelor.oneadapter.external.interfaces.Diffable

data class LevelsList(
    val levelId: Int,
    val totalQuestion: Int,
    val questions: List<QuestionsListResponse>,
    val questionId: Int
) : Diffable
{
    override fun getUniqueIdentifier(): Long {
        return levelId.hashCode().toLong()
    }

    override fun areContentTheSame(other: Any): Boolean
    {
        // Because questions uses List equality, element order and each response's equals affect
        // the result.
        return (other is LevelsList && levelId == other.levelId && totalQuestion == other.totalQuestion && questionId == other.questionId && questions == other.questions)
    }
}
