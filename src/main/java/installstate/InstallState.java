/*
 * Enumerates three install states, two installed ones split by support.
 */
package installstate;

public enum InstallState {
    INSTALLED_SUPPORT,
    INSTALLED_NOTSUPPORT,
    UNINSTALLED
}
