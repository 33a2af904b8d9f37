/*
 * Drives a multi-step wizard built from an array of select beans, where each visible bean is one
 * step numbered from 1 in array order. The constructor wires every bean with context, URL and back
 * links, and lets the bean named by the posted doit parameter read its submitted value through
 * doSelect. Later, display works out the current step from one of three sources: a value pinned by
 * setSequence, a posted sequence parameter, or the position after the submitted bean. It then
 * renders earlier steps as clickable summaries, the current one as its editable form and later
 * ones as placeholders. Query methods such as isActive, isCurrentBean and isComplete read the same
 * request parameters and step number.
 */
package common.selectBeans;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.menu.Tools;
import common.util.StringUtils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class SelectBeanManager {
    public static final String copyright =
        "Licensed Material - Property of Northwind , 5724-I68. " +
        "(C) Copyright Northwind Ltd. 2000, 2004 - All Rights Reserved. US Government Users " +
        "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule Contract with Northwind Ltd.";

    /**
     * Name of both the request parameter and the hidden form field that carry the 1-based step
     * number a click or back link asks for.
     */
    public static final String SEQUENCE = "sequence";

    private AustinContext m_ctx = null;
    private HttpServletRequest m_request = null;
    /**
     * Wizard URL for the submenu, used as the step form's action and handed to every bean.
     */
    private String m_url = null;

    /*
    * Holds the the existing back links before the request was processed
    */
    private BackLink m_current_back_links = new BackLink("");
    /*
    * Holds the the new back links after the request processed
    */
    private BackLink m_new_back_links = new BackLink("");
    /**
     * Message and doit value reused each time a back link is added, both in the constructor and
     * for every rendered step.
     */
    private String m_back_message = null;
    private String m_default_doit = null;
    private ISelectBean[] m_select_beans = null;
    /**
     * Parallel to m_select_beans; all entries start true, and hidden beans are skipped in display
     * and take no step number.
     */
    private boolean[] m_displayBean = null;
    private boolean m_noSelect = false;
    private int m_subMenu = -1;
    /**
     * Back links parsed from the request; each new back link is derived from it through
     * addNewLink.
     */
    private BackLink m_backLink = null;
    /**
     * 1-based number of the current step; -1 until a posted sequence, setSequence or display sets
     * it.
     */
    private int m_sequence = -1;
    /**
     * Parallel to m_select_beans; a positive entry replaces the step's own number as the sequence
     * its back link posts, while -1 keeps the default.
     */
    private int [] m_nextBackSequence = null;

    /**
     * Once true, setSequence has pinned m_sequence and posted sequence values are ignored.
     */
    private boolean m_sequenceSet = false;
    /**
     * Maps each bean string to its index, stored as a decimal string; created only when the first
     * bean is added, so it stays null for an empty array.
     */
    private HashMap m_name_to_index;

    /**
     * select_beans must not be null, since its length sizes the parallel arrays.
     */
    public SelectBeanManager(
        AustinContext ctx,
        HttpServletRequest request,
        int subMenu,
        String back_message,
        String default_doit,
        boolean noSelect,
        ISelectBean[] select_beans) throws AustinException{
        m_ctx = ctx;
        m_request = request;
        m_subMenu = subMenu;
        m_url = Tools.getURL(ctx, subMenu);
        m_backLink = new BackLink(request);
        if (null != m_backLink.getCurrent()){
            m_current_back_links = m_backLink;
        }
        m_back_message = back_message;
        m_default_doit = default_doit;
        m_select_beans = select_beans;
        m_noSelect = noSelect;
        m_displayBean = new boolean[select_beans.length];
        m_nextBackSequence = new int[select_beans.length];
        // The posted doit names the bean whose form was submitted; "-1" stands in when the
        // parameter is absent.
        String selectBeanString = StringUtils.checkString(request.getParameter("doit"), "-1");
        for (int i = 0; i < select_beans.length; i++){
            if (null == m_name_to_index){
                m_name_to_index = new HashMap();
            }
            // A duplicate bean string overwrites the earlier index here, while containsSelectBean
            // still finds the first match.
            m_name_to_index.put(select_beans[i].getSelectBeanString(), "" + i);
            m_displayBean[i] = true;
            m_nextBackSequence[i] = -1;
            if (! noSelect){
                // The next sequence is the step after this bean's own 1-based step: bean 0 is step
                // 1 and gets 2, bean 1 gets 3.
                select_beans[i].setNextSequence(i+2);
            }
            select_beans[i].setAustinContext(m_ctx);
            select_beans[i].setURL(m_url);
            select_beans[i].setCurrentBackLinks(m_current_back_links);
            String backString = "";
            if (null != default_doit && ! default_doit.equals("")) {
                backString = "<input type=hidden name=doit value='" + default_doit + "'>";
            }

            // Each bean receives back links that return to this submenu with the default doit;
            // after the loop m_new_back_links holds the links made for the last bean.
            m_new_back_links = m_backLink.addNewLink(
                Tools.getURL(ctx, subMenu), back_message, backString);
            select_beans[i].setNewBackLinks(m_new_back_links);
            // A bean that rejects the no-select mode aborts construction with a localized error
            // naming that bean.
            if (! select_beans[i].setNoSelect(m_noSelect)){
                throw new AustinException(ctx.getMessage(ResourceList.SELECTBEANS_ERROR_NO_SEQUENCE,
                     new Object[] {select_beans[i].getSelectBeanString()}));
            }
            String currentBeanString = select_beans[i].getSelectBeanString();
            // Only the bean whose form was posted parses its submitted value, and this happens
            // before any rendering.
            if (selectBeanString.equals(currentBeanString)){
                select_beans[i].doSelect(request);
            }
        }
    }

    /**
     * Resolves through the name map rather than a scan, so with duplicate strings it yields the
     * last index; returns -1 for an unknown bean, an empty manager, or any exception, which is
     * printed.
     */
    public int getIndexForBean(ISelectBean sel_bean) {
        if (null != m_name_to_index) {
            try {
                String str_index = (String)m_name_to_index.get(sel_bean.getSelectBeanString());
                if (null == str_index) {
                    return -1;
                }

                return Integer.parseInt(str_index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * index must lie within the bean array; no range check is made here.
     */
    public void setNextBackSequenceForBean(int index, int nextBackSequence){
        m_nextBackSequence[index] = nextBackSequence;
    }

    /**
     * The name must belong to a managed bean, because the index from containsSelectBean is passed
     * on unchanged.
     */
    public void setNextBackSequenceForBean(String selectBeanString, int nextBackSequence){
        int index = containsSelectBean(selectBeanString);
        setNextBackSequenceForBean(index, nextBackSequence);
    }

    public void setNextBackSequenceForBean(ISelectBean selectBean, int nextBackSequence){
        String selectBeanString = selectBean.getSelectBeanString();
        int index = containsSelectBean(selectBeanString);
        setNextBackSequenceForBean(index, nextBackSequence);
    }

    private void setDisplayOptionForBean(int index, boolean displayOption){
        // Indexes at or beyond the array length are ignored.
        if (null != m_displayBean && m_displayBean.length > index){
            m_displayBean[index] = displayOption;
        }
    }

    public void hideBean(int index){
        setDisplayOptionForBean(index, false);
    }

    public void showBean(int index){
        setDisplayOptionForBean(index, true);
    }

    public boolean isBeanVisible(int index){
        // An index at or past the end reports false instead of throwing.
        if (null != m_displayBean && m_displayBean.length > index){
            return m_displayBean[index];
        }
        return false;
    }

    /**
     * Wraps the step table from display between the look's wizard start and end markup; the
     * description row appears only when desc is not the empty string.
     */
    public String render(int subMenu, String title, String desc)
        throws AustinException {
        StringBuffer buf = new StringBuffer(128);
        buf.append(m_ctx.getGUIContext().getLook().startWizard(subMenu, title));
        if (!"".equals(desc)){
            buf.append("\n<table border='0' width='100%' cellspacing='0' cellpadding='2'><tr><td>" + desc + "</td></tr></table>\n");
        }
        buf.append(display());
        buf.append(m_ctx.getGUIContext().getLook().endWizard());
        return buf.toString();
    }

    /**
     * Builds the wizard step table for the select beans, including the hidden
     * form used to jump back to an earlier step.
     */
    public StringBuffer display() throws AustinException {
        StringBuffer displayString = new StringBuffer("");
        // doit tells which bean just submitted; doit2 is only echoed back so the step form
        // preserves it.
        String selectBeanString = StringUtils.checkString(m_request.getParameter("doit"), "-1");
        String doit2 = StringUtils.checkString(m_request.getParameter("doit2"), "-1");
        int current = 0;
        displayString.append("<table border='0' cellspacing='0' cellpadding='0' width='100%'>");
        // Hidden form posted when an earlier step's number is clicked: doit becomes select_step
        // and the empty sequence field is filled in by the click handler.
        displayString.append("<form method=post name=select_step_form action='"
                + m_url + "' >"
                + "<input type=hidden name=doit value=select_step>"
                + "<input type=hidden name=doit2 value='" + escapeHtml(doit2) + "'>"
                + m_current_back_links.getIntoForm()+"\n"
                + "<input type=hidden name="+SEQUENCE+">"
                    + "</form>");
        //if I don't have to track sequencce Ids I easily will display all beans
        if (m_noSelect){
            // In this mode each visible bean is simply its current form in its own row, with no
            // numbering or arrows.
            for (int index = 0; index < m_select_beans.length; index++){
                if (m_displayBean[index]){
                    displayString.append("<tr><td nowrap align='left' width='100%'>");
                    displayString.append(m_select_beans[index].getCurrent(m_request));
                    displayString.append("</td></tr>");
                }
            }
            displayString.append("</table>");
        }else{
            /*
            * Get the sequence that had been set from one of the beans if any
            */
            this.getSequence();
            /*
            * If not set then the bean has never been changed, simply assign the current sequence
            * to the bean
            */
            if ( m_sequence < 0 ){
                /*
                * I should calculate the sequence number by looking at the doit
                * parameter. So from this I can find out the index of the bean.
                * Had to do this check as the 'select' dropdowns that arent the current bean
                * will also embed this sequence number and that in turn will make this comparison
                * fail if it just looks at m_sequence.
                */
                m_sequence = containsSelectBean(selectBeanString)+2;
            }
            //we build up a string of buttons for display
            for (int index = 0; index < m_select_beans.length; index++){
                // current counts only visible beans, so the step numbers shown and compared skip
                // hidden beans.
                if (m_displayBean[index]){
                    /*
                     * By default the next sequence is set to the sequence.
                     */
                    String seqString = "";
                    // The back link posts an explicit next back sequence when positive, otherwise
                    // this step's own number, so following it returns here; the third visible step
                    // with no override posts 3.
                    if (m_nextBackSequence[index] > 0){
                        seqString = "<input type=hidden name="+SEQUENCE+" value='" + m_nextBackSequence[index] + "'>";
                    }else{
                        seqString = "<input type=hidden name="+SEQUENCE+" value='" + (current+1) + "'>";
                    }
                    String backString = "";
                    if (null != m_default_doit && ! m_default_doit.equals("")) {
                        backString = seqString + "<input type=hidden name=doit value='" + m_default_doit + "'>";
                    }else{
                        backString = seqString;
                    }
                    // Each visible step gets its own back links carrying its sequence, replacing
                    // the ones set by the constructor.
                    m_new_back_links = m_backLink.addNewLink(
                        Tools.getURL(m_ctx, m_subMenu), m_back_message, backString);
                    m_select_beans[index].setNewBackLinks(m_new_back_links);
                    /*
                     * When the sequence was set explicitly, the bean preceding the
                     * displayable bean at that sequence becomes the current one and
                     * gets the sequence as its next sequence.
                     */
                    String currentBeanString = m_select_beans[index].getSelectBeanString();
                    // The inner scan finds the visible bean at the pinned step and makes the bean
                    // just before it in the array (or bean 0) current, handing it that step as
                    // next sequence; setSequence(2) with all beans visible makes bean 0 current
                    // with next sequence 2.
                    if (m_sequenceSet){
                        int displayableBeanCnt = 0;
                        for (int c = 0; c < m_select_beans.length; c++){
                            if (m_displayBean[c]){
                                displayableBeanCnt ++;
                                if (displayableBeanCnt == this.getSequence()){
                                    currentBeanString = m_select_beans[c > 0?c- 1:0].getSelectBeanString();
                                    m_select_beans[c > 0?c-1:0].setNextSequence(m_sequence);
                                }
                            }
                        }
                    }
                    // Without a pinned sequence, the bean just submitted advances the wizard to
                    // its position plus 2; submitting the second visible step (current 1) sets
                    // m_sequence to 3. Rows already emitted in this loop were compared against the
                    // earlier value.
                    if (selectBeanString.equals(currentBeanString) &&
                            ! m_sequenceSet){
                        m_sequence = current+1+1;
                        m_select_beans[index].setNextSequence(m_sequence);
                    }

                    displayString.append("<tr>");
                    // The step equal to m_sequence shows the arrow and the bean's editable form.
                    if (m_sequence == (current + 1)) {
                        displayString.append(
                            "<td class='wizard_current' valign='middle' width='12'>"
                                + m_ctx.getImageString(
                                    ResourceList.SELECTBEANS_IMAGE_WIZARD_CURRENT_ARROW, 12, 17, 0)
                                + "</td>");
                        displayString.append("<td class='wizard_current' valign='middle' width='20'>");
                        displayString.append("&nbsp;" + (current + 1) + "&nbsp;");
                        displayString.append("</td>");
                        displayString.append("<td nowrap align='left' valign='middle' width='100%' bgcolor='#edf1f2'>");
                        displayString.append(m_select_beans[index].getCurrent(m_request));
                        displayString.append("</td>");
                    } else if (m_sequence > (current + 1)) {
                        displayString.append(
                            "<td class='wizard_before' valign='middle' width='12'>"
                                + m_ctx.getImageString(ResourceList.SELECTBEANS_IMAGE_SPACER, 12, 17, 0)
                                + "</td>");
                        displayString.append(
                            "<td class='wizard_before' valign='middle' width='20' ");
                        displayString.append(
                            "onclick='document.select_step_form.sequence.value="
                                + (current + 1)
                                + "; document.select_step_form.submit(); return false'>&nbsp;"
                                + (current + 1)
                                + "&nbsp;");
                        displayString.append("</td>");
                        displayString.append("<td nowrap align='left' valign='middle' width='100%'>");
                        displayString.append(m_select_beans[index].getAfter());
                        displayString.append("</td>");
                    } else {
                        displayString.append(
                            "<td class='wizard_after' valign='middle' width='12'>"
                                + m_ctx.getImageString(ResourceList.SELECTBEANS_IMAGE_SPACER, 12, 17, 0)
                                + "</td>");
                        displayString.append("<td class='wizard_after' valign='middle' width='20'>");
                        displayString.append("&nbsp;" + (current + 1) + "&nbsp;");
                        displayString.append("</td>");
                        displayString.append("<td nowrap align='left' valign='middle' width='100%'>");
                        displayString.append(m_select_beans[index].getBefore());
                        displayString.append("</td>");
                    }
                    displayString.append("</tr>");
                    // Advances only for visible beans, keeping step numbers consecutive.
                    current++;
                }
            }
            displayString.append("</table>");
        }
        return displayString;
    }

    // Escapes a request value for use inside an HTML attribute
    private static String escapeHtml(String value) {
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Replaces ampersand, angle brackets and both quote characters with entities; all
            // other characters are copied unchanged.
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '\'': buf.append("&#39;"); break;
                case '"': buf.append("&quot;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Returns the 0-based array index, not the 1-based step number, or -1 when the bean is not
     * managed.
     */
    public int getSelectBeanSequenceId( ISelectBean selectBean)
                                {
        String selectBeanString = selectBean.getSelectBeanString();
        return containsSelectBean(selectBeanString);
    }

    public int getSelectBeanSequenceId( String selectBeanString)
                                {
        return containsSelectBean(selectBeanString);
    }

    /**
     * Linear scan returning the first bean whose string equals the argument, which must not be
     * null because equals is called on it.
     */
    private int containsSelectBean( String selectBeanString){
        for (int index = 0; index < m_select_beans.length; index++){
            String currentString = m_select_beans[index].getSelectBeanString();
            if ( selectBeanString.equals(currentString))
                return index;
        }
        return -1;
    }

    public boolean isActive() {
        String selectedBeanString = this.getSelectedBean();
        // Reading the sequence also stores a posted positive value into m_sequence as a side
        // effect.
        int sequence = this.getSequence();
        this.getDoIt();
        // Selecting any known bean, including the first, or posting a sequence makes the manager
        // active.
        return( (( containsSelectBean( selectedBeanString) >= 0))
               || ( sequence > 0) );
    }

    /**
     * True only when the posted doit equals the given string and that string belongs to one of the
     * managed beans.
     */
    public boolean isBeanSelected(String selectBeanString) {
        String selectedBeanString = this.getSelectedBean();
        if ( selectedBeanString.equals(selectBeanString)){
            //okay, we think we're onto something here
            //lets make sure we support this bean
            return ( containsSelectBean(selectBeanString) >= 0);
        }
        return false;
    }

    public boolean isCurrentBean( ISelectBean selectBean){
        // Converts the 0-based index to a 1-based step number before comparing; an unknown bean
        // becomes step 0.
        return isCurrentSequence(getSelectBeanSequenceId( selectBean ) + 1);
    }

    public boolean isCurrentBean( String selectBeanString){
        return isCurrentSequence(getSelectBeanSequenceId(selectBeanString) + 1);
    }

    public boolean isBeanSelected(int selectBeanIndex){
        // selectBeanIndex must lie within the bean array.
        String selectBeanString = m_select_beans[selectBeanIndex].getSelectBeanString();
        return isBeanSelected(selectBeanString);
    }

    public boolean isBeanSelected(ISelectBean selectBean){
        String selectBeanString = selectBean.getSelectBeanString();
        return isBeanSelected(selectBeanString);
    }

    public String getSelectedBean(){
        String selectBeanString = StringUtils.checkString(m_request.getParameter("doit"), "-1");
        return selectBeanString;
    }

    /**
     * Refreshes m_sequence from the request first, so the comparison sees a posted value even
     * before display runs.
     */
    public boolean isCurrentSequence(int sequence){
        this.getSequence();
        if ( this.m_sequence == sequence)
            return true;
        return false;
    }

    public int getSequence(){
        // Unless pinned by setSequence, a posted positive sequence replaces m_sequence; a missing
        // or non-positive value keeps the previous one, initially -1.
        if (! m_sequenceSet){
            int _sequence = StringUtils.checkInt(m_request.getParameter(SEQUENCE),-1);
            if ( _sequence > 0 ){
                m_sequence = _sequence;
            }
        }
        return m_sequence;
    }

    public static int getSequence( HttpServletRequest request){
        // Raw posted value without caching it, -1 when absent.
        return StringUtils.checkInt(request.getParameter(SEQUENCE),-1);
    }

    /**
     * Pins the step: later getSequence calls ignore the request, and display switches to the
     * preceding-bean rule.
     */
    public void setSequence(int sequence){
        m_sequenceSet = true;
        m_sequence = sequence;
    }

    public boolean isComplete(){
        // Complete once the step number passes the last bean: with 3 beans, sequence 4 is complete
        // and 3 is not.
        return m_select_beans.length < this.getSequence();
    }

    private String getDoIt(){
        String doit = StringUtils.checkString(m_request.getParameter("doit"), "-1");
        return doit;
    }

    /**
     * Returns the number of select beans in the manager.
     * @return the number of select beans in the manager.
     */
    public int getBeanCount(){
        return m_select_beans == null ? 0 : m_select_beans.length;
    }
}
