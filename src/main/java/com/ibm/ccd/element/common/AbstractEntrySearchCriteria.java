/*
 * Search criteria tied to one container, extending the general criteria with the container's name.
 * toString gives an empty string when no container is set, and otherwise appends a
 * CONTAINER=[name] line to the parent's text, for example CONTAINER=[Books] followed by a newline.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.element.interfaces.IContainer;

import common.logger.Logger;

public abstract class
AbstractEntrySearchCriteria
extends AbstractSearchCriteria
{
  public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. (C) Copyright Example Vendor 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  private static Logger	logger = Logger.getLogger( AbstractEntrySearchCriteria.class.getName() );

  public
  AbstractEntrySearchCriteria( IContainer container, String sDisplayName )
  {
    super( sDisplayName);

    m_container = container;
  }


  public
  String
  toString()
  {
    if( null == m_container ) {
      return "";
    }

    return super.toString() +
           "CONTAINER=[" + m_container.getName() + "]\n";

  }


  /**
   * May be null; toString checks for that before reading the name.
   */
  protected
  IContainer m_container = null;
}
