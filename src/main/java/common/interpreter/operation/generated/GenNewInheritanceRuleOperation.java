/*
 * Creates an inheritance rule with a script-given name, whose source is the given container. A
 * null container is rejected first, then a name that the inheritance rules manager already knows.
 * The new rule is built from the context, the name, and the container's id and type.
 */
package common.interpreter.operation.generated;

import com.ibm.ccd.element.common.InheritanceRule;
import com.ibm.ccd.element.interfaces.IContainer;

import common.context.AustinContext;
import common.enum_.gen.ContainerTypeEnum;
import common.enum_.gen.ScriptContextEnum;
import common.error.AustinException;
import common.interpreter.interfaces.IOperation;
import common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenNewInheritanceRuleOperation extends COperation {

  protected IOperation m_iopContainer = null;

  protected IOperation m_iopSRuleName = null;

  /**
   * Both arguments are required: the container operation first, the rule name operation second.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopContainer = (IOperation) al.get(0);

    m_iopSRuleName = (IOperation) al.get(1);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException {

    final AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

    final IContainer container =
        (IContainer) ((m_iopContainer != null) ? (m_iopContainer.invoke(hmContext)) : null);
    final String sRuleName =
        (String) ((m_iopSRuleName != null) ? (m_iopSRuleName.invoke(hmContext)) : null);
    InheritanceRule rul = null;

    if (container == null) {
      throw new AustinException("Container is null");
    } else {
      // A non-null result from this lookup makes the operation throw, so it never builds a second
      // rule whose name this lookup already finds.
      rul =
          ctx.getInheritanceRulesMgr().getInheritanceRuleByName(sRuleName,
              999999999);

      if (rul != null) {
        throw new AustinException("Inheritance Rule with that name already exists");
      }
      // The container's type and id become the rule's source, so the rule follows whichever
      // container the script passed in.
      ContainerTypeEnum sourceType = container.getContainerType();
      int sourceId = container.getId();
      return new InheritanceRule(ctx, sRuleName, sourceId, sourceType);
    }

  }
}
