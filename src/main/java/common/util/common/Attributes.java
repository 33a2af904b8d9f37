package common.util.common;

import common.util.Separator;
import common.util.StringUtils;
import common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This is an attributes container class for tools and commands which
 * need a multi-valued name/value store.
 * <p>
 * NOTE: This implementation is not thread protected. Care must be taken to
 *       make sure that multi threaded part of the application are not used to
 *       access the same instance of this object.
 *
 */
public class Attributes 
   implements IAttributes
{  
   /**
    * Public constant; nothing in this class reads it.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   /* END STATIC */

   private static final String cvsHeader  = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/util/common/Attributes.java#1 $";
   private static final String cvsTagName = "$Name$";
   
   /* DELIMITERS: constants to be used for multi-valued attribute flattening 
      and for the static unflatten method.
   */
   private static final char   cDELIM       = '|' ;
   /**
    * Single-character forms of the delimiters are what encodeTxt escapes. A backslash goes in
    * front of each '|' or ':' inside a name or value.
    */
   private static final char   cINNER_DELIM = ':' ;
   /**
    * A doubled pipe separates one attribute from the next in flattened text. A single pipe inside
    * a value is escaped, so "||" never shows up in encoded text.
    */
   private static final String sDELIM       = "||";
   /**
    * A doubled colon separates a name from each of its values, and one value from the next.
    */
   private static final String sINNER_DELIM = "::";

   // INSTANCE:

   /**
    * holder object for the attributes
    */
   Object    m_holder  = null;

   /**
    * Storage object for name and values (multi-valued)
    * <p>
    * key = attribute name.
    * value = arraylist containing String objects which are the values of the 
    *         attribute.
    */
   HashMap   m_hmAttribs = new HashMap();

   // Constructor(s)
   public Attributes() {
      // Creates a container with no holder, so toString prints no "for '...'" part.
      this(null);
   }

   public Attributes(Object holder) {
      setHolder(holder);
   }

   /**
    * Associates containing object which is the holder of this set of
    * attributes.
    */
   public void setHolder(Object holder) {
      m_holder = holder;
   }
   
   /**
    * Retrieves object which is the holder of this set of attributes.
    */
   public Object getHolder() {
      return m_holder;
   }

   // Value Setting Methods

   /**
    * Associates given string value to named attribute. This will replace 
    * any previous value associated with the attribute
    * <p>
    * NOTE: Null values for name and value will not be added to set.
    * 
    * @param sName Name of the attribute to set.
    * 
    * @param sValue new value to be associated with the attribute.
    */
   public void setValue(String sName, String sValue) {
      // Nulls are dropped quietly. The attribute keeps whatever it held before, and a null value
      // never removes the attribute.
      if ((null   == sName) ||
          (null   == sValue))       return                     ;
      
      // Each call builds a new single-element list, so a list taken earlier from getValues no
      // longer belongs to this attribute.
      ArrayList al = new ArrayList();
      al.add(sValue);
      m_hmAttribs.put(sName, al);
      return;
   }

   /**
    * Associates given string value to named attribute.
    * <p>
    * If the value already exists within this attribute, it is not added.
    * <p>
    * NOTE: Null values for name and value will not be added to set.
    * 
    * @param sName Name of the attribute to set.
    * 
    * @param sValue new value to be added to the attribute.
    */
   public void addToValues(String sName, int sValue) {
      // Turns the int into its decimal text, so 42 is stored as "42" and takes part in the
      // duplicate check as a string.
      addToValues(sName, new StringBuffer().append("").append(sValue).toString());
   }

   /**
    * Associates given string value to named attribute.
    * <p>
    * If the value already exists within this attribute, it is not added.
    * <p>
    * NOTE: Null values for name and value will not be added to set.
    * 
    * @param sName Name of the attribute to set.
    * 
    * @param sValue new value to be added to the attribute.
    */
   public void addToValues(String sName, String sValue) {
      // Values are kept unique by equals(), which is case-sensitive, so "A" and "a" are both kept.
      if ((null   == sName) ||
          (null   == sValue)) return                     ;
      
      // This is the live list held in the map. The add below changes it in place, and setValues
      // then puts it back under the same name.
      ArrayList al = (ArrayList) m_hmAttribs.get(sName);
      if (al == null) { // add first value
         // When the attribute is absent, this starts a new list holding just this value.
         setValue(sName, sValue);
      }
      else if (!al.contains(sValue)) { // add sValue only if not already there.
         al.add(sValue);
         setValues(sName, al);
      }
      return;
   }

   
   /**
    * Associates given set of string values to named attribute. This will
    * override any previous set of set values associated with the attribute.
    * <p>
    * NULL values will be removed from the supplied set.
    * 
    * @param sName Name of the attribute to set.
    * 
    * @param alValues values to be associated with the attribute.
    */
   public void setValues(String sName, ArrayList alValues) {
      if ((null   == sName) ||
          (null   == alValues)) return;
      // A list with no nulls is stored as given, not copied. Later changes the caller makes to it
      // show up in this container, and the other way round.
      if (!alValues.contains(null)) { // no null value, just store
         m_hmAttribs.put(sName, alValues);
      }
      else { // need to remove nulls
         // A list holding nulls is replaced by a new filtered list. For example, {"a", null, "b"}
         // is stored as {"a", "b"}, and three nulls are stored as an empty list, not removed.
         ArrayList alNew = new ArrayList(alValues.size());
         for (int i=0; i<alValues.size(); i++) {
            // The cast assumes every non-null entry is a String. Any other type throws
            // ClassCastException here.
            String sValue = (String) alValues.get(i);
            if (null != sValue) alNew.add(sValue);
         }
         m_hmAttribs.put(sName, alNew);
      }
      return                                                                   ;
   }

   /**
    * Removes attribute along with its list of values.
    * 
    * @param sName Name of attribute to remove.
    */
   public ArrayList deleteAttribute(String sName) {
      // Returns the removed value list, or null when the name is null or absent.
      if (sName == null) return null;
      return (ArrayList) m_hmAttribs.remove(sName);
   }

   
   /**
    * Removes given value from the list of values of given attribute.
    * <p>
    * <strong>NOTE: String matching is case-sensitive</strong>
    * <p>
    * @return int   Index of the removed value. -1 if not found.
    * 
    * @param sName Name of attribute to remove from.
    * 
    * @param sValue Value in the attribute's list of values to remove
    */
   public int deleteValue(String sName, String sValue) {
      // Only the first matching value is removed. The return value is the position that value had
      // before removal, so callers can tell where it sat.
      if (sName == null) return -1;
      ArrayList al = (ArrayList) m_hmAttribs.get(sName);
      // A missing attribute and an empty one both give -1. A null sValue can match nothing here,
      // because stored lists never hold null.
      if ((al == null) || (al.size() == 0))         return -1;

      // values within each attribute are kept in an ArrayList,
      // the value is looked up first and then removed by its index
      int index = al.indexOf(sValue);
      // Uses remove(int), which removes by position. That is why the index is looked up first
      // rather than calling remove(Object).
      if (index != -1) al.remove(index);
      return index;
   }

   // Values Access methods

   /**
    * Associates all attributes into this set of attributes. Any
    * previously existing attributes will be thrown out!!!
    * (The hashmap will be completely replaced by the one provided)
    */
   public void setAll(HashMap hmAttribs) {
      // The given map is used as is, without a copy. A null argument would make later calls fail,
      // since the map is used without null checks.
      m_hmAttribs = hmAttribs;
   }

   /**
    * Accessor to all attributes in this set of attributes. 
    * 
    * Returns HashMap where:
    * key For each HashEntry is the name of the attribute.
    * value For each HashEntry is the arraylist for the value of the attribute.
    * So accessing all values of an attributes would look like:
    * <pre>
    * String     sAttribName = "...";
    * HashMap    hmAttributes = Attributes.getAll();
    * ArrayList  alAllValues  = hmAttributes.get(sAttiribName);
    * </pre>
    */
   public HashMap getAll() {
      // Returns the live backing map, so changes made by the caller alter this container directly.
      return m_hmAttribs;
   }
   
   /**
    * Returns a set of attributes names which are specific to this set.
    */
   public Set getAllNames() {
      // Returns the live key set, so removing a name from it also removes that attribute.
      return m_hmAttribs.keySet();
   }

   /**
    * Returns the first value of an attribute. If no such an attribute exists,
    * null is returned. If the attribute has no values, an empty string is
    * returned. This fnx is a good substitute for monovalued attributes.
    * Better use proper access to retrieve rather the List of values 
    * associated to the attribute.
    * @param sName the name of the attribute whose value is requested.
    */
   public String getValue(String sName) {
      ArrayList al = getValues(sName);
      if (null == al) return null;
      // An attribute that exists with no values returns "", which is how it is told apart from a
      // missing one (null).
      if (al.size() <= 0) return "";
      return (String) al.get(0);
   }
   
   /**
    * Returns all the values for a multi-valued attribute as a single ArrayList
    * object containing string objects for each value.
    * If no such an attribute exists, null is returned.
    * @param sName the name of the attribute whose value is requested.
    */
   public ArrayList getValues(String sName) {
      if (null == sName) return null; // we don't do nulls
      return (ArrayList) m_hmAttribs.get(sName);
   }

   // General Methods

   /**
    * Generates a dump for this set of attributes.
    */
   public String toString() {
      // The capacity is only a starting size. The buffer grows as needed for large dumps.
      StringBuffer sb = new StringBuffer(5000);
      sb.append("<== attributes");
      if (m_holder != null) {
         sb.append(new StringBuffer().append(" for '").append(m_holder.toString()).append("'").toString());
      }
      sb.append("\n");
      // parse hashmap for names.
      Iterator itName = m_hmAttribs.keySet().iterator();
      while (itName.hasNext()) {
         String sName = (String) itName.next();
         sb.append(new StringBuffer().append("\"").append(sName).append("\" -> {").toString());
         ArrayList al = (ArrayList) m_hmAttribs.get(sName);
         // Kept for maps set through setAll, which may hold null lists. The setters never store
         // null.
         if (null == al) sb.append("null");
         else {
            int iSize = al.size();
            if (iSize == 0) sb.append("empty");
            else {
               for (int i=0; i<iSize; i++) {
                  String sValue = (String) al.get(i);
                  if (0 != i) sb.append(", ");
                  if (null == sValue) sb.append("null");
                  else sb.append(new StringBuffer().append("\"").append(sValue).append("\"").toString());
               }
            }
         }
         sb.append("}\n");
      }
      sb.append("==>\n");
      return sb.toString();
   }

   /**
    * Flattens this set of attributes into a single String
    * object. It is meant for the persistence of the object,
    * to be later retrieved with a simple call to unflatten().
    * <p>
    * This fnx will dump all stored attributes in the flattening operation
    * including ones with empty arrayLists.
    * <p>
    * The flattening format is the following: where [DC] is the double
    * colon separator and [BR] is the double pipe bar, while an empty value is
    * a zero-length string (two [DC] in a row)<br>
    * ATT1 [DC] [BR] ATT2 [BR] ATT3 [DC] VALUE [BR]
    * ATT4 [DC] VALUE1 [DC] VALUE2 [DC] VALUE3 [BR] ...
    * <p>
    * The special characters such as '|' and ':' need be encoded to keep the 
    * integrity of the flattening operation. Escape (backslash) character will
    * be used for this.
    * ie:
    * <pre>
    * .setValue(a) = "RDA"
    * .setValues(c) = {"I love it|", "I'm Back"};
    * .flatten() = "a::RDA||c::I love it\|::I'm Back"
    * </pre>
    * @see #unflatten
    */
   public String flatten() {
      // Keeps attributes that have empty value lists. An empty list is written as the bare name
      // with no "::".
      return flatten(false);
   }

    
   /**
    * Flattens this set of attributes into a single String
    * object. It is meant for the persistence of the object,
    * to be later retrieved with a simple call to unflatten().
    * <p>
    * @param skipEmpty: if false, will flatten (persist) all attributes 
    *        including ones with only NULL values.
    *        if true, will NOT flatten attributes which are missing real
    *        values (null values are ignored for this test too)
    * @see flatten
    */
   public String flatten(boolean skipEmpty) {
      StringBuffer sb = new StringBuffer(1000);
      // bFirst makes sure "||" goes only between attributes, never before the first one.
      boolean bFirst = true; ;
      // parse hashmap for names.
      Iterator itName = m_hmAttribs.keySet().iterator();
      while (itName.hasNext()) {
         String sName = (String) itName.next();
         ArrayList al = (ArrayList) m_hmAttribs.get(sName);
         // Null lists cannot be written and are skipped whatever skipEmpty says.
         if (null == al) continue; // no value list stored
         if (skipEmpty && (al.size() == 0)) continue; // no non-null values
         // This is only reached after the skip checks, so a skipped attribute leaves no stray
         // separator.
         if (!bFirst) sb.append(sDELIM);
         sb.append(encodeTxt(sName));
         bFirst = false;
         int iSize = al.size();
         // Each value is preceded by "::". For {"x", "y"} under name n, the output is "n::x::y".
         for (int i=0; i<iSize; i++) {
            String sValue = (String) al.get(i);
            sb.append(sINNER_DELIM);
            // encodeTxt writes null as "", so a null value from a map passed to setAll comes back
            // as an empty string after unflatten.
            sb.append(encodeTxt(sValue));
         }
      }
      return sb.toString();
   }

   /**
    * Builds an attributes container out of the given flat String 
    * containing object representation of it.
    * <p>
    * @see flatten for the format being used for this.
    * @return the reconstructed attribute container, EVEN IF the input
    *         given was null. Then will contain no attribtue at all!
    */
   public static IAttributes unflatten(String sFlat) {
      // A null input still returns an empty container, never null.
      IAttributes at = new Attributes();
      if (null != sFlat) {
         ArrayList alVars = rejoinEscaped(Separator.split(sFlat, sDELIM), sDELIM);
         for (int i=0; i<alVars.size(); i++) {
            String sVar = (String) alVars.get(i);
            ArrayList alNameValues = 
               rejoinEscaped(Separator.split(sVar, sINNER_DELIM), sINNER_DELIM);
            // Element 0 of each segment is the attribute name, and the elements after it are the
            // values.
            String sName = decodeTxt((String) alNameValues.get(0));
            int iSize = alNameValues.size();
            // A segment with no values gives an empty list, which matches how flatten writes an
            // empty attribute.
            ArrayList alValues = new ArrayList(iSize);
            for (int j=1; j<iSize; j++) { // offset of 1 for names
               alValues.add(decodeTxt((String) alNameValues.get(j)));
            }
            // setValues replaces any earlier entry, so if a name appears twice in the flat text,
            // the last segment wins.
            at.setValues(sName, alValues);
         }
      }
      return at;
   }
 
   // Local Methods

   private static String encodeTxt(String sTxt) {
      // Null and "" both encode to "", so after a round trip they cannot be told apart.
      if ((null == sTxt) ||
          ("".equals(sTxt)))       return "";

      String sRes = sTxt;
      String sESC = "\\";
      // Backslashes are doubled first. If this ran after the other two steps, it would double the
      // escapes they just added. For example, "a|b\" becomes "a\|b\\".
      sRes = StringUtils.replaceString(sRes, sESC,         new StringBuffer().append(sESC).append(sESC).toString());
      sRes = StringUtils.replaceString(sRes, new Character(cDELIM).toString(),       new StringBuffer().append(sESC).append(new Character(cDELIM).toString()).toString());
      sRes = StringUtils.replaceString(sRes, new Character(cINNER_DELIM).toString(), new StringBuffer().append(sESC).append(new Character(cINNER_DELIM).toString()).toString());
      return sRes;
   }

   /**
    * Reverses encodeTxt in the opposite order, with backslashes restored last, so "\\|" goes back
    * to "\|" and not "|".
    */
   private static String decodeTxt(String sTxt) {
      if ((null == sTxt) ||
          ("".equals(sTxt))) return "";
      
      String sRes = sTxt;
      String sESC = "\\";
      sRes = StringUtils.replaceString(sRes, new StringBuffer().append(sESC).append(new Character(cINNER_DELIM).toString()).toString(), new Character(cINNER_DELIM).toString());
      sRes = StringUtils.replaceString(sRes, new StringBuffer().append(sESC).append(new Character(cDELIM).toString()).toString(),       new Character(cDELIM).toString());
      sRes = StringUtils.replaceString(sRes, new StringBuffer().append(sESC).append(sESC).toString(),         sESC);
      return sRes;
   }

   /**
    * Moves a split point that fell on an escaped delimiter character one character to the right.
    * A piece ending in an odd number of backslashes had its escaped character taken as the first
    * half of the (doubled) delimiter.
    */
   private static ArrayList rejoinEscaped(ArrayList al, String sDelim) {
      for (int i=0; i<al.size()-1; i++) {
         String s = (String) al.get(i);
         int n = 0;
         while ((n < s.length()) && (s.charAt(s.length()-1-n) == '\\')) n++;
         String sNext = (String) al.get(i+1);
         if ((n % 2 == 1) && (sNext.length() > 0)) {
            al.set(i, s + sDelim.charAt(0));
            al.set(i+1, sNext.substring(1));
         }
      }
      return al;
   }
   
   // TEST MAIN
   public static void main(String argv[]) {
      // Sample run covering duplicates, nulls, an empty list and delimiter characters in names and
      // values, with the text printed before and after a round trip.
      IAttributes at = new Attributes();
      at.setHolder("my object");
      at.setValue("name", "sample");
      at.addToValues("name", "hacker|");
      ArrayList alTitles = new ArrayList();
      alTitles.add("me:|::||");
      alTitles.add("myself");
      alTitles.add("and others");
      alTitles.add(null);
      at.setValues("titles", alTitles);
      // A null list and a null value are both ignored, so "address" and "address2" never appear.
      at.setValues("address", null);
      at.setValue("address2", null);
      ArrayList alRoomates = new ArrayList();
      alRoomates.add(null);
      alRoomates.add(null);
      alRoomates.add(null);
      // All values here are null, so this is stored as an empty list under "roomates".
      at.setValues("roomates", alRoomates);
      ArrayList alCars = new ArrayList();
      at.setValues("cars", alCars);
      at.setValue("bik::||e", "");

      System.out.println(at.toString());
      String sFlat = at.flatten();
      System.out.println(sFlat);
      IAttributes afx = unflatten(sFlat);
      System.out.println(afx.toString());
   }

} // end.Attributes
