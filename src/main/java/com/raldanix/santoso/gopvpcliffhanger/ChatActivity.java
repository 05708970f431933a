/*
 * Shows and posts one thread's messages, using the user's nickname, device id, disabled flag,
 * thread key and admin flag read from the launching Intent. While the activity is started, a value
 * listener on the thread's message node rebuilds the whole list and hands it to a new
 * MessagesAdapter on every change. The send button pushes a new text message stamped with the
 * current date and time. MessagesAdapter calls back here for a sender tap (mention), an image tap
 * (open its URL) and a delete request (confirm, then remove by key). MessagesRef is built in
 * onCreate, so it must exist before onStart attaches the listener.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

/**
 * The chat of one forum thread: its messages live under ForumA/<chatkey>/Messages.
 */
public class ChatActivity extends AppCompatActivity implements MessagesAdapter.MessageListener {
    Button btnSend;
    EditText messageET;
    RecyclerView listMessage;
    List<Messages> messagesList;
    /**
     * isdisabled holds the raw extra text, not a boolean. currentDate and currentTime are
     * overwritten on each send and only feed the next Messages object.
     */
    String currentDate, currentTime, nickName, deviceID, isdisabled, chatKey;
    DatabaseReference MessagesRef;
    /**
     * Stays false unless the "allaccess" extra is "true" in any letter case, because
     * Boolean.valueOf(String) returns false for null or any other text. The value goes to the
     * adapter and is stored as text in each sent message's admin field.
     */
    Boolean allAccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread);

        nickName = getIntent().getStringExtra("nickname");
        deviceID = getIntent().getStringExtra("deviceid");
        isdisabled = getIntent().getStringExtra("isdisabled");
        chatKey = getIntent().getStringExtra("chatkey");
        allAccess = Boolean.valueOf(getIntent().getStringExtra("allaccess"));

        // Every read, push and delete in this class goes through this one reference, so the thread
        // key must be known before the listener is attached.
        MessagesRef = FirebaseDatabase.getInstance().getReference().child("ForumA").child(chatKey).child("Messages").getRef();

        getObject();
        setClickable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the removal in onStop, so the list is live only while visible. On restart the
        // listener's first callback delivers the full current list, which picks up anything
        // written while stopped.
        MessagesRef.addValueEventListener(messagesEventListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MessagesRef.removeEventListener(messagesEventListener);
    }

    private void getObject() {
        btnSend = findViewById(R.id.btnSend);
        messageET = findViewById(R.id.messageET);
        listMessage = findViewById(R.id.listMessage);
    }

    private void setClickable() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending is allowed only when the extra is exactly "false"; any other value shows
                // the refusal toast.
                if (isdisabled.equals("false")) {
                    // Only a truly empty box is refused. Whitespace is not trimmed, so text made
                    // only of spaces is still sent.
                    if (!messageET.getText().toString().equals("")) {
                        Calendar calendar = Calendar.getInstance();
                        // Day, full month name and four-digit year in the default locale; the time
                        // below is 12-hour with an AM/PM marker, such as 08:11 PM.
                        SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd MMMM yyyy");
                        currentDate = currentDateFormat.format(calendar.getTime());
                        SimpleDateFormat currentTimeFormat = new SimpleDateFormat("hh:mm a");
                        currentTime = currentTimeFormat.format(calendar.getTime());
                        // imgUrl is null because this button only sends text messages. admin
                        // records the sender's allAccess as "true" or "false".
                        Messages messages = new Messages(nickName, deviceID, "txt", messageET.getText().toString(), null, currentDate, currentTime, String.valueOf(allAccess));
                        submitMessage(messages);
                    } else {
                        Toast.makeText(ChatActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChatActivity.this, "Sorry, you are not allowed to send message because disabled by administrator", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submitMessage(Messages messages) {
        // push() adds a child with a newly generated key, so messages never overwrite each other.
        // The box is cleared only on success, so text that fails to send stays in the box and can
        // be retried.
        MessagesRef.push().setValue(messages).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    messageET.setText("");
                } else {
                    Toast.makeText(ChatActivity.this, "Message failed to send. Error:" + task.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private ValueEventListener messagesEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // A fresh list is built on each change. When the node has no children, the adapter
            // still gets an empty list, which clears the rows that were shown before.
            messagesList = new ArrayList<>();
            if (dataSnapshot.exists()) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Messages messages = snapshot.getValue(Messages.class);
                    // The child key is not part of the stored fields, so it is copied in here;
                    // deleteMessage needs it to address the child.
                    messages.setKey(snapshot.getKey());
                    messagesList.add(messages);
                }
            }
            listMessage.setLayoutManager(new LinearLayoutManager(ChatActivity.this));
            // A new adapter is created on each change, with the device id, nickname and allAccess
            // the adapter needs to decide how each row looks.
            listMessage.setAdapter(new MessagesAdapter(ChatActivity.this, messagesList, deviceID, nickName, allAccess));
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {

        }
    };

    @Override
    public void onSenderClick(Messages msg, int pos) {
        // Replaces whatever was typed with the mention and moves the cursor to its end, so the
        // user can keep typing after "@name ".
        messageET.setText("@" + msg.getNickname() + " ");
        messageET.setSelection(messageET.getText().length());
    }

    @Override
    public void onImageClick(Messages msg, int pos) {
        // Parsing the URL and starting the view intent are both inside the try, so a failure, such
        // as no app able to handle the URL, ends in a toast instead of a crash.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(msg.getImgUrl()));
            startActivity(i);
        } catch (Exception ex) {
            Toast.makeText(this, "Cannot open URL. Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDeleteMessage(final Messages msg, int pos) {
        // Deletion runs only from the Yes button; Cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Message");
        builder.setIcon(R.drawable.delete_icon)
                .setMessage("Delete message from " + msg.getNickname() + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMessage(msg);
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

    private void deleteMessage(final Messages msg) {
        // Only this message's child is removed. The value listener then delivers the shortened
        // list, which redraws the rows.
        MessagesRef.child(msg.getKey()).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Toast.makeText(ChatActivity.this, "Message deleted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatActivity.this, "Error: " + task.getException(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
