/*
 * Main menu screen. It reads the saved progress id from the app's private SharedPreferences, sends
 * four tap targets through one onClick, and allows play and level browsing only when the network
 * check passes. Play opens the level list with the question screen stacked on top of it, so going
 * back from a question lands on levels. Restart asks for confirmation in a dialog and then wipes
 * all saved preferences. The id is stored as a string and parsed to an Int, with "0" used when it
 * is absent.
 */
package com.ralvonia.mathriddles.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ralvonia.mathriddles.MathRiddlesApp
import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.helper.AlertPattern
import com.ralvonia.mathriddles.helper.isNetworkConnected
import kotlinx.android.synthetic.main.activity_home.*

class HomeActivity : BaseActivity(), View.OnClickListener {

    lateinit var prefences: SharedPreferences
    var questionId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        prefences = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // parseInt throws NumberFormatException if the stored value is not an integer string.
        questionId = Integer.parseInt(prefences.getString("id", "0")!!)

        levelContainer.setOnClickListener(this)
        playContainer.setOnClickListener(this)
        tvPrivacy.setOnClickListener(this)
        restartContainer.setOnClickListener(this)
    }

    fun noInternetDialog() {
        AlertPattern.Builder(this)
            .headerTitle(MathRiddlesApp.appContext.getString(R.string.no_connection))
            .alertMessage(MathRiddlesApp.appContext.getString(R.string.check_your_internet))
            .isTwoButton(false).colorId(R.color.red)
            .rightButtonText(MathRiddlesApp.appContext.getString(R.string.ok)).build()
    }

    override fun onResume() {
        super.onResume()
        // Removes the spinner that the play button showed before leaving, once this screen is back
        // in front.
        hideLoading()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.playContainer -> {
                if (isNetworkConnected()) {
                    showLoading()
                    // The id is read again here because restart may have cleared preferences since
                    // onCreate.
                    questionId = Integer.parseInt(prefences.getString("id", "0")!!)

                    val levelsIntent = Intent(this, LevelsActivity::class.java)
                    val questionIntent = Intent(this, QuestionActivity::class.java)
                    // The stored id is treated as one ahead of the question to open: a stored 5
                    // opens 4, while 0 (fresh or cleared) opens 0 rather than -1.
                    if (questionId == 0) questionIntent.putExtra(
                        "id",
                        questionId
                    ) else questionIntent.putExtra("id", questionId - 1)
                    // startActivities shows the last intent and places the levels screen beneath
                    // it in the back stack.
                    startActivities(arrayOf(levelsIntent, questionIntent))

                } else {
                    noInternetDialog()
                }
            }
            R.id.levelContainer -> if (isNetworkConnected()) {
                startActivity(Intent(this, LevelsActivity::class.java))
            } else {
                noInternetDialog()
            }
            R.id.tvPrivacy ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://puzzles.example/privacy-policy.html")
                    )
                )
            R.id.restartContainer -> {
                AlertPattern.Builder(this).headerTitle(getString(R.string.restart))
                    .alertMessage(getString(R.string.restart_message)).isTwoButton(true)
                    .colorId(R.color.red).rightButtonText(getString(R.string.restart))
                    .rightButtonAction {
                        // Clears every key in this preferences file, not only id, so the next play
                        // reads 0 and starts at question 0.
                        prefences.edit().clear().apply()
                    }.build()
            }

        }
    }
}
