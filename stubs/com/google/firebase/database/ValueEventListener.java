// Stand-in for the hosted realtime database client: in-process replacement, used because the
// real client isn't available here.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
