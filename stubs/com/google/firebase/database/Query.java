// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A location plus an optional child ordering and String bounds. */
public class Query {
    final FirebaseDatabase db;
    final String path;
    final String orderBy;
    final String start;
    final String end;

    Query(FirebaseDatabase db, String path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    /** Drops one registration of listener on an equal query; each add made one. */
    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    boolean sameAs(Query other) {
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy)
                && Objects.equals(start, other.start) && Objects.equals(end, other.end);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    private boolean isPlainLocation() {
        return orderBy == null && start == null && end == null;
    }

    /** The node at the path, or for a real query the ordered list of kept children. */
    Object result(Object root) {
        Object node = Tree.get(root, Tree.split(path));
        return isPlainLocation() ? node : Tree.query(node, orderBy, start, end);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot(Object result) {
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        if (isPlainLocation()) {
            return new DataSnapshot(key, result, null);
        }
        return new DataSnapshot(key, null, (List<Map.Entry<String, Object>>) result);
    }
}
