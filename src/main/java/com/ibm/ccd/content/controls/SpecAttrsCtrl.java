/*
 * Builds a select control that lists the leaf attributes of a spec, and turns the values such a
 * control submits back into AttrInfo records. The constructor fills the options only when the
 * context, spec, name and style are all valid, and records success in _isCtrlValid. Each option
 * shows an attribute's display name and carries its CategorySpecAttrib flattened form as the
 * value. getSelectedAttrs later splits submitted values on commas into spec id, node id, type and
 * display string. getJSValueAccessor returns script that reads an option's text up to the first "
 * [", the separator buildAttrsWidget uses for an optional type suffix.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.error.AustinException;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 *  SpecAttrsCtrl - build a html selection box containing spec attributes
 *
 */
public class SpecAttrsCtrl extends SelectInputCtrl {

    public static final String copyright =
        "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Acme Software.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/com/ibm/ccd/content/controls/SpecAttrsCtrl.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private AustinContext _ctx;
    /**
     * Stays false when any constructor argument is rejected or when the build throws. In that case
     * neither the options nor the style are set.
     */
    private boolean _isCtrlValid = false;
    private ISpec _spec;

    public SpecAttrsCtrl( AustinContext ctx, ISpec spec, String sName, int iStyle) {
        super( ctx, sName);

        try {
            if( sName != null && ctx != null &&
                spec != null &&
                isStyleValid( iStyle)) {
                _ctx = ctx;
                _spec = spec;
                  setName(sName);
                  // Types are not shown, so option texts are bare display names.
                  buildAttrsWidget( false);

                setStyle( iStyle);
                _isCtrlValid = true;
            }
        } catch ( AustinException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every value of the named request parameter and falls back to the single getParameter
     * value. Each value is parsed as four comma-separated parts, and the display string is
     * everything after the third comma, so it may itself contain commas. For 5,17,x,Brand, Model
     * the result has spec id 5, node id 17, the type found for x and the display string Brand,
     * Model.
     */
    public static AttrInfo[] getSelectedAttrs(
        AustinContext ctx, HttpServletRequest request, String sName) {
        AttrInfo[] res;
        String[] sSelectedAttrs = request.getParameterValues( sName);

        if( sSelectedAttrs == null) {
            String sValue = request.getParameter( sName);
            if( sValue != null) {
                sSelectedAttrs = new String[] { sValue };
            }
            else {
                // With no value at all, the result is an empty array.
                sSelectedAttrs = null;
            }
        }

        try {
            if( sSelectedAttrs != null) {
                res = new AttrInfo[ sSelectedAttrs.length];

                for( int i = 0; i < sSelectedAttrs.length; i++) {
                    int iFirst = sSelectedAttrs[ i].indexOf( ',');
                    int iSecond = sSelectedAttrs[ i].indexOf( ',', iFirst + 1);
                    int iThird = sSelectedAttrs[ i].indexOf( ',', iSecond + 1);

                    int iSpecId = Integer.parseInt(
                        sSelectedAttrs[ i].substring( 0, iFirst));
                    int iNodeId = Integer.parseInt(
                        sSelectedAttrs[ i].substring( iFirst + 1, iSecond));
                    BasicTypeEnum type_enum = BasicTypeEnum.getEnumFromStrValue(
                        ctx, sSelectedAttrs[ i].substring( iSecond + 1, iThird));
                    String sDisplayStr =
                        sSelectedAttrs[ i].substring( iThird + 1, sSelectedAttrs[ i].length());

                    res[ i] = new AttrInfo( iSpecId, iNodeId, type_enum, sDisplayStr);
                }
            }
            else {
                res = new AttrInfo[ 0];
            }
        } catch( Exception e) {
            // Any malformed entry, such as one with fewer than three commas or a non-numeric id,
            // makes the whole result an empty array rather than a partial one.
            res = new AttrInfo[ 0];
        }

        return( res);
    }

    public String getJSValueAccessor() {
        // Splits the selected option's text on " [" and keeps the first piece, so a label such as
        // Name [t] yields Name, and a label without a suffix is returned whole.
        return "((getSelectedValue(this).text).split(' ['))[0]";
    }

    /**
     * Collects options from the spec's path map in the iteration order of its values and keeps
     * only nodes without children. When bShowTypes is set, the node's type name is appended in
     * brackets, or the string type's name if the node has no type. Nodes whose display name is
     * null are skipped. This keeps the text and value lists the same length, so they can be copied
     * into parallel arrays.
     */
    private void buildAttrsWidget( boolean bShowTypes) throws AustinException {
        ArrayList al_attr_vals = null;
        ArrayList al_attr_texts = null;
        String[] s_attr_vals = null;
        String[] s_attr_texts = null;
        ArrayList al_attrs = null;

        // With no spec, both arrays stay null and are passed to setOptions as they are.
        if(null != _spec) {
            al_attrs = new ArrayList(_spec.getPathMap().values());
            al_attr_texts = new ArrayList();
            al_attr_vals = new ArrayList();

            String t_attr_text = null;
            String t_attr_val = null;

            int index = 0;
            for (Iterator i = al_attrs.iterator();i.hasNext(); ) {
                t_attr_text = null;
                t_attr_val = null;
                INode node = (INode)i.next();

                if (null != node && (null == node.getChildren() || 0==node.getChildren().length)) {
                    node.getId();
                    BasicTypeEnum type_enum = node.getAttrType();
                    // The string type's name is the default, replaced only when the node reports a
                    // type of its own.
                    String type_str = BasicTypeEnum.STRING_ENUM.toString(_ctx);
                    CategorySpecAttrib csa = new CategorySpecAttrib(node);

                    if(null != type_enum) {
                        type_str = type_enum.toString(_ctx);
                    }

                    t_attr_text = csa.getDisplayAttributeName();

                    if( bShowTypes)
                    {
                        t_attr_text = t_attr_text + " [" + type_str + "]";
                    }

                    if (null != t_attr_text)
                    {
                        t_attr_val = csa.flatten();
                                                al_attr_texts.add(t_attr_text);
                        al_attr_vals.add(t_attr_val);
                    }
                }//end if
                index++;
            }//end for

            int size = -1;
            if(null != al_attr_texts)
                size = al_attr_texts.size();

            s_attr_texts = new String[size];
            s_attr_vals = new String[size];

            for (int i=0;i<size;i++)
            {
                s_attr_texts[i] = (String)al_attr_texts.get(i);
                s_attr_vals[i] = (String)al_attr_vals.get(i);
            }
        }
        setOptions(s_attr_texts, s_attr_vals);
    }

    /**
     * Immutable holder for one decoded selection: the spec id, node id, attribute type and display
     * string.
     */
    public static class AttrInfo {

        public AttrInfo( int iSpecId, int iNodeId, BasicTypeEnum type, String sDisplayStr) {
            _specId = iSpecId;
            _nodeId = iNodeId;
            _type = type;
            _displayStr = sDisplayStr;
        }

        public int getSpecId() {
            return( _specId);
        }

        public int getNodeId() {
            return( _nodeId);
        }

        public BasicTypeEnum getType() {
            return( _type);
        }

        public String getDisplayStr() {
            return( _displayStr);
        }

        private int _specId;
        private int _nodeId;
        private BasicTypeEnum _type;
        private String _displayStr;

    }

}
