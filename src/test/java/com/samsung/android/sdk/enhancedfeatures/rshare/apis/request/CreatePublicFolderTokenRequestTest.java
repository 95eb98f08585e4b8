/*
 * Checks that CreatePublicFolderTokenRequest's builder keeps the recipients added to it, in the
 * same order, alongside a group id.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis.request;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreatePublicFolderTokenRequestTest {
    @Test
    public void builtRequestKeepsTheRecipients() {
        // The recipients are passed as a mutable ArrayList, and getRecipients must equal a list
        // with the same two numbers in the same order.
        CreatePublicFolderTokenRequest request = new CreatePublicFolderTokenRequest.Builder().addGroupId("group")
                .addRecipients(new ArrayList<>(Arrays.asList("+15550001", "+15550002"))).build();

        assertEquals(Arrays.asList("+15550001", "+15550002"), request.getRecipients());
    }
}
