/*
 * Value for one search result row holding an id, titles, icon bytes and a view type, plus a card
 * type or an OTP flag depending on the constructor used.
 */
package com.samsung.android.samsungpass.main.search;

import java.util.Arrays;
import java.util.Objects;

public class SearchItem {
    private long id;
    private String cardType;
    private String textTitle;
    private String textSubTitle;
    private byte[] faviconBytes;
    private boolean hasOtp;
    private int type;

    public SearchItem(long id, String textTitle, String textSubTitle, byte[] faviconBytes, int type) {
        this.id = id;
        this.textTitle = textTitle;
        this.textSubTitle = textSubTitle;
        this.faviconBytes = faviconBytes;
        this.type = type;

    }

    /**
     * Card type is set only by this constructor; the OTP flag stays false.
     */
    public SearchItem(long id, String textTitle, String textSubTitle, byte[] faviconBytes, int type, String cardType) {
        this.id = id;
        this.textTitle = textTitle;
        this.textSubTitle = textSubTitle;
        this.faviconBytes = faviconBytes;
        this.type = type;
        this.cardType = cardType;
    }

    /**
     * Card type stays null here.
     */
    public SearchItem(long id, String textTitle, String textSubTitle, byte[] faviconBytes, int type, boolean hasOtp) {
        this(id, textTitle, textSubTitle, faviconBytes, type);
        this.hasOtp = hasOtp;
    }

    /**
     * Compares id, type, both titles with null-safe equality and icon bytes by content; card type
     * and the OTP flag are ignored, so items differing only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof SearchItem == false) {
            return false;
        }

        SearchItem data = (SearchItem) o;
        return getId() == data.getId() &&
                getType() == data.getType() &&
                Objects.equals(getTextTitle(), data.getTextTitle()) &&
                Objects.equals(getTextSubTitle(), data.getTextSubTitle()) &&
                Arrays.equals(getFaviconBytes(), data.getFaviconBytes());
    }

    public String getCardType() {
        return cardType;
    }

    public byte[] getFaviconBytes() {
        return faviconBytes;
    }

    public long getId() {
        return id;
    }

    public String getTextSubTitle() {
        return textSubTitle;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public int getType() {
        return type;
    }

    /**
     * Covers the same fields as equals, with the icon hashed by content so equal arrays give equal
     * hashes: the hash of id, titles and type is multiplied by 31 and the array hash added.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getTextTitle(), getTextSubTitle(), getType())
                * 31 + Arrays.hashCode(getFaviconBytes());
    }

    public boolean isHasOtp() {
        return hasOtp;
    }
}
