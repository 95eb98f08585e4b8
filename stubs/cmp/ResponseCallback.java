// Stand-in for the CA's CMP client library (not served here): the callback that its certificate
// requests (request.CmpRequest and the rest, written in src/main/java) hand their decoded response to.
package cmp;

import pki.cmp.PkiException;

public interface ResponseCallback {
    void onSuccess(Object result) throws PkiException;
}
