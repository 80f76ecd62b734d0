/*
 * Shows a hint or a solution image only after the user watches a rewarded video ad. The image
 * paths come from intent extras. A click on the hint or solution container checks the network,
 * records which one was chosen, shows loading and requests an ad. A loaded ad is shown at once,
 * and earning the reward reveals the chosen image. If the load fails while isNoAdShow is set, the
 * image is revealed anyway. The close and no-need buttons finish the activity.
 */
package com.ralvonia.mathriddles.ui.activity

import android.os.Bundle
import android.view.View
import com.ralvonia.mathriddles.MathRiddlesApp
import com.ralvonia.mathriddles.R
import com.ralvonia.mathriddles.helper.AlertPattern
import com.ralvonia.mathriddles.helper.isNetworkConnected
import com.ralvonia.mathriddles.helper.load
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.android.synthetic.main.activity_solution.*
import kotlinx.android.synthetic.main.activity_solution.view.*

class SolutionActivity : BaseActivity(), View.OnClickListener {

    // Created lazily by loadRewardedAd, so it must be guarded with isInitialized before being
    // read.
    private lateinit var mRewardedAd: RewardedAd
    lateinit var hintPath: String
    lateinit var answerPath: String
    // Set by the last click: true for the hint, false for the solution, and read by both ad
    // callbacks to choose which path and title to show.
    private var isHintClicked = false
    // True from a click until the ad is closed; while it is true, a failed load still reveals the
    // content.
    private var isNoAdShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_solution)
        MobileAds.initialize(this)

        // Both extras are required; starting the activity without either one throws
        // NullPointerException here.
        hintPath = intent.getStringExtra("hint-path")!!
        answerPath = intent.getStringExtra("answer-path")!!

        hintContainer.setOnClickListener(this)
        solutionContainer.setOnClickListener(this)
        tvClose.setOnClickListener(this)
        tvNoNeed.setOnClickListener(this)
    }

    private fun loadRewardedAd(){
        // The isInitialized check avoids an UninitializedPropertyAccessException on the first
        // click; a new request is made only when there is no ad yet or the current one has not
        // loaded.
        if (!this::mRewardedAd.isInitialized || !mRewardedAd.isLoaded) {
            mRewardedAd = RewardedAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
            mRewardedAd.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    // The ad is shown as soon as it loads, and the loading indicator is then
                    // hidden.
                    showRewardedVideo()
                    hideLoading()
                }
                override fun onRewardedAdFailedToLoad(errorCode: Int) {
                    hideLoading()
                    if (isNoAdShow){
                        // After a failed load, the content chosen by the last click is shown
                        // directly, without a reward.
                        if (isHintClicked) showHintOrSolution(hintPath, R.string.hint)
                        else showHintOrSolution(answerPath, R.string.solution_txt)
                    }
                }
            })
        }
    }

    private fun showRewardedVideo() {
        if (mRewardedAd.isLoaded) {
            mRewardedAd.show(this, object : RewardedAdCallback() {
                override fun onRewardedAdOpened() {}
                override fun onRewardedAdClosed() {
                    // Closing the ad clears the flag, so a later failed load reveals nothing until
                    // another click sets it again.
                    isNoAdShow = false
                }
                override fun onUserEarnedReward(rewardItem: RewardItem) {
                   // The reward reveals the hint when isHintClicked is true, otherwise the
                   // solution.
                   if (isHintClicked) showHintOrSolution(hintPath, R.string.hint)
                   else showHintOrSolution(answerPath, R.string.solution_txt)
                }
                override fun onRewardedAdFailedToShow(errorCode: Int) {}
            })
        }
    }

    private fun showHintOrSolution(path: String, title: Int) {
        adContainer.visibility = View.GONE
        solContainer.visibility = View.VISIBLE
        // The path is concatenated onto the fixed base address with no separator added.
        solContainer.ivSolution.load("https://puzzle-assets.example" + path)
        solContainer.tvTitle.text = getString(title)
    }

    // Builds a single-button alert whose strings come from the application context.
    fun noInternetDialog(){
        AlertPattern.Builder(this)
            .headerTitle(MathRiddlesApp.appContext.getString(R.string.no_connection))
            .alertMessage(MathRiddlesApp.appContext.getString(R.string.check_your_internet))
            .isTwoButton(false)
            .colorId(R.color.red)
            .rightButtonText(MathRiddlesApp.appContext.getString(R.string.ok))
            .build()
    }

    override fun onClick(v: View?) {
        // A null view has a null id and matches no branch, so the click is ignored.
        when(v?.id){
            R.id.hintContainer -> {
                if (isNetworkConnected()){
                    isHintClicked = true
                    isNoAdShow = true
                    showLoading()
                    loadRewardedAd()
                }
                else noInternetDialog()
            }
            R.id.solutionContainer -> {
                if (isNetworkConnected()){
                    isHintClicked = false
                    isNoAdShow = true
                    showLoading()
                    loadRewardedAd()
                }
                else noInternetDialog()
            }
            R.id.tvClose, R.id.tvNoNeed -> finish()
        }
    }
}
