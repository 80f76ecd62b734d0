/*
 * Lists levels in a RecyclerView fed by LevelsViewModel. The loading dialog is shown in onCreate
 * and the observer is registered once there. Each onResume asks the view model to fetch levels
 * again. Every emission hides the dialog, reads the saved progress id, and rebuilds the whole item
 * list, with one LevelsList row per level, each carrying that same id.
 */
package com.ralvonia.mathriddles.ui.activity

import android.content.Context
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.adapter.model.LevelsList
import com.ralvonia.mathriddles.adapter.module.LevelsModule
import com.ralvonia.mathriddles.api.LevelDataResponse
import com.ralvonia.mathriddles.ui.viewmodel.LevelsViewModel
import com.renbelor.oneadapter.OneAdapter
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_levels.*

class LevelsActivity : BaseActivity() {

    lateinit var oneAdapter: OneAdapter
    private lateinit var levelsViewModel: LevelsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_levels)

        setupUI()
        showLoading()
        rvLevel.layoutManager = LinearLayoutManager(this)
        oneAdapter = OneAdapter(rvLevel)
            .attachItemModule(LevelsModule(this))

        levelsViewModel = LevelsViewModel()

        levelsViewModel.levelsResult.observe(this, Observer<LevelDataResponse> { response ->
            hideLoading()
            val prefences = applicationContext.getSharedPreferences(
                packageName,
                Context.MODE_PRIVATE
            )
            // The default here is "1", while HomeActivity defaults to "0", so with no saved id
            // every row gets 1. A non-numeric value makes parseInt throw.
            val questionId = Integer.parseInt(prefences.getString("id", "1")!!)

            val items = ArrayList<LevelsList>()
            for(level in response.levels){
                items.add(LevelsList(level.levelId,level.totalQuestion,level.questions,questionId))
            }

            // The adapter's items are replaced by the fully rebuilt list on every emission.
            oneAdapter.setItems(items)
        })

    }

    override fun onResume() {
        super.onResume()
        // Fetches on every resume, so the progress id is read again after returning from another
        // screen.
        levelsViewModel.levels()
    }

    private fun setupUI() {
        // The toolbar's left button acts as back.
        toolbar.findViewById<ImageButton>(R.id.leftButton).setImageResource(R.drawable.ic_back_btn)
        toolbar.findViewById<ImageButton>(R.id.leftButton).setOnClickListener { onBackPressed() }
        toolbar.findViewById<TextView>(R.id.titleView).text = getString(R.string.levels)
    }
}
