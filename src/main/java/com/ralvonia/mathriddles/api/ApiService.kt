/*
 * Builds a Retrofit implementation of RequestInterface against URL.BASE_URL, using Gson to decode
 * bodies and RxJava2 to return calls as Observables. The OkHttp client logs full request and
 * response bodies, speaks only HTTP/1.1 and does not retry failed connections. requestInterface is
 * built once, when each ApiService is constructed.
 */
package com.ralvonia.mathriddles.api

import android.content.Context
import com.ralvonia.mathriddles.MathRiddlesApp
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiService {
    private fun okHttpClient(context: Context): OkHttpClient {
        val logging = HttpLoggingInterceptor()

        logging.level = HttpLoggingInterceptor.Level.BODY
        val httpClient = OkHttpClient.Builder()
        httpClient.addInterceptor(logging)
        httpClient.protocols(listOf(Protocol.HTTP_1_1))
        // The call timeout caps the whole call at 30 seconds, so a slow connect plus a slow read
        // cannot run to 60 seconds.
        httpClient.callTimeout(30, TimeUnit.SECONDS)
        httpClient.connectTimeout(30, TimeUnit.SECONDS)
        httpClient.readTimeout(30, TimeUnit.SECONDS)
        httpClient.retryOnConnectionFailure(false)

        return httpClient.build()
    }

    val requestInterface: RequestInterface =
        Retrofit.Builder()
                .baseUrl(URL.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient(MathRiddlesApp.appContext))
                .build()
                .create(RequestInterface::class.java)
}
