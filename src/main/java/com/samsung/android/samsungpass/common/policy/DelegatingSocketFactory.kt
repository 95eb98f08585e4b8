/*
 * Wraps another SocketFactory so that every socket it creates, whichever createSocket overload is
 * used, passes through one overridable hook before it is returned. Each overload forwards its
 * arguments unchanged to the delegate.
 */
package com.samsung.android.samsungpass.common.policy

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException

import javax.net.SocketFactory

/**
 * Socket factory that creates sockets through [delegate] and passes each one to [configureSocket].
 */
open class DelegatingSocketFactory(private val delegate: SocketFactory) : SocketFactory() {

    /**
     * The !! means a null from the delegate becomes a NullPointerException, never a null Socket;
     * the other overloads behave the same way.
     */
    @Throws(IOException::class)
    override fun createSocket(): Socket = configureSocket(delegate.createSocket()!!)

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket =
        configureSocket(delegate.createSocket(host, port)!!)

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket = configureSocket(delegate.createSocket(host, port, localAddress, localPort)!!)

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket =
        configureSocket(delegate.createSocket(host, port)!!)

    @Throws(IOException::class)
    override fun createSocket(
        host: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket = configureSocket(delegate.createSocket(host, port, localAddress, localPort)!!)

    /**
     * Called once on each new socket by all five overloads. The default returns the socket as it
     * is; subclasses can override it to set options or wrap the socket, and any IOException they
     * throw reaches the createSocket caller.
     */
    @Throws(IOException::class)
    open fun configureSocket(socket: Socket): Socket = socket
}
