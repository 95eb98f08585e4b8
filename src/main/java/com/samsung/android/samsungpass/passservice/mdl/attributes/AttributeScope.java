/*
 * Models an attribute scope as five fields: document type, attribute name, level of assurance,
 * jurisdiction and recency in days. matchesTo checks an attribute held on the device against a
 * requested scope. A scope can come from a colon-separated string through parse, from an
 * acquisition date through the second constructor, or from Builder, and toString writes the same
 * colon layout back out. An empty string, "NONE" or the number -1 marks a field as unset, and
 * matchesTo skips the unset fields of the requested scope. Instances are immutable, and buildUpon
 * copies one into a Builder so it can be changed.
 */
package com.samsung.android.samsungpass.passservice.mdl.attributes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.threeten.bp.OffsetDateTime;

import org.threeten.bp.temporal.ChronoUnit;

import android.text.TextUtils;

public class AttributeScope {

    /**
     * Sentinel for an unset number: parse yields it for any field it cannot parse, and matchesTo
     * skips a requested level or recency equal to it.
     */
    public static final int NONE_VALUE = -1;
    public static final String NONE_STRING = "NONE";

    public static final String DOC_TYPE_DRIVING_LICENSE = "DL";
    public static final String DOC_TYPE_PASSPORT = "PP";
    public static final String DOC_TYPE_SELF_ASSERTED = "SA";
    public static final String DOC_TYPE_TPDATA = "TP";

    /**
     * Source-only marker annotation with no members, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DocType {
    }

    private final String docType;

    private final String attributeName;

    private final double levelOfAssurance;

    private final String jurisdiction;

    /**
     * Age in days: for a held attribute it is how long ago the attribute was acquired, and for a
     * requested scope it is the largest age accepted.
     */
    private final int recency;

    public AttributeScope(
            String docType,
            String attributeName,
            double levelOfAssurance,
            String jurisdiction,
            int recency) {
        this.docType = docType;
        this.attributeName = attributeName;
        this.levelOfAssurance = levelOfAssurance;
        this.jurisdiction = jurisdiction;
        this.recency = recency;
    }

    /**
     * Treats the empty string and "NONE" in any letter case as unset; a null value throws
     * NullPointerException here.
     */
    private static boolean isNonEmpty(String value) {
        return !value.isEmpty() && !NONE_STRING.equalsIgnoreCase(value);
    }

    private static boolean isNonEmpty(int value) {
        return value != NONE_VALUE;
    }

    /**
     * Compares against -1.0, so only an exact -1 means unset and 0.0 still counts as a real bound.
     */
    private static boolean isNonEmpty(double value) {
        return value != NONE_VALUE;
    }

    /**
     * Builds a held attribute's scope and fixes its recency when it is constructed, so getRecency
     * does not advance later; a date in the future gives a negative recency.
     */
    public AttributeScope(
            String docType, String name, double levelOfAssurance, String jurisdiction, OffsetDateTime dateAcquired) {
        this.docType = docType;
        this.attributeName = name;
        this.levelOfAssurance = levelOfAssurance;
        this.jurisdiction = jurisdiction;
        // Recency is the elapsed time from dateAcquired to now in ChronoUnit.DAYS,
        // truncated to int.
        this.recency = (int) dateAcquired.until(OffsetDateTime.now(), ChronoUnit.DAYS);
    }

    public static AttributeScope parse(String scope) {
        // The -1 limit keeps trailing empty fields, so "DL:name:2:X:" splits into five parts and
        // the empty recency becomes NONE_VALUE; any parts after the fifth are ignored.
        String[] data = scope.split(":", -1);
        if (data.length < 5) {
            throw new IllegalArgumentException("Malformed scope: " + scope);
        }

        // Level of assurance goes through parseDouble, so "2" becomes 2.0 and "2.5" stays 2.5,
        // while "NONE" becomes NONE_VALUE and is treated as unset.
        return new AttributeScope(data[0], data[1], parseDouble(data[2]), data[3], parseInt(data[4]));
    }

    /**
     * Any text that Integer.parseInt rejects, including "NONE", an empty string or a decimal such
     * as "3.5", maps to NONE_VALUE.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // NOP
        }
        return NONE_VALUE;
    }

    /**
     * Any non-numeric text maps to NONE_VALUE instead of throwing, so a bad number reads as unset.
     */
    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // NOP
        }
        return NONE_VALUE;
    }

    /**
     * Copies every field into a new Builder, so a caller can change some of them and build a new
     * scope without touching this one.
     */
    public AttributeScope.Builder buildUpon() {
        return new AttributeScope.Builder()
                .setDocType(docType)
                .setAttributeName(attributeName)
                .setLevelOfAssurance(levelOfAssurance)
                .setRecency(recency)
                .setJurisdiction(jurisdiction);
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getDocType() {
        return docType;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public double getLevelOfAssurance() {
        return levelOfAssurance;
    }

    public int getRecency() {
        return recency;
    }

    /**
     * Checks docType, attributeName and jurisdiction for equality, and levelOfAssurance and recency
     * against the bounds of the requested scope.
     * If the parameter is not set with this information the attribute matches.
     * It IS NOT symmetric.
     */
    public boolean matchesTo(AttributeScope requested) {
        // Only the requested scope's fields decide which checks run, and this scope's string
        // fields are dereferenced, so each must be non-null whenever the matching requested field
        // is set.
        if (isNonEmpty(requested.docType) && !this.docType.equals(requested.docType)) {
            return false;
        }

        if (isNonEmpty(requested.attributeName) && !this.attributeName.equals(requested.attributeName)) {
            return false;
        }

        // Level of assurance is a lower bound: a held 2.0 against a requested 3.0 fails, while a
        // held 3.0 against a requested 2.0 passes.
        if (isNonEmpty(requested.levelOfAssurance) && this.levelOfAssurance < requested.levelOfAssurance) {
            return false;
        }

        if (isNonEmpty(requested.jurisdiction) && !this.jurisdiction.equals(requested.jurisdiction)) {
            return false;
        }

        // Recency is an upper bound: an attribute acquired 10 days ago matches a requested recency
        // of 30 but not one of 7.
        return !isNonEmpty(requested.recency) || this.recency <= requested.recency;
    }

    @Override
    public String toString() {
        // Writes the same colon layout that parse reads, with the level as a double, for example
        // "DL:name:2.0:X:30", which parses back to the same field values.
        return TextUtils.join(":", new Object[]{docType, attributeName, levelOfAssurance, jurisdiction, recency});
    }

    /**
     * Mutable builder in which unset strings stay null and unset numbers stay 0 rather than
     * NONE_VALUE, so a built scope used as a request checks the level against 0.0 and the recency
     * against 0 days unless they are set.
     */
    public static class Builder {

        private String docType;

        private String attributeName;

        private double levelOfAssurance;

        private int recency;

        private String jurisdiction;

        public AttributeScope build() {
            return new AttributeScope(
                    docType,
                    attributeName,
                    levelOfAssurance,
                    jurisdiction,
                    recency);
        }

        public AttributeScope.Builder setAttributeName(String attributeName) {
            this.attributeName = attributeName;
            return this;
        }

        public AttributeScope.Builder setDocType(String docType) {
            this.docType = docType;
            return this;
        }

        public AttributeScope.Builder setJurisdiction(String jurisdiction) {
            this.jurisdiction = jurisdiction;
            return this;
        }

        public AttributeScope.Builder setLevelOfAssurance(double levelOfAssurance) {
            this.levelOfAssurance = levelOfAssurance;
            return this;
        }

        public AttributeScope.Builder setRecency(int recency) {
            this.recency = recency;
            return this;
        }
    }
}
