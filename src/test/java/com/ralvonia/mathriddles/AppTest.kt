/*
 * Base of the app's Robolectric tests: it starts ContentServer before each test and offers helpers
 * to open activities, read the next started activity and the latest dialog, and find views by id
 * or type. waitUntil is the one way to wait, so any check that depends on network replies or
 * posted work must poll through it. The top-level tree and all functions walk a view hierarchy
 * depth-first, starting with the view itself.
 */
package com.ralvonia.mathriddles

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the app under Robolectric with the content stand-in serving. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: MathRiddlesApp get() = RuntimeEnvironment.getApplication() as MathRiddlesApp
    /**
     * The app's private preferences file, named after its package, where tests set and read the
     * stored progress.
     */
    val prefs get() = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)!!
    /**
     * Robolectric's shadow of ConnectivityManager, used to clear the active network or to call the
     * registered network callbacks.
     */
    val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))!!

    @Before
    fun startContent() = ContentServer.start()

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun waitUntil(condition: () -> Boolean) {
        // After 20 seconds of wall time, check throws IllegalStateException with "timed out".
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The sleep lets background threads progress, and idleFor then runs main-looper tasks
            // due within the next 20 ms, such as posted bitmap updates.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Each call removes one intent from Robolectric's queue, oldest first, so two calls give two
     * successive starts, and null once the queue is empty.
     */
    fun nextActivity(): Intent? = shadowOf(app).nextStartedActivity

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /**
     * A loading indicator counts only if the latest dialog is showing and a ProgressBar exists
     * somewhere inside it.
     */
    fun loadingShown() = latestDialog()?.let { it.isShowing && it.window!!.decorView.all<ProgressBar>().isNotEmpty() } == true

    /**
     * Null unless a bitmap is shown; tests tell the served images apart by their widths.
     */
    fun ImageView.loadedWidth() = (drawable as? BitmapDrawable)?.bitmap?.width

    val Activity.root: View get() = window.decorView

    fun View.click(id: Int) = findViewById<View>(id).performClick()

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun assertNoConnectionDialog() {
        val dialog = latestDialog() as AlertDialog
        val window = dialog.window!!.decorView
        assertEquals("No connection", window.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(app.getString(R.string.check_your_internet), window.text(android.R.id.message))
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("OK", ok.text.toString())
        assertEquals(app.getColor(R.color.red), ok.currentTextColor)
        // A one-button dialog never gets a negative button, so it must be GONE.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    }
}

/**
 * The list puts each view before its descendants, so all<V>() also returns the root when it has
 * type V.
 */
fun View.tree(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList()

inline fun <reified V : View> View.all() = tree().filterIsInstance<V>()
