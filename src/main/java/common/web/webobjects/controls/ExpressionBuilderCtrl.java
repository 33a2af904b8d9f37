/*
 * Combines a list of building-block categories, a second list whose options are swapped in the
 * browser to match the chosen category, and two labels that show a chosen script operation's
 * prototype and description. The constructor reads six localized labels. It uses each label both
 * as an option of the first list and as the key of a preloaded option set in the second, so the
 * selected category picks its set on the client. setForm must run so that the four child controls
 * join the form, and toString lays them out in one table with their captions.
 */
package common.web.webobjects.controls;

import common.context.AustinContext;
import common.enum_.gen.ScriptContextEnum;
import common.interpreter.engine.Script;
import common.interpreter.util.OperationInfo;
import common.locale.ResourceList;
import common.screen.Search;
import common.web.webactions.Exp;
import common.web.webobjects.Form;
import common.web.webobjects.JSEventHandler;

import java.text.MessageFormat;

public class ExpressionBuilderCtrl extends InputCtrl
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	// Version control
    private static final String	cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/ExpressionBuilderCtrl.java#1 $";
    private static final String	cvsTagName = "$Name$";

	/**
	 * These are placeholders only: the constructor replaces each one with a localized label, and
	 * those exact strings are compared against in the generated JavaScript.
	 */
	private String SEARCH_CONSTANTS = "";
	private String SEARCH_OPERATORS = "";
	private String SCRIPT_CONSTANTS = "";
	private String SCRIPT_IMPLICIT_VARIABLES = "";
	private String SCRIPT_OPERATIONS = "";
	private String SCRIPT_OPERATORS = "";
    
    /**
     * Database names of five script context values, shown and submitted unchanged as the
     * implicit-variables option set.
     */
    private static final String[] script_implicit_variables = {
        																ScriptContextEnum.CURRENT_ITEM_ENUM.db,
        																ScriptContextEnum.ERR_ENUM.db,
        																ScriptContextEnum.RULE_VALUE_ENUM.db,
        																ScriptContextEnum.RULE_RESULT_ENUM.db,
        																ScriptContextEnum.CURRENT_CATEGORY_ENUM.db};
    
    private String[] buildingBlocks = null;
    
    private SelectInputCtrl buildingBlocksCtrl;
    private DynamicSelectInputCtrl buildingBlockValuesCtrl;
    
    private LabelCtrl prototypeCtrl;
    private LabelCtrl descriptionCtrl;
    
  
    /**
     * Builds the building block type list, the dynamically populated
     * list of building block values and the prototype and description
     * labels, and wires their JavaScript change handlers.
     */
    public ExpressionBuilderCtrl(AustinContext ctx, String name, String value)
    {
        super(ctx, name);
        
        SCRIPT_CONSTANTS = _ctx.getMessage(
        		ResourceList.LOOK_INFO_SCRIPT_CONSTANTS).toString();
        
        SCRIPT_IMPLICIT_VARIABLES = _ctx.getMessage(
        		ResourceList.LOOK_INFO_SCRIPT_IMPLICIT_VARIABLES).toString();
        
        
        SCRIPT_OPERATIONS = _ctx.getMessage(
        		ResourceList.LOOK_INFO_SCRIPT_OPERATIONS).toString();
        
        
        SCRIPT_OPERATORS = _ctx.getMessage(
        		ResourceList.LOOK_INFO_SCRIPT_OPERATORS).toString();
        
        
        SEARCH_CONSTANTS = _ctx.getMessage(
        		ResourceList.LOOK_INFO_SEARCH_CONSTANTS).toString();
        
       
        SEARCH_OPERATORS = _ctx.getMessage(
        		ResourceList.LOOK_INFO_SEARCH_OPERATORS).toString();
        
        // This order is the order of the options in the category list.
        buildingBlocks = new String[] {
           	
        		SCRIPT_CONSTANTS,
        		SCRIPT_IMPLICIT_VARIABLES,
        		SCRIPT_OPERATIONS,
        		SCRIPT_OPERATORS,
        		SEARCH_CONSTANTS,
        		SEARCH_OPERATORS};
        
        setValue(value);
        
        // Names and values are the same labels, so the first list's value is exactly the key that
        // each staticPopulate call below is matched against.
        buildingBlocksCtrl = new SelectInputCtrl(ctx, "NAME", buildingBlocks, buildingBlocks, 
    		    false, false);
        buildingBlockValuesCtrl  = new DynamicSelectInputCtrl(ctx, "NAME2");
        buildingBlockValuesCtrl.staticPopulate(SCRIPT_CONSTANTS, Script.CONSTANTS, Script.CONSTANTS);
        buildingBlockValuesCtrl.staticPopulate(SCRIPT_IMPLICIT_VARIABLES, script_implicit_variables, 
        					script_implicit_variables);
        buildingBlockValuesCtrl.staticPopulate(SCRIPT_OPERATORS, Script.OPERATORS, Script.OPERATORS);
        buildingBlockValuesCtrl.staticPopulate(SEARCH_CONSTANTS, Search.CONSTANTS, Search.CONSTANTS);
        buildingBlockValuesCtrl.staticPopulate(SEARCH_OPERATORS, Search.OPERATORS, Search.OPERATORS);
        // Only the operations set has separate display names and values; every other set uses one
        // array for both. If two resource labels were equal, both branches would run for that key,
        // and the later call's arrays would win.
        buildingBlockValuesCtrl.staticPopulate(SCRIPT_OPERATIONS, OperationInfo.getScriptOperationNames(), OperationInfo.getScriptOperationValues());
        
        buildingBlockValuesCtrl.setDropDown(false);
        buildingBlocksCtrl.setWidth("200 px ");
        buildingBlockValuesCtrl.setWidth("275 px ");

        buildingBlocksCtrl.setSize(6);
        buildingBlockValuesCtrl.setSize(6);
        
		prototypeCtrl = new LabelCtrl(ctx, "prototype", "prototype");
		prototypeCtrl.setSpan("100%");
		
		descriptionCtrl = new LabelCtrl(ctx, "description", "description");
		descriptionCtrl.setSpan("100%");
		
        // reset the prototype and descriptions when a new building item type is selected
        buildingBlocksCtrl.addJSEventHandler(JSEventHandler.ONCHANGE, 
    		    new JSEventHandler() {
    		    	public void render(StringBuffer buf)
    		    	{
    		    		// Clearing both labels keeps a prototype from the previous category from
    		    		// staying visible after the values list is repopulated.
    		    		buf.append(descriptionCtrl.getJSHandle()+".value='';"+
    		    					prototypeCtrl.getJSHandle()+".value='';");
    		    	}
    		    });

        // show the loading row, populate the values list for the selected
        // building block type, then show the script ops details row
        buildingBlocksCtrl.addJSEventHandler(JSEventHandler.ONCHANGE, 
            new JSEventHandler() {
            	public void render(StringBuffer buf)
            	{
            		// Inside the onchange attribute, this is the category list, so this.value is
            		// the label used as the populate key. Both row functions receive the current
            		// value and the operations label.
            		buf.append(" showScriptOpsLoadingRow("+buildingBlocksCtrl.getJSHandle()+".value, '"+SCRIPT_OPERATIONS+"'); ");
            		buf.append(buildingBlockValuesCtrl.getStaticPopulateJsName()+"(this.value);");
            		buf.append(" showScriptOpsDetailsRow("+buildingBlocksCtrl.getJSHandle()+".value, '"+SCRIPT_OPERATIONS+"');");
            	}
            });

        // show script op description & prototype
        buildingBlockValuesCtrl.addJSEventHandler(JSEventHandler.ONCHANGE, 
        		new JSEventHandler() 
                                {
        			public void render(StringBuffer buf)
        			{
        				// Prototype and description are filled only while the operations category
        				// is selected. The prototype is the option's value, and the description is
        				// looked up in the page object mapper by that value.
        				buf.append("if("+buildingBlocksCtrl.getJSHandle()+".value == '"+SCRIPT_OPERATIONS+"') {\n"+
        						" "+prototypeCtrl.getJSHandle()+".value=this.value;\n"+
        						" "+descriptionCtrl.getJSHandle()+".value=mapper[this.value];\n}\n");
        						    		
        			}
                                });
    }

    public void init(String[] strings)
    {
        defaultInit(strings);
    }
    
    public String getJSName()
    {
        return "script_builder_ctrl";
    }

    /**
     * Add a JavaScript event handler to this control.
     *
     * @param eventType see constants in JSEventHandler.
     * @param jsHandler see JSEventHandler class
     */
    public void addJSEventHandler(int eventType, JSEventHandler jsHandler)
    {
        // Handlers for event type 2 are forwarded to the building block
        // values list as event type 1; all other handlers are ignored.
        if ( eventType == JSEventHandler.EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED )
            buildingBlockValuesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK, jsHandler);
    }

    /**
     * @return expression yielding the parsed prototype of the selected
     * script operation, or the selected building block value otherwise
     */
    public Exp getValueExp()
    {
        // Evaluated in the browser: with operations selected and value v it yields
        // parsedPrototypes[v], otherwise the raw option value, such as an operator string.
        return new Exp("("+buildingBlocksCtrl.getJSHandle()+".value == '"+SCRIPT_OPERATIONS+"' ? " +
			"parsedPrototypes[" +
        		buildingBlockValuesCtrl.getJSHandle()+".value] : "+
        		buildingBlockValuesCtrl.getJSHandle()+".value)"
        );
    }
    
    /**
     * Sets the parent form and adds the contained controls to it
     * @param f
     */
    public void setForm(Form f)
    {
        // super runs first so that getForm() returns f when the children are added; until this
        // method is called, the four child controls belong to no form.
        super.setForm(f);

        getForm().addCtrl(buildingBlockValuesCtrl);
        getForm().addCtrl(buildingBlocksCtrl);
        getForm().addCtrl(prototypeCtrl);
        getForm().addCtrl(descriptionCtrl);
    }
    
    public String toString()
    {
        // Slot {0} is the heading, {1} and {2} are the two lists, {3} and {4} are the prototype
        // and description labels, {5} is the loading message, and {6} and {7} are their captions.
        // Both extra rows start hidden with display:none.
        final String templateStr =  "\n<table width='100%'>\n" + 
                "    <tr><td colspan='2'><b>{0}</b></td></tr>\n" + 
                "    <tr>\n" +
                "        <td colspan='2'>\n" +
                "            <table cellpadding=0 cellspacing=0>\n" +
                "              <tr>\n" +
                "                  <td>{1}</td>\n" +
                "                  <td>{2}</td>\n" +
                "              </tr>\n" +
                "            </table>\n" + 
                "\n" + 
                "        </td>\n" + 
                "    </tr>\n"+
                "    <tr id='script_ops_msg_row' style='display:none;'><td colspan='2' style='color:#cc0000; padding:3px;'><b>"+
                			"{5}</b></td></tr>" +
                "\n" +
                "    <tr id='script_ops_prototype_row' style='display:none;'>" +
                "\n" +
                "        <td width='*'><b>{6}</b><br>{3}</td>" +
                "\n" +
                "        <td width='*'><b>{7}</b><br>{4}</td>" +
                "\n" +
                "    </tr>\n" +
                "</table>";

        // MessageFormat renders each control through its toString, and the OperationInfo
        // JavaScript map comes before the table in the output.
        return new StringBuffer().append(OperationInfo.getMs_objectInfoJavascriptMap()).append(
        		MessageFormat.format(templateStr, 
        				_ctx.getMessage(ResourceList.LOOK_INFO_EXPRESSION_BUILDER).toString(),
                buildingBlocksCtrl,
                buildingBlockValuesCtrl,
                prototypeCtrl,
                descriptionCtrl,
                _ctx.getMessage(ResourceList.GENERAL_INFO_LOADING_SCRIPT_OPERATIONS).toString(),
                _ctx.getMessage(ResourceList.LOOK_INFO_PROTOTYPE).toString(),
                _ctx.getMessage(ResourceList.LOOK_INFO_DESCRIPTION).toString())).toString();
    }
}
