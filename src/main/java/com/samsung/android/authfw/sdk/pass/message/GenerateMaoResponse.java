/*
 * Carries three byte arrays, an attestation certificate, a mao array and a signature, between JSON
 * and objects. Callers either build one through newBuilder and build, or parse one with fromJson.
 * Both paths end in validate, so any instance obtained that way has all three arrays non-null and
 * non-empty. The arrays are stored and returned by reference without copying, so changes a caller
 * makes after building show through the getters.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GenerateMaoResponse implements Message {

    public static final class Builder implements Message.Builder {
        private final byte[] saAttCert;
        private final byte[] mao;
        private final byte[] signature;

        public Builder(
                @NonNull final byte[] saAttCert,
                @NonNull final byte[] mao,
                @NonNull final byte[] signature) {
            this.saAttCert = saAttCert;
            this.mao = mao;
            this.signature = signature;
        }

        @Override
        public GenerateMaoResponse build() {
            GenerateMaoResponse message = new GenerateMaoResponse(this);
            message.validate();
            return message;
        }

    }

    public static GenerateMaoResponse.Builder newBuilder(
            @NonNull final byte[] saAttCert,
            @NonNull final byte[] mao,
            @NonNull final byte[] signature) {
        return new GenerateMaoResponse.Builder(saAttCert, mao, signature);
    }

    private final byte[] saAttCert;
    private final byte[] mao;
    private final byte[] signature;

    /**
     * Public, unlike the validating build path, so an instance made directly here skips validate
     * until someone calls it.
     */
    public GenerateMaoResponse(GenerateMaoResponse.Builder builder) {
        saAttCert = builder.saAttCert;
        mao = builder.mao;
        signature = builder.signature;
    }

    public byte[] getMao() {
        return mao;
    }

    public byte[] getSaAttestationCertificate() {
        return saAttCert;
    }

    public byte[] getSignature() {
        return signature;
    }

    /**
     * Each array must be non-null with at least one byte; a zero-length signature, for example,
     * fails the third check even if the other two pass.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(saAttCert != null && saAttCert.length > 0, "resultSaAttCert is invalid");
        Preconditions.checkArgument(mao != null && mao.length > 0, "resultMao is invalid");
        Preconditions.checkArgument(signature != null && signature.length > 0, "resultSignature is invalid");
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    /**
     * Gson fills the private final fields from the keys saAttCert, mao and signature; a missing
     * key leaves its field null, which validate then refuses.
     */
    public static GenerateMaoResponse fromJson(String jsonString) {
        GenerateMaoResponse response;
        try{
            response = GsonHelper.fromJson(jsonString, GenerateMaoResponse.class);
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        response.validate();
        return response;
    }
}
