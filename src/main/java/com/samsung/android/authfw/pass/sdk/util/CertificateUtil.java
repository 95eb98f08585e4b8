package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

import dq.d1_2;
import dq.e_2;
import dq.f_2;
import dq.i1_2;
import dq.j_2;
import dq.k1_2;
import dq.o_2;
import dq.q_2;
import dq.s_2;
import dq.t_2;
import dq.z0_2;
import dq.z_2;

import gq.a_2;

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

import tq.k_2;
import tq.n_2;
import tq.v_2;
import tq.w_2;
import tq.x_2;

public class CertificateUtil {
    private static final String TAG;

    static {
        TAG = "CertificateUtil";
    }

    /**
     * Maps the issuer name found in the subject DN to a fixed code: 1, 8, 16 or 32, each a
     * distinct power of two. Other recognised names, unrecognised DNs and a null certificate all
     * give 0.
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
     * Returns null only for a null or empty DN. A non-empty DN with no known organisation gives
     * "test".
     */
    public static String getCaName(String dn) {
        if (dn == null || dn.length() == 0) {
            Log.e(TAG, "dnName is null");
            return null;
        }
        // A fixed locale keeps lower-casing independent of the device locale, so keys like "o="
        // always match.
        dn = dn.toLowerCase(Locale.KOREA);
        // Matching is a plain substring search, checked in this order. A DN that contains "o=kica"
        // wins even if a later pattern is also present.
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
     * Uses the same patterns and order as getCaName but returns a display string. Unknown
     * organisations give null, and dn must not be null.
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
     * Expects input as yyyyMMddHHmmss and reformats it as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDate(String date) {
        Date result = null;
        try {
            result = new SimpleDateFormat("yyyyMMddHHmmss").parse(date);
        }
        catch (ParseException e) {}
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(result);
    }

    /**
     * Reads the first eight characters as year, month and day. Null or shorter input throws inside
     * the try and returns an empty string.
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
     * Only the exact upper-case keys change; mixed case such as "Cn=" is left alone. The
     * replacements are plain substring swaps, so matching text inside values changes too.
     */
    public static String getLowerCaseDnName(String dn) {
        return dn.replace("CN=", "cn=").replace("OU=", "ou=").replace("O=", "o=").replace("C=", "c=").replace("L=", "l=").replace("ST=", "st=");
    }

    /**
     * Returns the text after the CN key up to the first comma in the whole string, e.g.
     * "CN=abc,O=x" gives "abc". With no comma, substring throws and null is returned.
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

    /**
     * The extension value is an octet string wrapping the encoded content, so two decodes are
     * needed: first the wrapper, then the sequence inside it.
     */
    public static String getPolicyOid(X509Certificate cert) {
        o_2 octets;
        t_2 policies;
        byte[] extData = cert.getExtensionValue(v_2.q.B());
        try {
            octets = (z0_2) new j_2(new ByteArrayInputStream(extData)).s();
        }
        catch (IOException e) {
            Log.e(TAG, "oct error");
            return null;
        }
        try {
            policies = (t_2) new j_2(new ByteArrayInputStream(octets.z())).s();
        }
        catch (IOException e) {
            Log.e(TAG, "seq error");
            return null;
        }

        // Only the first policy entry is read; any later entries are ignored.
        n_2 oid = n_2.l((t_2) policies.A(0));
        return oid.m().B();
    }

    /**
     * Each entry is a two-element list of tag number and value. Any decoding failure, including an
     * unknown tag, becomes a CertificateParsingException carrying only the message.
     */
    private static Collection<Object> getSubjectAlternativeNames(X509Certificate cert) throws CertificateParsingException {
        try {
            ArrayList<List<Object>> temp = new ArrayList<List<Object>>();
            byte[] extData = cert.getExtensionValue(w_2.e.B());
            o_2 oct = (o_2) new j_2(extData).s();
            t_2 altNames = t_2.y(new j_2(oct.z()).s());
            Enumeration en = altNames.B();
            while (true) {
                if (!en.hasMoreElements()) {
                    break;
                }
                k_2 gn = k_2.l(en.nextElement());
                List<Object> list = new ArrayList<Object>();
                list.add(gn.n());
                switch (gn.n()) {
                    case 0:
                    case 3:
                    case 5: {
                        // The tag 0 value stays as the decoded object because getVidClass casts it
                        // back to a sequence.
                        list.add(gn.m());
                        break;
                    }
                    case 1:
                    case 2:
                    case 6: {
                        list.add(gn.m());
                        break;
                    }
                    case 4: {
                        list.add(x_2.v(gn.m()).toString());
                        break;
                    }
                    case 7: {
                        list.add(o_2.y(gn.m()).z());
                        break;
                    }
                    case 8: {
                        list.add(dq.n_2.D(gn.m()).B());
                        break;
                    }
                    default: {
                        // One unexpected tag aborts the whole parse rather than skipping that
                        // entry.
                        throw new IOException("tag error:" + gn.n());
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
     * Expects a first element (only logged) followed by a sequence of attributes. Returns null
     * when the second element is missing or empty. Elements after the second are ignored.
     */
    private static a_2[] getUserInfo(t_2 altName) {
        t_2 atts;
        a_2[] temp = null;
        int i = 0;
        Enumeration en = altName.B();
        if (en.hasMoreElements()) {
            k1_2 att = k1_2.x(en.nextElement());
            // SdkLog.v never prints at the current log level.
            SdkLog.v(TAG, "AttributeTypeAndValue " + att);
        }

        if (!en.hasMoreElements()) {
            return temp;
        }

        atts = (t_2)en.nextElement();
        if (atts.size() < 1) {
            Log.e(TAG, "atts size error");
            return temp;
        }
        temp = new a_2[atts.size()];

        i = 0;
        while (i < atts.size()) {
            temp[i] = a_2.l(atts.A(i));
            ++i;
        }

        return temp;

    }

    /**
     * Returns the full encoded Vid structure, whereas getVirtualId returns only the inner octets.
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
        catch (IOException e1) {
            Log.e(TAG, "ioException");
            return null;
        }
    }

    // Looks up the other-name entry with the given OID among the subject alternative names
    // and builds the Vid from the matching user info attribute.
    private static Vid getVidClass(X509Certificate cert) {
        dq.n_2 otherNameOid = new dq.n_2("1.2.410.200004.10.1.1");
        // Built by appending ".1" to the other-name identifier's string form.
        dq.n_2 vidOid = new dq.n_2(otherNameOid + ".1");
        Vid vid = null;
        List<Object> altNames;
        a_2[] userInfo = null;
        try {
            altNames = new ArrayList<Object>(CertificateUtil.getSubjectAlternativeNames(cert));
        }
        catch (CertificateParsingException e) {
            Log.e(TAG, "certificate parsing error");
            return null;
        }
        // If several entries match, the user info from the last one is kept.
        for (int i = 0; i < altNames.size(); i++) {
            List<?> altName = (List<?>) altNames.get(i);
            if (((Integer) altName.get(0)).intValue() == 0) {
                t_2 otherName = (t_2) altName.get(1);
                if (dq.n_2.D(otherName.A(0)).equals(otherNameOid)) {
                    z_2 tagObj = z_2.y(otherName.A(1));
                    if (tagObj.A() == 0) {
                        userInfo = CertificateUtil.getUserInfo((t_2) tagObj.z());
                    }
                }
            }
        }
        if (userInfo == null) {
            Log.e(TAG, "user info is null");
            return null;
        }
        // If several attributes carry the identifier, the last one decides the Vid.
        for (int i = 0; i < userInfo.length; i++) {
            if (userInfo[i].m().equals(vidOid)) {
                vid = Vid.getInstance(userInfo[i].n());
            }
        }
        return vid;
    }

    /**
     * Returns only the virtual ID octets, without the hash algorithm.
     */
    public static byte[] getVirtualId(X509Certificate cert) {
        Vid vid = CertificateUtil.getVidClass(cert);
        if (vid == null) {
            Log.e(TAG, "vid is null");
            return null;
        }
        return vid.getVirtualID().z();
    }

    /**
     * Substring match, so any identifier containing this one, e.g. with further arcs, counts.
     * policyOid must not be null.
     */
    public static boolean isKICACert(String policyOid) {
        return policyOid.toLowerCase(Locale.KOREA).indexOf("1.2.410.200004.5.2") > -1;
    }

    /**
     * Plain holder of search criteria. The CA code defaults to 0, which is also what getCaCode
     * returns for unknown issuers.
     */
    public static class CertificateFilter {
        private int mCaCode;
        private String mDn;
        private List<String> mAuthenticatorTypeList;
        private boolean mValidityCheck = false;

        public void addAuthenticatorType(String type) {
            // The list stays null until the first type is added, so callers of the getter must
            // handle null.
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
     * Sequence of a hash algorithm followed by an optional virtual ID under context tag 0. Fields
     * left absent in the input stay null.
     */
    public static class Vid implements e_2 {

        tq.a_2 hashAlg;
        o_2 virtualID;

        private Vid(t_2 sequence) {
            Enumeration e = sequence.B();
            if (e.hasMoreElements()) {
                this.hashAlg = tq.a_2.n(e.nextElement());
            }
            if (e.hasMoreElements()) {
                z_2 tagObj = (z_2) e.nextElement();
                // Only tag 0 is accepted; any other tag fails construction instead of being
                // skipped.
                if (tagObj.A() != 0) throw new IllegalArgumentException("unknown tag number: " + tagObj.A());
                this.virtualID = o_2.x(tagObj, true);
            }
        }

        public static Vid getInstance(z_2 taggedObject, boolean explicit) {
            return Vid.getInstance(t_2.x(taggedObject, explicit));
        }

        public static Vid getInstance(Object obj) {
            if (obj instanceof Vid) {
                return (Vid) obj;
            }
            if (obj instanceof t_2) {
                return new Vid((t_2) obj);
            }
            throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
        }

        public Vid(tq.a_2 hashAlg, o_2 virtualID) {
            this.hashAlg = hashAlg;
            this.virtualID = virtualID;
        }

        private void addOptional(f_2 vector, int tagNo, e_2 obj) {
            if (obj != null) {
                vector.a((e_2) new i1_2(true, tagNo, obj));
            }
        }

        public byte[] getEncoded() throws IOException {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            q_2 cas = new q_2(o);
            cas.j(this);
            return o.toByteArray();
        }

        public tq.a_2 getHashAlg() {
            return this.hashAlg;
        }

        public o_2 getVirtualID() {
            return this.virtualID;
        }

        /**
         * Mirrors the parser: the algorithm comes first, then the virtual ID under tag 0 with the
         * same true flag, and it is only written when non-null.
         */
        @Override
        public s_2 toASN1Primitive() {
            f_2 v = new f_2();
            v.a(this.hashAlg);
            this.addOptional(v, 0, (e_2) this.virtualID);
            return new d1_2(v);
        }
    }


}
