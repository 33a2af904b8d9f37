/*
 * Lists the four workflow state kinds START, USER, SYSTEM and END as fixed instances, each built
 * from one position across three parallel arrays of stored names, label message indices and int
 * codes. A static block then indexes them by stored name and by code in text form, so
 * getEnumFromDbName and getEnumFromIntValue are single map reads, while getEnumFromStrValue
 * compares localized labels one by one. The drop-down factories feed the labels and stored names,
 * in the same order, to a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowStateTypeEnum extends common.enum_.Enum {

   private WorkflowStateTypeEnum(String dbName,int strIndex,int intValue) {
      super(dbName,strIndex,intValue);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name) {
      return WorkflowStateTypeEnum.newDropDown(ctx,name,null);
   }

   /**
    * With a null value the control is returned without calling setValue; otherwise the value is
    * passed through as given.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name,String value) {
      String[] strValues=WorkflowStateTypeEnum.getStrValues(ctx);
      String[] dbNames=WorkflowStateTypeEnum.getDbNames();

      SelectInputCtrl ctrl=new SelectInputCtrl(ctx,name,strValues,dbNames);
      if (value!=null) {
         ctrl.setValue(value);
      }

      return ctrl;
   }

   // Initial Data
   public static final String[] dbNames={
      "START",
      "USER",
      "SYSTEM",
      "END"
   };

   /**
    * Keep this order aligned with dbNames and intValues, since the i-th instance is built from the
    * i-th entry of each.
    */
   public static final int[] strIndices={
      ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_START,
      ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_USER,
      ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_SYSTEM,
      ResourceList.WORKFLOWSTATETYPEENUM_ENUM_STR_END
   };

   public static final int[] intValues={
      0,
      1,
      2,
      3
   };

   // Enum Constants
   private static final WorkflowStateTypeEnum[] enums={
      new WorkflowStateTypeEnum(WorkflowStateTypeEnum.dbNames[0],WorkflowStateTypeEnum.strIndices[0],WorkflowStateTypeEnum.intValues[0]),
      new WorkflowStateTypeEnum(WorkflowStateTypeEnum.dbNames[1],WorkflowStateTypeEnum.strIndices[1],WorkflowStateTypeEnum.intValues[1]),
      new WorkflowStateTypeEnum(WorkflowStateTypeEnum.dbNames[2],WorkflowStateTypeEnum.strIndices[2],WorkflowStateTypeEnum.intValues[2]),
      new WorkflowStateTypeEnum(WorkflowStateTypeEnum.dbNames[3],WorkflowStateTypeEnum.strIndices[3],WorkflowStateTypeEnum.intValues[3])
   };

   /**
    * Each code doubles as the index into enums; for example, SYSTEM is 2 and SYSTEM_ENUM is
    * enums[2].
    */
   public static final int START=0;
   public static final int USER=1;
   public static final int SYSTEM=2;
   public static final int END=3;

   public static final WorkflowStateTypeEnum START_ENUM=enums[0];
   public static final WorkflowStateTypeEnum USER_ENUM=enums[1];
   public static final WorkflowStateTypeEnum SYSTEM_ENUM=enums[2];
   public static final WorkflowStateTypeEnum END_ENUM=enums[3];

   // Enum Data
   private static Map dbNameToEnum=new HashMap();
   private static Map intValueToEnum=new HashMap();

   static {
      // Placed after enums because static initializers run in textual order and this loop reads
      // enums[i].
      for (int i=0;i<dbNames.length;i++) {
         dbNameToEnum.put(dbNames[i],enums[i]);
         // getEnumFromIntValue(3) builds "3" and finds END_ENUM here, while 4 finds no key and
         // returns null.
         intValueToEnum.put(""+intValues[i],enums[i]);
      }
   }

   public static final WorkflowStateTypeEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final WorkflowStateTypeEnum getEnumFromDbName(String dbName) {
      return (WorkflowStateTypeEnum)dbNameToEnum.get(dbName);
   }

   public static final WorkflowStateTypeEnum getEnumFromIntValue(int intValue) {
      return (WorkflowStateTypeEnum)intValueToEnum.get(""+intValue);
   }

   public static final String[] getStrValues(AustinContext ctx) {
      String[] strValues=new String[strIndices.length];
      for (int i=0;i<strIndices.length;i++) {
         strValues[i]=ctx.getMessage(strIndices[i],null);
      }
      return strValues;
   }

   public static final WorkflowStateTypeEnum getEnumFromStrValue(AustinContext ctx,String strName) throws AustinException {
      for (int i=0;i<strIndices.length;i++) {
         // Returns the first instance whose label in ctx equals strName.
         if (ctx.getMessage(strIndices[i],null).equals(strName)) {
            return enums[i];
         }
      }
      // strName is passed into the error message so it shows which text had no match.
      throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strName }));
   }

}
