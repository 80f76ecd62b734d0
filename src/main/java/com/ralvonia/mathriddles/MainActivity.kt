/*
 * Activity that shows the main layout when it is created.
 */
package com.ralvonia.mathriddles

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Nullable and writable only from inside this class, so callers elsewhere must handle
         * null.
         */
        var appContext: Context? = null
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
