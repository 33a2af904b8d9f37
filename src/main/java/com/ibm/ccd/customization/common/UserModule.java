package com.ibm.ccd.customization.common;

import common.context.AustinContext;
import common.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * A module of the "MyHome" page. The page loads the module class by the name stored for each
 * module instance (it needs a public no-arg constructor) and hands it the instance parameters
 * (each a list of values, plus __instance_id__, __subMenu__, __effCmpId__ and __user_id__).
 */
public interface UserModule
{
    /** HTML of the form that edits the parameters of the module instance. */
    public String getParamFormHTML( AustinContext ctx, String formName, HashMap params ) throws AustinException;

    /** HTML of the module instance, shown on the page. */
    public String getModuleHTML( HttpServletRequest request, AustinContext ctx, HashMap params ) throws AustinException;

    /** Display name of the module instance. */
    public String getModuleName( AustinContext ctx, HashMap params ) throws AustinException;

    /** Called when the module instance is removed from the page. */
    public void cleanUpInstance( HashMap params ) throws AustinException;
}
