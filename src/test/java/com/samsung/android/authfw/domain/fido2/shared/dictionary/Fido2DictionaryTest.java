package com.samsung.android.authfw.domain.fido2.shared.dictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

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
        parcel.setDataPosition(0);
        PublicKeyCredentialDescriptor read = PublicKeyCredentialDescriptor.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(descriptor, read);
        assertArrayEquals(new byte[] {9, 8, 7}, read.getId());
    }

    @Test
    public void constantsAreLookedUpByValue() {
        assertSame(AuthenticatorTransport.Ble.INSTANCE, AuthenticatorTransport.valueOf("ble"));
        assertSame(UserVerificationRequirement.Required.INSTANCE, UserVerificationRequirement.valueOf("required"));
        assertNull(AuthenticatorAttachment.valueOf("Platform"));
    }

    @Test
    public void invalidDictionariesAreRejected() {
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
}
