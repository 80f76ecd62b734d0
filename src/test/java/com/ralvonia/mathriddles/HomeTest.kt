/*
 * Robolectric tests of the home screen. They cover launching through the manifest, the Play,
 * Levels, Restart and privacy actions, the no-connection dialog and banner, and MainActivity's
 * layout. Each test clicks by view id, then checks the intents Robolectric recorded, the latest
 * dialog or the stored preferences. Lost connectivity is faked either by clearing the active
 * network info or by calling the registered network callbacks by hand.
 */
package com.ralvonia.mathriddles

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvonia.mathriddles.ui.activity.HomeActivity
import com.ralvonia.mathriddles.ui.activity.LevelsActivity
import com.ralvonia.mathriddles.ui.activity.QuestionActivity
import com.tapadoo.alerter.Alert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowNetwork

class HomeTest : AppTest() {

    @Test
    fun launcherOpensHomeThroughTheApplication() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // After launch, the shared appContext's resources must already use the application's
        // default language.
        assertEquals(app.getDefaultLanguage(), MathRiddlesApp.appContext.resources.configuration.locales[0])
        val words = home.root.all<TextView>().filter { it.isShown }.map { it.text.toString() }
        assertTrue(words.containsAll(listOf("Play", "Levels", "Restart", "Privacy policy")))
    }

    @Test
    fun playOpensLevelsWithTheQuestionAfterTheStoredProgress() {
        val home = open(HomeActivity::class.java)
        // Each pair gives the stored progress and the expected question id: with nothing stored
        // the id is 0, and a stored "5" gives 4, one less.
        for ((stored, id) in listOf(null to 0, "5" to 4)) {
            stored?.let { prefs.edit().putString("id", it).commit() }
            home.root.click(R.id.playContainer)
            assertTrue(loadingShown())
            // Play starts two activities, the question and then the levels screen, and
            // nextActivity returns them in that order.
            val question = nextActivity()!!
            assertEquals(QuestionActivity::class.java.name, question.component!!.className)
            assertEquals(id, question.getIntExtra("id", -1))
            assertEquals(LevelsActivity::class.java.name, nextActivity()!!.component!!.className)
        }
    }

    @Test
    fun levelsAndPrivacyOpenTheirScreens() {
        val home = open(HomeActivity::class.java)
        home.root.click(R.id.levelContainer)
        assertEquals(LevelsActivity::class.java.name, nextActivity()!!.component!!.className)
        home.root.click(R.id.tvPrivacy)
        val privacy = nextActivity()!!
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(Uri.parse("https://puzzles.example/privacy-policy.html"), privacy.data)
    }

    @Test
    fun offlinePlayAndLevelsShowTheNoConnectionDialog() {
        val home = open(HomeActivity::class.java)
        // With no active network, isNetworkConnected is false, and both buttons must stop at the
        // dialog without starting an activity.
        connectivity.setActiveNetworkInfo(null)
        for (button in listOf(R.id.playContainer, R.id.levelContainer)) {
            home.root.click(button)
            assertNoConnectionDialog()
            assertNull(nextActivity())
        }
    }

    @Test
    fun restartClearsTheStoredProgress() {
        prefs.edit().putString("id", "7").commit()
        open(HomeActivity::class.java).root.click(R.id.restartContainer)
        val dialog = latestDialog() as AlertDialog
        assertEquals("Restart", dialog.window!!.decorView.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The test polls rather than asserting once, so the removal still passes if it is done
        // later on the looper or on another thread.
        waitUntil { !prefs.contains("id") }
    }

    @Test
    fun lostNetworkShowsTheBannerAndRegainedHidesIt() {
        val home = open(HomeActivity::class.java)
        // A loading dialog is shown first, so the test can check that losing the network dismisses
        // it.
        home.showLoading()
        val network = ShadowNetwork.newInstance(1)
        // Every callback registered with the connectivity manager, including Merlin's, gets onLost
        // here and later onAvailable for the same network.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        waitUntil { home.root.all<Alert>().isNotEmpty() }
        assertFalse(loadingShown())
        val banner = home.root.all<Alert>().single()
        assertEquals("No connection", banner.title.text.toString())
        // The banner background must be a plain ColorDrawable in the red colour resource.
        assertEquals(app.getColor(R.color.red), (banner.background as android.graphics.drawable.ColorDrawable).color)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        waitUntil { home.root.all<Alert>().isEmpty() }
    }

    @Test
    fun mainActivityShowsItsLayout() {
        val main = open(MainActivity::class.java)
        // The content view must hold exactly one TextView, or single() throws.
        assertEquals("Math Riddles", main.findViewById<View>(android.R.id.content).all<TextView>().single().text)
    }
}
