/*
 * Collects document core metadata (title, creator, dates, status and similar) through chained
 * setters into one CoreProperties instance, and hands out a clone of it from build. After each
 * build the builder starts over with a fresh CoreProperties, so one builder can produce several
 * independent results in turn. Dates can be given as Date objects or as strings in a fixed UTC
 * pattern; a string that fails to parse prints a stack trace and leaves the earlier value in
 * place. The static constants name the namespace URIs, xmlns attributes and property element names
 * of core-properties XML.
 */
package com.renreria.ink.willformat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CorePropertiesBuilder
{
	/*
	 * Namespaces
	 */
	static public final String NS_W3_ORG_XMLSCHEMA_INSTANCE = "http://www.w3.org/2001/XMLSchema-instance";
	static public final String NS_PURL_ORG_DC_TERMS  = "http://purl.org/dc/terms/";
	static public final String NS_PURL_ORG_DC_ELEMENTS = "http://purl.org/dc/elements/1.1/";
	static public final String NS_OPENXMLFORMATS_COREPROPERTIES = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
	
	
	/**
	 * One formatter per builder instance, since SimpleDateFormat keeps mutable parse state. The
	 * 'Z' is a quoted literal, not an offset, so the formatter's time zone is set to UTC and
	 * "2015-03-10T12:00:00Z" is read as 12:00 UTC.
	 */
	final SimpleDateFormat ISO8601DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	{
		// Runs as an instance initializer, so the zone is already UTC before any created or
		// modified call can parse with this formatter.
		ISO8601DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
		
	/*
	 * Attributes
	 */
	static public final String XMLNS_DCTERMS = "xmlns:dcterms";
	static public final String XMLNS_DC = "xmlns:dc";
	static public final String XMLNS_XSI = "xmlns:xsi";
	static public final String XMLNS = "xmlns";
	static public final String ATTR_DATE_TYPE = "xsi:type";
	
	/*
	 * Attribute values
	 */
	static public final String ATTR_VALUE_DCTERMS_W3CDTF =  "dcterms:W3CDTF";

	/*
	 * Properties
	 */
	static public final String PROPERTY_LAST_MODIFIED_BY = "lastModifiedBy";
	static public final String PROPERTY_CREATOR = "dc:creator";
	static public final String PROPERTY_LANGUAGE = "dc:language";
	static public final String PROPERTY_IDENTIFIER = "dc:identifier";
	static public final String PROPERTY_DESCRIPTION = "dc:description";
	static public final String PROPERTY_TITLE = "dc:title";
	static public final String PROPERTY_SUBJECT = "dc:subject";
	static public final String PROPERTY_CATEGORY = "category";
	static public final String PROPERTY_VERSION = "version";
	static public final String PROPERTY_MODIFIED = "dcterms:modified";
	static public final String PROPERTY_CREATED = "dcterms:created";
	static public final String PROPERTY_CONTENT_STATUS = "contentStatus";
	static public final String PROPERTY_REVISION = "revision";
	
	/**
	 * Target of every setter; replaced by build, so values set after a build never reach an object
	 * that was already returned.
	 */
	private CoreProperties coreProperties = new CoreProperties();
	
	public CoreProperties build ()
	{
		// Clone first, then reset: the caller gets the collected values, and the next build starts
		// from a new CoreProperties rather than carrying old fields over.
		CoreProperties coreProperties = this.coreProperties.clone();
		this.coreProperties = new CoreProperties();
		return coreProperties;
	}
	
	public CorePropertiesBuilder category(String value) {
		this.coreProperties.category = value;
		return this;
	}

	public CorePropertiesBuilder contentStatus(String value) {
		this.coreProperties.contentStatus = value;
		return this;
	}

	public CorePropertiesBuilder created(String value) {
		try {
			// DateFormat.parse reads from the start of the string, so "2015-03-10T12:00:00Z" gives
			// 12:00 UTC; a string such as "2015-03-10 12:00" throws ParseException, the trace is
			// printed and created keeps whatever value it held before.
			this.coreProperties.created = ISO8601DateFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * Stores the given reference directly; passing null clears the field.
	 */
	public CorePropertiesBuilder created(Date value) {
		this.coreProperties.created = value;
		return this;
	}

	public CorePropertiesBuilder creator(String value) {
		this.coreProperties.creator = value;
		return this;
	}

	public CorePropertiesBuilder description(String value) {
		this.coreProperties.description = value;
		return this;
	}

	public CorePropertiesBuilder identifier(String value) {
		this.coreProperties.identifier = value;
		return this;
	}

	public CorePropertiesBuilder language(String value) {
		this.coreProperties.language = value;
		return this;
	}

	public CorePropertiesBuilder lastModifiedBy(String value) {
		this.coreProperties.lastModifiedBy = value;
		return this;
	}

	public CorePropertiesBuilder modified(String value) {
		try {
			// Same handling as created(String): a string that fails to parse leaves modified
			// unchanged rather than clearing it.
			this.coreProperties.modified = ISO8601DateFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return this;
	}

	public CorePropertiesBuilder modified(Date value) {
		this.coreProperties.modified = value;
		return this;
	}

	public CorePropertiesBuilder revision(String value) {
		this.coreProperties.revision = value;
		return this;
	}

	public CorePropertiesBuilder subject(String value) {
		this.coreProperties.subject = value;
		return this;
	}

	public CorePropertiesBuilder title(String value) {
		this.coreProperties.title = value;
		return this;
	}

	public CorePropertiesBuilder version(String value) {
		this.coreProperties.version = value;
		return this;
	}

	
}
