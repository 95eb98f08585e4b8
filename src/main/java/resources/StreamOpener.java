package resources;

import java.io.InputStream;

/**
 * Abstraction that allows an InputStream to be opened on demand, such
 * as for a resource.
 */

public interface StreamOpener
{
    /**
     * ResourceStreamOpener throws FileNotFoundException here instead of returning null.
     */
    public InputStream openStream();
}
