package common.jspTools;

import common.context.AustinContext;
import common.db.IRowDataSource;
import common.enum_.gen.SearchPredicateEnum;
import common.enum_.gen.SortingOrderEnum;
import common.error.AustinException;
import common.gendb.GenPerUcsUserConsoleSetting;
import common.gendb.GenPerUcsUserConsoleSettingTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.menu.SubMenu2;
import common.menu.Tools;
import common.menu.TopMenu2;
import common.util.StringUtils;
import common.web.webobjects.Form;
import common.web.webobjects.ITabularDataSource;
import common.web.webobjects.JSEventHandler;
import common.web.webobjects.controls.CheckboxInputCtrl;
import common.web.webobjects.controls.SelectInputCtrl;
import common.web.webobjects.controls.TextInputCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class TableBean
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. (C) Copyright Example Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(TableBean.class.getName());

    // Types of tables availables
    public final static int TABLE_OUTER = 0; //Table spanning the entire page
    public final static int TABLE_INNER = 1; //Table within a cell of an outer table
    private final static int CELL_PADDING = 1;

    private static HashMap formValList = new HashMap();

    ArrayList endRows = new ArrayList();

    // global variables
    public AustinContext ctx = null;
    boolean even = true;                            // row alternation
    boolean first = true;                           // are we on the first row of the table?
    boolean header = false;                         // this is a header build method or a regular row
    boolean tailer = false;                         // are we on the last row of the table?
    String[] columnSizes = null; //Width of each column (auto if no provided)
    String title = null; //Title of the table
    int type = TABLE_OUTER; //Type of table, OUTER or INNER
    int nbColumns; //Total number of columns for the table
    public int subMenu; //Id of the menu that displays the table
    boolean m_bVerticalAlt;

    String reloadTableFormName = "reload_table_form";
    String tableBeanFormName = "table_bean_form";

    //Some control variables
    int headerNum = -1;                             // number of header
    int displayingHeader = -1;                      // current active header
    ArrayList headerRows; //List of the header rows

    //Servlet reloading stuff
    HttpServletRequest request;
    int rowCount = 0;
    int pageSize = -1;
    boolean searchAble = false;                       // is table searchAble?
    int tableStartAtRow = 0;                            // start displaying at row number x
    int dsStartAtRow = 0;                            // DataSource start at column;
    int doSearch = -1;
    int searchColumn = -1;                            // column index which should be searched
    boolean negateSearchFunction = false;            // if true negate the search function
    int searchFunction = -1;                            // function which should be used for searching
    String searchString = null;                            // string which should be searched
    int sortOrder = 0;                            // ascending or descending
    int sortColumn = -1;                           // sort column
    int defaultSortColumn = -1; //Default column used for sorting
    int minDisplayRow; //Lowest row to display
    int maxDisplayRow; //Highest row to display
    int pickerSpan = -1; //Span of the picker
    int pagerSpan; //Span of the pager
    ArrayList tableRows; //A list of all the rows
    boolean dsSearchAble = false;

    boolean sort = false;                              // can we resort the table?
    boolean sortAble = false;                              // can we resort the table?
    boolean sortableOveride = false;
    boolean sorted = false;                  // table is sorted?
    boolean tableStarted = false; //Has the table already started?

    StringBuffer tableBuffer; //Where we build the table in

    String m_sMsgIfEmpty = null; //Optional msg to display if the table is empty

    //****** Table Configuration *****//
    boolean isConfigurable = false; //Indicates if the table is configurable

    boolean noAlternation = false; //Alternate the row color or not
    boolean allHeaders = false; //Display each header without requiring others
    boolean showHeader = true; //Indicates if the header should be shown
    boolean alwaysShowFirstHeader = false; // Always show the first header regardless of the selected header
    ArrayList hideCols; //A list of the columns to hide

    String tableId;
    String outerTableInfo; //Text to add to the table tag
    String evenFontColor; //Font color of even rows
    String oddFontColor; //Font color of odd rows
    String evenColor; //Even row background color
    String oddColor; //Odd row background color
    String headerEvenColor; //Header even row background color
    String headerOddColor; //Header odd row background color
    String headerFontColor; //Header font color
    String startTable;
    String sRightCell = null;
    String[] searchColumnQueryNames = null;
    String[] columnNames = null;
    boolean[] sortCols = null;
    boolean[] requiredColumns = null;

    private ITabularDataSource _dataSource;
    private IRowDataSource _ds;
    private boolean[] searchCols;

    private boolean hideSearch;

    public void setDataSource(IRowDataSource ds)
    {
        this._ds = ds;
        // The fetch size follows the page size only if the page size is already set; setPageSize
        // covers the opposite order.
        if (this.pageSize > 0) this._ds.setFetchSize(this.pageSize);
        // Data-source tables are never sorted in memory, because the data source orders them.
        dontSort();
    }

    /**
    * If more convenient, can be directly loaded with the ITabularDataSource constructor
    */
    public void setDataSource(ITabularDataSource src) throws AustinException {
        if (src != null)
        {
            // Each source row is converted to strings and added at once, so the header must
            // already exist for rows to carry the right header index.
            for (int i=0; i<src.getRowCount(); i++)
            {
                String[] row = new String[src.getColumnCount()];
                for (int j=0; j<src.getColumnCount(); j++)
                {
                    Object item = src.getItemAt(i,j);
                    // Enums are shown in the context's language instead of their plain toString.
                    if (item instanceof common.enum_.Enum) {    //try convert enums to language string
                        row[j] = item == null ? "" : (((common.enum_.Enum)item).toString(ctx));
                    }
                    else {
                        row[j] = item == null ? "" : (item.toString());
                    }
                }
                addRow(row);
            }
        }
        _dataSource = src;
    }

    /**
    * This constructor takes in the following parameters:<br>
    * @param ctx the context
    * @param subMenu the menu id of the parent page
    * @param title the title of the table
    * @param nbArgs number of columns in the table
    * @param headers the table header. Can be null
    * @param columnSizes the width of each column. Can be null
    */
    public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu, String title, int nbArgs, String[] headers, String[] columnSizes)
    {
        this(request, ctx, subMenu, title, nbArgs, headers, null, columnSizes, null, "width=100%");
    }

    public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu, String title, int nbArgs, String[] headers, String[] columnSizes, String outerTableInfo)
    {
        this(request, ctx, subMenu, title, nbArgs, headers, null, columnSizes, null, outerTableInfo);
    }

    public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu, String title, int nbArgs, String[] headers, String[] columnSizes, String[] headersExtraData, String outerTableInfo)
    {
        this(request, ctx, subMenu, title, nbArgs, headers, null, columnSizes, headersExtraData, outerTableInfo);
    }

    /**
    * This constructor takes in the following parameters:<br>
    * @param ctx the context
    * @param subMenu the menu id of the parent page
    * @param title the title of the table
    * @param nbArgs number of columns in the table
    * @param headers the table header. Can be null
    * @param headerArgs the optional <TD> tags for the header
    * @param columnSizes the width of each column. Can be null
    * @param headersExtraData
    * @param outerTableInfo
    */
    public TableBean (HttpServletRequest request, AustinContext ctx, int subMenu, String title, int nbArgs, String[] headers, String[] headerArgs, String[] columnSizes, String[] headersExtraData, String outerTableInfo)
    {
        try
        {
            this.outerTableInfo = outerTableInfo;

            this.subMenu = subMenu;  //Menu as Id
            this.columnSizes = columnSizes;
            this.title = title;   //Title
            this.nbColumns = nbArgs; //number of columns.
            this.request = request;
            // The id defaults to the menu id; setTableId adds a prefix to it, so calling it twice
            // stacks prefixes.
            this.tableId = "" + subMenu;
            this.ctx = ctx;

            m_bVerticalAlt = false;
            initColor(true);
            tableRows = new ArrayList();
            headerRows = new ArrayList();

            // get servlet reloading variable here
            if (request != null)
            {
                tableStartAtRow = StringUtils.checkInt(request.getParameter("table_start_at_row"), 0);
                doSearch = StringUtils.checkInt(request.getParameter("table_do_search"), -1);
                searchColumn = StringUtils.checkInt(request.getParameter("table_search_column"), -1);
                negateSearchFunction = StringUtils.checkBoolean(request.getParameter("table_negate_search_function"), false);
                searchFunction = StringUtils.checkInt(request.getParameter("table_search_function"), -1);
                searchString = StringUtils.checkString(request.getParameter("table_search_string"), null);
                // The search panel starts collapsed unless the request says otherwise.
                hideSearch = StringUtils.checkBoolean(request.getParameter("table_hide_search"), true);
                sortOrder = StringUtils.checkInt(request.getParameter("table_sort_order"), 0);
                sortColumn = StringUtils.checkInt(request.getParameter("table_sort_column"), -1);
                dsStartAtRow = StringUtils.checkInt(request.getParameter("ds_table_start_at_row"), 0);

                //If we can't find the column in the request parameters, we check the request attribute
                if (sortColumn == -1)
                {
                    // The request attribute must be null or an integer string, or parseInt throws
                    // and the constructor fails.
                    sortColumn = Integer.parseInt(StringUtils.checkString((String)request.getAttribute("table_sort_column"), "-1"));
                }

                // The first request's parameter names are cached per table id for the life of the
                // class and are never replaced, even if later requests send others.
                if (null == formValList.get("" + tableId))
                {
                    Enumeration e = request.getParameterNames();
                    ArrayList paramList = new ArrayList();
                    while (e.hasMoreElements())
                    {
                        paramList.add(e.nextElement());
                    }
                    // The second check inside the lock keeps two concurrent first requests from
                    // replacing each other's list; the list is built outside the lock.
                    synchronized(formValList)
                    {
                        if (null == formValList.get("" + tableId))
                        {
                            formValList.put("" + tableId, paramList);
                        }
                    }
                }
            }

            if(headers != null)
            {
                // Headers are cloned because displayHeader later overwrites the stored header
                // cells with formatted markup.
                addHeader(headers.clone(), headerArgs, headersExtraData);
            }

            //Little optimization
            tableBuffer = new StringBuffer(1000);
        }
        catch (Throwable t)
        {
            // Anything thrown while building the bean, checked or not, leaves the constructor as
            // the same Throwable rather than wrapped.
            throw sneakyThrow(t);
        }
    }

    public int getDsStartAtRow()
    {
        return dsStartAtRow;
    }

    public boolean doSearch()
    {
        return doSearch == 1 && getSearchColumn() != -1;
    }

    public int getSearchColumn()
    {
        return searchColumn;
    }

    public void setSearchColumns(boolean[] searchCols)
    {
        this.searchCols = searchCols;
        searchAble = true;
    }

    public void setNegateSearchFunction(boolean negateSearchFunction)
    {
        this.negateSearchFunction = negateSearchFunction;
    }

    public boolean isNegateSearchFunction()
    {
        return this.negateSearchFunction;
    }

    public int getSearchFunction()
    {
        return this.searchFunction;
    }

    public void setSearchFunction(int searchFunction)
    {
        this.searchFunction = searchFunction;
    }


    public void setSearchColumns(String[] searchColumnQueryNames, String[] columnNames)
    {
        this.searchColumnQueryNames = searchColumnQueryNames;
        this.columnNames = columnNames;
        dsSearchAble = true;
    }

    public void setSearchColumn(int searchColumn)
    {
        this.searchColumn = searchColumn;
    }

    public String getSearchString()
    {
        return StringUtils.checkString(this.searchString, "");
    }

    public void setSearchString(String searchString)
    {
        this.searchString = searchString;
    }

    public int getSortColumn()
    {
        return sortColumn;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setRightCell(String sRightCell)
    {
        this.sRightCell = sRightCell;
    }

    public void setSortColumn(int column)
    {
        sortColumn = column;
    }

    public void setAlwaysShowFirstHeader(boolean value)
    {
        this.alwaysShowFirstHeader = value;
    }

    /**
     * A negative column throws from the array access once sortCols is set.
     */
    public void setDefaultSortColumn(int column)
    {
        if (this.sortAble)
        {
            // Ignored unless setSortColumns ran first; a column outside sortCols is silently
            // rejected.
            if (this.sortCols.length > column && this.sortCols[column])
            {
                this.defaultSortColumn = column;
            }
        }
    }

    public void setSortColumns(boolean[] sortCols)
    {
        this.sortCols = sortCols;
        sortAble = true;
    }

    public boolean isHideSearch()
    {
        return hideSearch;
    }

    public void setRequiredColumns(boolean[] requiredColumns)
    {
        this.requiredColumns = requiredColumns;
    }

    public void dontSort()
    {
        sortableOveride = true;
    }

    public void noAlt()
    {
        noAlternation = true;
    }

    public void verticalAltOverride()
    {
        m_bVerticalAlt = false;
    }

    public void allHeaders()
    {
        allHeaders = true;
    }


    /**
    * Sets the table type
    * @param type TABLE_OUTER or TABLE_INNER
    */
    public void setType(int type)
    {
        this.type = type;
        // Colours depend on the type, so they are recomputed when it changes.
        initColor(true);
    }

    public void initColor(boolean bSwitch)
    {
        // Each colour row is {row background, font colour, header background}; bSwitch picks which
        // of the two rows is odd and which is even.
        String[][] aOutColor = new String[2][];
        aOutColor[0] = new String[] {ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC6(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC4()};

        aOutColor[1] = new String[] {ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC7(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC9()};

        String[][] aInColor = new String[2][];
        aInColor[0] = new String[] {ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC4(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC4()};

        aInColor[1] = new String[] {ctx.getGUIContext().getLook().getInnerTableEvenColor(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
                                     ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC8()};

        // bSwitch true makes set 0 odd and set 1 even; false swaps them.
        int iIndexOdd  = bSwitch ?  0 : 1;
        int iIndexEven = bSwitch ?  1 : 0;

        if(type==TABLE_OUTER)
        {
            oddColor = aOutColor[iIndexOdd][0];
            evenColor = aOutColor[iIndexEven][0];
            oddFontColor = aOutColor[iIndexOdd][1];
            evenFontColor = aOutColor[iIndexEven][1];
            headerOddColor = aOutColor[iIndexOdd][2];
            headerEvenColor = aOutColor[iIndexEven][2];
            headerFontColor= ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC1();
            startTable = "" + ctx.getGUIContext().getLook().getSubTableAttributes();
        }
        else
        {
            oddColor = aInColor[iIndexOdd][0];
            evenColor = aInColor[iIndexEven][0];
            oddFontColor = aInColor[iIndexOdd][1];
            evenFontColor = aInColor[iIndexEven][1];
            headerOddColor = aInColor[iIndexOdd][2];
            // For inner tables the even header colour uses the font-colour slot of the even set.
            headerEvenColor = aInColor[iIndexEven][1]; // for 1x1 table a single color used
            headerFontColor= ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC1();

            // Inner tables wrap their rows in their own table tag; outer tables use the look's
            // sub-table attributes.
            startTable = "<table " + outerTableInfo + " " + ctx.getGUIContext().getLook().getTableAttributes() + ">\n";
        }
    }

    public void setTableId(String val)
    {
        // Prefixes the given value onto the current id, e.g. "a" and then "b" on menu 5 give
        // "ba5".
        this.tableId = val + this.tableId;
    }

    public void setMsgIfEmpty(String sMsg)
    {
        m_sMsgIfEmpty = sMsg;
    }

    /**
    * If set, upon creation, if table will try to load up the settings saved in GEN_PER_UCS_USER_CONSOLE_SETTING for
    * the table downloaded from the configuration.
    */
    public void setConfigurable(boolean isConfigurable)
    {
        this.isConfigurable = isConfigurable;
        // Settings are loaded when the table is marked configurable, so headers must already
        // exist; column lookups read the first header row.
        if(isConfigurable && ctx != null)
        {
            String hideColumnList = null;
            String searchData = null;
            GenPerUcsUserConsoleSetting userSettings = GenPerUcsUserConsoleSettingTable.getUserConsoleSetting(ctx, ctx.getCompanyId(), ctx.getSecurityContext().getUserId(), ctx.getPageId(subMenu));


            if(userSettings != null)
            {
                // A stored page size that does not parse falls back to 20.
                setPageSize(StringUtils.checkInt("" + userSettings.getPageSize(), StringUtils.checkInt("20", 10)));
                int iIndex;

                // A sort column from the request wins over the stored one.
                if(sortColumn == -1)

                {
                    String sSortColumName;

                    String sSortData = userSettings.getSortData();
                    // Stored sort data is "column|order"; without a bar the whole value is the
                    // column name and the order is kept.
                    if((iIndex=sSortData.indexOf('|'))!=-1)
                    {
                        sSortColumName = StringUtils.checkString(sSortData.substring(0, iIndex), null);
                        String sSortOrderString = StringUtils.checkString(sSortData.substring(iIndex+1), SortingOrderEnum.ASCENDING_ENUM.db);
                        if(sSortOrderString.equals(SortingOrderEnum.ASCENDING_ENUM.db))
                        {
                            sortOrder = 0;
                        }
                        else if (sSortOrderString.equals(SortingOrderEnum.DESCENDING_ENUM.db))
                        {
                            sortOrder = 1;
                        }
                    }
                    else
                    {
                        sSortColumName = StringUtils.checkString(sSortData, null);
                    }

                    // An unknown or missing column name gives -1, which means unsorted.
                    sortColumn = getColumnNumber(sSortColumName);
                }

                hideColumnList = userSettings.getHideColumns();
                // Hidden columns are stored as header names split by bars; names no longer in the
                // header are dropped, and positions are stored as strings to match the lookup in
                // displayRow.
                StringTokenizer tokenizer = new StringTokenizer(hideColumnList, "|");
                this.hideCols = new ArrayList(tokenizer.countTokens());

                while(tokenizer.hasMoreTokens())
                {
                    int colPos = getColumnNumber(tokenizer.nextToken());

                    if(colPos != -1)
                    {
                        hideCols.add(colPos + "");
                    }
                }
                searchData = userSettings.getSearchData();
                // doSearch 1 means a new search was submitted and is saved, 0 means it was cleared
                // and the saved one is removed, and -1 means no request, so the saved search is
                // restored.
                if (doSearch == 1)
                {
                    String[] aHeaderColumns = ((TableRow)headerRows.get(0)).columns;
                    // A column index outside the first header row is not saved, since there is no
                    // name for it.
                    if (searchColumn < 0 || searchColumn >= aHeaderColumns.length)
                    {
                        // nothing to store for a column that does not exist
                    }
                    else
                    {
                    // Saved search data is "column|predicate|string|negate", the format the
                    // restore branch below reads.
                    String newSearchData = new String(getColumnName(searchColumn) + "|" + SearchPredicateEnum.getEnumFromIntValue(searchFunction).db + "|" + getSearchString()+"|"+negateSearchFunction);
                    // Writes only when the value changed, to avoid needless updates.
                    if (!userSettings.getSearchData().equals(newSearchData)) {
                        userSettings.setSearchData( newSearchData);
                        GenPerUcsUserConsoleSettingTable.updateUserConsoleSearchData(ctx, userSettings);
                    }
                    }
                }
                else if (doSearch == 0)
                {
                    if (userSettings.getSearchData().length() > 0) {
                        userSettings.setSearchData( null);
                        GenPerUcsUserConsoleSettingTable.updateUserConsoleSearchData(ctx, userSettings);
                    }
                }
                else
                {
                    //restore the stored search settings
                    tokenizer = new StringTokenizer(searchData, "|", true);
                    int counter = 0;
                    String token = null;
                    while (tokenizer.hasMoreTokens())
                    {
                        token = tokenizer.nextToken();
                        if (token.equals("|"))
                        {
                           counter++;
                           continue;
                        }
                        switch(counter)
                        {
                            case 0:
                                searchColumn = getColumnNumber(token);
                                break;
                            case 1:
                                searchFunction = SearchPredicateEnum.getEnumFromDbName(token).num;
                                break;
                            case 2:
                                searchString = StringUtils.checkString(token, null);
                                break;
                            case 3:
                                negateSearchFunction = StringUtils.checkBoolean(token, false);
                                break;
                        }
                    }
                    // A saved search is reapplied on load, with the search panel open, only if the
                    // data had at least one separator and a column that still exists.
                    if (counter > 0 && searchColumn != -1)
                    {
                        //the search was on before.. so lets do the search on load.
                        doSearch = 1;
                        hideSearch = false;
                    }
                }
            }
            else
            {
                setPageSize(StringUtils.checkInt("20", 10));
                // First use creates a settings record with the default page size, so later visits
                // go through the update branch.
                userSettings = new GenPerUcsUserConsoleSetting(ctx.getCompanyId(), ctx.getSecurityContext().getUserId(), ctx.getPageId(subMenu), pageSize , null, null, null);
                //make this configurable table's settings elgible for the user console setting table.
                GenPerUcsUserConsoleSettingTable.insert(ctx, userSettings);
            }
        }
    }

    /**
     * Matches exact header text, so headers already turned into markup by displayHeader no longer
     * match.
     */
    private int getColumnNumber(String sColumName)
    {
        String[] aHeaders = ((TableRow)headerRows.get(0)).columns;

        for(int i=0; i<aHeaders.length; ++i)
        {
            if(aHeaders[i].equals(sColumName))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The index must be valid for the first header row, or an index exception is thrown.
     */
    private String getColumnName(int iColumNumber)
    {
        String[] aHeaders = ((TableRow)headerRows.get(0)).columns;
        return aHeaders[iColumNumber];
    }

    /**
    * Size of the page, if set to be more than 1 than a result pager will be generated
    * at the bottom of the page.
    * @param pageSize number of rows to display for the table
    */
    public void setPageSize(int pageSize)
    {
        // Paging cannot change once rendering has begun, because the display window was already
        // used.
        if(!tableStarted)
        {
            // Page sizes of 0 or 1 are ignored and pageSize stays -1, which means no paging and no
            // pager.
            if( pageSize > 1 )
            {
                this.pageSize = pageSize;
                if  (this._ds != null)
                {
                    this._ds.setFetchSize(pageSize);
                }
                // The window is computed from the start row read from the request, so the
                // constructor must run before this; e.g. start 20 and size 10 give min 20 and max
                // 30.
                minDisplayRow = tableStartAtRow; //Minimum data index to display
                maxDisplayRow = pageSize+tableStartAtRow; //Maximum data index to display
                // Rounds the data-source start down to a page boundary, e.g. 47 with page size 20
                // becomes 40, so pager links line up with pages.
                this.dsStartAtRow = this.dsStartAtRow - this.dsStartAtRow % pageSize;
            }
        }
    }


    //******* Table Methods *********//
    /**
    * Adds a header to the table. The alignement of the Arguments follows the alignement of the header.
    * @param headers table header
    */
    public void addHeader (String[] headers)
    {
        addHeader(headers, null);
    }

    /**
    * Adds a header to the table. The alignement of the Arguments follows the alignement of the header.
    * @param headers table header
    * @param headerArgs the optional <TD> tags for the header
    */
    public void addHeader(String[] headers, String[] headerArgs)
    {
        addHeader(headers, headerArgs, null, "", "");
    }

    /**
    * Adds a header to the table. The alignement of the Arguments follows the alignement of the header.
    * @param headers table header
    * @param headerArgs the optional <TD> tags for the header
    * @param headerExtraData
    */
    public void addHeader(String[] headers, String[] headerArgs, String[] headerExtraData)
    {
        addHeader(headers, headerArgs, headerExtraData, "", "");
    }


    public void addHeader(String[] headers, String[] headerArgs, String[] headerExtraData, String data_before, String data_after)
    {
        // Adding any header makes the table sortable, which overrides an earlier sortable state.
        sortAble = true;
        sort = true;

        boolean bArgsGiven = (headerArgs != null);

        if(bArgsGiven == false)
        {
            // headerArgs must have at least as many entries as headers, since each one is extended
            // by index.
            headerArgs = new String[headers.length];
        }

        for(int i=0; i<headers.length; i++)
        {
            if(bArgsGiven)
            {
                // Caller-given arguments are changed in place, and a null entry becomes the text
                // "null nowrap".
                headerArgs[i] += " nowrap";
            }
            else
            {
                headerArgs[i] = "nowrap";
            }
        }

        // The header flag reroutes addRow into headerRows; it must be reset afterwards or later
        // data rows would be stored as headers.
        header = true;
        addRow(headers, headerArgs, headerExtraData, false, data_before, data_after);
        header = false;
    }

    private void startTable()
    {
        startTable(true);
    }

    /**
    * Forces the table to start displaying.
    */
    public void startTable(boolean showHeader)
    {
        // A sort column from the request or the saved settings takes priority over the default.
        if (sortColumn < 0 && defaultSortColumn != -1)
        {
            sortColumn = defaultSortColumn;
        }

        // Only in-memory tables are sorted here; dontSort, which setDataSource calls for row data
        // sources, leaves ordering to the data source.
        if (sort && sortColumn >= 0 && !sortableOveride)
        {
            Collections.sort(tableRows, new CompareRow(sortOrder, sortColumn));
        }

        tableStarted = true;
        tableBuffer.append("<table " + outerTableInfo + " " + ctx.getGUIContext().getLook().getTableAttributes() + ">\n");

        if(headerNum != -1)
        {
            if(minDisplayRow < tableRows.size())
            {
                // minDisplayRow is a 0-based list index here, so the starting header is taken from
                // the first row on the page and must be a valid index into tableRows.
                displayingHeader = ((TableRow)tableRows.get(minDisplayRow)).getHeaderNum();
            }
            else
            {
                // Without a row at minDisplayRow, displayingHeader moves from -1 to 0 so the first
                // header index is used.
                displayingHeader++;
            }
        }

        if(title != null && !title.equals(""))
        {
            displayTitle();
        }

        if(dsSearchAble) {
            dsDisplaySearch();
        }

        if(searchAble) {
            displaySearch();
        }

        tableBuffer.append("<tr><td>\n" + startTable);

        if((headerNum != -1) && (minDisplayRow < tableRows.size()))
        {
            displayingHeader= ((TableRow)tableRows.get(minDisplayRow)).getHeaderNum();
            // When the page starts under a later header, the first header is drawn above it.
            if (alwaysShowFirstHeader && displayingHeader != 0)
            {
                displayHeader((TableRow)headerRows.get(0));
            }
        }

        // The header of the first visible row is drawn once at the top; later header changes are
        // handled while iterating rows.
        if((headerNum != -1) && (0 < tableRows.size()) && displayingHeader != -1)
        {
            header = true;
            displayHeader((TableRow)headerRows.get(displayingHeader));
            header = false;
        }

        // Stored only after displayTitle has run, so the title uses the earlier value, true unless
        // changed.
        this.showHeader = showHeader;
    }

    public void displayTitle()
    {
        // Only draws the configure button for a configurable table with a header; otherwise the
        // configurable flag is turned off.
        if(isConfigurable && headerRows.size() != 0 && showHeader)
        {
            StringBuffer buf = new StringBuffer();

            buf.append("?headers=\\\"");
            // Uses displayingHeader, which is still -1 when startTable found no rows, and then the
            // list lookup throws.
            String[] headers  = ((TableRow)headerRows.get(displayingHeader)).getColumns();

            for (int i=0; i < headers.length; i++)
            {
                // A leading star marks a required column and a trailing star marks a sortable one
                // for the configuration window; columns end with " |".
                if(requiredColumns != null && requiredColumns.length > i && requiredColumns[i] == true)
                {
                    buf.append("*");
                }
                buf.append(headers[i]);

                try
                {
                    // A null sortCols means every column is sortable.
                    if(sortAble && (sortCols == null || (sortCols.length > i && sortCols[i] )))
                    {
                        buf.append("*");
                        sorted = true;
                    }
                }
                catch(ArrayIndexOutOfBoundsException e)
                {
                    logger.error("Error displaying the title", e);
                }

                buf.append(" |");
            }
            buf.append("\\\"&tableId=" + this.tableId);
            buf.append("&sortable=" + (sortAble ? "true" : "false"));

            tableBuffer.append("\n<script language=\"JavaScript\">\n" +
                        "var win_dist = null;\n" +
                        "\n" +
                        "function refresh()\n" +
                        "{\n" +
                        "    location.reload(true);\n" +
                        "}\n" +
                        "\n" +
                        "function openConfigTableWin()\n" +
                        "{\n" +
                        "    if(win_dist == null || win_dist.closed)\n" +
                        "    {\n" +
                        "        win_dist = openTrigoPopupWin(encodeURI(\"" +
                        Tools.getURL(ctx, ResourceList.PAGE_OBJ_CONFIGURE_TABLE) +
                        buf +
                        "\"));" +
                        "\n" +
                        "    }" +
                        "\n" +
                        "}" +
                        "\n" +
                        "" +
                        "\n" +
                        "</script>");





            SubMenu2 sm = ctx.getMenu(subMenu);
            TopMenu2 tm = sm.getTopSubMenu();
            String buttonText = UtilBean.getSubmitButtonJS(ctx,
                            ctx.getImage(ResourceList.TABLE_IMAGE_TABLE_PROPERTIES_POPUP), "onclick='openConfigTableWin(); return false'",
                            false, null);

            sRightCell = "\n<td align='right' background='" + ctx.getGUIContext().getColorScheme(tm.getColorSchemeName()).getHeaderImgSrc(ctx) + "' noWrap width=200>" +
                            buttonText +
                            "</td>\n";
        }
        else
        {
            this.isConfigurable = false;
        }

        tableBuffer.append("\n" + "<tr>\n<td>\n" +
                        ctx.getGUIContext().getLook().displayRounded(subMenu, title, sRightCell) +
                        "\n</td></tr>\n");
    }

    public void displayHeader(TableRow headerRow)
    {
        String[] headers = headerRow.getColumns();

        header = true;
        for(int i=0; i<headers.length; i++)
        {
            int localSortOrder = 0;
            String currentHeader = checkEmpty(headers[i]);

            // Clicking the current sort column reverses its order: an ascending column gets a link
            // to descending, and any other column links with order 0.
            if(i == sortColumn)
            {
                if (sortOrder != 0)
                {
                    currentHeader += "&nbsp;" + ctx.getImageString(ResourceList.TABLE_IMAGE_SORT_UP_ARROW);
                }
                else
                {
                    localSortOrder = 1;
                    currentHeader += "&nbsp;" + ctx.getImageString(ResourceList.TABLE_IMAGE_SORT_DOWN_ARROW);
                }
            }
            try
            {
                // The pager's start parameter is used if the table's own parameter is absent, so
                // sorting keeps the current page.
                String start = request!=null?request.getParameter("table_start_at_row"):null;
                if (start==null) {
                    start = request!=null?request.getParameter("repaginate_start_at_row"):null; //do we handle pager submission
                }
                int intstart = StringUtils.checkInt(start, 0);
                // Sort links appear only on outer tables with a request, on sortable columns whose
                // header text is not blank.
                if (null != request && type == TABLE_OUTER && !currentHeader.equals("&nbsp;"))
                    if (sortCols != null && sortCols.length > i && sortCols[i]) //only sort on columns defined to be sortCols
                    {
                        currentHeader = "<a href='' onclick='submit_reload_table_form(" + intstart + ", " + localSortOrder + ", " + i + "); return false'>" + currentHeader + "</a>";
                        sorted = true;
                    }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
                logger.error("Error displaying the header", e);
            }
            catch(NullPointerException e)
            {
                logger.error("Error displaying the header", e);
            }

            if(!noAlternation)
            {

                // Alternation follows rowCount, which counts only data rows, so headers pick a
                // colour by the number of rows drawn so far.
                boolean bWhich = (0==rowCount%2);
                // Header cells are overwritten in place, so drawing the same header again wraps
                // the markup a second time.
                headerRow.columns[i] = "<b><font color=" + (bWhich ? evenFontColor : oddFontColor) + ">" + currentHeader + "</font><b>";
            }
            else
            {
                headerRow.columns[i] = "<b><font color=" + evenFontColor + ">" + currentHeader + "</font><b>";
            }

        }
        displayRow(headerRow);
        header = false;
    }

    /**
    * Places an empty row on top of the table, similar to header, but no logic for resorting or data
    * display. Use to place a row over the table header as a title for a set of columns in the
    * header. Call before initializing the header table.
    */
    public void displaySpacer()
    {
        // The spacer gets nbColumns empty cells, drawn as non-breaking spaces.
        displaySpacer(new String[nbColumns]);
    }

    /**
    * Places an empty row on top of the table, similar to header, but no logic for resorting or data
    * display. Use to place a row over the table header as a title for a set of columns in the
    * header. Call before initializing the header table.
    */
    public void displaySpacer(String[] spacers)
    {
        String[] row = new String[spacers.length];
        header = true;
        for(int i=0; i<spacers.length; i++)
        {
            if(!noAlternation)
            {
               boolean bWhich = (0==rowCount%2);
                row[i] = "<b><font color=" + (bWhich ? evenFontColor : oddFontColor) + ">" + checkEmpty(spacers[i]) + "</font><b>";
            }
            else
            {
                row[i] = "<b><font color=" + evenFontColor + ">" + checkEmpty(spacers[i]) + "</font><b>";
            }
        }
        // Since header is set, the spacer is stored as another header row and moves later header
        // indexes by one.
        addRow(row);

        header = false;
    }

    /**
    * Adds a row to the table bean with the default text alignement
    * @param Arguments columns information
    */
    public void addRow(String[] Arguments)
    {
        addRow(Arguments, (String[])null);
    }

    /**
    * Adds a row to the table bean with the default text alignement
    * @param columns an array of objects which will populate the table columns
    * @param f optional form wrapped around the row
    */
    public void addRow(Object[] columns, Form f)
    {
        if(columns == null)
        {
            addRow((String[])null);
        }
        else
        {
            String[] strColumns = new String[columns.length];

            for(int i=0; i<columns.length; i++)
            {
                // A null column entry throws here.
                strColumns[i] = columns[i].toString();
            }
            addRow(strColumns, null, false, f==null ? "" : "<form name=\"" + f.getName() + "\">", f==null ? "" : "</form>");
        }
    }

    /**
     * Just like <code>addRow(String[] columns, String[] args, boolean endRow)</code> but the same colSpan are used for every columns
     * for the same row.
     * The size of <code>colSpan</code> determine the number of columns for this row.
     */
    public void addRow(String[] columns, int[] colSpan, boolean endRow)
    {
        String[] args = new String[colSpan.length];
        for (int i=0; i<colSpan.length; i++)
        {
            // A span of -1 means no colspan attribute for that cell.
            if (colSpan[i] == -1)
            {
                args[i] = null;
            }
            else
            {
                args[i] = "colspan=" + colSpan[i];
            }
        }
        addRow(columns, args, endRow);
    }

    /**
     * Just like <code>addRow(String[] columns, String[] args)</code> but the same colSpan are used for every columns
     * for the same row.
     * The size of <code>colSpan</code> determine the number of columns for this row.
     */
    public void addRow(String[] columns, int[] colSpan)
    {
        this.addRow(columns, colSpan, false);
    }


    /**
    * Adds a row to the table bean
    * @param Arguments an array of Strings which will populate the table columns of this row.
    * @param args an array of args to add to each column's td (i.e. <td bgcolor=#CCCCCC> <td align=right>, etc.)
    */
    public void addRow(String[] Arguments, String[] args)
    {
        addRow(Arguments, args, false);
    }



    public void addRow(String[] Arguments, String[] args, boolean endRow)
    {
        addRow(Arguments, args, endRow, "", "");
    }

    public void addRow(String[] Arguments, String[] args, boolean endRow, String data_before, String data_after)
    {
        addRow(Arguments, args, null, endRow, data_before, data_after, false, "");
    }

    public void addRow(String[] Arguments, String[] args, String[] columnsExtraData, boolean endRow, String data_before, String data_after)
    {
        addRow(Arguments, args, columnsExtraData, endRow, data_before, data_after, false, "");
    }

    public void addRow(String[] Arguments, String[] args, String[] columnsExtraData, boolean endRow, String data_before, String data_after, boolean bCollapsible, String collapsibleRowTitle)
    {
        try
        {
            // header and endRow together decide where the row goes: headers to headerRows, end
            // rows such as the pager to endRows and all others to tableRows.
            if (!header)
            {
                if (!endRow)
                {
                    // Arguments is cloned so later changes by the caller do not affect stored
                    // rows; a null Arguments throws.
                    tableRows.add(new TableRow(ctx, Arguments.clone(), args, columnsExtraData, headerNum, data_before, data_after, bCollapsible, collapsibleRowTitle));
                }
                else
                {
                    TableRow row = new TableRow(ctx, Arguments.clone(), args, columnsExtraData, headerNum, data_before, data_after, bCollapsible, collapsibleRowTitle);
                    // End rows, like the pager row, ignore hidden-column settings so their column
                    // spans stay whole.
                    row.setShowAllColumns(true);
                    endRows.add(row);
                }
            }
            else
            {
                // headerNum counts header rows from -1, so it equals the index of the newest
                // header in headerRows; later data rows record that index.
                headerNum++;
                headerRows.add(new TableRow(ctx, Arguments.clone(), args, columnsExtraData, headerNum, data_before, data_after, bCollapsible, collapsibleRowTitle));
            }
        }
        catch (Throwable t)
        {
            // Failures from cloning a null Arguments array or from the TableRow constructor
            // propagate unchanged to the caller.
            throw sneakyThrow(t);
        }
    }

    /**
    Build a row from the input row object
    */
    private void displayRow(TableRow rowData)
    {
        String[] columns = rowData.getColumns(); //For easer and quicker access
        String[] args = rowData.getArgs(); //For easer and quicker access
        String[] columnsExtraData = rowData.getColumnsExtraData();
        boolean bCollapsible = rowData.getCollapsible();
        String collapsibleRowTitle = rowData.getCollapsibleTitle();

        // The first row drawn starts the table lazily.
        if(!tableStarted)
        {
            startTable();
        }

        StringBuffer sb = new StringBuffer(200);

        sb.append("\n" + (null == rowData.getExtraDataBefore()?"":rowData.getExtraDataBefore()) + "\n");

        // Display a collapsible line preceeding in collapsed mode the row details
        if(bCollapsible)
        {
            sb.append("\n<tr"); // The display:none is appended at the end of the next block!

            boolean bWhich = (0==rowCount%2);
            // Check if can use bgcolor instead of css alternate rows
            String rowTitle = collapsibleRowTitle == "" ? ctx.getMessage(ResourceList.TABLE_INFO_ROW).toString() : collapsibleRowTitle;
            if(header && !noAlternation)
            {
                sb.append(" bgcolor="+ (bWhich?headerEvenColor:headerEvenColor));
            }
            else
            {
                if(!noAlternation)                  {  sb.append(" class="+(bWhich?"tablebean_even":oddColor));   }
                else if(header && noAlternation)    {  sb.append(" bgcolor="+headerEvenColor);  }
                else if(noAlternation)              {  sb.append(" bgcolor="+evenColor);   }
            }
            sb.append(">\n");
            sb.append( "\n"+  rowData.getCollapsibleRow(columns.length, rowTitle, 1)+"");
            sb.append( "\n</tr>");
        }

        // Attempt to use bgcolor instead of the rows classes
        sb.append("\n<tr ");
        // The collapsible row details start hidden
        if (bCollapsible) { sb.append("style='display:none;' "); }
        boolean bWhich = (0==rowCount%2);

        if(header && !noAlternation)
        {
            sb.append(" bgcolor="+ (bWhich?headerEvenColor:headerEvenColor));
        }
        else
        {
            if(!noAlternation)                  {  sb.append(" bgcolor=" +(bWhich?evenColor:oddColor));   }
            else if(header && noAlternation)    {  sb.append(" bgcolor=" +headerEvenColor);   }
            else if(noAlternation)              {  sb.append(" bgcolor=" +evenColor);   }
        }
        sb.append(">\n");

        for(int i=0; i<columns.length; i++)
        {
            // Hidden columns are skipped unless the row shows all columns; the lookup uses the
            // column index as a string.
            if(rowData.getShowAllColumns() || (hideCols == null || hideCols.contains("" + i) == false))
            {
                sb.append("<td");
                if (bCollapsible)
                {
                    sb.append(" style='border-top:1px solid #9a9b9b;' ");
                }
                // args and columnsExtraData must be at least as long as columns when they are not
                // null.
                if(args != null && args[i] != null)
                {
                    sb.append(" " + args[i]);
                }

                if(header)
                {
                    if(!noAlternation)              { sb.append(" class="+(bWhich?"tablebean_headereven":"tablebean_headerodd"));}
                    else                            { sb.append(" class=tablebean_headereven"); }
                }
                else
                {
                    if(!noAlternation)              { sb.append(" class="+(bWhich?"tablebean_even":oddColor));}
                    else if(noAlternation)          { sb.append(" class=tablebean_even");   }

                }

                // Widths are written only on the first row drawn, which usually sets them for the
                // whole column.
                if(first && (columnSizes != null))
                {
                    if((columnSizes[i] != null) && !columnSizes[i].equals(""))
                    {
                        sb.append(" width=" + columnSizes[i]);
                    }
                }


                sb.append("><font color=" + (bWhich?evenFontColor:oddFontColor) + ">" + checkEmpty(columns[i]));

                if (columnsExtraData!=null && columnsExtraData[i] != null)
                {
                    sb.append(columnsExtraData[i]);
                }

                sb.append("</font></td>\n");
            }
        }
        sb.append("\n    </tr>\n");

        sb.append("\n" + (null == rowData.getExtraDataAfter()?"":rowData.getExtraDataAfter()) + "\n");

        tableBuffer.append(sb);

        // Only data rows advance the even/odd alternation.
        if(!header)
        {
            rowCount++;
        }

        first= false;
    }

    private String displayEmpty()
    {
        if(null != m_sMsgIfEmpty)
        {
            // A fresh bean with one column and no headers holds the message, reusing this table's
            // title, right cell and type.
            TableBean newTable = new TableBean(request, ctx, subMenu, title, 1, null, null, outerTableInfo);
            newTable.setRightCell(sRightCell);
            newTable.setType(type);
            // Starting early with showHeader false makes addRow only queue the row; displayTable
            // then renders it in the new table.
            newTable.startTable(false);
            newTable.addRow(new String[] {"<b>" + m_sMsgIfEmpty + "<b>"});
            return newTable.displayTable();
        }

        return "";
    }

    public String displayTable()
    {
        // With a row data source, ordering, searching and paging are delegated to it and the
        // in-memory row list is bypassed.
        if(this._ds != null)
        {
            try {
                String jsFunctionCode = getPartialReloadTableJS(this.dsSearchAble);
                if (sortColumn != -1)
                {
                    setSortColumn(sortColumn);
                    // sortOrder 0 means ascending; any other value is passed as descending.
                    this._ds.orderBy(sortColumn, sortOrder == 0);
                }

                // The search runs only when explicitly requested, the column maps to a query name
                // and the string is not empty; otherwise all rows are fetched.
                if (this.doSearch() && isSearchColumnInRange(this.searchColumn) && this.searchString != null && this.searchString.length() != 0)
                {
                    this._ds.searchFor(this.searchColumnQueryNames[this.searchColumn], this.negateSearchFunction,
                        this.searchFunction, this.searchString);
                }
                int dataSize = this._ds.size();
                // Must come before displayPartialTable so that a stale start row past the end is
                // corrected first.
                this.setTotalRows(dataSize);
                return displayPartialTable(dataSize, this.dsStartAtRow, "submit_reload_table_form_from_pager", jsFunctionCode);
            }
            catch (AustinException e)
            {
                // Only the message text of the data-source failure is kept; the cause and stack
                // trace are lost.
                throw new RuntimeException(e+"");
            }
        }

        // Checked before startTable, so an empty table with a message draws a separate one-column
        // table and none of this table's markup.
        if(tableRows.size() == 0 && m_sMsgIfEmpty != null)
        {
            return displayEmpty();
        }

        if(!tableStarted)
        {
            startTable();
        }

        Iterator itr = tableRows.iterator();
        int i = 0;

        while(itr.hasNext())
        {
            TableRow data = (TableRow)itr.next();
            i++;

            if(pageSize != -1)
            {
                // i is 1-based here, so with minDisplayRow 20 the rows 1 to 20 are skipped and
                // display starts at the 21st stored row.
                if(i <= minDisplayRow)
                {
                    continue;
                }
            }

            //If the new header is different, we display it
            if(data.getHeaderNum() != displayingHeader)
            {
                displayingHeader = data.getHeaderNum();
                if(headerNum != -1)
                {
                    header = true;
                    displayHeader((TableRow)headerRows.get(displayingHeader));
                    header = false;
                }
            }

            if(pageSize != -1)
            {
                // The row at index maxDisplayRow is still drawn before stopping, so a page shows
                // rows min+1 through max inclusive, e.g. 21 to 30.
                if(i >= maxDisplayRow)
                {
                    displayRow(data);
                    break;
                }
            }
            displayRow(data);
        }

        int size = tableRows.size();
        setPicker(size, pageSize, tableStartAtRow, sortOrder, sortColumn, "submit_reload_table_form");

        Iterator it = endRows.iterator();

        while(it.hasNext())
        {
            TableRow data = (TableRow)it.next();
            displayRow(data);
        }

        String jsFunctionCode = "";



        // The reload function is emitted only when sort links or paging may call it.
        if(sorted || pageSize != -1)
        {
            jsFunctionCode = jsFunctionCode + "function submit_reload_table_form(start_at_row, order, column)\n" +
                  "{\n" +
                  "    var f = document." + reloadTableFormName + ";\n" +
                  "    f.table_sort_order.value = order;\n" +
                  "    f.table_sort_column.value = column;\n" +
                  "    f.table_start_at_row.value = start_at_row;\n" +
                  "    f.submit();\n" +
                  "}\n\n";
        }
        tableBuffer.append("</table></td></tr>");

         // Outer tables with a title get the look's closing row to match the rounded title bar.
         if(type==TABLE_OUTER && (title != null && !title.equals("")))
        {
            tableBuffer.append(ctx.getGUIContext().getLook().getTableClosingRow());
        }
        tableBuffer.append("</table>");



        jsFunctionCode = "\n<script language=\"JavaScript\">\n\n" +  jsFunctionCode + "</script>\n";

        tableBuffer.append(jsFunctionCode);

        return tableBuffer.toString();
    }

    private void dsDisplaySearch() {
        // A column is searchable when it has a query name; the labels come from the names given
        // with them.
        boolean[] searchCols = new boolean[this.searchColumnQueryNames.length];
        for (int i=0; i<this.searchColumnQueryNames.length; i++) {
            if (searchColumnQueryNames[i] != null) searchCols[i] = true;
        }
        displaySearch(searchCols, this.columnNames);
    }

    private void displaySearch() {
        // Labels come from the first header row, so searchCols indexes refer to its columns.
        String[] columnNames = ((TableRow)headerRows.get(0)).getColumns();
        displaySearch(this.searchCols, columnNames);
    }

    private void displaySearch(boolean[] searchCols, String[] columnNames) {
        List labelList = new ArrayList(searchCols.length);
        List valueList = new ArrayList(searchCols.length);
        labelList.add(ctx.getMessage(ResourceList.GENERAL_INFO_SELECT_COLUMN).toString());
        valueList.add("-1");
        for (int i = 0; i < searchCols.length; i++) {
            if (searchCols[i])
            {
                labelList.add(columnNames[i]);
                valueList.add(i+"");
            }
        }

        // valueList always holds the placeholder, so it is never empty and this return never runs.
        if (valueList.size() == 0) {
            return;     //no searchable columns
        }

        SelectInputCtrl columnSelectCtrl = new SelectInputCtrl(ctx, "input_search_column", labelList, valueList, true, false, "table_search_form");

        // Leaves the placeholder selected when no search column is set.
        if (this.searchColumn != -1)
        {
            columnSelectCtrl.setValue(this.searchColumn + "");
        }
        columnSelectCtrl.setSorted(false);
        // key event handler: submits the search on Enter
        columnSelectCtrl.addJSEventHandler(JSEventHandler.ONKEYUP, new JSEventHandler("submitOnEnter(); return false"));

        CheckboxInputCtrl functionNegateCtrl = new CheckboxInputCtrl(ctx, "input_negate_search_function", "true", this.negateSearchFunction);

        labelList = new ArrayList();
        valueList = new ArrayList();
        labelList.add(SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx));
        valueList.add(SearchPredicateEnum.EXACT_MATCH_ENUM.num + "");
        labelList.add(SearchPredicateEnum.CONTAINS_ENUM.toString(ctx));
        valueList.add(SearchPredicateEnum.CONTAINS_ENUM.num + "");
        labelList.add(SearchPredicateEnum.BEGINS_WITH_ENUM.toString(ctx));
        valueList.add(SearchPredicateEnum.BEGINS_WITH_ENUM.num + "");
        labelList.add(SearchPredicateEnum.ENDS_WITH_ENUM.toString(ctx));
        valueList.add(SearchPredicateEnum.ENDS_WITH_ENUM.num + "");
        labelList.add(SearchPredicateEnum.EMPTY_ENUM.toString(ctx));
        valueList.add(SearchPredicateEnum.EMPTY_ENUM.num + "");
        SelectInputCtrl functionSelectCtrl = new SelectInputCtrl(ctx, "input_search_function", labelList, valueList, true, false, "table_search_form");

        if (this.searchFunction != -1)
        {
            functionSelectCtrl.setValue(this.searchFunction + "");
        }
        else
        {
            // Without a chosen predicate, value 1 is preselected.
            functionSelectCtrl.setValue("1");
        }
        functionSelectCtrl.setSorted(false);
        functionSelectCtrl.addJSEventHandler(JSEventHandler.ONKEYUP, new JSEventHandler("submitOnEnter(); return false"));

        TextInputCtrl searchTokenCtrl = new TextInputCtrl(ctx, "input_search_string", getSearchString());
        searchTokenCtrl.setProperty("cssClass", "table_search_form");
        searchTokenCtrl.addJSEventHandler(JSEventHandler.ONKEYUP, new JSEventHandler("submitOnEnter(); return false"));

        String submitString = "<img onclick='submit_reload_table_form_with_search(); return false' alt='" + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH).toString() + "'"
            + " src='/images/table/search_console.gif' border='0' style='cursor:hand;'>";
        // View all resubmits from row 0 with no search column and doSearch 0, which also clears a
        // saved search.
        String viewAll = "<img onclick='submit_reload_table_form_generic(0, " + this.sortOrder + ", " + this.sortColumn + ", "
            + -1 + ", false, " + this.searchFunction + ", \"\", 0); return false' alt='" + ctx.getMessage(ResourceList.TABLE_INFO_VIEW_ALL_ROWS).toString() + "'"
            + " src='/images/table/view_all.gif' border='0' style='cursor:hand;'>";

        tableBuffer.append(
            "<tr bgcolor='#ffffff'><td>\n"
            + "\n" +
            "<div id=\"table_search_div_holder\" style=\"display:" + (this.hideSearch ? "block" : "none") + ";\">" + "\n" +
            "<table width='100%' border='0' cellSpacing='0' cellpadding='1' style='border:1px solid #848484; border-bottom:1px solid #000000'>\n\n"
           + "\n"
           + "<tr bgcolor='#d4d4d4'>"
           + "\n"
           + "<td><a onclick='showHideAnyDiv(\"table_search_div\", true, null); showHideAnyDiv(\"table_search_div_holder\", false, null); document." + reloadTableFormName + ".table_hide_search.value = \"false\";'>" +
            "<img src='/images/table/table_search_show.gif' border='0' align='absmiddle' alt='" + ctx.getMessage(ResourceList.TABLE_INFO_SHOW_CONSOLE_SEARCH).toString() + "' style='cursor:hand;'></a></td>"
           + "\n"
           + (this.doSearch == 1
               ? "\n<td class='table_search_header' width='100%' align='left'>"
                 + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_OPTIONS).toString()
                 + "<font style='color:#cc0000'> &gt;&gt;&nbsp;" + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_IS_ON).toString() + "&nbsp;&lt;&lt; </font></td>"
               : "\n<td class='table_search_header' width='100%' align='left'>"
                 + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_OPTIONS).toString() + "</td>")
           + "\n" +
            "\n</tr>\n" +
            "</table>\n</div>\n" +

            "<div id=\"table_search_div\" style=\"display:" + (this.hideSearch ? "none" : "block") + ";\">" + "\n" +
            "<table width='100%' border='0' cellSpacing='0' cellpadding='1' style='border:1px solid #848484; border-bottom:1px solid #000000'>\n"
           + "\n"
           + "  <tr bgcolor='#d4d4d4'>"
           + "    <td><a onclick='showHideAnyDiv(\"table_search_div\", false, null); showHideAnyDiv(\"table_search_div_holder\", true, null); document." + reloadTableFormName + ".table_hide_search.value = \"true\";'>" +
            "<img src='/images/table/table_search_hide.gif' border='0' align='absmiddle' alt='" + ctx.getMessage(ResourceList.TABLE_INFO_HIDE_CONSOLE_SEARCH).toString() + "' style='cursor:hand;'></a></td>\n"
           + "    <td class='table_search_header'>" + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_COLUMN).toString() + "</td>\n"
           + "    <td class='table_search_header'>" + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_FUNCTION).toString() + "</td>\n"
           + "    <td class='table_search_header'>" + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_STRING).toString() + "</td>\n"
           + "    <td class='table_search_cell' width='100%' colspan='2'>&nbsp;</td>\n"
           + "  </tr>\n"
           + "  <tr bgcolor='#a4a4a4'><td colspan='5'></td><td bgcolor='#d4d4d4'></td></tr>"
           + "  <tr bgcolor='#efefef'>"
           + "    <td class='table_search_cell'></td>\n"
           + "    <td class='table_search_cell'>" + columnSelectCtrl.toString() + "</td>\n"
           + "    <td class='table_search_cell' noWrap><b>" + ctx.getMessage(ResourceList.TABLE_INFO_NOT).toString() + "</b>" + functionNegateCtrl.toString() + "&nbsp;&nbsp;" + functionSelectCtrl.toString() + "</td>\n"
           + "    <td class='table_search_cell'>" + searchTokenCtrl.toString() + "</td>\n"
           + "    <td class='table_search_cell'>" + submitString + "</td>\n"
           + "    <td class='table_search_cell' width='100%' style='border-left:1px solid #a4a4a4; padding-left:3px' bgcolor='#d4d4d4'>" + viewAll + "</td>\n"
           + "  </tr>\n"
           + "</table>\n"
           + "</div>"

           + "</td></tr>");
    }

    public String getPartialReloadTableJS(boolean isSearchAble)
    {
        // Every reload goes through this function, so the current sort, search and start row all
        // survive a page change.
        return new String("function submit_reload_table_form_generic(startAt, sortOrder, sortColumn, searchColumn, negateSearchFunction, searchFunction, searchString, doSearch)\n" +
                  "{\n" +
                  "  var form = document." + reloadTableFormName + ";\n" +
                  "  form.ds_table_start_at_row.value = startAt;\n" +
                  "  form.table_sort_order.value = sortOrder;\n" +
                  "  form.table_sort_column.value = sortColumn;\n" +
                  "  form.table_do_search.value = doSearch;\n" +
                  "  form.table_search_column.value = searchColumn;\n" +
                  "  form.table_negate_search_function.value = negateSearchFunction;\n" +
                  "  form.table_search_function.value = searchFunction;\n" +
                  "  form.table_search_string.value = searchString;\n" +
                  "  form.submit();\n" +
                  "}\n" +
                  "function submit_reload_table_form_from_pager(startAt, order, column)\n" +
                  "{\n" +
                  "  submit_reload_table_form_generic(startAt, order, column, " + getSearchColumn() + ", " + isNegateSearchFunction() + ", " + getSearchFunction() + ", \"" + StringUtils.escapeForJS(getSearchString()) + "\", " + this.doSearch + " );\n" +
                  "}\n" +
                  "function submit_reload_table_form(startAt, order, column)\n" +
                  "{\n" +
                  "  submit_reload_table_form_from_pager(" + this.dsStartAtRow + ", order, column);\n" +
                  "}\n" +
                  (isSearchAble ? "" + "function submit_reload_table_form_with_search()\n" +
                  "{\n" +
                  "  var form = document." + getTableBeanFormName() + ";\n" +
                  "  var selected_column = form.input_search_column.value;\n" +
                  "  if (selected_column == -1)\n" +
                  "  {\n" +
                  "    showError(" + "\"" + ctx.getMessage(ResourceList.GENERIC_ERROR_SELECT_COLUMN_FOR_SEARCH).toString() + "\");\n" +
                  "    return false;\n" +
                  "  }\n" +
                  "  else\n" +
                  "  {\n" +
                  "    var negate_search_function = false;\n" +
                  "    if (form.input_negate_search_function.checked)\n" +
                  "    {\n" +
                  "      negate_search_function = true;\n" +
                  "    }\n" +
                  "    submit_reload_table_form_generic(0, " + getSortOrder() + ", " + getSortColumn() + ", selected_column, negate_search_function, form.input_search_function.value, form.input_search_string.value, \"1\");\n" +
                  "  }\n" +
                  "}\n" +
                  "function submitOnEnter()\n" +
                  "{\n" +
                  "  if (event.keyCode == \"13\")\n" +
                  "  {\n" +
                  "    submit_reload_table_form_with_search();\n" +
                  "  }\n" +
                  "  return false;\n" +
                  "}\n"
                  : ""));
    }


    public String displayPartialTable(int realDataSize, int tableStartAtRow, String jsFunctionName, String jsFunctionCode) throws AustinException {
        if(_ds != null)
        {
            if (sortColumn != -1)
            {
                setSortColumn(sortColumn);
                _ds.orderBy(sortColumn, sortOrder == 0);
            }
            if (isSearchColumnInRange(searchColumn) && searchString != null && searchString.length() != 0)
            {
                _ds.searchFor(this.searchColumnQueryNames[this.searchColumn], this.negateSearchFunction,
                    this.searchFunction, this.searchString);
            }

            for (int i=0; i<(pageSize > 0 ? pageSize : realDataSize); i++)
            {
                // tableStartAtRow is absolute in the data source, so rows past realDataSize end
                // the page early, e.g. start 40, size 20, total 45 fetches rows 40 to 44.
                int dataIndex = tableStartAtRow + i;
                if (dataIndex >= realDataSize) break;

                // get the table bean controls
                Object[] row = _ds.get(dataIndex);
                addRow(row, null);
            }
        }

        if (realDataSize == 0) {
            // An empty result changes only the title; rows are still rendered and the empty
            // message appears below.
            title = title + " " + ctx.getMessage(ResourceList.GENERAL_INFO_NO_DATA_FOUND).toString();
        }
        else {
            // The displayed range is 1-based and capped at the total, e.g. start 40, size 20,
            // total 45 gives 41, 45, 45.
            Object[] data = new Object[] {
                new Integer(this.dsStartAtRow+1),
                new Integer(Math.min(this.dsStartAtRow+pageSize, realDataSize)),
                new Integer(realDataSize)};
            title = title + " " + ctx.getMessage(ResourceList.GENERAL_INFO_RESULT_OF, data).toString();
        }

        if(!tableStarted) {
            startTable();
        }

        if (tableRows.size() > 0) {
            Iterator itr = tableRows.iterator();
            int i = 0;

            while(itr.hasNext()) {
                TableRow data = (TableRow)itr.next();
                i++;

                // With a data source, tableRows already holds just the fetched page, so no window
                // is applied.
                if(_ds == null && pageSize != -1) {
                    // This branch uses "<" where displayTable uses "<=", so in-memory paging here
                    // shows one more leading row; it only applies when there is no data source.
                    if(i < minDisplayRow) {
                        continue;
                    }
                }

                //If the new header is different, we display it
                if(data.getHeaderNum() != displayingHeader) {
                    displayingHeader = data.getHeaderNum();
                    if(headerNum != -1) {
                        header = true;
                        displayRow( (TableRow)headerRows.get(displayingHeader));
                        header = false;
                    }
                }

                if(_ds == null && pageSize != -1) {
                    if(i >= maxDisplayRow) {
                        displayRow(data);
                        break;
                    }
                }
                displayRow(data);
            }
            setPicker(realDataSize, pageSize, tableStartAtRow, sortOrder, sortColumn, jsFunctionName);

            Iterator it = endRows.iterator();
            while(it.hasNext()) {
                TableRow data = (TableRow)it.next();
                displayRow(data);
            }
        } else if (m_sMsgIfEmpty != null) {
            // The message row gets header index 0 and no cell arguments.
            TableRow data = new TableRow(ctx, new String[] {"<b>" + m_sMsgIfEmpty + "<b>"}, (String[])null, 0, "", "");
            displayRow(data);
        }

        // Closes the wrapper tables that startTable and displayTitle opened.
        tableBuffer.append("</table></td></tr></table></table>");

        jsFunctionCode = "\n<script language=\"JavaScript\">\n\n" +  jsFunctionCode + "</script>\n";
        tableBuffer.append(jsFunctionCode);

        return tableBuffer.toString();

    }

    private boolean isSearchColumnInRange(int column)
    {
        return searchColumnQueryNames != null && column >= 0 && column < searchColumnQueryNames.length;
    }

    public String checkEmpty(String s)
    {
        if((s == null) || (s.length() == 0) || (s.trim().length() == 0))
        {
            return "&nbsp;";
        }
        return s;
    }

    /**
    * @param ctx the context
    * @param subMenu the menu ID of the page which builds the table
    * @param content sets the hidden form elements
    * @return an HTML string containing the <FORM> tag.
    */
    public static String displayForm(AustinContext ctx, int subMenu, String content)
    {
        StringBuffer sb = new StringBuffer(1000);
        sb.append(
            "<table border=0 cellspacing=0 cellpadding=0><tr>\n" +
            "<form method=post name=reload_table_form action='" + Tools.getURL(ctx, subMenu) + "'>\n" +
            "  <input type=hidden name='reload' value='true'>\n" +
            "  <input type=hidden name='table_sort_order'>\n" +
            "  <input type=hidden name='table_sort_column'>\n" +
            "  <input type=hidden name='table_start_at_row'>\n" +
            content +
            "</form>\n" +
            "<td></td></tr></table>\n\n");
        return sb.toString();
    }

    /**
    * @param request the HTTP servlet request
    * @return an HTML string containing the hidden form element to store table's data
    * when navigating back to the page it was called from (eg using back button)
    */
    public static String displayFormElements(HttpServletRequest request)
    {
        String sortOrder = "" + StringUtils.checkInt(request.getParameter("table_sort_order"), 0);
        String sortColumn = "" + StringUtils.checkInt(request.getParameter("table_sort_column"), -1);
        String tableStartAtRow = "" + StringUtils.checkInt(request.getParameter("table_start_at_row"), 0);

        return "  <input type=hidden name='reload' value='true'>\n" +
               "  <input type=hidden name='table_sort_order' value='" + sortOrder + "'>\n" +
               "  <input type=hidden name='table_sort_column' value='" + sortColumn + "'>\n" +
               "  <input type=hidden name='table_start_at_row' value='" + tableStartAtRow + "'>\n";
    }

    /**
    * @param ctx the context
    * @param request the HTTP servlet request
    * @param subMenu the menu ID of the page which builds the table
    * @return an HTML string containing the <FORM> tag, with hidden parameters based
    * on the parameters passed in the request. Used when redisplaying a page in its
    * initial state, eg when borwser's back button is used.
    * This method will store only the values of the NEW form, it will not take
    * into account the existing values.
    */
    public static String displayForm(AustinContext ctx, HttpServletRequest request, int subMenu)
    {
        return displayForm(ctx, request, subMenu, false);
    }

    /**
    * @param ctx the context
    * @param request the HTTP servlet request
    * @param subMenu the menu ID of the page which builds the table
    * @param displayAll indicates if all the request parameters should be displayed
    * or only the ones in the submitted form.
    * @return an HTML string containing the <FORM> tag, with hidden parameters based
    * on the parameters passed in the request. Used when redisplaying a page in its
    * initial state, eg when borwser's back button is used.
    */
    public static String displayForm(AustinContext ctx, HttpServletRequest request, int subMenu, boolean displayAll)
    {
        StringBuffer sb = new StringBuffer(1000);
        if (displayAll)
        {
            Enumeration e = request.getParameterNames();
            while (e.hasMoreElements())
            {
                String param = (String)e.nextElement();
                String[] paramValues = request.getParameterValues(param);
                addRequestParam(param, paramValues, sb);
            }
        }
        else
        {
            ArrayList paramList;
            // Uses the parameter names cached by the constructor under the table id, which matches
            // only while the id is the plain menu id.
            if (null != (paramList = (ArrayList)formValList.get("" + subMenu)))
            {
                for(int i=0; i<paramList.size(); i++)
                {
                    String param = (String)paramList.get(i);
                    String[] paramValues = request.getParameterValues(param);
                    addRequestParam(param, paramValues, sb);
                }
            }
        }
        return displayForm(ctx, subMenu, sb.toString());
    }



    /**
    * @param ctx the context
    * @param subMenu the menu ID of the page which builds the table
    * @param paramMap map of parameter names to their values
    * @return an HTML string containing the <FORM> tag, with hidden parameters based
    * on the map passed in the paramMap. Used when redisplaying a page in its
    * initial state, eg when borwser's back button is used.
    */
    public static String displayForm(AustinContext ctx, int subMenu, HashMap paramMap)
    {
        StringBuffer sb = new StringBuffer(1000);
        if (paramMap != null)
        {
            Iterator it = paramMap.keySet().iterator();
            while (it.hasNext())
            {
                String param = (String)it.next();
                String[] values = (String[]) paramMap.get(param);
                addRequestParam(param, values, sb);
            }
        }
        return displayForm(ctx, subMenu, sb.toString());

    }

    /**
    * @param param the name of the HTTP parameter
    * @param paramValues the values of the HTTP parameter
    * @param sb the StringBuffer use to store the formated parameter
    * This will add the parameter in paramValues which are not used by the table bean
    * and the other table pagination functions
    */
    private static void addRequestParam(String param, String[] paramValues, StringBuffer sb)
    {
        // The table's own reload fields are skipped because displayForm already writes them.
        if ("table_sort_order".equals(param) || "table_sort_column".equals(param) || "table_start_at_row".equals(param) || "reload".equals(param))
        {}
        else if (null == paramValues)
        {}
        else
        {
            for(int j=0; j<paramValues.length; j++)
            {
                sb.append("  <input type=hidden name='");
                // The name goes inside single quotes and the value inside double quotes, so each
                // escapes its own quote character.
                sb.append(StringUtils.replaceString(param, "'", "&#39;"));
                sb.append("' value=\"");
                sb.append( StringUtils.replaceString(paramValues[j], "\"", "&quot;"));
                sb.append("\">\n");
            }
        }
    }


    /**
    * Adds the page picker at the bottom of the table for tables having more than 1 page of data
    * @param dataSize the size of the overall dataSet (usually from count)
    * @param pageSize the number of rows to display on each page (max for alreay set)
    * @param tableStartAtRow the start row for the current page display
    * @param sortOrder the sort order rettrieved from request
    * @param sortColumn the sort column retrieved from request
    * @param jsFunctionName the JavaScript function called by the pager
    */
    private void setPicker(int dataSize, int pageSize, int tableStartAtRow, int sortOrder, int sortColumn, String jsFunctionName)
    {
            // A pager appears only when there is more than one page, e.g. 45 rows with page size
            // 20.
            if( pageSize > 1 && dataSize > pageSize)
            {
                BasicResultPager pager = new BasicResultPager(ctx,
                                            20,
                                            pageSize,
                                            jsFunctionName,
                                            tableStartAtRow,
                                            dataSize,
                                            new String[]{""+sortOrder,
                                            ""+sortColumn
                                            });

                String[] row = new String[1];
                tailer = true;

                if (pickerSpan!=-1)
                {
                    pagerSpan = pickerSpan;
                } else {
                    // Unless a span is given, the pager spans all nbColumns.
                    pagerSpan = nbColumns;
                }
                int[] args = {pagerSpan};
                row[0]= pager.render();

                // Added as an end row so it is drawn after the data rows and ignores hidden
                // columns.
                addRow(row, args, true);

                tailer = false;
            }

    }

    public void setEvenFontColor(String color)
    {
        evenFontColor = color;
    }

    public void setOddFontColor(String color)
    {
        oddFontColor = color;
    }

    public void setEvenBgColor(String color)
    {
        evenColor = color;
    }

    public void setOddBgColor(String color)
    {
        oddColor = color;
    }

    public void setEvenHeaderColor(String color)
    {
        headerEvenColor = color;
    }

    public void setOddHeaderColor(String color)
    {
        headerOddColor = color;
    }

    public void setHeaderFontColor(String color)
    {
        headerFontColor = color;
    }

    public void setOuterTableInfo(String outerTableInfo)
    {
        this.outerTableInfo = outerTableInfo;
    }

    public int getNumberOfRows()
    {
        if (null == tableRows)
        {
            return 0;
        }

        return tableRows.size();
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public boolean isSearchAble()
    {
        return searchAble;
    }

    public boolean isDsSearchAble()
    {
        return dsSearchAble;
    }

    public int getSubMenu()
    {
        return subMenu;
    }

    public AustinContext getContext()
    {
        return ctx;
    }

    public String getReloadTableFormName()
    {
        return reloadTableFormName;
    }

    public void setReloadTableFormName(String reloadTableFormName)
    {
        this.reloadTableFormName = reloadTableFormName;
    }

    public String getTableBeanFormName()
    {
        return tableBeanFormName;
    }

    public void setTableBeanFormName(String tableBeanFormName)
    {
        this.tableBeanFormName = tableBeanFormName;
    }

    public int getTableStartAtRow()
    {
        return tableStartAtRow;
    }

    public boolean isColumnHidden(int iColumn)
    {
        return (hideCols != null && hideCols.contains("" + iColumn));
    }

    public void setTotalRows(int totalRows)
    {
        // Only corrects a start row past the end of the data; an empty result (0 rows) keeps the
        // requested start.
        if(dsStartAtRow >= totalRows && totalRows > 0)
        {
            // Everything fits on one page, so the view restarts at the first row.
            if (totalRows <= pageSize)
            {
                dsStartAtRow = 0;
            }
            else
            {
                if (totalRows%pageSize != 0)
                {
                    // Snaps the start to the first row of the last, partial page, e.g. 45 rows
                    // with page size 20 gives 40, showing rows 41 to 45.
                    dsStartAtRow = totalRows/pageSize*pageSize;
                }
                else
                {
                    // When the total divides evenly the last page is full, e.g. 40 rows with page
                    // size 20 gives 20 rather than an empty page at 40.
                    dsStartAtRow = (totalRows/pageSize-1)*pageSize;
                }
            }
        }
    }

    // Rethrows any throwable unchanged, without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged; the
        // declared RuntimeException return only lets callers write "throw sneakyThrow(t)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
