/*
 * Holds one data source as a map of attribute names to string values. It loads the source from the
 * data source table and its details table, saves it back to them, and renders the HTML and
 * JavaScript fragments the data source pages use. A bean is bound to a context and effective
 * company through init, filled by set, setAll or getById, and written back by update or insert,
 * each inside a database transaction. The name and type entries go to the main row, and every map
 * entry is also written as a detail row. Static helpers build the form and the
 * chk_data_source_form script that the display links submit through.
 */
package common.austinBeans;

import com.ibm.ccd.element.interfaces.INamed;

import common.context.AustinContext;
import common.enum_.gen.DataSourceEnum;
import common.enum_.gen.DataSourceTypeEnum;
import common.error.AustinException;
import common.gendb.GenCtgDsdDataSourceDetails;
import common.gendb.GenCtgDsdDataSourceDetailsTable;
import common.gendb.GenCtgDsoDataSource;
import common.gendb.GenCtgDsoDataSourceTable;
import common.jspTools.UtilBean;
import common.locale.AvailableBeanTypes;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.Tools;
import common.selectBeans.BackLink;
import common.util.Checks;
import common.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

public class DataSourceBean implements INamed {

    public final static String copyright = "Licensed Material - Property of Exemplar Systems , 5724-I68. (C) Copyright Exemplar Systems 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exemplar Systems.";

    private static Logger logger = Logger.getLogger(DataSourceBean.class.getName());

    /**
     * Company id written into the main row and every detail row; it is -1 after invalidate until
     * init sets it.
     */
    int eff_comp_id;
    /**
     * Attributes keyed by their database names; set passes each value through
     * StringUtils.checkString with an empty default, while setAll copies values as given.
     */
    private HashMap hm_namesAndValues = new HashMap();
    /**
     * Unlike the static type in the other beans here, this field can be changed by setType, which
     * alters what getType reports.
     */
    private String type = AvailableBeanTypes.TYPE_DATA_SOURCE;

    /**
     * Id used by update and by the display link; getById sets it, and invalidate resets it through
     * Checks.checkDataSourceId(null).
     */
    public  int  sourceId;
    /**
     * String flag, "true" after getById and "false" after invalidate.
     */
    public  String edit;

    public void setType(String type) { this.type = type; }
    public String getType() { return (type); }

    /**
     * Maps the stored type code back to its enum and renders it in the context's language; with no
     * type stored, the name is empty.
     */
    public String getName() { return (get(DataSourceEnum.SOURCE_TYPE_ENUM.db) != null ? DataSourceTypeEnum.getEnumFromDbName(get(DataSourceEnum.SOURCE_TYPE_ENUM.db)).toString(ctx) : "");}

    AustinContext ctx;

    /**
     * A bean built this way has no context, so methods that use ctx need init first.
     */
    public DataSourceBean() {
        invalidate();
    }

    public DataSourceBean(AustinContext ctx, int eff_comp_id) {
        init(ctx, eff_comp_id);
    }

    /**
     * init - reset the bean and set the context and company
     *
     */
    public void init(AustinContext ctx, int eff_comp_id) {
        // invalidate clears ctx and the company, so it must run before they are assigned.
        invalidate();
        this.ctx = ctx;
        this.eff_comp_id = eff_comp_id;
    }

    /**
     * invalidate - reset the bean to its default values
     *
     */
    public void invalidate() {
        // Clears the context, the company and all attributes, so isValid turns false until
        // something is set again.
        eff_comp_id = -1;
        ctx = null;

        hm_namesAndValues.clear();
        edit = "false";
        sourceId = Checks.checkDataSourceId(null);
    }//end method

    /**
     * isValid
     * @return boolean
     */
    public boolean isValid() {
        // Valid means at least one attribute is present, whichever it is.
        return hm_namesAndValues.size() != 0;
    }

    /*
     * Dropdown tag only
     */
    public String dataSourceTypeDD() {
            // Option values are the database codes and labels are the localised texts, index for
            // index, so the preselected entry is matched against the stored type code.
            String[] values =  DataSourceTypeEnum.dbNames;
            String[] names = DataSourceTypeEnum.getStrValues(ctx);
            return UtilBean.dropDown(ctx, "i_sourceType", values, names, get(DataSourceEnum.SOURCE_TYPE_ENUM.db), "");
    }

    public String typeOfServerDD() {
        // Values and labels are the same localised texts, so the server type in the map is
        // compared with, and submitted as, the localised label.
        String[] values = { ctx.getMessage(ResourceList.DATASOURCE_INFO_ORACLE, null), ctx.getMessage(ResourceList.DATASOURCE_INFO_INFORMIX, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_SYBASE, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_IBM, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_MICROSOFT, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_POSTGRES, null)};
        String[] names = { ctx.getMessage(ResourceList.DATASOURCE_INFO_ORACLE, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_INFORMIX, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_SYBASE, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_IBM, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_MICROSOFT, null),  ctx.getMessage(ResourceList.DATASOURCE_INFO_POSTGRES, null)};
        return UtilBean.dropDown(ctx, "i_server_type", values, names, get(DataSourceEnum.DB_SERVER_TYPE_ENUM.db), "");
    }

    public String defaultPortBTN() {
            // The button only calls the page's set_default_port script and returns false, so the
            // surrounding form is not submitted.
            return UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT), "onclick='set_default_port(); return false'", true);
    }

    /**
     * getGoAction - This is ment to be called from the name of the data source, when you go to edit
     *
     * @return String  - The HTML for calling javascript to get the right sequence
     *
     */
    public String getGoAction() {
        // The result is the empty string, so no go action is produced.
        String goAction = "";
        return goAction;

    }//end method
    /**
     * getGoJS - This is ment to be called from the onClick of the data source add page for the 'Go' button
     *
     * @return String  - The JS for the GO button
     *
     */
    public String getGoJS() {
        String js = "<script language=\"JavaScript\">\n";
        String sourceType =  get(DataSourceEnum.SOURCE_TYPE_ENUM.db);
        // Only the FTP pull, database pull, web push and document store types get a goAction
        // function; for any other type, staging area included, the script block is empty.
        if ( sourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db)
            || sourceType.equals(DataSourceTypeEnum.PULL_DB_ENUM.db)
            || sourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db)
            || sourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)) {

            js += "function goAction() {\n";
            js += "   var f = document.go_action_form;\n";
            // Sends the type code in the form's instruction field, and the form is submitted only
            // when its own onsubmit check returns true.
            js += "   f.instruction.value = \""+sourceType+"\";\n";
            js += "   if (f.onsubmit())\n";
            js += "      f.submit();\n";
            js += "}\n";
        }

        js += "</script>\n";
        return js;
    }//end method
    /**
     * getTypeIconHTML
     * @return String - the img tag for this data source type
     */
    static public String getTypeIconHTML(AustinContext ctx, String sourceType) {
        // Unknown types fall through to the empty string, so the caller gets no image rather than
        // an error.
        String icon = "";
        if (sourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db)) {
            icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_FTP).toString(-1, -1 , "absmiddle") ;
        } else if (sourceType.equals(DataSourceTypeEnum.PULL_DB_ENUM.db)) {
            icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_DB).toString(-1, -1 , "absmiddle") ;
        } else if (sourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db)) {
            icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PUSH_WWW).toString(-1, -1 , "absmiddle") ;
        } else if (sourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)) {
            // Document store sources share the push-FTP image.
            icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PUSH_FTP).toString(-1, -1 , "absmiddle") ;
        } else if (sourceType.equals(DataSourceTypeEnum.STAGING_AREA_ENUM.db)) {
            icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_STAGING_AREA).toString(-1, -1 , "absmiddle") ;
        }
        return icon;
    }
    public String getDisplayString() {
        String s = "";
        // A missing type is read as empty and matches no type, so such a source is shown with a
        // link and without an icon.
        String sSrcType = StringUtils.checkString(get(DataSourceEnum.SOURCE_TYPE_ENUM.db), "");
        // Staging areas are shown without a link; every other type wraps both icon and name in a
        // link that calls chk_data_source_form, the function getDataSourceJS emits.
        if ( DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(sSrcType) ) {
            s = "<table border=0><tr><td>" + getTypeIconHTML(ctx, sSrcType) + "</td>" +
                    "<td nowrap>"  + escapeHtml(get(DataSourceEnum.SOURCE_NAME_ENUM.db))  + "</td>" +
                    "</tr></table>";
        } else {
            // sourceId is an int and is written as digits; only the name passes through
            // escapeHtml.
            String link = "&nbsp;<a href='' onClick='chk_data_source_form(\"" + sourceId + "\"); return false;'>";
            s = "<table border=0><tr><td>" + link + getTypeIconHTML(ctx, sSrcType) + "</a></td>" +
                    "<td nowrap>" + link + escapeHtml(get(DataSourceEnum.SOURCE_NAME_ENUM.db)) + "</a></td>" +
                    "</tr></table>";
        }
        return s;
    }//end method

    /**
     * Replaces the five HTML-special characters so a name cannot break element text or quoted
     * attributes; for example a<b becomes a&lt;b. null returns null, which string concatenation
     * prints as "null".
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * getDataSourceForm - get the form for the datasource to go to.
     * @param ctx AustinContext
     * @param back_link BackLink
     * @return String - Return the HTML for the form
     */
    static public String getDataSourceForm(AustinContext ctx, BackLink back_link) {
        StringBuffer sb = new StringBuffer("");

        // The hidden fields doit, source_id and sequence must match the names chk_data_source_form
        // fills in, and the back link's own fields travel with the post.
        sb.append("<form method=\"post\" name=data_source_form action=\""+ Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE) +"\">\n");
        sb.append("<input type=hidden name=doit value=''>\n");
        sb.append("<input type=hidden name=source_id value=''>\n");
        sb.append("<input type=hidden name=sequence value=''>\n");
        sb.append(back_link.getIntoForm());
        sb.append("</form>\n");
        return sb.toString();
    }//end method
    /**
     * getDataSourceJS - get the javascript used to access the data source
     * @return String - javascript
     */
    static public String getDataSourceJS() {
        String js = "<script language=\"JavaScript\">\n";
        js += "function chk_data_source_form(source_id) {\n";
        js += "   var f = document.data_source_form;\n";
        js += "   f.source_id.value = source_id;\n";
        js += "   f.doit.value = \"edit_source\";\n";
        // Posts edit_source with sequence 4 for the chosen id to the page getDataSourceForm
        // targets, so both fragments must be on the same page for display links to work.
        js += "   f.sequence.value = \"4\";\n";
        js += "   f.submit();\n" ;
        js += "   return true;\n" ;
        js += "}\n";
        js += "</script>\n";
        return js;
    }//end method
    /**
     *  set
     *
     *  @param name String - The name of the attribute
     *  @param value String - The value of the attribute
     */
    public void set(String name, String value) {
        // Overwrites any earlier value stored under the same name.
        hm_namesAndValues.put(name, StringUtils.checkString(value, ""));
    }

    /**
     * setAll - Set all the values at once
     *
     * @param hm HashMap - The values
     */
    public void setAll(HashMap hm) {
            // Merges into the existing map: keys absent from hm are kept and same-named ones
            // replaced, and values go in unchanged, without the empty-string default that set
            // applies.
            hm_namesAndValues.putAll(hm);
    }//end method
    /**
     *  get
     *
     *  @param name String - The name of the attribute
     *  @return String  - The value of the attribute
     */
    public String get(String name) {
            return (String)hm_namesAndValues.get(name);
    }
    /*
     * Loads a data source and its details into this bean
     */

    public void getById(int id) throws AustinException {
        // Marks the bean as being edited before loading; the id is stored in the map even if no
        // main row is found.
        edit = "true";// we are editing this
        set(DataSourceEnum.SOURCE_ID_ENUM.db, Integer.toString(id));
        GenCtgDsoDataSource gcdds = null;
        gcdds = GenCtgDsoDataSourceTable.getById(ctx, id);

        // With no main row, the stored name and type stay as they were, but the detail rows are
        // still loaded.
        if (gcdds != null) {
            set(DataSourceEnum.SOURCE_NAME_ENUM.db, gcdds.getName());
            set(DataSourceEnum.SOURCE_TYPE_ENUM.db, gcdds.getProtocolId());
        }

        GenCtgDsdDataSourceDetails gcddsd[] = GenCtgDsdDataSourceDetailsTable.getByDatasource(ctx, id);
        // Detail names become map keys, so a detail whose name equals the name or type key
        // overwrites the value just taken from the main row.
        for (int i=0; i < gcddsd.length; i++) {
            set(gcddsd[i].getName(), gcddsd[i].getValue());
        }
        sourceId = id;

    }

    /*
     * Update the datasource in the database with our data
     */
    public void update() throws AustinException {

        // Looks the row up by the sourceId field, not by the SOURCE_ID entry in the map.
        GenCtgDsoDataSource dso = GenCtgDsoDataSourceTable.getById(ctx, sourceId);
        if (dso == null) {
            // needs added not updated
            logger.warn("Since ("+sourceId+") didn't exist, we added it rather than updating it.");
            // Falls back to insert, which takes a new id from the sequence and rejects a name that
            // already exists in the company.
            insert();
        } else {
            // do the updating

            try {
                ctx.getDBContext().useTransaction();

                dso.setName(get(DataSourceEnum.SOURCE_NAME_ENUM.db));

                dso.setProtocolId(get(DataSourceEnum.SOURCE_TYPE_ENUM.db));
                // The row is assigned to this bean's company on every update.
                dso.setCompanyId(eff_comp_id);

                GenCtgDsoDataSourceTable.update(ctx, dso);

                Iterator namesAndValuesIt = hm_namesAndValues.keySet().iterator();
                String enumName = "";
                String enumValue = "";

                // Details are replaced wholesale: all old rows for the source are deleted, then
                // one row is written per map entry, so the table ends holding exactly the map's
                // entries.
                GenCtgDsdDataSourceDetailsTable.delByDatasource(ctx, sourceId);
                while(namesAndValuesIt.hasNext()) {
                    enumName = (String)namesAndValuesIt.next();
                    enumValue = get(enumName);
                    GenCtgDsdDataSourceDetails gcddsd = new GenCtgDsdDataSourceDetails(sourceId, eff_comp_id, enumName, enumValue);

                    GenCtgDsdDataSourceDetailsTable.insert(ctx, gcddsd);
                }
            ctx.getDBContext().commit();

            } catch(Exception e) {
                    // Any failure, including one in the delete, rolls back both tables and is
                    // reported as a single generic error that does not carry the cause.
                    ctx.getDBContext().rollback();
                    logger.warn("Error updating data source ("+sourceId+").");
                    throw new AustinException("Error updating data source ("+sourceId+").");
            }
        }
    }

    /*
     *  Delete the data source by id
     */
    public static boolean deleteById(AustinContext ctx, int id)
        throws AustinException {
            ctx.getDBContext().useTransaction();

            // numRows ends as the count from the details delete, because it is reassigned after
            // the main delete; true means at least one detail row was removed.
            int numRows = 0;
            try {
                numRows = GenCtgDsoDataSourceTable.delById(ctx,id);
                numRows = GenCtgDsdDataSourceDetailsTable.delByDatasource(ctx, id);
                ctx.getDBContext().commit();
            } catch (Exception e) {
                ctx.getDBContext().rollback();
                throw new AustinException(ctx.getMessage(ResourceList.DATASOURCE_ERROR_DELETE_FAILURE, new Object [] { ""+ id}));
            }

            if (numRows > 0) {
                return true;
            } else {
                return false;
            }

    }//end method
    public int insert() throws AustinException {
        ctx.getDBContext().useTransaction();
        int res = 0;

        // Check for duplicate name
        String sourceName = get(DataSourceEnum.SOURCE_NAME_ENUM.db);
        String params[] = {eff_comp_id  +"", sourceName};
        // Names are unique per company: any existing row with this name for eff_comp_id stops the
        // insert with the duplicate-name message.
        GenCtgDsoDataSource dss[]= GenCtgDsoDataSourceTable.getByName(ctx, eff_comp_id, sourceName);

        if (dss == null || dss.length == 0) { // name was not duplicated.
            // The new id comes from the table sequence; it is used for the main row and every
            // detail row, and is returned on success.
            int sequence = GenCtgDsoDataSourceTable.getSequence(ctx);
            if(res == 0) {
                // Need to create new dso
                GenCtgDsoDataSource gcdds = new GenCtgDsoDataSource(sequence, sourceName, eff_comp_id, get(DataSourceEnum.SOURCE_TYPE_ENUM.db));
                int stuff = 0;
                try {
                   stuff = GenCtgDsoDataSourceTable.insertAll(ctx, gcdds);
                } catch(Exception e) {
                   // A failing main insert is rolled back and replaced by the add-failure message.
                   ctx.getDBContext().rollback();
                   logger.warn("Error inserting into 'dso'.");
                   throw new AustinException(ctx.getMessage(ResourceList.DATASOURCE_ERROR_ADD_FAILURE, null));
                }

                String enumName = "";
                String enumValue = "";
                Iterator namesAndValuesIt = hm_namesAndValues.keySet().iterator();
                try {
                    while(namesAndValuesIt.hasNext()) {
                        enumName = (String)namesAndValuesIt.next();
                        enumValue = get(enumName);
                        // Every map entry, name and type included, becomes a detail row of the new
                        // source.
                        GenCtgDsdDataSourceDetails gcddsd = new GenCtgDsdDataSourceDetails(sequence, eff_comp_id, enumName, enumValue);
                        stuff = GenCtgDsdDataSourceDetailsTable.insert(ctx, gcddsd);
                    }

                    ctx.getDBContext().commit();
                    return sequence;

                } catch (AustinException e) {
                    ctx.getDBContext().rollback();
                    throw e;
                }
            } else {
                throw new AustinException(ctx.getMessage(ResourceList.DATASOURCE_ERROR_DUPLICATE_NAME, null));
            }
        } else {
            throw new AustinException(ctx.getMessage(ResourceList.DATASOURCE_ERROR_DUPLICATE_NAME, null));
        }
    }

} //end class
