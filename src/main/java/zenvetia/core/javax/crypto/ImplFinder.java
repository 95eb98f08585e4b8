package zenvetia.core.javax.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Finds the implementation of a service in a provider. */
final class ImplFinder {

    private ImplFinder() {
    }

    /** Returns the new implementation object and the provider that holds it. */
    static Object[] getImpl(String type, String algorithm, Provider provider) {
        Provider.Service service = provider.getService(type, algorithm);
        if (service == null) {
            throw new IllegalArgumentException(new NoSuchAlgorithmException(
                algorithm + " " + type + " not available from " + provider.getName()));
        }
        try {
            return new Object[] {service.newInstance(null), provider};
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
