// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): nothing to initialise.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
