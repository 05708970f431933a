// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the whole tree in memory. The tree is never changed in place: each write builds new maps
 * along the written paths, so snapshots can share nodes with the live tree safely.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private long lastPushId;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(Tree.load(System.getProperty("firebase.database.seed")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Tree.join("", path));
    }

    /** Fixed width and strictly increasing, so later keys sort after earlier ones. */
    synchronized String nextPushKey() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format(Locale.ROOT, "-%019d", lastPushId);
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Object result = query.result(root);
        if (!once) {
            registrations.add(new Registration(query, listener, result));
        }
        deliver(listener, query.snapshot(result));
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (Registration r : registrations) {
            if (r.listener == listener && r.query.sameAs(query)) {
                registrations.remove(r);
                return;
            }
        }
    }

    /** Applies every (path, tree value) pair, then notifies each listener whose result changed. */
    synchronized Task<Void> write(Map<String, Object> values) {
        Object newRoot = root;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            newRoot = Tree.put(newRoot, Tree.split(e.getKey()), 0, e.getValue());
        }
        root = newRoot;
        for (Registration r : registrations) {
            Object result = r.query.result(root);
            if (!Objects.equals(result, r.last)) {
                r.last = result;
                deliver(r.listener, r.query.snapshot(result));
            }
        }
        return Tasks.forResult(null);
    }

    private static void deliver(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }
}
