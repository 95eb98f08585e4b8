/*
 * Keeps an optional Android Matrix that comes from setTransform or from the "transform" node
 * attribute. setAttributes writes it back as "matrix(...)" text built by
 * XMLUtils.convertToSVGMatrix with the document scale factor. A null matrix means no transform,
 * and then no attribute is written.
 */
package com.renreria.ink.willformat.aspects.impl;

import android.graphics.Matrix;

import com.renreria.ink.willformat.aspects.ElementAspect;
import com.renreria.ink.willformat.aspects.Transformable;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>
 * Implementation of {@link Transformable} aspect.
 * </p>
 */
public class TransformNatureImpl implements ElementAspect.Serializable, Transformable{
	
	//=================================================================
	// Fields
	//=================================================================

	/** The {@link Matrix} transformation matrix. */
	private Matrix matrix;

	//=================================================================
	// Public Methods
	//=================================================================

	/** {@inheritDoc} */
	@Override
	public Matrix getTransform() {
		// Returns the held instance itself, so a caller that changes it changes this aspect too.
		// It is null if nothing was set or parsed.
		return matrix;
	}

	/** {@inheritDoc} */
	@Override
	public void setTransform(Matrix m) {
		// The copy keeps later changes to the caller's matrix from reaching this aspect.
		matrix = new Matrix(m);
	}

	/** {@inheritDoc} */
	@Override
	public void parseAttributes(Node elementNode, float docScaleFactor) throws XMLParseException {
		XMLAttributeValue transform = XMLUtils.getAttributeValue(elementNode,
				"transform", 8, 1, docScaleFactor);
		if(transform != null) {
			// The parsed matrix reference is stored without a copy, and an absent attribute keeps
			// the current matrix.
			matrix = transform.matrix;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setAttributes(Document document, Element element, float docScaleFactor)	throws XMLParseException {
		// A null matrix is skipped so no empty transform attribute is written.
		if(matrix != null) {
			XMLUtils.setAttributeValue(document, element, "transform", 
					"matrix(" + XMLUtils.convertToSVGMatrix(matrix, docScaleFactor) + ")");
		}
	}
}
