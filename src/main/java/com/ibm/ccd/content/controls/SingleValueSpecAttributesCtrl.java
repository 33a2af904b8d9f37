/*
 * Fills a select control with one option per single-value string attribute of a spec, showing each
 * attribute's path and submitting its node id. The constructor stores the spec and the
 * localized-attribute flag before building, because the build step reads both fields.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.error.AustinException;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  build a drop down list of the single value string attributes of a spec
 */
public class SingleValueSpecAttributesCtrl extends SelectInputCtrl {
    public static final String copyright =
        "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Acme Software.";

    private ISpec m_spec;
    private boolean m_includeLocalizedAttributes;

    public SingleValueSpecAttributesCtrl( AustinContext ctx, ISpec spec, String name, boolean includeLocalizedAttributes)  {
        super( ctx, name);

        try
        {
            // Both fields must be assigned before buildWidget, which reads them. A failure in the
            // build is only printed, and setOptions is then never reached.
            m_includeLocalizedAttributes = includeLocalizedAttributes;
            m_spec = spec;

            setName(name);
            buildWidget();
        } catch ( AustinException e )
        {
            e.printStackTrace();
        }
    }

    private void buildWidget() throws AustinException {
        // The localized flag is passed straight to the spec, which decides whether localized
        // attributes are part of the list.
        ArrayList nodes = m_spec.getOrderedSingleValueStringAttributeList( m_includeLocalizedAttributes );

        String[] selectTxts = new String[ nodes.size() ];
        String[] selectValues = new String[ nodes.size() ];
        int i = 0;
        // Options keep the list's order. A node with path a/b and id 12 becomes an option with
        // text a/b and value 12, since the id is turned into a string by concatenation.
        for( Iterator nodeIterator = nodes.iterator(); nodeIterator.hasNext() ; ) {
            INode iNode = ( INode ) nodeIterator.next();

            String path = iNode.getPath();
            String value = iNode.getId() + "";

            selectTxts[i] = path;
            selectValues[i] = value;
            i++;
        }

        setOptions( selectTxts, selectValues );
    }
}
