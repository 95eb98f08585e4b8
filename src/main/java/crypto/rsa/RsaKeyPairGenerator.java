package crypto.rsa;

import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

import java.math.BigInteger;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.KeyGenerationParameters;

public class RsaKeyPairGenerator
         {

    public RSAKeyGenerationParameters params;
    public static final BigInteger ONE = BigInteger.valueOf(1);

    public void init(
        KeyGenerationParameters param)
    {
        this.params = (RSAKeyGenerationParameters)param;



    }

    /**
     * Call init first; params is read here without a null check.
     */
    public AsymmetricCipherKeyPair generateKeyPair()
    {
        int strength = params.getStrength();
        // Worked example: strength 2048 gives 1024 bits for p and 1024 for q; 1023 gives 512 and
        // 511.
        int pbitlength = (strength + 1) / 2;
        int qbitlength = strength - pbitlength;
        // The primes must differ in at least a third of the key size, e.g. 682 bits for 2048.
        int mindiffbits = (strength / 3);

        BigInteger p, q, n, d, e;

        e = params.getPublicExponent();

        // generate p, prime and (p-1) relatively prime to e
        for (;;)
        {
            // The constructor already yields a probable prime of exactly pbitlength bits; the test
            // below rechecks at the configured certainty.
            p = new BigInteger(pbitlength, 1, params.getRandom());


            // For a prime e this means e divides p-1, so it cheaply skips candidates the gcd test
            // would reject.
            if (p.mod(e).equals(ONE))
                continue;

            if (!p.isProbablePrime(params.getCertainty()))
                continue;

            if (!e.gcd(p.subtract(ONE)).equals(ONE))
                continue;



            break;
        }

        // generate a modulus of the required length
        for (;;)
        {
            // generate q, prime and (q-1) relatively prime to e,
            // and not equal to p
            for (;;)
            {
                q = new BigInteger(qbitlength, 1, params.getRandom());


                // Rejects a q too close to p; the difference must span at least mindiffbits bits.
                if (q.subtract(p).abs().bitLength() < mindiffbits)
                {
                    continue;
                }

                if (q.mod(e).equals(ONE))
                    continue;

                if (!q.isProbablePrime(params.getCertainty()))
                    continue;

                if (!e.gcd(q.subtract(ONE)).equals(ONE))
                    continue;


                break;
            }

            // calculate the modulus
            n = p.multiply(q);

            // Keeping the larger prime as p means only q is redrawn on the next pass.
            if (n.bitLength() != params.getStrength())
            {
                // if we get here our primes aren't big enough, make the largest
                // of the two p and try again
                p = p.max(q);
                continue;
            }


            break;
        }

        // Ensures p > q so qInv below is q inverted modulo p, the usual CRT order.
        if (p.compareTo(q) < 0)
        {
            BigInteger tmp = p;
            p = q;
            q = tmp;
        }

        BigInteger pSub1 = p.subtract(ONE);
        BigInteger qSub1 = q.subtract(ONE);
        BigInteger phi    = pSub1.multiply(qSub1);

        // calculate the secret exponent
        d = e.modInverse(phi);

        // CRT exponents let private operations work modulo p and q separately.
        BigInteger dP = d.remainder(pSub1);
        BigInteger dQ = d.remainder(qSub1);
        BigInteger qInv = q.modInverse(p);



        return new AsymmetricCipherKeyPair(
            new RSAKeyParameters(false, n, e),

            new RSAPrivateCrtKeyParameters(n, e, d, p, q, dP, dQ, qInv));
    }

}
