/*
 * Maps Chat entities to rows of the CHAT SQLite table for greenDAO: it creates and drops the
 * table, binds an entity's twelve fields into an insert or update statement, and rebuilds entities
 * from cursor rows. One column order runs through all of it: the Properties ordinals 0 to 11, the
 * CREATE TABLE column list, the 1-based bind positions (ordinal + 1) and the cursor offsets in
 * both readEntity methods. Adding or moving a column therefore means changing all four together.
 * Every field uses a nullable wrapper type, so a null field is written as SQL NULL and read back
 * as null.
 */
package cn.landania.app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "CHAT".
*/
public class ChatDao extends AbstractDao<Chat, Long> {

    /**
     * Bare table name; the SQL below writes it quoted as "CHAT".
     */
    public static final String TABLENAME = "CHAT";

    /**
     * Properties of entity Chat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, and its column is named _id, the
         * row id column name Android's CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property ToUserId = new Property(2, Integer.class, "toUserId", false, "TO_USER_ID");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
        public final static Property NotRead = new Property(4, Integer.class, "notRead", false, "NOT_READ");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(7, Long.class, "date", false, "DATE");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
        /**
         * Declared Boolean but kept in an INTEGER column as 1 or 0; bindValues and readEntity do
         * the conversion.
         */
        public final static Property IsTop = new Property(9, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property ReserveId = new Property(10, Integer.class, "reserveId", false, "RESERVE_ID");
        public final static Property ReserveString = new Property(11, String.class, "reserveString", false, "RESERVE_STRING");
    };


    public ChatDao(de.greenrobot.dao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-bound form, used by DaoSession with its own cloned config.
     */
    public ChatDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CHAT" (...), so
        // running it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting with a null id lets SQLite
        // assign a new rowid that is never reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"TO_USER_ID\" INTEGER," + // 2: toUserId
                "\"PIC\" TEXT," + // 3: pic
                "\"NOT_READ\" INTEGER," + // 4: notRead
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"DATE\" INTEGER," + // 7: date
                "\"TYPE\" INTEGER," + // 8: type
                "\"IS_TOP\" INTEGER," + // 9: isTop
                "\"RESERVE_ID\" INTEGER," + // 10: reserveId
                "\"RESERVE_STRING\" TEXT);"); // 11: reserveString
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Example: ifExists false gives DROP TABLE "CHAT", which fails when the table is absent;
        // true gives DROP TABLE IF EXISTS "CHAT".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Chat entity) {
        // The statement is reused across entities, so earlier bindings are cleared first; without
        // this a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one above the Property ordinal: id (ordinal 0) goes to
            // position 1 and reserveString (ordinal 11) to 12. A null id leaves position 1 NULL so
            // the autoincrement key is generated.
            stmt.bindLong(1, id);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(3, toUserId);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }
 
        Integer notRead = entity.getNotRead();
        if (notRead != null) {
            stmt.bindLong(5, notRead);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
 
        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(10, isTop ? 1L: 0L);
        }
 
        Integer reserveId = entity.getReserveId();
        if (reserveId != null) {
            stmt.bindLong(11, reserveId);
        }
 
        String reserveString = entity.getReserveString();
        if (reserveString != null) {
            stmt.bindString(12, reserveString);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Chat entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the Chat slice of the row; offset shifts every index when
        // Chat columns do not start at column 0 of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, so a NULL comes back as null instead
        // of a primitive value from the getter. Argument order must match the Chat constructor and
        // the offsets must match the table's column order.
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // toUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // notRead
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isTop
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // reserveId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // reserveString
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Fills an existing entity in place with the same offsets as the constructor form; every
        // field is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setToUserId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNotRead(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Example: a stored 1 reads as true, 0 as false, and NULL leaves isTop null.
        entity.setIsTop(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setReserveId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setReserveString(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Chat entity, long rowId) {
        // After an insert the new SQLite rowid becomes the id; since _id is INTEGER PRIMARY KEY,
        // the rowid and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be written back by key through update.
        return true;
    }
    
}
