/*
 * Builds and runs a SQL query that lists spec names for the current company, narrowed by an
 * optional filter map passed as the script argument. The keys it reads are PATTERN (a name pattern
 * with * wildcards), CONTAINER (restricts to that container's spec and its secondary specs),
 * SPECTYPE (comma-separated type names) and LOCALIZED (yes or no, tested against the spec's
 * LOCALIZED attribute). Each filter that is present appends one AND condition, and a row-limit
 * clause of 100 always goes last. An exception while building or running the query is printed, and
 * the method still returns a map built from specNames.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Query;
import common.db.String1DProcessor;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;
import common.interpreter.util.ScriptUtils;
import common.util.AustinTokenizer;
import common.util.DBConst;
import common.util.DelimitedStringTools;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Operation to service the function GetSpecNameList
 *
 */
public class GenGetSpecNameListOperation extends COperation {

	// members
	protected IOperation m_iopFilters = null;

	protected void _init(ArrayList al) throws AustinException {

			m_iopFilters = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext 	ctx           = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		HashMap 				filters			= m_iopFilters != null ? (HashMap) m_iopFilters.invoke(hmContext) : null;
		
		String[] 		specNames 				= null;
		
		try {
			// Process filter variables
			String 							matchSpecName 		= "*";
			if (filters.get("PATTERN") != null) {
				matchSpecName = (String) filters.get("PATTERN");
			}
			
			IContainer 					container 				= null;
			Object obj = filters.get("CONTAINER");
			// A CONTAINER value that is not an IContainer is ignored rather than rejected, and no
			// container filter is added.
			if((obj != null) && (obj instanceof IContainer)){
				container= (IContainer)obj;
			}
			ArrayList filterTypes = new ArrayList();
			if (filters.get("SPECTYPE") != null) {
				String csv = (String) filters.get("SPECTYPE");
				// Example: SPECTYPE " PRIMARY_SPEC, FILE_SPEC" splits on commas, and each token is
				// trimmed and mapped to its quoted SpecTypeEnum db code.
				AustinTokenizer atok = new AustinTokenizer(csv, ',');
				String tok;
				while (atok.hasMoreTokens()) {
					tok = atok.nextToken().trim();
					
					if ("SUB_SPEC".equals(tok)) {
						filterTypes.add("'" + SpecTypeEnum.SUB_SPEC_ENUM.db+"'");
					} else
					if ("PRIMARY_SPEC".equals(tok)) {
						filterTypes.add("'" + SpecTypeEnum.PRIMARY_SPEC_ENUM.db+"'");
					} else
					if ("SECONDARY_SPEC".equals(tok)) {
						filterTypes.add("'" + SpecTypeEnum.SECONDARY_SPEC_ENUM.db+"'");
					} else
					if ("LOOKUPTABLE_SPEC".equals(tok)) {
						filterTypes.add("'" + SpecTypeEnum.LKP_SPEC_ENUM.db+"'");
					} else
					if ("FILE_SPEC".equals(tok)) {
						filterTypes.add("'" + SpecTypeEnum.FILE_SPEC_ENUM.db+"'");
					} else {//unknown type
						// An unrecognised token still adds a quoted placeholder instead of being
						// dropped, so the IN condition is emitted even when every token is
						// unknown.
						filterTypes.add("'INVALID_SPEC_TYPE'");
					}
				}
			}
			
			String subQ = "";
			if (filters.get("LOCALIZED") != null) {
				String localized = (String) filters.get("LOCALIZED");
				// Only yes or no, in any case, add a subquery; any other LOCALIZED value leaves
				// subQ empty and adds no localization condition.
				if (localized.equalsIgnoreCase("yes")) {
					subQ = ""+
					"\n  AND EXISTS ( SELECT 1 "+
					"\n                 FROM TCTG_SPA_SPEC_ATTRIBUTES A "+
					"\n                WHERE A.SPA_COMPANY_ID = "+ ctx.getCompanyId() + "\n"+
					"                  AND A.SPA_NAME = 'LOCALIZED' "+"\n"+
					"                  AND A.SPA_VALUE = 'yes' "+"\n"+  
					"                  AND A.SPA_NEXT_VERSION_ID = "+ 999999999+ "\n"+
					"                  AND A.SPA_SPEC_ID = SPC_ID) ";
				} else if (localized.equalsIgnoreCase("no")) {
					// The no branch negates the yes subquery, so it keeps specs that have no
					// LOCALIZED attribute at all as well as those whose value is not yes.
					subQ = ""+
					"\n  AND NOT EXISTS ( SELECT 1 "+
					"\n                     FROM TCTG_SPA_SPEC_ATTRIBUTES A"+
					"\n                    WHERE A.SPA_COMPANY_ID = "+ ctx.getCompanyId() + "\n"+ 
					"                      AND A.SPA_NAME = 'LOCALIZED' "+"\n"+
					"                      AND A.SPA_VALUE = 'yes' "+"\n"+  
					"                      AND A.SPA_NEXT_VERSION_ID = "+ 999999999+ "\n"+
					"                      AND A.SPA_SPEC_ID = SPC_ID) ";
				}
			}
			
			// prepare query
			String query = ""+
			"\n"+"select spc_name"+"\n"+
			"from tctg_spc_specification, spa"+"\n"+
			"where spa_spec_id = spc_id "+"\n"+
			"  and spa_name = 'TYPE' "+"\n"+  //the TYPE attribute has the spec type
			"  and spc_company_id = "+ ctx.getCompanyId() +"\n"+
			"  and spa_company_id = "+ ctx.getCompanyId() +"\n"+
			"  and spa_version_id <= "+999999999+"\n"+
			"  and spa_next_version_id >= "+999999999+""  + subQ;
			
			// Example: the pattern Abc's* becomes like 'Abc''s%', with each quote doubled first
			// and then * turned into %.
			if (!StringUtils.isEmpty(matchSpecName)) {
				// quotes are doubled so the pattern stays inside the SQL literal
				query += "\n"+"  AND spc_name like '" + StringUtils.replaceString(StringUtils.replaceString(matchSpecName,"'","''"),"*","%") + "' ";
			}
			
			// This condition appears only when SPECTYPE produced at least one token.
			if (filterTypes != null && filterTypes.size() > 0) {
				query += "\n"+"  AND spa_value in( " + DelimitedStringTools.arrayListToDelim(filterTypes,",") + ") ";
			}
			
			if (container != null) {
				ArrayList alSpecIds = container.getSecondarySpecIds();
				
				// The container's own spec id is added only when it has secondary spec ids; a
				// container with none adds no spc_id condition.
				if (alSpecIds != null && alSpecIds.size() > 0) {
					alSpecIds.add("" + container.getSpecId());
					query += "\n"+"  AND spc_id in( " + DelimitedStringTools.arrayListToDelim(alSpecIds,",") + ") ";
				}
			}
			
			// The row-limit clause is appended last, so it comes after every WHERE condition built
			// above.
			query += "\n" + DBConst.getLimitRowsClause2(100);
			
			// create and execute the query
			IQuery q = new Query(ctx, query,null);
			q.setErrMsg("Failed to execute Spec Name Search query");
			// The query selects only spc_name, so each element of the String[] result is one spec
			// name.
			specNames = (String[]) q.execute(String1DProcessor.inst());
		} catch(Exception e) {
			// Errors are printed and not rethrown; specNames then stays null, because its
			// assignment is the last statement in the try.
			e.printStackTrace();
		}	
			

		// Return the list of spec names
		return ScriptUtils.buildHashMapFromArray(specNames); 

	}/* _invoke */

}
