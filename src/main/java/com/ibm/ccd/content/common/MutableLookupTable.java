/*
 * Edits a lookup table through its backing catalog: each row is a catalog item whose primary key
 * is the lookup key, and each column is the attribute of one spec node. Row changes are written to
 * the database first, then mirrored into the inherited in-memory map, and only then is the table's
 * last-modified timestamp row in the catalog attributes table bumped. LookupTableCache compares
 * that timestamp to decide when to reload. Every write path refuses any version other than
 * 999999999. update loads rows in bulk by running a script over a document and then bumps the
 * timestamp.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.AttrValue;

import common.context.AustinContext;
import common.db.Query;
import common.db.QueryExec;
import common.db.QueryXML;
import common.enum_.gen.BasicTypeEnum;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DocAttrsEnum;
import common.enum_.gen.SaveEventTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.engine.Script;
import common.interpreter.util.ScriptStats;
import common.interpreter.util.ScriptUtils;
import common.logger.Logger;
import common.util.DBConst;
import common.util.SQLConstJava;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MutableLookupTable
  extends LookupTable
  implements IMutableLookupTable
{
  public static final String copyright =
    "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(MutableLookupTable.class.getName());

  /**
   * Kept for the database and catalog calls made after construction, including the timestamp
   * updates.
   */
  private AustinContext m_ctx;

  public MutableLookupTable(AustinContext ctx, ICatalog ctg)
    throws AustinException
  {
    super(ctx, ctg);

    m_ctx = ctx;
  }

  /**
   * Starts from the row already stored for the key, or from an all-null array sized to the column
   * count for a new key. It sets the single column and hands the whole row to addRow, so other
   * columns keep their stored values. An out-of-range colPosition throws
   * ArrayIndexOutOfBoundsException.
   */
  public List addRowByOrder(String key, String value, int colPosition, boolean updateFlag)
    throws AustinException
  {
    String[] values = super.lookup(key);
    if (values == null || values.length == 0)
    {
      values = new String[super.getColumnCount()];
    }
    values[colPosition] = value;
    
    return this.addRow(key, values, updateFlag);
  }
  
  public List addRow(String key, String value, int nodeId, boolean updateFlag)
    throws AustinException
  {
    String[] values = super.lookup(key);
    if (values == null || values.length == 0)
    {
      values = new String[super.getColumnCount()];
    }
    // Converts the spec node id to its column position. After that this works like addRowByOrder.
    int colPosition = getColumnForNodeId(nodeId);
    values[colPosition] = value;
    
    return this.addRow(key, values, updateFlag);
  }
  
  public List addRow(String key, String[] values, boolean updateFlag)
    throws AustinException
  {
    // Only the 999999999 version accepts edits. Any other version id is rejected before the
    // database is touched.
    if (m_versionId != 999999999)
    {
      throw new AustinException("CANNOT MODIFY OLD VERSION");
    }
      
    try 
    {
      ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_ctgId, m_versionId);
      // An existing item with this primary key is updated in place. Otherwise a new item is
      // created and later inserted.
      IItem item = (IItem)ctg.getEntryByPrimaryKey(key);
      
      boolean newItem = false;
      if (item == null)
      {
        item = ctg.newItem();
        newItem = true;
      }
        
      item.setPrimaryKey(key);
      
      for (int i = 0; i < values.length; ++i)
      {
        String curVal = values[i];
        // Array index i is a column position, and each value is converted to the type of the node
        // mapped to that column before it is set.
        int nodeId = m_colToNodeMap.get(i);
        
        BasicTypeEnum type = m_spec.getINode(nodeId).getAttrType();
        AttrValue val  = new AttrValue(curVal, type);

        item.setAttributeValue(nodeId, val);
      }      
      List invalidAttrs = new LinkedList();
      if (!newItem)
      {
        // Existing items are saved with mode UPDATE and new ones with mode INSERT.
        item.toDB(DatabaseActionEnum.UPDATE, invalidAttrs, SaveEventTypeEnum.OTHER_ENUM);
      }
      else
      {
        item.toDB(DatabaseActionEnum.INSERT, invalidAttrs, SaveEventTypeEnum.OTHER_ENUM);
      }
      
      // An empty invalid-attribute list means the save succeeded. Only then are the in-memory map
      // and the timestamp updated, so a rejected row leaves both unchanged. The list is returned
      // either way so callers can report the invalid attributes.
      if (invalidAttrs.size() == 0)
      {
        super.addItemToMap(item);
        updateLkpTimestamp(m_ctx, getId());
      }
      return invalidAttrs;
    } 
    catch (AustinException e) 
    {
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
   * Reads the last-modified value for the 999999999 version of the table. When no row exists yet,
   * one is inserted and read again, so the first call for a table creates its timestamp. The first
   * column of the first row is parsed as a long.
   */
  public static long getLkpTimestamp(AustinContext ctx, int lkpId)
    throws AustinException
  {
    String[][] res = QueryExec.getLkpTimestamp(
        ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, lkpId, 999999999);
    if (res.length == 0)
    {
      MutableLookupTable.insertLkpTimestamp(ctx, lkpId);
      res = QueryExec.getLkpTimestamp(ctx, CatalogAttributeEnum.LAST_MODIFIED_ENUM.db, lkpId, 999999999);
    }
      
    return Long.parseLong(res[0][0]);    
  }
  
  /**
   * Runs the insert on a separate connection in its own transaction and commits it. Any failure
   * rolls back and is rethrown as AustinException. The finally block restores auto-commit and
   * releases the connection on every path. Zero inserted rows is also reported as an error.
   */
  public static void insertLkpTimestamp(AustinContext ctx, int lkpId)
      throws AustinException
  {
      int rs = -1;
      Connection _con = ctx.getDBContext().getNewConnection();
      try
      {
        _con.setAutoCommit(false);
     
        rs = insertWithConnection(ctx, lkpId, _con);
        _con.commit();
      }
      catch (Exception ae)
      {
          try
          {
              _con.rollback();
          }
          catch (SQLException e)
          {
              logger.error("Unexpected SQL Exception", e);
          }
          throw new AustinException("Could not rollback connection for updating LookupTable Timestamp", ae);
      }
      finally
      {
          if (_con != null)
              try
              {
                  _con.setAutoCommit(true);
              }
              catch (SQLException e)
              {
                  logger.error("Unexpected SQL Exception", e);
              }
              finally
              {
                  ctx.getDBContext().releaseNewConnection(_con);
                  _con = null;
              }
      }
      // rs stays -1 when the try block throws, but that path has already thrown, so only a real
      // zero count reaches this check.
      if (rs == 0)
      {
          throw new AustinException("Failed to insert lkp timestamp for lkp ["+lkpId+"]");
      }    
  }
  
  /**
   * Updates the timestamp row on its own connection. When the update matches no row, it inserts
   * one in the same transaction before the single commit, so the row ends up either updated or
   * created. Failures roll back both steps.
   */
  public static void updateLkpTimestamp(AustinContext ctx, int lkpId)
    throws AustinException
  {
    int rs = -1;
    Connection _con = ctx.getDBContext().getNewConnection();
    try
    {
      _con.setAutoCommit(false);
      String[] asParams = {CatalogAttributeEnum.LAST_MODIFIED_ENUM.db};
      int[]    aiParams = {lkpId, 999999999};
      
      PreparedStatement prep = Query.getStatement(QueryXML.UPDATE_LKP_TIMESTAMP, _con);
      try
      {
        Query.populateStmt(prep, aiParams, asParams, QueryXML.UPDATE_LKP_TIMESTAMP);
        rs = prep.executeUpdate();
      }
      finally
      {
        prep.close();
      }
      // A zero count means no timestamp row existed yet for this table and version.
      if (rs == 0)
      {
        rs = insertWithConnection(ctx, lkpId, _con);
      }
      _con.commit();
    }
    catch (Exception ae)
    {
        try
        {
            _con.rollback();
        }
        catch (SQLException e)
        {
            logger.error("Unexpected SQL Exception", e);
        }
        throw new AustinException("Could not rollback connection for updating LookupTable Timestamp", ae);
    }
    finally
    {
        if (_con != null)
            try
            {
                _con.setAutoCommit(true);
            }
            catch (SQLException e)
            {
                logger.error("Unexpected SQL Exception", e);
            }
            finally
            {
                ctx.getDBContext().releaseNewConnection(_con);
                _con = null;
            }
    }
    if (rs == 0)
    {
        throw new AustinException("Failed to update lkp timestamp for lkp ["+lkpId+"]");
    }
  }
  
  /**
   * Inserts the timestamp row with the next value of the qctg_lkp_updates sequence, cast to text
   * and trimmed, so each insert stores a fresh value. It neither commits nor closes, because the
   * caller owns the connection and the transaction.
   */
  private static int insertWithConnection(AustinContext ctx, int lkpId, Connection _con)
    throws SQLException
  {
      String qry = "insert into tctg_caa_catalog_attributes values ("+ctx.getCompanyId()+
      		", "+lkpId+", '"+CatalogAttributeEnum.LAST_MODIFIED_ENUM.db+"', "+
      		"RTRIM("+SQLConstJava.formatCharCast(DBConst.getSequenceNextvalStr("qctg_lkp_updates"))+"), 0, "+
      		999999999+")";
      
      int rs = Query.executeUpdate(ctx, qry, _con);
      return rs;
  }

  /**
   * Deletes only a key that is present both in the in-memory map and in the catalog. A null or
   * unknown key returns without doing anything.
   */
  public void deleteRow(String key) throws AustinException
  {
    if (m_versionId != 999999999)
    {
      throw new AustinException("CANNOT MODIFY OLD VERSION");
    }
    
    if (key != null)
    {
      ILookupTable.LkpValues res = (ILookupTable.LkpValues)_map.get(key);
      
      if (res != null) 
      {
        ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByIdVersion(m_ctgId, m_versionId);
        IItem item = (IItem)ctg.getEntryByPrimaryKey(key);
        
        if (item != null) 
        {
          int x = item.toDB(DatabaseActionEnum.DELETE, SaveEventTypeEnum.DELETE_ENUM);
          // The map entry is removed and the timestamp bumped only when the delete reports exactly
          // one row. Any other result leaves the map and timestamp unchanged, with no error.
          if (1 == x)
          {
            _map.remove(key);
            updateLkpTimestamp(m_ctx, getId());
          }
        }
      }
    }
  }

  public ScriptStats update(String sScriptPath, String sDocPath, String sParamsDocPath)
    throws AustinException
  {
    HashMap hmContext = new HashMap();
    // The context map starts with the parameters document's entries. The script then gets this
    // table, the data document reader, a row counter starting at 0, standard output and the
    // context.
    ScriptUtils.readParamsDoc(m_ctx, sParamsDocPath, hmContext);
    hmContext.put(ScriptContextEnum.LKPTABLE_ENUM.db, this);
    ScriptStats stats = new ScriptStats();

    IDoc doc = m_ctx.getDocStoreMgr().get(sScriptPath);
    // The script is parsed in JSP-like mode only when the document attribute is exactly "true".
    boolean bMode = "true".equals(doc.getAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.toString(m_ctx))) ? true
        : false;

    Script script = Script.getScript(m_ctx, doc.getContentReader(), bMode);

    IDoc docLkp = m_ctx.getDocStoreMgr().get(sDocPath);
    BufferedReader readerLkp = new BufferedReader(docLkp.getContentReader());

    hmContext.put(ScriptContextEnum.IN_ENUM.db, readerLkp);
    hmContext.put(ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, new Integer(0));
    hmContext.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out));
    hmContext.put(ScriptContextEnum.CTX_ENUM.db, m_ctx);

    try {
      script.run(m_ctx, sScriptPath, hmContext);
      // The timestamp is bumped only after the script finishes without throwing, so cached copies
      // reload on their next get.
      MutableLookupTable.updateLkpTimestamp(m_ctx, getId());
      Integer vItems = (Integer) hmContext.get("validEntries");
      Integer ivItems = (Integer) hmContext.get("invalidEntries");
      // The script reports its counts through the context map under "validEntries" and
      // "invalidEntries". A missing count becomes -1: valid 8 and invalid 2 give 2 errors and 10
      // processed, while both missing give -1 errors and -2 processed.
      int invalid = null == ivItems ? -1 : ivItems.intValue();
      int valid = null == vItems ? -1 : vItems.intValue();
      stats.setErrorCnt(invalid);
      stats.setItemsProcessedCnt(valid + invalid);
    } catch (Exception e) {
      System.err.println(e.toString());
      e.printStackTrace();
      throw new AustinException(e);
    } finally {
      // The data reader is closed whether the script succeeded or not, and close failures are
      // ignored so they cannot hide the script's own exception.
      if ((hmContext != null) && (hmContext.get(ScriptContextEnum.IN_ENUM.db) != null)) {
        try {
          ((BufferedReader) hmContext.get(ScriptContextEnum.IN_ENUM.db)).close();
        } catch (Exception e) {
        }
      }
    }
    
    return stats;
  }
}
