/*
 * Small Android helpers: a connectivity check, an image load through one shared OkHttp client, and
 * a fade-in start. The image request runs on OkHttp's threads, and only the decoded bitmap is
 * handed back to the main thread.
 */
package com.ralvonia.mathriddles.helper

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Created on first use and shared by every load call, so its threads and connections are reused.
 */
private val imageClient by lazy { OkHttpClient() }

@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // False both when there is no active network and when it is not connected.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

/**
 * Downloads the image off the main thread and shows it; on failure the view keeps what it had.
 */
fun ImageView.load(url: String) {
    imageClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {}

        override fun onResponse(call: Call, response: Response) {
            // use closes the response on both paths; a non-2xx status or an undecodable body gives
            // null and returns without touching the view.
            val bitmap = response.use {
                if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null
            } ?: return
            // onResponse runs on an OkHttp thread, but views may only be changed on the main
            // thread.
            Handler(Looper.getMainLooper()).post { setImageBitmap(bitmap) }
        }
    })
}

fun View.anim() = startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
