/*
 * Represents the two performer kinds, USER and ROLE, as fixed instances; position i of dbNames,
 * strIndices and intValues supplies the stored name, label message index and int code of the i-th
 * instance. After construction, a static block fills one map keyed by stored name and one keyed by
 * the code as text. Lookups read these maps or compare localized labels, and newDropDown turns the
 * labels and stored names into a select control.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowPerformerTypeEnum extends common.enum_.Enum {

   private WorkflowPerformerTypeEnum(String dbName,int strIndex,int intValue) {
      super(dbName,strIndex,intValue);
   }

   /**
    * Behaves like the three-argument form with no preselected value.
    */
   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name) {
      return WorkflowPerformerTypeEnum.newDropDown(ctx,name,null);
   }

   public static final SelectInputCtrl newDropDown(AustinContext ctx,String name,String value) {
      String[] strValues=WorkflowPerformerTypeEnum.getStrValues(ctx);
      String[] dbNames=WorkflowPerformerTypeEnum.getDbNames();

      // Labels and stored names are passed in matching order, so the label at position i belongs
      // to dbNames[i].
      SelectInputCtrl ctrl=new SelectInputCtrl(ctx,name,strValues,dbNames);
      if (value!=null) {
         ctrl.setValue(value);
      }

      return ctrl;
   }

   // Initial Data
   public static final String[] dbNames={
      "USER",
      "ROLE"
   };

   public static final int[] strIndices={
      ResourceList.WORKFLOWPERFORMERTYPEENUM_ENUM_STR_USER,
      ResourceList.WORKFLOWPERFORMERTYPEENUM_ENUM_STR_ROLE
   };

   public static final int[] intValues={
      0,
      1
   };

   // Enum Constants
   private static final WorkflowPerformerTypeEnum[] enums={
      new WorkflowPerformerTypeEnum(WorkflowPerformerTypeEnum.dbNames[0],WorkflowPerformerTypeEnum.strIndices[0],WorkflowPerformerTypeEnum.intValues[0]),
      new WorkflowPerformerTypeEnum(WorkflowPerformerTypeEnum.dbNames[1],WorkflowPerformerTypeEnum.strIndices[1],WorkflowPerformerTypeEnum.intValues[1])
   };

   /**
    * USER and ROLE equal their intValues entries and their positions in enums.
    */
   public static final int USER=0;
   public static final int ROLE=1;

   public static final WorkflowPerformerTypeEnum USER_ENUM=enums[0];
   public static final WorkflowPerformerTypeEnum ROLE_ENUM=enums[1];

   // Enum Data
   private static Map dbNameToEnum=new HashMap();
   private static Map intValueToEnum=new HashMap();

   static {
      for (int i=0;i<dbNames.length;i++) {
         dbNameToEnum.put(dbNames[i],enums[i]);
         // The code is turned into text, so 0 becomes "0", because getEnumFromIntValue looks up
         // the same text form.
         intValueToEnum.put(""+intValues[i],enums[i]);
      }
   }

   public static final WorkflowPerformerTypeEnum[] getEnums() {
      return enums;
   }

   public static final String[] getDbNames() {
      return dbNames;
   }

   public static final int[] getIntValues() {
      return intValues;
   }

   public static final WorkflowPerformerTypeEnum getEnumFromDbName(String dbName) {
      return (WorkflowPerformerTypeEnum)dbNameToEnum.get(dbName);
   }

   public static final WorkflowPerformerTypeEnum getEnumFromIntValue(int intValue) {
      return (WorkflowPerformerTypeEnum)intValueToEnum.get(""+intValue);
   }

   public static final String[] getStrValues(AustinContext ctx) {
      String[] strValues=new String[strIndices.length];
      for (int i=0;i<strIndices.length;i++) {
         strValues[i]=ctx.getMessage(strIndices[i],null);
      }
      return strValues;
   }

   public static final WorkflowPerformerTypeEnum getEnumFromStrValue(AustinContext ctx,String strName) throws AustinException {
      // Scans in array order and resolves each label in ctx on every call; no match, including a
      // null strName, leads to the exception below.
      for (int i=0;i<strIndices.length;i++) {
         if (ctx.getMessage(strIndices[i],null).equals(strName)) {
            return enums[i];
         }
      }
      throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND,new Object[] { strName }));
   }

}
