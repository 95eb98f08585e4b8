/*
 * Holds an IvSpec set either directly or built from encoded bytes; its IV bytes are the encoded
 * form. Format names are ignored both ways, and the stored spec is returned whatever class is
 * asked for.
 */
package zenvetia.core.provider.cipher;

public class IvParameters extends java.security.AlgorithmParametersSpi {

    private zenvetia.javax.crypto.spec.IvSpec spec;

    @Override
    public byte[] engineGetEncoded() throws java.io.IOException {
        // spec stays null until one of the engineInit methods has run.
        return spec.getIV();
    }

    @Override
    public void engineInit(java.security.spec.AlgorithmParameterSpec paramSpec) throws java.security.spec.InvalidParameterSpecException {
        if (!(paramSpec instanceof zenvetia.javax.crypto.spec.IvSpec)) {
            throw new java.security.spec.InvalidParameterSpecException("Not a IV param spec");
        }
        spec = (zenvetia.javax.crypto.spec.IvSpec)paramSpec;
    }

    @Override
    public byte[] engineGetEncoded(String format) throws java.io.IOException {
        return engineGetEncoded();
    }

    @Override
    public void engineInit(byte[] params) throws java.io.IOException {
        // Any exception from the IvSpec constructor is wrapped in an IOException holding its text.
        try {
            spec = new zenvetia.javax.crypto.spec.IvSpec(params);
        } catch (Exception syntaxerror) {
            throw new java.io.IOException(syntaxerror.toString());
        }
    }

    @Override
    public void engineInit(byte[] params, String format) throws java.io.IOException {
        engineInit(params);
    }

    @Override
    public java.security.spec.AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec) throws java.security.spec.InvalidParameterSpecException {
        return spec;
    }

    @Override
    public java.lang.String engineToString() {
        return "IV Parameters";
    }
}
