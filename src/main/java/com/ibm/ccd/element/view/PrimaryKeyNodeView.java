/*
 * Declares the hierarchical view for primary-key nodes. It reports a primary key, lists the
 * allowed attribute types and facets, and shows which catalogs use the node's spec. Its type list
 * is the widest shown and the only one that depends on node state, through the localized flag.
 * _getSpecDetails queries the database through the context and fills an inner table with catalog
 * names. It then appends that table to the caller's table as one labelled row.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.element.interfaces.IMutableNode;

import common.context.AustinContext;
import common.db.String1DProcessor;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.error.AustinException;
import common.jspTools.TableBean;
import common.locale.ResourceList;
import common.util.SQLConstJava;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class PrimaryKeyNodeView extends HierarchalNodeView {

    public static final String copyright =
          "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    public PrimaryKeyNodeView(AustinContext ctx,IMutableNode node, boolean readOnly) {
        super(ctx,node, readOnly);
    }

    /**
     * A list is used instead of an array literal because PERIOD is added only on a condition. A
     * localized node gets 19 types and a non-localized one gets 20, with PERIOD placed between
     * PASSWORD and RELATIONSHIP.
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
        // periods are only offered for non-localized nodes
        if (!getINode().isLocalized())
            al.add(BasicTypeEnum.PERIOD_ENUM);
        al.add(BasicTypeEnum.RELATIONSHIP_ENUM);
        al.add(BasicTypeEnum.SEQUENCE_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_ENUM);
        al.add(BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);
        return (BasicTypeEnum[])al.toArray(new BasicTypeEnum[]{});
    }

    /**
     * Sixteen facets, including OCCURRENCES_TO_DISPLAY, which no other view shown offers.
     */
    public SchemaFacetEnum [] getValidNodeAttr() {
        return new SchemaFacetEnum [] {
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
            SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM,
            SchemaFacetEnum.CURRENCY_ENUM,
            SchemaFacetEnum.PRECISION_ENUM
        };
    }

    public boolean hasPrimaryKey() {
        return true;
    }

    /**
     * Adds one two-column row to detailTable: the localized associated-catalogs title and the
     * rendered inner table. If an AustinException is thrown before the final addRow, the stack
     * trace is printed, detailTable gets no row and the method returns normally.
     */
    public void _getSpecDetails(TableBean detailTable, HttpServletRequest request) {
        try {
            // When the query finds no catalogs, this table shows the no-objects message set just
            // below instead of rows.
            TableBean innerTable = new TableBean(request,m_ctx,subMenu,"",
                0,null,null);
            innerTable.setType(TableBean.TABLE_INNER);
            innerTable.setMsgIfEmpty(
                m_ctx.getMessage(ResourceList.SPEC_INFO_NO_OBJECTS_ASSOCIATED).toString());
            String title =
                m_ctx.getMessage(ResourceList.SPEC_INFO_ASSOCIATED_CATALOGS).toString();
            // current catalog versions whose spec id attribute points at this spec
            String query =
                " \n select distinct ctg_name from tctg_ctg_catalog, tctg_caa_catalog_attributes \n " +
                " where ctg_id = caa_catalog_id \n " +
                "   and caa_name = '"+ContainerAttributeEnum.SPEC_ID_ENUM.db+"'"+"\n"+"    and "+SQLConstJava.formatIntegerCast("CAA_VALUE")+" = " +
                getINode().getSpec().getId() + "\n" +
                "    and caa_next_version_id = " +
                999999999;
            // The query joins catalogs to their attributes and keeps those whose spec-id attribute
            // value, cast to an integer by the SQL helper, equals this spec's id and whose
            // next-version id equals the fixed constant. For spec id 42 the test reads the cast
            // CAA_VALUE = 42. String1DProcessor turns the single result column into a String
            // array.
            String[] ctgNames = (String[])m_ctx.getDBContext().newQuery(query).
                execute(String1DProcessor.inst());
            // The same one-element array is refilled and passed to addRow for each name, in the
            // order the query returns them.
            String[] row_1c = new String[1];
            for (int x=0;x < ctgNames.length; x++) {
                row_1c[0] = ctgNames[x];
                innerTable.addRow(row_1c);
            }
            String[] row_2c = new String[]{title,innerTable.displayTable()};
            detailTable.addRow(row_2c);
        } catch (AustinException e) {
            e.printStackTrace();
        }
    }
}
