/*
 * Robolectric tests of the levels screen. They cover each level row with its grid of numbered
 * chips, the chip colours and taps that follow the stored progress, and a failing content request.
 * rows() drives the lifecycle step by step, so the loading dialog can be checked between create
 * and start. It then polls until both level rows from ContentServer are laid out.
 */
package com.ralvonia.mathriddles

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.mathriddles.ui.activity.LevelsActivity
import com.ralvonia.mathriddles.ui.activity.QuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class LevelsTest : AppTest() {

    /**
     * Set by rows(), so each test calls rows() before using it.
     */
    private lateinit var levels: LevelsActivity

    /** Opens the levels screen and waits for both levels to show; returns the rows. */
    private fun rows(): RecyclerView {
        val controller = Robolectric.buildActivity(LevelsActivity::class.java).create()
        // This is checked right after create, before start and resume, so the loading dialog must
        // already be showing at this point.
        assertTrue(loadingShown())
        levels = controller.start().resume().visible().get()
        val rows = levels.findViewById<RecyclerView>(R.id.rvLevel)
        // The levels arrive from a request off the main thread, so the test polls until the two
        // expected rows are laid out.
        waitUntil { rows.childCount == 2 }
        return rows
    }

    /**
     * Each level row holds its own RecyclerView of chips.
     */
    private fun RecyclerView.chips(row: Int) = getChildAt(row).findViewById<RecyclerView>(R.id.rvChip)

    private fun View.tint() = backgroundTintList!!.defaultColor

    @Test
    fun showsEachLevelWithItsChips() {
        val rows = rows()
        assertFalse(loadingShown())
        assertEquals("Levels", levels.root.text(R.id.titleView))
        assertEquals(listOf("Level 1", "Level 2"), (0..1).map { rows.getChildAt(it).text(R.id.tvLevel) })
        val chips = rows.chips(1)
        assertEquals(5, (chips.layoutManager as GridLayoutManager).spanCount)
        // Row 1 shows riddles 11 to 20 in five columns, so level n covers 10(n-1)+1 to 10n.
        assertEquals((11..20).map { "$it" }, (0..9).map { chips.getChildAt(it).text(R.id.tvNumber) })
        // with no stored progress, chip 1 is the current riddle and the rest are locked
        assertEquals(app.getColor(R.color.hint_background), rows.chips(0).getChildAt(0).tint())
        assertEquals(app.getColor(R.color.chip_background), rows.chips(0).getChildAt(1).tint())
        levels.root.click(R.id.leftButton)
        assertTrue(levels.isFinishing)
    }

    @Test
    fun chipsUpToTheStoredProgressOpenTheirQuestion() {
        prefs.edit().putString("id", "3").commit()
        val chips = rows().chips(0)
        // With "3" stored, chip index 2 is current and opens question id 2, index 1 is solved
        // (light green), and index 3 is locked.
        assertEquals(app.getColor(R.color.light_green), chips.getChildAt(1).tint())
        chips.getChildAt(3).performClick()
        assertNull(nextActivity())
        chips.getChildAt(2).performClick()
        val question = nextActivity()!!
        assertEquals(QuestionActivity::class.java.name, question.component!!.className)
        assertEquals(2, question.getIntExtra("id", -1))
    }

    @Test
    fun aFailedRequestIsHandled() {
        val unhandled = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { unhandled += it }
        val content = System.getProperty("content.root")
        // With a folder that does not exist as the root, ContentServer answers 404 for every path.
        System.setProperty("content.root", "missing") // levels.json answers 404
        try {
            open(LevelsActivity::class.java)
            // The wait ends on either an error that reached RxJava's global handler or a log under
            // ResultLevels, and the test passes only in the second case.
            waitUntil { unhandled.isNotEmpty() || ShadowLog.getLogsForTag("ResultLevels").isNotEmpty() }
        } finally {
            // ContentServer reads content.root on every request, so it is restored in finally for
            // the tests that follow in the same JVM.
            System.setProperty("content.root", content)
            RxJavaPlugins.reset()
        }
        assertEquals(listOf<Throwable>(), unhandled)
    }
}
