/*
 * Converts between SVG-style XML markup and Android graphics values, and loads and saves the DOM
 * documents that hold them. On the reading side, getDOM parses a file or stream, the child lookup
 * helpers find direct children, and getAttributeValue dispatches on a numeric type code to plain
 * strings, parseLength, comma lists, a transform matrix or a colour. Coordinates are multiplied by
 * scaleFactor on read. On the writing side, the get*Value helpers divide by scaleFactor and format
 * text, setAttributeValue attaches it, and serializeNode writes the tree out. No mutable state is
 * shared between the methods.
 */
package com.renreria.ink.willformat.xml;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.renreria.ink.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLUtils {
	
	private static final Logger logger = new Logger(XMLUtils.class);
	
	public static final String ELEMENT_SVG	= "svg";
	public static final String ELEMENT_GROUP = "g";
	public static final String ELEMENT_VIEW = "view";
	public static final String ELEMENT_RECT = "rect";
	public static final String ELEMENT_CIRCLE = "circle";
	public static final String ELEMENT_ELLIPSE = "ellipse";
	public static final String ELEMENT_LINE = "line";
	public static final String ELEMENT_TEXT = "text";
	public static final String ELEMENT_TSPAN = "tspan";
	public static final String ELEMENT_DEFS = "defs";
	public static final String ELEMENT_PATTERN = "pattern";
	public static final String ELEMENT_IMAGE = "image";
	
	public static final String ATTR_ID = "id";
	public static final String ATTR_TITLE = "title";
	public static final String ATTR_DESC = "desc";
	public static final String ATTR_WIDTH = "width";
	public static final String ATTR_HEIGHT = "height";
	public static final String ATTR_VIEW_BOX = "viewBox";
	public static final String ATTR_VIEW_TARGET = "viewTarget";
	public static final String ATTR_STROKE = "stroke";
	public static final String ATTR_STROKE_OPACITY = "stroke-opacity";
	public static final String ATTR_FILL = "fill";
	public static final String ATTR_FILL_OPACITY = "fill-opacity";
	public static final String ATTR_TRANSFORM = "transform";
	public static final String ATTR_X = "x";
	public static final String ATTR_Y = "y";
	public static final String ATTR_CX = "cx";
	public static final String ATTR_CY = "cy";
	public static final String ATTR_R = "r";
	public static final String ATTR_RX = "rx";
	public static final String ATTR_RY = "ry";
	public static final String ATTR_D = "d";
	public static final String ATTR_X1 = "x1";
	public static final String ATTR_Y1 = "y1";
	public static final String ATTR_X2 = "x2";
	public static final String ATTR_Y2 = "y2";
	public static final String ATTR_DX = "dx";
	public static final String ATTR_DY = "dy";
	public static final String ATTR_FONT_SIZE = "font-size";
	public static final String ATTR_FONT_FAMILY = "font-family";
	public static final String ATTR_FONT_STYLE = "font-style";
	public static final String ATTR_FONT_WEIGHT = "font-weight";
	public static final String ATTR_TEXT_DECORATION = "text-decoration";
	public static final String ATTR_PATH_LENGTH = "pathLength";
	public static final String ATTR_TEXT_LENGTH = "textLength";
	public static final String ATTR_LENGTH_ADJUST = "lengthAdjust";
	public static final String ATTR_PATTERN_UNITS = "patternUnits";
	public static final String ATTR_PRESERVE_ASPECT_RATIO = "preserveAspectRatio";
	/**
	 * Attribute lookups compare getNodeName, so prefixed names such as this one and the xlink one
	 * must include their prefix to match.
	 */
	public static final String ATTR_RID = "r:id";
	public static final String ATTR_XLINK_HREF = "xlink:href";
	
	/**
	 * DOM gives every text node this name, so getChildNodeByName can use it to find the first text
	 * child.
	 */
	public static final String NODE_TEXT = "#text";
	
	
	/**
	 * getAttributeValue type 8 looks for this name followed by "(" to find the transform
	 * arguments.
	 */
	public static final String ATTR_VALUE_MATRIX = "matrix";
	
	// fontWeightValues
	public static final String FONT_WEIGHT_NORMAL = "normal";
	public static final String FONT_WEIGHT_BOLD = "bold";
	// fontStyleValues
	public static final String FONT_STYLE_NORMAL = "normal";
	public static final String FONT_STYLE_ITALIC = "italic";
	// textDecorationValues
	public static final String TEXT_DECORATION_NONE = "none";
	public static final String TEXT_DECORATION_UNDERLINE = "underline";
	
	
	/**
	 * Android's getValues is row-major (scaleX, skewX, transX, skewY, scaleY, transY, then the
	 * perspective row), while SVG wants a b c d e f as scaleX skewY skewX scaleY transX transY.
	 * Indices are therefore emitted as 0 3 1 4 2 5, and the perspective row is dropped. Only the
	 * translation is divided, undoing the multiply in type 8. Example: scale 2 plus translate
	 * (100, 40) with scaleFactor 2 gives "2.0 0.0 0.0 2.0 50.0 20.0".
	 */
	public static String convertToSVGMatrix(Matrix matrix, float scaleFactor) {
		float[] matrixValues = new float[9];
		matrix.getValues(matrixValues);

		return "" + matrixValues[0] + " " + matrixValues[3] + " " + matrixValues[1] + " " + matrixValues[4] + " " + (matrixValues[2] / scaleFactor) + " " + (matrixValues[5] / scaleFactor);
	}

	public static void dumpMatrix(Matrix pMatrix, String label) {
		float[] values = new float[9];
		pMatrix.getValues(values);
	}

	/**
	 * Trims the requested name but not the stored one, compares them ignoring case, and returns
	 * the raw value of the first match, or null when none matches.
	 */
	public static String getAttributeAsString(Node node, String name) {
		NamedNodeMap map = node.getAttributes();

		String value = null;

		for (int i = 0; i < map.getLength(); i++) {
			Node n = map.item(i);

			String nodeName = n.getNodeName();
			if (nodeName.equalsIgnoreCase(name.trim())) {
				value = n.getNodeValue();
				break;
			}
		}

		return value;
	}
	
	/**
	 * Only the first attribute whose name equals name, ignoring case, is decoded. The result is
	 * null when there is no attribute map, no match, an unknown type, or a transform that does not
	 * fit the matrix form.
	 */
	public static XMLAttributeValue getAttributeValue(Node node, String name, int type, int units, float scaleFactor) throws XMLParseException {
		
		NamedNodeMap map = node.getAttributes();
		XMLAttributeValue value = null;
		
		if(map != null) {

			for (int i = 0; i < map.getLength(); i++) {
				Attr a = (Attr) map.item(i);
				String nodeValue = a.getValue();

				String nodeName = a.getNodeName();
				if (nodeName.equalsIgnoreCase(name)) {
					
					switch (type) {
					case 1:
						// plain string, stored without unit (1 = unitless)
						value = new XMLAttributeValue();
						value.strValue = trimString(nodeValue);
						value.unit = 1;
						break;
					case 2:
						// integer value, not scaled
						value = parseLength(name, nodeValue, units, Float.NaN);
						break;
					case 3:
					case 4:
						value = parseLength(name, nodeValue, units, scaleFactor);
						break;
					case 5:
					case 6:
					case 7:
						// comma separated list; type 7 holds strings
						String[] values = nodeValue.split(",");
						
						value = new XMLAttributeValue();
						value.type = type;
						value.array = new XMLAttributeValue[values.length];
						
						for (int j = 0; j < values.length; j++) {
							if(type == 7){
								value.array[j] = new XMLAttributeValue();
								value.array[j].strValue = values[j].trim();
							}else{
								value.array[j] = parseLength(name, values[j].trim(), units, scaleFactor);
							}
						}
						
						break;
					case 8:
						
						nodeValue = trimString(nodeValue);
						
						// The arguments are the text between "matrix(" and the last ")". If
						// "matrix(" is absent, value stays null.
						int mindx = nodeValue.indexOf(ATTR_VALUE_MATRIX + "(");
						int mLastIndex = nodeValue.lastIndexOf(")");
						
						if(mindx != -1 && mLastIndex != -1) {
							if(mindx + ATTR_VALUE_MATRIX.length() + 1 <= mLastIndex){
								String matrixStr = nodeValue.substring(mindx + ATTR_VALUE_MATRIX.length() + 1, mLastIndex);
								// Arguments must be separated by single spaces. Commas or doubled
								// spaces change the token count, giving null, and a non-numeric
								// token makes Float.parseFloat throw NumberFormatException out of
								// this method.
								String[] matrixStrValues = matrixStr.split(" ");
								
								if(matrixStrValues.length == 6){
									float[] matrixValues = new float[6];
									
									for (int j = 0; j < matrixValues.length; j++) {
										matrixValues[j] = Float.parseFloat(matrixStrValues[j]);
									}
									
									// Reorders SVG a b c d e f into Android's row-major layout [a
									// c e; b d f; 0 0 1], scaling only the translation. Example:
									// "matrix(1 0 0 1 10 20)" with scaleFactor 2 translates by
									// (20, 40).
									float[] values2 = {
											matrixValues[0],	//0
											matrixValues[2], 	//1
											matrixValues[4] * scaleFactor, //2
											matrixValues[1], 	//3
											matrixValues[3], 	//4
											matrixValues[5] * scaleFactor,	//5
											0f,					//6
											0f, 				//7
											1f }; 				//8
									
									value = new XMLAttributeValue();
									value.matrix = new Matrix();
									value.matrix.setValues(values2);
								}else{
									value = null;	
								}
							}else{
								value = null;
							}
							
						}
						
						break;
					case 9:
						
						nodeValue = trimString(nodeValue);
						
						value = new XMLAttributeValue();
						// Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a colour
						// name, and throws IllegalArgumentException on anything else.
						value.intValue = Color.parseColor(nodeValue);
						
						break;
						
					default:
						value = null;
						break;
					}
					
					break;
				}
			}

		}
		
		return value;
	}
	
	/**
	 * Searches only direct children, matching the element name case-sensitively and the id by
	 * exact string. The first match wins, and the result is null if none matches.
	 */
	public static Node getChildElementByNameAndId(Node parentNode, String elementName, String id){
		Node childNode = null;
		 
		for(int i = 0; i < parentNode.getChildNodes().getLength(); i++){
			Node currentChild = parentNode.getChildNodes().item(i);
			
			if(currentChild.getNodeType() == Node.ELEMENT_NODE 
					&& elementName.equals(currentChild.getNodeName())){
				String childNodeId = getAttributeAsString(currentChild, XMLUtils.ATTR_ID);
				if(id.equals(childNodeId)){
					childNode = currentChild;
					break;
				}
			}
		}
		
		return childNode;
	}
	
	/**
	 * A nodeType of -1 accepts any node type. Only direct children are checked, and the first name
	 * match is returned.
	 */
	public static Node getChildNodeByName(Node parentNode, int nodeType, String name){
		Node childNode = null;
		
		for(int i = 0; i < parentNode.getChildNodes().getLength(); i++){
			Node currentChild = parentNode.getChildNodes().item(i);
			if((nodeType == -1 || nodeType == currentChild.getNodeType())
				&& name.equals(currentChild.getNodeName())){
				childNode = currentChild;
				break;
			}
		}
		
		return childNode;
	}
	
	public static Node getChildNodeByName(Node parentNode, String name){
		return getChildNodeByName(parentNode, -1, name);
	}
	
	public static Document getDOM(File file) throws ParserConfigurationException, SAXException, IOException{
		// The stream is closed whether or not parsing succeeds.
		FileInputStream fis = new FileInputStream(file);
		Document document;
		try{
			document = getDOM(fis);
		}finally{
			fis.close();
		}
		
		return document;
	}
	
	/**
	 * Turns off loading of external general and parameter entities. If the factory rejects the
	 * first feature, the catch also skips the second, and parsing continues with the factory
	 * defaults.
	 */
	public static Document getDOM(InputStream is) throws ParserConfigurationException, SAXException, IOException{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch(ParserConfigurationException ex){
			// the parser does not support these features
		}
		return factory.newDocumentBuilder().parse(is);
	}
	
	
	public static String getLengthValue(float value, float scaleFactor){
		return getLengthValue(value, scaleFactor, "");
	}
	
	/**
	 * A NaN value yields null, which setAttributeValue treats as "write nothing". Example: 30 with
	 * scaleFactor 2 and "px" gives "15.0px".
	 */
	public static String getLengthValue(float value, float scaleFactor, String units){
		return (!Float.isNaN(value)? (value / scaleFactor) + units : null);
	}
	
	/**
	 * Items are joined with ", ", which the comma list reading in getAttributeValue splits and
	 * trims back. Example: {4, 6} with scaleFactor 2 gives "2.0, 3.0". Null or empty input gives
	 * null.
	 */
	public static String getListOfCoordinatesValue(float[] coord, float scaleFactor){
		if(coord != null && coord.length != 0) {
			String strValue = "";
			
			for (int i = 0; i < coord.length; i++) {
				strValue += (coord[i] / scaleFactor);
				if(i < coord.length - 1){
					strValue += ", ";
				}
			}
			
			return strValue;
		}else{
			return null;
		}
	}
	
	/**
	 * Uses the same ", " separator and null rule as the coordinate list, matching the string list
	 * (type 7) on read.
	 */
	public static String getListOfStringsValue(String[] str){
		if(str != null && str.length != 0) {
			String strValue = "";
			
			for (int i = 0; i < str.length; i++) {
				strValue += str[i];
				if(i < str.length - 1){
					strValue += ", ";
				}
			}
			
			return strValue;
		}else{
			return null;
		}
	}
	
	/**
	 * Maps alpha 0..255 onto 0..1, for example 51 to "0.2" and 255 to "1.0".
	 */
	public static String getOpacityValue(int alpha){
		return "" + alpha / 255f;
	}
	
	public static String getPaintValue(int paint){
		// Masks off the alpha byte and prints six uppercase hex digits, so 0x80FF0000 becomes
		// "#FF0000". Alpha is written separately through getOpacityValue.
		return String.format("#%06X", (0xFFFFFF & paint));
	}
	
	/**
	 * Only the first direct child element with that name is read. Its text, including that of
	 * nested descendants, is trimmed, and the result is null when no such child exists.
	 */
	public static String getTextContentByNodeName(Node parentNode, String nodeName){
		String textContent = null;
		
		Node node = getChildNodeByName(parentNode, Node.ELEMENT_NODE, nodeName);
		if(node != null && node.getTextContent() != null){
			textContent = node.getTextContent().trim(); 
		}
		
		return  textContent;
	}
	
	public static XMLAttributeValue parseLength(String name, String value, int units, float scaleFactor) throws XMLParseException{
		XMLAttributeValue val = new XMLAttributeValue();
		
		// The class matches any character other than a digit, '.', '+', '-' or a literal '|'. The
		// first such character starts the unit suffix, so "12.5px" splits into "12.5" and "px".
		// Leading whitespace or an exponent 'e' is also taken as the start of a unit, leaving a
		// number that fails to parse.
		Matcher matcher = Pattern.compile("[^\\d|\\.|\\+|\\-]").matcher(value);
		boolean hasLetter = matcher.find();
		
		String unitStr = null;
		
		if(hasLetter){
			unitStr = value.substring(matcher.start()).trim();
			value = value.substring(0, matcher.start()).trim();
		}
		
		// The number is parsed before the unit rules are checked, so a malformed number is
		// reported first.
		try{
			if(Float.isNaN(scaleFactor)){
				val.intValue = Integer.parseInt(value);
			}else{
				val.floatValue = Float.parseFloat(value) * scaleFactor;	
			}
		}catch(NumberFormatException ex){
			throw new XMLParseException("Can't parse value: " + value + " for attribute with name " + name + "; Exception: " + ex.getMessage());
		}
		
		// bit 1 of units marks that a unitless value is allowed
		if(!hasLetter && (units & 1) != 1){
			throw new XMLParseException("Attribute [" + name + "] parse exception: " + "Unitless attribute not allowed, but has been found.");
		}else if(hasLetter && units == 1){
			throw new XMLParseException("Attribute [" + name + "] parse exception: " + "Unitless attribute expected, but unit has been found.");
		}else if(hasLetter){
			
			int unit = -1;
			// UNITS_STR and UNITS are read as parallel arrays, and the suffix is matched ignoring
			// case.
			for (int i = 0; i < XMLAttributeConfig.UNITS_STR.length; i++) {
				if(XMLAttributeConfig.UNITS_STR[i].equalsIgnoreCase(unitStr)){
					unit = XMLAttributeConfig.UNITS[i];
					break;
				}
			}
			
			if(unit == -1){
				throw new XMLParseException("Attribute [" + name + "] parse exception: " + "Unsupported unit [" + unitStr + "]. ");
			}else if((units & unit) != unit){
				throw new XMLParseException("Attribute [" + name + "] parse exception: " + "The attribute's configuration doesn't allow the unit [" + unitStr + "].");
			}
			
			val.unit = unit;
		}else{
			val.unit = 1;
		}
		
		return val;
	}
	
	/**
	 * Missing parent directories are created first. The stream is closed even when the transform
	 * fails.
	 */
	public static void serializeNode(File target, Node source) throws TransformerFactoryConfigurationError, ParserConfigurationException, TransformerException, IOException{
		if(target.getParentFile() != null && !target.getParentFile().exists()){
			target.getParentFile().mkdirs();
		}
		
		FileOutputStream fos = new FileOutputStream(target);
		try{
			serializeNode(fos, source);
		}finally{
			fos.close();
		}
	}
	
	/**
	 * Uses a default identity Transformer with no output properties set here. The caller keeps
	 * ownership of os, which is not closed.
	 */
	public static void serializeNode(OutputStream os, Node source) throws TransformerFactoryConfigurationError, ParserConfigurationException, TransformerException{
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		StreamResult result = new StreamResult(os);
		transformer.transform(new DOMSource(source), result);
	}
	
	/**
	 * A null value writes nothing. Otherwise setNamedItem replaces any existing attribute with the
	 * same name.
	 */
	public static void setAttributeValue(Document doc, Element element, String name, String value){
		if(value != null){
			NamedNodeMap attributes = element.getAttributes();		
			Attr attr = doc.createAttribute(name);
			attr.setNodeValue(value);
			attributes.setNamedItem(attr);
		}
	}
	
	/**
	 * Divides both coordinates by the scale factor. A null point writes neither attribute.
	 */
	public static void setPointAttributesValues(Document doc, Element element, String nameX, String nameY, PointF point, float scaleFacor){
		if(point != null){
			NamedNodeMap attributes = element.getAttributes();		
			
			Attr attrX = doc.createAttribute(nameX);
			attrX.setNodeValue("" + point.x / scaleFacor);
			attributes.setNamedItem(attrX);
			
			Attr attrY = doc.createAttribute(nameY);
			attrY.setNodeValue("" + point.y / scaleFacor);
			attributes.setNamedItem(attrY);
		}
	}
	
	public static String trimString(String str){
		return str != null? str.trim(): null;
	}
}
