// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, Tree.join(this.path, path));
    }

    public DatabaseReference push() {
        return child(db.nextPushKey());
    }

    /**
     * Writes apply at once and the returned task is already complete; in Firebase it completes
     * only once the server confirms the write.
     */
    public Task<Void> setValue(Object value) {
        return db.write(Collections.singletonMap(path, Mapper.toTree(value)));
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            values.put(Tree.join(path, e.getKey()), Mapper.toTree(e.getValue()));
        }
        return db.write(values);
    }
}
