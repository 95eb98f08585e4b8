package com.renreria.ink.willformat.aspects;

/**
 * <p>
 * This class identifies the font-weight.
 * </p>
 */
public enum FontWeight {
	//=================================================================
	// Static Fields
	//=================================================================

	/** Normal font. */
	NORMAL("normal"),
	
	/** Bold font. */
	BOLD("bold");

	//=================================================================
	// Fields
	//=================================================================

	/** The font-weight. <i>&lt;normal&gt;</i> by default. */
	private String weight;

	//=================================================================
	// Constructors
	//=================================================================

	/**
	 * Creates {@link FontWeight} with the specified component.
	 * 
	 * @param weight The font-weight.
	 */
	private FontWeight(String weight) {
		this.weight = weight;
	}
	
	//=================================================================
	// Public Static Methods
	//=================================================================

	/**
	 * Returns the default (NORMAL) font weight value.
	 * 
	 * @return The default font weight.
	 */
	public static FontWeight getDefault(){
		return NORMAL;
	}
	
	/**
	 * Gets the {@link FontWeight} instance based on the given parameter.
	 *
	 * @param weight The font-weight.
	 * @return The font-weight.
	 */
	public static FontWeight getFontWeight(String weight){
		// Linear scan over the constants; matching is exact and case-sensitive, so "Bold" or "
		// bold" match nothing.
		for (FontWeight fontWeight : FontWeight.values()) {
			// equals is called on the constant's string, so a null argument fails every comparison
			// instead of throwing.
			if (fontWeight.getWeight().equals(weight)) {
				return fontWeight;
			}
		}
		// Unknown or null input yields null, not NORMAL; callers wanting the default must fall
		// back to getDefault themselves.
		return null;		
	}	

	//=================================================================
	// Public Methods
	//=================================================================

	/**
	 * Gets the font-weight.
	 * 
	 * @return The font-weight.
	 */
	public String getWeight() {
		return weight;
	}
}
