/*
 * Fetches level data through ApiService on the IO scheduler and publishes each result through
 * MutableLiveData. The subscription is held in a CompositeDisposable, which is cleared when the
 * ViewModel is cleared. Errors are only logged, so observers keep the previous value.
 */
package com.ralvonia.mathriddles.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvonia.mathriddles.api.ApiService
import com.ralvonia.mathriddles.api.LevelDataResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LevelsViewModel : ViewModel() {

    private val disposable = CompositeDisposable()
    var levelsResult = MutableLiveData<LevelDataResponse>()

    fun levels() {
        disposable.add(ApiService().requestInterface.getData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<LevelDataResponse?> {
                override fun accept(t: LevelDataResponse?) {
                    // postValue works from any thread; a null response is posted as null.
                    this@LevelsViewModel.levelsResult.postValue(t)
                    Log.d("ResultLevels", t.toString())
                }
            }, Consumer<Throwable> { Log.e("ResultLevels", it.toString()) })
        )
    }

    override fun onCleared() {
        // Disposes a request still in flight, so its callbacks stop after the ViewModel is
        // cleared.
        disposable.clear()
    }

    /**
     * Returns the same instance as the public property.
     */
    fun levelsResult(): MutableLiveData<LevelDataResponse> {
        return levelsResult
    }
}
