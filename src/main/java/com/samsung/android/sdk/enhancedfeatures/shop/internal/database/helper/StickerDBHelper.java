/*
 * Builds insert, update and delete operations for the sticker_item table, which links an item id
 * to the ids of its stickers, and runs a direct query for those rows. The operations are only
 * built here; callers add them to a batch for ShopProvider.applyBatch.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.provider.ShopProvider;

public class StickerDBHelper {

    public static CustomCPO saveStickerItem(String itemId, long stickerId) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("sticker_id", stickerId);
        return CustomCPO.newInsert("sticker_item").withValues(values).build();
    }

    public static CustomCPO updateStickerItem(String itemId, long stickerId, String filePath) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("sticker_id", stickerId);
        values.put("file_path", filePath);

        // The row is matched on both item id and sticker id and the same pair is written back, so
        // only file_path actually changes.
        return CustomCPO.newUpdate("sticker_item").withSelection("item_id =? AND sticker_id =? ", new String[] {itemId, String.valueOf(stickerId)}).withValues(values).build();
    }

    public static CustomCPO removeStickerItem(String itemId) {
        // Removes every sticker row of the item in one operation.
        return CustomCPO.newDelete("sticker_item").withSelection("item_id =? ", new String[] {itemId}).build();

    }

    public static Cursor getStickersByItemId(Context context, String itemId) {
        String selection = "item_id=?";
        String[] selectionArgs = {
                itemId
        };

        ShopProvider provider = new ShopProvider(context);

        // The caller owns the returned cursor and must close it.
        return provider.query("sticker_item", null, selection, selectionArgs, null);
    }
}
