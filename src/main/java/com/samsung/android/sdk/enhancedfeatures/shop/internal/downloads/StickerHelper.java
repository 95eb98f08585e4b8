/*
 * Manages sticker packages on disk under a hidden ".sticker" folder in the app's files directory
 * and keeps the contents_list and sticker_item tables in step with them. installPackage and
 * installSticker unpack packages, a panel image is saved beside them as "<itemId>.panel", and
 * uninstallPackage removes sticker folders, the panel and the related rows. Frame images are told
 * apart by underscore-separated tokens in their file names. The second token is the frame index,
 * and the first-frame file also names which frame serves as thumbnail. makeShortcutFile renames
 * that frame to a ".th.png" name, which getShortcutStickerFile looks for first. installPackage,
 * installSticker, uninstallPackage and the panel save and remove methods are static synchronized.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads;

import android.content.Context;
import android.database.Cursor;

import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.DownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.constant.ItemType;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper.DownloadItemDBHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper.StickerDBHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.provider.ShopProvider;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.utils.IoUtils;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.utils.ZipUtils;
import com.samsung.android.sdk.ssf.shop.io.Children;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class StickerHelper {

    private static final String TAG = StickerHelper.class.getSimpleName();

    private static final String STICKER_ROOT_DIR_NAME = ".sticker";
    private static final String STICKER_PANEL_EXTENSION = ".panel";
    private static final String STICKER_FILE_EXTENSION = ".png";
    /**
     * Thumbnail names put ".th" before the image extension, giving ".th.png".
     */
    private static final String STICKER_THUMBNAIL_FILE_EXTENSION = ".th" + STICKER_FILE_EXTENSION;
    private static final FilenameFilter THUMBNAILFILE_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(STICKER_THUMBNAIL_FILE_EXTENSION);
        }
    };
    /**
     * Seeded with the class load time and used only to name temporary unzip folders in
     * installSticker.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());
    /**
     * Position of the frame index among a frame file name's underscore tokens; in "abc_0_x.png"
     * the index is "0".
     */
    private static final int STICKER_INDEX_FRAME_COUNT = 1;
    /**
     * Position, among the first-frame file's name tokens, of the frame index used as the
     * thumbnail, so that name needs at least seven tokens.
     */
    private static final int STICKER_INDEX_THUMBNAIL_INDEX = 6;
    private static final String STICKER_FIRST_FRAME_FILE_FRAGMENT_NAME = "0";
    private static final String STICKER_TOKENIZER = "_";
    private static final FilenameFilter FIRSTFRAMEFILE_FILTER = new FrameFileFilter(
            STICKER_FIRST_FRAME_FILE_FRAGMENT_NAME);

    /**
     * Unpacks the archive straight into the sticker root, not into a per-item folder, and makes no
     * cache check first. Then one batch records the item as an installed Sticker with an empty
     * file path and adds one sticker_item row per child.
     */
    public static synchronized void installPackage(Context context, String itemId, File packageFile, ArrayList<Children> stickers, long expiryTime, long version)
            throws IOException, InterruptedException {

        try {
            File targetDirectory = getStickerRootDirectory(context);
            ShopLog.d("download_sticker, installPackage, unzip from : " + packageFile.getPath(), TAG);
            ShopLog.d("download_sticker, installPackage, unzip to : " + targetDirectory.getPath(), TAG);
            ZipUtils.unzip(context, packageFile, targetDirectory);

            ArrayList<CustomCPO> operations = new ArrayList<CustomCPO>();
            operations.add(DownloadItemDBHelper.updateInstallItem(ItemType.Sticker, itemId, expiryTime, version, ""));

            ShopProvider provider = new ShopProvider(context);

            // Each child's itemid becomes the sticker_id of a row, which uninstallPackage later
            // uses as a folder name to delete.
            for(Children children : stickers) {
                operations.add(StickerDBHelper.saveStickerItem(itemId, children.itemid));
            }

            provider.applyBatch(operations);

        } catch (final IOException e) {
            ShopLog.e(e.getMessage(), TAG);
            throw e;
        }

    }

    /**
     * Accepts ".png" files whose second underscore-separated token equals the given index; for
     * index "0", "s_0_a.png" is accepted and "s_1_a.png" is not.
     */
    private static class FrameFileFilter implements FilenameFilter {

        private String mFrameIndex;

        private FrameFileFilter(final String frameIndex) {
            this.mFrameIndex = frameIndex;
        }

        public boolean accept(final File dir, final String filename) {
            boolean accept = false;

            if (filename.endsWith(STICKER_FILE_EXTENSION)) {
                String[] nameTokens = filename
                        .split(STICKER_TOKENIZER);

                // A name without an underscore splits into one token, so reading index 1 throws;
                // the error is logged and the file is rejected.
                try {
                    accept = nameTokens[STICKER_INDEX_FRAME_COUNT]
                            .equals(mFrameIndex);
                } catch (IndexOutOfBoundsException e) {
                    ShopLog.e(e, TAG);

                }
            }
            return accept;
        }
    }

    /**
     * A failed mkdirs is only logged, so the returned folder may not exist.
     */
    public static File getStickerRootDirectory(Context context) {
        File rootFolder = IoUtils.getFilesDirectory(context);
        rootFolder = new File(rootFolder, STICKER_ROOT_DIR_NAME);
        if (!rootFolder.exists()) {
            if (!rootFolder.mkdirs()) {
                ShopLog.d("target mkdir fail", TAG);
            }
        }
        return rootFolder;
    }

    public static File getStickerDirectory(Context context, String itemid){
        File stickerFolder = new File(getStickerRootDirectory(context), itemid);
        return stickerFolder;
    }

    /**
     * Wraps uninstallPackage, printing any IOException instead of passing it on.
     */
    public static void uninstallStickerPackage(Context context, String itemid, DownloadListener listener){
        ShopLog.d("uninstallStickerPackage", TAG);
        try {
            uninstallPackage(context, itemid, listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void uninstallPackage(Context context, String itemId, DownloadListener listener)
            throws IOException {
        ShopLog.d("Uninstall sticker package. " + itemId, TAG);
        Cursor curStickerItem = null;

        try {
            // The panel image is removed only when no listener is given.
            if(listener == null){
                removePackagePanelImage(context, itemId);
            }

            ArrayList<CustomCPO> operations = new ArrayList<CustomCPO>();
            String selection = "item_id=?";
            String[] selectionArgs = {
                    itemId
            };

            ShopProvider provider = new ShopProvider(context);

            curStickerItem = provider.query(
                    "sticker_item",
                    null,
                    selection,
                    selectionArgs,
                    null);

            if (curStickerItem != null) {
                while(curStickerItem.moveToNext()) {
                    String sticker_id = curStickerItem.getString(curStickerItem.getColumnIndex("sticker_id"));

                    ShopLog.d("Delete sticker. " + sticker_id, TAG);

                    // Each sticker's folder is named by its sticker_id under the sticker root, not
                    // by the item id.
                    IoUtils.deleteDirectory(getStickerDirectory(context, sticker_id));
                }
            } else {
                // A null cursor ends the uninstall with no rows changed and no status sent, though
                // the panel may already be gone.
                ShopLog.e("cursor null while uninstall package", TAG);
                return;
            }

            // The sticker rows and the contents_list reset are applied in one batch, after all
            // sticker folders are deleted.
            operations.add(StickerDBHelper.removeStickerItem(itemId));
            ShopLog.d("Sticker package is expired. Delete from sticker database.", TAG);

            operations.add(DownloadItemDBHelper.resetInstall(itemId));
            provider.applyBatch(operations);
            ShopLog.d("Delete from download_item database.", TAG);
            if (listener != null) {

                ShopLog.d("downloadlistener", TAG);
                // 7: delete completed
                listener.updateStatus(itemId, 7);
            }
        } catch (IOException e) {
            ShopLog.e(e.getMessage(), TAG);
            throw e;

        } finally{

            // The finally block closes the cursor whether the method returns normally or rethrows.
            if (curStickerItem != null) {
                curStickerItem.close();
            }
        }
    }

    /**
     * Moves the downloaded panel to "<itemId>.panel" under the sticker root, stores that path in
     * the item's contents_list row and returns the new file. A failed rename is accepted when the
     * destination already exists.
     */
    public static synchronized File savePackagePanelImage(Context context, String itemId, File packageFile)
            throws IOException {
        File targetDirectory = new File(getStickerRootDirectory(context), itemId + STICKER_PANEL_EXTENSION);

        boolean isRenamed = packageFile.renameTo(targetDirectory);
        ShopLog.d("download_sticker, savePackagePanelImage, rename result : " + isRenamed, TAG);
        ShopLog.d("download_sticker, savePackagePanelImage, from cache : " + packageFile.getPath(), TAG);
        ShopLog.d("download_sticker, savePackagePanelImage, to storage : " + targetDirectory.toString(), TAG);

        if (!isRenamed && !targetDirectory.exists()) {
            throw new IOException("Can't rename sticker panel file. " + targetDirectory);
        }

        ArrayList<CustomCPO> operations = new ArrayList<CustomCPO>();
        operations.add(DownloadItemDBHelper.updateInstallItemPanel(ItemType.Sticker, itemId, targetDirectory.getPath()));

        ShopProvider provider = new ShopProvider(context);
        provider.applyBatch(operations);

        return targetDirectory;
    }

    /**
     * A missing panel is not an error and a failed delete is only logged; the log records whether
     * the file existed.
     */
    public static synchronized void removePackagePanelImage(Context context, String itemId) throws IOException{
        File panelImageDir = new File(getStickerRootDirectory(context), itemId + STICKER_PANEL_EXTENSION);
        boolean deleteExist = false;

        if (panelImageDir.exists()){
            deleteExist = true;
            if (!panelImageDir.delete()) {
                ShopLog.d("panelImagedir delete fail", TAG);
            }
        }

        ShopLog.d("download_stickerf, removePackagePanelImage, [deleteExist: " + deleteExist + "], panelImageDir : " + panelImageDir.getPath(), TAG);
    }

    /**
     * Builds a thumbnail by renaming a frame file. If the first-frame file's name gives tokens
     * whose seventh is "3", the file with index 3, such as "s_3_a.png", becomes "s_3_a.th.png".
     * Throws IOException when there is no first frame, the name has too few tokens, no frame
     * matches or the rename fails. When several files match, whichever listFiles returns first is
     * used.
     */
    public static File makeShortcutFile(Context context, String itemId) throws IOException {
        File stickerDirectory = getStickerDirectory(context, itemId);
        File[] firstFrameFiles = stickerDirectory.listFiles(FIRSTFRAMEFILE_FILTER);

        if (firstFrameFiles == null || firstFrameFiles.length == 0) {
            throw new IOException("Can't find first frame file.");
        }

        String[] fileNameTokens = IoUtils
                .getFileName(firstFrameFiles[0].getName()).split(STICKER_TOKENIZER);

        if (fileNameTokens.length <= STICKER_INDEX_THUMBNAIL_INDEX) {
            throw new IOException("Can't shortcut index.");
        }

        String shortCutIndex = fileNameTokens[STICKER_INDEX_THUMBNAIL_INDEX];
        File[] targetFrameFiles = stickerDirectory
                .listFiles(new FrameFileFilter(shortCutIndex));

        if (targetFrameFiles == null || targetFrameFiles.length == 0) {
            throw new IOException("Can't find target frame file.");
        }

        // String.replace swaps every ".png" in the name, not only the ending.
        String thumbnailFileName = targetFrameFiles[0].getName().replace(
                STICKER_FILE_EXTENSION, STICKER_THUMBNAIL_FILE_EXTENSION);

        File targetFile = new File(stickerDirectory, thumbnailFileName);

        if (!targetFrameFiles[0].renameTo(targetFile)) {
            throw new IOException("Can't rename shortcut file name.");
        }

        return targetFile;
    }

    /**
     * An item counts as cached when its folder exists and holds at least one entry.
     */
    public static boolean isStickerCached(Context context, String itemId) {
        final File targetDirectory = new File(getStickerRootDirectory(context), itemId);
        boolean status = false;
        if (targetDirectory.exists()) {
            File[] fileList = targetDirectory.listFiles();

            if (fileList != null && fileList.length != 0) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Tries an existing ".th.png" file, then a thumbnail made by makeShortcutFile, then the
     * first-frame image. Returns null when the item is not cached or none of these is found.
     */
    public static File getShortcutStickerFile(Context context, String itemid){
        File file = null;
        File[] fileList = null;
        if (isStickerCached(context, itemid)){
            File stickerDir = getStickerDirectory(context, itemid);
            if (stickerDir.isDirectory()){
                fileList = stickerDir.listFiles(THUMBNAILFILE_FILTER);
                if (fileList == null || fileList.length == 0){
                    fileList = new File[1];
                    try {
                        fileList[0] = makeShortcutFile(context, itemid);
                    } catch (IOException e) {
                        ShopLog.e(e, TAG);
                        // Clearing the list sends the search on to the first-frame fallback below.
                        fileList = null;
                    }
                }

                if (fileList == null || fileList.length == 0){
                    fileList = stickerDir.listFiles(FIRSTFRAMEFILE_FILTER);

                    if (fileList != null && fileList.length != 0) {
                        ShopLog.d("AniconId: " + itemid + ", Can't find thumbnail image using alternative image(first frame image).",
                                TAG);
                    }
                }
                if (fileList != null && fileList.length != 0){
                    file = fileList[0];
                }
            }
        }
        return file;
    }

    /**
     * Returns a File for checkfilename inside the item folder only when a listed entry has exactly
     * that name; otherwise, or when the item is not cached, returns null.
     */
    public static File getStickerFrames(Context context, String itemid, String checkfilename) {
        File file = null;
        File[] fileList = null;
        if (isStickerCached(context, itemid)) {
            File stickerDir = getStickerDirectory(context, itemid);
            if (stickerDir.isDirectory()) {
                fileList = stickerDir.listFiles();
                if (fileList != null) {
                    for(File stickerFrames : fileList){
                        if (stickerFrames.getName().equals(checkfilename)){
                            return new File(getStickerDirectory(context, itemid), checkfilename);
                        }
                    }
                }
            } else {
                ShopLog.e("getStickerFrames: directory null", TAG);
            }
        }
        return file;
    }

    /**
     * Returns the existing folder at once if the item is cached. Otherwise it unpacks into a
     * randomly named sibling of packageFile, then renames that folder to the item folder, so the
     * item folder appears only after unpacking has finished. No database row is written here.
     */
    public static synchronized File installSticker(Context context, String itemId, File packageFile)
            throws IOException, InterruptedException {
        File targetDirectory = null;
        File tempDirectory = null;
        try {
            if (isStickerCached(context, itemId)) {
                ShopLog.d(itemId + " is already cached.", TAG);
                return getStickerDirectory(context, itemId);
            }

            tempDirectory = new File(packageFile.getParentFile(),
                    String.valueOf(RANDOM.nextInt()));

            ZipUtils.unzip(context, packageFile, tempDirectory);
            targetDirectory = getStickerDirectory(context, itemId);

            if (!tempDirectory.renameTo(targetDirectory)) {
                throw new IOException("Can't rename directory."  + tempDirectory);
            }

            return targetDirectory;
        } catch (final IOException e) {
            ShopLog.e(e, TAG);

            // A partly placed item folder is removed before the exception is rethrown.
            if (targetDirectory != null && targetDirectory.exists()) {
                IoUtils.deleteDirectory(targetDirectory);
            }

            // Rethrow as IO exception
            throw e;
        } finally {
            // After a successful rename the temporary folder no longer exists, so this cleanup
            // acts only after a failure.
            if (tempDirectory != null && tempDirectory.exists()) {
                IoUtils.deleteDirectory(tempDirectory);
            }
        }
    }
    /**
     * Only builds the panel path; the file may not exist.
     */
    public static File getStickerPanelFile(Context context, String itemId) {
        final File rootFolder = getStickerRootDirectory(context);
        File targetDirectory = new File(rootFolder, itemId + STICKER_PANEL_EXTENSION);
        return targetDirectory;
    }

}
