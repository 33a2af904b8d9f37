/*
 * Holds the select, from and where clauses of one query as raw text and assembles them into SQL on
 * request. The clause text is inserted verbatim, with no quoting or escaping.
 */
package common.db;

import common.util.StringUtils;

/**
 * Encapsulates a Select-From-Where SQL query.
 */
public class SelectFromWhere {
    public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. (C) Copyright Acme Software 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private String _select;
    private String _from;
    private String _where;

    public SelectFromWhere(String select, String from, String where) {
        _select = select;
        _from = from;
        _where = where;
    }

    // Dangerous method : should be used with caution!
    public String getSelect() {
        return _select;
    }

    // Dangerous method : should be used with caution!
    public String getFrom() {
        return _from;
    }

    // Dangerous method : should be used with caution!
    public String getWhere() {
        return _where;
    }


    /**
     * Wraps the filtered source in a derived table and counts its rows, ignoring _select. For from
     * "T" and where "A=1" the result is SELECT COUNT(1) FROM ( SELECT * FROM T WHERE A=1 ) AS
     * DUMMY_ALIAS_02. An empty where leaves out the WHERE line.
     */
    public String getCountQuery() {
        return "\n SELECT COUNT(1)" + " \n   FROM ( SELECT * \n" +
                (StringUtils.isEmpty(_from)
                        ? null
                        : ("   FROM " + _from)) + "\n" +
                (StringUtils.isEmpty(_where)
                        ? ""
                        : ("  WHERE " + _where)) + "\n" +
                "        ) AS DUMMY_ALIAS_02"
                ;
    }


    /**
     * Puts each clause on its own line. For select "A", from "T" and an empty where, the result is
     * a newline, " SELECT A", a newline, "   FROM T", a newline, and nothing after it.
     */
    public String getQuery() {

        return "\n" +
                (StringUtils.isEmpty(_select)
                        ? null
                        : (" SELECT " + _select)) + "\n" +
                (StringUtils.isEmpty(_from)
                        ? null
                        : ("   FROM " + _from)) + "\n" +
                (StringUtils.isEmpty(_where)
                        ? ""
                        : ("  WHERE " + _where))
                ;
    }

}
