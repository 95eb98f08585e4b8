package app.cert;

import codec.strings.Asn1Base;
import codec.strings.Asn1ContextTag;
import codec.strings.Asn1Sequence;

import pki.SecureCertificate;
import security.SecureCertificateFactory;

import errors.SigningException;

import encoding.Base64Util;
import encoding.PemText;

import java.io.IOException;

import x509.DistinguishedName;
import x509.PublicKeyInfo;

public class CertificateDecoder implements SecureCertificateFactory {

    public CertificateDecoder() {
    }

    @Override
    public SecureCertificate create(byte[] bytes) throws SigningException {
        if( !hasNoPemHeader( bytes ) ) {
            // PEM 선언문이 있으면 detectType() 작동을 위해 DER 인코딩 형태로 변환한다.
            bytes = Base64Util.decode(PemText.extractBetween(PemText.normalize(new String(bytes)),
                    "-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----"));
        }

        try {
            // IOException을 잡는 catch 절이 컴파일되도록 한다.
            if (false) {
                throw (IOException) null;
            }
            SecureCertificateFactory certFactory = selectFactory( detectType( bytes ) );

            // 구체적 인증서 객체를 생성한다.
            return certFactory.create( bytes );
        } catch (IOException e) {
            throw new SigningException(e);
        }
    }

    public final SecureCertificateFactory selectFactory(String type) {
        // Only "NPKI" and "GPKI" are accepted. Any other type throws IllegalArgumentException, and
        // null throws NullPointerException.
        if ( type.equals( "NPKI" ) ) {
            return new NpkiCertificateFactory();
        } else if ( type.equals( "GPKI" ) ) {
            return new GpkiCertificateFactory();
        } else {
            throw new IllegalArgumentException(new StringBuilder( type ).append(" KeyFactory not available").toString());
        }
    }

    /**
     * DER 인코딩된 인증서가 가리키는 인증서 타입을 반환한다. 
     * 
     * @param certificate DER 인코딩된 인증서
     * @return 인증서 타입 ("NPKI" 또는 "GPKI")
     */
    public String detectType(final byte[] certificate) {
        Asn1Sequence root = Asn1Sequence.parse(Asn1Base.parse(certificate));
        int size = root.size();

        // An X.509 certificate is a sequence of tbsCertificate, signature algorithm and signature
        // value.
        if (size != 3) {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }

        Asn1Sequence tbsCertificate = (Asn1Sequence)root.get(0);
        // 버전 태그가 없으면 이후 필드의 위치가 하나씩 앞당겨진다.
        int index = 0;
        if(tbsCertificate.get(0) instanceof Asn1ContextTag) {
            index = 0;
        } else {
            index = -1;
        }
        // With the version tag, subjectPublicKeyInfo is element 6 and issuer is element 3; without
        // it, they are 5 and 2.
        String oid = PublicKeyInfo.parse(tbsCertificate.get(6 + index)).getAlgorithm().getOid().getId();
        // This is the same OID as GpkiCertificate.OID. A matching key algorithm decides GPKI
        // before the issuer is looked at.
        if (oid.equals("1.2.410.200004.1.21")) {
            return "GPKI";
        }

        // Get the issuer
        String dn = DistinguishedName.parse(tbsCertificate.get(3 + index)).format(true, DistinguishedName.STYLE);
        return classifyIssuer(dn);
    }

    /**
     * 발급자 이름으로 인증서 종류를 분류한다.
     * @param issuer 발급자 DN
     * @return 인증서 타입 ("NPKI" 또는 "GPKI")
     */
    public final String classifyIssuer(String issuer) {
        // Case-insensitive substring match on the issuer DN. Every other issuer, an empty one
        // included, is NPKI.
        if (issuer.toUpperCase().indexOf("OU=GPKI") != -1 || issuer.toUpperCase().indexOf("O=GOVERNMENT OF KOREA") != -1) {
            return "GPKI";
        }
        return "NPKI";
    }

    /**
     * Needs at least 27 bytes, the length of the PEM header; shorter input makes arraycopy throw.
     * Anything before the header, such as whitespace, counts as no header.
     */
    public final boolean hasNoPemHeader(byte[] certificate) {
        byte[] firstBytes = new byte[27];
        System.arraycopy( certificate, 0, firstBytes, 0, firstBytes.length );
        return ! PemText.startsWith( firstBytes, "-----BEGIN CERTIFICATE-----".getBytes() );
    }

}
