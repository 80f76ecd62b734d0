/*
 * Builds the item module for one level row: a "Level N" header above a nested grid of question
 * chips. Each bind creates a new OneAdapter for the row's RecyclerView. It maps the level's
 * questions to QuestionsListModel items that carry a running index and the level model's
 * questionId. Those items are rendered by ChipsModule, and a click hook opens QuestionActivity for
 * unlocked chips.
 */
package com.ralvonia.mathriddles.adapter.module

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.adapter.model.LevelsList
import com.ralvonia.mathriddles.adapter.model.QuestionsListModel
import com.ralvonia.mathriddles.ui.activity.QuestionActivity
import com.renbelor.oneadapter.OneAdapter
import com.renbelor.oneadapter.external.event_hooks.ClickEventHook
import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.external.modules.ItemModule
import com.renbelor.oneadapter.external.modules.ItemModuleConfig
import com.renbelor.oneadapter.internal.holders.ViewBinder

fun LevelsModule(context: Context) = object : ItemModule<LevelsList>() {
    // Shared by every row this module binds and replaced on each onBind, so it refers only to the
    // adapter of the row bound most recently.
    lateinit var adapter: OneAdapter
    override fun provideModuleConfig() = object : ItemModuleConfig() {
        override fun withLayoutResource() = R.layout.rv_header
    }

    override fun onBind(item: Item<LevelsList>, viewBinder: ViewBinder) {
        val tvLevel: TextView = viewBinder.findViewById(R.id.tvLevel)
        val rvChip: RecyclerView = viewBinder.findViewById(R.id.rvChip)

        // Five chips per grid row; the layout manager is set again on every bind, including
        // recycled views.
        rvChip.layoutManager = GridLayoutManager(viewBinder.rootView.context, 5)
        tvLevel.text = "Level ${item.model.levelId}"

        // A new adapter is attached on every bind, so a recycled row never keeps chips from the
        // level it showed before.
        adapter = OneAdapter(rvChip).attachItemModule(
            ChipsModule(context)
                .addEventHook(levelItemClickEvent())
        )
        // The index restarts at 0 for each level, so three questions are numbered 0, 1 and 2
        // whatever their ids.
        var index = 0
        val levelChipsList = item.model.questions.map { question ->
            QuestionsListModel(
                question.id,
                question.questionPath,
                question.hintPath,
                question.answerPath,
                question.answerText,
                index++,
                item.model.questionId
            )
        }

        adapter.setItems(levelChipsList)

    }

    private fun levelItemClickEvent() = object : ClickEventHook<QuestionsListModel>() {
        override fun onClick(item: Item<QuestionsListModel>, viewBinder: ViewBinder) {
            // The check is true exactly when id is at most questionId. With questionId 3, chip 3
            // opens (2 < 3) but chip 4 does not (3 < 3 fails). So only green and hint-coloured
            // chips respond to clicks.
            if (item.model.id-1 < item.model.questionId) { // question must be unlocked
                val context = viewBinder.rootView.context
                val intent = Intent(context, QuestionActivity::class.java)
                // The activity receives id minus one, so chip 1 sends 0.
                intent.putExtra("id", (item.model.id-1))
                context.startActivity(intent)
            }


        }
    }

}
