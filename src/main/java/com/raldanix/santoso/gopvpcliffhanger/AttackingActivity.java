package com.raldanix.santoso.gopvpcliffhanger;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class AttackingActivity extends AppCompatActivity {

    List<Attack> listAttack;
    RecyclerView listInfo;

    DatabaseReference AttackInfo;
    ValueEventListener attackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attacking);

        AttackInfo = FirebaseDatabase.getInstance().getReference().child("AttackInfo").getRef();

        getObject();
    }

    private void getObject() {
        listInfo = findViewById(R.id.listInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This fires once with the current data and again on every change under AttackInfo, until
        // onStop removes it. Each call rebuilds the list and the adapter from scratch.
        attackListener = AttackInfo.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A fresh list each time, so children removed from the database do not linger in
                // it, even when none is left.
                listAttack = new ArrayList<>();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                        Attack att = snapshot.getValue(Attack.class);
                        // The child key is copied in after deserialization and replaces any stored
                        // key value.
                        att.setKey(snapshot.getKey());
                        listAttack.add(att);
                    }

                    if (listAttack != null && listAttack.size() > 0) {
                        AttackAdapter attackAdapter = new AttackAdapter(AttackingActivity.this, listAttack);
                        listInfo.setLayoutManager(new LinearLayoutManager(AttackingActivity.this));
                        listInfo.setAdapter(attackAdapter);
                    }
                }
                // With an empty list the adapter is detached and the view shows no rows.
                if (listAttack == null || listAttack.size() == 0) {
                    listInfo.setLayoutManager(new LinearLayoutManager(AttackingActivity.this));
                    listInfo.setAdapter(null);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        AttackInfo.removeEventListener(attackListener);
    }
}
