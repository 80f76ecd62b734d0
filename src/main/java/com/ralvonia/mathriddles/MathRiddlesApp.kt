/*
 * Application subclass that gives the localization base class the device's current locale as its
 * default language and stores the application context.
 */
package com.ralvonia.mathriddles

import android.content.Context

import com.akexorcist.localizationactivity.ui.LocalizationApplication

import java.util.Locale

class MathRiddlesApp : LocalizationApplication()
{
    companion object
    {
        private val TAG = MathRiddlesApp::class.java.simpleName
        lateinit var appContext: Context
            private set
    }

    override fun getDefaultLanguage(): Locale {
        return Locale.getDefault()
    }


    override fun onCreate()
    {
        super.onCreate()
        // Reading appContext before this assignment throws, since it is lateinit.
        appContext = applicationContext
    }
}
