/*
 * Wraps a Java string as an ASN.1 IA5String value. getInstance and fromTagged turn raw octets,
 * tagged wrappers or existing instances into an AsciiString, and encode writes the string's bytes
 * under tag 22. Equality and hashing both go through getString, so equal text gives equal hashes.
 */
package codec.strings;

import java.io.IOException;

public class AsciiString
    extends Asn1Base
    implements Asn1Marker
{
    /**
     * Return an ASCII string from the object held by the passed in tagged object.
     * The explicit flag is not used.
     *
     * @return an AsciiString instance.
     */
    public static AsciiString fromTagged(Asn1Wrapper o, boolean explicit)
    {
        return getInstance(o.getObject());
    }

    public static AsciiString getInstance(Object o)
    {
        // A null input comes back as null rather than failing, and an existing instance is
        // returned as it is.
        if (o == null || o instanceof AsciiString)
        {
            return (AsciiString)o;
        }

        if (o instanceof OctetsHolder)
        {
            return new AsciiString(((OctetsHolder)o).getOctets());
        }

        if (o instanceof Asn1Wrapper)
        {
            // Tagged wrappers are unwrapped recursively, so nested wrappers reduce to the octets
            // holder or instance at the bottom.
            return getInstance(((Asn1Wrapper)o).getObject());
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + o.getClass().getName());
    }

    public String value;

    public AsciiString(byte[] octets)
    {
        value = new String(octets);
    }

    public AsciiString(String value)
    {
        this(value, false);
    }

    public AsciiString(String value, boolean strict)
    {
        // Only the strict form checks content; the one-argument and byte constructors store any
        // text, including chars above 0x7f.
        if (strict && !isAscii(value))
        {
            throw new IllegalArgumentException("string contains illegal characters");
        }

        this.value = value;
    }

    public static boolean isAscii(String s)
    {
        // An empty string passes because the loop never runs, while a null string fails on
        // length(). The scan starts at the end, so a string whose last char is 0xe9 returns false
        // on the first check.
        for (int i = s.length() - 1; i >= 0; --i)
        {
            if (s.charAt(i) > 0x007f)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void encode(Asn1Writer out)
        throws IOException
    {
        // 22 is the IA5String tag
        out.writeEncoded(22, getOctets());
    }

    @Override
    public boolean asn1Equals(Asn1Comparable other)
    {
        if (other instanceof AsciiString == false)
        {
            return false;
        }

        AsciiString asciiString = (AsciiString)other;

        return this.getString().equals(asciiString.getString());
    }

    @Override
    public String getString()
    {
        return value;
    }
    
    @Override
    public int hashCode()
    {
        return getString().hashCode();
    }

    public byte[] getOctets()
    {
        try {
            return value.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
