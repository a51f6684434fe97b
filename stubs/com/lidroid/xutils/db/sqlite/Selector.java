/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector), which no registry here serves: a
 * query on the table of one class for DbUtils.findAll. Conditions are joined with AND; values are
 * bound as parameters, never written into the SQL.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Selector<T> {
    private static final List<String> OPERATORS = Arrays.asList(
            "=", "!=", "<>", "<", ">", "<=", ">=", "LIKE", "NOT LIKE", "IS", "IS NOT");

    private final Class<T> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<>(entityType);
    }

    /** Adds the condition "column op value" (AND-ed to any condition given before). */
    public Selector<T> where(String columnName, String op, Object value) {
        String operator = op == null ? "" : op.trim().toUpperCase(Locale.ROOT);
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(quote(columnName)).append(' ');
        if (value == null) {
            where.append(operator.equals("=") || operator.equals("IS") ? "IS NULL"
                    : operator.equals("!=") || operator.equals("<>") || operator.equals("IS NOT") ? "IS NOT NULL"
                    : operator + " NULL");
        } else {
            where.append(operator).append(" ?");
            whereArgs.add(value);
        }
        return this;
    }

    /** Orders by the column, descending when desc is true. */
    public Selector<T> orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(quote(columnName)).append(desc ? " DESC" : " ASC");
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** The WHERE clause without the keyword, with ? for each value; empty when none. */
    public String getWhereClause() {
        return where.toString();
    }

    public List<Object> getWhereArgs() {
        return Collections.unmodifiableList(whereArgs);
    }

    /** The ORDER BY clause without the keywords; empty when none. */
    public String getOrderBy() {
        return orderBy.toString();
    }

    /** A column name as an SQL identifier. */
    public static String quote(String name) {
        return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
    }
}
