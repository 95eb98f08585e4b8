/*
 * A stateless singleton whose four entry points behave the same: each one only calls send() on the
 * request. Nothing here queues, orders or deduplicates requests.
 */
package com.samsung.android.samsungpass.common.network;

/**
 * Sends the requests of common.network; each answers its own listener.
 */
public class RequestManager2 {
    private static final RequestManager2 INSTANCE = new RequestManager2();

    public static RequestManager2 getInstance() {
        return INSTANCE;
    }

    public void addRequest(NetworkRequest<?> request) {
        request.send();
    }

    public void execute(NetworkRequest<?> request) {
        request.send();
    }

    public void sendRequest(NetworkRequest<?> request) {
        request.send();
    }

    public void enqueue(NetworkRequest<?> request) {
        request.send();
    }
}
