/*
 * Shows one riddle at a time from a single index taken from the launching intent. It asks the view
 * model for level data, and its observer splits that index into a level and a question, then shows
 * that question's image and keeps its answer text, hint path and solution path. Answers come only
 * from a ten-key number grid whose taps add digits to the answer field, because the soft keyboard
 * is kept hidden. The click handler checks the answer, opens the solution screen with the stored
 * paths, or moves to the next question, saves progress and requests the level data again.
 */
package com.ralvonia.mathriddles.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.adapter.model.KeyboardModel
import com.ralvonia.mathriddles.adapter.module.KeyboardModule
import com.ralvonia.mathriddles.api.LevelDataResponse
import com.ralvonia.mathriddles.helper.anim
import com.ralvonia.mathriddles.helper.load
import com.ralvonia.mathriddles.ui.viewmodel.LevelsViewModel
import com.google.android.material.card.MaterialCardView
import com.renbelor.oneadapter.OneAdapter
import com.renbelor.oneadapter.external.event_hooks.ClickEventHook
import com.renbelor.oneadapter.external.interfaces.Item
import com.renbelor.oneadapter.internal.holders.ViewBinder

class QuestionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until the observer runs, so an Enter tap before the data arrives never matches,
     * since a string never equals null.
     */
    var answerText: String? = null
    var answerPath: String? = null
    var hintPath: String? = null
    lateinit var oneAdapter: OneAdapter
    private lateinit var levelsViewModel: LevelsViewModel
    lateinit var editor: SharedPreferences.Editor
    lateinit var prefences: SharedPreferences
    /**
     * Global index across all levels, read from the "id" intent extra in setupUI and raised by one
     * on each Next tap.
     */
    var questionId = 0
    var levelId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        showLoading()

        val rvNumbers = findViewById<RecyclerView>(R.id.rvNumber)
        rvNumbers.layoutManager = GridLayoutManager(this, 5)
        levelsViewModel = ViewModelProvider(this).get(LevelsViewModel::class.java)
        // Progress is stored in a private preferences file named after the package.
        prefences = applicationContext.getSharedPreferences(packageName, Context.MODE_PRIVATE)
        editor = prefences.edit()
        setupUI()
        // Runs on every emission, including the one that follows each levels() call from the Next
        // button.
        levelsViewModel.levelsResult.observe(this, object : Observer<LevelDataResponse?> {
            override fun onChanged(response: LevelDataResponse?) {
                // ten questions per level
                val levelIndex = questionId / 10
                // With ten questions per level, questionId 23 gives levelIndex 2 and questionIndex
                // 3, so the title reads "Level 3 / 24".
                val questionIndex = questionId % 10
                val toolBar = findViewById<View>(R.id.toolbar)
                val title = toolBar.findViewById<TextView>(R.id.titleView)
                title.text = "Level " + (levelIndex + 1) + " / " + (questionId + 1)
                val ivQuestion = findViewById<ImageView>(R.id.ivQuestion)
                // Past the final question there is none to show, so the screen goes back.
                if (response!!.levels.getOrNull(levelIndex)?.questions?.getOrNull(questionIndex) == null) {
                    hideLoading()
                    finish()
                    return
                }
                // The relative question path from the response is appended to the fixed content
                // host.
                ivQuestion.load("https://app-content.example" + response.levels[levelIndex].questions[questionIndex].questionPath)
                answerText = response.levels[levelIndex].questions.get(questionIndex).answerText
                hintPath = response.levels[levelIndex].questions[questionIndex].hintPath
                answerPath = response.levels[levelIndex].questions[questionIndex].answerPath
                hideLoading()
            }
        })
        // Starts the fetch whose result reaches the observer above.
        levelsViewModel.levels()

        //setup adater
        oneAdapter = OneAdapter(rvNumbers)
                .attachItemModule(KeyboardModule().addEventHook(itemClickEvent()))

        //sending data
        val keys = ArrayList<KeyboardModel>()
        // The grid has five columns, so these ten keys form two rows: 1 to 5, then 6 to 9 and 0.
        keys.add(KeyboardModel("1", "1"))
        keys.add(KeyboardModel("2", "2"))
        keys.add(KeyboardModel("3", "3"))
        keys.add(KeyboardModel("4", "4"))
        keys.add(KeyboardModel("5", "5"))
        keys.add(KeyboardModel("6", "6"))
        keys.add(KeyboardModel("7", "7"))
        keys.add(KeyboardModel("8", "8"))
        keys.add(KeyboardModel("9", "9"))
        keys.add(KeyboardModel("0", "0"))
        oneAdapter.setItems(keys)
    }

    //setup adapter
    private fun itemClickEvent(): ClickEventHook<KeyboardModel> {
        return object : ClickEventHook<KeyboardModel>() {
            override fun onClick(item: Item<KeyboardModel>, viewBinder: ViewBinder) {
                // Rebuilds the text from the current contents plus the tapped key, so tapping "4"
                // and then "2" leaves "42".
                val s = findViewById<EditText>(R.id.etAnswer).text.toString()
                findViewById<EditText>(R.id.etAnswer).setText(s + item.model.text)
            }

        }
    }


    private fun setupUI() {
        //get data from intent
        questionId = intent.getIntExtra("id", 0)

        //set back button icon
        val toolBar = findViewById<View>(R.id.toolbar)
        val btnBack = toolBar.findViewById<ImageButton>(R.id.leftButton)
        btnBack.setImageResource(R.drawable.ic_back_btn)

        //button click listeners
        findViewById<MaterialCardView>(R.id.enterContainer).setOnClickListener(this)
        findViewById<CardView>(R.id.nextContainer).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ivClose).setOnClickListener(this)
        findViewById<MaterialCardView>(R.id.hintContainer).setOnClickListener(this)
        findViewById<ImageButton>(R.id.leftButton).setOnClickListener(this)
        // keep the soft keyboard hidden, input comes from the number grid
        findViewById<EditText>(R.id.etAnswer).setOnTouchListener { v, event ->
            v?.onTouchEvent(event)
            // The touch still goes to the field first, so focus and cursor handling keep working.
            // The keyboard is then hidden, and returning true consumes the event.
            val imm = v?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftButton -> {
                onBackPressed()
            }
            R.id.ivClose -> {
                findViewById<EditText>(R.id.etAnswer).setText("")
            }
            // Exact string match with no trimming. A wrong entry shows the error label and clears
            // the field, and the label stays visible until Next is tapped.
            R.id.enterContainer -> if (findViewById<EditText>(R.id.etAnswer).text.toString() == answerText) {
                findViewById<View>(R.id.correctContainer).anim()
                findViewById<View>(R.id.correctContainer).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
                findViewById<EditText>(R.id.etAnswer).setText("")
            }
            R.id.hintContainer -> {
                // The extras are still null if the observer has not yet delivered a question.
                val intent = Intent(this, SolutionActivity::class.java)
                intent.putExtra("hint-path", hintPath)
                intent.putExtra("answer-path", answerPath)
                startActivity(intent)
            }
            R.id.nextContainer -> {
                // Hides the correct-answer panel, the error label and the typed answer before
                // moving the index on.
                levelsViewModel.levels()
                findViewById<View>(R.id.correctContainer).anim()
                findViewById<View>(R.id.correctContainer).visibility = View.GONE
                findViewById<TextView>(R.id.tvError).visibility = View.INVISIBLE
                findViewById<EditText>(R.id.etAnswer).setText("")
                questionId++
                editor.putString("level-id", levelId.toString())
                // Saves the question after the new current one as a string: moving from 4 to 5
                // stores "6". commit writes the change synchronously.
                editor.putString("id", (questionId + 1).toString())
                editor.commit()
            }
        }
    }
}
