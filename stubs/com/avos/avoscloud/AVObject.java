/*
 * Stands in for LeanCloud's Android SDK (AVObject): a small in-process replacement. Objects are
 * saved to, fetched from and deleted in the local cloud store (Cloud); the store sets objectId,
 * createdAt and updatedAt. Two objects of one class with one objectId are equal.
 */
package com.avos.avoscloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Unlike LeanCloud's SDK, which talks to its servers over the network, every save, fetch and
 * delete here reads or writes the in-process store Cloud, run through Cloud.call and made under
 * Cloud.LOCK. Fields live in data, and dirty holds the keys changed since the last sync, so saving
 * a stored object sends only those keys. afterSync lets a subclass such as AVInstallation write
 * its cached copy again. A parcel holds the class name and then the object's full JSON; the
 * creator reads the name to pick the registered subclass, then rewinds so that the subclass's
 * Parcel constructor reads the name again.
 */
public class AVObject implements Parcelable {
    public static final Parcelable.Creator CREATOR = AVObjectCreator.instance;

    String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> data = new LinkedHashMap<>();
    /** Keys put or removed since the last save or fetch. */
    final Set<String> dirty = new LinkedHashSet<>();
    private boolean fetchWhenSave;

    public AVObject() {
        className = Cloud.classNameOf(getClass());
    }

    public AVObject(String className) {
        this.className = className;
    }

    public AVObject(Parcel in) {
        className = in.readString();
        try {
            Cloud.fill(this, new JSONObject(in.readString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T extends AVObject> void registerSubclass(Class<T> clazz) {
        Cloud.SUBCLASSES.put(Cloud.classNameOf(clazz), clazz);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
        return new AVQuery<>(Cloud.classNameOf(clazz));
    }

    public static AVObject createWithoutData(String className, String objectId) {
        AVObject o = Cloud.instance(className);
        o.objectId = objectId;
        return o;
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void put(String key, Object value) {
        data.put(key, value);
        dirty.add(key);
    }

    public void remove(String key) {
        data.remove(key);
        dirty.add(key);
    }

    public Object get(String key) {
        switch (key) {
            case "objectId":
                return objectId;
            case "createdAt":
                return createdAt;
            case "updatedAt":
                return updatedAt;
            default:
                return data.get(key);
        }
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public int getInt(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public Date getDate(String key) {
        Object v = get(key);
        return v instanceof Date ? (Date) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key) {
        Object v = get(key);
        return v instanceof AVObject ? (T) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AVUser> T getAVUser(String key) {
        Object v = get(key);
        return v instanceof AVUser ? (T) v : null;
    }

    /** Also takes the other fields of the stored row into this object after a save. */
    public void setFetchWhenSave(boolean fetchWhenSave) {
        this.fetchWhenSave = fetchWhenSave;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    public void saveInBackground(SaveCallback callback) {
        Cloud.call(() -> {
            save();
            return null;
        }, callback == null ? null : (r, e) -> callback.done(e));
    }

    public <T extends AVObject> void fetchInBackground(GetCallback<T> callback) {
        fetchInBackground(null, callback);
    }

    /** Always brings the whole object; keys only name pointer fields to include, which no caller asks for. */
    @SuppressWarnings("unchecked")
    public <T extends AVObject> void fetchInBackground(String keys, GetCallback<T> callback) {
        Cloud.call(() -> {
            fetch();
            return (T) this;
        }, callback == null ? null : callback::done);
    }

    public void deleteInBackground() {
        Cloud.call(() -> {
            if (objectId == null) {
                throw new AVException(AVException.MISSING_OBJECT_ID, "Missing object id.");
            }
            Cloud.delete(className, objectId);
            return null;
        }, null);
    }

    /** Writes the new object, or the changed fields of a stored one; unsaved objects it points to are saved first. */
    void save() throws AVException {
        synchronized (Cloud.LOCK) {
            Collection<String> keys = new ArrayList<>(objectId == null ? data.keySet() : dirty);
            JSONObject set = new JSONObject();
            List<String> unset = new ArrayList<>();
            for (String key : keys) {
                if (!data.containsKey(key)) {
                    unset.add(key);
                    continue;
                }
                Object value = data.get(key);
                saveChildren(value);
                Cloud.put(set, key, Cloud.encode(value, false, 0));
            }
            addHiddenFields(set);
            JSONObject row = objectId == null ? Cloud.insert(className, set)
                    : Cloud.update(className, objectId, set, unset);
            if (row == null) {
                throw new AVException(AVException.OBJECT_NOT_FOUND, "Object not found.");
            }
            objectId = row.optString("objectId");
            createdAt = new Date(row.optLong("createdAt"));
            updatedAt = new Date(row.optLong("updatedAt"));
            dirty.clear();
            if (fetchWhenSave) {
                AVObject stored = Cloud.fromRow(className, row);
                for (Map.Entry<String, Object> e : stored.data.entrySet()) {
                    if (!(data.get(e.getKey()) instanceof AVObject)) {
                        data.put(e.getKey(), e.getValue());
                    }
                }
            }
            afterSync();
        }
    }

    private static void saveChildren(Object value) throws AVException {
        if (value instanceof AVObject && ((AVObject) value).objectId == null) {
            ((AVObject) value).save();
        } else if (value instanceof Collection) {
            for (Object x : (Collection<?>) value) {
                saveChildren(x);
            }
        }
    }

    void fetch() throws AVException {
        if (objectId == null) {
            throw new AVException(AVException.MISSING_OBJECT_ID, "Missing object id.");
        }
        AVObject stored = Cloud.object(className, objectId);
        if (stored == null) {
            throw new AVException(AVException.OBJECT_NOT_FOUND, "Object not found.");
        }
        synchronized (Cloud.LOCK) {
            createdAt = stored.createdAt;
            updatedAt = stored.updatedAt;
            data.clear();
            data.putAll(stored.data);
            dirty.clear();
            afterSync();
        }
    }

    /** Fields the store keeps but objects never carry (the user's password). */
    void addHiddenFields(JSONObject set) {
    }

    /** Called after a save or fetch, so that locally cached objects can be written again. */
    void afterSync() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AVObject) || objectId == null) {
            return false;
        }
        AVObject other = (AVObject) o;
        return objectId.equals(other.objectId) && Objects.equals(className, other.className);
    }

    @Override
    public int hashCode() {
        return objectId == null ? System.identityHashCode(this) : Objects.hash(className, objectId);
    }

    @Override
    public String toString() {
        return className + "{objectId=" + objectId + ", " + data + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(Cloud.toFull(this, 0).toString());
    }

    /** Rebuilds parcelled objects as the subclass registered for their class name. */
    public static class AVObjectCreator implements Parcelable.Creator<AVObject> {
        public static final AVObjectCreator instance = new AVObjectCreator();

        @Override
        public AVObject createFromParcel(Parcel source) {
            int start = source.dataPosition();
            Class<? extends AVObject> c = Cloud.SUBCLASSES.get(source.readString());
            source.setDataPosition(start);
            if (c != null) {
                try {
                    Constructor<? extends AVObject> constructor = c.getConstructor(Parcel.class);
                    return constructor.newInstance(source);
                } catch (ReflectiveOperationException ignored) {
                    source.setDataPosition(start);
                }
            }
            return new AVObject(source);
        }

        @Override
        public AVObject[] newArray(int size) {
            return new AVObject[size];
        }
    }
}
