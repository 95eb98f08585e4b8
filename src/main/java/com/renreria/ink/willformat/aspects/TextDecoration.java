package com.renreria.ink.willformat.aspects;

/**
 * <p>
 * This class identifies the text-decoration.
 * </p>
 */
public enum TextDecoration {
	//=================================================================
	// Static Fields
	//=================================================================
	
	/** None value represents no text decoration. */
	NONE("none"),
	
	/** Underline text decoration. */
	UNDERLINE("underline");

	//=================================================================
	// Fields
	//=================================================================

	/** The text-decoration. <i>&lt;none&gt;</i> by default. */
	private String decoration;

	//=================================================================
	// Constructors
	//=================================================================

	/**
	 * Creates {@link TextDecoration} with the specified component.
	 * 
	 * @param decoration The text-decoration.
	 */
	private TextDecoration(String decoration) {
		this.decoration = decoration;
	}
	
	//=================================================================
	// Public Static Methods
	//=================================================================

	/**
	 * Returns the default (NONE) text-decoration value.
	 * 
	 * @return The default (NONE) text-decoration value.
	 */
	public static TextDecoration getDefault(){
		return NONE;
	}
	
	/**
	 * Gets the {@link TextDecoration} instance based on the given parameter.
	 * 
	 * @param decoration The text-decoration.
	 * @return The text-decoration.
	 */
	public static TextDecoration getTextDecoration(String decoration){
		// Linear scan over the constants; the instance getter shares this method's name but takes
		// no argument and returns the stored string.
		for (TextDecoration textDecoration : TextDecoration.values()) {
			// Matching is exact and case-sensitive, and a null argument fails every comparison
			// instead of throwing.
			if (textDecoration.getTextDecoration().equals(decoration)) {
				return textDecoration;
			}
		}
		// Unknown or null input yields null, not NONE; callers wanting the default must fall back
		// to getDefault themselves.
		return null;		
	}	

	//=================================================================
	// Public Methods
	//=================================================================

	/**
	 * Gets the text-decoration.
	 * 
	 * @return The text-decoration.
	 */
	public String getTextDecoration() {
		return decoration;
	}
}
