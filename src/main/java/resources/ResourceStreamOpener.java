/*
 * Opens a classpath resource by name on demand, trying several lookups in turn and stopping at the
 * first stream found. A total miss becomes a FileNotFoundException, which openStream throws
 * without declaring it.
 */
package resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ResourceStreamOpener
    implements StreamOpener
{
    public final String path;

    public ResourceStreamOpener(String path)
    {
        this.path = path;
    }

    @Override
    public InputStream openStream()
    {
        InputStream input = openResource(path);

        if (input == null)
        {
            try {
                throw new FileNotFoundException("Could not get resource as stream");
            }
            catch (FileNotFoundException e) {
                // sneakyThrow rethrows the checked exception as if unchecked, so openStream keeps
                // the interface's signature with no throws clause. It never returns; the throw
                // here only satisfies the compiler.
                throw sneakyThrow(e);
            }
        }

        return input;
    }

    public final InputStream openFromLoader(ClassLoader loader, String path)
    {
        // A null loader, a lookup that throws and a missing resource all yield null, so
        // openResource can move on to the next loader.
        if (loader != null)
        {
            try
            {
                InputStream result = loader.getResourceAsStream(path);
                if (result != null)
                {
                    return result;
                }
            }
            catch (Throwable e)
            {
                // ignore
            }
        }
        return null;
    }

    public final InputStream openResource(String path)
    {
        InputStream result;

        // Class-relative lookup comes first: a path without a leading slash resolves against this
        // class's package. The ClassLoader lookups below treat the same string as absolute, so one
        // path can match different resources at each step.
        result = this.getClass().getResourceAsStream(path);
        if (result != null)
        {
            return result;
        }

        try
        {
            result = openFromLoader(Thread.currentThread().getContextClassLoader(), path);
            if (result != null)
            {
                return result;
            }
        }
        catch (Throwable e)
        {
            // ignore
        }

        try
        {
            result = openFromLoader(this.getClass().getClassLoader(), path);
            if (result != null)
            {
                return result;
            }
        }
        catch (Throwable e)
        {
            // ignore
        }

        try
        {
            result = openFromLoader(ClassLoader.getSystemClassLoader(), path);
            if (result != null)
            {
                return result;
            }
        }
        catch (Throwable e)
        {
            // ignore
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
