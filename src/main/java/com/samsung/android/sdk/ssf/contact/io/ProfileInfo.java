package com.samsung.android.sdk.ssf.contact.io;

/**
 * The user's own profile as uploaded: its status message, and which of its multi-valued fields
 * (emails, organizations, events, addresses, images, phone numbers) changed.
 */
public class ProfileInfo {
    public String status;
    public boolean email;
    public boolean org;
    public boolean event;
    public boolean addr;
    public boolean img;
    public boolean pn;

    public void setStatus(String status) {
        this.status = status;
    }

    public void initMultiField(boolean email, boolean org, boolean event, boolean addr, boolean img, boolean pn) {
        this.email = email;
        this.org = org;
        this.event = event;
        this.addr = addr;
        this.img = img;
        this.pn = pn;
    }
}
