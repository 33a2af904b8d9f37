package common.web.webobjects;

import common.context.AustinContext;
import common.web.webobjects.controls.CtrlGroup;
import common.web.webobjects.controls.InputCtrl;
import common.web.webobjects.validators.IInputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds a form's input controls, indexed by name, and builds its hidden fields and client-side
 * validation script.
 */
public class Form {

  private String _name;

  private Map _nameToCtrlMap = new HashMap();

  private List _ctrls = new ArrayList();

  private List _formValidators = new ArrayList();

  private AustinContext _ctx;

  public Form(AustinContext ctx, String name) {
    _ctx = ctx;
    _name = name;
  }

  /**
   * Controls are registered before populating so their parameter names are known when the request
   * is read.
   */
  public Form(AustinContext ctx, HttpServletRequest request, String name,
      InputCtrl[] ctrls) {
    this(ctx, name);
    registerCtrls(ctrls);
    populateCtrls(request);
  }

  /**
   * If we have a control without a name then we create one using this counter,
   * makes it easier for developing forms.
   */
  private int autoname = 0;

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public void addFormValidator(IFormValidator fv) {
    _formValidators.add(fv);
  }

  /**
   * get hidden fields for controls
   * 
   * @return String
   */
  public String getHidden() {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < _ctrls.size(); i++) {
      InputCtrl c = (InputCtrl) _ctrls.get(i);
      buf.append(c.getHidden());
    }
    return buf.toString();
  }

  /**
   * Get the javascript call to the function that validates the form
   */
  public String getJSCheckFunction() {
    return "check_" + getName() + "()";
  }

  /**
   * Each validator writes an expression that yields "" when valid; non-empty results are joined
   * with newlines and shown together, so every error is reported, not just the first.
   */
  public String getJSValidationCode() {
    StringBuffer jsCode = new StringBuffer();
    jsCode.append("function check_" + getName() + "(){\n"
        + "  var res = \"\";\n" + "  var errStr = \"\";\n");
    for (Iterator it = _ctrls.iterator(); it.hasNext();) {
      InputCtrl ctrl = (InputCtrl) it.next();
      IInputValidator validator = ctrl.getCtrlValidator();
      if (validator != null) {
        jsCode.append("  res = ");
        validator.render(jsCode);
        jsCode.append(";\n");
        jsCode.append("  if(res != \"\") errStr += res + \"\\n\";\n");
      }
    }
    for (Iterator formValidatorIt = _formValidators.iterator(); formValidatorIt
        .hasNext();) {
      IFormValidator validator = (IFormValidator) formValidatorIt.next();
      if (validator != null) {
        jsCode.append("  res = ");
        validator.render(jsCode);
        jsCode.append(";\n");
        jsCode.append("  if(res != \"\") errStr += res + \"\\n\";\n");
      }
    }
    jsCode.append("  if(errStr == \"\") return true;\n"
        + "  showFormError(errStr);\n" + "  return false;\n" + "}\n");
    return jsCode.toString();
  }

  /**
   * add control to form, we allow for multiple controls with the same name.
   * 
   * @param ctrl InputCtrl top add
   */
  public void addCtrl(InputCtrl ctrl) {
    // A null control is ignored; an unnamed control gets a generated numeric name.
    if (ctrl != null) {
      ctrl.setForm(this);
      String name = ctrl.getName();
      if (name == null) {
        ctrl.setName(genNextCtrlName());
      }
      _ctrls.add(ctrl);
      Object o = _nameToCtrlMap.get(ctrl.getName());
      if (o != null) {
        // On the second control with a name, the first is wrapped in a CtrlGroup that replaces it
        // in the name map; the group is also appended to the control list, so the list holds both
        // the group and its members.
        if (!(o instanceof CtrlGroup)) {
          // this is the first control that we got for this name then we
          // setup control group.
          CtrlGroup cg = new CtrlGroup(_ctx, (InputCtrl) o);
          cg.setForm(this);
          _ctrls.add(cg);
          _nameToCtrlMap.put(ctrl.getName(), cg);
          o = cg;
        }
        ((CtrlGroup) o).addCtrl(ctrl);
      } else {
        _nameToCtrlMap.put(ctrl.getName(), ctrl);
      }
    }
  }

  /**
   * get list of controls;
   * 
   * @return List
   */
  public List getCtrls() {
    return _ctrls;
  }

  /**
   * get control by name this is not a great way to search for controls cause
   * the tree structure can contain control groups wrappers. Control wrappers
   * can contain multiple controls.This search doesn't descend into control
   * wrappers.
   * 
   * @param name String
   * @return InputCtrl
   */
  public InputCtrl getCtrl(String name) {
    // Returns the CtrlGroup rather than a member when several controls share the name.
    return (InputCtrl) _nameToCtrlMap.get(name);
  }

  /**
   * get controls and call init on it.
   * 
   * @param request HttpServletRequest
   */
  public void populateCtrls(HttpServletRequest request) {
    // Iterates the name map, so each group is initialised once through its own parameter names,
    // not once per member.
    for (Iterator it = _nameToCtrlMap.keySet().iterator(); it.hasNext();) {
      String ctrlName = (String) it.next();
      InputCtrl ctrl = (InputCtrl) _nameToCtrlMap.get(ctrlName);
      if (ctrl != null) {
        // parameter names for a control are usually the same as it's name
        // except in control groups, where there may be multiple underlying
        // controls. This function gets all the inputnames for this
        // control.
        String[] ctrlParameters = ctrl.getParameterNames();
        for (int i = 0; i < ctrlParameters.length; i++) {
          String param = ctrlParameters[i];
          String[] values = request.getParameterValues(param);
          // Falls back to getParameter when getParameterValues yields null, and a control is left
          // uninitialised when neither returns a value.
          if (values == null) {
            String value = request.getParameter(param);
            if (value != null) {
              values = new String[] { value };
            }
          }
          if (values != null) {
            ctrl.init(param, values);
          }
        }
      }
    }
  }

  /**
   * add bunch of controls to the form all the controls need to subclasses of
   * InputCtrl
   * 
   * @param ctrls Object[][] can contain any number of subarrays.
   */
  public void addCtrls(Object[][] ctrls) {
    for (int i = 0; i < ctrls.length; i++) {
      if (ctrls[i] != null) {
        for (int j = 0; j < ctrls[i].length; j++) {
          // Elements that are not InputCtrl, and null subarrays, are skipped silently.
          if (ctrls[i][j] instanceof InputCtrl) {
            addCtrl((InputCtrl) ctrls[i][j]);
          }
        }
      }
    }
  }

  public void registerCtrls(InputCtrl[] ctrls) {
    for (int i = 0; i < ctrls.length; i++) {
      if (ctrls[i] != null) {
        addCtrl(ctrls[i]);
      }
    }
  }

  /**
   * get next control name
   * 
   * @return String
   */
  public String genNextCtrlName() {
    // Names start at "0" and count up per form, e.g. three unnamed controls get "0", "1", "2".
    return Integer.toString(autoname++);
  }
}
