/*
 * Stands in for LeanCloud's Android SDK (AVQuery): a small in-process replacement. The
 * conditions are evaluated on the rows of the local cloud store (Cloud); objects compare by class
 * and objectId, a condition on a missing key sees null.
 */
package com.avos.avoscloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Evaluates the query in memory against the rows that Cloud.objects returns, applying conditions,
 * or-branches, descending sort keys, the limit and includes. The SDK's AVQuery instead sends the
 * query to LeanCloud's server and gets the result back over the network. Only the where-methods
 * shown exist here, while the SDK's class has more, such as whereGreaterThan.
 */
public class AVQuery<T extends AVObject> {
    static final int DEFAULT_LIMIT = 100;
    static final int MAX_LIMIT = 1000;

    final String className;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<AVQuery<T>> ors = new ArrayList<>();
    private final List<String> descending = new ArrayList<>();
    private final List<String> includes = new ArrayList<>();
    private int limit = DEFAULT_LIMIT;
    /** For follow queries: the results are the objects this key of each matching row points to. */
    String resultKey;

    public AVQuery(String className) {
        this.className = className;
    }

    /** Matches objects that match any of the queries (and the conditions added to the result). */
    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> query = new AVQuery<>(queries.get(0).className);
        query.ors.addAll(queries);
        return query;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        return add(new Condition("$eq", key, value));
    }

    /** Also matches objects without the key. */
    public AVQuery<T> whereNotEqualTo(String key, Object value) {
        return add(new Condition("$ne", key, value));
    }

    public AVQuery<T> whereLessThan(String key, Object value) {
        return add(new Condition("$lt", key, value));
    }

    public AVQuery<T> whereExists(String key) {
        return add(new Condition("$exists", key, null));
    }

    public AVQuery<T> whereContainedIn(String key, Collection<?> values) {
        return add(new Condition("$in", key, new ArrayList<Object>(values)));
    }

    public AVQuery<T> whereNotContainedIn(String key, Collection<?> values) {
        return add(new Condition("$nin", key, new ArrayList<Object>(values)));
    }

    /** Matches objects whose key equals the keyInQuery value of some object the query finds. */
    public AVQuery<T> whereMatchesKeyInQuery(String key, String keyInQuery, AVQuery<?> query) {
        Condition c = new Condition("$select", key, keyInQuery);
        c.query = query;
        return add(c);
    }

    public AVQuery<T> orderByDescending(String key) {
        descending.add(key);
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = Math.min(limit, MAX_LIMIT);
        return this;
    }

    public AVQuery<T> setLimit(int limit) {
        return limit(limit);
    }

    /** Hands back the objects under this key (or path "a.b") whole instead of as pointers. */
    public AVQuery<T> include(String key) {
        includes.add(key);
        return this;
    }

    public void findInBackground(FindCallback<T> callback) {
        Cloud.call(() -> run(limit), callback == null ? null : callback::done);
    }

    /** The first object found, or null when none matches. */
    public void getFirstInBackground(GetCallback<T> callback) {
        Cloud.call(() -> {
            List<T> found = run(1);
            return found.isEmpty() ? null : found.get(0);
        }, callback == null ? null : callback::done);
    }

    public void countInBackground(CountCallback callback) {
        Cloud.call(() -> matching().size(), callback == null ? null : (n, e) -> callback.done(n == null ? 0 : n, e));
    }

    private AVQuery<T> add(Condition c) {
        conditions.add(c);
        return this;
    }

    /** Every stored object of the class that meets the conditions, in creation order. */
    List<AVObject> matching() {
        prepare();
        List<AVObject> out = new ArrayList<>();
        for (AVObject o : Cloud.objects(className)) {
            if (matches(o)) {
                out.add(o);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    List<T> run(int max) {
        List<AVObject> found = matching();
        if (!descending.isEmpty()) {
            Collections.sort(found, (a, b) -> {
                for (String key : descending) {
                    int c = order(valueOf(b, key), valueOf(a, key));
                    if (c != 0) {
                        return c;
                    }
                }
                return 0;
            });
        }
        List<T> out = new ArrayList<>();
        for (AVObject o : found) {
            if (out.size() >= max) {
                break;
            }
            for (String path : includes) {
                include(o, path);
            }
            if (resultKey != null) {
                Object target = o.get(resultKey);
                o = target instanceof AVObject
                        ? Cloud.object(((AVObject) target).className, ((AVObject) target).objectId) : null;
                if (o == null) {
                    continue;
                }
            }
            out.add((T) o);
        }
        return out;
    }

    private void prepare() {
        for (Condition c : conditions) {
            if (c.query != null) {
                c.selected = new ArrayList<>();
                for (AVObject o : c.query.matching()) {
                    c.selected.add(valueOf(o, (String) c.value));
                }
            }
        }
        for (AVQuery<T> q : ors) {
            q.prepare();
        }
    }

    private boolean matches(AVObject o) {
        for (Condition c : conditions) {
            if (!c.test(o)) {
                return false;
            }
        }
        if (ors.isEmpty()) {
            return true;
        }
        for (AVQuery<T> q : ors) {
            if (q.matches(o)) {
                return true;
            }
        }
        return false;
    }

    private static void include(AVObject o, String path) {
        int dot = path.indexOf('.');
        String key = dot < 0 ? path : path.substring(0, dot);
        Object v = o.data.get(key);
        if (v instanceof AVObject && ((AVObject) v).objectId != null) {
            AVObject whole = Cloud.object(((AVObject) v).className, ((AVObject) v).objectId);
            if (whole != null) {
                o.data.put(key, whole);
                if (dot >= 0) {
                    include(whole, path.substring(dot + 1));
                }
            }
        }
    }

    /** The value under a key, or a path "a.b" through objects and maps. */
    static Object valueOf(AVObject o, String key) {
        String[] parts = key.split("\\.");
        Object v = o.get(parts[0]);
        for (int i = 1; i < parts.length && v != null; i++) {
            v = v instanceof AVObject ? ((AVObject) v).get(parts[i])
                    : v instanceof Map ? ((Map<?, ?>) v).get(parts[i]) : null;
        }
        return v;
    }

    /** Equality as the server sees it: an array holds a value when one element equals it. */
    static boolean same(Object a, Object b) {
        if (a instanceof List && !(b instanceof List)) {
            for (Object x : (List<?>) a) {
                if (same(x, b)) {
                    return true;
                }
            }
            return false;
        }
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof AVObject && b instanceof String) {
            return b.equals(((AVObject) a).objectId);
        }
        if (a instanceof String && b instanceof AVObject) {
            return a.equals(((AVObject) b).objectId);
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    private static boolean sameAsAny(Object v, List<?> values) {
        for (Object x : values) {
            if (same(v, x)) {
                return true;
            }
        }
        return false;
    }

    private static boolean comparable(Object a, Object b) {
        return (a instanceof Number && b instanceof Number) || (a instanceof Date && b instanceof Date)
                || (a instanceof String && b instanceof String);
    }

    /** Compares numbers, dates and strings; null and anything else come first. */
    @SuppressWarnings("unchecked")
    private static int order(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (comparable(a, b)) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return Boolean.compare(a != null, b != null);
    }

    /** The query as JSON, as a push keeps its target. */
    JSONObject toJSON() {
        JSONObject j = new JSONObject();
        Cloud.put(j, "className", className);
        JSONArray where = new JSONArray();
        for (Condition c : conditions) {
            JSONObject cj = new JSONObject();
            Cloud.put(cj, "key", c.key);
            Cloud.put(cj, "op", c.op);
            Cloud.put(cj, "value", Cloud.encode(c.value, false, 0));
            if (c.query != null) {
                Cloud.put(cj, "query", c.query.toJSON());
            }
            where.put(cj);
        }
        Cloud.put(j, "where", where);
        if (!ors.isEmpty()) {
            JSONArray or = new JSONArray();
            for (AVQuery<T> q : ors) {
                or.put(q.toJSON());
            }
            Cloud.put(j, "or", or);
        }
        return j;
    }

    private static final class Condition {
        final String op;
        final String key;
        final Object value;
        AVQuery<?> query;
        List<Object> selected;

        Condition(String op, String key, Object value) {
            this.op = op;
            this.key = key;
            this.value = value;
        }

        boolean test(AVObject o) {
            Object v = valueOf(o, key);
            switch (op) {
                case "$eq":
                    return same(v, value);
                case "$ne":
                    return !same(v, value);
                case "$lt":
                    return comparable(v, value) && order(v, value) < 0;
                case "$exists":
                    return v != null;
                case "$in":
                    return sameAsAny(v, (List<?>) value);
                case "$nin":
                    return !sameAsAny(v, (List<?>) value);
                default:
                    return sameAsAny(v, selected);
            }
        }
    }
}
