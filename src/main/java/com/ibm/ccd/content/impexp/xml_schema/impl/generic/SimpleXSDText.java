/*
 * Base text node for the generic schema classes: it passes context, spec and name to TrigoXSDNode
 * and then marks the node with NodeTypeEnum.ATTRIBUTE_ENUM.
 */
package com.ibm.ccd.content.impexp.xml_schema.impl.generic;

import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDText;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import common.context.AustinContext;
import common.enum_.gen.NodeTypeEnum;
import common.logger.Logger;

public class SimpleXSDText
	extends TrigoXSDNode
	implements XSDText {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(SimpleXSDText.class.getName());

	public SimpleXSDText(AustinContext context, IMutableSpec spec, String name) {
		super(context, spec, name);
		// Called after super, so this value replaces any node type the TrigoXSDNode constructor
		// assigned; SimpleXSDAttribute and SimpleXSDChildText keep it, since neither calls
		// setNodeType.
		setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
	}

}
