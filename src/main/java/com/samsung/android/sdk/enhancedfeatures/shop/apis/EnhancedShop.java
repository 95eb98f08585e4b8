package com.samsung.android.sdk.enhancedfeatures.shop.apis;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.android.sdk.enhancedfeatures.EnhancedFeatures;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.enhancedfeatures.internal.common.EnhancedFeatureInterface;
import com.samsung.android.sdk.enhancedfeatures.internal.common.util.CommonPref;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.CategoryListListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ContentTypesListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.DownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.listener.ItemListDownloadListener;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.response.StickerInfo;
import com.samsung.android.sdk.enhancedfeatures.shop.apis.response.StickerPackageInfo;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.AnimationBuilder;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.constant.ItemType;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.DataBaseHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.database.helper.StickerDBHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.FileHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.StickerHelper;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.downloads.worker.InstallWorkerManager;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.network.manager.FileDownloadManager;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.network.manager.ShopAgentManager;
import com.samsung.android.sdk.enhancedfeatures.shop.internal.provider.ShopProvider;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.common.CommonServerInterface;
import com.samsung.android.sdk.ssf.contact.server.ContactException;
import com.samsung.android.sdk.ssf.shop.ShopManager;
import com.samsung.android.sdk.ssf.shop.io.DownloadItemEntry;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * <p>
 * The EnhancedShop provides Shop service functionality.
 */
public class EnhancedShop {

	/**
	 * Created and read under the class lock held by the synchronized getInstance methods.
	 */
	private static EnhancedShop sInstance = null;
	private static final String TAG = EnhancedShop.class.getSimpleName();
	private Context mContext = null;
	private EnhancedFeatures mEnhancedFeatures;

	private Rect mDeviceResolution;
	private SsfClient mSsfClient;
	private String serviceName;

	/**
	 * Callback for enhanced service interface. This interface is used as
	 * callback param of {@link EnhancedFeatures #registerFeature(int,
	 * EnhancedFeatureInterface)}. onRegister is called to handle the Shop
	 * features registration and onDeregister is called when Enhanced Features
	 * are deregistered; it stops pending work and clears the local shop data.
	 * {@link #onPushReceive onPushReceive} is ignored.
	 *
	 */
    private EnhancedFeatureInterface enhancedFeatureInterface = new EnhancedFeatureInterface() {
        @Override
        public void onPushReceive(
                Context context, Intent intent, int serviceId) {

        }

        @Override
        public void onRegister() {
            ShopLog.d("onRegister", TAG);

        }

        @Override
        public void onDeregister() {
            ShopLog.d("onDeregister", TAG);
            // The steps are ordered so running installs and the pending item request stop before
            // the download map and the local database are cleared. Otherwise a task still running
            // could write rows back after the clear.
            InstallWorkerManager.getInstance().stopWorkerAll();
            ShopAgentManager.buildShopManager(null, EnhancedShop.this.mEnhancedFeatures.getContext(),
                    EnhancedShop.this.serviceName).cancelGetItemTask();
            ShopAgentManager.downloadItemMap.clear();
            // Resetting the polling time to 0 makes the next panel update check treat the data as
            // never polled.
            CommonPref.putLong("panel_update_polling_time", 0L);
            // Passing null is turned into an empty list by clearShopData.
            EnhancedShop.this.clearShopData(null);
        }
    };

	/**
	 * Runs only once per process because getInstance creates the singleton a single time, so the
	 * feature is registered only once.
	 */
	private EnhancedShop(EnhancedFeatures enhancedFeatures) {
		mEnhancedFeatures = enhancedFeatures;
		mContext = mEnhancedFeatures.getContext();
		// 3 is the feature id of the shop service
		mEnhancedFeatures.registerFeature(3,
				enhancedFeatureInterface);
	}

	/**
	 * Get the EnhancedShop object instance
	 * 
	 * @param enhancedFeatures
	 * @param serviceName
	 *            service name for Samsung SSF Application
	 * @return the EnhancedShop object instance, or null if enhancedFeatures is null
	 */
	public static synchronized EnhancedShop getInstance(
			EnhancedFeatures enhancedFeatures, String serviceName) {

		// Returns null rather than throwing, so callers of this overload must check the result.
		if (enhancedFeatures == null) {
			ShopLog.i(
					"EnhancedFeatures instance null",
					TAG);
			return null;

		}
		if (sInstance == null) {
			sInstance = new EnhancedShop(enhancedFeatures);

		}

		// There is one shared instance, so every getInstance call replaces serviceName for all
		// holders of it. Later shop requests use the name from the most recent call.
		sInstance.serviceName = serviceName;

		return sInstance;
	}

	/**
	 * Get the EnhancedShop object instance
	 * 
	 * @param enhancedFeatures
	 * @param serviceName
	 *            service name for Samsung SSF Application
	 * @param dimensions
	 *            the dimensions to request the items described in Dimensions
	 * @return the EnhancedShop object instance
	 */
	public static synchronized EnhancedShop getInstance(EnhancedFeatures enhancedFeatures, String serviceName, Dimensions dimensions) {
		if (sInstance == null) {
			sInstance = new EnhancedShop(enhancedFeatures);
		}

		sInstance.serviceName = serviceName;
		// This writes process-wide static values in CommonServerInterface, so it also affects
		// items requested through other holders of the instance.
		setDimensions(dimensions);

		return sInstance;
	}
	
	/**
	 * This method loads the given sticker's shortcut thumbnail, downloading it
	 * if needed, and returns it as a {@link BitmapDrawable}
	 * 
	 * @param stickerId
	 *            sticker identifier
	 * @param contentType 
	 * 			  content type identifier
	 * @return stickerThumbnail returns the thumbnail in {@link BitmapDrawable}
	 *         format.
	 * @throws IllegalArgumentException
	 *             if stickerId is empty
	 * @throws IllegalArgumentException
	 *             if contentType is empty
	 * @throws IllegalAccessException
	 *             if called on the main thread
	 */
	public BitmapDrawable createStickerThumbnail(String stickerId, String contentType) throws IllegalAccessException {
        ShopLog.d("createStickerThumbnail. contentType : " + contentType + " / stickerId : " + stickerId, TAG);
		if (TextUtils.isEmpty(stickerId)) {
			throw new IllegalArgumentException("stickerId is empty");
		}

		if (TextUtils.isEmpty(contentType)) {
			throw new IllegalArgumentException("ContentType is empty");
		}

		// The download and decode below block, so calls from the main thread are rejected before
		// any I/O starts.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			throw new IllegalAccessException("This call is blocking API and this thread is main thread");
		}

		BitmapDrawable stickerThumbnail = null;

		if (stickerId != null) {

			InputStream imageStream = null;
			try {
				File file = StickerHelper.getShortcutStickerFile(mContext, stickerId);

				// If the thumbnail is missing, one synchronous download is tried, and then the
				// lookup is repeated. The method returns null only if the file is still absent.
				if (file == null || !file.exists()) {
                    getStickerThumbnails(stickerId, contentType);
					file = StickerHelper.getShortcutStickerFile(mContext, stickerId);
					if (file == null || !file.exists()) {
						ShopLog.e("createStickerThumbnail. file is null. ", TAG);
						return null;
					}
				}

				imageStream = new FileInputStream(file);
				Bitmap image = BitmapFactory.decodeStream(imageStream);
				// 160 dpi is Android's baseline density. Resources then scale the bitmap to the
				// screen density when it is drawn.
				image.setDensity(160);
				stickerThumbnail = new BitmapDrawable(mEnhancedFeatures.getContext().getResources(), image);
				stickerThumbnail.setAntiAlias(true);

			} catch (FileNotFoundException e) {
				ShopLog.e("FileNotFoundException : " + stickerId, TAG, e);
			} finally {
				if (imageStream != null) {
					try {
						imageStream.close();
					} catch (IOException ex) {
						ShopLog.e("IOException : " + stickerId, TAG, ex);
					}
				}
			}
		}

		return stickerThumbnail;
	}

	/**
	 * Get the dimensions of items
	 * 
	 * @return the dimensions of items returned in {@link Dimensions}
	 */
	public static Dimensions getDimensions() {
		// Returns a new snapshot of the current shared values. Changing it does not alter the
		// settings until it is passed to setDimensions.
		return new Dimensions(CommonServerInterface.CONTENT_WIDTH_VALUE,
				CommonServerInterface.CONTENT_HEIGHT_VALUE,
				CommonServerInterface.PANEL_WIDTH_VALUE,
				CommonServerInterface.PANEL_HEIGHT_VALUE,
				CommonServerInterface.THUMBNAIL_WIDTH_VALUE,
				CommonServerInterface.THUMBNAIL_HEIGHT_VALUE,
				CommonServerInterface.PREVIEW_WIDTH_VALUE,
				CommonServerInterface.PREVIEW_HEIGHT_VALUE);
	}

	/**
	 * Set the dimensions of items. Only dimensions greater than 0 replace the
	 * current values.
	 * 
	 * @param dimensions
	 *            a Dimensions
	 */
	public static void setDimensions(Dimensions dimensions) {
		// A value of 0 or less keeps the current setting. For example, contentWidth 0 with
		// contentHeight 300 changes only the height.
		CommonServerInterface.CONTENT_WIDTH_VALUE = (dimensions.contentWidth > 0) ? dimensions.contentWidth : CommonServerInterface.CONTENT_WIDTH_VALUE;
		CommonServerInterface.CONTENT_HEIGHT_VALUE = (dimensions.contentHeight > 0) ? dimensions.contentHeight : CommonServerInterface.CONTENT_HEIGHT_VALUE;
		CommonServerInterface.PANEL_WIDTH_VALUE = (dimensions.panelWidth > 0) ? dimensions.panelWidth : CommonServerInterface.PANEL_WIDTH_VALUE;
		CommonServerInterface.PANEL_HEIGHT_VALUE = (dimensions.panelHeight > 0) ? dimensions.panelHeight : CommonServerInterface.PANEL_HEIGHT_VALUE;
		CommonServerInterface.THUMBNAIL_WIDTH_VALUE = (dimensions.thumbnailWidth > 0) ? dimensions.thumbnailWidth : CommonServerInterface.THUMBNAIL_WIDTH_VALUE;
		CommonServerInterface.THUMBNAIL_HEIGHT_VALUE = (dimensions.thumbnailHeight > 0) ? dimensions.thumbnailHeight : CommonServerInterface.THUMBNAIL_HEIGHT_VALUE;
		CommonServerInterface.PREVIEW_WIDTH_VALUE = (dimensions.previewWidth > 0) ? dimensions.previewWidth : CommonServerInterface.PREVIEW_WIDTH_VALUE;
		CommonServerInterface.PREVIEW_HEIGHT_VALUE = (dimensions.previewHeight > 0) ? dimensions.previewHeight : CommonServerInterface.PREVIEW_HEIGHT_VALUE;
	}
	
    /**
     * This method loads the given packageId's panel image, downloading it if
     * needed, and returns it as a {@link BitmapDrawable}
     *
     * @param packageId package identifier (Sticker if ContentType is "sticker")
     * @return panelDrawable returns the panel image in {@link BitmapDrawable} format.
     * @throws IllegalArgumentException if packageId is empty
     * @throws IllegalAccessException if called on the main thread
     */
	public BitmapDrawable createPanelDrawable(String packageId) throws IllegalAccessException {
        ShopLog.d("createPanelDrawable : " + packageId, TAG);
        if (TextUtils.isEmpty(packageId)) {
            throw new IllegalArgumentException("packageId is empty");
        }

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalAccessException("This call is blocking API and this thread is main thread");
        }

        BitmapDrawable panelDrawable = null;

        InputStream imageStream = null;
        try {
            File file = StickerHelper.getStickerPanelFile(mContext, packageId);

            // The same single-retry pattern as for thumbnails: download once, look again, and
            // return null if the file is still missing.
            if (!file.exists()) {
                getPanelDrawable(true, packageId);
                file = StickerHelper.getStickerPanelFile(mContext, packageId);
                if (!file.exists()) {
                    ShopLog.e("createPanelDrawable. file doesn't exist", TAG);
                    return null;
                }
            }

            imageStream = new FileInputStream(file);
            Bitmap image = BitmapFactory.decodeStream(imageStream);
            // As with thumbnails, the image is marked as 160 dpi so it scales with the screen
            // density.
            image.setDensity(160);
            panelDrawable = new BitmapDrawable(mEnhancedFeatures.getContext().getResources(), image);
            panelDrawable.setAntiAlias(true);

        } catch (FileNotFoundException e) {
            ShopLog.e("FileNotFoundException : " + packageId, TAG, e);
        } finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException ex) {
                    ShopLog.e("IOException : " + packageId, TAG, ex);
                }
            }
        }

        return panelDrawable;
    }

	/**
	 * This method loads the given sticker's frames, downloading them if
	 * needed, and creates an {@link AnimationDrawable} for the
     * {@code stickerId} that displays the sticker frames sequentially.
	 * 
	 * @param stickerId sticker identifier
     * @param contentType content type identifier
	 * @return sticker frames animating {@link AnimationDrawable} object
	 *         containing the frames of the given identifier
	 * @throws IllegalArgumentException if stickerId is empty
	 * @throws IllegalArgumentException if contentType is empty
	 * @throws IllegalAccessException if called on the main thread
	 */
	public AnimationDrawable createStickerDrawable(String stickerId, String contentType) throws IllegalAccessException {
        ShopLog.d("createStickerDrawable stickerId = " + stickerId, TAG);
        if (TextUtils.isEmpty(stickerId)) {
            throw new IllegalArgumentException("stickerId is empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalAccessException("This call is blocking API and this thread is main thread");
        }

        // Frame streams opened below are handed to AnimationBuilder and are not closed in this
        // method.
        Map<String, InputStream> frames = new HashMap<String, InputStream>();
        List<String> stickerKeys = new ArrayList<String>();

        ArrayList<String> stickerPaths = getFramePaths(mContext, stickerId, contentType);
        if (stickerPaths != null) {
            for (String path : stickerPaths) {
                File stickerFrame = StickerHelper.getStickerFrames(mContext, stickerId, path);
                ShopLog.i("createStickerDrawable. fileNames : " + path, TAG);
                if (stickerFrame != null) {
                    try {
                        FileInputStream fileStream = new FileInputStream(stickerFrame);
                        // Only the first stream for a given name is kept in the map, so each frame
                        // appears once in the animation.
                        if (!frames.containsKey(path)) {
                            frames.put(path, fileStream);
                            stickerKeys.add(path);
                        }

                    } catch (FileNotFoundException e) {
                        ShopLog.e(e, TAG);
                    }
                }
            }
        }

        // The HashMap does not keep insertion order, so stickerKeys carries the sorted frame order
        // to the builder. If no frames were found, both collections are empty.
        AnimationDrawable animationDrawable = AnimationBuilder.createImageAnimationDrawable(frames, stickerKeys);
        return animationDrawable;
    }

    private ArrayList<String> getFramePaths(Context context, String stickerId, String contentType) {

        File fileDirectory = StickerHelper.getStickerDirectory(context, stickerId);

        // A missing sticker directory triggers one synchronous download of the sticker. Null is
        // returned if the directory still does not exist afterwards.
        if (fileDirectory == null || !fileDirectory.exists()) {
            //Download necessary files.
            getStickerThumbnails(stickerId, contentType);
            fileDirectory = StickerHelper.getStickerDirectory(mContext, stickerId);
            if (fileDirectory == null || !fileDirectory.exists()) {
                ShopLog.e("getFramePaths. directory null or doesn't exist ", TAG);
                return null;
            }
        }

        File dirFiles[] = fileDirectory.listFiles();

        // listFiles returns null when the path cannot be listed. An existing but empty directory
        // instead gives an empty list.
        if (dirFiles == null) {
            ShopLog.e("getFramePaths. directory doesn't contain files ", TAG);
            return null;
        }

        // Frames are played in the order sorted here, and File.compareTo compares path strings
        // character by character, so "frame10.png" sorts before "frame2.png". Frame names must be
        // zero-padded (for example "frame02.png") to play in numeric order.
        Arrays.sort(dirFiles, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return lhs.compareTo(rhs);
            }
        });
        ArrayList<String> fileNames = new ArrayList<String>();
        String fileName = null;
        for (int i = 0; i < dirFiles.length; i++) {

            fileName = dirFiles[i].getName();
            ShopLog.i("getFramePaths. fileNames : " + fileName, TAG);
            // Only bare file names are collected, not full paths. Callers combine them with the
            // sticker directory again.
            fileNames.add(fileName);
        }

        return fileNames;
    }

	/**
     * Get the item list for given content type of the EnhancedShop items.
     * Listener is triggered once item list data is retrieved. Use ItemListDownloadListener
	 * 
	 * @param contentType Content type identifier E.g. Sticker
     * @param listener the listener for the result notification, triggered on
     *                 completion of getItemList request.
	 * @throws IllegalArgumentException if contentType is empty
     * @throws IllegalArgumentException if listener is null
     * @see ItemListDownloadListener
	 */
    public void getItemList(String contentType, ItemListDownloadListener listener) {
        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        // The content type is registered in the shared map with a null value before the item list
        // request is sent.
        ShopAgentManager.itemListContentTypeMap.put(contentType, null);
        ShopAgentManager.buildShopManager(null, mEnhancedFeatures.getContext(), serviceName)
                .getItemList(contentType, listener);
	}

    /**
     * Download item zip files to a pre-defined directory for the supplied item id of given content
     * type, E.g. Sticker.
     * <p>
     * Listener is triggered once the download has started. Use
     * DownloadListener to determine the status of download.
     * 
     * @param stickerPackageId the item id of the sticker package to be downloaded
     * @param contentType Content type identifier E.g. Sticker
     * @param listener the listener for the download result notification,
     *            triggered on completion of download.
     * @throws IllegalArgumentException if stickerPackageId is empty
     * @throws IllegalArgumentException if contentType is empty
     * @throws IllegalArgumentException if listener is null
     * @see DownloadListener
     */
    public void downloadStickers(String stickerPackageId, String contentType,
            DownloadListener listener) {
        if (TextUtils.isEmpty(stickerPackageId)) {
            throw new IllegalArgumentException("packageId is empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }

        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // The id is marked in the shared download map before the request starts. onDeregister
        // clears the whole map.
        ShopAgentManager.downloadItemMap.put(stickerPackageId, true);
        ShopLog.d("itemid added to map"+stickerPackageId, TAG);
        ShopAgentManager.buildShopManager(null, mEnhancedFeatures.getContext(), serviceName)
                .downloadPackage(contentType, stickerPackageId, false, listener);
    }

    /**
     * Download item files to a pre-defined directory for the supplied content type, E.g.
     * Sticker.
     * <p>
     * Listener is triggered once the download has started. Use
     * {@link DownloadListener} to determine the status of download.
     *
     * @param itemId the item id of the item to be downloaded
     * @param contentType content type identifier E.g. Sticker
     * @param fileType file type of the file to download .E.g. panel/sticker/thumbnail
     * @param listener the listener for download result notification, triggered on completion of
     *            download.
     * @throws IllegalArgumentException if itemId is empty
     * @throws IllegalArgumentException if contentType is empty
     * @throws IllegalArgumentException if fileType is empty
     * @throws IllegalArgumentException if listener is null
     * @see DownloadListener
     */
    public void downloadFiles(String itemId, String contentType, String fileType, DownloadListener listener) {

        if (TextUtils.isEmpty(itemId)) {
            throw new IllegalArgumentException("itemId is empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }

        if (TextUtils.isEmpty(fileType)) {
            throw new IllegalArgumentException("FileType is empty");
        }

        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        // Marked the same way as in downloadStickers, before the request is sent.
        ShopAgentManager.downloadItemMap.put(itemId, true);
        ShopLog.d("itemid added to map"+itemId, TAG);
        ShopAgentManager.buildShopManager(null, mEnhancedFeatures.getContext(), serviceName)
                .downloadFiles(itemId, contentType, fileType, listener);
    }

    /**
     * Gets Installed file path for given item with the specific itemId and Content Type.
     *
     * @param contentType Content type identifier E.g. Sticker
     * @param itemId the item id of the item
     * @throws IllegalArgumentException if contentType is empty
     * @throws IllegalArgumentException if itemId is empty
     * @return the file path to the item if this item is installed,
     *         null otherwise
     * @see EnhancedShop#downloadFiles(String, String, String, DownloadListener)
     */
    public File getFile(String contentType, String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            throw new IllegalArgumentException("itemId is empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }

        File itemFile = null;
        Cursor cursor = null;

        String[] columns = { "file_path" };
        String where = "item_id=?";
        String[] selectionArgs = { itemId };
        cursor = new ShopProvider(mContext).query("contents_list", columns, where, selectionArgs, null);

        if (cursor != null) {
            // Only the first matching row is used. Null is returned when the row has no path or
            // the file no longer exists on disk.
            if (cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                if (!TextUtils.isEmpty(filePath)) {
                    File tmpFile = new File(filePath);
                    if (tmpFile.exists()) {
                        itemFile = tmpFile;
                    }
                }
            }

            cursor.close();
        }
        return itemFile;
    }

    /**
     * Delete file of the content type with specified itemId.
     * <p>
     * Listener is triggered once the delete has started. Use
     * {@link DownloadListener} to determine the status of operation.
     *
     * @param contentType the content type of the file to be deleted
     * @param itemId the same as the id of the item to delete
     * @param listener the listener for delete package result notification, triggered on completion
     *            of delete package request.
     * @throws IllegalArgumentException if contentType is empty
     * @throws IllegalArgumentException if listener is null
     * @throws IllegalArgumentException if itemId is empty
     * @see DownloadListener
     */
    public void deleteFiles(String contentType, String itemId, DownloadListener listener) {
        if (TextUtils.isEmpty(itemId)) {
            throw new IllegalArgumentException("itemId is empty");
        }

        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }

        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        FileHelper.uninstallPackage(mEnhancedFeatures.getContext(), contentType, itemId, listener);
    }

	/**
	 * <p>Downloads and returns the list of supported Shop content types data</p>
     * <p>
     * Listener is triggered once the download has started. Use
     * {@link ContentTypesListener} to determine the status of
     * operation.
     *
     * @param listener listener for download contentType result notification, triggered on completion of op.
     * @throws IllegalArgumentException if listener is null
     * @see ContentTypesListener
     */
    public void getContentTypes(ContentTypesListener listener) {
    	if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
    	
    	ShopAgentManager.buildShopManager(null, mEnhancedFeatures.getContext(), serviceName)
    	        .getContentTypes(listener);
    }

	/**
     * <p>
     * Downloads and returns the list of supported categories for the supplied content type id, E.g. Sticker.
     * <p>
     * Listener is triggered once the download has started. Use
     * {@link CategoryListListener} to determine the status of operation.
     *
     * @param contentType content type (Sticker) identifier
     * @param listener the listener for download result notification, triggered on completion of download.
     * @throws IllegalArgumentException if contentType is empty
     * @throws IllegalArgumentException if listener is null
     * @see CategoryListListener
     */
    public void getCategoryList(String contentType, CategoryListListener listener) {
        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("ContentType is empty");
        }

        if (listener == null) {
            throw new IllegalArgumentException("listener passed is null");
        }
        ShopAgentManager.buildShopManager(null, mEnhancedFeatures.getContext(), serviceName)
                .getCategoryList(contentType, listener);
    }

	/**
	 * <p>
     * Delete the sticker package, defined by the packageId, and files
     * associated with that package.
     * <p>
     * Listener is triggered once package has been removed. Use
     * {@link DownloadListener} to determine the status of operation.
     *
     * @param packageId sticker package (Sticker item) identifier to delete
     * @param listener listener for result notification, triggered on completion of delete package request.
     * @throws IllegalArgumentException if listener is null
     * @see DownloadListener
     */
    public void deletePackage(String packageId, DownloadListener listener) {
        ShopLog.d("deletePackage : " + packageId, TAG);

		// packageId is not checked here and is passed on as given.
		if (listener == null) {
			throw new IllegalArgumentException("listener is null");
		}
		StickerHelper.uninstallStickerPackage(mContext, packageId, listener);
	}

	/**
	 * The result is the default display's size in pixels as a Rect anchored at the origin.
	 */
	private Rect getDeviceResolution(Context context) {

		Display mDisp =
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay();

		DisplayMetrics dm = new android.util.DisplayMetrics();

		mDisp.getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Rect rect = new Rect(0, 0, width, height);
		return rect;
	}

	/**
	 * Get the context of the enhanced features
	 * 
	 * @return context
	 */
	public Context getContext() {
		return mEnhancedFeatures.getContext();
	}

	/**
	 * <p>Get all sticker package information stored in the local shop database
	 * 
	 * @return return StickerPackageInfo list, or null if the query failed
	 */
	public ArrayList<StickerPackageInfo> getPackageList() {

        ShopLog.d("getPackageList", TAG);
        int index = 0;
        ArrayList<StickerPackageInfo> packageInfoList = new ArrayList<StickerPackageInfo>();
        Cursor cursor = null;
        cursor = new ShopProvider(mContext).query("contents_list", null, null, null, null);

        if (cursor == null) {
            ShopLog.e("getPackageList. cursor null", TAG);
            return null;
        }

        while (cursor.moveToNext()) {

		String packageId = cursor.getString(cursor.getColumnIndex("item_id"));
		long install = cursor.getLong(cursor.getColumnIndex("install"));
		long expiryTime = cursor.getLong(cursor.getColumnIndex("expirytime"));
		int localVersion = cursor.getInt(cursor.getColumnIndex("local_version"));
		int latestVersion = cursor.getInt(cursor.getColumnIndex("latest_version"));

            ShopLog.d("getPackageList packageId: " + packageId + "install: " + install, TAG);
            // The index follows cursor order starting at 0. The update flag is set only when the
            // latest version is higher; for example, local 3 and latest 5 gives true, while equal
            // versions give false.
            StickerPackageInfo packageInfo = new StickerPackageInfo(index++, packageId, install, (latestVersion > localVersion));
            packageInfo.title = cursor.getString(cursor.getColumnIndex("title"));
            packageInfo.expiryTime = expiryTime;
            packageInfoList.add(packageInfo);
        }

        cursor.close();
        ShopLog.d("getPackageList" + packageInfoList, TAG);
        return packageInfoList;
    }

	/**
	 * Get the stickers of a sticker package
	 * 
	 * @param stickerPackageId
	 *            is the identifier for each package of stickers to be
	 *            downloaded.
	 * @return return the StickerPackageInfo object which has the package ID
	 *         and its stickers, or null if the query failed
	 * @throws IllegalArgumentException if stickerPackageId is empty
	 */
	public StickerPackageInfo getPackageDetails(String stickerPackageId) {

		if (TextUtils.isEmpty(stickerPackageId)) {
			throw new IllegalArgumentException("packageId is empty");
		}

        ArrayList<StickerInfo> stickerList = new ArrayList<StickerInfo>();
        StickerPackageInfo packageDetail;
        Cursor cursor =
                StickerDBHelper.getStickersByItemId(mEnhancedFeatures.getContext(), stickerPackageId);

        if (cursor == null) {
            ShopLog.e("getPackageDetails. cursor null", TAG);
            return null;
        }

        while (cursor.moveToNext()) {
            String stickerId = cursor.getString(cursor.getColumnIndex("sticker_id"));
            StickerInfo stickerInfo = new StickerInfo(stickerPackageId, stickerId);

            stickerList.add(stickerInfo);
        }

        cursor.close();
        packageDetail = new StickerPackageInfo(stickerPackageId,
                stickerList);
        return packageDetail;
    }


	/**
     * Cancel Sticker Download initiated through {@link #downloadStickers(String, String, DownloadListener)}
     * <p>
     * Listener is triggered on completion of cancel sticker download request. Use
     * {@link DownloadListener} to determine the status of operation.
     *
     * @param packageId to be cancelled.
     * @param listener listener for the cancel sticker result notification, triggered on completion of cancel.
     * @throws IllegalArgumentException if listener is null
     * @see DownloadListener
     */
    public void cancelStickerDownload(String packageId, DownloadListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        ShopAgentManager.buildShopManager(null, mEnhancedFeatures.getContext(), serviceName)
                .canelItemDownloadTask(ItemType.Sticker.getValue(), Integer.parseInt(packageId), listener);
    }

	/**
     * This is used to clear local shop database.
     *
     * @param stickerPakageExist list of package ids passed on to the local database clear;
     *                           null is treated as an empty list.
     */
    public void clearShopData(ArrayList<String> stickerPakageExist) {
        ShopProvider shopProvider =
                new ShopProvider(mEnhancedFeatures.getContext());
        // A null list is replaced by an empty one, so clearLocalDB always receives a list.
        if (stickerPakageExist == null) {
            stickerPakageExist = new ArrayList<String>();
        }

        shopProvider.clearLocalDB(mEnhancedFeatures.getContext(), stickerPakageExist);
	}

	/**
     * Run a query on Shop database table.
     *
     * @param table the table to query.
     * @param projection list of table columns to return.
     * @param selection an optional "where" clause to apply when retrieving data to select only a subset
     *                  of the data.
     * @param selectionArgs If the "where" clause includes optional arguments then corresponding values
     *                      can be passed using this argument.
     * @param groupBy an optional "group by" statement to apply to data in the table before returning.
     * @param having an optional "having" clause that will exclude certain rows from the returned data
     *               if they don't meet this criteria. Only applicable in grouped queries (queries which use groupBy to cluster
     *               rows of the result set).
     * @param sortOrder an optional "order by" statement to apply to data in the table before returning results.
     * @param limit an optional "limit" clause to apply to the results.
     * @return cursor Cursor object with results.
     */
	public Cursor query(String table, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit) {
		// The caller owns the returned cursor and must close it.
		Cursor cursor = DataBaseHelper
				.getDbInstance(mEnhancedFeatures.getContext())
				.query(table, projection, selection,
				selectionArgs, groupBy, having, sortOrder, limit);
		return cursor;
	}

	/**
     * Insert data into Shop database table.
     *
     * @param table the table into which the data is to be inserted.
     * @param noNullColumnHack any valid column name in whose column the Null value will be inserted.
     * @param values the values that have to be inserted into table.
     * @return The row ID of the newly inserted row.
     */
	public int insert(String table, String noNullColumnHack,
			ContentValues values) {
		long result = DataBaseHelper.getDbInstance(mEnhancedFeatures.getContext())
				.insert(table, noNullColumnHack, values);
		// The long row id is narrowed to int. The error value -1 stays -1, but an id of 2147483648
		// would become -2147483648.
		return (int) result;
	}

	/**
     * Update Shop database entries.
     *
     * @param table the table in which data has to be updated.
     * @param values the values to be replaced in respective columns of the table.
     * @param whereClause an optional "where" clause to apply when retrieving data to select only a subset
     *                    of the data.
     * @param whereArgs If the "where" clause includes optional arguments then corresponding values
     *                  can be passed using this argument.
     * @return number of rows affected by update.
     */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		int result = DataBaseHelper.getDbInstance(mEnhancedFeatures.getContext())
				.update(table, values, whereClause, whereArgs);
		return result;
	}

	/**
     * Delete entries from database table.
     *
     * @param table the table from which entry has to be deleted.
     * @param whereClause an optional "where" clause to apply when retrieving data to select only a subset
     *                    of the data.
     * @param whereArgs If the "where" clause includes optional arguments then corresponding values
     *                  can be passed using this argument.
     * @return number of rows affected by delete.
     */
	public int delete(String table, String whereClause, String[] whereArgs) {
		int result = DataBaseHelper.getDbInstance(mEnhancedFeatures.getContext())
				.delete(table, whereClause, whereArgs);
		return result;
	}


    /**
     * This method loads the given sticker's shortcut thumbnail, downloading it
     * if needed, and returns its path as {@link File}
     *
     * @param stickerId sticker identifier
     * @param contentType content type identifier
     * @return stickerThumbnail file{@link File} containing the thumbnail image, or null.
     */
    public File getStickerThumbnailFilePath(String stickerId, String contentType) {

        File file = StickerHelper.getShortcutStickerFile(mContext, stickerId);

        // Same single-retry pattern as createStickerThumbnail, but this method is not guarded
        // against main-thread calls.
        if (file == null || !file.exists()) {
            //Download necessary files.
            getStickerThumbnails(stickerId, contentType);
            file = StickerHelper.getShortcutStickerFile(mContext, stickerId);
            if (file == null || !file.exists()) {
                ShopLog.e("getStickerThumbnailFilePath. file is null. ", TAG);
                return null;
            }
        }
        return file;
    }

    /**
     * This method loads the given sticker's frames, downloading them if
     * needed, and returns the File path of the frame named {@code frameName}
     * of the {@code stickerId}
     *
     * @param stickerId sticker identifier
     * @param contentType content type identifier
     * @param frameName name of the frame
     * @return frame returns File path to the frame, or null
     */
    public File getStickerFrameById(String stickerId, String contentType, String frameName) {

        File stickerDirectory =
                StickerHelper.getStickerDirectory(mEnhancedFeatures.getContext(), stickerId);
        // On a missing directory, one synchronous download is tried. The frame file itself is not
        // checked for existence before it is returned.
        if (!stickerDirectory.exists()) {
            //Download necessary files.
            getStickerThumbnails(stickerId, contentType);
            if (!StickerHelper.getStickerDirectory(mContext, stickerId).exists()) {
                ShopLog.e("getStickerFrameById. directory null or doesn't exist ", TAG);
                return null;
            }
        }
        return StickerHelper.getStickerFrames(mContext, stickerId, frameName);
    }

    /**
     * This method downloads the given packageId's panel image and returns
     * it as a {@link File}
     *
     * @param packageId package identifier (Sticker if ContentType is "sticker")
     * @return the panel image file, or null if it doesn't exist.
     */
    public File getPanelFile(String packageId) {

        // This downloads the panel before checking whether the file exists, so a missing file
        // after the first attempt leads to a second download.
        getPanelDrawable(true, packageId);
        File file = StickerHelper.getStickerPanelFile(mContext, packageId);
        if (!file.exists()) {
            getPanelDrawable(true, packageId);
            file = StickerHelper.getStickerPanelFile(mContext, packageId);

            if (!file.exists()) {
                ShopLog.e("getPanelFile. file doesn't exist", TAG);
                return null;
            }
        }

        return file;
    }

    /**
     * Returns a File for each frame name of the {@code stickerId} of a particular
     * item type(Sticker if contentType is sticker).
     *
     * @param stickerId sticker identifier
     * @param contentType content type identifier
     * @return sticker frames in {@link File} format for the given {@code stickerId}, or null
     */
    public File[] getStickerFramePaths(String stickerId, String contentType) {

        ArrayList<String> framePaths;
        File[] stickerFrames = null;
        framePaths = getFramePaths(mEnhancedFeatures.getContext(),
                stickerId, contentType);

        // A null or empty frame list yields null rather than an empty array.
        if (framePaths != null && framePaths.size() > 0) {
            stickerFrames = new File[framePaths.size()];
            for (int i = 0; i < stickerFrames.length; i++) {
                // Each entry is built from a bare file name returned by getFramePaths.
                stickerFrames[i] = StickerHelper.getStickerFrames(mContext, stickerId, framePaths.get(i));
            }
        }

        return stickerFrames;
    }

	private void getStickerThumbnails(String stickerId, String contentType) {

		File tmpDownFile = null;
		DownloadItemEntry shopItemEntry = null;
		// The screen size is read again on every download, so rotation or display changes are
		// picked up.
		mDeviceResolution = getDeviceResolution(mContext);
		mSsfClient = CommonApplication.getSsfClient(null);
		try {
			shopItemEntry = ShopManager.downloadStickerInSync(mSsfClient,
					2, contentType, stickerId,
					mDeviceResolution, serviceName, null);
			// The install uses the item id from the server response, not the stickerId argument.
			String itemId = String.valueOf(shopItemEntry.item.itemid);
			ShopLog.d("sticker url : " + shopItemEntry.item.contenturl, TAG);
			// The temp file name is the decimal hash of the item id. It is deleted in the finally
			// block after installSticker has used it.
			tmpDownFile = new File(
					FileDownloadManager
							.getTempDownloadDirectory(CommonApplication
									.getContext()), String.valueOf(itemId
							.hashCode()));
			File downloadedFile = FileDownloadManager.getInstance()
					.downloadSync(shopItemEntry.item.contenturl, tmpDownFile,
							null);
			StickerHelper.installSticker(CommonApplication.getContext(), itemId, downloadedFile);

		} catch (ExecutionException e) {
			ShopLog.e(e, TAG);
		} catch (InterruptedException e) {
			ShopLog.e(e, TAG);
		} catch (ContactException e) {
			ShopLog.e(e, TAG);
		} catch (IOException e) {
			ShopLog.e(e, TAG);
		} finally {
			if (tmpDownFile != null) {
				if (tmpDownFile.exists()) {
					if (!tmpDownFile.delete()) {
						ShopLog.d("tmpdownfile delete fail", TAG);
					}
				}
			}
		}

	}

    private void getPanelDrawable(boolean isStored, String packageId) {
        File tmpDownFile = null;
        mDeviceResolution = getDeviceResolution(mContext);
        mSsfClient = CommonApplication.getSsfClient(null);
        String panelUrl = "";
        Cursor cursor = null;

        String where = "item_id=?";
        String[] selectionArgs = { packageId };
        cursor = new ShopProvider(CommonApplication.getContext())
                .query("contents_list", null, where, selectionArgs, null);

        if (cursor == null) {
            ShopLog.e("getPanelDrawable. cursor is null", TAG);
            return;
        }

        try {
            // If several rows match, the panel_url of the last row wins.
            while (cursor.moveToNext()) {
                panelUrl = cursor.getString(cursor.getColumnIndex("panel_url"));
            }
        } finally {
            cursor.close();
        }

        // A missing or empty stored URL falls back to asking the server. If that also fails,
        // panelUrl stays empty and the download below is still attempted.
        if (TextUtils.isEmpty(panelUrl)) {
            try {
                DownloadItemEntry shopItemEntry = ShopManager.getPanelUrlInSync(mSsfClient, 0, "sticker",
                        packageId, mDeviceResolution, serviceName, null);
                panelUrl = shopItemEntry.item.contenturl;
            } catch (ExecutionException e) {
                ShopLog.e(e, TAG);
            } catch (InterruptedException e) {
                ShopLog.e(e, TAG);
            } catch (ContactException e) {
                ShopLog.e(e, TAG);
            }
            ShopLog.d("getPanelDrawable. panelUrl= " + panelUrl, TAG);
        }

        // Every caller in this class passes true. With false, the URL would be resolved but
        // nothing would be downloaded or saved.
        if (isStored) {
            try {
                // The temp file name is the decimal hash of the package id. For example, "abc"
                // gives 96354.
                tmpDownFile = new File(
                        FileDownloadManager
                                .getTempDownloadDirectory(CommonApplication
                                        .getContext()), String.valueOf(packageId
                                        .hashCode()));
                File downloadedFile = FileDownloadManager.getInstance()
                        .downloadSync(panelUrl, tmpDownFile, null);
                StickerHelper.savePackagePanelImage(CommonApplication.getContext(), packageId, downloadedFile);

            } catch (IOException e) {
                ShopLog.e(e, TAG);
            } catch (InterruptedException e) {
                ShopLog.e(e, TAG);
            } finally {
                // The temp file is removed whether or not the download and save succeeded, because
                // the saved panel image is a separate file.
                if (tmpDownFile != null) {
                    if (tmpDownFile.exists()) {
                        if (!tmpDownFile.delete()) {
                            ShopLog.d("tmpdownfile delete fail", TAG);
                        }
                    }
                }
            }
        }
    }
}
