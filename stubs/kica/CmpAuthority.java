// Stand-in for the certificate authority's CMP server (KICA), which can't be had here: a small
// authority on this machine (loopback, a free port) that speaks the toolkit's CMP over TCP. It
// answers genm with its certificate, issues certificates for ir, kur and krr after checking the
// proof of possession (a wrong one is rejected with badPOP), confirms certConf and grants rr.
// Requests must carry the toolkit's password-based MAC of the authorization code, or the signature
// of a key that it certified (only genm may come unprotected); answers are protected the same way
// as the request. A subscriber that the registration authority registers gets a reference number,
// and the certificate of a request under it (the sender key id) names that subscriber as the
// authority's subscribers are named (CN=name-serial, O=Korea Information Certificate Authority, C=KR).
package kica;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPair;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cmp.*;
import org.bouncycastle.asn1.crmf.CertReqMessages;
import org.bouncycastle.asn1.crmf.CertReqMsg;
import org.bouncycastle.asn1.crmf.POPOSigningKey;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class CmpAuthority implements Closeable {
    private final String authCode;
    private final KeyPair key;
    private final Certificate certificate;
    private final ServerSocket server;
    private final AtomicLong serial = new AtomicLong(1);
    private final Map<String, PublicKey> issuedKeys = new ConcurrentHashMap<>();
    // reference number -> the registered subscriber's name
    private final Map<String, String> subscribers = new ConcurrentHashMap<>();

    public CmpAuthority(String authCode) throws Exception {
        this.authCode = authCode;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        key = g.generateKeyPair();
        certificate = issue(SubjectPublicKeyInfo.getInstance(key.getPublic().getEncoded()), "CN=Test CA");
        // Port 0 lets the system pick a free loopback port, which address() reads back; the single
        // daemon thread serves one connection at a time, so a second client waits until the first
        // disconnects.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "cmp-authority");
        t.setDaemon(true);
        t.start();
    }

    /** "host:port", the form the pass service's CA address takes. */
    public String address() {
        return "localhost:" + server.getLocalPort();
    }

    public X509Certificate caCertificate() throws Exception {
        return new JcaX509CertificateConverter().getCertificate(new org.bouncycastle.cert.X509CertificateHolder(certificate));
    }

    /** Registers a subscriber for the registration authority: {reference number, authorization code}. */
    public String[] register(String name) {
        String refNum = String.valueOf(100000 + serial.incrementAndGet());
        subscribers.put(refNum, name);
        return new String[] {refNum, authCode};
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                while (true) {
                    byte[] msg = new byte[in.readInt() - 1];
                    in.readByte();
                    in.readFully(msg);
                    byte[] answer = answer(PKIMessage.getInstance(msg)).getEncoded();
                    out.writeInt(answer.length + 1);
                    out.writeByte(0);
                    out.write(answer);
                    out.flush();
                }
            } catch (Exception closedOrDone) {
                // the peer closed the connection, or the authority was closed
            }
        }
    }

    private PKIMessage answer(PKIMessage req) throws Exception {
        int type = req.getBody().getType();
        AlgorithmIdentifier reqAlg = req.getHeader().getProtectionAlg();
        boolean signed = reqAlg != null && !CMPObjectIdentifiers.passwordBasedMac.equals(reqAlg.getAlgorithm());
        byte[] reqPart = protectedPart(req.getHeader(), req.getBody());
        boolean authentic;
        if (reqAlg == null) {
            authentic = type == PKIBody.TYPE_GEN_MSG;
        } else if (signed) {
            PublicKey sender = issuedKeys.get(key(X500Name.getInstance(req.getHeader().getSender().getName())));
            authentic = sender != null && verify(sender, reqPart, req.getProtection().getBytes());
        } else {
            // The MAC ignores any parameters in the request's protection algorithm, such as a salt
            // or iteration count; mac() derives its key from the authorization code alone.
            authentic = java.util.Arrays.equals(mac(reqPart), req.getProtection().getBytes());
        }
        PKIBody body;
        if (!authentic) {
            body = new PKIBody(PKIBody.TYPE_ERROR, new ErrorMsgContent(new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText("badMessageCheck"))));
        } else if (type == PKIBody.TYPE_GEN_MSG) {
            body = new PKIBody(PKIBody.TYPE_GEN_REP, new GenRepContent(
                    new InfoTypeAndValue(CMPObjectIdentifiers.it_caProtEncCert, new CMPCertificate(certificate))));
        } else if (type == PKIBody.TYPE_INIT_REQ || type == PKIBody.TYPE_KEY_UPDATE_REQ || type == PKIBody.TYPE_KEY_RECOVERY_REQ) {
            CertReqMsg[] msgs = CertReqMessages.getInstance(req.getBody().getContent()).toCertReqMsgArray();
            CertResponse[] responses = new CertResponse[msgs.length];
            Certificate first = null;
            String subscriber = req.getHeader().getSenderKID() == null ? null
                    : subscribers.get(new String(req.getHeader().getSenderKID().getOctets()));
            for (int i = 0; i < msgs.length; i++) {
                SubjectPublicKeyInfo spki = msgs[i].getCertReq().getCertTemplate().getPublicKey();
                // Only a signature proof of possession is handled, checked with SHA256withRSA over
                // the encoded request against an RSA key; another POP form or key type throws,
                // which drops the connection instead of answering badPOP.
                POPOSigningKey pop = POPOSigningKey.getInstance(msgs[i].getPop().getObject());
                boolean valid = verify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(spki.getEncoded())),
                        msgs[i].getCertReq().getEncoded(), pop.getSignature().getBytes());
                Certificate issued = !valid ? null : issue(spki, subscriber == null ? "CN=User " + serial.get()
                        : "C=KR,O=Korea Information Certificate Authority,CN=" + subscriber + "-" + serial.get());
                if (first == null)
                    first = issued;
                responses[i] = new CertResponse(msgs[i].getCertReq().getCertReqId(),
                        valid ? new PKIStatusInfo(PKIStatus.granted) : new PKIStatusInfo(PKIStatus.rejection,
                                new PKIFreeText("proof of possession failed"), new PKIFailureInfo(PKIFailureInfo.badPOP)),
                        issued == null ? null : new CertifiedKeyPair(new CertOrEncCert(new CMPCertificate(issued))), null);
            }
            CMPCertificate[] caPubs = { new CMPCertificate(certificate) };
            // The key recovery answer holds only the first response's status, a new certificate
            // for the template's key and the CA certificate, with no key pair history, so no
            // archived key is returned.
            if (type == PKIBody.TYPE_KEY_RECOVERY_REQ) {
                ASN1EncodableVector rep = new ASN1EncodableVector();
                rep.add(responses[0].getStatus());
                if (first != null)
                    rep.add(new DERTaggedObject(true, 0, new CMPCertificate(first)));
                rep.add(new DERTaggedObject(true, 1, new DERSequence(caPubs)));
                body = new PKIBody(PKIBody.TYPE_KEY_RECOVERY_REP, KeyRecRepContent.getInstance(new DERSequence(rep)));
            } else {
                body = new PKIBody(type + 1, new CertRepMessage(caPubs, responses));
            }
        } else if (type == PKIBody.TYPE_CERT_CONFIRM) {
            // certConf is confirmed without checking the hashes or statuses it carries.
            body = new PKIBody(PKIBody.TYPE_CONFIRM, PKIConfirmContent.getInstance(DERNull.INSTANCE));
        } else if (type == PKIBody.TYPE_REVOCATION_REQ) {
            // Each revocation request is granted whatever it names, and issuedKeys keeps the key,
            // so that key can still sign later requests.
            body = new PKIBody(PKIBody.TYPE_REVOCATION_REP, RevRepContent.getInstance(new DERSequence(
                    new DERSequence(new PKIStatusInfo(PKIStatus.granted)))));
        } else {
            body = new PKIBody(PKIBody.TYPE_ERROR, new ErrorMsgContent(new PKIStatusInfo(PKIStatus.rejection, new PKIFreeText("unsupported"))));
        }
        PKIHeaderBuilder hb = new PKIHeaderBuilder(PKIHeader.CMP_2000, new GeneralName(certificate.getSubject()), req.getHeader().getSender())
                .setTransactionID(req.getHeader().getTransactionID())
                .setRecipNonce(req.getHeader().getSenderNonce())
                .setSenderNonce(BigInteger.valueOf(serial.incrementAndGet()).toByteArray());
        if (reqAlg == null)
            return new PKIMessage(hb.build(), body);
        PKIHeader header = hb.setProtectionAlg(reqAlg).build();
        byte[] data = protectedPart(header, body);
        byte[] protection;
        if (signed) {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(key.getPrivate());
            s.update(data);
            protection = s.sign();
        } else {
            protection = mac(data);
        }
        return new PKIMessage(header, body, new DERBitString(protection));
    }

    // a name's attributes in either order (a holder names its certificate's subject as Java prints it)
    private static String key(X500Name name) {
        return java.util.Arrays.stream(name.getRDNs()).map(r -> r.getFirst().getType() + "=" + r.getFirst().getValue())
                .sorted().collect(java.util.stream.Collectors.joining(","));
    }

    private static byte[] protectedPart(PKIHeader header, PKIBody body) throws IOException {
        ASN1EncodableVector part = new ASN1EncodableVector();
        part.add(header);
        part.add(body);
        return new DERSequence(part).getEncoded();
    }

    private byte[] mac(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] k = sha1.digest(sha1.digest(("aaaaabbbbb" + authCode).getBytes()));
        Mac mac = Mac.getInstance("DESMAC64", new BouncyCastleProvider());
        mac.init(new SecretKeySpec(k, 0, 8, "DES"));
        return mac.doFinal(data);
    }

    private static boolean verify(PublicKey publicKey, byte[] data, byte[] signature) throws Exception {
        Signature v = Signature.getInstance("SHA256withRSA");
        v.initVerify(publicKey);
        v.update(data);
        return v.verify(signature);
    }

    private Certificate issue(SubjectPublicKeyInfo subjectKey, String subject) throws Exception {
        // Keys are stored under the sorted subject name, so a later certificate for the same
        // subject replaces the earlier key; the certificate carries no extensions.
        issuedKeys.put(key(new X500Name(subject)), KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(subjectKey.getEncoded())));
        return new X509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.valueOf(serial.getAndIncrement()),
                new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 365L * 86400000L),
                new X500Name(subject), subjectKey)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())).toASN1Structure();
    }
}
