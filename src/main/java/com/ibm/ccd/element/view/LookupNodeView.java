/*
 * Declares the view for lookup-table nodes, built on the flat node view rather than the
 * hierarchical one. It reports a primary key and lists the attribute types and facets allowed on
 * its nodes. Unlike the input-parameter view, it admits binary, image, thumbnail image and
 * sequence types. It also adds sequence start and increment, validation rule, value rule and
 * category delimiter facets. Each getter rebuilds its array per call.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;

import java.util.ArrayList;

public class LookupNodeView extends NodeView {

    public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    protected static String _PRIMARY = "_primary";

    public LookupNodeView(AustinContext ctx,IMutableNode node, boolean readOnly) {
        super(ctx,node, readOnly);
    }

    /**
     * Always true with no check of the node, so every lookup node view is treated as keyed.
     */
    public boolean hasPrimaryKey() {
        return true;
    }

    /**
     * Returns 18 types in a fixed order. There is no localized check here, so the list never
     * varies with the node.
     */
    public BasicTypeEnum [] getValidNodeAttrType() {
        ArrayList al = new ArrayList();
        al.add(BasicTypeEnum.BINARY_ENUM);
        al.add(BasicTypeEnum.CURRENCY_ENUM);
        al.add(BasicTypeEnum.DATE_ENUM);
        al.add(BasicTypeEnum.TIMEZONE_ENUM);
        al.add(BasicTypeEnum.FLAG_ENUM);
        al.add(BasicTypeEnum.IMAGE_ENUM);
        al.add(BasicTypeEnum.IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.INTEGER_ENUM);
        al.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.PASSWORD_ENUM);
        al.add(BasicTypeEnum.SEQUENCE_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);
        return (BasicTypeEnum[])al.toArray(new BasicTypeEnum[]{});
    }

    /**
     * Sixteen facets. CATEGORY_DELIMITER comes first and appears only here among the views shown.
     */
    public SchemaFacetEnum [] getValidNodeAttr() {
        return new SchemaFacetEnum [] {
            SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
            SchemaFacetEnum.DEFAULT_VALUE_ENUM,
            SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
            SchemaFacetEnum.LOOKUP_TABLE_ENUM,
            SchemaFacetEnum.MINLENGTH_ENUM,
            SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
            SchemaFacetEnum.PATTERN_ENUM,
            SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
            SchemaFacetEnum.SEQUENCE_START_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
            SchemaFacetEnum.VALIDATION_RULE_ENUM,
            SchemaFacetEnum.VALUE_RULE_ENUM,
            SchemaFacetEnum.HELP_URL_ENUM,
            SchemaFacetEnum.CURRENCY_ENUM,
            SchemaFacetEnum.PRECISION_ENUM
        };
    }
}
