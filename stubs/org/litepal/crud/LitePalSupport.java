// Stand-in for LitePal's org.litepal.crud.LitePalSupport: one table per entity class, fields read and written by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {

    public boolean save() {
        long id = LitePal.getDatabase().insert(createTable(getClass()), null, values());
        if (id != -1) setId(this, id);
        return id != -1;
    }

    /** With no conditions: updates every row of the table when it has rows, else inserts. */
    public boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = createTable(getClass());
        try (Cursor cursor = db.rawQuery("SELECT id FROM " + table + " ORDER BY id LIMIT 1", null)) {
            if (!cursor.moveToFirst()) return save();
            setId(this, cursor.getLong(0));
        }
        db.update(table, values(), null, null);
        return true;
    }

    public int update(long id) {
        return LitePal.getDatabase().update(createTable(getClass()), values(), "id = ?", new String[]{String.valueOf(id)});
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String name = f.getName();
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v);
                else if (v instanceof Double || v instanceof Float) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Creates the class's table when missing and returns its name. */
    public static String createTable(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            Class<?> t = f.getType();
            sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT"
                    : t == double.class || t == float.class || t == Double.class || t == Float.class ? " REAL" : " INTEGER");
        }
        LitePal.getDatabase().execSQL(sql.append(")").toString());
        return cls.getSimpleName();
    }

    public static <T> T read(Class<T> cls, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T row = constructor.newInstance();
            setId(row, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            for (Field f : columns(cls)) {
                int i = cursor.getColumnIndexOrThrow(f.getName());
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) f.set(row, null);
                } else if (t == String.class) f.set(row, cursor.getString(i));
                else if (t == int.class || t == Integer.class) f.set(row, cursor.getInt(i));
                else if (t == long.class || t == Long.class) f.set(row, cursor.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(row, cursor.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(row, cursor.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(row, cursor.getFloat(i));
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()
                    || f.getName().equals("id")) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    private static void setId(Object row, long id) {
        try {
            Field f = row.getClass().getDeclaredField("id");
            f.setAccessible(true);
            if (f.getType() == long.class || f.getType() == Long.class) f.set(row, id);
            else f.set(row, (int) id);
        } catch (ReflectiveOperationException ignored) {
            // an entity without an id field
        }
    }
}
