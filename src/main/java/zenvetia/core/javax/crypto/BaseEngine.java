package zenvetia.core.javax.crypto;

/** Base of the provider's own key generators: each hands out a fresh secret key. */
public abstract class BaseEngine {

    public abstract SignKey generateKey();
}
