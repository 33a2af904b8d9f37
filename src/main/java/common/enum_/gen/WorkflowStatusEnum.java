/*
 * Fixes the two workflow statuses RUNNING and COMPLETED as instances whose stored name, label
 * message index and int code share one position in parallel arrays. A static block indexes the
 * instances by stored name and by code as text, and the lookups read those maps or search the
 * localized labels; newDropDown turns the labels and stored names into a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowStatusEnum extends common.enum_.Enum {

   /**
    * Private, so RUNNING_ENUM and COMPLETED_ENUM are the only instances and identity comparison
    * works.
    */
   private WorkflowStatusEnum(String dbName,int strIndex,int intValue) {
      super(dbName,strIndex,intValue);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name) {
      return WorkflowStatusEnum.newDropDown(ctx,name,null);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name,String value) {
      String[] strValues=WorkflowStatusEnum.getStrValues(ctx);
      String[] dbNames=WorkflowStatusEnum.getDbNames();

      SelectInputCtrl ctrl=new SelectInputCtrl(ctx,name,strValues,dbNames);
      if (value!=null) {
         ctrl.setValue(value);
      }

      return ctrl;
   }

   // Initial Data
   public static final String[] dbNames={
      "RUNNING",
      "COMPLETED"
   };

   /**
    * Order must match dbNames and intValues position for position.
    */
   public static final int[] strIndices={
      ResourceList.WORKFLOWSTATUSENUM_ENUM_STR_RUNNING,
      ResourceList.WORKFLOWSTATUSENUM_ENUM_STR_COMPLETED
   };

   public static final int[] intValues={
      0,
      1
   };

   // Enum Constants
   private static final WorkflowStatusEnum[] enums={
      new WorkflowStatusEnum(WorkflowStatusEnum.dbNames[0],WorkflowStatusEnum.strIndices[0],WorkflowStatusEnum.intValues[0]),
      new WorkflowStatusEnum(WorkflowStatusEnum.dbNames[1],WorkflowStatusEnum.strIndices[1],WorkflowStatusEnum.intValues[1])
   };

   /**
    * RUNNING and COMPLETED equal the intValues entries and the enums indices of their instances.
    */
   public static final int RUNNING=0;
   public static final int COMPLETED=1;

   public static final WorkflowStatusEnum RUNNING_ENUM=enums[0];
   public static final WorkflowStatusEnum COMPLETED_ENUM=enums[1];

   // Enum Data
   private static Map dbNameToEnum=new HashMap();
   private static Map intValueToEnum=new HashMap();

   static {
      for (int i=0;i<dbNames.length;i++) {
         dbNameToEnum.put(dbNames[i],enums[i]);
         // Code 1 is stored under "1", the same text getEnumFromIntValue(1) builds to return
         // COMPLETED_ENUM.
         intValueToEnum.put(""+intValues[i],enums[i]);
      }
   }

   public static final WorkflowStatusEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final WorkflowStatusEnum getEnumFromDbName(String dbName) {
      // A name other than RUNNING or COMPLETED, or null, returns null.
      return (WorkflowStatusEnum)dbNameToEnum.get(dbName);
   }

   public static final WorkflowStatusEnum getEnumFromIntValue(int intValue) {
      return (WorkflowStatusEnum)intValueToEnum.get(""+intValue);
   }

   public static final String[] getStrValues(AustinContext ctx) {
      // Result order follows strIndices, so strValues[i] is the label for dbNames[i].
      String[] strValues=new String[strIndices.length];
      for (int i=0;i<strIndices.length;i++) {
         strValues[i]=ctx.getMessage(strIndices[i],null);
      }
      return strValues;
   }

   public static final WorkflowStatusEnum getEnumFromStrValue(AustinContext ctx,String strName) throws AustinException {
      for (int i=0;i<strIndices.length;i++) {
         // Compares each label as resolved in ctx, and the first equal one decides.
         if (ctx.getMessage(strIndices[i],null).equals(strName)) {
            return enums[i];
         }
      }
      throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strName }));
   }

}
