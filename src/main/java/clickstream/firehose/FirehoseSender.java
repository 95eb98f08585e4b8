/*
 * Posts a batch of buffered records to the ingest server and clears the buffer once the server
 * accepts it. sendLogAsync wraps the JSON array in a SendLogTask. Its doInBackground picks the
 * host from EnvironmentType, reads app_key as the service name, builds an MD5 nonce and signature,
 * and sends the payload over HTTPS. A 200 reply whose statusCode is CSA_Upload_0000 clears both
 * record sets. A different status, another HTTP code or an IOException schedules a retry job for
 * FirehoseManager instead. The static serviceName is shared by the task and buildSign, so it is
 * set before the signature is built.
 */
package clickstream.firehose;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.sdk.clickstreamanalytics.internal.scheduler.CSAJobScheduler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import clickstream.send.SendModeAgent;
import clickstream.util.ClickStreamLogger;
import clickstream.util.ClickStreamUtils;

/**
 * Firehose-based sending task utils
 */
public class FirehoseSender {
    public static String serviceName;
    public static FirehoseSender instance;

    public static FirehoseSender getInstance() {
        if (instance == null) {
            instance = new FirehoseSender();
        }
        return instance;
    }

    public static String getServiceName() {
        return serviceName;
    }

    /**
     * Returns the value it was given so the call can be used inline.
     */
    public static String setServiceName(String serviceName) {
        FirehoseSender.serviceName = serviceName;
        return serviceName;
    }

    public void sendLogAsync(Application application, String data) {
        SendLogTask sendLogTask = new SendLogTask(application, data);
        sendLogTask.execute();
    }

    public static class SendLogTask extends AsyncTask<Void, Void, Void> {

        public Application application;

        public String payload;

        public SendLogTask(Application application, String data) {
            this.application = application;
            this.payload = data;
        }

        /**
         * A null EnvironmentType and any value other than DEV both read the csa.ingest.url system
         * property; only DEV reads csa.ingest.url.dev. Each falls back to a local default host
         * when the property is unset.
         */
        public static String getServerUrl(Application application) {
            String environmentType = FirehosePrefs.getString(application, "EnvironmentType");
            String host;
            if (environmentType == null) {
                host = System.getProperty("csa.ingest.url", "https://localhost:8094");
                return host;
            }

            if (environmentType.equals("DEV")) {
                host = System.getProperty("csa.ingest.url.dev", "https://localhost:8094");
            } else {
                host = System.getProperty("csa.ingest.url", "https://localhost:8094");
            }
            return host;
        }

        /**
         * Sets up a JSON POST without caches, with 5000 ms connect and read timeouts; the caller
         * connects and writes the body.
         */
        public static HttpsURLConnection openPostConnection(URL url) throws IOException {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestProperty("Content-type", "application/json");
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setUseCaches(false);
            httpsURLConnection.setConnectTimeout(5000);
            httpsURLConnection.setReadTimeout(5000);
            return httpsURLConnection;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String serverUrl = getServerUrl(this.application);
            setServiceName(FirehosePrefs.getString(this.application, "app_key"));
            String appVersion = ClickStreamUtils.getAppVersion(this.application);
            String model = Build.MODEL;
            // Timestamp in whole seconds, shared by the URL, the nonce and the signature so all
            // three agree.
            String curSec = String.valueOf(System.currentTimeMillis() / 1000);
            // The nonce is the middle 16 uppercase hex characters of the MD5 of the Android ID
            // followed by the seconds value.
            String nonce = md5Hash(ClickStreamUtils.getAndroidId(application) + curSec, "nonce");
            String sign;
            try {
                // If signing throws, the request still goes out with an empty sign parameter.
                sign = buildSignature(curSec, nonce);
            } catch (Exception e) {
                ClickStreamLogger.error("FirehoseSendHelper", MessageFormat.format("Exception when buildSign => {0}", e.toString()));
                e.printStackTrace();
                sign = "";
            }
            HttpsURLConnection httpsURLConnection = null;
            try {
                // Only service_name, app_version and model are URL-encoded. Sign and nonce are hex
                // and the timestamp is digits, so they are inserted as they are.
                String sendUrl = MessageFormat.format("{0}/data?service_name={1}&app_version={2}&model={3}&sign={4}&timestamp={5}&version={6}&nonce={7}",
                        new Object[]{
                                serverUrl,
                                encodeParam(FirehoseSender.getServiceName()),
                                encodeParam(appVersion), encodeParam(model), sign, curSec, "2.0", nonce});
                httpsURLConnection = openPostConnection(new URL(sendUrl));
                // An empty payload skips writing a body. The response code is still read, which
                // performs the request.
                if (!TextUtils.isEmpty(payload)) {
                    httpsURLConnection.connect();
                    byte[] bytes = payload.getBytes();
                    OutputStream outputStream = httpsURLConnection.getOutputStream();
                    try {
                        outputStream.write(bytes);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                }
                int responseCode = httpsURLConnection.getResponseCode();
                if (responseCode == 200) {
                    InputStream in = httpsURLConnection.getInputStream();
                    String json = readJson(in);
                    ClickStreamLogger.info("FirehoseSendHelper", MessageFormat.format("auth response json string => {0}", json));
                    // An empty or unreadable body is only logged: the records stay stored and no
                    // retry is scheduled here.
                    if (json == null || TextUtils.isEmpty(json)) {
                        ClickStreamLogger.error("FirehoseSendHelper", "Fail to send log, got response is null or empty");
                    } else {
                        JsonObject responseObj = new JsonParser().parse(json).getAsJsonObject();
                        String statusCode = responseObj.get("statusCode").getAsString();
                        // Only this status clears the buffered records. Any other status keeps
                        // them and schedules a retry with a delay from computeSendTime in Retry
                        // mode.
                        if ("CSA_Upload_0000".equals(statusCode)) {
                            ClickStreamLogger.debug("FirehoseSendHelper", "Success to send log");
                            FirehosePrefs.clearSentRecords(application);
                        } else {
                            ClickStreamLogger.error("FirehoseSendHelper", MessageFormat.format("Fail to send log, got response => {0}", json));
                            CSAJobScheduler.getInstance(application).scheduleJob(FirehoseManager.class, "push_clickstream_on_schedule", SendModeAgent.computeSendTime(application, "Retry"), 0L, 3);
                        }
                    }
                } else {
                    ClickStreamLogger.error("FirehoseSendHelper", MessageFormat.format("Fail to send log, got HTTP code => {0}", responseCode));
                    CSAJobScheduler.getInstance(application).scheduleJob(FirehoseManager.class, "push_clickstream_on_schedule", SendModeAgent.computeSendTime(application, "Retry"), 0L, 3);
                }
            } catch (IOException e) {
                ClickStreamLogger.error("FirehoseSendHelper", "send log failed = " + e);
                CSAJobScheduler.getInstance(application).scheduleJob(FirehoseManager.class, "push_clickstream_on_schedule", SendModeAgent.computeSendTime(application, "Retry"), 0L, 3);
            } finally {
                // Disconnect runs on every path, including failures, to release the connection.
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            }
            return null;
        }
    }

    /**
     * Uses UTF-8 form encoding, so a space becomes a plus sign; null passes through unencoded.
     */
    private static String encodeParam(String value) throws IOException {
        return value == null ? null : URLEncoder.encode(value, "UTF-8");
    }

    public static String readJson(InputStream in) {
        return readStream(in);
    }

    // Return the Json string message
    public static String readStream(InputStream in) {
        // Reads in 2048-byte chunks until read returns -1, closes the stream and decodes the
        // collected bytes as UTF-8. Any exception is logged and yields null, which the caller
        // treats like an empty body.
        try {
            ByteArrayOutputStream boas = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                boas.write(buf, 0, len);
            }
            in.close();
            String RawData = boas.toString("UTF-8");
            return RawData;
        } catch (Exception e) {
            ClickStreamLogger.error("FirehoseSendHelper", "Exception in getJson()...");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always hashes with MD5; algorithm only chooses the output form. sign gives 32 lowercase hex
     * characters, nonce gives the middle 16 uppercase ones, and anything else gives all 32
     * uppercase.
     */
    public static String md5Digest(final String string, String algorithm) {
        byte[] h = null;
        try {
            h = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ClickStreamLogger.error("FirehoseSendHelper", MessageFormat.format("Exception in md5() => {0}", e.toString()));
        }
        switch (algorithm) {
            case "sign":
                return toLowerHex(h);
            case "nonce":
                return toUpperHex(h, 16);
            default:
                return toUpperHex(h, 32);
        }
    }

    public static String buildSignature(String timestamp, String nonce) {
        return buildSign(timestamp, nonce);
    }

    // Check if current string value is blank or null
    public static boolean isBlank(String value) {
        // Empty and all-whitespace strings count as blank as well.
        if (value != null) {
            int length = value.length();
            if (length != 0) {
                for (int index = 0; index < length; ++index) {
                    if (!Character.isWhitespace(value.charAt(index))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // True only for a non-empty array whose values are all non-blank
    public static boolean noneBlank(String[] values) {
        if (values == null || values.length == 0) {
            return false;
        } else {
            boolean result = true;
            for (String value : values) {
                // The non-short-circuit & still tests every remaining value after one fails, but
                // the result stays false.
                result = result & !isBlank(value);
            }
            return result;
        }
    }

    /**
     * Hashes the timestamp, then each name and value of version, service_name and nonce in
     * insertion order, then the timestamp again, skipping a pair whose value is blank. Example:
     * timestamp 100, service svc and nonce N hash 100version2.0service_namesvcnonceN100; with no
     * service name it hashes 100version2.0nonceN100.
     */
    public static String buildSign(String timestamp, String nonce) {
        Map<String, String> commonParams = new LinkedHashMap<>();
        commonParams.put("version", "2.0");
        commonParams.put("service_name", getServiceName());
        commonParams.put("nonce", nonce);

        StringBuilder sb = new StringBuilder(timestamp);

        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if (noneBlank(new String[]{name, value})) {
                sb.append(name).append(value);
            }
        }
        sb.append(timestamp);
        return md5Digest(sb.toString(), "sign");
    }

    /**
     * Writes each byte as two uppercase hex digits, padding a single digit with 0, so 0x0A becomes
     * 0A. A bit of 32 returns the whole string. Any other value returns characters 8 to 23, which
     * for a 16-byte MD5 digest is the middle 16.
     */
    public static String toUpperHex(byte[] h, int bit) {
        StringBuilder sb = new StringBuilder();
        for (byte b : h) {
            int v = b & 0xff;
            String stmp = Integer.toHexString(v);
            if (stmp.length() == 1) {
                sb.append("0");
            }
            sb.append(stmp.toUpperCase());
        }
        String sign;
        if (bit == 32) {
            sign = sb.toString();
        } else {
            sign = sb.toString().substring(8, 24);
        }
        return sign;
    }

    public static String md5Hash(final String string, String algorithm) {
        return md5Digest(string, algorithm);
    }

    /**
     * Uses the same two-digit padding in lowercase: a byte of -1 masks to 255 and becomes ff, and
     * 5 becomes 05.
     */
    public static String toLowerHex(byte[] h) {
        StringBuilder sb = new StringBuilder();
        for (byte b : h) {
            int v = b & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
