/*
 * Declares the view for input-parameter nodes in a hierarchical spec, limiting which attribute
 * types and schema facets such a node may take. Both getters build a new array from a fixed list
 * on every call, so a caller that changes a result does not affect later calls. Compared with the
 * primary-key view it leaves out binary, image, thumbnail image, period, relationship and sequence
 * types. It is the only view shown that offers DATE_FORMAT.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;

import java.util.ArrayList;

public class InputParamsNodeView extends HierarchalNodeView {

    public static final String copyright =
          "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    public InputParamsNodeView(AustinContext ctx,IMutableNode node, boolean readOnly) {
        super(ctx,node, readOnly);
    }

    /**
     * Returns 14 types in insertion order. The raw list is converted with a zero-length array, so
     * toArray allocates one of the right size. The cast holds because only BasicTypeEnum values
     * are added.
     */
    public BasicTypeEnum [] getValidNodeAttrType() {
        ArrayList al = new ArrayList();  
        al.add(BasicTypeEnum.CURRENCY_ENUM);
        al.add(BasicTypeEnum.DATE_ENUM);
        al.add(BasicTypeEnum.TIMEZONE_ENUM);
        al.add(BasicTypeEnum.FLAG_ENUM);
        al.add(BasicTypeEnum.IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.INTEGER_ENUM);
        al.add(BasicTypeEnum.LOOKUP_TABLE_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.PASSWORD_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);
        return (BasicTypeEnum[])al.toArray(new BasicTypeEnum[]{});
    }

    /**
     * Twelve facets, returned as a new array literal on each call.
     */
    public SchemaFacetEnum [] getValidNodeAttr() {
        return new SchemaFacetEnum [] {
            SchemaFacetEnum.DEFAULT_VALUE_ENUM,
            SchemaFacetEnum.DATE_FORMAT_ENUM,
            SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
            SchemaFacetEnum.LOOKUP_TABLE_ENUM,
            SchemaFacetEnum.MINLENGTH_ENUM,
            SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
            SchemaFacetEnum.PATTERN_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
            SchemaFacetEnum.HELP_URL_ENUM,
            SchemaFacetEnum.CURRENCY_ENUM,
            SchemaFacetEnum.PRECISION_ENUM
        };
    }
}
