/*
 * Robolectric tests of the question screen. They cover keypad typing and clearing, right and wrong
 * answers, moving on with progress saved, leaving after the final question, and opening the hint
 * screen. open(id) starts QuestionActivity with the id extra, and shows(id) waits for that
 * question's image, told apart by its width, before checking the title. type presses one keypad
 * key per digit by matching the key's label.
 */
package com.ralvonia.mathriddles

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.mathriddles.ui.activity.QuestionActivity
import com.ralvonia.mathriddles.ui.activity.SolutionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class QuestionTest : AppTest() {

    private lateinit var question: QuestionActivity

    /** Opens question [id] and waits until its title and image (q<id + 1>.png, 40 + n wide) show. */
    private fun open(id: Int) {
        question = open(QuestionActivity::class.java, Intent(app, QuestionActivity::class.java).putExtra("id", id))
        shows(id)
    }

    private fun shows(id: Int) {
        // Id n gives a width of 41 + n, so id 9 gives 50, and the image of the previous question
        // cannot satisfy the wait.
        waitUntil { question.findViewById<ImageView>(R.id.ivQuestion).loadedWidth() == 41 + id }
        // Level is id / 10 + 1 and the number is id + 1, so id 9 shows "Level 1 / 10" and id 10
        // shows "Level 2 / 11".
        assertEquals("Level ${id / 10 + 1} / ${id + 1}", question.root.text(R.id.titleView))
    }

    private fun type(answer: String) = answer.forEach { digit ->
        val keys = question.findViewById<RecyclerView>(R.id.rvNumber)
        (0 until keys.childCount).map { keys.getChildAt(it) }.single { it.text(R.id.tvNumber) == "$digit" }.performClick()
    }

    private fun visibility(id: Int) = question.findViewById<View>(id).visibility

    @Test
    fun keypadAnswersTheQuestion() {
        open(0)
        assertEquals(10, question.findViewById<RecyclerView>(R.id.rvNumber).childCount)
        type("1290")
        assertEquals("1290", question.root.text(R.id.etAnswer))
        question.root.click(R.id.ivClose)
        assertEquals("", question.root.text(R.id.etAnswer))
        type("3")
        // The test expects "3" to be accepted as the answer to question 0.
        question.root.click(R.id.enterContainer)
        assertEquals(View.VISIBLE, visibility(R.id.correctContainer))
        question.root.click(R.id.leftButton)
        assertTrue(question.isFinishing)
    }

    @Test
    fun wrongAnswerShowsTheErrorAndClearsTheField() {
        open(0)
        type("4")
        question.root.click(R.id.enterContainer)
        assertEquals(View.VISIBLE, visibility(R.id.tvError))
        assertEquals(View.GONE, visibility(R.id.correctContainer))
        assertEquals("", question.root.text(R.id.etAnswer))
    }

    @Test
    fun nextStoresTheProgressAndShowsTheNextQuestion() {
        open(9)
        type("4")
        question.root.click(R.id.enterContainer)
        // A wrong answer is followed by an accepted one, so next must reset both the error and the
        // answer field.
        type("30")
        question.root.click(R.id.enterContainer)
        question.root.click(R.id.nextContainer)
        assertEquals(View.GONE, visibility(R.id.correctContainer))
        assertEquals(View.INVISIBLE, visibility(R.id.tvError))
        assertEquals("", question.root.text(R.id.etAnswer))
        // After answering id 9, id 10 is shown and "11" is stored, which is the next id plus one,
        // the same offset that turns "5" into id 4 on Play.
        assertEquals("11", prefs.getString("id", null))
        assertEquals("0", prefs.getString("level-id", null))
        shows(10)
    }

    @Test
    fun nextAfterTheFinalQuestionGoesBack() {
        open(19)
        type("60")
        question.root.click(R.id.enterContainer)
        question.root.click(R.id.nextContainer)
        waitUntil { question.isFinishing }
        // After the last question, id 19, the stored value is "21", and the screen closes instead
        // of loading another question.
        assertEquals("21", prefs.getString("id", null))
    }

    @Test
    fun hintOpensTheSolutionScreen() {
        open(4)
        question.root.click(R.id.hintContainer)
        val solution = nextActivity()!!
        assertEquals(SolutionActivity::class.java.name, solution.component!!.className)
        // Hint and answer files are numbered id + 1, so id 4 gives h5 and a5.
        assertEquals("/images/h5.png", solution.getStringExtra("hint-path"))
        assertEquals("/images/a5.png", solution.getStringExtra("answer-path"))
    }
}
