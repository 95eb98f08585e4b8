/*
 * Tests FIDO2 dictionary types under Robolectric. A credential descriptor and request options are
 * written to a Parcel and read back through their CREATORs as equal objects. Constant types are
 * looked up from their string values. validate is checked to reject descriptors and selection
 * criteria whose values fall outside the allowed sets.
 */
package com.samsung.android.authfw.domain.fido2.shared.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.samsung.android.authfw.domain.fido2.shared.dictionary.entity.PublicKeyCredentialSourceClient;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fido2DictionaryTest {

    @Test
    public void descriptorSurvivesParcelAndValidates() {
        PublicKeyCredentialDescriptor descriptor =
                new PublicKeyCredentialDescriptor("public-key", new byte[] {9, 8, 7}, Arrays.asList("usb", "internal"));
        descriptor.validate();

        Parcel parcel = Parcel.obtain();
        descriptor.writeToParcel(parcel, 0);
        // Reading starts at the parcel's current position, so it is reset to 0 after writing;
        // recycle returns the parcel once it has been read.
        parcel.setDataPosition(0);
        PublicKeyCredentialDescriptor read = PublicKeyCredentialDescriptor.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Equality must compare the byte id by content, and the id is checked again directly with
        // assertArrayEquals.
        assertEquals(descriptor, read);
        assertArrayEquals(new byte[] {9, 8, 7}, read.getId());
    }

    @Test
    public void constantsAreLookedUpByValue() {
        assertSame(AuthenticatorTransport.Ble.INSTANCE, AuthenticatorTransport.valueOf("ble"));
        assertSame(UserVerificationRequirement.Required.INSTANCE, UserVerificationRequirement.valueOf("required"));
        // Lookup uses the exact string. Lower-case ble and required match their singletons, while
        // Platform with a capital letter gives null instead of throwing.
        assertNull(AuthenticatorAttachment.valueOf("Platform"));
    }

    @Test
    public void invalidDictionariesAreRejected() {
        // Each of these fails validate: type password, an empty id, transport wifi, and criteria
        // with platform and always. cross-platform with discouraged passes.
        assertThrows(IllegalArgumentException.class,
                () -> new PublicKeyCredentialDescriptor("password", new byte[] {1}, null).validate());
        assertThrows(IllegalArgumentException.class,
                () -> new PublicKeyCredentialDescriptor("public-key", new byte[0], null).validate());
        assertThrows(IllegalArgumentException.class,
                () -> new PublicKeyCredentialDescriptor("public-key", new byte[] {1}, Arrays.asList("wifi")).validate());
        assertThrows(IllegalArgumentException.class,
                () -> new AuthenticatorSelectionCriteria("platform", null, false, "always").validate());
        new AuthenticatorSelectionCriteria("cross-platform", null, false, "discouraged").validate();
    }

    @Test
    public void requestOptionsSurviveParcel() {
        PublicKeyCredentialRequestOptions.Builder builder = new PublicKeyCredentialRequestOptions.Builder();
        builder.setChallenge(new byte[] {1, 2, 3});
        builder.setClientDataHash(new byte[] {4, 5});
        builder.setPkcs(new PublicKeyCredentialSourceClient(new byte[] {6}, new byte[] {7}, "rp.example", "RP",
                new byte[] {8}, "User", null, "user", 1L));
        // Two certificates are set, so list order and each entry's bytes become part of what
        // equals and hashCode must keep across the parcel.
        builder.setSakCertificates(Arrays.asList(new byte[] {9}, new byte[] {10}));
        PublicKeyCredentialRequestOptions options = builder.build();

        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PublicKeyCredentialRequestOptions read = PublicKeyCredentialRequestOptions.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(options, read);
        // Equal objects must also give equal hash codes, here after the byte arrays have been
        // rebuilt from the parcel.
        assertEquals(options.hashCode(), read.hashCode());
    }
}
