package request;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;


import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.cmp.CMPCertificate;
import org.bouncycastle.asn1.cmp.CMPObjectIdentifiers;
import org.bouncycastle.asn1.cmp.CertConfirmContent;
import org.bouncycastle.asn1.cmp.CertRepMessage;
import org.bouncycastle.asn1.cmp.CertResponse;
import org.bouncycastle.asn1.cmp.CertStatus;
import org.bouncycastle.asn1.cmp.PBMParameter;
import org.bouncycastle.asn1.cmp.PKIBody;
import org.bouncycastle.asn1.cmp.PKIHeader;
import org.bouncycastle.asn1.cmp.PKIHeaderBuilder;
import org.bouncycastle.asn1.cmp.PKIMessage;
import org.bouncycastle.asn1.cmp.PKIStatusInfo;
import org.bouncycastle.asn1.crmf.CertReqMessages;
import org.bouncycastle.asn1.crmf.CertReqMsg;
import org.bouncycastle.asn1.crmf.CertRequest;
import org.bouncycastle.asn1.crmf.CertTemplateBuilder;
import org.bouncycastle.asn1.crmf.Controls;
import org.bouncycastle.asn1.crmf.POPOSigningKey;
import org.bouncycastle.asn1.crmf.ProofOfPossession;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import cmp.ResponseCallback;
import crypto.PrivateKeySigner;
import errors.SigningException;
import message.StatusInfo;
import credential.SecureKeyPair;
import pki.SecureCertificate;
import pki.SecurePrivateKey;
import pki.cmp.PkiException;
import pki.cmp.PkiMessageInfo;
import pki.cmp.PkiStatusInfo;
import pki.cmp.ProtectionBase;
import pki.cmp.ResponseVerifier;
import pki.cmp.TcpTransport;
import security.SecureCertificateFactory;
import zenvetia.core.provider.ZenveTia;

/**
 * One certificate management (CMP) exchange with the certificate authority over the transport.
 * Messages protected by the authorization code carry the toolkit's password-based MAC (the key is
 * SHA-1 applied twice to a fixed salt and the code, its first 8 bytes key a DES CBC-MAC: ProtectionBase); the
 * others are signed with the holder's current key through its signer.
 */
abstract class CmpRequest {
    static {
        // the toolkit's digests come through its provider
        Security.addProvider(new ZenveTia());
    }

    static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    static final AlgorithmIdentifier SIGNATURE_ALG_ID = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
    private static final byte[] MAC_SALT = "aaaaabbbbb".getBytes();
    private static final AlgorithmIdentifier MAC_ALG_ID = new AlgorithmIdentifier(CMPObjectIdentifiers.passwordBasedMac,
            new PBMParameter(MAC_SALT, new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1), 2,
                    new AlgorithmIdentifier(OIWObjectIdentifiers.desCBC)));

    final PkiMessageInfo info;
    TcpTransport transport;
    ResponseCallback callback;
    SecureCertificate issuerCert;
    boolean protect = true;
    boolean keyManagement = false;
    private final SecureRandom random = new SecureRandom();
    private byte[] transactionId;
    private byte[] senderNonce;
    private byte[] recipNonce;

    CmpRequest(PkiMessageInfo info) {
        this.info = info;
    }

    public void setTransport(TcpTransport transport) {
        this.transport = transport;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setIssuerCert(SecureCertificate issuerCert) {
        this.issuerCert = issuerCert;
    }

    /**
     * Whether a key-management (encryption) certificate is requested too, for the extra key pair
     * of the message info.
     */
    public void setFlag(boolean keyManagement) {
        this.keyManagement = keyManagement;
    }

    /** The request's body. */
    abstract PKIBody body() throws Exception;

    /** The key whose signature protects the request, or null for the authorization code. */
    SecurePrivateKey signingKey() {
        return null;
    }

    /** Reads the granted answer and gives what the callback receives. */
    abstract Object result(PKIMessage response) throws Exception;

    public void execute() throws PkiException, IOException {
        Object result;
        try {
            result = result(exchange(body()));
        } catch (PkiException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new PkiException(e);
        }
        if (callback != null)
            callback.onSuccess(result);
    }

    /** Sends the body in a new message of this transaction and returns the verified answer. */
    final PKIMessage exchange(PKIBody body) throws Exception {
        if (transactionId == null) {
            transactionId = info.getTransactionId() == null || info.getTransactionId().isEmpty()
                    ? nonce() : info.getTransactionId().getBytes();
        }
        senderNonce = nonce();
        SecurePrivateKey key = signingKey();
        PKIHeaderBuilder hb = new PKIHeaderBuilder(PKIHeader.CMP_2000, sender(), recipient())
                .setMessageTime(new DERGeneralizedTime(new Date()))
                .setTransactionID(transactionId)
                .setSenderNonce(senderNonce);
        if (recipNonce != null)
            hb.setRecipNonce(recipNonce);
        if (info.getSenderName() != null)
            hb.setSenderKID(info.getSenderName().getBytes());
        if (protect)
            hb.setProtectionAlg(key == null ? MAC_ALG_ID : SIGNATURE_ALG_ID);
        PKIHeader header = hb.build();
        PKIMessage request = new PKIMessage(header, body);
        if (protect) {
            byte[] part = protectedPart(header, body);
            request = new PKIMessage(header, body, new DERBitString(key == null ? mac(header, body) : sign(key, part)));
        }
        // the toolkit's ResponseVerifier checks the answer's protection, the nonce and an error status
        ResponseVerifier verifier = new ResponseVerifier(info);
        verifier.setRecipientKey(issuerCert);
        verifier.setRequest(request);
        verifier.parse(transport.exchange(request.getEncoded()));
        verifier.verify();
        PKIMessage response = verifier.response;
        recipNonce = response.getHeader().getSenderNonce() == null ? null : response.getHeader().getSenderNonce().getOctets();
        return response;
    }

    private GeneralName sender() {
        SecureCertificate current = info.getPrivateKey();
        return new GeneralName(current == null ? new X500Name("") : new X500Name(current.getSubjectDn()));
    }

    private GeneralName recipient() {
        return new GeneralName(issuerCert == null ? new X500Name("") : new X500Name(issuerCert.getSubjectDn()));
    }

    /** Throws with the status, failure and the authority's text (the toolkit's PkiStatusInfo) unless granted. */
    static void checkStatus(PKIStatusInfo status) {
        new PkiStatusInfo(StatusInfo.getInstance(status)).checkStatus();
    }

    private static byte[] protectedPart(PKIHeader header, PKIBody body) throws IOException {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(header);
        v.add(body);
        return new DERSequence(v).getEncoded();
    }

    /** The toolkit's password-based MAC (ProtectionBase) of the header and body, keyed by the authorization code. */
    private byte[] mac(PKIHeader header, PKIBody body) throws SigningException {
        String code = info.getRecipientName() == null ? "" : info.getRecipientName();
        return new ProtectionBase(null, code.getBytes()) {}.computeMac(header, body);
    }

    static byte[] sign(SecurePrivateKey key, byte[] data) throws SigningException {
        PrivateKeySigner signer = new PrivateKeySigner(SIGNATURE_ALGORITHM);
        signer.initSign(key);
        signer.update(data);
        return signer.sign();
    }

    private byte[] nonce() {
        byte[] n = new byte[16];
        random.nextBytes(n);
        return n;
    }

    /**
     * A request for a certificate of the new signing key pair (request id 0) and, when asked for,
     * of the extra key-management pair (id 1), each with proof of possession signed by its private
     * key; controls may be null.
     */
    final CertReqMessages certRequest(Controls controls) throws Exception {
        if (!keyManagement)
            return new CertReqMessages(certReqMsg(0, info.getSigningCert(), controls));
        if (info.getExtraCert() == null)
            throw new IllegalStateException("no key-management key pair");
        return new CertReqMessages(new CertReqMsg[] { certReqMsg(0, info.getSigningCert(), controls),
                certReqMsg(1, info.getExtraCert(), controls) });
    }

    private static CertReqMsg certReqMsg(int id, SecureKeyPair pair, Controls controls) throws Exception {
        CertTemplateBuilder template = new CertTemplateBuilder()
                .setPublicKey(SubjectPublicKeyInfo.getInstance(pair.getPublicKey().getEncoded()));
        CertRequest request = new CertRequest(id, template.build(), controls);
        POPOSigningKey pop = new POPOSigningKey(null, SIGNATURE_ALG_ID,
                new DERBitString(sign(pair.getPrivateKey(), request.getEncoded())));
        return new CertReqMsg(request, new ProofOfPossession(pop), null);
    }

    /**
     * Reads the issued certificate and the authority's certificates of an ip, cp or kup answer,
     * then confirms the certificate and waits for the authority's confirmation.
     */
    final Map<String, Object> certificates(PKIMessage response) throws Exception {
        CertRepMessage rep = CertRepMessage.getInstance(response.getBody().getContent());
        CertResponse[] responses = rep.getResponse();
        if (responses.length == 0)
            throw new IllegalStateException("no certificate response");
        Map<String, Object> result = new HashMap<>();
        result.put("kmCert", null);
        ASN1EncodableVector statuses = new ASN1EncodableVector();
        for (CertResponse r : responses) {
            checkStatus(r.getStatus());
            CMPCertificate cert = r.getCertifiedKeyPair() == null ? null : r.getCertifiedKeyPair().getCertOrEncCert().getCertificate();
            if (cert == null)
                continue;
            result.put(r.getCertReqId().intValueExact() == 1 ? "kmCert" : "signCert",
                    SecureCertificateFactory.getInstance().decode(cert.getEncoded()));
            statuses.add(new CertStatus(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()), r.getCertReqId()));
        }
        if (result.get("signCert") == null)
            throw new IllegalStateException("sign certificate does not exist");
        result.put("caPubs", caPubs(rep.getCaPubs()));

        PKIBody confirm = new PKIBody(PKIBody.TYPE_CERT_CONFIRM, CertConfirmContent.getInstance(new DERSequence(statuses)));
        PKIMessage conf = exchange(confirm);
        if (conf.getBody().getType() != PKIBody.TYPE_CONFIRM)
            throw new IllegalStateException("no confirmation from the authority");
        return result;
    }

    static byte[] caPubs(CMPCertificate[] certs) throws IOException {
        return certs == null ? null : new DERSequence(certs).getEncoded();
    }
}
