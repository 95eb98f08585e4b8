package com.samsung.android.samsungpass.common.tnc.data;

/**
 * One term of an agreement list: its key (e.g. "ci_tnc_1"), the title shown as the link text, the
 * detail (the text itself, or an address when its type is "1").
 */
public class AgreementItem {
    private final String id;
    private final String title;
    private final String type;
    private final String detail;

    public AgreementItem(String id, String title, String type, String detail) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    /** The key of the term, which the detail screen reads as its content type. */
    public String getContentType() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return title;
    }

    /** "1": the detail is an address to open; otherwise the detail is the text. */
    public String getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }
}
