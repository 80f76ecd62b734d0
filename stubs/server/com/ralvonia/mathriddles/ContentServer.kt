// Stand-in for the app's content servers (levels.json, the question images and the hint and
// solution images): serves the files of stubs/content over HTTPS on this machine. The pom's
// argLine makes it the JVM's HTTPS proxy and trusts its certificate, so the app's URLs stay.
package com.ralvonia.mathriddles

import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer

object ContentServer {
    private val password = "changeit".toCharArray()

    /** Starts the one server of this JVM, whichever sandbox asks first. */
    fun start() {
        if (System.getProperty("content.started") != null) return
        val keyStore = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("content.keystore")).use { keyStore.load(it, password) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keyStore, password)
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(keyManagers.keyManagers, null, null)

        val server = MockWebServer()
        server.useHttps(sslContext.socketFactory, true)
        server.dispatcher = object : Dispatcher() {
            // Each connection opens with the client's CONNECT, after which TLS starts.
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.method == "CONNECT") return peek()
                val file = File(System.getProperty("content.root"), request.requestUrl!!.encodedPath)
                return if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes()))
                else MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getLoopbackAddress(), Integer.getInteger("content.port")!!)
        System.setProperty("content.started", "true")
    }
}
