package support;

/**
 * Static facade methods to handle enum types.
 */
public abstract class EnumSupport {

	/**
	 * Gets the enum type constant by its name.
	 * @param type the enum type
	 * @param name type constant's name
	 * @return the enum type constant
	 */
	public static Object valueOf (final Class type, final String name) {
		// This throws IllegalArgumentException if no constant has exactly this name.
		return Enum.valueOf (type, name);
	}
}
