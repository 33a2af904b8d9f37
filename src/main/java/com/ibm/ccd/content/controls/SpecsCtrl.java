/*
 * Builds a select control that lists the specs of one type belonging to the context's current
 * company, with each option showing a spec name and submitting its id. The primary constructor
 * runs the query, adds a none option with the legacy value -1 and sets an optional prompt string.
 * The other constructors choose the localized default prompt or no prompt, and some of them then
 * preselect a value.
 */
package com.ibm.ccd.content.controls;

import common.context.AustinContext;
import common.db.QueryExec;
import common.enum_.gen.SpecAttributeEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

/**
 *  SpecsCtrl - build a html selection box containing the specifications of the given type for the current company
 */

public class SpecsCtrl extends SelectInputCtrl {

            public static final String copyright =
                "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
                + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
                + "Contract with Acme Software.";
        private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/SpecsCtrl.java#1 $";
        private static final String cvsTagName = "$Name:  $";

        public static final boolean USE_DEFAULT_SELECT_STR = true;

        /**
         * Looks up the localized prompt text from the message resources, with no message
         * arguments.
         */
        private static String getDefaultSelectString(AustinContext ctx) {
            return ctx.getMessage(ResourceList.SYNDICATION_INFO_SELECT_SPECIFICATION, null);
        }

        public SpecsCtrl( AustinContext ctx, String name, SpecTypeEnum type, String selectStr) throws AustinException {
            super( ctx, name);

            if (name == null) {
                name = "specsList";
            }

            // The none option is set up before the options are built, so it is in place before the
            // query runs.
            setLegacyNoneValue("-1");
            setNoneOptionIncluded(true);
              // Each result row holds the spec id in column 0 and the name in column 1. A row {42,
              // Main} becomes an option labelled Main with value 42.
              String[][] res = QueryExec.getSpecsByCompanyAndType(
                                ctx, ctx.getCompanyId(), -2, SpecAttributeEnum.TYPE_ENUM.db, type.db);

              setSelectStr(selectStr);

              String[] labels = new String[res.length];
              String[] values = new String[res.length];

              for (int i=0; i<res.length; i++) {
                values[i] = res[i][0];
                labels[i] = res[i][1];
              }
              setOptions( labels, values);
        }


    public SpecsCtrl( AustinContext ctx, String name, SpecTypeEnum type) throws AustinException {
            this(ctx, name, type, getDefaultSelectString(ctx));
    }

    /**
     * The value is set only after the delegated constructor has built the options.
     */
    public SpecsCtrl( AustinContext ctx, String name, String value, SpecTypeEnum type) throws AustinException {
        this( ctx, name, type, getDefaultSelectString(ctx));
        this.setValue(value);
    }

    /**
     * A false flag passes a null prompt string instead of the default one.
     */
    public SpecsCtrl( AustinContext ctx, String name, SpecTypeEnum type, boolean useDefaultSelectStr) throws AustinException {
        this( ctx, name, type, (useDefaultSelectStr ? getDefaultSelectString(ctx) : null));
    }

    public SpecsCtrl( AustinContext ctx, String name, String value, SpecTypeEnum type, boolean useDefaultSelectStr)
                  throws AustinException {
        this( ctx, name, type, (useDefaultSelectStr ? getDefaultSelectString(ctx) : null));
        this.setValue(value);
    }
}
