/*
 * Translates between XML Schema built-in type and facet names and Trigo type and facet codes, in
 * both directions. When the class loads, the static initializer turns four flat arrays of pairs
 * into four hash maps. Each public static method then does a single map lookup, so the maps are
 * the only shared state and no call order is needed. The lookup from an XML Schema type first
 * checks the namespace of the qualified name. The two directions use separate tables, so a round
 * trip need not give back the starting name.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.ccd;

import com.ibm.ccd.content.impexp.xml_schema.XSDQualifiedName;

import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;

import java.util.HashMap;
import java.util.Map;

/*
 * Maps XSD primitive type and facet names to Trigo names and
 * vice versa.
 */
public class Translator
{
	
	public static final
	String copyright =
		"Licensed Material - Property of Acme , 5724-I68. " 
		+ "(C) Copyright Acme Inc. 2000, 2004 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

	/**
	 * Pairs: each even index holds an XML Schema type's local name and the next index holds its
	 * Trigo basic type code; several names share a code, so "float", "double" and "decimal" all
	 * become the number type.
	 */
	private static String[] m_w3cTypeToTrigoType = {
 			"string",			BasicTypeEnum.STRING_ENUM.db
			,"boolean",			BasicTypeEnum.FLAG_ENUM.db
			,"decimal",			BasicTypeEnum.NUMBER_ENUM.db
			,"float",			BasicTypeEnum.NUMBER_ENUM.db
			,"double",			BasicTypeEnum.NUMBER_ENUM.db
			,"time",			BasicTypeEnum.DATE_ENUM.db
			,"dateTime",		BasicTypeEnum.DATE_ENUM.db
			,"date",			BasicTypeEnum.DATE_ENUM.db
			,"hexBinary",		BasicTypeEnum.BINARY_ENUM.db
			,"base64Binary",	BasicTypeEnum.BINARY_ENUM.db
			,"anyURI",			BasicTypeEnum.URL_ENUM.db
			,"QName",			BasicTypeEnum.STRING_ENUM.db
			,"NOTATION",		BasicTypeEnum.STRING_ENUM.db

			,"normalizedString",BasicTypeEnum.STRING_ENUM.db
			,"token",			BasicTypeEnum.STRING_ENUM.db
			,"language",		BasicTypeEnum.STRING_ENUM.db
			,"IDREFS",			BasicTypeEnum.STRING_ENUM.db
			,"ENTITIES",		BasicTypeEnum.STRING_ENUM.db
			,"NMTOKEN",			BasicTypeEnum.STRING_ENUM.db
			,"NMTOKENS",		BasicTypeEnum.STRING_ENUM.db
			,"Name",			BasicTypeEnum.STRING_ENUM.db
			,"NCName",			BasicTypeEnum.STRING_ENUM.db
			,"ID",				BasicTypeEnum.STRING_ENUM.db
			,"IDREF",			BasicTypeEnum.STRING_ENUM.db
			,"ENTITY",			BasicTypeEnum.STRING_ENUM.db

			,"integer",			BasicTypeEnum.INTEGER_ENUM.db
			,"nonPositiveInteger",		BasicTypeEnum.INTEGER_ENUM.db
			,"negativeInteger",			BasicTypeEnum.INTEGER_ENUM.db
			,"long",				BasicTypeEnum.INTEGER_ENUM.db
			,"int",				BasicTypeEnum.INTEGER_ENUM.db
			,"short",				BasicTypeEnum.INTEGER_ENUM.db
			,"byte",				BasicTypeEnum.INTEGER_ENUM.db
			,"nonNegativeInteger",	BasicTypeEnum.INTEGER_ENUM.db
			,"unsignedLong",		BasicTypeEnum.INTEGER_ENUM.db
			,"unsignedInt",			BasicTypeEnum.INTEGER_ENUM.db
			,"unsignedShort",		BasicTypeEnum.INTEGER_ENUM.db
			,"unsignedByte",		BasicTypeEnum.INTEGER_ENUM.db
			,"positiveInteger",		BasicTypeEnum.INTEGER_ENUM.db

		};

	/**
	 * Pairs of facet name and Trigo facet code; "length" is paired with null, so looking it up
	 * returns null just as an unlisted name does; lookups are case-sensitive, so only the exact
	 * spelling "whitespace" matches here.
	 */
	private static String[] m_xercesFacetToTrigoFacet = {
 			"length",			null
			,"minLength",		SchemaFacetEnum.MINLENGTH_ENUM.db
			,"maxLength",		SchemaFacetEnum.MAXLENGTH_ENUM.db
			,"whitespace",		SchemaFacetEnum.WHITESPACE_ENUM.db
			,"maxInclusive",	SchemaFacetEnum.MAX_INCLUSIVE_ENUM.db
			,"maxExclusive",	SchemaFacetEnum.MAX_EXCLUSIVE_ENUM.db
			,"minInclusive",	SchemaFacetEnum.MIN_INCLUSIVE_ENUM.db
			,"minExclusive",	SchemaFacetEnum.MIN_EXCLUSIVE_ENUM.db
			,"totalDigits",		SchemaFacetEnum.PRECISION_ENUM.db
			,"fractionDigits",	SchemaFacetEnum.SCALE_ENUM.db
		};

	/**
	 * Reverse type pairs, not an inverse of the first table: "date" maps to the date code, which
	 * maps back to "dateTime"; the category, grouping, lookup table and relationship codes map to
	 * null.
	 */
	private static String[] m_trigoTypeToW3cType = {
		BasicTypeEnum.BINARY_ENUM.db				, "hexBinary"		 
		,BasicTypeEnum.CATEGORY_ENUM.db				, null
		,BasicTypeEnum.CURRENCY_ENUM.db				, "decimal"		   
		,BasicTypeEnum.DATE_ENUM.db					, "dateTime"		   
		,BasicTypeEnum.FLAG_ENUM.db					, "boolean"		   
		,BasicTypeEnum.GROUPING_ENUM.db				, null 
		,BasicTypeEnum.IMAGE_ENUM.db				, "hexBinary"  	 
		,BasicTypeEnum.IMAGE_URL_ENUM.db			, "anyURI" 		   
		,BasicTypeEnum.INTEGER_ENUM.db				, "integer"		  
		,BasicTypeEnum.LOOKUP_TABLE_ENUM.db			, null
		,BasicTypeEnum.NUMBER_ENUM.db				, "decimal"	   
		,BasicTypeEnum.NUMBER_ENUMERATION_ENUM.db	, "decimal" 
		,BasicTypeEnum.PASSWORD_ENUM.db				, "string" 
		,BasicTypeEnum.RELATIONSHIP_ENUM.db			, null 
		,BasicTypeEnum.SEQUENCE_ENUM.db				, "integer" 
		,BasicTypeEnum.STRING_ENUM.db				, "string" 
		,BasicTypeEnum.STRING_ENUMERATION_ENUM.db	, "string" 
		,BasicTypeEnum.THUMBNAIL_IMAGE_ENUM.db		, "hexBinary"  	 
		,BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM.db	, "anyURI" 	 
		,BasicTypeEnum.URL_ENUM.db					, "anyURI"	 
		,BasicTypeEnum.LONG_TEXT_ENUM.db			, "string"	   
		,BasicTypeEnum.TIMEZONE_ENUM.db				, "string"	  
		};

	/**
	 * Keys are literal uppercase facet names, not enum db values; both enumeration kinds give
	 * "enumeration", so the XML Schema side cannot tell number from string enumerations.
	 */
	private static String[] m_trigoFacetToW3cFacet = {
		"MAXLENGTH"				, "maxLength"
		,"MAX_EXCLUSIVE"				, "maxExclusive"
		,"MAX_INCLUSIVE"				, "maxInclusive"
		,"MINLENGTH"			, "minLength"
		,"MIN_EXCLUSIVE"				, "minExclusive"
		,"MIN_INCLUSIVE"				, "minInclusive"
		,"NUMBER_ENUMERATION"	, "enumeration"
		,"STRING_ENUMERATION"	, "enumeration"
		,"WHITESPACE"			, "whiteSpace"
		,"PRECISION"			, "totalDigits"
		,"SCALE"				, "fractionDigits"
		,"PATTERN"				, "pattern"
		};

	/**
	 * Filled only by the static block below and only read afterwards.
	 */
	private static Map m_w3cTypeToTrigoTypeMap = new HashMap();
	private static Map m_xercesFacetToTrigoFacetMap = new HashMap();
	private static Map m_trigoTypeToW3cTypeMap = new HashMap();
	private static Map m_trigoFacetToW3cFacetMap = new HashMap();

	static
	{
		// Each pass reads the key at i, then pre-increments i to read the value, so the loop steps
		// by two; an odd-length array would make the last ++i index past the end and fail class
		// initialization, and a repeated key keeps its later value.
		for (int i = 0; i < m_w3cTypeToTrigoType.length; i++)
		{
			m_w3cTypeToTrigoTypeMap.put(
				m_w3cTypeToTrigoType[i],
				m_w3cTypeToTrigoType[++i]);
		}

		for (int i = 0; i < m_xercesFacetToTrigoFacet.length; i++)
		{
			m_xercesFacetToTrigoFacetMap.put(
				m_xercesFacetToTrigoFacet[i],
				m_xercesFacetToTrigoFacet[++i]);
		}

		for (int i = 0; i < m_trigoTypeToW3cType.length; i++)
		{
			m_trigoTypeToW3cTypeMap.put(
				m_trigoTypeToW3cType[i],
				m_trigoTypeToW3cType[++i]);
		}

		for (int i = 0; i < m_trigoFacetToW3cFacet.length; i++)
		{
			m_trigoFacetToW3cFacetMap.put(
				m_trigoFacetToW3cFacet[i],
				m_trigoFacetToW3cFacet[++i]);
		}

	}

	/**
	 * A null type falls back to the string code; a name in the XML Schema namespace or its
	 * datatypes namespace is looked up by its local name and yields null if absent from the table,
	 * for example "duration"; any other namespace also yields null.
	 */
	public static String w3cTypeToTrigoType(XSDQualifiedName w3cType)
	{
		if (w3cType == null)
		{
			return BasicTypeEnum.STRING_ENUM.db;
		}
		else if (
			"http://www.w3.org/2001/XMLSchema".equals(w3cType.namespace)
				|| "http://www.w3.org/2001/XMLSchema-datatypes".equals(
					w3cType.namespace))
		{
			return (String) m_w3cTypeToTrigoTypeMap.get(w3cType.name);
		}
		else
		{
			return null;
		}
	}

	public static String xercesFacetToTrigoFacet(String trigoType)
	{
		// Null both for an unlisted name and for "length", so callers cannot tell these apart.
		return (String) m_xercesFacetToTrigoFacetMap.get(trigoType);
	}

	public static String trigoTypeToW3cType(String trigoType)
	{
		// Expects a db code such as BasicTypeEnum.INTEGER_ENUM.db, which gives "integer"; unknown
		// codes give null.
		return (String) m_trigoTypeToW3cTypeMap.get(trigoType);
	}

	public static String trigoFacetToW3cFacet(String trigoFacet)
	{
		// Null when the facet name is not one of the listed keys.
		String w3cFacet = (String) m_trigoFacetToW3cFacetMap.get(trigoFacet);
		return w3cFacet;
	}

}
