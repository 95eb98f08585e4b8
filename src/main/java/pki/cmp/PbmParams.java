package pki.cmp;

import asn1.AsnInteger;
import asn1.DerOctets;
import codec.strings.OctetsHolder;
import crypto.oid.OidConstants;
import x509.AlgorithmId;

public class PbmParams {
	public AsnInteger iterationCount;
	public AlgorithmId owf;
	public OctetsHolder salt;
	public AlgorithmId macAlgorithm;

	public PbmParams(byte[] salt, int iterations) {
		owf = new AlgorithmId(OidConstants.sha1Oid);
		macAlgorithm = new AlgorithmId(OidConstants.desCbcOid);
		setSalt(salt);
		setIterationCount(iterations);
	}

	public void setIterationCount(int iterationCount) {
		this.iterationCount = new AsnInteger(iterationCount);
	}

	public void setSalt(byte[] salt) {
		this.salt = new DerOctets(salt);
	}

}
