/*
 * Creates and stores a new catalog from script arguments. _init keeps four child operations in
 * fixed positions, and _invoke evaluates them against the shared context map to get the spec, the
 * display attribute, the name and the category tree. The checks run in a set order: spec kind,
 * then display attribute, then name uniqueness. Any failed check throws before a catalog object is
 * requested, so no insert happens. The catalog is then filled in and inserted, and the timing
 * section opened at the start is closed only after the insert returns.
 */
package common.interpreter.operation;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import common.context.AustinContext;
import common.enum_.gen.CatalogTypeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SpecTypeEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a catalog object
 */
public class BuildCatalogOperation extends COperation
{
    static public final String copyright = "Licensed Material - Property of IBM " +
                                    ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - " +
                                    "All Rights Reserved. " +
                                    "US Government Users Restricted Rights - Use, " +
                                    "duplication or disclosure restricted by GSA ADP " + 
                                    "Schedule Contract with IBM Corp.";
    private static final String  cvsHeader   = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/interpreter/operation/BuildCatalogOperation.java#1 $";
    private static final String  cvsTagName  = "$Name:  $";

    @SuppressWarnings("unused")
    private static Logger logger = Logger.getLogger(BuildCatalogOperation.class.getName());

    /**
     * Set once by _init and evaluated again on every _invoke, so one operation can build different
     * catalogs as the context changes.
     */
    IOperation m_iopCatalogSpecObj = null;
    IOperation m_iopCatalogName = null;
    IOperation m_iopCategoryTree = null;
    IOperation m_iopDisplayAttribute = null;

    /**
     * Expects at least four children, in the order spec, name, category tree, display attribute; a
     * shorter list makes get throw IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al) throws AustinException {
      m_iopCatalogSpecObj = (IOperation)al.get(0);
      m_iopCatalogName = (IOperation)al.get(1);
      m_iopCategoryTree = (IOperation)al.get(2);
      m_iopDisplayAttribute = (IOperation)al.get(3);

    }

    /**
     * Creates and saves a new catalog from the given spec, name and category tree
     *
     * @param hmContext context information for previous script commands
     * @return the new catalog
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx;
        // The context object is read from the shared map under the context key; its perf log and
        // catalog manager serve the rest of the call.
        ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        ctx.getPerfLog().begin("Script::run::buildCatalog");

        ISpec catalogSpec; 
        ICatalog catalog = null; 
        catalogSpec = (ISpec)m_iopCatalogSpecObj.invoke(hmContext);
        // A null spec is rejected by the same test as a non-primary one, so the later calls on
        // catalogSpec never meet null.
        if( catalogSpec == null || catalogSpec.getSpecType() != SpecTypeEnum.PRIMARY_SPEC_ENUM )
        {
          throw new AustinException("Error: spec is null or not a catalog spec");
        }
        else
        {
          // The display attribute must be given; it is set on the catalog before it is saved.
          INode displayAttribute = (INode)m_iopDisplayAttribute.invoke(hmContext);
          if(displayAttribute == null){
              throw new AustinException("Error: display attribute is not defined or is NOT from the spec " + catalogSpec.getName() + ".");
          }

          String sCatalogName = (String)m_iopCatalogName.invoke(hmContext);
          // The duplicate check covers catalogs only (CATALOG_ENUM) and runs before newCatalog, so
          // a name clash throws with no catalog created.
          if (ctx.getCatalogMgr().doesCatalogDuplicateNameExist(sCatalogName, CatalogTypeEnum.CATALOG_ENUM)){
              throw new AustinException("Error: catalog name " + sCatalogName +
                                        " is already used.");
          }
          
          // The tree is not checked for null; whatever the child yields is passed to
          // setPrimaryCategoryTree as is.
          ICategoryTree ctr = (ICategoryTree)m_iopCategoryTree.invoke(hmContext);
          // The name, spec, primary tree and display attribute are all set before toDB, so the
          // saved catalog is complete from its first write.
          catalog = ctx.getCatalogMgr().newCatalog();
          catalog.setName(sCatalogName);
          catalog.setSpec(catalogSpec);
          catalog.setPrimaryCategoryTree(ctr);
          catalog.setDisplayAttribute(displayAttribute);
          // INSERT writes it as a new record; the object returned below is the one just inserted.
          catalog.toDB(DatabaseActionEnum.INSERT);
        }

        ctx.getPerfLog().end("Script::run::buildCatalog");
        // Every failing branch above throws, so a normal return always carries the inserted
        // catalog and never the initial null.
        return catalog;
    }
}
