package com.renreria.ink.willformat.aspects;

/**
 * <p>
 * This class identifies the font-style.
 * </p>
 */
public enum FontStyle {
	//=================================================================
	// Static Fields
	//=================================================================
	
	/** Normal font. */
	NORMAL("normal"),
	
	/** Italic font. */
	ITALIC("italic");
	
	//=================================================================
	// Fields
	//=================================================================

	/** The font-style. <i>&lt;normal&gt;</i> by default. */
	private String style;

	//=================================================================
	// Constructors
	//=================================================================

	/**
	 * Creates {@link FontStyle} with the specified component.
	 * 
	 * @param style The font-style.
	 */
	private FontStyle(String style) {
		this.style = style;
	}
	
	//=================================================================
	// Public Static Methods
	//=================================================================

	/**
	 * Returns the default (NORMAL) font style value.
	 * 
	 * @return The default font style.
	 */
	public static FontStyle getDefault(){
		return NORMAL;
	}	
	
	/**
	 * Gets the {@link FontStyle} instance based on the given parameter.
	 * 
	 * @param style The font-style.
	 * @return The font-style.
	 */
	public static FontStyle getFontStyle(String style){
		// Linear scan over the constants; matching is exact and case-sensitive, so "Italic" or "
		// italic" match nothing.
		for (FontStyle fontStyle : FontStyle.values()) {
			// equals is called on the constant's string, so a null argument fails every comparison
			// instead of throwing.
			if (fontStyle.getStyle().equals(style)) {
				return fontStyle;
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
	 * Gets font-style.
	 * 
	 * @return The font-style.
	 */
	public String getStyle() {
		return style;
	}
}
