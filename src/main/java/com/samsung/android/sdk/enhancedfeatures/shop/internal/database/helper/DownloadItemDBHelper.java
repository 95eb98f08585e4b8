/*
 * Builds the write operations for the contents_list table, which tracks shop items through
 * download, install and removal, and packs item extras to and from a JSON string. None of the
 * methods touch the database themselves: each returns a CustomCPO that callers collect into a list
 * and pass to ShopProvider.applyBatch. saveItemList inserts a row before download, and
 * updateInstallItem or updateInstallItemPanel stamps it once files are on disk. resetInstall
 * returns the row to the uninstalled state, writing install 0, and removeUninstalledItem deletes
 * rows whose install is "0".
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper;

import android.content.ContentValues;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.constant.ItemType;
import com.samsung.android.sdk.ssf.shop.io.ItemList;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadItemDBHelper {

    private static final String TAG = DownloadItemDBHelper.class.getSimpleName();

    /**
     * Download item insert before waiting.
     */
    public static CustomCPO saveItemList(ItemList list) throws JSONException {
        ShopLog.i("saveItemList. ", TAG);
        ContentValues values = new ContentValues();

        CustomCPO.Builder builder = CustomCPO.newInsert("contents_list");
        values.put("item_id", list.itemid);
        // Only the first localized title is kept; when title is null or empty the column is left
        // out of the insert rather than written as null.
        if(list.title != null && !list.title.isEmpty()){
            values.put("title", list.title.get(0).value);
        }
        values.put("panel_url", list.panelurl);
        values.put("expirytime", list.expirytime);
        // The display start date is the insert time in epoch milliseconds, not a value taken from
        // the item list.
        values.put("display_startdate", System.currentTimeMillis());
        values.put("latest_version", list.version);
        // count and filesize are stored together as one JSON string, such as
        // {"count":12,"filesize":3400}, which decodeExtras parses back.
        values.put("extras", encodeExtras(list).toString());

        return builder.withValues(values).build();
    }

    /**
     * Download item update after download completed.
     */
    public static CustomCPO updateInstallItem(ItemType type, String itemId, long expirytime, long localVersion, String filePath) {
        ShopLog.i("updateInstallItem. ", TAG);
        ContentValues values = new ContentValues();
        // getTimeInMillis gives epoch milliseconds, which do not depend on the calendar's zone,
        // and the install column stores them as a string.
        Calendar calendarByUTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        CustomCPO.Builder builder = CustomCPO.newUpdate("contents_list");

        values.put("content_type", type.getValue());
        values.put("install", String.valueOf(calendarByUTC.getTimeInMillis()));
        values.put("expirytime", expirytime);
        values.put("local_version", localVersion);
        values.put("file_path", filePath);

        // Updates here match rows only by item_id, so every row sharing that id is changed.
        String selection = "item_id=?";
        String[] selectionArgs = {
                itemId
        };
        return builder.withValues(values).withSelection(selection, selectionArgs).build();

    }

    public static CustomCPO updateInstallItemPanel(ItemType type, String itemId, String filePath) {
        ShopLog.i("updateInstallItemPanel. ", TAG);
        ContentValues values = new ContentValues();
        CustomCPO.Builder builder = CustomCPO.newUpdate("contents_list");

        values.put("content_type", type.getValue());
        values.put("file_path", filePath);

        String selection = "item_id=?";
        String[] selectionArgs = {
                itemId
        };
        return builder.withValues(values).withSelection(selection, selectionArgs).build();

    }

    public static CustomCPO resetInstall(String itemId) {
        ShopLog.i("resetInstall. ", TAG);
        ContentValues values = new ContentValues();
        CustomCPO.Builder builder = CustomCPO.newUpdate("contents_list");

        // Writing install 0 marks the row as not installed, which is the value
        // removeUninstalledItem selects on; local_version goes back to 1 and file_path to an empty
        // string, which FileHelper treats as having no stored path.
        values.put("install", 0);
        values.put("local_version", 1);
        values.put("file_path", "");

        String selection = "item_id=?";
        String[] selectionArgs = {
                itemId
        };
        return builder.withValues(values).withSelection(selection, selectionArgs).build();
    }

    public static CustomCPO removeUninstalledItem() {
        ShopLog.i("removeUninstalledItem. ", TAG);
        // The argument is the string "0", matching the value resetInstall writes to install.
        String select = "install=?";
        String[] selectArgs = new String[] {
                "0"
        };
        CustomCPO.Builder builder = CustomCPO.newDelete("contents_list");

        builder.withSelection(select, selectArgs);

        return builder.build();
    }

    public static JSONObject encodeExtras(ItemList list) throws JSONException {
        JSONObject Extras = new JSONObject();

        Extras.put("count", list.count);
        Extras.put("filesize", list.filesize);

        return Extras;
    }

    /**
     * count must be present, because getInt throws JSONException when the key is absent. thumbnurl
     * is optional and reads back as null when absent. filesize is not read back.
     */
    public static ItemlistExtras decodeExtras(String extras) throws JSONException {
        ItemlistExtras readExtras = new ItemlistExtras();
        JSONObject Extras = new JSONObject(extras);
        readExtras.setThumburl(Extras.optString("thumbnurl", null));
        readExtras.setCount(Extras.getInt("count"));
        return readExtras;
    }

    /**
     * Holds the values decodeExtras reads back; count stays 0 and the thumbnail URL stays null
     * until set.
     */
    public static class ItemlistExtras {
        private String thumburl;
        private int count;

        public String getThumnurl(){
            return thumburl;
        }
        public int getCount(){
            return count;
        }
        public void setThumburl(String value){
            thumburl = value;
        }
        public void setCount(int value){
            count = value;
        }
    }

}
