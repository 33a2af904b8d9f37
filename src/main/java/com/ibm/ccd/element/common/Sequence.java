/*
 * Wraps one row of the sequence table, keyed by company, sequence name, owning object id and
 * object type, and keeps a counter on it. Static methods create rows (startSequence), find them
 * (getSequence, getSequenceByName, getAllSequences) and return instances bound to a row. Instance
 * methods re-read or update the stored value, each on its own new database connection. Name,
 * increment and start come from getStartIncrementName, which combines node facets with an optional
 * start attribute on the owning catalog or category tree. startSequenceForMigration resolves a
 * spec node from a stored sequence name and then creates the row through startSequence.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;

import common.context.AustinContext;
import common.db.IQuery;
import common.db.Int2DProcessor;
import common.db.Query;
import common.db.QueryXML;
import common.enum_.gen.CatalogAttributeEnum;
import common.enum_.gen.ContainerAttributeEnum;
import common.enum_.gen.SchemaFacetEnum;
import common.enum_.gen.ScriptContextEnum;
import common.enum_.gen.SessionBeanEnum;
import common.error.AustinException;
import common.gendb.GenCtgSeqSequence;
import common.gendb.GenCtgSeqSequenceTable;
import common.logger.Logger;
import common.util.Separator;
import common.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Sequence implements ISequence
{

   public static final String copyright 
      = "Licensed Material - Property of Examplecorp , 5724-I68. (C) Copyright Examplecorp 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplecorp.";
   /**
    * The class is loaded once through classForName and cached in sequenceClass. sequenceClass has
    * no initializer, so the value assigned here is not overwritten later during static
    * initialization.
    */
   private static Logger logger = Logger.getLogger(
         (Sequence.sequenceClass == null
               ? Sequence.sequenceClass = classForName("com.ibm.ccd.element.common.Sequence")
               : Sequence.sequenceClass).getName());
   private AustinContext m_ctx = null;
   /**
    * Null for instances made with the public constructor, and every value method throws on such an
    * instance. getCurrentValue replaces it with a freshly read row.
    */
   GenCtgSeqSequence m_db_seq = null;


   public Sequence(
      AustinContext ctx)
   {
      super();
      m_ctx = ctx;
      m_db_seq = null;
   }

   /**
    * 
    * @param ctx Austin context
    * @param db_seq database row backing the sequence object
    */
   private Sequence(
      AustinContext ctx,
      GenCtgSeqSequence db_seq)
   {
      super();
      m_ctx = ctx;
      m_db_seq = db_seq;
   }

   public ScriptContextEnum getScriptContextType()
   {
      return ScriptContextEnum.CURRENT_SEQUENCE_ENUM;
   }

   public String getType()
   {
      return SessionBeanEnum.SEQUENCE_ENUM.db;
   }

   public String getName()
   {
      return m_db_seq.getName();
   }

   /**
    * Returns -1 for every instance; no id is taken from the row.
    */
   public int getId()
   {
      return -1;
   }

   /**
    *  Gets object off the db for name object id and type.  if not found return null
    * @param ctx
    * @param node
    * @param obj
    * @return
    */
   static public ISequence getSequence(
      AustinContext ctx,
      INode node,
      IUnique obj)
      throws AustinException
   {
      String seq_name = null;
      long seq_increment = -1;
      long seq_start = -1;

      // Only the name from getStartIncrementName is used. The row is then matched on the context's
      // company, that name and the object's id and type, and null is returned when no row matches.
      String[] params = getStartIncrementName(node, obj);
      seq_name = params[0];

      GenCtgSeqSequence db_seq =
         GenCtgSeqSequenceTable.getByNameObjectIdType(ctx, ctx.getCompanyId(), seq_name, obj.getId(), obj.getType());
      if (null == db_seq)
      {
         return null;
      }
      return new Sequence(ctx, db_seq);
   }

   /**
    * Gets object off the db by name 
    * @param ctx
    * @param seq_name
    * @return
    */
   static public ISequence getSequenceByName(
      AustinContext ctx,
      String seq_name)
      throws AustinException
   {
      // Matches on company and name only, so the owning object plays no part in this lookup.
      GenCtgSeqSequence db_seq = GenCtgSeqSequenceTable.getByName(ctx, ctx.getCompanyId(), seq_name);

      if (null == db_seq)
      {
         return null;
      }
      return new Sequence(ctx, db_seq);
   }

   public IUnique getObject()
   {
      // Dispatches on the stored object type to the lookup, catalog or category tree manager. Any
      // other type gives null.
      if (CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db.equals(m_db_seq.getObjectType()))
      {
         return m_ctx.getLkpMgr().getById(m_db_seq.getObjectId());

      }
      else if (SessionBeanEnum.CTG_ENUM.db.equals(m_db_seq.getObjectType()))
      {
         return m_ctx.getCatalogMgr().getCatalogById(m_db_seq.getObjectId());
      }
      else if (SessionBeanEnum.CATTREE_ENUM.db.equals(m_db_seq.getObjectType()))
      {
         return m_ctx.getCatalogMgr().getCategoryTreeById(m_db_seq.getObjectId());
      }

      return null;
   }

   /**
    * gets current sequence value of sequence object for object/ name combination
    * @return
    * @throws AustinException
    */
   public long getCurrentValue() throws AustinException
   {
      if (null == m_db_seq)
      {
         throw new AustinException("Error!!! sequence object has not been initialized");
      }
      // Re-reads the row instead of returning the held value, so changes written through other
      // instances or connections are seen. As a side effect, m_db_seq is replaced by the fresh
      // row. A row that has since vanished raises the same error as an uninitialized instance.
      GenCtgSeqSequence db_seq =
         GenCtgSeqSequenceTable.getByNameObjectIdType(
            m_ctx,
            m_db_seq.getCompanyId(),
            getName(),
            m_db_seq.getObjectId(),
            m_db_seq.getObjectType());
      if (null != db_seq)
      {
         m_db_seq = db_seq;
         return m_db_seq.getValue();
      }
      throw new AustinException("Error!!! sequence object has not been initialized");
   }

   /**
    * gets next sequence value of sequence object for object/ name combination.   Writes value back to db as well
    * @return
    * @throws AustinException
    */
   public long getNextValue() throws AustinException
   {
      long seq_value = -1;
      String[] asParams = null;
      int[] aiParams = null;

      if (m_db_seq == null)
      {
         throw new AustinException("Error!!! sequence object has not been initialized");
      }

      Connection _con = m_ctx.getDBContext().getNewConnection();
      try
      {

         // Parameter order, ints then strings, must match what GET_SEQ_VAL_FOR_UPDATE expects:
         // company and object id, then name and object type.
         aiParams = new int[2];
         aiParams[0] = m_db_seq.getCompanyId();
         aiParams[1] = m_db_seq.getObjectId();
         asParams = new String[2];
         asParams[0] = m_db_seq.getName();
         asParams[1] = m_db_seq.getObjectType();

         // With autocommit off, the read and the update below are committed together. Any
         // exception rolls both back.
         _con.setAutoCommit(false);
         PreparedStatement prep = Query.getStatement(QueryXML.GET_SEQ_VAL_FOR_UPDATE, _con);
         Query.populateStmt(prep, aiParams, asParams, QueryXML.GET_SEQ_VAL_FOR_UPDATE);
         ResultSet rs = prep.executeQuery();

         // The first column is read as a long. An SQL NULL is turned into an exception, which
         // rolls the transaction back instead of writing a value built on NULL.
         rs.next();
         seq_value = rs.getLong(1);
         if (rs.wasNull())
         {
            throw new AustinException("Got null for sequence value");
         }
         rs.close();
         // The increment comes from the held row and is not re-read. Example: stored value 10 and
         // increment 5 write and return 15.
         seq_value = seq_value + m_db_seq.getIncrement();
         // The update takes value, object type and name as strings, and company and object id as
         // ints, in that order.
         asParams = new String[3];
         asParams[0] = seq_value + "";
         asParams[1] = m_db_seq.getObjectType();
         asParams[2] = m_db_seq.getName();

         aiParams = new int[2];
         aiParams[0] = m_db_seq.getCompanyId();
         aiParams[1] = m_db_seq.getObjectId();
         prep = Query.getStatement(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE, _con);
         Query.populateStmt(prep, aiParams, asParams, QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE);
         prep.executeUpdate();
         _con.commit();
         if (prep != null)
            prep.close();
      }
      catch (Exception ae)
      {
         try
         {
            _con.rollback();
         }
         catch (SQLException e)
         {//print the error to the logs
            logger.error("Unexpected SQL Exception", e);
         }
         throw new AustinException("Error!!! Could not get the next sequence value for ", ae);
      }
      finally
      {
         // Autocommit is restored before the connection is released, so it goes back with
         // autocommit on.
         if (_con != null)
         {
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
               // Placed in an inner finally so the connection is released even when restoring
               // autocommit fails.
               m_ctx.getDBContext().releaseNewConnection(_con);
               _con = null;
            }
         }
      }
      return seq_value;
   }
   /**
    * Wraps every sequence row of the context's company in a Sequence and returns them in a raw
    * ArrayList.
    */
   public static ArrayList getAllSequences(AustinContext ctx)
   {
      ArrayList seqs = new ArrayList();
      GenCtgSeqSequence[] dbSeqs = GenCtgSeqSequenceTable.getAll(ctx, ctx.getCompanyId());
      for (int i = 0; i < dbSeqs.length; i++)
      {
         ISequence seq = new Sequence(ctx, dbSeqs[i]);
         if (null != seq)
         {
            seqs.add(seq);
         }
      }	
      return seqs;
   }
   public void setValue(
         long newValue)
      {
         String[] asParams = null;
         int[] aiParams = null;

         if (m_db_seq == null)
         {
            throw new AustinException("Error!!! sequence object has not been initialized");
         }

         // Runs the same read-then-update transaction as getNextValue. The value read is only
         // checked for SQL NULL and is then replaced by newValue. Example: stored 15,
         // setValue(100) stores 100, and a later getNextValue with increment 5 returns 105.
         Connection _con = m_ctx.getDBContext().getNewConnection();
         try
         {
            long seq_value = -1;

            aiParams = new int[2];
            aiParams[0] = m_db_seq.getCompanyId();
            aiParams[1] = m_db_seq.getObjectId();
            asParams = new String[2];
            asParams[0] = m_db_seq.getName();
            asParams[1] = m_db_seq.getObjectType();

            _con.setAutoCommit(false);
            PreparedStatement prep = Query.getStatement(QueryXML.GET_SEQ_VAL_FOR_UPDATE, _con);
            Query.populateStmt(prep, aiParams, asParams, QueryXML.GET_SEQ_VAL_FOR_UPDATE);
            ResultSet rs = prep.executeQuery();

            rs.next();
            seq_value = rs.getLong(1);
            if (rs.wasNull())
            {
               throw new AustinException("Got null for sequence value");
            }
            rs.close();
            seq_value = newValue;
            asParams = new String[3];
            asParams[0] = seq_value + "";
            asParams[1] = m_db_seq.getObjectType();
            asParams[2] = m_db_seq.getName();

            aiParams = new int[2];
            aiParams[0] = m_db_seq.getCompanyId();
            aiParams[1] = m_db_seq.getObjectId();
            prep = Query.getStatement(QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE, _con);
            Query.populateStmt(prep, aiParams, asParams, QueryXML.GEN_CTG_SEQ_SEQUENCE_UPDVALUEBYNAMEIDTYPE);
            prep.executeUpdate();
            _con.commit();
            if (prep != null)
               prep.close();
         }
         catch (Exception ae)
         {
            try
            {
               _con.rollback();
            }
            catch (SQLException e)
            {//print the error to the logs
               logger.error("Unexpected SQL Exception", e);
            }
            throw new AustinException("Error!!! Could not get the next sequence value for ", ae);
         }
         finally
         {
            if (_con != null)
            {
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
                  m_ctx.getDBContext().releaseNewConnection(_con);
                  _con = null;
               }
            }
         }
      }

   /*  
    *  figures out what increment and start value should be based on the object, and the spec definition.  Start value is revtrieved either from object, or if no value found
    * will default to spec.   Increment value will be defined in spec always
    */
   private static String[] getStartIncrementName(
      INode node,
      IUnique obj)
      throws AustinException
   {
      String seq_name = null;
      long seq_increment = -1;
      long seq_start = -1;

      //construct a default sequence name if node attribute is not filled in
      seq_name =
         StringUtils.checkString(
            node.getAttributeValue(SchemaFacetEnum.SEQUENCE_NAME_ENUM.db),
            obj.getName() + "_" + obj.getType() + "_" + node.getPath());

      String obj_seq_start = null;
      // Only catalogs and category trees can supply a start value. For any other object,
      // obj_seq_start stays null and the node or default start is used.
      if (obj instanceof ICatalog)
         obj_seq_start = ((ICatalog) obj).getAttributeValue(ContainerAttributeEnum.SEQUENCE_START_ENUM.db);
      else if (obj instanceof ICategoryTree)
         obj_seq_start = ((ICategoryTree) obj).getAttributeValue(ContainerAttributeEnum.SEQUENCE_START_ENUM.db);
      // The increment never comes from the object; it is the node facet, or 1. Example: node start
      // facet 100 and catalog start attribute 500 give start 500; without the catalog attribute,
      // 100.
      long spec_seq_increment =
         StringUtils.checkLong(node.getAttributeValue(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db), 1);
      long spec_seq_start = StringUtils.checkLong(node.getAttributeValue(SchemaFacetEnum.SEQUENCE_START_ENUM.db), 1);

      seq_increment = spec_seq_increment;
      //sequence start value is found on object, else stick with node attribute if found, else defaults to 1
      seq_start = StringUtils.checkLong(obj_seq_start, spec_seq_start);

      // Returned as strings in the order name, increment, start, and callers parse the numbers
      // back.
      return new String[] { seq_name, seq_increment + "", seq_start + "" };
   }

   //doubles single quotes so a value can be placed inside a quoted SQL literal
   private static String escapeSqlLiteral(String value)
   {
      // Example: O'Neil becomes O''Neil, which can sit between single quotes in the SQL built
      // below.
      return null == value ? null : value.replace("'", "''");
   }

   //extract params out of old sequence backend name, then call generic method for it
   public static void startSequenceForMigration(
      AustinContext ctx,
      String name,
      String objName,
      String objType)
   {

      IUnique obj = null;
      String delim = "_";
      String nodePath = null;

      // nodePath starts as the sAfter part of a second Separator split on "_". The prefix check
      // below can replace it.
      Separator sepDelim = new Separator(name, delim);
      Separator sepDelim2 = new Separator(sepDelim.sAfter, delim);

      nodePath = sepDelim2.sAfter;

      // An object type other than the three handled leaves obj null, and then no sequence is
      // started at the end.
      if (CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db.equals(objType))
      {
         obj = ctx.getLkpMgr().getByName(objName);
      }
      if (SessionBeanEnum.CTG_ENUM.db.equals(objType))
      {
         obj = ctx.getCatalogMgr().getCatalogByName(objName);
      }
      if (SessionBeanEnum.CATTREE_ENUM.db.equals(objType))
      {
         obj = ctx.getCatalogMgr().getCategoryTreeByName(objName);
      }
      //check if old style sequence name was used, and let that get strp out
      String prefix = objName + delim + objType + delim;
      boolean bGeneratedName = name.startsWith(prefix);
      if (bGeneratedName)
         nodePath = name.substring(prefix.length());

      // The path is split into its root name, used as the spec name, and the rest, used as the
      // node name. A null path gives empty strings for both.
      String nodeName = null == nodePath ? "" : StringUtils.getRidOfRootNameInPath(nodePath, "/");
      String spcName = null == nodePath ? "" : StringUtils.getRootNameFromPath(nodePath, "/");

      // The union combines two matches: nodes whose sequence-name attribute equals the full name,
      // and nodes found by node name and spec name. Each branch yields spec id and node id, and
      // UNION drops duplicate pairs, so a node found both ways counts once. String values are
      // quote-escaped before being concatenated into the SQL.
      IQuery q =
         ctx.getDBContext().newQuery(
            "   SELECT noa_spec_id, "
               + "          noa_node_id "
               + "     FROM tctg_noa_node_attributes "
               + "    WHERE noa_next_version_id = "
               + 999999999
               + "      AND noa_name = '"
               + SchemaFacetEnum.SEQUENCE_NAME_ENUM.db
               + "'"
               + "      AND noa_value = '"
               + escapeSqlLiteral(name)
               + "'"
               + "    UNION "
               + "   SELECT nod_spec_id, "
               + "          nod_id "
               + "     FROM tctg_nod_node, "
               + "          tctg_spc_specification "
               + "    WHERE nod_name = '"
               + escapeSqlLiteral(nodeName)
               + "'"
               + "      AND spc_name = '"
               + escapeSqlLiteral(spcName)
               + "'"
               + "      AND nod_spec_id = spc_id "
               + "      AND nod_next_version_id = "
               + 999999999);

      int[][] specIdAndNodeId = (int[][]) q.execute(Int2DProcessor.inst());

      // Exactly one spec and node pair is required. Anything else throws, and no row is created.
      if (null == specIdAndNodeId)
      {
         throw new AustinException("Could not find node the sequence " + name + " has been defined for");
      }
      else if (specIdAndNodeId.length != 1)
      {
         throw new AustinException("Too many nodes match the sequence name " + name);
      }

      int specId = specIdAndNodeId[0][0];
      int nodeId = specIdAndNodeId[0][1];

      //know spec get node from spec for this node
      ISpec spc = ctx.getCatalogMgr().getSpecById(specId);

      if (null == spc)
      {
         throw new AustinException("Did not find spec for sequence " + name);
      }

      INode nod = spc.getINode(nodeId);

      // A missing node or object makes the method return quietly without creating a sequence.
      if (null != nod && null != obj)
      {
         startSequence(ctx, nod, obj);
      }
   }

   /**
    * This method should be called whenever a new sequence needs created.
    * @param ctx
    * @param node
    * @param obj
    * @return
    * @throws AustinException
    */
   public static long startSequence(
      AustinContext ctx,
      INode node,
      IUnique obj)
      throws AustinException
   {
      long seq_increment = -1;
      long seq_start = -1;
      // The increment and start strings are parsed back with a default of 1, and the object's type
      // and id become the row key.
      String[] params = getStartIncrementName(node, obj);
      String seq_name = params[0];
      seq_increment = StringUtils.checkInt(params[1], 1);
      seq_start = StringUtils.checkInt(params[2], 1);
      return startSequence(ctx, seq_name, seq_increment, seq_start, obj.getType(), obj.getId());
   }

   /**
    * This method should be called whenever a new sequence needs created.
    * @param ctx
    * @param seq_name
    * @param seq_increment
    * @param seq_start
    * @param obj_type
    * @param obj_id
    * @return
    * @throws AustinException
    */
   public static long startSequence(
      AustinContext ctx,
      String seq_name,
      long seq_increment,
      long seq_start,
      String obj_type,
      int obj_id)
      throws AustinException
   {
      Connection _con = ctx.getDBContext().getNewConnection();
      try
      {
         // The insert takes object type, name, increment and start as strings, and company (from
         // the context) and object id as ints, in that order.
         String[] asParams = new String[4];
         asParams[0] = obj_type;
         asParams[1] = seq_name;
         asParams[2] = seq_increment + "";
         asParams[3] = seq_start + "";

         int[] aiParams = { ctx.getCompanyId(), obj_id };
         //insert into table
         PreparedStatement prep = Query.getStatement(QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT, _con);
         Query.populateStmt(prep, aiParams, asParams, QueryXML.GEN_CTG_SEQ_SEQUENCE_INSERT);
         prep.executeUpdate();

         if (prep != null)
            prep.close();
      }
      catch (Exception ae)
      {
         // Any insert failure, such as a database error, is wrapped in an AustinException naming
         // the sequence.
         throw new AustinException("Error!!! Could not create sequence for " + seq_name, ae);
      }
      finally
      {
         if (_con != null)
         {
            ctx.getDBContext().releaseNewConnection(_con);
            _con = null;
         }
      }
      // Returns the start value passed in, not a value read back from the database.
      return seq_start;
   }

   /**
    * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so it can be
    * called from a static field initializer.
    */
   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   static Class sequenceClass;

}
