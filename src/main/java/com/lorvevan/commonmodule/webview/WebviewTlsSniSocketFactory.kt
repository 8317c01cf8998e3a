/*
 * Opens TLS sockets for an HttpsURLConnection and sets the SNI host name on them, using the
 * connection's "Host" property when it has one. Only the layered createSocket overload builds a
 * socket, and the other overloads return null. It reads the peer address from the plain socket,
 * opens a new SSL socket to that address and port, and sets SNI on it. It then starts the
 * handshake and checks the session with hostnameVerifier before it returns the socket.
 */
package com.lorvevan.commonmodule.webview

import android.annotation.SuppressLint
import android.net.SSLCertificateSocketFactory
import com.lorvevan.basemodule.log.logI
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class WebviewTlsSniSocketFactory(private val conn: HttpsURLConnection) : SSLSocketFactory() {
    override fun getDefaultCipherSuites(): Array<String> = arrayOf()
    override fun getSupportedCipherSuites(): Array<String> = arrayOf()
    /**
     * createSocket checks the SNI host against the handshake session with this verifier, so
     * setting it before sockets are made changes that check.
     */
    var hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    @SuppressLint("SSLCertificateSocketFactoryCreateSocket")
    @Throws(IOException::class)
    override fun createSocket(plainSocket: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        // A "Host" request property, when set, replaces the given host for SNI and verification
        val peerHost = conn.getRequestProperty("Host") ?: host
        logI(this, "customized createSocket. host: $peerHost")
        // The address is read first because the new SSL socket connects to the same peer and does
        // not reuse the plain socket.
        val address = plainSocket.inetAddress
        if (autoClose) {
            plainSocket.close()
        }
        val sslSocketFactory =
            SSLCertificateSocketFactory.getDefault(0) as SSLCertificateSocketFactory
        val ssl = sslSocketFactory.createSocket(address, port) as SSLSocket
        // This enables every protocol the socket supports, not just its default set.
        ssl.enabledProtocols = ssl.supportedProtocols
        logI(this, "Setting SNI hostname")
        sslSocketFactory.setHostname(ssl, peerHost)
        // Reading the session runs the handshake, so setHostname must come before this line for
        // SNI to be sent.
        val session = ssl.session
        // If the verifier rejects the host, the call ends with SSLPeerUnverifiedException and
        // returns no socket.
        if (!hostnameVerifier.verify(peerHost, session)) {
            throw SSLPeerUnverifiedException("Cannot verify hostname: $peerHost")
        }
        logI(this, "Established " + session.protocol + " connection with " + session.peerHost + " using " + session.cipherSuite)
        return ssl
    }

    override fun createSocket(): Socket? {
        return null
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return null
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return null
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return null
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return null
    }
}
