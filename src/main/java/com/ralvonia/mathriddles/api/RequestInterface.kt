/*
 * Declares one Retrofit GET of levels.json relative to the base URL, returned as an Observable.
 */
package com.ralvonia.mathriddles.api

import io.reactivex.Observable
import retrofit2.http.GET

interface RequestInterface {
    @GET("levels.json")
    fun getData(): Observable<LevelDataResponse>
}
