package gf;

/**
 * Type tag that keeps a constructor of TlvProvisionData and its Builder apart from the public ones; callers
 * pass null.
 */
public final class ProvisionDataBuilderMarker {
    private ProvisionDataBuilderMarker() {
    }
}
