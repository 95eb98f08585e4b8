package com.samsung.android.samsungpass.helper;

import android.content.Context;

import com.samsung.android.samsungpass.remote.tnc.ConsentManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The terms of service ("tnc") and the privacy notice ("privacy") that the older about screen
 * shows, fetched from the consent server through the program's ConsentManager.
 */
public final class AgreementData {
    private static final AgreementData INSTANCE = new AgreementData();

    public interface LoadCallback {
        /** The loaded items by key; null when they could not be fetched. */
        void onLoaded(Map<String, AgreementItem> data);
    }

    /**
     * One agreement: its title, its content and the content's type ("1": an address to open). An
     * item of the CI terms list also has the label shown for it, its key as type, the detail's
     * type ("1": an address to open); it starts unchecked.
     */
    public static class AgreementItem {
        private final String title;
        private final String content;
        private final String type;
        private String label;
        private String detailType;

        AgreementItem(String title, String content, String type) {
            this.title = title;
            this.content = content;
            this.type = type;
        }

        public AgreementItem(String title, String label, String type, String detailType, String detail, boolean checked) {
            this(title, detail, type);
            this.label = label;
            this.detailType = detailType;
        }

        public String getLabel() {
            return label;
        }

        public String getContentType() {
            return type;
        }

        public String getDetailType() {
            return detailType;
        }

        public String getDetail() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }

    private AgreementData() {
    }

    public static AgreementData getInstance() {
        return INSTANCE;
    }

    /** The item of that key as last fetched, or null. */
    public AgreementItem getItem(String key) {
        com.samsung.android.samsungpass.remote.tnc.AgreementData data =
                ConsentManager.getInstance().getAgreementData(typeOf(key));
        return data == null ? null : new AgreementItem(data.getTitleLang(), data.getDetail(), data.getDetailType());
    }

    public void load(Context context, LoadCallback callback) {
        ConsentManager.getInstance().getAgreementDataTotal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    Map<String, AgreementItem> items = new HashMap<>();
                    for (String key : new String[]{"tnc", "privacy"}) {
                        AgreementItem item = getItem(key);
                        if (item != null) {
                            items.put(key, item);
                        }
                    }
                    callback.onLoaded(items);
                }, error -> {
                    AppLog.e("AgreementData", "load - " + error);
                    callback.onLoaded(null);
                });
    }

    private static String typeOf(String key) {
        return "privacy".equals(key) ? ConsentManager.CONTENT_TYPE_PRIVACY : ConsentManager.CONTENT_TYPE_TOS;
    }
}
