/*
 * Tests ProductPkiClient against ScpmProvider, a fake provider registered under the product
 * authority. Its call() sets result 1 for every method. It adds a token on "register", and on
 * "getPki" it echoes the model code and builds the marketing name from the token the client passes
 * back. openFile() serves a temporary file as a read-only descriptor. The tests cover the
 * synchronous path (register, initialize, getProduct), delivery of a requested product through a
 * broadcast to a receiver registered at run time, and the error codes returned when no provider is
 * registered.
 */
package scpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.samsung.sca.odm.dos.product.PkiMonitorReceiverImpl;

import pki.PkiResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductPkiClientTest {

    /** The product-information provider: gives a token on register, and one product with an image. */
    public static class ScpmProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any method name gets result 1, including "initialize", which adds nothing else.
            Bundle out = new Bundle();
            out.putInt("result", 1);
            if ("register".equals(method)) {
                out.putString("token", "tok");
            } else if ("getPki".equals(method)) {
                out.putString("modelCode", extras.getString("modelCode"));
                // "Phone tok" in the test shows that the client forwards the token it got from
                // register to getPki.
                out.putString("marketingName", "Phone " + extras.getString("token"));
                out.putString("productInfo", "{}");
            }
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // The file holds the uri path, so the descriptor returned is readable and
                // non-null. The file is not deleted here.
                File f = File.createTempFile("image", ".png");
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(uri.getPath().getBytes());
                }
                return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // openFile may only declare FileNotFoundException, so any other IOException is
                // converted to it.
                throw new FileNotFoundException(e.getMessage());
            }
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registeredClientGetsProductWithImage() throws Exception {
        // The provider must be registered before the client makes its first call.
        Robolectric.setupContentProvider(ScpmProvider.class, "com.samsung.android.scpm.product");
        ProductPkiClient client = new ProductPkiClient(context, "app");
        assertEquals(1, client.register().result);
        assertEquals(1, client.initialize("pkg").result);

        PkiResultFactory product = client.getProduct("SM-X", "2");
        assertEquals(1, product.result);
        assertEquals("Phone tok", product.marketingName);
        assertNotNull(product.marketingImageFd);
    }

    /** A requested product's result comes back in the provider's callback broadcast, to a receiver made at run time (none declared). */
    @Test
    public void requestedProductArrivesThroughTheCallbackBroadcast() throws InterruptedException {
        Robolectric.setupContentProvider(ScpmProvider.class, "com.samsung.android.scpm.product");
        // The list is synchronized because the consumer is called from the receiver's own thread
        // while the test thread reads it.
        List<PkiResultFactory> results = Collections.synchronizedList(new ArrayList<>());
        new ProductPkiClient(context, "app").requestProduct("SM-X", "2", new ResultConsumer() {
            @Override
            public void accept(PkiResultFactory result) {
                results.add(result);
            }
        });
        // The test sends the provider's callback broadcast itself, with result 2 and rcode
        // 90000001. The consumer must get exactly that rcode.
        context.sendBroadcast(new Intent("android.intent.action.PKI_CALLBACK").putExtra("result", 2).putExtra("rcode", 90000001));
        // Idling the main looper delivers the broadcast to the receiver registered at run time.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 50 × 20 ms = 1 s for the hand-off from that thread.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20); // the receiver hands the broadcast on from a thread of its own
        }

        assertEquals(1, results.size());
        assertEquals(90000001, results.get(0).rcode);
        // The receiver class is not declared in the manifest, so the package manager does not know
        // it. Delivery must therefore come from a runtime registration.
        assertThrows(PackageManager.NameNotFoundException.class, () -> context.getPackageManager()
                .getReceiverInfo(new ComponentName(context, PkiMonitorReceiverImpl.class), 0));
    }

    @Test
    public void withoutProviderResultsCarryTheErrorCode() {
        // No provider is set up in this test, so register returns result 2 and rcode 90000000.
        ProductPkiClient client = new ProductPkiClient(context, "app");
        PkiResult result = client.register();
        assertEquals(2, result.result);
        assertEquals(90000000, result.rcode);
        // An empty model-code array gets a message and no productInfo.
        PkiResultFactory none = client.requestProductList(new String[0]);
        assertEquals("There is no model codes.", none.rmsg);
        assertNull(none.productInfo);
    }
}
