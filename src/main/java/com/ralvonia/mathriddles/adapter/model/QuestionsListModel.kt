/*
 * Adapter item for one question, holding question, hint and answer paths, answer text and
 * position, and identified by the hash of its id.
 */
package com.ralvonia.mathriddles.adapter.model

import com.renbelor.oneadapter.external.interfaces.Diffable

data class QuestionsListModel(
    val id: Int,
    val questionPath: String,
    val hintPath: String,
    val answerPath: String,
    val answerText: String,
    val index: Int,
    val questionId: Int
) : Diffable
{
    override fun getUniqueIdentifier(): Long {
        return id.hashCode().toLong()
    }

    override fun areContentTheSame(other: Any): Boolean
    {
        // All seven properties are compared, so any differing path, text or index marks the item
        // as changed.
        return (other is QuestionsListModel && id == other.id && questionPath == other.questionPath && hintPath == other.hintPath && answerPath == other.answerPath && questionId == other.questionId && index == other.index && answerText == other.answerText)
    }
}
