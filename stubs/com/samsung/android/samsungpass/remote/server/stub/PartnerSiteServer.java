package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the web servers that the older partner screens read from or call, which cannot be
// had here: the server of the CI terms documents (paths /site/docs/<name>: the document put there,
// {"content": [...]}) and a partner site's sign-in callback (paths /site/callback...: answered "OK"
// and kept, so a test reads the token or error code the app sent). PassServerStub hands it the
// requests of those paths.

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public final class PartnerSiteServer {
    private final Map<String, String> documents = new HashMap<>();
    private final List<HttpUrl> callbacks = new ArrayList<>();

    /** Serves the document at /site/docs/<name>. */
    public synchronized void putDocument(String name, String json) {
        documents.put("/site/docs/" + name, json);
    }

    /** The callbacks received, oldest first. */
    public synchronized List<HttpUrl> callbacks() {
        return new ArrayList<>(callbacks);
    }

    /** {status, body} of a GET on a /site/ path. */
    synchronized Object[] answer(String method, HttpUrl url) {
        String path = url.encodedPath();
        if (!"GET".equals(method)) {
            return new Object[]{405, ""};
        }
        if (path.startsWith("/site/callback")) {
            callbacks.add(url);
            return new Object[]{200, "OK"};
        }
        String document = documents.get(path);
        return document == null ? new Object[]{404, ""} : new Object[]{200, document};
    }
}
