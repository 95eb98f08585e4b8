/*
 * Fetches a signed device status from the integrity check service and verifies it before handing
 * it back. queryDeviceStatus sends a fresh nonce with the component type, and a non-null reply
 * goes to verifyJws. verifyJws parses the JWS header and payload, validates the certificate chain
 * against the root certificate in the app assets, and checks the signature. It then matches nonce,
 * device id and component type against the request. Each check throws IcccException, and
 * sneakyThrow lets that exception leave methods that declare no checked exceptions.
 */
package iccc;

import android.content.Context;
import android.util.Base64;

import com.samsung.android.knox.tima.iccc.SemIntegrityControlCheckCenterServiceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;

public class IcccClient {
    public Context context;

    public IcccClient(Context context) {
        this.context = context;
    }

    /**
     * Writes two lowercase hex digits per byte, so 32 bytes give 64 characters; %02x prints a
     * negative Byte unsigned, so -1 becomes "ff".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", Byte.valueOf(b)));
        }
        return sb.toString();
    }

    /**
     * Reads 32 bytes from /dev/urandom and returns them hex-encoded. A short read, a missing
     * device or an I/O error throws IcccException, rethrown unchecked.
     */
    public final String generateNonce() {
        try {
            File file = new File("/dev/urandom");
            byte[] bytes = new byte[32];
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                int readBytes = fileInputStream.read(bytes);
                // A single read must fill the whole buffer, otherwise part of the nonce would stay
                // zero.
                if (readBytes != 32) {
                    throw new IcccException("Failure to generate a random nonce.");
                }
                fileInputStream.close();
                return toHex(bytes);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new IcccException("Failure to generate a random nonce.");
            } catch (IOException e) {
                e.printStackTrace();
                throw new IcccException("Failure to generate a random nonce.");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final X509Certificate parseCertificate(byte[] bytes) throws CertificateException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(bytes));
    }

    /**
     * Decodes each non-null entry with flag 8, the URL-safe base64 alphabet, and parses it,
     * keeping input order. Null entries are skipped, so an empty or all-null list ends with no
     * certificates and is rejected. One bad entry fails the whole chain, with the cause attached.
     */
    public List parseCertChain(List list) throws IcccException {
        ArrayList certificates = new ArrayList();
        try {
            for (String encoded : (List<String>) list) {
                if (encoded != null) {
                    certificates.add(parseCertificate(Base64.decode(encoded.getBytes(), 8)));
                }
            }
        } catch (CertificateException e) {
            e.printStackTrace();
            throw new IcccException("Invalid Certificate Chain in ICCC response.", e);
        }
        if (certificates.size() == 0) {
            throw new IcccException("Invalid Certificate Chain in ICCC response.");
        }
        return certificates;
    }

    /**
     * Runs getprop for ro.boot.ap_serial, waits for it to exit, then reads the bytes available on
     * its output and strips newlines. checkDeviceId compares the result with the payload's device
     * id.
     */
    public String readDeviceId() throws IcccException {
        try {
            Process process = new ProcessBuilder("/system/bin/getprop", "ro.boot.ap_serial").start();
            process.waitFor();
            InputStream inputStream = process.getInputStream();
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            return new String(bytes).replace("\n", "");
        } catch (IOException e) {
            e.printStackTrace();
            throw new IcccException("Failure to read device id.");
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new IcccException("Failure to read device id.");
        }
    }

    /**
     * A null reply becomes a result, not an exception: -1 with an invalid-component message for
     * types other than 1 and 2, or -1 with an unavailable message otherwise. A non-null reply must
     * pass every check in verifyJws, or an IcccException propagates unchecked.
     */
    public IcccResult queryDeviceStatus(int componentType) {
        SemIntegrityControlCheckCenterServiceManager manager = new SemIntegrityControlCheckCenterServiceManager();
        String nonce = generateNonce();
        String deviceStatus = manager.getDeviceStatus(componentType, nonce);
        if (deviceStatus != null) {
            return verifyJws(deviceStatus, nonce, componentType);
        }
        if (!isSupportedComponentType(componentType)) {
            return IcccResult.createInvalidComponentResult();
        }
        return IcccResult.createUnavailableResult();
    }

    /**
     * Only PS256 is accepted, mapped to the JCA name for RSA-PSS with SHA-256; any other value,
     * null included, throws.
     */
    public final String toSignatureAlgorithm(String alg) throws IcccException {
        if ("PS256".equals(alg)) {
            return "SHA256withRSA/PSS";
        }
        throw new IcccException("Unsupported Signature Algorithm: " + alg);
    }

    /**
     * Read or parse failures return null instead of throwing, and validateCertPath then reports
     * the chain as invalid.
     */
    public final X509Certificate loadRootCertificate() {
        try (InputStream inputStream = this.context.getAssets().open("SamsungRootCA.crt")) {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            return parseCertificate(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean isSupportedComponentType(int componentType) {
        return componentType == 1 || componentType == 2;
    }

    public IcccResult verifyJws(String jws, String nonce, int componentType) {
        try {
            // Splits on a literal dot. split drops trailing empty strings, so "h.p.s" gives three
            // parts while "h.p." gives two and is rejected.
            String[] parts = jws.split("\\.");
            if (parts.length != 3) {
                throw new IcccException("Invalid JWS in ICCC response.");
            }
            String headerEncoded = parts[0];
            String payloadEncoded = parts[1];
            String signatureEncoded = parts[2];
            JwsHeader header = JwsHeader.parseHeader(new String(Base64.decode(headerEncoded.getBytes(), 8)));
            checkVersion(header.getVersion());
            IcccPayload payload = IcccPayload.parsePayload(header.getVersion(), new String(Base64.decode(payloadEncoded.getBytes(), 8)));
            List certChain = parseCertChain(payload.getCertChain());
            verifyCertChain(certChain);
            // As in JWS, the signed input is the header and payload exactly as received in
            // base64url, joined by a dot. The key comes from the certificate at index 1 of the
            // validated chain.
            verifySignature((RSAPublicKey) ((X509Certificate) certChain.get(1)).getPublicKey(), headerEncoded + "." + payloadEncoded, Base64.decode(signatureEncoded.getBytes(), 8), toSignatureAlgorithm(header.getAlg()));
            // These comparisons run only after the signature has passed, so the values compared
            // come from signed data.
            checkNonce(nonce, payload.getNonce());
            checkDeviceId(readDeviceId(), payload.getDeviceId());
            checkComponentType(componentType, payload.getComponentType());
            return new IcccResult(payload, header);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The last entry is the leaf and all earlier ones are intermediates. For example, with [A, B,
     * C], C must chain to the asset root using A and B as candidates. Fewer than two certificates
     * returns false without throwing; a path that fails to build throws.
     */
    public final boolean verifyCertChain(List list) throws IcccException {
        if (list.size() < 2) {
            return false;
        }
        CertChainValidator validator = new CertChainValidator();
        X509Certificate leaf = (X509Certificate) list.get(list.size() - 1);
        List intermediate = list.subList(0, list.size() - 1);
        X509Certificate root = loadRootCertificate();
        if (!validator.validateCertPath(leaf, intermediate, root)) {
            throw new IcccException("Invalid Certificate Chain in ICCC response.");
        }
        return true;
    }

    public final boolean checkComponentType(int requestComponentType, int responseComponentType) throws IcccException {
        if (requestComponentType != responseComponentType) {
            throw new IcccException("Wrong Component Type in ICCC response.");
        }
        return true;
    }

    /**
     * Both ids go through Long.decode, so they compare as numbers: "0x1A" matches "26", and a
     * leading zero means octal, so "010" is 8. Null, non-numeric or out-of-range ids throw
     * IcccException.
     */
    public final boolean checkDeviceId(String requestDeviceId, String responseDeviceId) throws IcccException {
        boolean valid;
        if (requestDeviceId == null || responseDeviceId == null) {
            valid = false;
        } else {
            try {
                valid = Long.decode(requestDeviceId).longValue() == Long.decode(responseDeviceId).longValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                valid = false;
            }
        }
        if (valid) {
            return valid;
        }
        throw new IcccException("Wrong DeviceID in ICCC response.");
    }

    public final boolean checkNonce(String requestNonce, String responseNonce) throws IcccException {
        // Needs an exact, case-sensitive match with the nonce this client generated; a missing
        // response nonce fails.
        boolean valid = responseNonce != null && requestNonce.equals(responseNonce);
        if (valid) {
            return valid;
        }
        throw new IcccException("Wrong Nonce in ICCC response.");
    }

    /**
     * data is encoded with the platform default charset before verifying. An unknown algorithm, an
     * unusable key, a malformed signature and a plain mismatch all end in the same IcccException.
     */
    public final boolean verifySignature(RSAPublicKey key, String data, byte[] signature, String algorithm) throws IcccException {
        boolean valid;
        try {
            Signature sign = Signature.getInstance(algorithm);
            sign.initVerify(key);
            sign.update(data.getBytes());
            valid = sign.verify(signature);
        } catch (SignatureException e) {
            e.printStackTrace();
            valid = false;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            valid = false;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            valid = false;
        }
        if (valid) {
            return valid;
        }
        throw new IcccException("Invalid ICCC response signature.");
    }

    public final boolean checkVersion(String version) throws IcccException {
        // Only the exact string "1.0" is supported.
        boolean supported = version.equals("1.0");
        if (supported) {
            return supported;
        }
        throw new IcccException("Unsupported Version: " + version);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
