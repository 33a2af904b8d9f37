/*
 * Declares the hierarchical view for organization nodes, reporting a primary key and listing the
 * attribute types and facets those nodes may use. Each getter returns a newly built array, so
 * changes a caller makes to one result do not reach later calls. Its type list matches the lookup
 * view's without LOOKUP_TABLE and SEQUENCE. Its facets drop lookup table, category delimiter,
 * validation rule and value rule from the lookup set.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.SchemaFacetEnum;

import java.util.ArrayList;

public class OrganizationNodeView extends HierarchalNodeView {

    public static final String copyright =
          "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    public OrganizationNodeView(AustinContext ctx,IMutableNode node, boolean readOnly) {
        super(ctx,node, readOnly);
    }

    /**
     * Sixteen types, and the same list is returned whether or not the node is localized, unlike
     * the primary-key view.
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
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.PASSWORD_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);
        return (BasicTypeEnum[])al.toArray(new BasicTypeEnum[]{});
    }

    /**
     * Twelve facets, in a new array on each call.
     */
    public SchemaFacetEnum [] getValidNodeAttr() {
        return new SchemaFacetEnum [] {
            SchemaFacetEnum.DEFAULT_VALUE_ENUM,
            SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
            SchemaFacetEnum.MINLENGTH_ENUM,
            SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
            SchemaFacetEnum.PATTERN_ENUM,
            SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
            SchemaFacetEnum.SEQUENCE_START_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
            SchemaFacetEnum.HELP_URL_ENUM,
            SchemaFacetEnum.CURRENCY_ENUM,
            SchemaFacetEnum.PRECISION_ENUM
        };
    }

    /**
     * Returns true unconditionally, like the lookup and primary-key views.
     */
    public boolean hasPrimaryKey() {
        return true;
    }
}
