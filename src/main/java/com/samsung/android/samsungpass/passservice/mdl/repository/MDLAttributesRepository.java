package com.samsung.android.samsungpass.passservice.mdl.repository;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;
import com.samsung.android.samsungpass.passservice.mdl.attributes.AttributeScope;
import com.samsung.android.samsungpass.passservice.mdl.attributes.MDLAttribute;
import com.samsung.android.samsungpass.passservice.mdl.crypto.CryptoLib;
import com.samsung.android.samsungpass.passservice.mdl.crypto.MDLSettings;
import com.samsung.android.samsungpass.passservice.mdl.database.AttributeIndexEntity;
import com.samsung.android.samsungpass.passservice.mdl.database.MDLAppDatabase;
import com.samsung.android.samsungpass.passservice.mdl.database.MDLAttributeIndex;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import android.text.TextUtils;

/**
 * Interface to repository with all attributes from mDL in encrypted, local storage
 */
public class MDLAttributesRepository {
    private static final String TAG = "MDLAttributesRepository";

    private final CryptoLib cryptoLib;
    private final MDLAttributeIndex mdlAttributeIndex;

    @VisibleForTesting
    public MDLAttributesRepository(CryptoLib cryptoLib, MDLAttributeIndex mdlAttributeIndex) {
        this.cryptoLib = cryptoLib;
        this.mdlAttributeIndex = mdlAttributeIndex;
    }

    /**
     * Create instance of attribute repository
     * @param context context
     * @param mdlSettings mDL settings
     * @return repository instance
     * @throws CryptoLibException when encryption/decryption fails
     */
    public static MDLAttributesRepository create(Context context, MDLSettings mdlSettings) throws CryptoLibException {
        MDLAppDatabase mdlDatabase = MDLAppDatabase.getInstance(context, mdlSettings);
        return new MDLAttributesRepository(mdlSettings.getCryptoLib(), new MDLAttributeIndex(mdlDatabase));
    }

    /**
     * Check is attribute under attribute scope saved in database
     * @param attributeScopeText attribute scope in text form
     * @return true when attribute is present in database, false otherwise
     * @throws CryptoLibException when reading fails
     */
    public boolean containsAttribute(String attributeScopeText) throws CryptoLibException {
        // This performs a full decrypting read just to test for presence.
        MDLAttribute mdlAttribute = getAttribute(attributeScopeText);
        return mdlAttribute != null;
    }

    /**
     * Get attribute under attribute scope, when not present NULL will be returned
     * @param attributeScopeText attribute scope text
     * @return attribute for scope or null
     * @throws CryptoLibException when reading fails
     */
    @Nullable
    public MDLAttribute getAttribute(String attributeScopeText) throws CryptoLibException {
        return getAttribute(AttributeScope.parse(attributeScopeText));
    }

    /**
     * Get attribute under attribute scope, when not present NULL will be returned
     * @param attributeScope attribute scope
     * @return attribute for scope or null
     * @throws CryptoLibException when reading fails
     */
    @Nullable
    public MDLAttribute getAttribute(AttributeScope attributeScope) throws CryptoLibException {
        // Several index records can match one scope. Only the first attribute is parsed and
        // returned, in the order the index query and secureRead give.
        List<AttributeIndexEntity> allMatchingIndex = mdlAttributeIndex.getIndexByAttributeScope(attributeScope);
        Stream<MDLAttribute> mdlAttributeStream = secureReadAttributes(allMatchingIndex);
        Optional<MDLAttribute> attribute = mdlAttributeStream.findFirst();
        if (attribute.isPresent()) {
            return attribute.get();
        }
        PSLog.w(TAG, "getAttribute, no attribute found for query: " + attributeScope);
        return null;
    }

    /**
     * Persist attribute in database
     * @param content mDL attribute JSON
     * @return mDL attribute
     * @throws CryptoLibException when encryption fails
     */
    public MDLAttribute putAttribute(JsonObject content) throws CryptoLibException {
        MDLAttribute attribute = new MDLAttribute(content);
        putAttribute(attribute);
        return attribute;
    }

    /**
     * Persist attributes from JSON array of mDL attribute objects
     * @param attributes mDL attributes JSONArray
     * @return list of mDL Attribute
     * @throws CryptoLibException when encryption fails
     */
    public List<MDLAttribute> putAttributes(JsonArray attributes) throws CryptoLibException {
        List<MDLAttribute> mdlAttributes = new ArrayList<>();
        for (JsonElement attribute : attributes) {
            JsonObject mdlAttribute = attribute.getAsJsonObject();
            mdlAttributes.add(new MDLAttribute(mdlAttribute));
        }
        putAttributes(mdlAttributes);
        return mdlAttributes;
    }

    /**
     * Content is stored before the index record is inserted, so a failing secureStore leaves no
     * index record behind. Two attributes with equal scope fields map to the same storage key.
     */
    private void putAttribute(MDLAttribute mdlAttribute) throws CryptoLibException {
        AttributeScope attributeScope = mdlAttribute.getAttributeScope();
        String storageKey = generateStorageKey(attributeScope);
        // The default charset must stay in step with secureReadAttributes, which decodes with it.
        cryptoLib.secureStore(storageKey, mdlAttribute.getContent().toString().getBytes(
                Charset.defaultCharset()));
        mdlAttributeIndex.insertIndexRecord(storageKey, attributeScope.getDocType(),
                attributeScope.getAttributeName(), attributeScope.getLevelOfAssurance(),
                attributeScope.getJurisdiction(), mdlAttribute.getDateAcquired());
    }

    /**
     * Entries are keyed by storage key, so two attributes with the same scope in one batch
     * collapse into one: the later content and attribute replace the earlier ones, keeping the
     * first one's position. Only one index record is written for that key, though the list
     * returned by the public putAttributes still holds every parsed entry.
     */
    private void putAttributes(List<MDLAttribute> mdlAttributes) throws CryptoLibException {
        Map<String, byte[]> attributeKeyFiles = new LinkedHashMap<>();
        Map<String, MDLAttribute> mdlAttrMapping = new LinkedHashMap<>();
        for (MDLAttribute attribute : mdlAttributes) {
            AttributeScope attributeScope = attribute.getAttributeScope();
            String storageKey = generateStorageKey(attributeScope);
            attributeKeyFiles.put(storageKey, attribute.getContent().toString().getBytes(Charset.defaultCharset()));
            mdlAttrMapping.put(storageKey, attribute);
        }
        // All contents are written in one call before any index record is inserted, so if this
        // throws, no index record from the batch exists.
        cryptoLib.secureStore(attributeKeyFiles);
        for (Map.Entry<String, MDLAttribute> attributeEntry : mdlAttrMapping.entrySet()) {
            String storageKey = attributeEntry.getKey();
            MDLAttribute attribute = attributeEntry.getValue();
            AttributeScope attributeScope = attribute.getAttributeScope();
            mdlAttributeIndex.insertIndexRecord(storageKey, attributeScope.getDocType(),
                    attributeScope.getAttributeName(), attributeScope.getLevelOfAssurance(),
                    attributeScope.getJurisdiction(), attribute.getDateAcquired());
        }
    }

    /**
     * The key depends only on the four scope fields, joined with "_", so it is stable for
     * a given scope and identical for attributes that share a scope.
     */
    private String generateStorageKey(AttributeScope attributeScope) {
        return TextUtils.join("_", new Object[]{
                attributeScope.getDocType(),
                attributeScope.getAttributeName(),
                attributeScope.getLevelOfAssurance(),
                attributeScope.getJurisdiction()});
    }

    /**
     * An empty index list returns at once, so secureRead is never called with no keys. secureRead
     * runs eagerly here, but JSON parsing happens lazily, only when the caller consumes the
     * stream.
     */
    private Stream<MDLAttribute> secureReadAttributes(List<AttributeIndexEntity> indexEntities) throws CryptoLibException {
        if (indexEntities.isEmpty()) {
            return Stream.empty();
        }
        List<String> storageKeys = indexEntities.stream()
                .map(AttributeIndexEntity::getStorageKey)
                .collect(Collectors.toList());
        List<byte[]> filesContent = cryptoLib.secureRead(storageKeys);
        // Bytes are decoded with the default charset, the same one used when storing, so a change
        // to either side breaks decoding of non-ASCII content.
        return filesContent.stream()
                .map(content -> new JsonParser().parse(new String(content, Charset.defaultCharset())).getAsJsonObject())
                .map(MDLAttribute::new);
    }

    @NonNull
    public List<MDLAttribute> getAllAttributes() throws CryptoLibException {
        return secureReadAttributes(mdlAttributeIndex.getAllIndex())
                .collect(Collectors.toList());
    }

    /**
     * Get all mDL Attributes for given doc type
     * @param docType doc type
     * @return list of mDL Attributes
     * @throws CryptoLibException when reading fails
     */
    @NonNull
    public List<MDLAttribute> getAttributes(String docType) throws CryptoLibException {
        return secureReadAttributes(mdlAttributeIndex.getIndexByDocType(docType))
                .collect(Collectors.toList());
    }

    /**
     * Get all mDL Attributes for given attribute name
     * @param attributeName name
     * @return list of mDL Attributes
     * @throws CryptoLibException when reading fails
     */
    @NonNull
    public List<MDLAttribute> getAttributesByName(String attributeName) throws CryptoLibException {
        return secureReadAttributes(mdlAttributeIndex.getIndexByName(attributeName))
                .collect(Collectors.toList());
    }
}
