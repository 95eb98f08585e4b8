package support;

/**
 * Subclasses choose how instances are built. The result is untyped, so callers cast it.
 */
public abstract class ObjectFactory {
	/**
	 * Returns an object of the specified class.
	 */
	public abstract Object create (Class<?> type);
}
