/*
 * Installs and uninstalls downloaded non-sticker packages as files under a hidden per-category
 * folder of the app's files directory, and keeps the contents_list row in step. installPackage
 * first asks isFileCached, then unpacks a zip into the item's folder or moves any other file into
 * place, and records the final path. uninstallPackage deletes that path and resets the row. Both
 * locate an item by the file_path stored in the database when present, falling back to the root
 * folder plus the item id. installPackage and uninstallPackage are static synchronized, so they
 * run one at a time across the class.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.DownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.constant.ItemType;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper.DownloadItemDBHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.provider.ShopProvider;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.utils.IoUtils;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.utils.ZipUtils;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FileHelper {

    private static final String TAG = FileHelper.class.getSimpleName();

    private static final String FILE_TYPE_ZIP = "zip";

    /**
     * BUF_DIR_INFO names the category folder, and fileType must not be null since it is
     * lower-cased. An IOException from any step is logged and rethrown, and because the batch is
     * applied last, no row is updated when one occurs.
     */
    public static synchronized void installPackage(Context context, String BUF_DIR_INFO, String fileType, String extras, String itemId, File packageFile, long expiryTime, long version)
            throws IOException,
            InterruptedException {
        try{
            // A cached item returns at once, so neither the files nor the database row are touched
            // and packageFile stays where it is.
            if (isFileCached(context, BUF_DIR_INFO, fileType, itemId)) {
                ShopLog.d(itemId + " is already cached.", TAG);
                return;
            }
            File targetDirectory;
            // Only "zip", in any letter case, is unpacked; every other type is moved as a single
            // file.
            if (FILE_TYPE_ZIP.equals(fileType.toLowerCase())) {
                targetDirectory = getFileDirectory(context, BUF_DIR_INFO, itemId);
                ShopLog.d("download_file, installPackage, unzip from : " + packageFile.getPath() + "/" + packageFile.getName(), TAG);
                ShopLog.d("download_file, installPackage, unzip to : " + targetDirectory.getPath(), TAG);
                ZipUtils.unzip(context, packageFile, targetDirectory);
            } else {
                // For non-zip files the destination is named by the extras argument, not the item
                // id, giving a path such as <files>/.font/<extras>.
                targetDirectory = getFileDirectory(context, BUF_DIR_INFO, extras);
                ShopLog.d("download_file, installPackage, rename from : " + packageFile.getPath() + "/" + packageFile.getName(), TAG);
                ShopLog.d("download_file, installPackage, rename to : " + targetDirectory.getPath(), TAG);
                boolean isRenamed = packageFile.renameTo(targetDirectory);
                // A failed rename is tolerated when the destination already exists, so a file left
                // from an earlier run counts as installed.
                if (!isRenamed && !targetDirectory.exists()) {
                    throw new IOException("Can't rename file. " + targetDirectory);
                }
                // The branches below only log what landed at the destination.
                if(isRenamed && targetDirectory.isDirectory()){
                    File[] files = targetDirectory.listFiles();
                    if(files != null){
                        for(File file : files) {
                            if (file.isFile()) {
                                ShopLog.d("file file : " + file.getPath(), TAG);
                            } else {
                                ShopLog.d("file directory : " + file.getPath(), TAG);
                            }
                        }
                    }
                }else if(isRenamed){
                    ShopLog.d("file file : " + targetDirectory.getPath(), TAG);
                }
            }

            ArrayList<CustomCPO> operations = new ArrayList<CustomCPO>();
            // The row's type is written as Unknown, and its file_path becomes the destination, so
            // later cache checks and uninstalls look there.
            operations.add(DownloadItemDBHelper.updateInstallItem(ItemType.Unknown, itemId, expiryTime, version, targetDirectory.getPath()));

            ShopProvider provider = new ShopProvider(context);
            provider.applyBatch(operations);
        } catch (final IOException e) {
            ShopLog.e(e.getMessage(), TAG);
            // Rethrow as IO exception
            throw e;
        }
    }

    public static synchronized void uninstallPackage(Context context, String BUF_DIR_INFO, String itemId,
            DownloadListener listener) {
        ShopLog.d("Uninstall file package. " + itemId, TAG);

        // The stored path wins; the root folder plus item id is used only when there is no row or
        // the path is empty.
        String filePath = getFilePath(context, itemId);
        File fileBufDir;
        if(!TextUtils.isEmpty(filePath)){
            fileBufDir = new File(filePath);
        }else {
            fileBufDir = new File(getFileRootDirectory(context, BUF_DIR_INFO), itemId);
        }
        IoUtils.deleteDirectory(fileBufDir);

        ArrayList<CustomCPO> operations = new ArrayList<CustomCPO>();
        // resetInstall clears file_path and sets install to 0, which makes the row a target for
        // removeUninstalledItem.
        operations.add(DownloadItemDBHelper.resetInstall(itemId));

        ShopProvider provider = new ShopProvider(context);
        provider.applyBatch(operations);
        ShopLog.d("Delete from download_item database.", TAG);

        if (listener != null) {
            ShopLog.d("downloadlistener", TAG);
            // 7: delete completed
            listener.updateStatus(itemId, 7);
        }

    }

    /**
     * Returns false when the item's location does not exist. A zip item also needs at least one
     * entry inside, so an empty folder is not cached, while any other type counts as cached once
     * the path exists.
     */
    public static boolean isFileCached(Context context, String BUF_DIR_INFO, String fileType, String itemId) {
        boolean isCached = false;
        String filePath = getFilePath(context, itemId);
        File itemDirectory;
        if(!TextUtils.isEmpty(filePath)){
            itemDirectory = new File(filePath);
        }else {
            itemDirectory = new File(getFileRootDirectory(context, BUF_DIR_INFO), itemId);
        }
        if (!itemDirectory.exists()) {
            isCached = false;
        } else {
            if (FILE_TYPE_ZIP.equals(fileType.toLowerCase())) {
                File[] fileList = itemDirectory.listFiles();
                if (fileList != null && fileList.length != 0) {
                    isCached = true;
                }
            } else {
                isCached = true;
            }
        }

        return isCached;
    }

    /**
     * A BUF_DIR_INFO of "Font" gives the folder ".font" under the files directory; a failed mkdirs
     * is only logged, so the returned folder may not exist.
     */
    public static File getFileRootDirectory(Context context, String BUF_DIR_INFO) {
        File rootDirectory = IoUtils.getFilesDirectory(context);
        rootDirectory = new File(rootDirectory, "." + BUF_DIR_INFO.toLowerCase());
        if (!rootDirectory.exists()) {
            if (!rootDirectory.mkdirs()) {
                ShopLog.d("target mkdir fail", TAG);
            }
        }
        return rootDirectory;
    }

    public static File getFileDirectory(Context context, String BUF_DIR_INFO, String itemId) {
        // Only builds the path: the item folder itself is not created here, though the root folder
        // may be.
        File itemDirectory = new File(FileHelper.getFileRootDirectory(context, BUF_DIR_INFO), itemId);

        return itemDirectory;
    }

    /**
     * Returns file_path from the first matching row, or null when the cursor is null or has no
     * row; the cursor is closed here once read.
     */
    private static String getFilePath(Context context, String itemId){
        String filePath = null;
        String[] proj = {
                "file_path"
        };
        String selection = "item_id=?";
        String[] selectionArgs = {
                itemId
        };

        ShopProvider provider = new ShopProvider(context);

        Cursor curObjs = provider.query(
                "contents_list",
                proj,
                selection,
                selectionArgs,
                null);

        if (curObjs != null) {
            if (curObjs.moveToFirst()) {
                filePath = curObjs.getString(curObjs.getColumnIndex("file_path"));
            }
            curObjs.close();
        }

        return filePath;
    }

}
