/*
 * Shape base that keeps transform, fill and stroke state in three helper objects and forwards its
 * getters and setters to them. Parsing reads the three attribute groups from the DOM node with the
 * document density, and serialization writes them back in the same order with the same density.
 * The chainable methods call the matching setter and return this cast to T, so typed chaining
 * works only when a subclass passes itself as T. Shapes share one static list of supported
 * children that nothing here fills, so add rejects every child and getChildren and the find
 * methods throw unless a subclass overrides getSupportedChildNodes.
 */
package com.renreria.ink.willformat;

import android.graphics.Matrix;

import com.renreria.ink.willformat.aspects.FillColorable;
import com.renreria.ink.willformat.aspects.StrokeColorable;
import com.renreria.ink.willformat.aspects.Transformable;
import com.renreria.ink.willformat.aspects.impl.FillColorableImpl;
import com.renreria.ink.willformat.aspects.impl.StrokeColorableImpl;
import com.renreria.ink.willformat.aspects.impl.TransformNatureImpl;
import com.renreria.ink.willformat.xml.XMLParseException;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class BaseShape<T extends BaseShape<?>>  extends BaseElement<BaseShape<?>> implements FillColorable, StrokeColorable, Transformable{

	/**
	 * Each shape owns its own helper instances, so shapes never share colour or transform state.
	 */
	private TransformNatureImpl transformNatureImpl = new TransformNatureImpl();
	private FillColorableImpl fillNatureImpl = new FillColorableImpl();
	private StrokeColorableImpl strokeNatureImpl = new StrokeColorableImpl();;

	BaseShape(WillDocument document) {
		super(document);
	}
	
	BaseShape(WillDocument document, Node node) throws XMLParseException {
		super(document, node);
	}
	
	/**
	 * Static, so every subclass that does not override getSupportedChildNodes returns this same
	 * list object.
	 */
	private static ArrayList<Class<? extends BaseNode>> supportedChildren = new ArrayList<Class<? extends BaseNode>>();
		

	@SuppressWarnings("unchecked")
	public T fillColor (int color) {
		setFillColor(color);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T fillColorRGB (int color) {
		setFillColorRGB(color);
		return (T) this;	
	}

	@SuppressWarnings("unchecked")
	public T fillOpacity (int color){
		setFillOpacity(color);
		return (T) this;	
	}

	@Override
	public int getFillColor() {
		return fillNatureImpl.getFillColor();
	}

	@Override
	public int getFillColorRGB() {
		return fillNatureImpl.getFillColorRGB();
	}

	@Override
	public int getFillOpacity() {
		return fillNatureImpl.getFillOpacity();
	}

	@Override
	public int getStrokeColor() {
		return strokeNatureImpl.getStrokeColor();
	}

	@Override
	public int getStrokeColorRGB() {
		return strokeNatureImpl.getStrokeColorRGB();
	}

	@Override
	public int getStrokeOpacity() {
		return strokeNatureImpl.getStrokeOpacity();
	}
	
	@Override
	protected ArrayList<Class<? extends BaseNode>> getSupportedChildNodes(){
		return supportedChildren;
	}

	@Override
	public Matrix getTransform() {
		return transformNatureImpl.getTransform();
	}

	@Override
	public boolean hasFillColor() {
		return fillNatureImpl.hasFillColor();
	}

	@Override
	public boolean hasFillGradient() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasFillOpacity() {
		return fillNatureImpl.hasFillOpacity();
	}
	
	@Override
	public boolean hasStrokeColor() {
		return strokeNatureImpl.hasStrokeColor();
	}

	@SuppressWarnings("unchecked")
	public T id(String id){
		setId(id);
		return (T) this;
	}

	/**
	 * Each helper reads its own attribute group from the same node; children are parsed afterwards
	 * by BaseNode.parseNode.
	 */
	@Override
	protected void parseNodeProperties(Node node, ArrayList<Relationship> relationships) throws XMLParseException, WILLFormatException {		
		transformNatureImpl.parseAttributes(node, document.density);
		fillNatureImpl.parseAttributes(node, document.density);
		strokeNatureImpl.parseAttributes(node, document.density);
	}

	@Override
	public void setFillColor(int color) {
		fillNatureImpl.setFillColor(color);
	}
	
	@Override
	public void setFillColorRGB(int color) {
		fillNatureImpl.setFillColorRGB(color);
	}

	@Override
	public void setFillOpacity(int opacity) {
		fillNatureImpl.setFillOpacity(opacity);
	}

	@Override
	protected void setNodeProperties(Document document, Node node) throws XMLParseException {
		Element ele = (Element)node;
		transformNatureImpl.setAttributes(document, ele, this.document.density); 
		fillNatureImpl.setAttributes(document, ele, this.document.density); 
		strokeNatureImpl.setAttributes(document, ele, this.document.density);
	}

	@Override
	public void setStrokeColor(int color) {
		strokeNatureImpl.setStrokeColor(color);
	}
	
	@Override
	public void setStrokeColorRGB(int color) {
		strokeNatureImpl.setStrokeColorRGB(color);
	}

	@Override
	public void setStrokeOpacity(int color){
		strokeNatureImpl.setStrokeOpacity(color);
	}

	@Override
	public void setTransform(Matrix matrix) {
		transformNatureImpl.setTransform(matrix);
	}

	
	@SuppressWarnings("unchecked")
	public T strokeColor (int color) {
		setStrokeColor(color);
		return (T) this;
	}
	
	@SuppressWarnings("unchecked")
	public T strokeColorRGB (int color) {
		setStrokeColorRGB(color);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T strokeOpacity (int opacity) {
		setStrokeOpacity(opacity);
		return (T) this;
	}

	/**
	 * Like the other chaining setters, this returns the same object through an unchecked cast, so
	 * a mismatched T fails only at the caller.
	 */
	@SuppressWarnings("unchecked")
	public T transform(Matrix matrix){
		setTransform(matrix);
		return (T) this;
	}
}
