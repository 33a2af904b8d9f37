package common.selectBeans;

import common.context.AustinContext;
import common.error.AustinException;

import javax.servlet.http.HttpServletRequest;

/**
 * One step of a SelectBeanManager page: it shows what is to be chosen (before), the choice
 * (current) and what was chosen (after), and takes the posted choice in doSelect.
 */
public interface ISelectBean
{
    /**
     * Only getCurrent may throw; SelectScriptSpecName fills its choices here, before the drop-down
     * is rendered.
     */
    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException;

    public StringBuffer getBefore();

    public StringBuffer getAfter();

    public String getSelectBeanString();

    public void doSelect(HttpServletRequest request) throws AustinException;

    public void setAustinContext(AustinContext ctx);

    public void setURL(String url);

    public void setCurrentBackLinks(BackLink currentBackLinks);

    public void setNewBackLinks(BackLink newBackLinks);

    public boolean setNoSelect(boolean noSelect);

    /**
     * SelectScriptSpecName hands this sequence to the FormMapping of its select form.
     */
    public void setNextSequence(int nextSequence);
}
