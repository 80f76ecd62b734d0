/*
 * Callbacks for network gain and loss, implemented by BaseActivity.
 */
package com.ralvonia.mathriddles.ui.activity

interface IConnectivityResult {
    fun onConnect()

    fun onDisconnect()
}
