/*
 * Maps Message entities to the MESSAGE SQLite table for greenDAO. Properties gives each column's
 * ordinal, Java type and column name, and createTable and dropTable manage the schema. bindValues
 * writes an entity into an insert or update statement, while readKey and both readEntity forms
 * rebuild data from a cursor row. Column order has to agree in four places: the Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indexes and the 0-based cursor
 * offsets. A new column means changing all four together.
 */
package cn.landania.app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class MessageDao extends AbstractDao<Message, Long> {

	public static final String TABLENAME = "MESSAGE";
	
	/**
	 * Ordinals 0 to 13 equal the cursor offsets used in readEntity. Only Id is flagged as the
	 * primary key, and it maps to the _id column.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id", true,
				"_id");
		public final static Property MessageId = new Property(1, String.class, "messageId", false,
				"MESSAGE_ID");
		public final static Property UserId = new Property(2, Integer.class, "userId", false,
				"USER_ID");
		public final static Property ToUserId = new Property(3, Integer.class, "toUserId",
				false, "TO_USER_ID");
		public final static Property Type = new Property(4, Integer.class, "type", false,
				"TYPE");
		public final static Property W = new Property(5, Integer.class, "w", false, "W");
		public final static Property H = new Property(6, Integer.class, "h", false, "H");
		public final static Property State = new Property(7, Integer.class, "state",
				false, "STATE");
		public final static Property Data = new Property(8, String.class, "data", false,
				"DATA");
		public final static Property Date = new Property(9, Long.class, "date", false,
				"DATE");
		public final static Property ActionUid = new Property(10, Integer.class, "actionUid", false,
				"ACTION_UID");
		public final static Property ActionAvatar = new Property(11, String.class, "actionAvatar", false,
				"ACTION_AVATAR");
		public final static Property ReserveId = new Property(12, Integer.class, "reserveId", false,
				"RESERVE_ID");
		public final static Property ReserveString = new Property(13, String.class, "reserveString", false,
				"RESERVE_STRING");
	}

	public MessageDao(DaoConfig config) {
		super(config);
	}

	public MessageDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MESSAGE" (...),
		// so it has no effect on a database that already has the table. With false, an existing
		// table makes execSQL throw.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" ("+ //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"MESSAGE_ID\" TEXT," + // 1: messageId
				"\"USER_ID\" INTEGER," + // 2: userId
				"\"TO_USER_ID\" INTEGER," + // 3: toUserId
				"\"TYPE\" INTEGER," + // 4: type
				"\"W\" INTEGER," + // 5: w
				"\"H\" INTEGER," + // 6: h
				"\"STATE\" INTEGER," + // 7: state
				"\"DATA\" TEXT," + // 8: data
				"\"DATE\" INTEGER," + // 9: date
				"\"ACTION_UID\" INTEGER," + // 10: actionUid
				"\"ACTION_AVATAR\" TEXT," + // 11: actionAvatar
				"\"RESERVE_ID\" INTEGER," + // 12: reserveId
				"\"RESERVE_STRING\" TEXT);"); // 13: reserveString
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Message entity) {
		// The statement is reused across entities, and a null field is simply not bound. Clearing
		// first makes each skipped slot NULL instead of keeping the previous entity's value.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// Bind indexes are 1-based, one above the property ordinal: id (ordinal 0) binds at 1
			// and reserveString (ordinal 13) at 14. A null id leaves _id unbound, so AUTOINCREMENT
			// assigns it.
			stmt.bindLong(1, id);
		}

		String messageId = entity.getMessageId();
		if (messageId != null) {
			stmt.bindString(2, messageId);
		}

		Integer userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(3, userId);
		}

		Integer toUserId = entity.getToUserId();
		if (toUserId != null) {
			stmt.bindLong(4, toUserId);
		}

		Integer type = entity.getType();
		if (type != null) {
			stmt.bindLong(5, type);
		}

		Integer w = entity.getW();
		if (w != null) {
			stmt.bindLong(6, w);
		}

		Integer h = entity.getH();
		if (h != null) {
			stmt.bindLong(7, h);
		}

		Integer state = entity.getState();
		if (state != null) {
			stmt.bindLong(8, state);
		}

		String data = entity.getData();
		if (data != null) {
			stmt.bindString(9, data);
		}

		Long date = entity.getDate();
		if (date != null) {
			stmt.bindLong(10, date);
		}

		Integer actionUid = entity.getActionUid();
		if (actionUid != null) {
			stmt.bindLong(11, actionUid);
		}
		
 
		
		String actionAvatar = entity.getActionAvatar();
		if (actionAvatar != null) {
			stmt.bindString(12, actionAvatar);
		}
 
		Integer reserveId = entity.getReserveId();
		if (reserveId != null) {
			stmt.bindLong(13, reserveId);
		}
 
		String reserveString = entity.getReserveString();
		if (reserveString != null) {
			stmt.bindString(14, reserveString);
		}
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Message entity) {
		// Gives null for a null entity and also for an entity whose id has not been set yet, for
		// example before its first insert.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first of this entity's columns. The offset lets the same reader work when
		// those columns start partway through a wider cursor row.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Message entity, long rowId) {
		// Copies the row id SQLite assigned on insert back into the entity, so a later getKey
		// returns it and updates hit that row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Message readEntity(Cursor cursor, int offset) {
		// Each column is checked with isNull first because getInt and getLong yield 0 for NULL,
		// which would hide an absent value. Arguments follow the Message constructor's parameter
		// order, which must match ordinals 0 to 13.
		Message entity = new Message(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
						cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
								cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // userId
										cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // toUserId
												cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
														cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // w
																cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // h
																		cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // state
																				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // data
																						cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // date
																						cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // actionUid
																						cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // actionAvatar
																						cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // reserveId
																						cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // reserveString
				);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Message entity, int offset) {
		// Refills an existing entity in place with the same null handling, so every field is
		// overwritten, with null where the column is NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setToUserId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setW(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
		entity.setH(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setDate(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
		entity.setActionUid(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
		entity.setActionAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setReserveId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
		entity.setReserveString(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
	}

}
