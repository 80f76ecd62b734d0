// Stand-in for Google Mobile Ads' rewarded ads (an ad service, not rebuilt here): an ad loads on
// the main thread, and show() opens it, grants the reward and closes it, once.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

class RewardItem

abstract class RewardedAdLoadCallback {
    open fun onRewardedAdLoaded() {}

    open fun onRewardedAdFailedToLoad(errorCode: Int) {}
}

abstract class RewardedAdCallback {
    open fun onRewardedAdOpened() {}

    open fun onRewardedAdClosed() {}

    abstract fun onUserEarnedReward(rewardItem: RewardItem)

    open fun onRewardedAdFailedToShow(errorCode: Int) {}
}

class RewardedAd(context: Context, adUnitId: String) {

    var isLoaded = false
        private set

    fun loadAd(adRequest: AdRequest, callback: RewardedAdLoadCallback) {
        Handler(Looper.getMainLooper()).post {
            val errorCode = nextLoadError
            nextLoadError = null
            if (errorCode != null) {
                callback.onRewardedAdFailedToLoad(errorCode)
            } else {
                isLoaded = true
                callback.onRewardedAdLoaded()
            }
        }
    }

    fun show(activity: Activity, callback: RewardedAdCallback) {
        isLoaded = false
        callback.onRewardedAdOpened()
        callback.onUserEarnedReward(RewardItem())
        callback.onRewardedAdClosed()
    }

    companion object {
        /** Only a test sets this: the next load then fails with this error code. */
        var nextLoadError: Int? = null
    }
}
