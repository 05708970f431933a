/*
 * Shows a forum thread list backed by a Firebase "ForumA" node and lets the user post, open and
 * delete threads. onCreate reads the caller's nickname, device id and disabled flag from the
 * Intent, binds views and wires the post button. onStart attaches live listeners for "Settings"
 * (admin passwords) and "ForumA" (the thread list) and reads "ReservedWord" once; onStop detaches
 * the two live listeners. Typing an admin password into the thread box switches on allAccess,
 * which is passed to each new adapter, new thread and ChatActivity. ThreadxAdapter calls back into
 * onOpen and onDelete.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ForumActivity extends AppCompatActivity implements ThreadxAdapter.ThreadxListener {
    Button btnThread;
    EditText newThread;
    RecyclerView listThread;
    /**
     * Rebuilt from scratch on every forum data change; only the adapter made from it holds on to
     * it.
     */
    List<Threadx> ThreadList;
    ImageView adminLogo;
    String currentDate, currentTime, nickName, deviceID, isdisabled;
    DatabaseReference ForumRef, SettingsRef, ReservedRef;
    List<ReservesWord> reservesWordList;
    /**
     * Filled by the settings listener; checkisAdmin reads its admin slots, so passwords are only
     * known once that listener has delivered data.
     */
    Settings settingsData;
    AdView iklan1;
    Threadx threadxToUpdate;
    /**
     * Becomes true once a typed admin password matches; a later failed check hides the logo but
     * does not set it back to false.
     */
    Boolean allAccess = false;
    /**
     * Kept so onStop can detach the same listener object that getSettingUpdate attached.
     */
    ValueEventListener settingsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getObject and setClickable below need this layout's views.
        setContentView(R.layout.activity_forum);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        settingsData = new Settings();

        ForumRef = FirebaseDatabase.getInstance().getReference().child("ForumA").getRef();
        SettingsRef = FirebaseDatabase.getInstance().getReference().child("Settings").getRef();
        ReservedRef = FirebaseDatabase.getInstance().getReference().child("ReservedWord").getRef();

        nickName = getIntent().getStringExtra("nickname");
        deviceID = getIntent().getStringExtra("deviceid");
        isdisabled = getIntent().getStringExtra("isdisabled");

        // Must run before setClickable, which sets a listener on btnThread.
        getObject();
        setClickable();
    }
    private void getSettingUpdate() {
        // Fires with the whole Settings node on every change, so admin slots are overwritten with
        // the latest values each time.
        settingsListener = SettingsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot SettingBanData:dataSnapshot.getChildren()){
                        // toString assumes both child values exist on every settings entry.
                        String nameSet = SettingBanData.child("nameSet").getValue().toString();
                        String valueSet = SettingBanData.child("valueSet").getValue().toString();
                        // Only these six names are mapped: "Administrator" goes to slot 0 and
                        // "Moderator 1" to "Moderator 5" go to slots 1 to 5; any other nameSet is
                        // ignored.
                        if (nameSet.equals("Administrator")){
                            settingsData.setAdmin(0,nameSet,valueSet);
                        }
                        if (nameSet.equals("Moderator 1")){
                            settingsData.setAdmin(1,nameSet,valueSet);
                        }
                        if (nameSet.equals("Moderator 2")){
                            settingsData.setAdmin(2,nameSet,valueSet);
                        }
                        if (nameSet.equals("Moderator 3")){
                            settingsData.setAdmin(3,nameSet,valueSet);
                        }
                        if (nameSet.equals("Moderator 4")){
                            settingsData.setAdmin(4,nameSet,valueSet);
                        }
                        if (nameSet.equals("Moderator 5")){
                            settingsData.setAdmin(5,nameSet,valueSet);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        getSettingUpdate();
        ForumRef.addValueEventListener(forumEventListener);
        // Read once per onStart; until it completes reservesWordList stays null and isValidName
        // accepts any name.
        ReservedRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    // Made only when the node exists, so an empty ReservedWord node leaves the
                    // previous list (or null) in place.
                    reservesWordList = new ArrayList<>();
                    for(DataSnapshot reservesData:dataSnapshot.getChildren()){
                        ReservesWord reservesWord = reservesData.getValue(ReservesWord.class);
                        reservesWord.setKey(reservesData.getKey());
                        reservesWordList.add(reservesWord);
                    }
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
        // onStart attaches both again.
        SettingsRef.removeEventListener(settingsListener);
        ForumRef.removeEventListener(forumEventListener);
    }
    private void setClickable() {
        btnThread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(ForumActivity.this, newThread.getText().toString(), Toast.LENGTH_SHORT).show();
                // The password check runs first, so text that matches an admin password never
                // becomes a thread.
                if (checkisAdmin(newThread.getText().toString())){
                    // Attached again, not twice, so the list is rebuilt with admin rights.
                    ForumRef.removeEventListener(forumEventListener);
                    ForumRef.addValueEventListener(forumEventListener);
                    Toast.makeText(ForumActivity.this, "Welcome " + nickName, Toast.LENGTH_SHORT).show();
                    newThread.setText("");
                } else {
                    // Only the exact string "false" allows posting; any other value, such as
                    // "true", blocks it.
                    if (isdisabled.equals("false")){
                        if (!newThread.getText().toString().equals("")) {
                            if (isValidName(newThread.getText().toString())) {
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMMM yyyy");
                                currentDate = currentDateFormat.format(calendar.getTime());
                                // Gives a 12-hour clock time with an AM/PM marker.
                                SimpleDateFormat currentTimeFormat = new SimpleDateFormat("hh:mm a");
                                currentTime = currentTimeFormat.format(calendar.getTime());
                                // allAccess is stored as the text "true" or "false" on the thread.
                                Threadx threadx = new Threadx(newThread.getText().toString(), nickName, deviceID, currentDate, currentTime, String.valueOf(allAccess));
                                submitThread(threadx);
                            } else {
                                Toast.makeText(ForumActivity.this, "Please use another word!", Toast.LENGTH_SHORT).show();
                            }
                        } else{
                            // Reached only on empty input; it just brings the admin logo in line
                            // with allAccess before the warning.
                            if (allAccess){
                                adminLogo.setVisibility(View.VISIBLE);
                            }else{
                                adminLogo.setVisibility(View.GONE);
                            }
                            Toast.makeText(ForumActivity.this, "Please enter thread name", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ForumActivity.this, "Sorry, you are not allowed to create thread because disabled by administrator", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        getSupportActionBar().setTitle("PVP Master Discussion");
    }
    /**
     * Returns false if the lowercased name contains any reserved word as a substring; for example
     * "My Spam Topic" becomes "my spam topic", and a reserved word "spam" is found at index 3, so
     * the name is rejected.
     */
    private boolean isValidName(String threadName) {
        if (reservesWordList != null) {
            for (int intX = 0; intX < reservesWordList.size(); intX++) {
                if (threadName.toLowerCase().indexOf(reservesWordList.get(intX).getWord()) > -1) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Scans every admin slot and stops at the first whose password equals the typed text, taking
     * that slot's name as the nickname; on no match only the logo is hidden.
     */
    private boolean checkisAdmin(String password){
        Boolean bexist = false;
        for (int i=0;i<settingsData.getAdminForums().length;i++){
            AdminForum adminForum = settingsData.getAdminForums()[i];
            if (adminForum.getPassword().equals(password)){
                bexist = true;
                nickName = adminForum.getName();
                allAccess = true;
                adminLogo.setVisibility(View.VISIBLE);
                break;
            }
        }
        if (!bexist){
            adminLogo.setVisibility(View.GONE);
        }
        return bexist;
    }
    private void submitThread(Threadx threadx) {
        // push creates a new unique child key; the list on screen is updated by
        // forumEventListener, not here.
        ForumRef.push().setValue(threadx).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // The input is cleared only on success, so a failed post leaves the text for
                    // another try.
                    newThread.setText("");
                    Toast.makeText(ForumActivity.this, "Thread created Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForumActivity.this, "Thread failed to created. Error:" + task.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Initialised with the field, so it exists before onStart first attaches it.
     */
    private ValueEventListener forumEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            ThreadList = new ArrayList<>();
            if (dataSnapshot.exists()) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Threadx threadx = snapshot.getValue(Threadx.class);
                    // The snapshot key is kept so onOpen and deleteThread can find this thread's
                    // node again.
                    threadx.setKey(snapshot.getKey());
                    ThreadList.add(threadx);
                }
            }
            if (ThreadList != null && ThreadList.size() > 0) {
                // nickName, deviceID and allAccess are taken as they are now, which is why the
                // admin path re-attaches this listener to rebuild the adapter.
                ThreadxAdapter threadxAdapter = new ThreadxAdapter(ForumActivity.this, ThreadList, nickName,deviceID,allAccess);
                listThread.setLayoutManager(new LinearLayoutManager(ForumActivity.this));
                listThread.setAdapter(threadxAdapter);
            }else {
                listThread.setLayoutManager(new LinearLayoutManager(ForumActivity.this));
                // A null adapter clears rows left from before, for example after the last thread
                // is deleted.
                listThread.setAdapter(null);
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    };

    private void getObject() {
        btnThread = findViewById(R.id.btnThread);
        newThread = findViewById(R.id.newThread);
        listThread = findViewById(R.id.listThread);
        iklan1 = findViewById(R.id.iklan1);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts loading the banner ad as soon as the view is bound.
        iklan1.loadAd(adRequest);
        adminLogo = findViewById(R.id.adminLogo);
    }

    @Override
    public void onOpen(Threadx threadx, int position) {
        Intent i = new Intent(this, ChatActivity.class);
        i.putExtra("deviceid",deviceID);
        i.putExtra("nickname", nickName);
        i.putExtra("isdisabled", isdisabled);
        i.putExtra("chatkey", threadx.getKey());
        // allAccess travels as the text "true" or "false", matching the other string extras.
        i.putExtra("allaccess",allAccess.toString());
        startActivity(i);
    }

    @Override
    public void onDelete(final Threadx threadx, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Discussion");
        builder.setIcon(R.drawable.delete_icon)
                .setMessage("Delete Thread: " + threadx.getThreadName() + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Yes button deletes; Cancel just closes the dialog.
                        deleteThread(threadx);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteThread(final Threadx threadx) {
        // Removes the thread's node by its key; the forum listener then sees the change and
        // rebuilds the list without it.
        ForumRef.child(threadx.getKey()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(ForumActivity.this, threadx.getThreadName() + " deleted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForumActivity.this, "Error: " + task.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
