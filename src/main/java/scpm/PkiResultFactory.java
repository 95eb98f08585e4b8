package scpm;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import pki.PkiResult;

/**
 * A product-information answer of the PKI provider: the result, code and message, the product's
 * fields, and the descriptor of its marketing image when one was opened.
 */
public class PkiResultFactory extends PkiResult {

    public final String modelCode;
    public final String itemId;
    public final String marketingName;
    public final String productInfo;
    public final String modifiedDate;
    public final String imageSize;
    public final String fileName;
    public final ParcelFileDescriptor marketingImageFd;

    public PkiResultFactory(int result, int rcode, String rmsg, String modelCode, String itemId,
                            String marketingName, String productInfo, String modifiedDate, String imageSize,
                            String fileName, ParcelFileDescriptor marketingImageFd) {
        super(result, rcode, rmsg);
        this.modelCode = modelCode;
        this.itemId = itemId;
        this.marketingName = marketingName;
        this.productInfo = productInfo;
        this.modifiedDate = modifiedDate;
        this.imageSize = imageSize;
        this.fileName = fileName;
        this.marketingImageFd = marketingImageFd;
    }

    /** Reads the provider's bundle; a null bundle gives the same error result as PkiResult. */
    public static PkiResultFactory fromBundle(Bundle bundle, ParcelFileDescriptor fd) {
        PkiResult info = PkiResult.fromBundle(bundle);
        if (bundle == null) {
            return new PkiResultFactory(info.result, info.rcode, info.rmsg, null, null, null, null, null, null, null, fd);
        }
        return new PkiResultFactory(info.result, info.rcode, info.rmsg, bundle.getString("modelCode"),
            bundle.getString("itemId"), bundle.getString("marketingName"), bundle.getString("productInfo"),
            bundle.getString("modifiedDate"), bundle.getString("imageSize"), bundle.getString("fileName"), fd);
    }

    /** The broadcast's extras carry the same keys as the provider's bundle. */
    public static PkiResultFactory fromExtras(Bundle extras, ParcelFileDescriptor fd) {
        return fromBundle(extras, fd);
    }

    public static PkiResultFactory fromException(Throwable e) {
        PkiResult info = PkiResult.fromException(e);
        return new PkiResultFactory(info.result, info.rcode, info.rmsg, null, null, null, null, null, null, null, null);
    }

    public static PkiResultFactory fromError(Throwable t) {
        return fromException(t);
    }
}
