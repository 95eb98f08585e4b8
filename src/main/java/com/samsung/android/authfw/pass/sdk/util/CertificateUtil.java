/*
 * Static helpers read X.509 certificates and their subject DN strings: they map the organization
 * in a DN to a label or an integer code, reformat date strings, pull the first certificate-policy
 * OID, and extract a Vid structure from the subject alternative names. On the Vid path, getVid or
 * getVirtualId call getVidClass. getVidClass parses the alternative names through
 * getSubjectAlternativeNames, picks an other-name entry, passes its explicit [0] content to
 * getUserInfo, and decodes the matching attribute value with Vid.getInstance. Failures on that
 * path are logged and returned as null rather than thrown. CertificateFilter is a separate holder
 * of filter settings.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.asn1.x500.AttributeTypeAndValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class CertificateUtil {
    private static final String TAG;

    static {
        TAG = "CertificateUtil";
    }

    /**
     * Maps the label from getCaName to an integer: four labels get the single-bit codes 1, 8, 16
     * and 32, while a null certificate, a null label or any other label, including the fallback
     * test, gives 0.
     */
    public static int getCaCode(X509Certificate cert) {
        if (cert == null) {
            Log.e(TAG, "cert is null");
            return 0;
        }
        String ca = CertificateUtil.getCaName(CertificateUtil.getLowerCaseDnName(cert.getSubjectDN().getName()));
        if ("KICA".equals(ca)) {
            return 1;
        }
        if ("NCASign".equals(ca)) {
            return 8;
        }
        if ("TradeSign".equals(ca)) {
            return 16;
        }
        if ("zenbevex".equals(ca)) {
            return 32;
        }
        return 0;
    }

    /**
     * Returns a fixed label by substring search on the lower-cased DN, testing in order. An o=kica
     * match wins before any other check, and a DN that matches none yields test rather than null.
     * Null or empty input returns null. Example: cn=a,o=NCASign,c=kr lowers to contain o=ncasign
     * and gives NCASign.
     */
    public static String getCaName(String dn) {
        if (dn == null || dn.length() == 0) {
            Log.e(TAG, "dnName is null");
            return null;
        }
        dn = dn.toLowerCase(Locale.KOREA);
        if (!dn.contains("o=kica")) {
            if (dn.contains("o=korea information certificate authority")) {
                return "KICA";
            }
            if (dn.contains("o=fendetra")) {
                return "FendeTra";
            }
            if (dn.contains("o=ncasign")) {
                return "NCASign";
            }
            if (dn.contains("o=signkorea")) {
                return "SignKorea";
            }
            if (dn.contains("o=tradesign")) {
                return "TradeSign";
            }
            if (dn.contains("o=zenbevex")) {
                return "zenbevex";
            }
            return "test";
        }
        return "KICA";
    }

    /**
     * Uses the same ordered o= substring checks as getCaName, but returns a display string per
     * organization and null when nothing matches; dn must not be null, since it is lowered before
     * any check.
     */
    public static String getCertOrg(String dn) {
        dn = dn.toLowerCase(Locale.KOREA);
        if (!dn.contains("o=kica")) {
            if (dn.contains("o=korea information certificate authority")) {
                return "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d";
            }
            if (dn.contains("o=fendetra")) {
                return "\ud55c\uad6d\uc804\uc790\uc778\uc99d";
            }
            if (dn.contains("o=ncasign")) {
                return "\ud55c\uad6d\uc804\uc0b0\uc6d0";
            }
            if (dn.contains("o=signkorea")) {
                return "\ucf54\uc2a4\ucf64";
            }
            if (dn.contains("o=tradesign")) {
                return "KTNET";
            }
            if (dn.contains("o=zenbevex")) {
                return "\uae08\uc735\uacb0\uc81c\uc6d0";
            }
            return null;
        }
        return "\ud55c\uad6d\uc815\ubcf4\uc778\uc99d";
    }

    /**
     * Reformats a 14-digit yyyyMMddHHmmss timestamp into yyyy-MM-dd HH:mm:ss. Text that
     * SimpleDateFormat cannot parse becomes an IllegalArgumentException carrying the input. Both
     * formats use the default locale and time zone, so parsing and formatting cancel out.
     */
    public static String getDate(String date) {
        Date result = null;
        try {
            result = new SimpleDateFormat("yyyyMMddHHmmss").parse(date);
        }
        catch (ParseException e) {
            throw new IllegalArgumentException("date not in yyyyMMddHHmmss form: " + date, e);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(result);
    }

    /**
     * Slices characters 0-3, 4-5 and 6-7 as year, month and day and joins them with fixed suffix
     * strings. Input shorter than eight characters, or null, throws inside the try and yields an
     * empty string.
     */
    public static String getLastDate(String date) {
        try {
            return String.valueOf(date.substring(0, 4)) + "\ub144" + date.substring(4, 6) + "\uc6d4" + date.substring(6, 8) + "\uc77c \uae4c\uc9c0 \uc720\ud6a8\ud568";
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Lowers only the listed upper-case attribute keys and leaves values unchanged, e.g.
     * CN=Foo,O=Bar,C=KR becomes cn=Foo,o=Bar,c=KR.
     */
    public static String getLowerCaseDnName(String dn) {
        return dn.replace("CN=", "cn=").replace("OU=", "ou=").replace("O=", "o=").replace("C=", "c=").replace("L=", "l=").replace("ST=", "st=");
    }

    /**
     * Takes the text between the first CN= or cn= key and the first comma, e.g. CN=Foo,OU=Bar
     * gives Foo. Any exception, such as a DN with no comma or a null DN, returns null.
     */
    public static String getName(String dnName) {
        try {
            String s = dnName.startsWith("CN=") ? "CN=" : "cn=";
            return dnName.substring(dnName.indexOf(s) + 3, dnName.indexOf(","));
        }
        catch (Exception e) {
            return null;
        }
    }

    public static String getPolicyOid(X509Certificate cert) {
        ASN1OctetString octets;
        ASN1Sequence policies;
        // getExtensionValue returns the extension wrapped in a DER OCTET STRING, so two decodes
        // are needed: first the outer octet string, then the CertificatePolicies sequence inside
        // it.
        byte[] extData = cert.getExtensionValue(Extension.certificatePolicies.getId());
        try {
            octets = (DEROctetString) new ASN1InputStream(new ByteArrayInputStream(extData)).readObject();
        }
        catch (IOException e) {
            Log.e(TAG, "oct error");
            return null;
        }
        try {
            policies = (ASN1Sequence) new ASN1InputStream(new ByteArrayInputStream(octets.getOctets())).readObject();
        }
        catch (IOException e) {
            Log.e(TAG, "seq error");
            return null;
        }

        // Only the first policy in the sequence is read; later policies are ignored.
        PolicyInformation oid = PolicyInformation.getInstance((ASN1Sequence) policies.getObjectAt(0));
        return oid.getPolicyIdentifier().getId();
    }

    /**
     * Decodes the subject alternative name extension into a read-only list of two-element lists.
     * Each holds the GeneralName tag number and a value whose type depends on the tag. Any failure
     * is rethrown as CertificateParsingException carrying only the cause's message.
     */
    private static Collection<Object> getSubjectAlternativeNames(X509Certificate cert) throws CertificateParsingException {
        try {
            ArrayList<List<Object>> temp = new ArrayList<List<Object>>();
            byte[] extData = cert.getExtensionValue(Extension.subjectAlternativeName.getId());
            ASN1OctetString oct = (ASN1OctetString) new ASN1InputStream(extData).readObject();
            ASN1Sequence altNames = ASN1Sequence.getInstance(new ASN1InputStream(oct.getOctets()).readObject());
            Enumeration en = altNames.getObjects();
            while (true) {
                if (!en.hasMoreElements()) {
                    break;
                }
                GeneralName gn = GeneralName.getInstance(en.nextElement());
                List<Object> list = new ArrayList<Object>();
                list.add(gn.getTagNo());
                switch (gn.getTagNo()) {
                    // Tags 0, 3 and 5 keep the ASN.1 object as decoded; getVidClass relies on tag
                    // 0 holding a sequence.
                    case 0:
                    case 3:
                    case 5: {
                        list.add(gn.getName());
                        break;
                    }
                    // Tags 1, 2 and 6 also keep the decoded ASN.1 string object, not a Java
                    // String.
                    case 1:
                    case 2:
                    case 6: {
                        list.add(gn.getName());
                        break;
                    }
                    // Tag 4, a directory name, is rendered as a DN string.
                    case 4: {
                        list.add(X509Name.getInstance(gn.getName()).toString());
                        break;
                    }
                    // Tag 7 yields the raw address bytes and tag 8 the dotted OID string.
                    case 7: {
                        list.add(ASN1OctetString.getInstance(gn.getName()).getOctets());
                        break;
                    }
                    case 8: {
                        list.add(ASN1ObjectIdentifier.getInstance(gn.getName()).getId());
                        break;
                    }
                    // An unknown tag aborts the whole parse through the catch below.
                    default: {
                        throw new IOException("tag error:" + gn.getTagNo());
                    }
                }
                temp.add(list);
            }
            return Collections.unmodifiableCollection(temp);
        }
        catch (Exception e) {
            throw new CertificateParsingException(e.getMessage());
        }
    }

    /**
     * Expects a sequence whose first element is a UTF8String, which is only logged, and whose
     * second is a sequence of AttributeTypeAndValue entries, copied in order into the array.
     * Returns null when the second element is missing or empty.
     */
    private static AttributeTypeAndValue[] getUserInfo(ASN1Sequence altName) {
        ASN1Sequence atts;
        AttributeTypeAndValue[] temp = null;
        int i = 0;
        Enumeration en = altName.getObjects();
        if (en.hasMoreElements()) {
            ASN1UTF8String att = ASN1UTF8String.getInstance(en.nextElement());
            // SdkLog.v falls below SdkLog's INFO threshold, so this line is never written out.
            SdkLog.v(TAG, "AttributeTypeAndValue " + att);
        }

        if (!en.hasMoreElements()) {
            return temp;
        }

        atts = (ASN1Sequence)en.nextElement();
        if (atts.size() < 1) {
            Log.e(TAG, "atts size error");
            return temp;
        }
        temp = new AttributeTypeAndValue[atts.size()];

        i = 0;
        while (i < atts.size()) {
            temp[i] = AttributeTypeAndValue.getInstance(atts.getObjectAt(i));
            ++i;
        }

        return temp;

    }

    /**
     * Returns the DER encoding of the Vid found by getVidClass, or null when none is found or
     * encoding fails.
     */
    public static byte[] getVid(X509Certificate cert) {
        Vid vid = CertificateUtil.getVidClass(cert);
        if (vid == null) {
            Log.e(TAG, "vid is null");
            return null;
        }
        try {
            return vid.getEncoded();
        }
        catch (IOException e) {
            Log.e(TAG, "ioException");
            return null;
        }
    }

    // Looks up the other-name entry with the given OID among the subject alternative names
    // and builds the Vid from the matching user info attribute.
    private static Vid getVidClass(X509Certificate cert) {
        ASN1ObjectIdentifier otherNameOid = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1");
        ASN1ObjectIdentifier vidOid = new ASN1ObjectIdentifier(otherNameOid + ".1");
        Vid vid = null;
        List<Object> altNames;
        AttributeTypeAndValue[] userInfo = null;
        try {
            altNames = new ArrayList<Object>(CertificateUtil.getSubjectAlternativeNames(cert));
        }
        catch (CertificateParsingException e) {
            Log.e(TAG, "certificate parsing error");
            return null;
        }
        for (int i = 0; i < altNames.size(); i++) {
            List<?> altName = (List<?>) altNames.get(i);
            // Only other-name entries (tag 0) are considered; their value is the decoded sequence
            // of type OID and [0] value. There is no break, so when several entries match, the
            // last one sets userInfo.
            if (((Integer) altName.get(0)).intValue() == 0) {
                ASN1Sequence otherName = (ASN1Sequence) altName.get(1);
                if (ASN1ObjectIdentifier.getInstance(otherName.getObjectAt(0)).equals(otherNameOid)) {
                    ASN1TaggedObject tagObj = ASN1TaggedObject.getInstance(otherName.getObjectAt(1));
                    // A tag other than 0 leaves userInfo unchanged.
                    if (tagObj.getTagNo() == 0) {
                        userInfo = CertificateUtil.getUserInfo((ASN1Sequence) tagObj.getExplicitBaseObject());
                    }
                }
            }
        }
        if (userInfo == null) {
            Log.e(TAG, "user info is null");
            return null;
        }
        // Scans for the attribute whose type is the child arc .1 of the other-name OID. The last
        // match wins, and vid stays null if none matches.
        for (int i = 0; i < userInfo.length; i++) {
            if (userInfo[i].getType().equals(vidOid)) {
                vid = Vid.getInstance(userInfo[i].getValue());
            }
        }
        return vid;
    }

    /**
     * Like getVid, but returns only the raw octets of the virtual ID field instead of the whole
     * encoded structure.
     */
    public static byte[] getVirtualId(X509Certificate cert) {
        Vid vid = CertificateUtil.getVidClass(cert);
        if (vid == null) {
            Log.e(TAG, "vid is null");
            return null;
        }
        return vid.getVirtualID().getOctets();
    }

    /**
     * Substring test on the lower-cased OID text, so any OID that contains the fixed arc,
     * including longer OIDs beneath it, returns true; a null argument throws.
     */
    public static boolean isKICACert(String policyOid) {
        return policyOid.toLowerCase(Locale.KOREA).indexOf("1.2.410.200004.5.2") > -1;
    }

    /**
     * Plain settings holder. The authenticator type list is created lazily on the first add, so
     * getAuthenticatorTypeList returns null until then, and validity checking defaults to false.
     */
    public static class CertificateFilter {
        private int mCaCode;
        private String mDn;
        private List<String> mAuthenticatorTypeList;
        private boolean mValidityCheck = false;

        public void addAuthenticatorType(String type) {
            if (this.mAuthenticatorTypeList == null) {
                this.mAuthenticatorTypeList = new ArrayList<String>();
            }
            this.mAuthenticatorTypeList.add(type);
        }

        public List<String> getAuthenticatorTypeList() {
            return this.mAuthenticatorTypeList;
        }

        public int getCa() {
            return this.mCaCode;
        }

        public String getDn() {
            return this.mDn;
        }

        public boolean getValidityCheck() {
            return this.mValidityCheck;
        }

        public void setCa(int caCode) {
            this.mCaCode = caCode;
        }

        public void setDn(String dn) {
            this.mDn = dn;
        }

        public void setValidityCheck(boolean valid) {
            this.mValidityCheck = valid;
        }
    }

    /**
     * ASN.1 structure SEQUENCE { hashAlg AlgorithmIdentifier, [0] EXPLICIT OCTET STRING virtualID
     * }, decoded from or encoded to DER.
     */
    public static class Vid implements ASN1Encodable {

        AlgorithmIdentifier hashAlg;
        ASN1OctetString virtualID;

        /**
         * Reads elements by position: the first is the hash algorithm, and the second must carry
         * tag 0 and is read explicitly as the octet string. Absent elements leave the fields null,
         * and extra elements are ignored.
         */
        private Vid(ASN1Sequence sequence) {
            Enumeration e = sequence.getObjects();
            if (e.hasMoreElements()) {
                this.hashAlg = AlgorithmIdentifier.getInstance(e.nextElement());
            }
            if (e.hasMoreElements()) {
                ASN1TaggedObject tagObj = (ASN1TaggedObject) e.nextElement();
                if (tagObj.getTagNo() != 0) throw new IllegalArgumentException("unknown tag number: " + tagObj.getTagNo());
                this.virtualID = ASN1OctetString.getInstance(tagObj, true);
            }
        }

        public static Vid getInstance(ASN1TaggedObject taggedObject, boolean explicit) {
            return Vid.getInstance(ASN1Sequence.getInstance(taggedObject, explicit));
        }

        /**
         * Accepts an existing Vid unchanged or an ASN1Sequence to decode; any other object type
         * throws.
         */
        public static Vid getInstance(Object obj) {
            if (obj instanceof Vid) {
                return (Vid) obj;
            }
            if (obj instanceof ASN1Sequence) {
                return new Vid((ASN1Sequence) obj);
            }
            throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
        }

        public Vid(AlgorithmIdentifier hashAlg, ASN1OctetString virtualID) {
            this.hashAlg = hashAlg;
            this.virtualID = virtualID;
        }

        /**
         * Wraps obj in an explicit context tag, the form the private constructor reads back, and
         * adds nothing when obj is null, so a Vid without a virtual ID encodes as a one-element
         * sequence.
         */
        private void addOptional(ASN1EncodableVector vector, int tagNo, ASN1Encodable obj) {
            if (obj != null) {
                vector.add(new DERTaggedObject(true, tagNo, obj));
            }
        }

        /**
         * Encodes through toASN1Primitive with a DER output stream.
         */
        public byte[] getEncoded() throws IOException {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ASN1OutputStream cas = ASN1OutputStream.create(o, ASN1Encoding.DER);
            cas.writeObject(this);
            return o.toByteArray();
        }

        public AlgorithmIdentifier getHashAlg() {
            return this.hashAlg;
        }

        public ASN1OctetString getVirtualID() {
            return this.virtualID;
        }

        @Override
        public ASN1Primitive toASN1Primitive() {
            // hashAlg is added unconditionally, while virtualID goes through addOptional and is
            // omitted when null.
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(this.hashAlg);
            this.addOptional(v, 0, this.virtualID);
            return new DERSequence(v);
        }
    }


}
