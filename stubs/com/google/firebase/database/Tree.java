// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tree helpers. A node is a String, Long, Double, Boolean or a non-empty TreeMap of children in
 * key order; null means missing. Published maps are never modified.
 */
final class Tree {
    private Tree() {
    }

    /** Keys that are 32-bit integers first, numerically; then the others in String order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = intKey(a);
            Integer y = intKey(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        try {
            int n = Integer.parseInt(key);
            return String.valueOf(n).equals(key) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static TreeMap<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    static String[] split(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return segments.toArray(new String[0]);
    }

    static String join(String parent, String child) {
        StringBuilder sb = new StringBuilder(parent);
        for (String s : split(child)) {
            sb.append(sb.length() == 0 ? "" : "/").append(s);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static Object get(Object node, String[] segments) {
        for (String s : segments) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(s);
        }
        return node;
    }

    /** Returns a new node equal to node with value written at segments[i..]; null removes. */
    @SuppressWarnings("unchecked")
    static Object put(Object node, String[] segments, int i, Object value) {
        if (i == segments.length) {
            return value;
        }
        TreeMap<String, Object> copy = newMap();
        if (node instanceof Map) {
            copy.putAll((Map<String, Object>) node);
        }
        Object child = put(copy.get(segments[i]), segments, i + 1, value);
        if (child == null) {
            copy.remove(segments[i]);
        } else {
            copy.put(segments[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** The children of node whose ordering value lies within [start, end], in query order. */
    static List<Map.Entry<String, Object>> query(Object node, String orderBy, String start, String end) {
        final String[] by = split(orderBy == null ? "" : orderBy);
        final boolean byKeyOnly = orderBy == null;
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> children = (Map<String, Object>) node;
            for (Map.Entry<String, Object> e : children.entrySet()) {
                Object v = byKeyOnly ? null : get(e.getValue(), by);
                if ((start == null || compareValues(v, start) >= 0)
                        && (end == null || compareValues(v, end) <= 0)) {
                    kept.add(new AbstractMap.SimpleImmutableEntry<>(e.getKey(), e.getValue()));
                }
            }
        }
        // Stable sort: ties keep key order.
        Collections.sort(kept, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                return byKeyOnly ? 0 : compareValues(get(a.getValue(), by), get(b.getValue(), by));
            }
        });
        return kept;
    }

    /** Missing or non-scalar, then false, true, numbers ascending, then strings. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return ra < rb ? -1 : 1;
        }
        if (ra == 3) {
            if (a instanceof Long && b instanceof Long) {
                return ((Long) a).compareTo((Long) b);
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ra == 4 ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        // Maps get the same rank as missing values here, so they sort first and fall below any
        // start bound; Firebase orders objects after strings.
        return v instanceof String ? 4 : 0;
    }

    /** Reads the seed file (JSON) into a tree; a null file means an empty database. */
    static Object load(String file) {
        if (file == null) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            return fromJson(new JSONTokener(text).nextValue());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load database seed " + file, e);
        }
    }

    private static Object fromJson(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        if (json instanceof String || json instanceof Boolean) {
            return json;
        }
        TreeMap<String, Object> map = newMap();
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                putIfPresent(map, key, fromJson(object.opt(key)));
            }
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                putIfPresent(map, String.valueOf(i), fromJson(array.opt(i)));
            }
        }
        return map.isEmpty() ? null : map;
    }

    static void putIfPresent(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
