/*
 * Holds, encodes and decodes algorithm parameters for the JCA AlgorithmParametersSpi contract:
 * plain IVs, PKCS#5 PBES1 and PBES2, PKCS#12 PBE and KCDSA domain parameters. Each nested class
 * keeps a single state field that is set by one of its engineInit overloads and later read by
 * engineGetEncoded or engineGetParameterSpec, so an init call must come first. Byte forms go
 * through Bouncy Castle ASN.1 types, and every class except the IV one accepts only the "ASN.1"
 * format. The format-taking overloads delegate to the single-argument ones.
 */
package com.zenbevex.fido.jce.provider;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import com.zenbevex.fido.asn1.kisa.KCDSAParameter;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.pkcs.PBEParameter;
import com.zenbevex.fido.jce.spec.KCDSAParameterSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

public abstract class JDKAlgorithmParameters
    extends AlgorithmParametersSpi
{
    /**
     * Keeps the IV as a private byte array, copying it in on byte input and out on encoding.
     */
    public static class IVAlgorithmParameters
        extends JDKAlgorithmParameters
    {
        private byte[] iv;

        /**
         * Returns a copy, so callers cannot change the stored IV through the result.
         */
        public byte[] engineGetEncoded()
        {
            byte[] tmp = new byte[iv.length];
            System.arraycopy(iv, 0, tmp, 0, tmp.length);
            return tmp;
        }

        public void engineInit(
            AlgorithmParameterSpec paramSpec)
            throws InvalidParameterSpecException
        {
            // Any other spec type, or null, is rejected before the field is touched.
            if (!(paramSpec instanceof IvParameterSpec))
            {
                throw new InvalidParameterSpecException("IVParameterSpec 객체만으로 초기화가 가능");
            }

            this.iv = ((IvParameterSpec)paramSpec).getIV();
        }

        public byte[] engineGetEncoded(
            String format)
        {
            // Format names are compared case-sensitively here; "raw" falls through and yields
            // null.
            if (format.equals("RAW"))
            {
                return engineGetEncoded();
            }

            // ASN.1 form is the IV wrapped in a DER OCTET STRING, for example a 16-byte IV becomes
            // 18 bytes starting 0x04 0x10.
            if (format.equals("ASN.1"))
            {
                ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
                ASN1OutputStream    aOut = ASN1OutputStream.create(bOut);
                try
                {
                    aOut.writeObject(new DEROctetString(engineGetEncoded()));
                    
                    aOut.flush();
                    aOut.close();
                }
                catch (IOException e)
                {
                    return null;
                }

                return bOut.toByteArray();
            }

            // Unknown formats give null rather than an exception.
            return null;
        }
        
        /**
         * 길이가 8의 배수가 아니고 DER OCTET STRING 헤더로 시작하는 경우에만
         * DER로 해석하고, 그 외에는 입력 전체를 IV 원본 값으로 취급한다.
         */
        public void engineInit(
            byte[] params)
            throws IOException
        {
            // The length byte must equal the remaining byte count, which only a short-form header
            // matches. For example, 18 bytes starting 0x04 0x10 pass (18 % 8 = 2 and 0x10 = 16)
            // and decode to a 16-byte IV, while a raw 16-byte IV fails the first test and is kept
            // as is. An empty array stops at the first test and leaves an empty IV.
            if ( params.length % 8 != 0 && params[0] == 0x04  && params[1] == params.length - 2  )
            {
                ASN1OctetString oct = (ASN1OctetString)ASN1Primitive.fromByteArray(params);
                
                params = oct.getOctets();
            }
            
            // The input is copied, so later changes to the caller's array do not reach the stored
            // IV.
            this.iv = new byte[params.length];
            System.arraycopy(params, 0, this.iv, 0, this.iv.length);
        }

        public void engineInit(
            byte[] params,
            String format)
            throws IOException
        {
            if (format.equals("RAW"))
            {
                engineInit(params);

                return;
            }
            if (format.equals("ASN.1"))
            {
                // The OCTET STRING contents are passed back through engineInit(byte[]), so they
                // are again checked by the header test before being stored.
                ASN1OctetString oct = (ASN1OctetString)ASN1Primitive.fromByteArray(params);

                engineInit(oct.getOctets());

                return;
            }

            throw new IOException("IV parameters로 사용할 수 없는 포맷 객체");
        }

        /**
         * Only an exact IvParameterSpec class match is accepted; subclasses are rejected.
         */
        public AlgorithmParameterSpec engineGetParameterSpec(
            Class paramSpec)
            throws InvalidParameterSpecException
        {
            if ( paramSpec == IvParameterSpec.class ) 
            {
                return new IvParameterSpec(this.iv);                
            }
            else 
            {
                  throw new InvalidParameterSpecException("IVParameterSpec으로만  변환 가능");            
            }
        }

        public String engineToString()
        {
            return "IV Parameters";
        }
    }

    /**
     * PKCS5 PBE Parameters
     */
    public static class PKCS5PBE
        extends JDKAlgorithmParameters
    {
        /**
         * Set by either engineInit overload and read by encoding and engineGetParameterSpec.
         */
        PBEParameter pbeParams;

        /**
         * Encodes the PBEParameter salt and iteration count as a DER structure; an IOException
         * becomes an unchecked exception.
         */
        public byte[] engineGetEncoded()
        {
            ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
            ASN1OutputStream dOut = ASN1OutputStream.create(bOut, "DER");
            try
        	{
            	dOut.writeObject(pbeParams);
            	dOut.flush();
            	dOut.close();
        	}
	        catch (IOException e)
	        {
	            throw new RuntimeException("PKCS5PBE AlgorithmParameters 인코딩 실패 : " 
	           		   + e.toString());
	        }
            return bOut.toByteArray();
        }

        public void engineInit(
            AlgorithmParameterSpec paramSpec)
            throws InvalidParameterSpecException
        {
            if ( !(paramSpec instanceof PBEParameterSpec) )
            {
                throw new 
                    InvalidParameterSpecException("PBEParameterSpec 객체만으로 초기화가 가능");
            }
            PBEParameterSpec pbeSpec = (PBEParameterSpec)paramSpec;
            // The salt and iteration count are copied from the spec into a PBEParameter.
            this.pbeParams = new PBEParameter(pbeSpec.getSalt(), pbeSpec.getIterationCount());
        }

        public byte[] engineGetEncoded(
            String format)
        {
            if (format.equals("ASN.1"))
            {
                return engineGetEncoded();
            }

            return null;
        }

        public void engineInit(
            byte[] params)
            throws IOException
        {
            // The bytes must be a DER structure that PBEParameter.getInstance accepts; decoding
            // errors surface as that library's exceptions.
            this.pbeParams = PBEParameter.getInstance(ASN1Primitive.fromByteArray(params));
        }

        public void engineInit(
            byte[] params,
            String format)
            throws IOException
        {
            // Unlike engineGetEncoded(String), an unknown format here throws instead of returning
            // null.
            if (format.equals("ASN.1"))
            {
            	engineInit(params);
            } else {
            	throw new IOException("PKCS5 PBE parameters로 사용할 수 없는 포맷 객체");
            }
        }

        public AlgorithmParameterSpec engineGetParameterSpec(
            Class paramSpec)
            throws InvalidParameterSpecException
        {
            if ( paramSpec == PBEParameterSpec.class )
            {            
                // The iteration count is narrowed to int on the way out of the ASN.1 integer.
                return new PBEParameterSpec(pbeParams.getSalt(), pbeParams.getIterationCount().intValue());
            }
            else 
            {
               throw new InvalidParameterSpecException("PBEParameterSpec으로만  변환 가능");
            }
        }

        public String engineToString()
        {
            return "PKCS5 PBE Parameters";
        }
    }

    /**
     * PKCS5 PBES2 Parameters
     */
    public static class PKCS5PBES2
        extends JDKAlgorithmParameters
    {
        /**
         * Only byte input sets this field, because the spec-based engineInit always throws.
         */
        PBES2Parameters pbes2Params;

        public byte[] engineGetEncoded()
        {
            ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
            ASN1OutputStream dOut = ASN1OutputStream.create(bOut, "DER");
            try
        	{
            	dOut.writeObject(pbes2Params);
            	dOut.flush();
            	dOut.close();
        	}
	        catch (IOException e)
	        {
	            throw new RuntimeException("PKCS5PBES2 AlgorithmParameters 인코딩 실패 : " 
	           		   + e.toString());
	        }
            return bOut.toByteArray();
        }

        public void engineInit(
            AlgorithmParameterSpec paramSpec)
            throws InvalidParameterSpecException
        {
            // PBES2 parameters can be loaded only from their ASN.1 encoding.
            throw new InvalidParameterSpecException("지원하지 않는 메소드");
        }

        public byte[] engineGetEncoded(
            String format)
        {
            if (format.equals("ASN.1"))
            {
                return engineGetEncoded();
            }

            return null;
        }

        public void engineInit(
            byte[] params)
            throws IOException
        {
        	pbes2Params = PBES2Parameters.getInstance(ASN1Primitive.fromByteArray(params));
        }

        public void engineInit(
            byte[] params,
            String format)
            throws IOException
        {
            if (format.equals("ASN.1"))
        	{
            	engineInit(params);
        	} else {
           		 throw new IOException("PKCS5 PBES2 parameters로 사용할 수 없는 포맷 객체");
        	}
        }

        public AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec)
            throws InvalidParameterSpecException
        {
            // A PBEParameterSpec request reads salt and iteration count from the key-derivation
            // parameters, which are assumed to be PBKDF2Params.
            if ( paramSpec == PBEParameterSpec.class )
            {            
            	PBKDF2Params params = PBKDF2Params.getInstance(pbes2Params.getKeyDerivationFunc().getParameters());

                return new PBEParameterSpec(params.getSalt(), params.getIterationCount().intValue());
            }
            else if ( paramSpec == IvParameterSpec.class )
            {            
                 // An IV request casts the encryption-scheme parameters to DEROctetString, so this
                 // path works only when the scheme carries its IV as an OCTET STRING.
                 DEROctetString iv = (DEROctetString)pbes2Params.getEncryptionScheme().getParameters(); 
                 
                 return new IvParameterSpec(iv.getOctets());
            }
            else 
            {
               throw new InvalidParameterSpecException(
                       "PBEParameterSpec, IvParameterSpec으로  변환 실패");
            }
            
        }

        public String engineToString()
        {
            return "PKCS5 PBES2 Parameters";
        }
    }


    public static class PKCS12PBE
        extends JDKAlgorithmParameters
    {
        /**
         * Set by either engineInit overload; engineGetParameterSpec reads its IV and iteration
         * count back as salt and count.
         */
        PKCS12PBEParams pbeParams;

        public byte[] engineGetEncoded()
        {
            ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
            ASN1OutputStream dOut = ASN1OutputStream.create(bOut, "DER");
            try
        	{
            	// The stream is neither flushed nor closed here, unlike the PKCS5 classes; the
            	// bytes are read straight from the underlying buffer.
            	dOut.writeObject(pbeParams);
        	}
	        catch (IOException e)
	        {
	            throw new RuntimeException("PKCS12PBE AlgorithmParameters 인코딩 실패 : " 
	           		   + e.toString());
	        }
            return bOut.toByteArray();
        }

        public void engineInit(
            AlgorithmParameterSpec paramSpec)
            throws InvalidParameterSpecException
        {
            if ( !(paramSpec instanceof PBEParameterSpec) )
            {
                throw new 
                    InvalidParameterSpecException("PBEParameterSpec 객체만으로 초기화 가능 ");
            }
            PBEParameterSpec pbeSpec = (PBEParameterSpec)paramSpec;
            // The spec's salt is stored as the PKCS12PBEParams IV together with the iteration
            // count.
            this.pbeParams = new PKCS12PBEParams(pbeSpec.getSalt(), pbeSpec.getIterationCount());
        }

        public byte[] engineGetEncoded(
            String format)
        {
            // Format names are matched without regard to case in this class, so "asn.1" also
            // works.
            if (format.equalsIgnoreCase("ASN.1"))
            {
                return engineGetEncoded();
            }

            return null;
        }

        public void engineInit(
            byte[] params)
            throws IOException
        {
        	// Decodes a PKCS#12 PBE structure; only ASN.1 input is understood.
        	this.pbeParams = PKCS12PBEParams.getInstance(ASN1Primitive.fromByteArray(params));
        }

        public void engineInit(
            byte[] params,
            String format)
            throws IOException
        {
        	if (format.equalsIgnoreCase("ASN.1"))
        	{
            	engineInit(params);
            	return;
        	}
        	throw new IOException("KCDSA algorithm parameters로 사용할 수 없는 포맷 객체");
        }

        public AlgorithmParameterSpec engineGetParameterSpec(
            Class paramSpec)
            throws InvalidParameterSpecException
        {
        	if ( paramSpec != PBEParameterSpec.class )
            {
               throw new InvalidParameterSpecException("PBEParameterSpec으로만  변환 가능");
            }
            // Rebuilds a spec from the stored IV, used as the salt, and from the iteration count
            // narrowed to int.
            return new PBEParameterSpec(pbeParams.getIV(), pbeParams.getIterations().intValue());
        }

        public String engineToString()
        {
            return "PKCS12 PBE Parameters";
        }
    }

    public static class KCDSAAlgorithmParameters
        extends JDKAlgorithmParameters
    {
        /**
         * Holds the caller's spec object itself; engineGetParameterSpec hands back the same
         * instance.
         */
        KCDSAParameterSpec kcdsaSpec;

        /**
         * Encodes P, Q, G and J from the stored spec as a KCDSAParameter in DER form.
         */
        public byte[] engineGetEncoded()  throws IOException
        {
            ByteArrayOutputStream   bOut = new ByteArrayOutputStream();
            ASN1OutputStream dOut = ASN1OutputStream.create(bOut, "DER");

            KCDSAParameter kcdsaP = new KCDSAParameter(kcdsaSpec.getP(), kcdsaSpec.getQ(),
                                                             kcdsaSpec.getG(), kcdsaSpec.getJ());

            try
        	{
            	dOut.writeObject(kcdsaP);
	        	dOut.close();
        	}
	        catch (IOException e)
	        {
	            throw new RuntimeException("KCDSA AlgorithmParameters 인코딩 실패 : " 
	            		 + e.toString());
	        }
            return bOut.toByteArray();
        }

        public void engineInit(
            AlgorithmParameterSpec paramSpec)
            throws InvalidParameterSpecException
        {
            if ( !(paramSpec instanceof KCDSAParameterSpec) )
            {
                throw new 
                    InvalidParameterSpecException("KCDSAParameterSpec으로만 초기화 가능 ");
            }
            // The spec is stored by reference without copying or checking its values.
            this.kcdsaSpec = (KCDSAParameterSpec)paramSpec;
        }

        public byte[] engineGetEncoded(String format)  throws IOException
        {
            if (format.equalsIgnoreCase("ASN.1"))
            {
                return engineGetEncoded();
            }

            return null;
        }

        public void engineInit(
            byte[] params)
            throws IOException
        {
        	try {
                // Input must decode to an ASN.1 SEQUENCE; a non-sequence fails the cast.
                KCDSAParameter kcdsaP = new KCDSAParameter((ASN1Sequence)ASN1Primitive.fromByteArray(params));
                this.kcdsaSpec = new KCDSAParameterSpec(kcdsaP.getP(), kcdsaP.getQ(),
                                                        kcdsaP.getG(), kcdsaP.getJ());
        	} catch (Exception e) {
        		 // Every decoding or conversion failure is reported as the same IOException, and
        		 // the original exception is not attached.
        		 throw new IOException("KCDSA Parameter 인코딩 형식이 아님");
        	}
        }

        public void engineInit(
            byte[] params,
            String format)
            throws IOException
        {
        	if (format.equalsIgnoreCase("ASN.1"))
        	{
                engineInit(params);
                return;
        	}
        	throw new IOException("KCDSA algorithm parameters로 사용할 수 없는 포맷 객체");
        }

        public AlgorithmParameterSpec engineGetParameterSpec(
            Class paramSpec)
            throws InvalidParameterSpecException
        {
        	if ( paramSpec != KCDSAParameterSpec.class )
            {
               throw new InvalidParameterSpecException("KCDSAParameterSpec으로만  변환 가능");
            }
            // Returns the stored spec, which is null if no engineInit call has succeeded.
            return kcdsaSpec;
        }

        public String engineToString()
        {
            return "KCDSA Parameters";
        }
    }
}
