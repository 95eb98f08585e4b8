package com.samsung.android.samsungpass.common.tnc.data;

import java.util.Map;

/**
 * Receives the loaded terms by key, in the server's order; null when they could not be loaded.
 */
public interface AgreementLoadListener {
    void onLoaded(Map<String, AgreementItem> data);
}
