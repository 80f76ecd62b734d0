/*
 * Robolectric tests of the solution screen: a rewarded ad revealing the hint, the solution shown
 * when the ad fails to load, and the offline dialog. The activity is opened lazily on first use,
 * with the paths for question id 4, and shows() waits until the image of the expected width has
 * loaded.
 */
package com.ralvonia.mathriddles

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ralvonia.mathriddles.ui.activity.SolutionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SolutionTest : AppTest() {

    private val solution by lazy {
        open(SolutionActivity::class.java, Intent(app, SolutionActivity::class.java)
            .putExtra("hint-path", "/images/h5.png").putExtra("answer-path", "/images/a5.png"))
    }

    /** Waits for the image of that width (h5.png is 65 wide, a5.png 85) under the title. */
    private fun shows(title: String, width: Int) {
        waitUntil { solution.findViewById<ImageView>(R.id.ivSolution).loadedWidth() == width }
        assertEquals(View.GONE, solution.findViewById<View>(R.id.adContainer).visibility)
        assertEquals(title, solution.root.text(R.id.tvTitle))
    }

    @Test
    fun rewardedAdRevealsTheHint() {
        solution.root.click(R.id.hintContainer)
        assertTrue(loadingShown())
        shows("Hint", 65)
        assertTrue(!loadingShown())
        solution.root.click(R.id.tvClose)
        assertTrue(solution.isFinishing)
    }

    @Test
    fun solutionShowsWhenTheAdFailsToLoad() {
        // RewardedAd's next load fails with error code 3, and the screen must still show the
        // solution image.
        RewardedAd.nextLoadError = 3
        solution.root.click(R.id.solutionContainer)
        shows("Solution", 85)
    }

    @Test
    fun offlineShowsTheNoConnectionDialog() {
        connectivity.setActiveNetworkInfo(null)
        solution.root.click(R.id.hintContainer)
        assertNoConnectionDialog()
        solution.root.click(R.id.tvNoNeed)
        assertTrue(solution.isFinishing)
    }
}
