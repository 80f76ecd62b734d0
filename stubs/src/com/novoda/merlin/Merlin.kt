// Stand-in for Novoda's Merlin, which no registry here serves: while bound, it follows the
// device's default network through ConnectivityManager.
package com.novoda.merlin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

fun interface Connectable {
    fun onConnect()
}

fun interface Disconnectable {
    fun onDisconnect()
}

class Merlin private constructor(context: Context) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectables = mutableListOf<Connectable>()
    private val disconnectables = mutableListOf<Disconnectable>()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = connectables.forEach { it.onConnect() }

        override fun onLost(network: Network) = disconnectables.forEach { it.onDisconnect() }
    }

    fun registerConnectable(connectable: Connectable) {
        connectables.add(connectable)
    }

    fun registerDisconnectable(disconnectable: Disconnectable) {
        disconnectables.add(disconnectable)
    }

    fun bind() = connectivityManager.registerDefaultNetworkCallback(networkCallback)

    fun unbind() = connectivityManager.unregisterNetworkCallback(networkCallback)

    class Builder {
        // This ignores the call and returns the builder, whereas Merlin's withAllCallbacks enables
        // its connectable, disconnectable and bindable callbacks.
        fun withAllCallbacks() = this

        fun build(context: Context) = Merlin(context)
    }
}
