// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** An immutable view of one node (the tree is never changed in place, so no copy is needed). */
public class DataSnapshot {
    private final String key;
    private final Object node;
    /** For a query's snapshot: the kept children in the query's order; otherwise null. */
    private final List<Map.Entry<String, Object>> ordered;

    DataSnapshot(String key, Object node, List<Map.Entry<String, Object>> ordered) {
        this.key = key;
        this.ordered = ordered;
        if (ordered != null) {
            TreeMap<String, Object> kept = Tree.newMap();
            for (Map.Entry<String, Object> e : ordered) {
                kept.put(e.getKey(), e.getValue());
            }
            node = kept.isEmpty() ? null : kept;
        }
        this.node = node;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return Mapper.plain(node);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) Mapper.fromTree(node, type);
    }

    public DataSnapshot child(String path) {
        String[] segments = Tree.split(path);
        String childKey = segments.length == 0 ? key : segments[segments.length - 1];
        return new DataSnapshot(childKey, Tree.get(node, segments), null);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        Iterable<Map.Entry<String, Object>> entries = ordered;
        if (entries == null && node instanceof Map) {
            entries = ((Map<String, Object>) node).entrySet();
        }
        if (entries != null) {
            for (Map.Entry<String, Object> e : entries) {
                children.add(new DataSnapshot(e.getKey(), e.getValue(), null));
            }
        }
        return children;
    }
}
