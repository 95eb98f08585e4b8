/*
 * Builds and serializes a tree of drawing nodes over a W3C DOM. Parsing starts with parseNode,
 * which reads the id and lets the subclass read its own attributes. It then turns each element or
 * text child into a node through createNode, checking r:id references against the relationship
 * list and attaching external files as data sources. Children are kept in elements only when add
 * accepts their class, and add also sets parentNode and passes containingSection down.
 * Serialization runs the other way through getElementModel, and the find methods walk the elements
 * tree depth-first.
 */
package com.renreria.ink.willformat;

import android.graphics.Color;
import android.graphics.Matrix;

import com.renreria.ink.willformat.xml.XMLAttributeConfig;
import com.renreria.ink.willformat.xml.XMLAttributeValue;
import com.renreria.ink.willformat.xml.XMLParseException;
import com.renreria.ink.willformat.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class BaseNode  {
	
	public static final int TYPE_SECTION = 0;
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_GROUP = 2;
	public static final int TYPE_TEXT = 3;
	public static final int TYPE_TEXTSPAN = 4;
	public static final int TYPE_PATHS = 6;
	public static final int TYPE_VIEW = 8;
	public static final int TYPE_RECT = 9;
	public static final int TYPE_CIRCLE = 10;
	public static final int TYPE_ELLIPSE = 11;
	public static final int TYPE_LINE = 12;
	public static final int TYPE_TEXTNODE = 13;
	public static final int TYPE_UNSPECIFIED = -1;

	/**
	 * Supplies the density used to scale parsed lengths and matrix translations, and the working
	 * folder used to resolve data sources.
	 */
	protected WillDocument document;
	private String relId;
	String id;
	private boolean isDataSourceResolved;
	
	private WillDocument.DataSource dataSource;
	protected Node node;
	/**
	 * Children in the order they were parsed or added; getChildren hands out this same list
	 * object.
	 */
	protected ArrayList<BaseNode> elements = new ArrayList<BaseNode>();
	/**
	 * Set on a child by add only when the parent has one, so a child keeps any section it already
	 * had when its new parent has none.
	 */
	Section containingSection;
	BaseNode parentNode;

	
	BaseNode(){ }

	BaseNode(WillDocument document){
		this();
		this.document = document;
	}
	
	BaseNode(WillDocument document, Node node) throws XMLParseException {
		this();
		this.node = node;
		this.document = document;
	}
	
	/**
	 * A null supported list counts as able to hold children, though add then accepts nothing; an
	 * empty list counts as unable, which makes the find methods throw.
	 */
	private boolean canContainElements() {
		if (getSupportedChildNodes() == null) return true;
		
		return getSupportedChildNodes().size() > 0;
	}

	/**
	 * Maps one DOM child to a node object by case-insensitive name and then parses it recursively;
	 * names it does not handle return null, so parseChildNodes drops them.
	 */
	private BaseNode createNode(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
		BaseNode nodeObj = null;
		
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			
			String rId = null;
			XMLAttributeValue attrValue = getAttributeValue(node, "r:id", 1, 1);
			if (attrValue != null) rId = attrValue.strValue;
			
			// An r:id that names no relationship is rejected, while a missing r:id leaves
			// isResolved false because no relationship id equals null.
			boolean isResolved = hasRelation(rId, relationships);
	    	if (rId != null && !isResolved){
	    		throw new WILLFormatException("Invalid relationship identifier: " + rId);
	    	}
	    	String relType = getRelType(rId, relationships);
			
			// A g element with a resolved relationship must have the paths relationship type and
			// becomes Paths with its data source; a g without r:id is a plain Group.
			if (node.getNodeName().equalsIgnoreCase("g")){
				if (isResolved){
					if ("http://schemas.willfileformat.org/2015/relationships/section/paths".equals(relType)){
						try {
							nodeObj = new Paths(document, node);
							// The data source is attached before parseNode runs at the end of this
							// method.
							WillDocument.DataSource ds = resolveDataSource(document, rId, relationships);
							((Paths)nodeObj).setDataSource(ds);
						} catch (IOException e) {
							throw new WILLFormatException(e);
						}
					} else {
						throw new WILLFormatException("Invalid paths rel type.");
					}
					
				} else nodeObj = new Group(document, node);
				
			} else if (node.getNodeName().equalsIgnoreCase("image")){
				// An image without a resolved r:id is an error rather than being skipped.
				if (isResolved){
					try {
						nodeObj = new Image(document, node);
						WillDocument.DataSource ds = resolveDataSource(document, rId, relationships);
						((Image)nodeObj).setDataSource(ds);
					} catch (IOException e) {
						throw new WILLFormatException(e);
					}
				} else {
					throw new WILLFormatException("Invalid image relation.");
				}
			} else if (node.getNodeName().equalsIgnoreCase("view")){
				nodeObj = new View(document, node);
			} else if (node.getNodeName().equalsIgnoreCase("circle")){
				nodeObj = new Circle(document, node);
			} else if (node.getNodeName().equalsIgnoreCase("ellipse")){
				nodeObj = new Ellipse(document, node);
			} else if (node.getNodeName().equalsIgnoreCase("rect")){
				// The rect whose Id is willfileformat.background.rect gets no node object, so it
				// is left out of the tree.
				String id = XMLUtils.getAttributeAsString(node, "Id");
				if (!"willfileformat.background.rect".equals(id)){
					nodeObj = new Rect(document, node);
				}
			} else if (node.getNodeName().equalsIgnoreCase("line")){
				nodeObj = new Line(document, node);
			} else if (node.getNodeName().equalsIgnoreCase("text")){
				nodeObj = new Text(document, node);
			} else if (node.getNodeName().equalsIgnoreCase("tspan")){
				nodeObj = new TextSpan(document, node);
			}
		} else if (node.getNodeType() == Node.TEXT_NODE){
			// Text children, which can include whitespace between elements, become TextNode
			// objects and are kept only if the parent's supported classes accept them.
			if (node.getNodeName().equalsIgnoreCase("#text")){
				nodeObj = new TextNode(document, node);
			}
		}
		

		
		// This is where recursion happens: the new node reads its own attributes and children
		// before being returned to parseChildNodes.
		if (nodeObj != null) nodeObj.parseNode(relationships);
		
		return nodeObj;
	}
	
	private Node findChildNodeByNameAndId(String name, String id) {
		NodeList list = node.getChildNodes();
		for(int i = 0; i < list.getLength(); i++){
			Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase(name) ){
				if (id == null || id.equals(node.getNodeValue())){
					return node;
				} 
			} 
		}
		return null;
	}
	
	/**
	 * Depth-first collection filtered by type, with TYPE_UNSPECIFIED matching everything. Depth
	 * counts levels below the starting node: maxDepth 1 makes the recursive calls return at once,
	 * so only direct children are collected, while maxDepth -1 is never reached and the whole
	 * subtree is walked.
	 */
	private void findChildren(int nodeType, ArrayList<BaseNode> out, int currentDepth, int maxDepth) throws UnsupportedOperationException{
		if (currentDepth == maxDepth) return;
		
		// Only the starting node can throw here, because recursive calls are made just for
		// children that can contain elements.
		if (!canContainElements())
			throw new UnsupportedOperationException();
		
		for(BaseNode obj : elements){
			if (obj.getType() == nodeType || nodeType == TYPE_UNSPECIFIED) {
				out.add(obj);
			}
			
			if (obj.canContainElements()){
				obj.findChildren(nodeType, out, currentDepth +1, maxDepth);
			}
		}
		
	}
	
	/**
	 * Searches the whole subtree with no depth limit; id must be non-null because it is the
	 * receiver of equals, and nodes with a null id never match.
	 */
	private void findChildrenById (String id, ArrayList<BaseNode> out) throws UnsupportedOperationException{
		if (!canContainElements()){
			throw new UnsupportedOperationException();
		}
		
		for(BaseNode obj : elements){
			if (id.equals(obj.id)) out.add(obj);
			
			if (obj.canContainElements()) obj.findChildrenById(id, out);
		}
	}

	
	/**
	 * Same walk as findChildren, but the cast to T is unchecked, so a node of another class
	 * surfaces as ClassCastException only when the caller uses that list element; T must match
	 * nodeType.
	 */
	private<T extends BaseNode> void findChildrenT(int nodeType, ArrayList<T> out, int currentDepth, int maxDepth) throws UnsupportedOperationException{
		if (currentDepth == maxDepth) return;
		
		if (!canContainElements())
			throw new UnsupportedOperationException();
		
		for(BaseNode obj : elements){
			if (obj.getType() == nodeType || nodeType == TYPE_UNSPECIFIED) {
				out.add((T)obj);
			}
			
			if (obj.canContainElements()) obj.findChildrenT(nodeType, out, currentDepth +1, maxDepth);
		}
		
	}
		
	/**
	 * Returns the type of the first relationship whose id matches, or null when none does,
	 * including when relId is null.
	 */
	private static String getRelType(String relId, ArrayList<Relationship> relationships) {
		for(Relationship rel : relationships){
			if (rel.id.equals(relId)) return rel.type;
		}
		return null;
	}
	
	/**
	 * Linear scan where each relationship id is the receiver of equals; a null relId never
	 * matches.
	 */
	private static boolean hasRelation(String relId, ArrayList<Relationship> relationships){
		for(Relationship rel : relationships){
			if (rel.id.equals(relId)) return true;
		}
		return false;
	}
	
	private void parseChildNodes(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
		BaseNode obj;
		NodeList list = node.getChildNodes();
		
		for(int i = 0; i < list.getLength(); i++){
			Node n  = list.item(i);
			// Only element and text children are considered; comments and other DOM node types are
			// ignored.
			if (n.getNodeType() == Node.ELEMENT_NODE || n.getNodeType() == Node.TEXT_NODE){
				
				if (getType() == TYPE_SECTION) {
					
					Node bgRectNode = findChildNodeByNameAndId("rect", "willfileformat.background.rect");
	
					if (n.getNodeName().equalsIgnoreCase("rect")){
						XMLAttributeValue attrValue = getAttributeValue(node, "id", 1, 1);
						if (attrValue != null && "background".equals(attrValue.strValue)){
						}
					}
				}
				
				// A null from createNode (unhandled name or background rect) or a class that add
				// rejects leaves the child out of elements.
				obj = createNode(list.item(i), relationships);
				if (obj != null){
					add(obj);
				}
			}
		}
	}
	
	/**
	 * Splits a length into number and unit, scales the number by document density and checks the
	 * unit against configuredUnits, a bit mask in which bit 1 allows unitless values.
	 */
	private XMLAttributeValue parseLength(String attrName, String valueStr, int configuredUnits) throws XMLParseException{
		XMLAttributeValue out = new XMLAttributeValue();
		float unitlessLength = 0.0f; 
		int unitType = -1;
		
		String strUnit = null;
		String numberStr = null;
		
		// Finds the first character that is not a digit, '.' or '|', skipping a leading minus:
		// "12.5px" splits at index 4 into "12.5" and "px", "12 px" gives "12" and "px" after
		// trimming, and "-3" has no match and is all number.
		Pattern pattern = Pattern.compile("(?!^-)[^\\d|\\.]");
		Matcher matcher = pattern.matcher(valueStr);
		if (matcher.find()){
			strUnit = valueStr.substring(matcher.start()).trim();
			numberStr = valueStr.substring(0, matcher.start()).trim();
		} else {
			numberStr = valueStr;
		}
		
        // A missing number, as in "px" alone, makes parseFloat throw NumberFormatException rather
        // than XMLParseException; the stored value is scaled by density whatever the unit, so
        // "10px" at density 2 gives 20.
        unitlessLength = Float.parseFloat(numberStr);
        out.floatValue = unitlessLength * document.density;
        
        // Unitless input needs bit 1 in the mask, and a mask of exactly 1 accepts only unitless
        // input.
        if (strUnit == null && ((configuredUnits & 1) != 1)){
        	throw new XMLParseException("Attribute ["+attrName +"] parse exception: Unitless attribute not allowed, but has been found.");
        }
        else if (strUnit != null && configuredUnits == 1){
        	throw new XMLParseException("Attribute ["+attrName +"] parse exception: Unitless attribute expected, but unit has been found.");
        } else if (strUnit != null){
            // The unit's mask comes from the parallel UNITS_STR and UNITS arrays, matched
            // case-insensitively; an unknown unit, or one whose bits are not all in
            // configuredUnits, is rejected.
            for(int i = 0; i < XMLAttributeConfig.UNITS_STR.length; i++){
            	
            	if (XMLAttributeConfig.UNITS_STR[i].equalsIgnoreCase(strUnit)){
            		unitType = XMLAttributeConfig.UNITS[i];
            		break;
            	}
            }
            
            if (unitType == -1){
            	throw new XMLParseException("Attribute ["+attrName +"] parse exception: Unsupported unit ["+strUnit +"]. ");
            } 
            else if ((configuredUnits & unitType ) != unitType){
            	throw new XMLParseException("Attribute ["+attrName +"] parse exception: The attribute's configuration doesn't allow the unit ["+strUnit +"].");
            } else{
            	out.unit = unitType;
            }
        } else {
        	// Unitless values are reported with unit 1.
        	out.unit = 1;
        }
        
        return out;
	}
	
	/**
	 * Resolves a relationship id to a file under the document's working folder; returns null when
	 * no relationship has that id.
	 */
	static WillDocument.DataSource resolveDataSource(WillDocument document, String relId, ArrayList<Relationship> relationships) throws IOException, WILLFormatException {
		WillDocument.DataSource dataSource = null;
		for (Relationship relationship : relationships){
			if (relationship.id.equals(relId)){
				String basePath = document.getWorkingFolder().getCanonicalPath();
				// The path is appended to the base as is, so it must start with a separator to
				// land inside: with base /doc, "/img/a.png" passes, while "img/a.png" gives
				// /docimg/a.png and "/../x" canonicalizes to /x, and both fail the prefix check.
				File f = new File(basePath + relationship.path);
				String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
				if (!f.getCanonicalPath().startsWith(prefix)) {
					throw new WILLFormatException("Invalid relationship path: " + relationship.path);
				}
				// The data source gets the non-canonical file once the canonical one has passed
				// the prefix check; the file must exist and its name must yield a content type.
				dataSource =  document.createDataSource(new File(basePath + relationship.path));
				if (!dataSource.file.exists()) throw new WILLFormatException("File not found: "+ relationship.path + " / " + f.getCanonicalFile());
				dataSource.contentType = ContentType.getContentTypeByFileName(dataSource.file.getName());
				if (dataSource.contentType == null) {
					throw new WILLFormatException("Invalid file. The content type couldn't be resolved from its filename: " + dataSource.file.getCanonicalPath());
				}
				break;
			}
		}
		return dataSource;
	}
	
	private void setBaseAttributes(Document document, Node node) {
		if (node.getNodeType() == Node.ELEMENT_NODE){
			XMLUtils.setAttributeValue(document, (Element)node, "id", id);
		}
	}

	/**
	 *  Adds the given object as a child if its class is one of
	 *  <code>getSupportedChildNodes()</code>.
	 *  
	 *  @param obj The clazz type of this object is resolved.
	 *  @return The added node object or null if <code>getSupportedChildNodes()</code>
	 *  is null or doesn't contain the class type of the object. 
	 */
	public<E extends BaseNode> E add(E obj) throws UnsupportedOperationException {
		if (getSupportedChildNodes() == null) return null;
		
		// The first supported class the object is an instance of wins, so subclasses of a listed
		// class are accepted too; a rejected object is not added and its parentNode is left
		// unchanged.
		for(Class<? extends BaseNode> clazz : getSupportedChildNodes()){
			if (clazz.isInstance( obj)){
				elements.add(obj);
				if (containingSection != null){
					obj.containingSection = containingSection;
				}
				obj.parentNode = this;
				return obj;
			}
		}
		
		return null;

	}
	
	/**
	 * Chaining form of add: it returns this parent, so a child that add rejects is dropped with no
	 * sign.
	 */
	public<E extends BaseNode> BaseNode addChild(E obj){
		add(obj);
		return this;
	}
	
	/**
	 * Appends each child's model in list order, so the output order follows elements.
	 */
	protected void addChildrenModel(Document document, Node node) throws  DOMException, XMLParseException{
		for(BaseNode element : elements){
			node.appendChild(element.getElementModel(document));
		}
	}
	
	protected abstract Node createNodeModel(Document document) throws XMLParseException; 

	/**
	 * Direct children only (maxDepth 1); throws UnsupportedOperationException if this node cannot
	 * contain elements.
	 */
	public ArrayList<BaseNode> findChildren(int nodeType){
		ArrayList<BaseNode> out = new ArrayList<BaseNode>();
		findChildren(nodeType, out, 0, 1);
		return out;
	}
	
	public ArrayList<BaseNode> findChildrenById(String id){
		ArrayList<BaseNode> out = new ArrayList<BaseNode>();
		findChildrenById(id, out);
		return out;
	}
	
	/**
	 * Whole subtree in depth-first pre-order: each match is added before its own descendants.
	 */
	public ArrayList<BaseNode> findChildrenRecursivly(int nodeType) {
		ArrayList<BaseNode> out = new ArrayList<BaseNode>();
		findChildren(nodeType, out, 0, -1);
		return out;
	}
	
	<T extends BaseNode> ArrayList<T> findChildrenRecursivlyT(int nodeType) {
		ArrayList<T> out = new ArrayList<T>();
		findChildrenT(nodeType, out, 0, -1);
		return out;
	}
	
	/**
	 * Returns the first attribute whose name matches case-insensitively, converted according to
	 * returnType, with attrConfigUnit as the unit mask for parseLength. The result is null when
	 * the node has no attributes, no attribute matches or returnType is not handled.
	 */
	XMLAttributeValue getAttributeValue(Node node, String attrName, int returnType, int attrConfigUnit) throws XMLParseException{
		NamedNodeMap nnm = node.getAttributes();
		XMLAttributeValue out = null;
		if (nnm == null) return out;
		
		for(int i = 0; i < nnm.getLength(); i++){
			Attr attr = (Attr)nnm.item(i);
			String attrValue = attr.getValue();
			
			if (attr.getNodeName().equalsIgnoreCase(attrName)){
				switch(returnType){
				// Color.parseColor throws IllegalArgumentException on a string it does not
				// recognize, and that exception propagates.
				case 9:
					String strColor = XMLUtils.trimString(attrValue);
					out = new XMLAttributeValue();
					out.intValue = Color.parseColor(strColor);
					break;
				case 1:
					out = new XMLAttributeValue();
					out.strValue = XMLUtils.trimString(attrValue);
					out.unit = 1;
					break;
				case 3:
				case 4:
					// Types 3 and 4 share the length parser, so both are density-scaled and
					// unit-checked alike.
					out = parseLength(attrName, attrValue, attrConfigUnit);
					break;
				case 8:
					String strMatrix = XMLUtils.trimString(attrValue);
					String[] mtxFields = strMatrix.split(",");
					// Six comma-separated numbers a,b,c,d,e,f fill the rows [a c e] and [b d f],
					// with the translation scaled by density: "1,0,0,1,10,5" at density 2
					// translates by 20 and 10. Any other field count leaves out null.
					if (mtxFields.length == 6){
						float[] fmatrix = new float[6];
						for(int um = 0; um < fmatrix.length; um++){
							fmatrix[um] = Float.parseFloat(mtxFields[um]);
						}
						
						float[] values = new float[9];
						values[Matrix.MSCALE_X] = fmatrix[0];
						values[Matrix.MSKEW_X] = fmatrix[2];
						values[Matrix.MTRANS_X] = fmatrix[4] * document.density;
						
						values[Matrix.MSKEW_Y] = fmatrix[1];
						values[Matrix.MSCALE_Y] = fmatrix[3];
						values[Matrix.MTRANS_Y] = fmatrix[5] * document.density;  
						
						values[Matrix.MPERSP_0] = 0.0f;
						values[Matrix.MPERSP_1] = 0.0f;
						values[Matrix.MPERSP_2] = 1.0f;
						
						out = new XMLAttributeValue();
						out.matrix = new Matrix();
						out.matrix.setValues(values);
					}
					
					break;
				case 5:
				case 6:
				case 7:
					String[] arrayFields;
					String strNumberList = attrValue;
					arrayFields = strNumberList.split(",");
					
					out = new XMLAttributeValue();
					out.type = returnType;
					out.array = new XMLAttributeValue[arrayFields.length];
					for(int k = 0; k < arrayFields.length; k++){
						// Type 7 keeps each trimmed entry as a string, while types 5 and 6 parse
						// every entry as a length with the same unit mask.
						if (returnType == 7){
							out.array[k] = new XMLAttributeValue();
							out.array[k].strValue = arrayFields[k].trim();
						} else {
							out.array[k] = parseLength(attrName, arrayFields[k].trim(), attrConfigUnit);
						}
					}
					break;
				}
				// Stops at the first matching attribute, even when the switch produced null.
				break;
			}
		}
		
		
		return out;

	}
	
	protected abstract ArrayList<Class<? extends BaseNode>> getSupportedChildNodes();
	
	/**
	 * Returns the live list rather than a copy, so changes made through it skip add's class check
	 * and parent links.
	 */
	public ArrayList<BaseNode> getChildren() throws UnsupportedOperationException {
		if (getSupportedChildNodes() == null || getSupportedChildNodes().size() == 0) 
			throw new UnsupportedOperationException();
		return elements;
	}
	
	WillDocument.DataSource getDataSource() {
		return dataSource;
	}
	
	/**
	 * The subclass creates the DOM node and writes its properties; element nodes then also get the
	 * id attribute and their children appended, while non-element nodes such as text get neither.
	 */
	protected Node getElementModel(Document document) throws XMLParseException{
		
		Node node = createNodeModel(document);
		
		setNodeProperties(document, node);
		
		if (node.getNodeType() == Node.ELEMENT_NODE){
			setBaseAttributes(document, (Element) node);
			addChildrenModel(document, (Element) node);
		}
		
		return node;
	}
	
	public String getId(){
		return id; 
	}
	
	String getRelId() {
		return relId;
	}
	
	public abstract int getType();

	abstract String getW3cNodeName();
	
	abstract int getW3cNodeType();

	/**
	 * True only after setRelId has stored a non-null id.
	 */
	boolean hasRelationship() {
		return getRelId() != null;
	}

	boolean isDataSourceResolved() {
		return isDataSourceResolved;
	}

	protected void parseBaseAttributes(Node node) throws XMLParseException {
		XMLAttributeValue attrValue = getAttributeValue(node, "id", 1, 1);
		if (attrValue != null) id = attrValue.strValue;	
	}

	/**
	 * The id and subclass attributes are read before children are created; children are appended
	 * to elements, so running this twice without clearing would duplicate them.
	 */
	protected void parseNode(ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {
		parseBaseAttributes(node);
		parseNodeProperties(node, relationships);
		parseChildNodes(node, relationships);  
	}

	protected abstract void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException; 
	
	void setDataSource(WillDocument.DataSource ds) {
		dataSource = ds;
	}
	
	void setId(String id) {
		this.id = id;
	}
	
	void setNode(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException{
		// Clearing first keeps a re-parse from appending new children after the old ones.
		elements.clear();
		this.node = node;
		parseNode(relationships);
	}

	protected abstract void setNodeProperties(Document document, Node node) throws XMLParseException;

	void setRelId(String relId) {
		this.relId = relId;
	}

}
