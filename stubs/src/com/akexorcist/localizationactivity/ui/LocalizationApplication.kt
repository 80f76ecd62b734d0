// Stand-in for akexorcist's Localization library, which no registry here serves: applies the
// subclass's default language to the application's context and resources.
package com.akexorcist.localizationactivity.ui

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

abstract class LocalizationApplication : Application() {

    abstract fun getDefaultLanguage(): Locale

    override fun attachBaseContext(base: Context) {
        val configuration = Configuration(base.resources.configuration)
        configuration.setLocale(getDefaultLanguage())
        super.attachBaseContext(base.createConfigurationContext(configuration))
    }
}
