/*
 * Wraps a stored attribute's JSON object and reads its data id and scope fields once, at
 * construction, into an AttributeScope used for matching. The full JSON record is kept and
 * getContent returns it unchanged. If a field is missing, JsonObject.get returns null and
 * construction throws NullPointerException.
 */
package com.samsung.android.samsungpass.passservice.mdl.attributes;

import com.google.gson.JsonObject;

import org.threeten.bp.OffsetDateTime;

public class MDLAttribute {

    public static final String ATTRIBUTE_NAME_FIELD = "mdlScopeName";

    public static final String DATA_ID_FIELD = "dataId";

    public static final String DATE_ACQUIRED_FIELD = "dateAcquired";

    public static final String DOC_TYPE_FIELD = "docType";

    public static final String JURISDICTION_FIELD = "issuingCountry";

    public static final String LEVEL_OF_ASSURANCE_FIELD = "mdlStrength";

    private final JsonObject content;

    private final String dataId;

    private final AttributeScope attributeScope;

    public MDLAttribute(JsonObject content) {
        this.content = content;
        this.dataId = content.get(DATA_ID_FIELD).getAsString();

        // The level is read as a double and becomes the lower bound that matchesTo compares
        // against a requested level.
        double levelOfAssurance = content.get(LEVEL_OF_ASSURANCE_FIELD).getAsDouble();
        String attributeName = content.get(ATTRIBUTE_NAME_FIELD).getAsString();
        String docType = content.get(DOC_TYPE_FIELD).getAsString();
        String jurisdiction = content.get(JURISDICTION_FIELD).getAsString();
        // Recency is counted in days from the parsed dateAcquired to now.
        this.attributeScope = new AttributeScope(docType, attributeName, levelOfAssurance, jurisdiction, getDateAcquired());
    }

    public AttributeScope getAttributeScope() {
        return attributeScope;
    }

    public JsonObject getContent() {
        return content;
    }

    public String getDataId() {
        return dataId;
    }

    /**
     * Parses the ISO-8601 offset timestamp again on every call; because the method is final, a
     * subclass cannot change what the constructor reads through it.
     */
    public final OffsetDateTime getDateAcquired() {
        return OffsetDateTime.parse(content.get(DATE_ACQUIRED_FIELD).getAsString());
    }

    @Override
    public String toString() {
        return "MDLAttribute{" +
                "content=" + content +
                ", attributeScope=" + attributeScope +
                '}';
    }
}
