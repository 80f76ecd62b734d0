/*
 * Gives each screen that extends it a network watcher and two overlays: a red no-connection banner
 * and a transparent loading dialog. Each onStart builds and binds a new Merlin whose connect and
 * disconnect callbacks run onConnect or onDisconnect on the main thread, and each onStop unbinds
 * it. Subclasses may override either callback. Losing the network first dismisses any loading
 * dialog and then shows the banner, and regaining it hides the banner. One loading dialog at a
 * time is tracked, weakly, in progressDialog.
 */
package com.ralvonia.mathriddles.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ralvonia.mathriddles.R
import com.novoda.merlin.Merlin
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.Alerter
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class BaseActivity : AppCompatActivity(),IConnectivityResult {

    private var merlin: Merlin? = null
    private var alert: Alert? = null
    private var progressDialog: WeakReference<AlertDialog>? = null


    fun setupMerlin() {
        // You can also specify traits you'd like Merlin to execute on all registered contracts
        merlin = Merlin.Builder()
            .withAllCallbacks()
            .build(this)

        // Callbacks are moved to the main dispatcher so that the banner and dialog code they reach
        // runs on the UI thread.
        merlin?.registerConnectable {
            GlobalScope.launch(Dispatchers.Main) { this@BaseActivity.onConnect() }

        }
        merlin?.registerDisconnectable {
            GlobalScope.launch(Dispatchers.Main) { this@BaseActivity.onDisconnect() }

        }

        merlin?.bind()
    }

    override fun onConnect() {
        hideConnectionAlert()
    }

    override fun onDisconnect() {
        showConnectionAlert()
    }

    override fun onStart() {
        super.onStart()
        setupMerlin()
    }

    override fun onStop() {
        super.onStop()
        merlin?.unbind()
    }


    private fun showConnectionAlert(){
        hideLoading()
        // The duration is in milliseconds, so the banner stays up to 300000 ms (five minutes)
        // unless onConnect hides it first.
        alert=Alerter.create(this)
            .setTitle(getString(R.string.no_connection))
            .setBackgroundColorRes(R.color.red)
            .setIcon(R.drawable.ic_exclamation_white)
            .setDuration(300000)
            .show()
    }

    private fun hideConnectionAlert(){
        Alerter.hide()
    }

    fun showLoading() {
        // Any earlier dialog is dismissed first, so at most one tracked dialog shows at a time.
        hideLoading()

        val dialog=AlertDialog.Builder(this)
            .setView(R.layout.progress_bar)
            .setCancelable(true)
            .create()

        progressDialog=  WeakReference(dialog)
        progressDialog?.get()?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog?.get()?.show()
    }


    fun hideLoading(){
        // When no dialog is tracked, this does nothing. After a dismiss the reference is cleared,
        // so repeat calls are no-ops.
        if(progressDialog!=null){
            progressDialog?.get()?.dismiss()
            progressDialog=null
        }
    }

}
