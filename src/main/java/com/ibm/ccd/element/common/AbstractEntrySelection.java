/*
 * Wraps a persisted selection record and a container so that a selection of entries can be named,
 * typed, counted and turned into SQL. The record (m_db_sel) holds the selection's id, name, type
 * and hidden flag, and most accessors pass straight through to it. The container supplies the
 * container and version ids. toSql builds on the subclass's toSqlQuery, and validate runs the
 * resulting count query against the context's database.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import common.db.SelectFromWhere;
import common.error.AustinException;
import common.gendb.GenCtgSelSelection;
import common.logger.Logger;
import common.util.StringUtils;

public abstract class AbstractEntrySelection extends AbstractTrigoObjectSelection implements IEntrySelection {
  public static final String copyright = "Licensed Material - Property of IBM " + //
      ", 5724-I68. (C) Copyright IBM Corp. 2000, 2004 " + //
      "- All Rights Reserved. US Government Users Restricted " + //
      "Rights - Use, duplication or disclosure restricted by " + //
      "GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(AbstractEntrySelection.class.getName());

  public IContainer m_container;

  public GenCtgSelSelection m_db_sel;

  public int m_object_group_id;

  public void setObjectGroupId(int obgId)
  {
    if (-1 != obgId) { // -1 keeps the current value
      m_object_group_id = obgId;
    }
  }

  public int getObjectGroupId() throws AustinException
  {
    return m_object_group_id;
  }

  public String getType()
  {
    // getType is the only record accessor that tolerates a missing record: it returns an empty
    // string, while every other getter and setter below needs setDBObj to have been called first.
    return m_db_sel == null ? "" : m_db_sel.getSelectionType();
  }

  public void setType(String type)
  {
    m_db_sel.setSelectionType(type);
  }

  public int getId()
  {
    return m_db_sel.getSelectionId();
  }

  public void setId(int id)
  {
    m_db_sel.setSelectionId(id);
  }

  public String getName()
  {
    return m_db_sel.getSelectionName();
  }

  public void setName(String name)
  {
    m_db_sel.setSelectionName(name);
  }

  public String getHiddenFlag()
  {
    return m_db_sel.getHiddenFlag();
  }

  public void setHiddenFlag(String flag)
  {
    m_db_sel.setHiddenFlag(flag);
  }

  public IContainer getContainer()
  {
    return m_container;
  }

  public void setDBObj(GenCtgSelSelection db_sel)
  {
    m_db_sel = db_sel;
  }

  public GenCtgSelSelection getDBObj()
  {
    return m_db_sel;
  }

  public void setContainer(IContainer container)
  {
    m_container = container;
  }

  /**
   * Requires setContainer to have been called, and the same holds for getVersionId below.
   */
  public int getContainerId()
  {
    return getContainer().getId();
  }

  public int getVersionId()
  {
    return getContainer().getVersionId();
  }

  public int[] getEntryIds() throws AustinException
  {
    // Asks the entry set's id source for all of its ids, so the result is the full id list rather
    // than a loaded page of entries.
    return getEntrySet().getIdSource().getIds();
  }

  public int delete(boolean checkReference) throws AustinException
  {
    // TODO: Cleanup. What do we do for deleting Selections with
    // associations?
    throw new RuntimeException("not yet implemented");
  }

  public int delete() throws
      AustinException
  {
    return delete(true);
  }

  //
  // TODO: Externalize this SQL.
  //
  public int validate() throws AustinException
  {
    // The count form of the selection's query is appended to the prefix from getTopWithClause, so
    // validate measures how many entries the selection matches.
    String sql = getTopWithClause() + toSql(true);
    logger.debug("AbstractEntrySelection::validate() sql is [" + sql + "]");
    String error = "Failed to validate this selection";
    System.out.println("AbstractEntrySelection.validate executing sql = " + sql);
    String res[][] = m_ctx.getDBContext().executeQuery(sql, error);
    // Anything other than exactly one result row, including a failed query that yields null, is
    // reported as -1.
    if (res == null || res.length != 1) {
      return -1;
    } else {
      // The first cell is parsed as an int, and a value that cannot be parsed also gives -1; for
      // example, a single row holding "42" returns 42.
      return StringUtils.checkInt(res[0][0], -1);
    }

  }

  public String toSql(boolean getCount) throws AustinException
  {
    SelectFromWhere sfw = toSqlQuery();
    // A subclass that cannot build a query makes toSql return null instead of a SQL string.
    if (null == sfw) return null;
    if (getCount)
      return sfw.getCountQuery();
    else
      return sfw.getQuery();
  }

  public ITrigoObjectSet getTrigoObjectSet(boolean readOnly) throws AustinException
  {
    // The readOnly flag does not change the result here; the selection's entry set is returned.
    return getEntrySet();
  }


}
