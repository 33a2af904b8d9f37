/*
 * Declares a store of named attributes, each name holding a list of string values, with calls to
 * set, add to, delete and read values by name, to replace or read all of them at once, and to
 * flatten everything into one string.
 */
package common.util.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Named multi-valued attributes that can be flattened to one string (see common.util.common.Attributes).
 */
public interface IAttributes {

  public void setHolder(Object holder);

  public void setValue(String sName, String sValue);

  public void addToValues(String sName, int iValue);

  public void addToValues(String sName, String sValue);

  public void setValues(String sName, ArrayList alValues);

  public ArrayList deleteAttribute(String sName);

  public int deleteValue(String sName, String sValue);

  public void setAll(HashMap hmAttribs);

  public HashMap getAll();

  public Set getAllNames();

  public String getValue(String sName);

  public ArrayList getValues(String sName);

  public String flatten();

  public String flatten(boolean skipEmpty);
}
