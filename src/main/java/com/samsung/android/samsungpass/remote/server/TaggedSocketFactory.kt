/*
 * Wraps a SocketFactory so each configured socket first sets TrafficStats thread tag 1 on the
 * calling thread, returning the socket unchanged.
 */
package com.samsung.android.samsungpass.remote.server

import android.net.TrafficStats
import com.samsung.android.samsungpass.common.policy.DelegatingSocketFactory
import java.net.Socket
import javax.net.SocketFactory

// Tags the sockets' traffic for TrafficStats
class TaggedSocketFactory(delegate: SocketFactory): DelegatingSocketFactory(delegate) {
    override fun configureSocket(socket: Socket): Socket {
        TrafficStats.setThreadStatsTag(1)
        return socket
    }
}
