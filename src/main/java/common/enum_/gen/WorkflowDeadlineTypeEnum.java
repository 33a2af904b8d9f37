/*
 * Defines the two deadline kinds, DATE and DURATION, each joining a stored name, a label message
 * index and an int code taken from the same position in three parallel arrays. A static block
 * indexes the instances by stored name and by code, and the lookups read those maps or scan the
 * localized labels. The drop-down factories pass the labels and stored names, in matching order,
 * to a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowDeadlineTypeEnum extends common.enum_.Enum {

   private WorkflowDeadlineTypeEnum(String dbName,int strIndex,int intValue) {
      super(dbName,strIndex,intValue);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name) {
      return WorkflowDeadlineTypeEnum.newDropDown(ctx,name,null);
   }

   /**
    * The labels and stored names share index order, so the i-th label shown stands for the i-th
    * stored name; with a null value, setValue is never called.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name,String value) {
      String[] strValues=WorkflowDeadlineTypeEnum.getStrValues(ctx);
      String[] dbNames=WorkflowDeadlineTypeEnum.getDbNames();

      SelectInputCtrl ctrl=new SelectInputCtrl(ctx,name,strValues,dbNames);
      if (value!=null) {
         ctrl.setValue(value);
      }

      return ctrl;
   }

   // Initial Data
   public static final String[] dbNames={
      "DATE",
      "DURATION"
   };

   /**
    * Entry i here, in dbNames and in intValues describes one constant, so a new constant needs an
    * entry at the same position in all three arrays and in enums.
    */
   public static final int[] strIndices={
      ResourceList.WORKFLOWDEADLINETYPEENUM_ENUM_STR_DATE,
      ResourceList.WORKFLOWDEADLINETYPEENUM_ENUM_STR_DURATION
   };

   public static final int[] intValues={
      0,
      1
   };

   // Enum Constants
   private static final WorkflowDeadlineTypeEnum[] enums={
      new WorkflowDeadlineTypeEnum(WorkflowDeadlineTypeEnum.dbNames[0],WorkflowDeadlineTypeEnum.strIndices[0],WorkflowDeadlineTypeEnum.intValues[0]),
      new WorkflowDeadlineTypeEnum(WorkflowDeadlineTypeEnum.dbNames[1],WorkflowDeadlineTypeEnum.strIndices[1],WorkflowDeadlineTypeEnum.intValues[1])
   };

   public static final int DATE=0;
   public static final int DURATION=1;

   public static final WorkflowDeadlineTypeEnum DATE_ENUM=enums[0];
   public static final WorkflowDeadlineTypeEnum DURATION_ENUM=enums[1];

   // Enum Data
   private static Map dbNameToEnum=new HashMap();
   private static Map intValueToEnum=new HashMap();

   static {
      for (int i=0;i<dbNames.length;i++) {
         dbNameToEnum.put(dbNames[i],enums[i]);
         // Codes are keyed as strings, so 1 is stored under "1"; getEnumFromIntValue converts its
         // argument the same way, so both sides must keep this form.
         intValueToEnum.put(""+intValues[i],enums[i]);
      }
   }

   public static final WorkflowDeadlineTypeEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final WorkflowDeadlineTypeEnum getEnumFromDbName(String dbName) {
      // An unknown name, or null, returns null rather than throwing.
      return (WorkflowDeadlineTypeEnum)dbNameToEnum.get(dbName);
   }

   public static final WorkflowDeadlineTypeEnum getEnumFromIntValue(int intValue) {
      return (WorkflowDeadlineTypeEnum)intValueToEnum.get(""+intValue);
   }

   public static final String[] getStrValues(AustinContext ctx) {
      String[] strValues=new String[strIndices.length];
      for (int i=0;i<strIndices.length;i++) {
         strValues[i]=ctx.getMessage(strIndices[i],null);
      }
      return strValues;
   }

   public static final WorkflowDeadlineTypeEnum getEnumFromStrValue(AustinContext ctx,String strName) throws AustinException {
      for (int i=0;i<strIndices.length;i++) {
         // Each label is resolved in ctx on every call, so only text in that context's wording
         // matches; the first match in array order wins.
         if (ctx.getMessage(strIndices[i],null).equals(strName)) {
            return enums[i];
         }
      }
      throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strName }));
   }

}
