// Stand-in for the CA's CMP client library (not served here): the callback that a certificate request
// hands its decoded response to.
package cmp;

import pki.cmp.PkiException;

public interface ResponseCallback {
    void onSuccess(Object result) throws PkiException;
}
