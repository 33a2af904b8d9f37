/*
 * Models the four workflow event statuses NEW, PROCESSING, DONE and ERROR as fixed instances whose
 * stored name, label message index and int code sit at one shared position in parallel arrays.
 * Once every array and instance exists, the static block maps stored names and codes to instances,
 * so lookups are plain map reads except the label search, which resolves each label through the
 * given context. newDropDown builds a select control from the localized labels and stored names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowEventStatusEnum extends common.enum_.Enum {

   /**
    * Private, so these four instances are the only ones and callers can compare them with ==.
    */
   private WorkflowEventStatusEnum(String dbName,int strIndex,int intValue) {
      super(dbName,strIndex,intValue);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name) {
      return WorkflowEventStatusEnum.newDropDown(ctx,name,null);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name,String value) {
      String[] strValues=WorkflowEventStatusEnum.getStrValues(ctx);
      String[] dbNames=WorkflowEventStatusEnum.getDbNames();

      // strValues and dbNames come out in the same index order, which keeps each shown label
      // paired with its stored name.
      SelectInputCtrl ctrl=new SelectInputCtrl(ctx,name,strValues,dbNames);
      if (value!=null) {
         ctrl.setValue(value);
      }

      return ctrl;
   }

   // Initial Data
   public static final String[] dbNames={
      "NEW",
      "PROCESSING",
      "DONE",
      "ERROR"
   };

   /**
    * Order here must match dbNames and intValues, since enums is built from index i of all three.
    */
   public static final int[] strIndices={
      ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_NEW,
      ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_PROCESSING,
      ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_DONE,
      ResourceList.WORKFLOWEVENTSTATUSENUM_ENUM_STR_ERROR
   };

   public static final int[] intValues={
      0,
      1,
      2,
      3
   };

   // Enum Constants
   private static final WorkflowEventStatusEnum[] enums={
      new WorkflowEventStatusEnum(WorkflowEventStatusEnum.dbNames[0],WorkflowEventStatusEnum.strIndices[0],WorkflowEventStatusEnum.intValues[0]),
      new WorkflowEventStatusEnum(WorkflowEventStatusEnum.dbNames[1],WorkflowEventStatusEnum.strIndices[1],WorkflowEventStatusEnum.intValues[1]),
      new WorkflowEventStatusEnum(WorkflowEventStatusEnum.dbNames[2],WorkflowEventStatusEnum.strIndices[2],WorkflowEventStatusEnum.intValues[2]),
      new WorkflowEventStatusEnum(WorkflowEventStatusEnum.dbNames[3],WorkflowEventStatusEnum.strIndices[3],WorkflowEventStatusEnum.intValues[3])
   };

   /**
    * These codes match intValues and the enums positions; for example, ERROR is 3, which is
    * intValues[3] and the index of enums[3].
    */
   public static final int NEW=0;
   public static final int PROCESSING=1;
   public static final int DONE=2;
   public static final int ERROR=3;

   public static final WorkflowEventStatusEnum NEW_ENUM=enums[0];
   public static final WorkflowEventStatusEnum PROCESSING_ENUM=enums[1];
   public static final WorkflowEventStatusEnum DONE_ENUM=enums[2];
   public static final WorkflowEventStatusEnum ERROR_ENUM=enums[3];

   // Enum Data
   private static Map dbNameToEnum=new HashMap();
   private static Map intValueToEnum=new HashMap();

   static {
      for (int i=0;i<dbNames.length;i++) {
         dbNameToEnum.put(dbNames[i],enums[i]);
         // Keys are strings, so code 2 is stored as "2", and getEnumFromIntValue(2) builds "2" to
         // find DONE_ENUM; a code outside 0 to 3 finds no key and yields null.
         intValueToEnum.put(""+intValues[i],enums[i]);
      }
   }

   public static final WorkflowEventStatusEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final WorkflowEventStatusEnum getEnumFromDbName(String dbName) {
      // The raw map holds only instances of this class, so the cast cannot fail; an unknown name
      // returns null.
      return (WorkflowEventStatusEnum)dbNameToEnum.get(dbName);
   }

   public static final WorkflowEventStatusEnum getEnumFromIntValue(int intValue) {
      return (WorkflowEventStatusEnum)intValueToEnum.get(""+intValue);
   }

   public static final String[] getStrValues(AustinContext ctx) {
      String[] strValues=new String[strIndices.length];
      for (int i=0;i<strIndices.length;i++) {
         strValues[i]=ctx.getMessage(strIndices[i],null);
      }
      return strValues;
   }

   public static final WorkflowEventStatusEnum getEnumFromStrValue(AustinContext ctx,String strName) throws AustinException {
      for (int i=0;i<strIndices.length;i++) {
         // The first match in array order wins; labels depend on ctx, so text in a different
         // wording finds nothing.
         if (ctx.getMessage(strIndices[i],null).equals(strName)) {
            return enums[i];
         }
      }
      throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strName }));
   }

}
