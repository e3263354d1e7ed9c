/*
 * Stands in for LeanCloud's Android SDK together with its cloud: a small in-process replacement.
 * This class plays the server. Every class's rows live in one JSON file under the app's files
 * directory (files/avoscloud/cloud.json), so the data outlives an app restart as a server's
 * would. The work of an "InBackground" call is done when it is made; its callback is posted to
 * the main thread.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds every row as a JSONObject keyed by objectId under its class name. The rows are loaded
 * lazily from the store file, and flush writes the whole file again after each insert, update or
 * delete. Objects are rebuilt from rows through fromRow and decode as their registered subclasses,
 * and a user's password field is never copied into them. LeanCloud's real service keeps its rows
 * in its own server-side storage, not in a file on the device.
 */
final class Cloud {
    static final Object LOCK = new Object();
    /** Class name -> the Java class its objects come back as. */
    static final Map<String, Class<? extends AVObject>> SUBCLASSES = new HashMap<>();
    private static final String STORE = "cloud.json";

    static {
        SUBCLASSES.put("_User", AVUser.class);
        SUBCLASSES.put("_Installation", AVInstallation.class);
    }

    private static File dir;
    private static JSONObject classes;
    private static long lastTime;

    private Cloud() {
    }

    interface Work<R> {
        R run() throws AVException;
    }

    interface Done<R> {
        void done(R result, AVException e);
    }

    /** Runs the work now and hands its result or error to the callback on the main thread. */
    static <R> void call(Work<R> work, Done<R> done) {
        R result = null;
        AVException error = null;
        try {
            result = work.run();
        } catch (AVException e) {
            error = e;
        } catch (RuntimeException e) {
            error = new AVException(AVException.OTHER_CAUSE, String.valueOf(e));
        }
        if (done != null) {
            final R r = result;
            final AVException e = error;
            post(() -> done.done(r, e));
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Points the store at this app's files directory and forgets everything cached in memory. */
    static void reset(Context context) {
        synchronized (LOCK) {
            dir = new File(context.getFilesDir(), "avoscloud");
            classes = null;
            AVUser.forgetCurrent();
            AVInstallation.forgetCurrent();
        }
    }

    // ---- files

    private static File file(String name) {
        if (dir == null) {
            if (AVOSCloud.applicationContext == null) {
                throw new IllegalStateException("AVOSCloud.initialize has not been called");
            }
            dir = new File(AVOSCloud.applicationContext.getFilesDir(), "avoscloud");
        }
        dir.mkdirs();
        return new File(dir, name);
    }

    static JSONObject readFile(String name) {
        File f = file(name);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    static void writeFile(String name, JSONObject json) {
        File f = file(name);
        File tmp = new File(f.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(json.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + f, e);
        }
        if (!tmp.renameTo(f)) {
            throw new IllegalStateException("cannot write " + f);
        }
    }

    static void deleteFile(String name) {
        file(name).delete();
    }

    // ---- the store

    private static JSONObject classes() {
        if (classes == null) {
            JSONObject root = readFile(STORE);
            classes = root != null && root.optJSONObject("classes") != null
                    ? root.optJSONObject("classes") : new JSONObject();
            lastTime = 0;
            for (Iterator<String> c = classes.keys(); c.hasNext(); ) {
                for (JSONObject row : rowsOf(classes.optJSONObject(c.next()))) {
                    lastTime = Math.max(lastTime, row.optLong("updatedAt"));
                }
            }
        }
        return classes;
    }

    private static List<JSONObject> rowsOf(JSONObject table) {
        List<JSONObject> rows = new ArrayList<>();
        if (table != null) {
            for (Iterator<String> i = table.keys(); i.hasNext(); ) {
                rows.add(table.optJSONObject(i.next()));
            }
        }
        return rows;
    }

    private static void flush() {
        JSONObject root = new JSONObject();
        put(root, "classes", classes);
        writeFile(STORE, root);
    }

    /** Server time, strictly increasing so that creation order is also date order. */
    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static JSONObject copy(JSONObject row) {
        try {
            return new JSONObject(row.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a row with a new objectId, createdAt and updatedAt; returns a copy of it. */
    static JSONObject insert(String className, JSONObject fields) {
        synchronized (LOCK) {
            JSONObject table = classes().optJSONObject(className);
            if (table == null) {
                table = new JSONObject();
                put(classes, className, table);
            }
            String id;
            do {
                id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            } while (table.has(id));
            long time = now();
            put(fields, "objectId", id);
            put(fields, "createdAt", time);
            put(fields, "updatedAt", time);
            put(table, id, fields);
            // The whole store file is rewritten on every change, as it is in update and delete, so
            // each write costs time in proportion to all stored data rather than to one row.
            flush();
            return copy(fields);
        }
    }

    /** Sets and unsets fields of a row; returns a copy of it, or null when there is no such row. */
    static JSONObject update(String className, String id, JSONObject set, Collection<String> unset) {
        synchronized (LOCK) {
            JSONObject table = classes().optJSONObject(className);
            JSONObject row = table == null ? null : table.optJSONObject(id);
            if (row == null) {
                return null;
            }
            for (Iterator<String> i = set.keys(); i.hasNext(); ) {
                String key = i.next();
                put(row, key, set.opt(key));
            }
            for (String key : unset) {
                row.remove(key);
            }
            put(row, "updatedAt", now());
            flush();
            return copy(row);
        }
    }

    static void delete(String className, String id) {
        synchronized (LOCK) {
            JSONObject table = classes().optJSONObject(className);
            if (table != null && table.remove(id) != null) {
                flush();
            }
        }
    }

    /** Every object of a class, in creation order. */
    static List<AVObject> objects(String className) {
        synchronized (LOCK) {
            List<AVObject> out = new ArrayList<>();
            for (JSONObject row : rowsOf(classes().optJSONObject(className))) {
                out.add(fromRow(className, row));
            }
            return out;
        }
    }

    static AVObject object(String className, String id) {
        synchronized (LOCK) {
            JSONObject table = classes().optJSONObject(className);
            JSONObject row = table == null || id == null ? null : table.optJSONObject(id);
            return row == null ? null : fromRow(className, row);
        }
    }

    /** A copy of the first row whose field equals the value, hidden fields included. */
    static JSONObject findRow(String className, String key, Object value) {
        synchronized (LOCK) {
            for (JSONObject row : rowsOf(classes().optJSONObject(className))) {
                if (value != null && value.equals(row.opt(key))) {
                    return copy(row);
                }
            }
            return null;
        }
    }

    // ---- classes and values

    static String classNameOf(Class<?> c) {
        AVClassName name = c.getAnnotation(AVClassName.class);
        if (name != null) {
            return name.value();
        }
        if (AVInstallation.class.isAssignableFrom(c)) {
            return "_Installation";
        }
        if (AVUser.class.isAssignableFrom(c)) {
            return "_User";
        }
        return c.getSimpleName();
    }

    /** A new, empty object of the class, as its registered subclass when there is one. */
    static AVObject instance(String className) {
        Class<? extends AVObject> c = SUBCLASSES.get(className);
        AVObject o = null;
        if (c != null) {
            try {
                o = c.getConstructor().newInstance();
            } catch (Exception ignored) {
                // no public no-argument constructor: a plain object serves
            }
        }
        if (o == null) {
            o = new AVObject(className);
        }
        o.className = className;
        return o;
    }

    static boolean isReserved(String key) {
        return key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt");
    }

    static AVObject fromRow(String className, JSONObject row) {
        AVObject o = instance(className);
        o.objectId = row.optString("objectId");
        o.createdAt = new Date(row.optLong("createdAt"));
        o.updatedAt = new Date(row.optLong("updatedAt"));
        for (Iterator<String> i = row.keys(); i.hasNext(); ) {
            String key = i.next();
            if (!isReserved(key) && !key.equals("password")) {
                o.data.put(key, decode(row.opt(key)));
            }
        }
        return o;
    }

    /** The object with all its data, nested objects included, for parcels and local caches. */
    static JSONObject toFull(AVObject o, int depth) {
        JSONObject j = new JSONObject();
        put(j, "__type", "Object");
        put(j, "className", o.className);
        put(j, "objectId", o.objectId);
        if (o.createdAt != null) {
            put(j, "createdAt", o.createdAt.getTime());
        }
        if (o.updatedAt != null) {
            put(j, "updatedAt", o.updatedAt.getTime());
        }
        JSONObject data = new JSONObject();
        for (Map.Entry<String, Object> e : o.data.entrySet()) {
            put(data, e.getKey(), encode(e.getValue(), true, depth));
        }
        put(j, "data", data);
        return j;
    }

    static AVObject fromFull(JSONObject j) {
        AVObject o = instance(j.optString("className"));
        fill(o, j);
        return o;
    }

    static void fill(AVObject o, JSONObject j) {
        o.className = j.optString("className", o.className);
        o.objectId = j.has("objectId") ? j.optString("objectId") : null;
        o.createdAt = j.has("createdAt") ? new Date(j.optLong("createdAt")) : null;
        o.updatedAt = j.has("updatedAt") ? new Date(j.optLong("updatedAt")) : null;
        o.data.clear();
        o.dirty.clear();
        JSONObject data = j.optJSONObject("data");
        if (data != null) {
            for (Iterator<String> i = data.keys(); i.hasNext(); ) {
                String key = i.next();
                o.data.put(key, decode(data.opt(key)));
            }
        }
    }

    /** Java value -> JSON. Objects become pointers, or (full) their whole content. */
    static Object encode(Object v, boolean full, int depth) {
        if (v == null) {
            return JSONObject.NULL;
        }
        if (v instanceof String || v instanceof Boolean || v instanceof Number
                || v instanceof JSONObject || v instanceof JSONArray) {
            return v instanceof Float ? ((Float) v).doubleValue() : v;
        }
        if (v instanceof Date) {
            JSONObject j = new JSONObject();
            put(j, "__type", "Date");
            put(j, "time", ((Date) v).getTime());
            return j;
        }
        if (v instanceof AVObject) {
            AVObject o = (AVObject) v;
            if (full && depth < 8) {
                return toFull(o, depth + 1);
            }
            JSONObject j = new JSONObject();
            put(j, "__type", "Pointer");
            put(j, "className", o.className);
            put(j, "objectId", o.objectId);
            return j;
        }
        if (v instanceof Map) {
            JSONObject j = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                put(j, String.valueOf(e.getKey()), encode(e.getValue(), full, depth));
            }
            return j;
        }
        if (v instanceof Object[]) {
            v = Arrays.asList((Object[]) v);
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object x : (Collection<?>) v) {
                a.put(encode(x, full, depth));
            }
            return a;
        }
        return v.toString();
    }

    /** JSON -> Java value: dates, objects (registered subclasses), maps and lists. */
    static Object decode(Object j) {
        if (j == null || j == JSONObject.NULL) {
            return null;
        }
        if (j instanceof JSONArray) {
            JSONArray a = (JSONArray) j;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(decode(a.opt(i)));
            }
            return list;
        }
        if (j instanceof JSONObject) {
            JSONObject o = (JSONObject) j;
            String type = o.optString("__type");
            if (type.equals("Date")) {
                return new Date(o.optLong("time"));
            }
            if (type.equals("Pointer")) {
                AVObject p = instance(o.optString("className"));
                p.objectId = o.has("objectId") ? o.optString("objectId") : null;
                return p;
            }
            if (type.equals("Object")) {
                return fromFull(o);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> i = o.keys(); i.hasNext(); ) {
                String key = i.next();
                map.put(key, decode(o.opt(key)));
            }
            return map;
        }
        return j;
    }

    static void put(JSONObject j, String key, Object value) {
        try {
            j.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
