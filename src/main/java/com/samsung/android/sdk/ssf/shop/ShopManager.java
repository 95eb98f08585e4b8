package com.samsung.android.sdk.ssf.shop;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
import com.samsung.android.sdk.ssf.SsfClient;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.CommonServerInterface;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.RequestManager;
import com.samsung.android.sdk.ssf.contact.server.ContactException;
import com.samsung.android.sdk.ssf.shop.io.CategoryList;
import com.samsung.android.sdk.ssf.shop.io.ContentTypes;
import com.samsung.android.sdk.ssf.shop.io.DownloadItemEntry;
import com.samsung.android.sdk.ssf.shop.io.ItemListEntry;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * This class provides the APIs for various shop items. SSF SDK is providing following shop items
 * download support.
 * <ul>
 * <li>Sticker</li>
 * </ul>
 *
 * @see SsfClient
 */
public class ShopManager {
    private static final String SHOP_GET_PANEL_URL = "shop/v1/item/panelurl";
    /**
     * Every endpoint in this class is built on this prefix, including content types, categories,
     * item lists and downloads. appendEncodedPath adds no second slash after a path that already
     * ends in one. So appending "sticker" after this prefix yields ".../shop/v2/contents/sticker".
     */
    private static final String SHOP_GET_CONTENT_LIST = "shop/v2/contents/";

    /**
     * Each constant carries a fixed wire value through getValue(): Sticker is 1 and Unknown is 99.
     * Reordering or inserting constants leaves these numbers unchanged, which would not be true of
     * ordinal().
     */
    public enum ItemType {
        Sticker(1),
        Unknown(99);

        private int mValue;

        private ItemType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Every public method runs this check first. A rejected client therefore throws
     * IllegalArgumentException before any URL is built or any request leaves the method.
     */
    private static void validateSsfClient(SsfClient ssfClient) {
        if (ssfClient == null || ssfClient.validateInstance()) {
            throw new IllegalArgumentException("SsfClient instance cannot be null");
        }
    }

    /**
     * The checks run client first, then listener, then rect. When several arguments are bad, the
     * exception reports the first one in that order.
     */
    private static void validateCommonParams(SsfClient ssfClient, SsfListener ssfListener,
            Rect deviceResolutionRect) {
        validateSsfClient(ssfClient);
        if (ssfListener == null) {
            throw new IllegalArgumentException("SsfListener instance cannot be null");
        }
        if (deviceResolutionRect == null) {
            throw new IllegalArgumentException("Device resolution rect cannot be null or empty");
        }
    }

    /**
     * This overload is for the synchronous calls. They take no listener because the result comes
     * back as the return value.
     */
    private static void validateCommonParams(SsfClient ssfClient, Rect deviceResolutionRect) {
        validateSsfClient(ssfClient);
        if (deviceResolutionRect == null) {
            throw new IllegalArgumentException("Device resolution rect cannot be null or empty");
        }
    }


    /**
     * This overload is for calls whose URL needs no device resolution, such as downloadFile,
     * getContentTypes and getCategoryList.
     */
    private static void validateCommonParams(SsfClient ssfClient, SsfListener ssfListener) {
        validateSsfClient(ssfClient);
        if (ssfListener == null) {
            throw new IllegalArgumentException("SsfListener instance cannot be null");
        }
    }

    /**
     * This API is called to get the list of available packages info from SSF server. This is an
     * asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param itemType             Specifies the type of item. Either Sticker or Unknown.
     * @param ssfListener          Listener instance to get callback after fetching the list of packages
     *                             information from server.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param contentType          Specifies the type of content.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     */
    public static void getPackagesInfoList(final SsfClient ssfClient,
            final int requestId,
            final ItemType itemType,
            final SsfListener ssfListener,
            final Rect deviceResolutionRect,
            final String contentType,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException {
        // Only client, listener, rect and itemType are checked. contentType and appId go into the
        // URL as given, with no check for null or empty.
        validateCommonParams(ssfClient, ssfListener, deviceResolutionRect);
        if (itemType == null) {
            throw new IllegalArgumentException("itemType cannot be null");
        }

        ShopResponseListener<ItemListEntry> responseListener = new ShopResponseListener<>
                (ssfListener);
        // contentType is added as an already-encoded path segment, so any "/" in it becomes an
        // extra path level. app and lang are added with appendQueryParameter, which
        // percent-encodes them. For example, contentType "sticker" with appId "x1" and an English
        // locale gives ".../shop/v2/contents/sticker?app=x1&lang=en".
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang",
                        Locale.getDefault().getLanguage());

        // This is the only endpoint that leaves out "country" when getCountryCode() returns null
        // or "". The other endpoints always append the parameter.
        String countryCode = ssfClient.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            builder.appendQueryParameter("country",
                    ssfClient.getCountryCode());
        }

        // The panel, thumbnail and preview sizes are fixed constants from CommonServerInterface.
        // All callers therefore send the same values.
        builder.appendQueryParameter("pnwidth",
                Integer.toString(CommonServerInterface.PANEL_WIDTH_VALUE))
                .appendQueryParameter("pnheight",
                        Integer.toString(CommonServerInterface.PANEL_HEIGHT_VALUE))
                .appendQueryParameter("twidth",
                        Integer.toString(CommonServerInterface.THUMBNAIL_WIDTH_VALUE))
                .appendQueryParameter("theight",
                        Integer.toString(CommonServerInterface.THUMBNAIL_HEIGHT_VALUE))
                .appendQueryParameter("rwidth",
                        Integer.toString(CommonServerInterface.PREVIEW_WIDTH_VALUE))
                .appendQueryParameter("rheight",
                        Integer.toString(CommonServerInterface.PREVIEW_HEIGHT_VALUE));

        String requestUrl = builder.build().toString();
        // The leading 0 is the GET method code. requestId and extraArgs pass through unchanged, so
        // the caller can match the callback to this call.
        GsonRequest<ItemListEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl, ItemListEntry.class, requestId, responseListener, extraArgs);
        // Headers must be added before the request is handed to getRequestQueue() on the last
        // line. A header added after that point is not guaranteed to be sent.
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        // This method returns without waiting. Success or failure is delivered to ssfListener
        // through the ShopResponseListener built above.
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to get the list of available packages info from SSF server. This is a
     * synchronous call which blocks until the result arrives.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param itemType             Specifies the type of item. Either Sticker or Unknown.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param contentType          Specifies the type of content.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     * @return Instance of {@link ItemListEntry}
     * @throws ExecutionException                              Throws if there is {@link
     *                                                         java.util.concurrent.ExecutionException}
     *                                                         while processing the request.
     * @throws InterruptedException                            Thrown if the thread is interrupted
     *                                                         while waiting for results to arrive.
     * @throws com.samsung.android.sdk.ssf.contact.server.ContactException Throws if there is
     *                                                         no result or the result is not
     *                                                         successful
     * @see ItemListEntry
     */
    public static ItemListEntry getPackagesInfoListInSync(final SsfClient ssfClient,
            final int requestId,
            final ItemType itemType,
            final Rect deviceResolutionRect,
            final String contentType,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException, ExecutionException,
            InterruptedException, ContactException {
        // Same checks as the asynchronous version, except there is no listener. The caller must
        // not be on a thread that the response delivery depends on, or get() below cannot return.
        validateCommonParams(ssfClient, deviceResolutionRect);
        if (itemType == null) {
            throw new IllegalArgumentException("itemType cannot be null");
        }

        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // The class passed here is the class that the result is cast to at the return. Both must
        // change together, or the cast throws ClassCastException.
        ShopResponseListener<ItemListEntry> responseListener = new ShopResponseListener<>(future,
                ItemListEntry.class);
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang",
                        Locale.getDefault().getLanguage());

        String countryCode = ssfClient.getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            builder.appendQueryParameter("country",
                    ssfClient.getCountryCode());
        }

        builder.appendQueryParameter("pnwidth",
                Integer.toString(CommonServerInterface.PANEL_WIDTH_VALUE))
                .appendQueryParameter("pnheight",
                        Integer.toString(CommonServerInterface.PANEL_HEIGHT_VALUE))
                .appendQueryParameter("twidth",
                        Integer.toString(CommonServerInterface.THUMBNAIL_WIDTH_VALUE))
                .appendQueryParameter("theight",
                        Integer.toString(CommonServerInterface.THUMBNAIL_HEIGHT_VALUE))
                .appendQueryParameter("rwidth",
                        Integer.toString(CommonServerInterface.PREVIEW_WIDTH_VALUE))
                .appendQueryParameter("rheight",
                        Integer.toString(CommonServerInterface.PREVIEW_HEIGHT_VALUE));
        String requestUrl = builder.build().toString();

        GsonRequest<ItemListEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl,
                ItemListEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);

        // The thread blocks here until the listener completes the future. ExecutionException and
        // InterruptedException declared by this method come from this call.
        SsfResult result = future.get();
        // A missing result is reported as ContactException code 11000, "Internal Sdk Error",
        // rather than returned as null.
        if (result == null) {
            throw new ContactException(11000, "Internal " +
                    "Sdk Error");
        }

        // Any resultCode other than 10000 is thrown as ContactException carrying the whole result.
        // The method returns normally only when the code is 10000.
        if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (ItemListEntry) result;
    }

    /**
     * This API is called to make network call for downloading the sticker items.
     * This is an asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call.
     * @param requestId            Identifier of the request.
     * @param contentType          Specifies the type of content.
     * @param stickerId            Unique identifier of sticker item to be downloaded.
     * @param ssfListener          Listener instance to get callback after the download process.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     */
    public static void downloadSticker(final SsfClient ssfClient,
            final int requestId,
            final String contentType,
            final String stickerId,
            final SsfListener ssfListener,
            final Rect deviceResolutionRect,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException {
        // stickerId must be non-empty because it becomes its own path segment. An empty id would
        // turn this into a request for the contentType listing itself.
        validateCommonParams(ssfClient, ssfListener, deviceResolutionRect);
        if (TextUtils.isEmpty(stickerId)) {
            throw new IllegalArgumentException("stickerId cannot be null or empty");
        }

        ShopResponseListener<DownloadItemEntry> responseListener = new ShopResponseListener<>(ssfListener);
        // The path is prefix, then contentType, then stickerId, for example
        // ".../shop/v2/contents/sticker/s1". Unlike getPackagesInfoList, "country" is appended
        // even when getCountryCode() is empty.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(stickerId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("cwidth",
                        Integer.toString(CommonServerInterface.CONTENT_WIDTH_VALUE))
                .appendQueryParameter("cheight",
                        Integer.toString(CommonServerInterface.CONTENT_HEIGHT_VALUE))
                .appendQueryParameter("filetype", "png");
        String requestUrl = builder.build().toString();

        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl, DownloadItemEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to make network call for downloading a file of the given type.
     * This is an asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient   Application should use the {@link SsfClient} instance to make this
     *                    call.
     * @param requestId   Identifier of the request.
     * @param contentType Specifies the type of content.
     * @param fileType    Requested file type.
     * @param stickerId   Unique identifier of sticker item to be downloaded.
     * @param ssfListener Listener instance to get callback after the download process.
     * @param appId       App ID of the calling client app.
     * @param extraArgs   Optional parameters which will be added while processing the
     *                    request.
     */
    public static void downloadFile(final SsfClient ssfClient,
            final int requestId,
            final String contentType,
            final String fileType,
            final String stickerId,
            final SsfListener ssfListener,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException {
        // No device resolution is needed because this URL carries no size parameters. Only the
        // client, listener and stickerId are checked.
        validateCommonParams(ssfClient, ssfListener);
        if (TextUtils.isEmpty(stickerId)) {
            throw new IllegalArgumentException("stickerId cannot be null or empty");
        }

        ShopResponseListener<DownloadItemEntry> responseListener = new ShopResponseListener<>(ssfListener);
        // Same path as downloadSticker, but fileType is caller-supplied and no cwidth or cheight
        // is sent.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(stickerId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("filetype", fileType);
        String requestUrl = builder.build().toString();

        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl, DownloadItemEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to make network call for downloading the sticker items.
     * This is a synchronous call which blocks until the result arrives.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call.
     * @param requestId            Identifier of the request.
     * @param contentType          Specifies the type of content.
     * @param stickerId            Unique identifier of sticker item to be downloaded.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     * @return Instance of {@link DownloadItemEntry}.
     * @throws ExecutionException                              Throws if there is {@link
     *                                                         java.util.concurrent.ExecutionException}
     *                                                         while processing the request.
     * @throws InterruptedException                            Thrown if the thread is interrupted
     *                                                         while waiting for results to arrive.
     * @throws com.samsung.android.sdk.ssf.contact.server.ContactException Throws if there is
     *                                                         no result or the result is not
     *                                                         successful
     * @see DownloadItemEntry
     */
    public static DownloadItemEntry downloadStickerInSync(final SsfClient ssfClient,
            final int requestId,
            final String contentType,
            final String stickerId,
            final Rect deviceResolutionRect,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException, ExecutionException,
            InterruptedException, ContactException {
        // Checks match downloadSticker without the listener. Failures surface as exceptions from
        // this method, not as callbacks.
        validateCommonParams(ssfClient, deviceResolutionRect);
        if (TextUtils.isEmpty(stickerId)) {
            throw new IllegalArgumentException("stickerId cannot be null or empty");
        }

        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // DownloadItemEntry.class here must stay in step with the cast at the return.
        ShopResponseListener<DownloadItemEntry> responseListener = new ShopResponseListener<>
                (future, DownloadItemEntry.class);

        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(stickerId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("cwidth",
                        Integer.toString(CommonServerInterface.CONTENT_WIDTH_VALUE))
                .appendQueryParameter("cheight",
                        Integer.toString(CommonServerInterface.CONTENT_HEIGHT_VALUE))
                .appendQueryParameter("filetype", "png");
        String requestUrl = builder.build().toString();

        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl,
                DownloadItemEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);

        // This waits for the result and then applies the same rules as the other synchronous
        // calls. A null result gives code 11000, any code other than 10000 is thrown, and only
        // 10000 is returned.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal " +
                    "Sdk Error");
        }

        if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (DownloadItemEntry) result;
    }

    /**
     * This API is called to make network call for downloading the sticker package items.
     * This is an asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param itemType             Specifies the type of item. Either Sticker or Unknown.
     * @param contentType          Specifies the type of content.
     * @param itemId               Unique identifier of sticker item package to be downloaded.
     * @param ssfListener          Listener instance to get callback after the download process.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     */
    public static void downloadStickerPackage(final SsfClient ssfClient,
            final int requestId,
            final ItemType itemType,
            final String contentType,
            final String itemId,
            final SsfListener ssfListener,
            final Rect deviceResolutionRect,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException {

        // itemId is required because it names the package segment in the path. contentType is not
        // checked here.
        validateCommonParams(ssfClient, ssfListener, deviceResolutionRect);
        if (TextUtils.isEmpty(itemId)) {
            throw new IllegalArgumentException("itemId cannot be null or empty");
        }

        ShopResponseListener<DownloadItemEntry> responseListener = new ShopResponseListener<>(ssfListener);
        // This URL carries every size the class knows about: panel, thumbnail, preview and
        // content, plus "png". The server is asked for all image variants of the package in one
        // response.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(itemId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("pnwidth",
                        Integer.toString(CommonServerInterface.PANEL_WIDTH_VALUE))
                .appendQueryParameter("pnheight",
                        Integer.toString(CommonServerInterface.PANEL_HEIGHT_VALUE))
                .appendQueryParameter("twidth",
                        Integer.toString(CommonServerInterface.THUMBNAIL_WIDTH_VALUE))
                .appendQueryParameter("theight",
                        Integer.toString(CommonServerInterface.THUMBNAIL_HEIGHT_VALUE))
                .appendQueryParameter("rwidth",
                        Integer.toString(CommonServerInterface.PREVIEW_WIDTH_VALUE))
                .appendQueryParameter("rheight",
                        Integer.toString(CommonServerInterface.PREVIEW_HEIGHT_VALUE))
                .appendQueryParameter("cwidth",
                        Integer.toString(CommonServerInterface.CONTENT_WIDTH_VALUE))
                .appendQueryParameter("cheight",
                        Integer.toString(CommonServerInterface.CONTENT_HEIGHT_VALUE))
                .appendQueryParameter("filetype", "png");
        String requestUrl = builder.build().toString();

        // The response is parsed as DownloadItemEntry, the same type used for single-sticker
        // downloads.
        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl, DownloadItemEntry.class, requestId, responseListener, extraArgs);

        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to make network call for downloading the sticker package items.
     * This is a synchronous call which blocks until the result arrives.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param itemType             Specifies the type of item. Either Sticker or Unknown.
     * @param contentType          Specifies the type of content.
     * @param itemId               Unique identifier of sticker item package to be downloaded.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     * @return Instance of {@link DownloadItemEntry}.
     * @throws ExecutionException                              Throws if there is {@link
     *                                                         java.util.concurrent.ExecutionException}
     *                                                         while processing the request.
     * @throws InterruptedException                            Thrown if the thread is interrupted
     *                                                         while waiting for results to arrive.
     * @throws com.samsung.android.sdk.ssf.contact.server.ContactException Throws if there is
     *                                                         no result or the result is not
     *                                                         successful.
     * @see DownloadItemEntry
     */
    public static DownloadItemEntry downloadStickerPackageInSync(final SsfClient ssfClient,
            final int requestId,
            final ItemType itemType,
            final String contentType,
            final String itemId,
            final Rect deviceResolutionRect,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException, ExecutionException,
            InterruptedException, ContactException {
        // Same validation as downloadStickerPackage minus the listener. An invalid argument throws
        // before any request is built or sent.
        validateCommonParams(ssfClient, deviceResolutionRect);
        if (TextUtils.isEmpty(itemId)) {
            throw new IllegalArgumentException("itemId cannot be null or empty");
        }

        // The listener gets the future instead of an SsfListener, so the response completes the
        // future rather than calling back.
        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        ShopResponseListener<DownloadItemEntry> responseListener =
                new ShopResponseListener<>(future, DownloadItemEntry.class);
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(itemId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("pnwidth",
                        Integer.toString(CommonServerInterface.PANEL_WIDTH_VALUE))
                .appendQueryParameter("pnheight",
                        Integer.toString(CommonServerInterface.PANEL_HEIGHT_VALUE))
                .appendQueryParameter("twidth",
                        Integer.toString(CommonServerInterface.THUMBNAIL_WIDTH_VALUE))
                .appendQueryParameter("theight",
                        Integer.toString(CommonServerInterface.THUMBNAIL_HEIGHT_VALUE))
                .appendQueryParameter("rwidth",
                        Integer.toString(CommonServerInterface.PREVIEW_WIDTH_VALUE))
                .appendQueryParameter("rheight",
                        Integer.toString(CommonServerInterface.PREVIEW_HEIGHT_VALUE))
                .appendQueryParameter("cwidth",
                        Integer.toString(CommonServerInterface.CONTENT_WIDTH_VALUE))
                .appendQueryParameter("cheight",
                        Integer.toString(CommonServerInterface.CONTENT_HEIGHT_VALUE))
                .appendQueryParameter("filetype", "png");
        String requestUrl = builder.build().toString();
        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl,
                DownloadItemEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
        // This blocks until the request finishes. The null and non-10000 checks below apply as in
        // every synchronous method here.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal " +
                    "Sdk Error");
        }

        if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (DownloadItemEntry) result;
    }

    /**
     * This API is called to get the panel url info of an item from SSF server. This is an
     * asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param contentType          Specifies the type of item.
     * @param stickerId            Unique identifier of sticker item.
     * @param ssfListener          Listener instance to get callback after fetching the information
     *                             from server.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     * @throws IllegalArgumentException if a required argument is missing
     */
    public static void getPanelUrl(final SsfClient ssfClient, final int requestId,
            final String contentType, final String stickerId, final SsfListener ssfListener,
            final Rect deviceResolutionRect, final String appId,
            final Bundle extraArgs) throws IllegalArgumentException {
        // Unlike most methods here, this one rejects an empty contentType as well as an empty
        // stickerId. Both become path segments, and an empty one would shorten the path.
        validateCommonParams(ssfClient, ssfListener, deviceResolutionRect);
        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("contentType cannot be null or empty");
        }
        if (TextUtils.isEmpty(stickerId)) {
            throw new IllegalArgumentException("stickerId cannot be null or empty");
        }

        ShopResponseListener<DownloadItemEntry> responseListener = new ShopResponseListener<>
                (ssfListener);
        // The query string matches downloadStickerPackage: all four size pairs plus "png". The
        // item path segment here is stickerId.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(stickerId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("pnwidth",
                        Integer.toString(CommonServerInterface.PANEL_WIDTH_VALUE))
                .appendQueryParameter("pnheight",
                        Integer.toString(CommonServerInterface.PANEL_HEIGHT_VALUE))
                .appendQueryParameter("twidth",
                        Integer.toString(CommonServerInterface.THUMBNAIL_WIDTH_VALUE))
                .appendQueryParameter("theight",
                        Integer.toString(CommonServerInterface.THUMBNAIL_HEIGHT_VALUE))
                .appendQueryParameter("rwidth",
                        Integer.toString(CommonServerInterface.PREVIEW_WIDTH_VALUE))
                .appendQueryParameter("rheight",
                        Integer.toString(CommonServerInterface.PREVIEW_HEIGHT_VALUE))
                .appendQueryParameter("cwidth",
                        Integer.toString(CommonServerInterface.CONTENT_WIDTH_VALUE))
                .appendQueryParameter("cheight",
                        Integer.toString(CommonServerInterface.CONTENT_HEIGHT_VALUE))
                .appendQueryParameter("filetype", "png");
        String requestUrl = builder.build().toString();

        // The result is parsed as DownloadItemEntry. A listener expecting another type would
        // receive a different object than it casts to.
        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl, DownloadItemEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to get the panel url info of an item from SSF server. This is a
     * synchronous call which blocks until the result arrives.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param contentType          Specifies the type of item.
     * @param stickerId            Unique identifier of sticker item.
     * @param deviceResolutionRect Rect value of the device resolution.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     * @return Instance of {@link DownloadItemEntry}.
     * @throws IllegalArgumentException if a required argument is missing
     * @throws ExecutionException       if the request fails while processing
     * @throws InterruptedException     if the thread is interrupted while waiting
     * @throws ContactException         if there is no result or the result is not successful
     */
    public static DownloadItemEntry getPanelUrlInSync(final SsfClient ssfClient,
            final int requestId,
            final String contentType, final String stickerId,
            final Rect deviceResolutionRect, final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException, ExecutionException,
            InterruptedException, ContactException {
        // contentType and stickerId are checked in the same order as getPanelUrl, so both methods
        // report the same missing argument first.
        validateCommonParams(ssfClient, deviceResolutionRect);
        if (TextUtils.isEmpty(contentType)) {
            throw new IllegalArgumentException("contentType cannot be null or empty");
        }
        if (TextUtils.isEmpty(stickerId)) {
            throw new IllegalArgumentException("stickerId cannot be null or empty");
        }

        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // DownloadItemEntry.class must match the cast at the return.
        ShopResponseListener<DownloadItemEntry> responseListener =
                new ShopResponseListener<>(future, DownloadItemEntry.class);
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath(stickerId)
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .appendQueryParameter("country", ssfClient.getCountryCode())
                .appendQueryParameter("pnwidth",
                        Integer.toString(CommonServerInterface.PANEL_WIDTH_VALUE))
                .appendQueryParameter("pnheight",
                        Integer.toString(CommonServerInterface.PANEL_HEIGHT_VALUE))
                .appendQueryParameter("twidth",
                        Integer.toString(CommonServerInterface.THUMBNAIL_WIDTH_VALUE))
                .appendQueryParameter("theight",
                        Integer.toString(CommonServerInterface.THUMBNAIL_HEIGHT_VALUE))
                .appendQueryParameter("rwidth",
                        Integer.toString(CommonServerInterface.PREVIEW_WIDTH_VALUE))
                .appendQueryParameter("rheight",
                        Integer.toString(CommonServerInterface.PREVIEW_HEIGHT_VALUE))
                .appendQueryParameter("cwidth",
                        Integer.toString(CommonServerInterface.CONTENT_WIDTH_VALUE))
                .appendQueryParameter("cheight",
                        Integer.toString(CommonServerInterface.CONTENT_HEIGHT_VALUE))
                .appendQueryParameter("filetype", "png");
        String requestUrl = builder.build().toString();

        GsonRequest<DownloadItemEntry> request = new GsonRequest<>(0 /* GET */,
                requestUrl,
                DownloadItemEntry.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
        // This waits for the result. A null result becomes ContactException 11000, and any code
        // other than 10000 is thrown with the result attached.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal " +
                    "Sdk Error");
        }
        if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (DownloadItemEntry) result;
    }

    /**
     * This API is called to get the available content types from SSF server. This is an
     * asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient   Application should use the {@link SsfClient} instance to make this
     *                    call
     * @param requestId   Identifier of the request.
     * @param ssfListener Listener instance to get callback after fetching the content types
     *                    from server.
     * @param extraArgs   Optional parameters which will be added while processing the
     *                    request.
     * @throws IllegalArgumentException if a required argument is missing
     */
    public static void getContentTypes(final SsfClient ssfClient, final int requestId,
            final SsfListener ssfListener,
            final Bundle extraArgs) throws IllegalArgumentException {
        // Only the client and listener are needed. The URL is the bare prefix with no content
        // type, app, lang or country.
        validateCommonParams(ssfClient, ssfListener);
        ShopResponseListener<ContentTypes> responseListener = new ShopResponseListener<>
                (ssfListener);
        // The request path ends at "shop/v2/contents/". This listing call is the only one here
        // without a path segment after the prefix.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST);
        String requestUrl = builder.build().toString();

        // ContentTypes is used both as the listener's type and as the parse class, so the callback
        // receives that type.
        GsonRequest<ContentTypes> request = new GsonRequest<>(0 /* GET */,
                requestUrl, ContentTypes.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to get the available content types from SSF server. This is a
     * synchronous call which blocks until the result arrives.
     *
     * @param ssfClient Application should use the {@link SsfClient} instance to make this
     *                  call
     * @param requestId Identifier of the request.
     * @param extraArgs Optional parameters which will be added while processing the
     *                  request.
     * @return Instance of {@link ContentTypes}.
     * @throws IllegalArgumentException if the client is invalid
     * @throws ContactException         if there is no result or the result is not successful
     * @throws InterruptedException     if the thread is interrupted while waiting
     * @throws ExecutionException       if the request fails while processing
     */
    public static ContentTypes getContentTypesInSync(final SsfClient ssfClient,
            final int requestId,
            final Bundle extraArgs)
            throws IllegalArgumentException, ExecutionException,
            InterruptedException, ContactException {

        // The only check is on the client, since there is no listener, rect or id to validate
        // here.
        validateSsfClient(ssfClient);

        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // ContentTypes.class here matches the cast at the return.
        ShopResponseListener<ContentTypes> responseListener = new ShopResponseListener<>
                (future, ContentTypes.class);
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST);
        String requestUrl = builder.build().toString();

        GsonRequest<ContentTypes> request = new GsonRequest<>(0 /* GET */,
                requestUrl, ContentTypes.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);

        // This blocks until the response arrives. A null result and any code other than 10000 are
        // both turned into ContactException.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal " +
                    "Sdk Error");
        }
        if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (ContentTypes) result;
    }

    /**
     * This API is called to get the category list of a content type from SSF server. This is an
     * asynchronous call and the result is delivered through the SsfListener callback.
     *
     * @param ssfClient   Application should use the {@link SsfClient} instance to make this
     *                    call
     * @param requestId   Identifier of the request.
     * @param contentType Specifies the type of item.
     * @param ssfListener Listener instance to get callback after fetching the category list
     *                    from server.
     * @param appId       App ID of the calling client app.
     * @param extraArgs   Optional parameters which will be added while processing the
     *                    request.
     */
    public static void getCategoryList(final SsfClient ssfClient,
            final int requestId,
            final String contentType,
            final SsfListener ssfListener,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException {
        // contentType is not checked. A null or empty value leaves "categories" directly under the
        // prefix.
        validateCommonParams(ssfClient, ssfListener);

        ShopResponseListener<CategoryList> responseListener = new ShopResponseListener<>(ssfListener);
        // For contentType "sticker" the path is ".../shop/v2/contents/sticker/categories". app,
        // lang and country are always appended, even when the country code is empty.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath("categories")
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang",
                        Locale.getDefault().getLanguage())
                .appendQueryParameter("country",
                        ssfClient.getCountryCode());
        String requestUrl = builder.build().toString();

        // The response is parsed as CategoryList and handed to ssfListener.
        GsonRequest<CategoryList> request = new GsonRequest<>(0 /* GET */,
                requestUrl, CategoryList.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * This API is called to get the category list of a content type from SSF server. This is a
     * synchronous call which blocks until the result arrives.
     *
     * @param ssfClient            Application should use the {@link SsfClient} instance to make this
     *                             call
     * @param requestId            Identifier of the request.
     * @param contentType          Specifies the type of item.
     * @param appId                App ID of the calling client app.
     * @param extraArgs            Optional parameters which will be added while processing the
     *                             request.
     * @return Instance of {@link CategoryList}.
     * @throws IllegalArgumentException if the client is invalid
     * @throws ExecutionException       if the request fails while processing
     * @throws InterruptedException     if the thread is interrupted while waiting
     * @throws ContactException         if there is no result or the result is not successful
     */
    public static CategoryList getCategoryListInSync(final SsfClient ssfClient,
            final int requestId,
            final String contentType,
            final String appId,
            final Bundle extraArgs)
            throws IllegalArgumentException, ExecutionException,
            InterruptedException, ContactException {
        // Only the client is validated. contentType and appId go into the URL as given.
        validateSsfClient(ssfClient);

        RequestFuture<SsfResult> future = RequestFuture.newFuture();
        // The listener's type matches the parsed class and the cast at the return (an error result
        // is built as a CategoryList too).
        ShopResponseListener<CategoryList> responseListener = new ShopResponseListener<>
                (future, CategoryList.class);
        // This builds the same URL as getCategoryList, so both calls reach the same resource.
        Uri.Builder builder = Uri.parse(ssfClient.getApiServerUrl()).buildUpon()
                .appendEncodedPath(SHOP_GET_CONTENT_LIST)
                .appendEncodedPath(contentType)
                .appendEncodedPath("categories")
                .appendQueryParameter("app", appId)
                .appendQueryParameter("lang",
                        Locale.getDefault().getLanguage())
                .appendQueryParameter("country",
                        ssfClient.getCountryCode());
        String requestUrl = builder.build().toString();

        GsonRequest<CategoryList> request = new GsonRequest<>(0 /* GET */,
                requestUrl, CategoryList.class, requestId, responseListener, extraArgs);
        request.addHeader("Duid", ssfClient.getDuid());
        request.addHeader("Access-token", ssfClient.getAccessToken());
        request.addHeader("Content-Type", "application/json");
        RequestManager.getRequestQueue().add(request);

        // This waits for the response. Results that are null or have a code other than 10000 raise
        // ContactException instead of returning.
        SsfResult result = future.get();
        if (result == null) {
            throw new ContactException(11000, "Internal " +
                    "Sdk Error");
        }
        if (result.resultCode != 10000) {
            throw new ContactException(result);
        }
        return (CategoryList) result;
    }
}
