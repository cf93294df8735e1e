// Stand-in for LitePal 1.x's DataSupport (not served by any registry): stores model objects in
// the app's SQLite database "litepal.db", one table per model class and one column per field
// (basic types as such, any other type such as a list as Gson JSON text).
package org.litepal.crud;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.crud.async.SaveExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final String ID = "id";
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTables = new HashSet<>();
    private static final Gson sGson = new Gson();

    /** The row id once saved; transient so that Gson and serialization leave it out. */
    private transient long baseObjId;

    public synchronized boolean save() {
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues values = toValues(this);
            if (baseObjId > 0 && db.update(quote(tableName(getClass())), values, ID + " = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insertOrThrow(quote(tableName(getClass())), null, values);
            baseObjId = id;
            return id > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this);
    }

    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = table(getClass()).delete(quote(tableName(getClass())), ID + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        StringBuilder where = new StringBuilder(ID + " IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, null);
    }

    /** conditions: a where clause with ? placeholders, then its values; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return table(modelClass).delete(quote(tableName(modelClass)), where, args);
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = table(modelClass).query(quote(tableName(modelClass)), null, where, args,
                null, null, ID, limit)) {
            while (cursor.moveToNext()) {
                T model = instantiate(modelClass);
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0) {
                        field.set(model, read(cursor, column, field));
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    /** Opens the database on first use and makes the model's table, adding missing columns. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (sDatabase == null) {
            Context context = ActivityThread.currentApplication();
            // The context comes from the running application, and the file name is fixed. Unlike
            // LitePal, this stub neither needs LitePal.initialize nor reads the dbname, version or
            // mapping list from litepal.xml.
            sDatabase = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        // Each model's table is created the first time the model is used in this process, and it
        // only ever gains missing columns. LitePal creates its tables from the mapping list and
        // upgrades them when the version in litepal.xml rises.
        if (sTables.add(modelClass)) {
            String table = quote(tableName(modelClass));
            sDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            try (Cursor info = sDatabase.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (info.moveToNext()) {
                    columns.add(info.getString(info.getColumnIndexOrThrow("name")));
                }
            }
            for (Field field : fields(modelClass)) {
                if (!columns.contains(field.getName())) {
                    sDatabase.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(field.getName()) + " " + sqlType(field.getType()));
                }
            }
        }
        return sDatabase;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (isInteger(type) || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return "TEXT";
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static ContentValues toValues(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                Class<?> type = field.getType();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (isInteger(type)) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof String || value instanceof Character) {
                    values.put(name, value.toString());
                } else {
                    // Every other type, including Date, collections and other models, is stored as
                    // Gson JSON text in the model's own column. LitePal stores a Date as an
                    // integer in milliseconds, a generic collection in a separate table, and a
                    // model field as an association.
                    values.put(name, sGson.toJson(value, field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int column, Field field) {
        Class<?> type = field.getType();
        if (cursor.isNull(column)) {
            return type.isPrimitive() ? defaultValue(type) : null;
        }
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(column) != 0;
        if (type == int.class || type == Integer.class) return cursor.getInt(column);
        if (type == long.class || type == Long.class) return cursor.getLong(column);
        if (type == short.class || type == Short.class) return cursor.getShort(column);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(column);
        if (type == float.class || type == Float.class) return cursor.getFloat(column);
        if (type == double.class || type == Double.class) return cursor.getDouble(column);
        if (type == String.class) return cursor.getString(column);
        if (type == char.class || type == Character.class) return cursor.getString(column).charAt(0);
        return sGson.fromJson(cursor.getString(column), field.getGenericType());
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        if (type == short.class) return (short) 0;
        return (byte) 0;
    }

    /** Uses the no-argument constructor, or else the shortest one with default arguments. */
    private static <T> T instantiate(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (chosen == null || c.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = c;
            }
        }
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? defaultValue(types[i]) : null;
        }
        chosen.setAccessible(true);
        return modelClass.cast(chosen.newInstance(args));
    }
}
