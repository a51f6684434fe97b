/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils), which no registry here serves: keeps objects
 * in Android's SQLiteDatabase, one table per class (named after the class), one column per field
 * of a simple type (numbers, boolean, char, String, Date, byte[]), found by reflection. The key is
 * the @Id field, else a field named "id" or "_id"; an int/long key left at 0 is filled in by the
 * database on insert. Values always go to SQLite as bound parameters. The database is opened on
 * first use; any failure of SQLite (also failing to open it) is thrown as a DbException.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final Context context;
    private final String name;
    private SQLiteDatabase database;
    private final Map<Class<?>, Table> tables = new HashMap<>();

    private DbUtils(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** The database "xUtils.db" of the application. */
    public static DbUtils create(Context context) {
        synchronized (INSTANCES) {
            DbUtils db = INSTANCES.get(DEFAULT_DB_NAME);
            if (db == null) {
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                db = new DbUtils(app, DEFAULT_DB_NAME);
                INSTANCES.put(DEFAULT_DB_NAME, db);
            }
            return db;
        }
    }

    /** Inserts the object as a new row; fills in its key when the database makes it. */
    public synchronized void save(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            // Fills the database-made key back into the object, unlike xUtils 2, whose save leaves
            // the key as it was; only its saveBindingId sets it.
            insert(table(entity.getClass()), entity, SQLiteDatabase.CONFLICT_ABORT);
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Inserts all objects in one transaction. */
    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db;
        try {
            db = open();
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (entity != null) {
                    insert(table(entity.getClass()), entity, SQLiteDatabase.CONFLICT_ABORT);
                }
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces the row of the object's key, or inserts it when it has no key yet. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            insert(table(entity.getClass()), entity, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** The objects of the selector's class that match it, in its order. */
    public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
        List<T> result = new ArrayList<>();
        try {
            // Makes the table when it is missing, so a new class gives an empty list here, where
            // xUtils 2 returns null.
            Table table = table(selector.getEntityType());
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(Selector.quote(table.name));
            if (selector.getWhereClause().length() > 0) {
                sql.append(" WHERE ").append(selector.getWhereClause());
            }
            if (selector.getOrderBy().length() > 0) {
                sql.append(" ORDER BY ").append(selector.getOrderBy());
            }
            List<Object> args = selector.getWhereArgs();
            String[] bind = new String[args.size()];
            for (int i = 0; i < bind.length; i++) {
                bind[i] = sqlText(args.get(i));
            }
            try (Cursor cursor = open().rawQuery(sql.toString(), bind)) {
                while (cursor.moveToNext()) {
                    result.add(read(table, selector.getEntityType(), cursor));
                }
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Deletes the row of the object's key. */
    public synchronized void delete(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        try {
            Table table = table(entity.getClass());
            open().delete(Selector.quote(table.name), Selector.quote(table.id.getName()) + " = ?",
                    new String[] {sqlText(table.id.get(entity))});
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Deletes every row of the class's table. */
    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        try {
            open().delete(Selector.quote(table(entityType).name), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private SQLiteDatabase open() {
        if (database == null) {
            database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    // ---- tables ----

    private static final class Table {
        String name;
        Field id;
        boolean autoId;
        final List<Field> columns = new ArrayList<>();
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table != null) {
            return table;
        }
        table = new Table();
        // Always named after the class: an @Table annotation is not read here, unlike xUtils 2,
        // where its name is used.
        table.name = type.getName().replace('.', '_').replace('$', '_');
        Field named = null;
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null
                        || !names.add(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                table.columns.add(f);
                if (f.isAnnotationPresent(Id.class) && table.id == null) {
                    table.id = f;
                } else if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                    named = f;
                }
            }
        }
        if (table.id == null) {
            table.id = named;
        }
        if (table.id != null) {
            Class<?> t = table.id.getType();
            table.autoId = t == int.class || t == long.class || t == Integer.class || t == Long.class;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(Selector.quote(table.name)).append(" (");
        boolean first = true;
        for (Field f : table.columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(Selector.quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == table.id) {
                sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        if (first) {
            sql.append("\"_empty\" INTEGER");
        }
        sql.append(')');
        open().execSQL(sql.toString());
        addMissingColumns(table);
        tables.put(type, table);
        return table;
    }

    /** A table made by an older version of the class gets the columns of its new fields. */
    private void addMissingColumns(Table table) {
        Set<String> existing = new HashSet<>();
        try (Cursor c = open().rawQuery("PRAGMA table_info(" + Selector.quote(table.name) + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex));
            }
        }
        for (Field f : table.columns) {
            if (!existing.contains(f.getName()) && f != table.id) {
                open().execSQL("ALTER TABLE " + Selector.quote(table.name) + " ADD COLUMN "
                        + Selector.quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class || t == java.sql.Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    // ---- rows ----

    private void insert(Table table, Object entity, int conflict) throws ReflectiveOperationException {
        ContentValues values = new ContentValues();
        boolean generateId = false;
        for (Field f : table.columns) {
            Object value = f.get(entity);
            if (f == table.id && table.autoId && (value == null || ((Number) value).longValue() == 0)) {
                generateId = true;
                continue;
            }
            put(values, Selector.quote(f.getName()), value);
        }
        String nullColumnHack = values.size() == 0 && table.id != null ? Selector.quote(table.id.getName()) : null;
        long rowId = open().insertWithOnConflict(Selector.quote(table.name), nullColumnHack, values, conflict);
        if (rowId == -1) {
            throw new SQLException("insert into " + table.name + " failed");
        }
        if (generateId) {
            Class<?> t = table.id.getType();
            if (t == int.class || t == Integer.class) {
                table.id.set(entity, (int) rowId);
            } else {
                table.id.set(entity, rowId);
            }
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static String sqlText(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    private static <T> T read(Table table, Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field f : table.columns) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(entity, null);
                }
                continue;
            }
            if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(i));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (s != null && !s.isEmpty()) {
                    f.set(entity, s.charAt(0));
                }
            } else if (t == String.class) {
                f.set(entity, cursor.getString(i));
            } else if (t == Date.class) {
                f.set(entity, new Date(cursor.getLong(i)));
            } else if (t == java.sql.Date.class) {
                f.set(entity, new java.sql.Date(cursor.getLong(i)));
            } else if (t == byte[].class) {
                f.set(entity, cursor.getBlob(i));
            }
        }
        return entity;
    }
}
