package com.samsung.android.authfw.client.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sec.android.fido.uaf.message.transport.context.Context;
import com.sec.android.fido.uaf.message.transport.context.RpContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UafClientTest {

    @Test
    public void buildsUafRequestAndParsesServerResponse() {
        String rpContext = RpContext.newBuilder().build().toJson();
        JsonObject request = JsonParser.parseString(UafClient.getUafRequestJson("Reg", rpContext)).getAsJsonObject();
        assertEquals("Reg", request.get("op").getAsString());
        assertEquals(Context.newBuilder(null, rpContext).build().toJson(), request.get("context").getAsString());

        ServerResponse response = UafClient.getServerResponse("Auth", null,
                "{\"statusCode\":1200,\"additionalTokens\":[{\"type\":\"HTTP_COOKIE\",\"value\":\"c1\"}]}",
                RuntimeEnvironment.getApplication());
        assertEquals(1200, response.getStatusCode());
        assertEquals("c1", response.getAdditionalTokenList().get(0).getValue());
    }

    @Test
    public void unknownStatusOrBadJsonGivesNoResponse() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertNull(UafClient.getServerResponse("Auth", null, "{\"statusCode\":999}", context));
        assertNull(UafClient.getServerResponse("Auth", null, "{oops", context));
        assertNull(UafClient.getServerResponse("Auth", null,
                "{\"statusCode\":1200,\"additionalTokens\":[{\"value\":\"c1\"}]}", context));
    }
}
