/*
 * Turns an XML Schema into a tree of XSDNode objects that records elements, attributes, text
 * types, facets and occurrence bounds. createTree first reads the schema's targetNamespace, then
 * builds a one-element instance document that points at the schema file. It parses that document
 * with Xerces schema validation, so the post-schema-validation root yields the XSModel. Any
 * "Failed to read schema document" messages in the captured error output become an
 * XSDNotFoundException. The chosen global element is mapped to the supplied root node, and
 * _createNodeTree then adds attributes, text content and child elements for each node, using
 * m_nodeMap to find each child's declaration when its turn comes.
 */
package com.ibm.ccd.content.impexp.xml_schema;

import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDAttribute;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDChildText;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDText;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xs.ElementPSVI;
import org.apache.xerces.xs.StringList;
import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSSimpleTypeDefinition;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;
import org.xml.sax.InputSource;

public class ParseXMLSchema {

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    // constants
    final static String _XML_DECLARATION = "<?xml version = \"1.0\"?>\n";
    final static String _DUMMY_ELEMENT = "trigoDummyElement";
    final static String _DUMMY_NAMESPACE_ABBREV = "trigoDummyNamespace";
    final static String _TARGET_NAMESPACE_ATTRIBUTE = "targetNamespace";
    final static String _XML_SCHEMA_INSTANCE_URI = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * These two features turn on validation and XML Schema validation, and the document class
     * property below makes the parser build PSVI-aware DOM nodes, which _getPSVI needs.
     */
    final static String _SAX_VALIDATION = "http://xml.org/sax/features/validation";
    final static String _XERCES_VALIDATION = "http://apache.org/xml/features/validation/schema";
    final static String _XERCES_DOC_CLASS_NAME = "http://apache.org/xml/properties/dom/document-class-name";

	/**
	 * Positions must line up with XSDNode.SIMPLE_FACETS, because _setFacets reads both arrays with
	 * the same index.
	 */
	public static final short[] SIMPLE_FACETS_CONSTS = new short[]{
		XSSimpleTypeDefinition.FACET_LENGTH,
		XSSimpleTypeDefinition.FACET_MINLENGTH,
		XSSimpleTypeDefinition.FACET_MAXLENGTH,
		XSSimpleTypeDefinition.FACET_WHITESPACE,
		XSSimpleTypeDefinition.FACET_MAXINCLUSIVE,
		XSSimpleTypeDefinition.FACET_MAXEXCLUSIVE,
		XSSimpleTypeDefinition.FACET_MININCLUSIVE,
		XSSimpleTypeDefinition.FACET_MINEXCLUSIVE,
		XSSimpleTypeDefinition.FACET_TOTALDIGITS,
		XSSimpleTypeDefinition.FACET_FRACTIONDIGITS};

	/**
	 * The two facets whose lexical values are lists of strings rather than one value; _setFacets
	 * tests these bits directly and stores arrays.
	 */
	public static final short[] ARRAY_FACETS_CONSTS = new short[]{
		XSSimpleTypeDefinition.FACET_PATTERN,
		XSSimpleTypeDefinition.FACET_ENUMERATION};
	
	public static final boolean TRY_CHILD_TEXT_AS_ATTRIBUTE = true;
	
    // private members
    private XSDNode m_rootNode;
    /**
     * Maps each XSDNode to the element declaration it was built from. createTree fills it for the
     * root and _addParticleChildElements for each child; _createNodeTree reads it back to descend.
     */
    private Map m_nodeMap = new HashMap();
    private int m_maxRepetitions;
	private String m_topLevelNamespace;
	private String m_topLevelName;
	
	private String m_rootNodeName;

    /**
     * rootNode becomes the tree's root and also serves as the factory for every attribute and
     * child-text object. A null or empty topLevelNamespace or topLevelName disables that filter.
     */
    public ParseXMLSchema(XSDNode rootNode, int maxRepetitions, String topLevelNamespace, String topLevelName) {
        m_rootNode = rootNode;
        m_maxRepetitions = maxRepetitions;
		m_topLevelNamespace = topLevelNamespace;
		m_topLevelName = topLevelName;
    }

    /**
     * The reader is consumed only to find targetNamespace. Xerces then loads the schema itself
     * from schemaFilename, so that name must be resolvable by the parser.
     */
    public XSDNode createTree(String schemaFilename, Reader reader) throws Exception {
        String dummyXMLDocument = _getDummyXMLDocument(schemaFilename, reader);
        ElementPSVI rootPSVI = _getPSVI(dummyXMLDocument);
        XSModel schema = rootPSVI.getSchemaInformation();
        XSNamedMap elementDeclarations = schema.getComponents(XSConstants.ELEMENT_DECLARATION);
        m_rootNode.setMaxRepetitions(m_maxRepetitions);
		boolean topLevelElementFound = false;
        for (int i = 0; i < elementDeclarations.getLength(); i++) {
            XSElementDeclaration xse = (XSElementDeclaration) elementDeclarations.item(i);
			// A global element passes when each filter is null, empty or equal to its namespace or
			// name; with neither filter set, every global element passes.
			if ( (!(m_topLevelNamespace != null &&
					!m_topLevelNamespace.equals("") &&
					!xse.getNamespace().equals(m_topLevelNamespace))) &&
				 (!(m_topLevelName != null &&
					!m_topLevelName.equals("") &&
					!xse.getName().equals(m_topLevelName))) ) {
				// For example, a schema with global elements "order" and "invoice" and no name
				// filter throws on the second match.
				if (topLevelElementFound)
					throw new RuntimeException("This schema has multiple top-level elements. \nPlease select one of them.");
				_addNodeMapping(m_rootNode, xse);
				_createNodeTree(xse, m_rootNode);
				topLevelElementFound = true;
			}
        }
        // When no global element passes, the root is returned with only its max repetitions set.
        return m_rootNode;
    }

    private void _addNodeMapping(XSDNode node, XSElementDeclaration xse) {
        m_nodeMap.put(node, xse);
    }

    private XSElementDeclaration _getNodeMapping(XSDNode node) {
        return (XSElementDeclaration) m_nodeMap.get(node);
    }

    private String _getTargetNamespace(Reader reader) throws Exception {
        DOMParser parser = new DOMParser();
        // only the root element's attribute is read, so external entities are not needed
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        String targetNamespace = "";
        parser.parse(new InputSource(reader));
        // DOM getAttribute returns an empty string when the attribute is absent, and
        // _getDummyXMLDocument treats that as a no-namespace schema.
        targetNamespace = parser.getDocument().getDocumentElement().getAttribute(_TARGET_NAMESPACE_ATTRIBUTE);
        return targetNamespace;
    }

    /**
     * The generated root element only points the validator at the schema. For targetNamespace
     * "urn:x" and file "a.xsd", the location attribute reads "urn:x a.xsd"; without a namespace,
     * noNamespaceSchemaLocation holds just the file name.
     */
    private String _getDummyXMLDocument(String schemaFileName, Reader reader) throws Exception {
        StringBuffer dummyXMLDocument = new StringBuffer();
        String targetNamespace = _getTargetNamespace(reader);

        dummyXMLDocument.append(_XML_DECLARATION);
        if ("".equals(targetNamespace)) {
            dummyXMLDocument.append("<");
            dummyXMLDocument.append(_DUMMY_ELEMENT);
            dummyXMLDocument.append(" \n xmlns:xsi = \"");
            dummyXMLDocument.append(_XML_SCHEMA_INSTANCE_URI);
            dummyXMLDocument.append("\" \n xsi:noNamespaceSchemaLocation = \"");
            dummyXMLDocument.append(schemaFileName);
            dummyXMLDocument.append("\"/>\n");
        } else {
            dummyXMLDocument.append("<");
            dummyXMLDocument.append(_DUMMY_NAMESPACE_ABBREV);
            dummyXMLDocument.append(":");
            dummyXMLDocument.append(_DUMMY_ELEMENT);
            dummyXMLDocument.append(" \n xmlns:");
            dummyXMLDocument.append(_DUMMY_NAMESPACE_ABBREV);
            dummyXMLDocument.append(" = \"");
            dummyXMLDocument.append(targetNamespace);
            dummyXMLDocument.append("\" \n xmlns:xsi = \"");
            dummyXMLDocument.append(_XML_SCHEMA_INSTANCE_URI);
            dummyXMLDocument.append("\" \n xsi:schemaLocation = \"");
            dummyXMLDocument.append(targetNamespace);
            dummyXMLDocument.append(" ");
            dummyXMLDocument.append(schemaFileName);
            dummyXMLDocument.append("\"/>\n");
        }
        return dummyXMLDocument.toString();
    }

    private ElementPSVI _getPSVI(String xmlDocument) throws Exception {
        DOMParser parser = new DOMParser();
        parser.setFeature(_SAX_VALIDATION, true);
        parser.setFeature(_XERCES_VALIDATION, true);
        // The document element must implement ElementPSVI for the cast on the return line.
        parser.setProperty(_XERCES_DOC_CLASS_NAME, "org.apache.xerces.dom.PSVIDocumentImpl");
        PrintStream oldStdErr = System.err;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The buffered stream is flushed before baos is read, so nothing held in the buffer is
        // lost from errorString.
        PrintStream newStdErr = new PrintStream(new BufferedOutputStream(baos));
        // System.err is process-wide, so output from any thread during the parse lands in baos.
        // The finally block restores the old stream even when parse throws.
        System.setErr(newStdErr);
        try {
            parser.parse(new InputSource(new StringReader(xmlDocument)));
        } finally {
            System.setErr(oldStdErr);
            newStdErr.flush();
        }
        String errorString = baos.toString();
        // The check runs before the echo, so when files are missing the captured messages are not
        // re-printed and the exception carries them instead.
        _findMissingFiles(errorString);
        System.err.print(errorString);
        return (ElementPSVI) parser.getDocument().getDocumentElement();
    }

    /**
     * Collects every file named in Xerces "Failed to read schema document" messages and throws
     * once with all of them. No such message means no exception.
     */
    private void _findMissingFiles(String errors) throws XSDNotFoundException {
        List missingFiles = new ArrayList();
        // Xerces gives imported and included documents the same message
        String importedString = "Failed to read schema document '"; // Xerces message
        // Because both search strings are equal, index1 and index2 always match, and the next step
        // picks that position.
        String includedString = importedString;
        int errorStringLength = importedString.length();
        int index = 0; // current place in Xerces error output string

        while (true) {
            // Loop through the Xerces error messages finding "Failed to read schema document" messages.

            // Find instances of the string "Failed to read schema document " in the error string starting at the right place.
            int index1 = errors.indexOf(importedString, index);
            // Each search starts from the last closing quote, so a message is never counted twice.
            int index2 = errors.indexOf(includedString, index);

            // If neither string is found, then stop searching for them.
            if (index1 < 0 && index2 < 0)
                break;

            // If either one is found, then record the error message and move on.
            if (index1 >= 0 && index2 >= 0)
                index = Math.min(index1, index2);
            else
                index = -(index1 * index2); // == -(index1 or 2, whichever is in (0..MAX_VALUE)-range)

            // Find the missing filename in the error string, bracketed between quotes.
            int endOfFilename = errors.indexOf("'", index + errorStringLength);
            // For example, errors holding "Failed to read schema document 'b.xsd', because" give
            // index at the phrase start, and the substring between the phrase end and the next
            // quote is "b.xsd".
            missingFiles.add(errors.substring(index + errorStringLength, endOfFilename));

            // Forward the index.
            index = endOfFilename;
        }

        if (missingFiles.size() > 0)
            throw new XSDNotFoundException((String[]) missingFiles.toArray(new String[missingFiles.size()]));
    }

    // Xerces errors are very specific to the parsing situation. Since we have inserted the
    // <???xsi:schemaLocation> attribute, there will be errors that mean nothing to users. Those
    // error messages are stripped below.
    private String _handleErrorMessages(String errorMessages) {
        // Removes the span that runs from the last "[Error]" before the first mention of the dummy
        // element through the first "." after it. For example, "A [Error] x trigoDummyElement y.
        // B" becomes "A  B".
        int dummyErrorIndex = errorMessages.indexOf(_DUMMY_ELEMENT);
        if (dummyErrorIndex < 0)
            return errorMessages; // nothing to handle

        int startIndex = errorMessages.substring(0, dummyErrorIndex).lastIndexOf("[Error]");
        if (startIndex < 0)
            return errorMessages; // nothing to handle

        int endIndex = errorMessages.substring(dummyErrorIndex).indexOf(".") + dummyErrorIndex;
        if (endIndex < 0)
            return errorMessages; // nothing to handle

        // strip message
        return new StringBuffer().append(errorMessages.substring(0, startIndex)).append(
                errorMessages.substring(endIndex + 1)).toString();
    }

    private void _addChildren(XSElementDeclaration element, XSDNode parentNode) {
        _addChildren(element.getTypeDefinition(), parentNode);
    }

    private boolean _addAttributes(XSElementDeclaration element, XSDNode parentNode) {
        return _addAttributes(element.getTypeDefinition(), parentNode);
    }

    /**
     * Only complex types contribute child elements; simple types carry text, which _addChildText
     * handles.
     */
    private void _addChildren(XSTypeDefinition type, XSDNode parentNode) {
        switch (type.getTypeCategory()) {
            case XSTypeDefinition.COMPLEX_TYPE:
                _addComplexTypeChildElements((XSComplexTypeDefinition) type, parentNode);
                break;
            case XSTypeDefinition.SIMPLE_TYPE:
                // ignore simple types
                break;
            default:
                throw new RuntimeException("Found unexpected type definition. " + type.getTypeCategory());
        }
    }

    private void _addComplexTypeChildElements(XSComplexTypeDefinition type, XSDNode parentNode) {
        int contentType = type.getContentType();
        switch (contentType) {
            case XSComplexTypeDefinition.CONTENTTYPE_ELEMENT:
            case XSComplexTypeDefinition.CONTENTTYPE_MIXED:
                // Base type children are added before the type's own particle. A type whose base
                // is itself would otherwise recurse without end.
                XSTypeDefinition baseType = type.getBaseType();
                // recursive definitions are possible, so check for them too
                if ((baseType != null) && (baseType != type))
                    _addChildren(baseType, parentNode);
                XSParticle particle = type.getParticle();
                if (particle != null)
                    _addParticleChildElements(particle, parentNode, 1, 1);
                break;
            case XSComplexTypeDefinition.CONTENTTYPE_EMPTY:
            case XSComplexTypeDefinition.CONTENTTYPE_SIMPLE:
                // ignore these cases
                break;
            default:
                throw new RuntimeException("Found unexpected content type. " + contentType);
        }
    } // --- end of _addComplexTypeChildElements

    // Recursively fills out the input parentNode argument with children, as specified by the XMLSchema
    // particle argument.
    private void _addParticleChildElements(XSParticle particle, XSDNode parentNode, int minOccurs, int maxOccurs) {
        // minOccurs and maxOccurs are the bounds built up from enclosing groups, with -1 meaning
        // unbounded; this particle's own bounds are multiplied in.
        XSTerm particleTerm = particle.getTerm();
        if (particleTerm == null)
            return; // could be a particle with no term inside, ignore case

        int particleType = particleTerm.getType();
        switch (particleType) {
            case XSConstants.ELEMENT_DECLARATION:
                int particleMax = particle.getMaxOccursUnbounded() ? -1 : particle.getMaxOccurs();
                // For example, an element with maxOccurs 2 inside a group with maxOccurs 3 gets a
                // maximum of 6, and a group minOccurs of 0 makes the child's minimum 0.
                XSDNode childNode = parentNode.addChildNode(new XSDQualifiedName(particleTerm.getNamespace(),
                        particleTerm.getName()), ((XSElementDeclaration) particleTerm).getTypeDefinition(), minOccurs
                        * particle.getMinOccurs(), _maxMultiply(maxOccurs, particleMax));
                // The child's own type is not expanded here; _createNodeTree later looks up this
                // mapping to do that.
                _addNodeMapping(childNode, (XSElementDeclaration) particleTerm);
                break;
            case XSConstants.MODEL_GROUP:
                int groupMax = particle.getMaxOccursUnbounded() ? -1 : particle.getMaxOccurs();
                _addGroupChildElements((XSModelGroup) particleTerm, parentNode, minOccurs * particle.getMinOccurs(),
                        _maxMultiply(maxOccurs, groupMax));
                break;
            case XSConstants.WILDCARD:
                // ignore this case, this type of particle can contain any element whatsoever.
                break;

            // These cases can't (shouldn't!) occur. A particle term can only have one of the above
            // 3 XSObject types.
            case XSConstants.ATTRIBUTE_DECLARATION:
            case XSConstants.ATTRIBUTE_USE:
            case XSConstants.IDENTITY_CONSTRAINT:
            case XSConstants.NOTATION_DECLARATION:
            case XSConstants.TYPE_DEFINITION:
            case XSConstants.ATTRIBUTE_GROUP:
            default:
                throw new RuntimeException("Unexpected particle type found " + particleType);
        }
    }

    private void _addGroupChildElements(XSModelGroup group, XSDNode parentNode, int minOccurs, int maxOccurs) {
        int compositor = group.getCompositor();
        switch (compositor) {
            case XSModelGroup.COMPOSITOR_SEQUENCE:
            case XSModelGroup.COMPOSITOR_ALL:
                _addMultipleChildElements(group, parentNode, minOccurs, maxOccurs);
                break;
            // Any single option of a choice may be absent, so each option's minimum becomes 0
            // while the maximum passes through unchanged. For example, a required choice of A or B
            // gives both A and B minimum 0.
            case XSModelGroup.COMPOSITOR_CHOICE:
                if (group.getParticles().getLength() > 1)
                    _addMultipleChildElements(group, parentNode, 0, maxOccurs); // If a choice, one of the options should be chosen.
                else
                    // Defensive programming: treat the "only 1 option provided" case as a sequence.
                    _addMultipleChildElements(group, parentNode, minOccurs, maxOccurs);
                break;
            default:
                throw new RuntimeException("Unexpected compositor type. " + compositor);
        }
    }

    private void _addMultipleChildElements(XSModelGroup group, XSDNode parentNode, int minOccurs, int maxOccurs) {
        XSObjectList particles = group.getParticles();
        for (int i = 0; i < particles.getLength(); i++)
            _addParticleChildElements((XSParticle) particles.item(i), parentNode, minOccurs, maxOccurs);
    }

    private boolean _addAttributes(XSTypeDefinition type, XSDNode parentNode) {
        boolean addedAttributes = false;

        switch (type.getTypeCategory()) {
            case XSTypeDefinition.COMPLEX_TYPE:
                addedAttributes = _addComplexTypeAttributes((XSComplexTypeDefinition) type, parentNode);
                break;
            case XSTypeDefinition.SIMPLE_TYPE:
                // ignore simple types
                break;
            default:
                throw new RuntimeException("Found unexpected type definition. " + type.getTypeCategory());
        }
        return addedAttributes;
    }

    /**
     * Returns true when the type has at least one attribute use; _createNodeTree uses that to
     * decide how text content is stored.
     */
    private boolean _addComplexTypeAttributes(XSComplexTypeDefinition type, XSDNode parentNode) {
        XSObjectList attributeList = type.getAttributeUses();
        XSAttributeDeclaration attDec;
        XSAttributeUse attUse;

        // Add the possible attributes for the element.
        for (int i = 0; i < attributeList.getLength(); i++) {
            attUse = (XSAttributeUse) attributeList.item(i);
            attDec = attUse.getAttrDeclaration();
            XSDAttribute newAttribute = m_rootNode.createNewAttribute();
            newAttribute.setName(attDec.getName());
            newAttribute.setRequired(attUse.getRequired());
            
			// The use's constraint is applied after the declaration's, so when both set one, the
			// use's value is the last one passed.
			_setConstraint(attDec, newAttribute);
            _setConstraint(attUse, newAttribute);
            _setTextElement(attDec.getTypeDefinition(), newAttribute);
            parentNode.addAttribute(newAttribute);
        }
        return (attributeList.getLength() > 0);
    }

	/**
	 * makeAttribute is true when the element has no attributes. The text then becomes an attribute
	 * object handed to _setTypeAndFacets; otherwise it becomes the node's child text.
	 */
	private void _addChildText(XSElementDeclaration xse, XSDNode parentNode, boolean makeAttribute) {
		XSDText text;
		XSTypeDefinition type = xse.getTypeDefinition();
		switch (type.getTypeCategory()) {
			case XSTypeDefinition.COMPLEX_TYPE:
				// Element-only and empty complex types yield null. Mixed content throws here,
				// before the element's children are added.
				text = _getComplexTypeChildText((XSComplexTypeDefinition)type, makeAttribute);
				break;
			case XSTypeDefinition.SIMPLE_TYPE:
				text = (makeAttribute ? m_rootNode.createNewAttribute() : m_rootNode.createNewChildText());
				_setTextElement((XSSimpleTypeDefinition)type, text);
				break;
			default:
				throw new RuntimeException("Found unexpected type category: " + type.getTypeCategory());
		}
		_setConstraint(xse, text);
		if (makeAttribute) {
			if (null != text)
				text._setTypeAndFacets(text, (TrigoXSDNode) parentNode);
		}
		else
			parentNode.setChildText((XSDChildText)text);
	}
	
	private XSDText _getComplexTypeChildText(XSComplexTypeDefinition type, boolean makeAttribute) {
		int contentType = type.getContentType();
		switch (contentType) {
			case XSComplexTypeDefinition.CONTENTTYPE_ELEMENT:
			case XSComplexTypeDefinition.CONTENTTYPE_EMPTY:
				return null;
			case XSComplexTypeDefinition.CONTENTTYPE_SIMPLE:
				XSDText text = makeAttribute ?
						m_rootNode.createNewAttribute() :
							m_rootNode.createNewChildText();
				_setTextElement(type.getSimpleType(), text);
				return text;
			case XSComplexTypeDefinition.CONTENTTYPE_MIXED:
				throw new RuntimeException("Cannot handle mixed content type");
			default:
				throw new RuntimeException("Found unexpected content type " + contentType);
		}
	}

    private void _setTextElement(XSSimpleTypeDefinition type, XSDText textElement) {
        int typeVariety = type.getVariety();
        switch (typeVariety) {
        case XSSimpleTypeDefinition.VARIETY_ABSENT:
            // A type with no variety is recorded as xs:string.
            textElement.setPrimitiveType(new XSDQualifiedName("http://www.w3.org/2001/XMLSchema", "string"));
            _setFacets(type, textElement);
            break;
        case XSSimpleTypeDefinition.VARIETY_ATOMIC:
            String namespace = type.getNamespace();
            // Built-in types keep their own name, so xs:int stays "int". A user type restricting
            // xs:int is recorded by its primitive type, "decimal".
            if (!"http://www.w3.org/2001/XMLSchema".equals(namespace) && // eliminate XSD namespace
                !"http://www.w3.org/2001/XMLSchema-datatypes".equals(namespace))
            { // and schema for datatypes also
                XSObject primitiveType = type.getPrimitiveType();
                textElement.setPrimitiveType(new XSDQualifiedName(primitiveType.getNamespace(), primitiveType.getName()));
            }
            else
                textElement.setPrimitiveType(new XSDQualifiedName(namespace, type.getName()));
            _setFacets(type, textElement);
            break;
        case XSSimpleTypeDefinition.VARIETY_LIST:
            throw new RuntimeException("Cannot handle list.");
        case XSSimpleTypeDefinition.VARIETY_UNION:
            throw new RuntimeException("Cannot handle union.");
        default:
            throw new RuntimeException("Found unexpected type variety: " + typeVariety);
        }
    }

    private void _setFacets(XSSimpleTypeDefinition type, XSDText textElement) {
        StringList list;

        // A bitmask with one bit per facet defined on the type; each constant in
        // SIMPLE_FACETS_CONSTS is tested against it.
        short facets = type.getDefinedFacets();

        // handle simple facets
        for (int i = 0; i < XSDNode.SIMPLE_FACETS.length; i++)
            if ((facets & SIMPLE_FACETS_CONSTS[i]) != 0)
                textElement.setSimpleFacet(XSDNode.SIMPLE_FACETS[i], type.getLexicalFacetValue(SIMPLE_FACETS_CONSTS[i]));

        // handle pattern
        if ((facets & XSSimpleTypeDefinition.FACET_PATTERN) != 0) {
            list = type.getLexicalPattern();
            String[] patternArray = new String[list.getLength()];
            for (int j = 0; j < list.getLength(); j++)
                patternArray[j] = list.item(j);
            textElement.setFacetArray("pattern", patternArray);
        }
        // handle enumeration
        if ((facets & XSSimpleTypeDefinition.FACET_ENUMERATION) != 0) {
            list = type.getLexicalEnumeration();
            String[] enumerationArray = new String[list.getLength()];
            for (int j = 0; j < list.getLength(); j++)
                enumerationArray[j] = list.item(j);
            textElement.setFacetArray("enumeration", enumerationArray);
        }
    } // --- end of _setFacets

    private void _setConstraint(XSElementDeclaration xse, XSDText text) {
		_setConstraint(xse.getConstraintType(), xse.getConstraintValue(), text);
    }

	private void _setConstraint(XSAttributeDeclaration ad, XSDAttribute attr) {
        _setConstraint(ad.getConstraintType(), ad.getConstraintValue(), attr);
	}

	private void _setConstraint(XSAttributeUse au, XSDAttribute attr) {
		_setConstraint(au.getConstraintType(), au.getConstraintValue(), attr);
	}
	
	/**
	 * VC_NONE and any unknown constraint leave the text untouched.
	 */
	private void _setConstraint(short constraint, String constraintValue, XSDText textElement) {
		switch (constraint) {
			case XSConstants.VC_NONE:
				return;
			case XSConstants.VC_DEFAULT:
				textElement.setDefaultValue(constraintValue);
				return;
			case XSConstants.VC_FIXED:
				textElement.setFixedValue(constraintValue);
				return;
			default:
				return;
		}
	}

    // Used to propagate maximum occurrences.
    private int _maxMultiply(int a, int b) {
        // -1 means unbounded. For example, (-1, 0) gives 0, (-1, 5) gives -1, (3, -1) gives -1 and
        // (3, 2) gives 6.
        if (a == -1) {
            if (b == 0)
                return 0; // a zero maximum stays zero
            return -1; // occurrences still unbounded
        } else if (b == -1)
            return -1; // occurrences still unbounded
        return a * b;
    }

    /**
     * Quotes an object's name with its namespace, e.g. namespace "urn:x" and name "item" give
     * "urn:x::item" in quotes, and a null namespace gives just "item" in quotes.
     */
    private String _name(XSObject object) {
        String namespace = object.getNamespace();
        if (namespace == null) // could be the case
            return new StringBuffer().append("\"").append(object.getName()).append("\"").toString();
        return new StringBuffer().append("\"").append(namespace).append("::").append(object.getName()).append("\"")
                .toString();
    }

    /**
     * Attributes must come first, because whether any were added decides if the text content
     * becomes an attribute or child text. Each child is then expanded depth-first with the
     * declaration recorded when it was created.
     */
    private void _createNodeTree(XSElementDeclaration xse, XSDNode node) {
        boolean addedAttributes = _addAttributes(xse, node);
		_addChildText(xse, node, !addedAttributes);
        _addChildren(xse, node);
        XSDNode[] childNodes = node.getChildNodeArray();
        for (int i = 0; i < childNodes.length; i++)
            _createNodeTree(_getNodeMapping(childNodes[i]), childNodes[i]);
    }

    public static void main(String[] args) throws Exception {
        // With no arguments, prints usage and exits with status 1.
        if (args.length == 0) { // improper arguments, show usage and exit
            System.out.println("Usage: java ParseXMLSchema foo.xsd");
            System.exit(1);
        }
    }

}
