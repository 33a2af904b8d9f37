package com.ibm.ccd.element.common;

import com.ibm.ccd.element.interfaces.IEntrySelection;
import com.ibm.ccd.element.interfaces.IEntrySet;

import common.error.AustinException;

/**
 * The entire container selection uses an entire catalog or
 * module as the entry selection.  All entries in the
 * container are included in the entry set.
 */
public abstract class EntireContainerSelection extends AbstractEntrySelection implements IEntrySelection
{
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
   "(C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * All the entries of the container, get the entry
    * set of the container
    */
   public IEntrySet getEntrySet() throws AustinException  {
      // There is no stored list of its own; the set comes from the container each time it is
      // requested.
      return getContainer().getEntrySet();
   }

   /**
    * No With clause is needed for the entire container.
    *
    * @return      returns an empty String
    */
   public String getTopWithClause() throws AustinException
   {
      // Callers can concatenate this unconditionally because it adds nothing to the query.
      return "";
   }

   /**
    * All the entries of the container, get the entry
    * ids of the container
    */
   public int[] getEntryIds() throws AustinException {
      return getContainer().getEntryIds();
   }

   /**
    * Nothing is written and no id is assigned, so this selection exists only while its container
    * does.
    */
   public void toDB() throws AustinException
   {
      // this object can not be simply stored into db, so here do nothing
   }

   /**
    * entire container has no name
    */
   public void setName(String name) {
   }

   /**
    * set the id by up layer does not work, this method should be
    * implemented by real classes
    */
   public void setId(int i) {
   }

}
