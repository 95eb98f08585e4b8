/*
 * Every request method hands a job to the single-thread REQUESTS executor, so requests from all
 * instances run one at a time in the order they were submitted. Each job calls a blocking
 * ShopManager method with a fresh id from REQUEST_ID and replaces a null list in the answer with
 * an empty one. It then posts either onSuccess or postError's onError to MAIN. Downloads instead
 * go to InstallWorkerManager, keyed by item id. A download job fetches the item's entry, makes
 * sure the contents_list row exists, downloads contenturl to a cache file, installs it through
 * StickerHelper or FileHelper, and reports its end through finish. The static maps, executor,
 * handler and sGetItemTask are shared by every instance.
 */
package com.samsung.android.sdk.enhancedfeatures.shop.internal.network.manager;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.samsung.android.sdk.enhancedfeatures.internal.common.BaseErrorResponse;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CustomCPO;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.CategoryListListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ContentTypesListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.DownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ItemListDownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ShopListener;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper.DownloadItemDBHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.FileHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.StickerHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.worker.InstallWorkerManager;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.provider.ShopProvider;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.contact.server.ContactException;
import com.samsung.android.sdk.ssf.shop.ShopManager;
import com.samsung.android.sdk.ssf.shop.io.CategoryList;
import com.samsung.android.sdk.ssf.shop.io.Children;
import com.samsung.android.sdk.ssf.shop.io.ContentTypes;
import com.samsung.android.sdk.ssf.shop.io.DownloadItemEntry;
import com.samsung.android.sdk.ssf.shop.io.ItemList;
import com.samsung.android.sdk.ssf.shop.io.ItemListEntry;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives the shop's server requests and downloads for EnhancedShop: requests run on a background
 * thread through ShopManager's blocking calls, downloads and installs through
 * InstallWorkerManager, and every answer reaches the listener on the main thread.
 */
public class ShopAgentManager {
    private static final String TAG = ShopAgentManager.class.getSimpleName();

    /** Item ids with a download asked for and not finished. */
    public static final Map<String, Boolean> downloadItemMap =
            Collections.synchronizedMap(new HashMap<String, Boolean>());
    /** Content types asked for, with their last item list (null until it arrives). */
    public static final Map<String, ItemListEntry> itemListContentTypeMap =
            Collections.synchronizedMap(new HashMap<String, ItemListEntry>());

    /**
     * A single thread, so a slow request holds back every request queued after it, whichever
     * instance submitted it.
     */
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor();
    /**
     * Starts at 1, and getAndIncrement gives every server call a distinct id across all instances
     * and threads.
     */
    private static final AtomicInteger REQUEST_ID = new AtomicInteger(1);
    /**
     * Every listener callback is posted here, so all callbacks run on the main thread in the order
     * they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Guarded by the ShopAgentManager.class lock; each getItemList call overwrites it, so only the
     * most recent item list request is held.
     */
    private static Future<?> sGetItemTask;

    /**
     * May be null; client() then resolves the account's client at the moment of each call.
     */
    private final SsfClient mSsfClient;
    private final Context mContext;
    private final String mServiceName;

    private ShopAgentManager(SsfClient ssfClient, Context context, String serviceName) {
        mSsfClient = ssfClient;
        // The background jobs capture this instance, so holding the application context, when
        // there is one, avoids keeping the caller's own context (such as an activity) alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mServiceName = serviceName;
    }

    /** ssfClient may be null: the signed-up account's client is used then. */
    public static ShopAgentManager buildShopManager(SsfClient ssfClient, Context context, String serviceName) {
        return new ShopAgentManager(ssfClient, context, serviceName);
    }

    private SsfClient client() {
        // Resolved on every call rather than once, so a null mSsfClient follows whatever
        // CommonApplication returns at the time the request runs.
        return mSsfClient != null ? mSsfClient : CommonApplication.getSsfClient(null);
    }

    private Rect deviceResolution() {
        // The metrics follow the current orientation; for example, a 1080x2220 portrait screen
        // gives Rect(0, 0, 1080, 2220).
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /** Stops the item list request that has not answered yet, if any. */
    public void cancelGetItemTask() {
        // Uses the same lock as the assignment in getItemList, so a cancel can't interleave with
        // the stored task being replaced.
        synchronized (ShopAgentManager.class) {
            if (sGetItemTask != null) {
                // A task that hasn't started is dropped and its listener hears nothing. A running
                // task's thread is interrupted, and any exception that follows reaches postError,
                // where an InterruptedException maps to 10006.
                sGetItemTask.cancel(true);
                sGetItemTask = null;
            }
        }
    }

    /**
     * Saves every listed item into contents_list, records the entry under contentType in
     * itemListContentTypeMap, and then passes the items to the listener.
     */
    public void getItemList(final String contentType, final ItemListDownloadListener listener) {
        Future<?> task = REQUESTS.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The item type is always Sticker here, whatever contentType is.
                    ItemListEntry entry = ShopManager.getPackagesInfoListInSync(client(),
                            REQUEST_ID.getAndIncrement(), ShopManager.ItemType.Sticker,
                            deviceResolution(), contentType, mServiceName, null);
                    // A null item list becomes empty, so the loop and the listener always get a
                    // list.
                    final List<ItemList> items = entry.items != null ? entry.items : new ArrayList<ItemList>();
                    for (ItemList item : items) {
                        // The first failing save ends the job: items saved before it stay stored,
                        // the map isn't updated, and the listener gets onError.
                        saveItem(item);
                    }
                    // Recorded only after every item is saved, so a content type's entry here
                    // means its whole list reached the database.
                    itemListContentTypeMap.put(contentType, entry);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(contentType, items);
                        }
                    });
                } catch (Exception e) {
                    postError(listener, e);
                }
            }
        });
        // Stored after submit, so the task may already be running or even finished by then;
        // cancelling a finished future has no effect.
        synchronized (ShopAgentManager.class) {
            sGetItemTask = task;
        }
    }

    public void getContentTypes(final ContentTypesListener listener) {
        // Not stored anywhere, so this request can't be cancelled once submitted.
        REQUESTS.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentTypes types = ShopManager.getContentTypesInSync(client(),
                            REQUEST_ID.getAndIncrement(), null);
                    // A null list of types becomes empty, so the listener gets an empty list
                    // rather than null.
                    final List<String> list = types.contenttypes != null ? types.contenttypes
                            : new ArrayList<String>();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(list);
                        }
                    });
                } catch (Exception e) {
                    postError(listener, e);
                }
            }
        });
    }

    public void getCategoryList(final String contentType, final CategoryListListener listener) {
        REQUESTS.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    CategoryList categories = ShopManager.getCategoryListInSync(client(),
                            REQUEST_ID.getAndIncrement(), contentType, mServiceName, null);
                    // A null list of categories becomes empty before it is posted.
                    final List<CategoryList.Category> list = categories.categories != null
                            ? categories.categories : new ArrayList<CategoryList.Category>();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(contentType, list);
                        }
                    });
                } catch (Exception e) {
                    postError(listener, e);
                }
            }
        });
    }

    /**
     * Downloads and installs a sticker package (stickers and panel image). An installed package is
     * downloaded again only when isUpdate is set.
     */
    public void downloadPackage(final String contentType, final String itemId, final boolean isUpdate,
            final DownloadListener listener) {
        // A short-circuit check: the database is queried only when the sticker is cached. When all
        // three conditions hold, only STATUS_INSTALL_COMPLETED is posted, with no STARTED and no
        // job.
        if (!isUpdate && StickerHelper.isStickerCached(mContext, itemId) && isInstalled(itemId)) {
            finish(listener, itemId, DownloadListener.STATUS_INSTALL_COMPLETED);
            return;
        }
        // Posted before the job is queued, so on the FIFO main handler it always comes before the
        // job's final status.
        status(listener, itemId, DownloadListener.STATUS_DOWNLOAD_STARTED);
        // startWorker first cancels any job already running for this item id; that job is
        // interrupted and usually reports STATUS_DOWNLOAD_CANCELED.
        InstallWorkerManager.getInstance().startWorker(itemId, new Runnable() {
            @Override
            public void run() {
                // The name comes from the id's hash, so a job restarted for the same item reuses
                // the same temp file.
                File tmp = new File(FileDownloadManager.getTempDownloadDirectory(mContext),
                        "package_" + itemId.hashCode());
                try {
                    DownloadItemEntry entry = ShopManager.downloadStickerPackageInSync(client(),
                            REQUEST_ID.getAndIncrement(), ShopManager.ItemType.Sticker, contentType,
                            itemId, deviceResolution(), mServiceName, null);
                    ItemList item = entry.item;
                    // Must run before installPackage, and after the entry is fetched, so a missing
                    // row can be created from the server's item.
                    ensureRow(itemId, item);
                    // Throws an IOException for an empty contenturl or a non-2xx answer, and an
                    // InterruptedException when the job is cancelled mid-download; no progress is
                    // reported.
                    FileDownloadManager.getInstance().downloadSync(item.contenturl, tmp, null);
                    // A null children list becomes empty before it is passed to the installer.
                    StickerHelper.installPackage(mContext, itemId, tmp,
                            item.children != null ? item.children : new ArrayList<Children>(),
                            item.expirytime, item.version);
                    // The panel image is optional. When it fails to download or save, the
                    // exception reaches the catch below and the whole job reports FAILED, even
                    // though the package itself is already installed.
                    if (item.panelurl != null && !item.panelurl.isEmpty()) {
                        File panel = new File(FileDownloadManager.getTempDownloadDirectory(mContext),
                                "panel_" + itemId.hashCode());
                        try {
                            FileDownloadManager.getInstance().downloadSync(item.panelurl, panel, null);
                            StickerHelper.savePackagePanelImage(mContext, itemId, panel);
                        } finally {
                            // The panel temp file is removed whether or not saving it succeeded;
                            // the result of delete is ignored.
                            panel.delete();
                        }
                    }
                    finish(listener, itemId, DownloadListener.STATUS_INSTALL_COMPLETED);
                } catch (InterruptedException e) {
                    // Raised by the interrupt checks in downloadSync, for example when stopWorker
                    // or a new startWorker cancels this job.
                    finish(listener, itemId, DownloadListener.STATUS_DOWNLOAD_CANCELED);
                } catch (Exception e) {
                    ShopLog.e(e, TAG);
                    // Another exception thrown after an interrupt, such as an IOException from an
                    // interrupted read, still counts as CANCELED because the interrupt flag is
                    // checked here.
                    finish(listener, itemId, Thread.currentThread().isInterrupted()
                            ? DownloadListener.STATUS_DOWNLOAD_CANCELED : DownloadListener.STATUS_DOWNLOAD_FAILED);
                } finally {
                    // The package temp file is removed on every outcome, including when the
                    // download never started.
                    tmp.delete();
                }
            }
        });
    }

    /**
     * Downloads an item's file of fileType and installs it under the content type's directory: a
     * zip is unpacked into a directory named by the item id, another file is stored as
     * itemId.fileType.
     */
    public void downloadFiles(final String itemId, final String contentType, final String fileType,
            final DownloadListener listener) {
        // Unlike downloadPackage, this never checks whether the item is already installed, so it
        // always downloads.
        status(listener, itemId, DownloadListener.STATUS_DOWNLOAD_STARTED);
        InstallWorkerManager.getInstance().startWorker(itemId, new Runnable() {
            @Override
            public void run() {
                File tmp = new File(FileDownloadManager.getTempDownloadDirectory(mContext),
                        "file_" + itemId.hashCode());
                try {
                    // Asks with ItemType.Unknown rather than Sticker; otherwise it is the same
                    // request downloadPackage makes.
                    DownloadItemEntry entry = ShopManager.downloadStickerPackageInSync(client(),
                            REQUEST_ID.getAndIncrement(), ShopManager.ItemType.Unknown, contentType,
                            itemId, deviceResolution(), mServiceName, null);
                    ItemList item = entry.item;
                    ensureRow(itemId, item);
                    FileDownloadManager.getInstance().downloadSync(item.contenturl, tmp, null);
                    // The stored name is the item id plus the type; for example, itemId "42" and
                    // fileType "png" give "42.png".
                    FileHelper.installPackage(mContext, contentType, fileType, itemId + "." + fileType,
                            itemId, tmp, item.expirytime, item.version);
                    finish(listener, itemId, DownloadListener.STATUS_INSTALL_COMPLETED);
                } catch (InterruptedException e) {
                    finish(listener, itemId, DownloadListener.STATUS_DOWNLOAD_CANCELED);
                } catch (Exception e) {
                    ShopLog.e(e, TAG);
                    finish(listener, itemId, Thread.currentThread().isInterrupted()
                            ? DownloadListener.STATUS_DOWNLOAD_CANCELED : DownloadListener.STATUS_DOWNLOAD_FAILED);
                } finally {
                    tmp.delete();
                }
            }
        });
    }

    /** Cancels the item's download; the listener is told STATUS_DOWNLOAD_CANCELED. */
    public void canelItemDownloadTask(int itemType, int itemId, DownloadListener listener) {
        // The int id becomes the worker key; for example, 42 gives "42", which must match the
        // String id the download was started with.
        String id = String.valueOf(itemId);
        InstallWorkerManager.getInstance().stopWorker(id);
        // CANCELED is posted whether or not a job existed, since stopWorker's result is not
        // checked.
        finish(listener, id, DownloadListener.STATUS_DOWNLOAD_CANCELED);
    }

    private boolean isInstalled(String itemId) {
        android.database.Cursor cursor = new ShopProvider(mContext).query("contents_list",
                new String[] {"install"}, "item_id=?", new String[] {itemId}, null);
        if (cursor == null) {
            return false;
        }
        try {
            // No row gives false, "0" gives false, and any other value gives true, including a
            // null install column, because "0".equals(null) is false.
            return cursor.moveToFirst() && !"0".equals(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    /** Stores a listed item, or refreshes the stored row's latest version, expiry and panel. */
    private void saveItem(ItemList item) throws org.json.JSONException {
        ShopProvider provider = new ShopProvider(mContext);
        ContentValues values = new ContentValues();
        values.put("latest_version", item.version);
        values.put("expirytime", item.expirytime);
        values.put("panel_url", item.panelurl);
        // Only these three columns are written, so the row's other fields, such as its install
        // state, survive a new listing. The item_id is item.itemid as a string; for example, 123
        // gives "123".
        int updated = provider.update("contents_list", values, "item_id=?",
                new String[] {String.valueOf(item.itemid)});
        // Zero rows updated means the item isn't stored yet, so it is inserted through a
        // one-operation batch.
        if (updated == 0) {
            ArrayList<CustomCPO> operations = new ArrayList<CustomCPO>();
            operations.add(DownloadItemDBHelper.saveItemList(item));
            provider.applyBatch(operations);
        }
    }

    /** The install step updates the item's row, so a row must be there. */
    private void ensureRow(String itemId, ItemList item) throws org.json.JSONException {
        android.database.Cursor cursor = new ShopProvider(mContext).query("contents_list",
                new String[] {"_id"}, "item_id=?", new String[] {itemId}, null);
        boolean present;
        try {
            // A null cursor counts as no row.
            present = cursor != null && cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!present) {
            // When the item carries id 0, the requested id is parsed into it so the inserted row
            // matches later item_id=? lookups by itemId; for example, "42" becomes 42.
            if (item.itemid == 0) {
                try {
                    item.itemid = Long.parseLong(itemId);
                } catch (NumberFormatException ignored) {
                    // the row keeps the server's id
                }
            }
            // With no row present, saveItem's update changes nothing and it falls through to the
            // insert.
            saveItem(item);
        }
    }

    private static void status(final DownloadListener listener, final String itemId, final int status) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.updateStatus(itemId, status);
            }
        });
    }

    private static void finish(DownloadListener listener, String itemId, int status) {
        // Removed before the status is posted, so the map has already dropped the id by the time
        // the listener runs. Every terminal status goes through here.
        downloadItemMap.remove(itemId);
        status(listener, itemId, status);
    }

    private static void postError(final ShopListener listener, Exception e) {
        final BaseErrorResponse error = new BaseErrorResponse();
        // The code is taken from a ContactException; an InterruptedException maps to 10006, and
        // any other exception to 11000.
        if (e instanceof ContactException) {
            error.setErrorCode(((ContactException) e).getErrorCode());
        } else if (e instanceof InterruptedException) {
            error.setErrorCode(10006);
        } else {
            error.setErrorCode(11000);
        }
        // Carries the exception's message, which may be null.
        error.setErrorMessage(e.getMessage());
        ShopLog.e(e, TAG);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
