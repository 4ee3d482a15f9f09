package com.meltebex.haffana;

import java.util.Vector;

/**
 * A SELECT statement kept in its parts (select, where, group by, order by), so that the table
 * models can change the WHERE and ORDER BY clauses and rebuild the statement with toString().
 */
public class ARQuery
{
    private String select = "";
    private String where = "";
    private String groupBy = "";
    private String order = "";
    /**
     * java.sql.Date values for the statement's '?' markers, in order.
     */
    private Vector input = new Vector();

    /**
     * Splits sql at its top level WHERE, GROUP BY and ORDER BY keywords (outside quotes and
     * brackets). The bound input is cleared.
     */
    public void parseQuery(String sql)
    {
        String s = sql == null ? "" : sql.trim();
        int iWhere = find(s, "WHERE");
        int iGroup = find(s, "GROUP BY");
        int iOrder = find(s, "ORDER BY");
        int end = s.length();
        order = iOrder >= 0 ? s.substring(iOrder + 8).trim() : "";
        if (iOrder >= 0) end = iOrder;
        groupBy = iGroup >= 0 && iGroup < end ? s.substring(iGroup + 8, end).trim() : "";
        if (iGroup >= 0 && iGroup < end) end = iGroup;
        where = iWhere >= 0 && iWhere < end ? s.substring(iWhere + 5, end).trim() : "";
        if (iWhere >= 0 && iWhere < end) end = iWhere;
        select = s.substring(0, end).trim();
        input.clear();
    }

    /**
     * Index of the keyword at bracket depth 0 and outside quotes, or -1.
     */
    private int find(String s, String keyword)
    {
        String u = s.toUpperCase();
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < u.length(); i++)
        {
            char c = u.charAt(i);
            if (c == '\'') quoted = !quoted;
            if (quoted) continue;
            if (c == '(') depth++;
            if (c == ')') depth--;
            if (depth == 0 && u.startsWith(keyword, i)
                    && (i == 0 || Character.isWhitespace(u.charAt(i - 1)))
                    && (i + keyword.length() == u.length() || Character.isWhitespace(u.charAt(i + keyword.length()))))
                return i;
        }
        return -1;
    }

    public String getWhere()
    {
        return where;
    }

    public void setWhere(String where)
    {
        this.where = where == null ? "" : where.trim();
    }

    /**
     * Joins cond to the WHERE clause with the operator ("AND", "OR").
     */
    public void addWhere(String operator, String cond)
    {
        if (where.equals(""))
            where = cond;
        else
            where = "(" + where + ") " + operator + " " + cond;
    }

    /**
     * The ORDER BY column list, e.g. "NAME" or "NAME DESC".
     */
    public void setOrder(String order)
    {
        this.order = order == null ? "" : order.trim();
    }

    public Vector getInput()
    {
        return input;
    }

    public String toString()
    {
        String sql = select;
        if (!where.equals("")) sql += " WHERE " + where;
        if (!groupBy.equals("")) sql += " GROUP BY " + groupBy;
        if (!order.equals("")) sql += " ORDER BY " + order;
        return sql;
    }
}
