/*
 * Binds a list of chat messages into RecyclerView rows. Each row holds a left-side bubble for
 * other senders and a right-side bubble for this device's user, each in a text form and an image
 * form. onBindViewHolder first resets every part of the recycled row, then shows one of the four
 * bubbles based on the sender check and the message type, and hides the date header or sender
 * label when they repeat the item above. Taps on images, sender names and delete go to a
 * MessageListener, which the holder takes from the adapter's Context, so that Context must
 * implement it. Long presses copy the message text to the clipboard.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessagesHolder> {
    private Context mContext;
    private List<Messages> listMessage;
    /**
     * Set by each MessagesHolder constructor from mContext, so it is non-null once any row has
     * been created; the click handlers below read it.
     */
    private MessageListener listener;
    /**
     * The user's own identity: a message counts as sent by this user only when both its nickname
     * and its device ID match these.
     */
    private String deviceID, nickname;
    /**
     * Decides whether the delete control shows on every row; it is unboxed on each bind, so it
     * must not be null.
     */
    private Boolean AllAccess;

    public MessagesAdapter(Context mContext, List<Messages> listMessage, String deviceID, String nickname, Boolean allAccess) {
        this.mContext = mContext;
        this.listMessage = listMessage;
        this.deviceID = deviceID;
        this.nickname = nickname;
        this.AllAccess = allAccess;
    }

    @NonNull
    @Override
    public MessagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);

        return new MessagesHolder(v);
    }

    /**
     * Turns each line break into a space so a nickname shows on one line, e.g. "Ann\nLee" becomes
     * "Ann Lee"; only '\n' is replaced, and the argument must be non-null.
     */
    private String NormalizeUser(String user) {
        return user.replace('\n', ' ');
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesHolder messagesHolder, final int position) {
        // Admin flag, type, nickname and device ID are compared with equals on the message itself,
        // so each must be non-null for every item.
        final Messages messages = listMessage.get(position);
        final Messages previous;
        if (position > 0) {
            previous = listMessage.get(position - 1);
        } else {
            previous = null;
        }
        // Sets all four admin logos from the flag as a default, and the branches below may then
        // hide the one beside the sender label. The flag is the string "true", not a boolean.
        for (int x = 0; x < messagesHolder.adminLogo.length; x++) {
            if (messages.getAdmin().equals("true")) {
                messagesHolder.adminLogo[x].setVisibility(View.VISIBLE);
            } else {
                messagesHolder.adminLogo[x].setVisibility(View.GONE);
            }
        }
        //Set default of all views first
        messagesHolder.fromother.setVisibility(View.GONE);
        messagesHolder.fromme.setVisibility(View.GONE);

        messagesHolder.imfromOther.setVisibility(View.GONE);
        messagesHolder.imfromMe.setVisibility(View.GONE);
        // Header and sender labels show unless the rules below hide them, as on the first message.
        messagesHolder.dateInfo.setVisibility(View.VISIBLE);
        messagesHolder.senderOther.setVisibility(View.VISIBLE);
        messagesHolder.senderMe.setVisibility(View.VISIBLE);
        messagesHolder.txtimgOther.setVisibility(View.VISIBLE);
        messagesHolder.txtimgMe.setVisibility(View.VISIBLE);

        messagesHolder.dateInfo.setText(messages.getDate());


        //listener when img clicked
        messagesHolder.imgOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(messages, position);
            }
        });
        messagesHolder.imgMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(messages, position);
            }
        });
        //listener when sender name clicked
        messagesHolder.txtimgOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSenderClick(messages, position);
            }
        });
        messagesHolder.senderOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSenderClick(messages, position);
            }
        });

        //listener when msg is clicked and hold
        messagesHolder.messageMe.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(messagesHolder.messageMe.getText());//to store in this clipboard
                Toast.makeText(mContext, "Message copied to clipboard", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view may still run.
                return false;
            }
        });
        messagesHolder.messageOther.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(messagesHolder.messageOther.getText());
                Toast.makeText(mContext, "Message copied to clipboard", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        //listener when delete is clicked
        messagesHolder.deleteLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteMessage(messages, position);
            }
        });


        // The date header is hidden when this message has the same date as the one above it. With
        // no previous item, or with either date null, it stays shown.
        if (previous != null) {
            if (messages.getDate() != null && previous.getDate() != null) {
                if (messages.getDate().equals(previous.getDate())) {
                    messagesHolder.dateInfo.setVisibility(View.GONE);
                } else {
                    messagesHolder.dateInfo.setVisibility(View.VISIBLE);
                }
            }
        }

        // A message counts as this user's only when both nickname and device ID match, so the same
        // nickname from another device shows on the other side with an "@" label. Types other than
        // "txt" and "img" leave all four bubbles hidden, so only the date header shows.
        if (messages.getNickname().equals(nickname) && messages.getDeviceID().equals(deviceID)) {
            if (messages.getTypeMessage().equals("txt")) {

                messagesHolder.fromme.setVisibility(View.VISIBLE);
                messagesHolder.senderMe.setText("Me:" + NormalizeUser(messages.getNickname()));
                if (previous != null) {
                    // Repetition compares nicknames only, whatever the previous item's type or
                    // side: after "Ann", another "Ann" hides this label and the logo paired with
                    // it.
                    if (messages.getNickname().equals(previous.getNickname())) {
                        messagesHolder.senderMe.setVisibility(View.GONE);
                        messagesHolder.adminLogo[1].setVisibility(View.GONE);
                    } else {
                        messagesHolder.senderMe.setVisibility(View.VISIBLE);
                        if (messages.getAdmin().equals("true")) {
                            messagesHolder.adminLogo[1].setVisibility(View.VISIBLE);
                        }
                    }
                }


                messagesHolder.messageMe.setText(messages.getTxt());
                messagesHolder.timeMe.setText(messages.getTime());
            } else if (messages.getTypeMessage().equals("img")) {

                messagesHolder.imfromMe.setVisibility(View.VISIBLE);

                // Image rows use their own label and logo index 3, with the same nickname repeat
                // rule as text rows.
                messagesHolder.txtimgMe.setText("Me:" + NormalizeUser(messages.getNickname()));
                if (previous != null) {
                    if (messages.getNickname().equals(previous.getNickname())) {
                        messagesHolder.txtimgMe.setVisibility(View.GONE);
                        messagesHolder.adminLogo[3].setVisibility(View.GONE);
                    } else {
                        messagesHolder.txtimgMe.setVisibility(View.VISIBLE);
                        if (messages.getAdmin().equals("true")) {
                            messagesHolder.adminLogo[3].setVisibility(View.VISIBLE);
                        }
                    }
                }
                setPicassoImage(messages.getImgUrl(), messagesHolder.imgMe);


                messagesHolder.timeImgMe.setText(messages.getTime());
            }
        } else {

            if (messages.getTypeMessage().equals("txt")) {

                messagesHolder.fromother.setVisibility(View.VISIBLE);
                // Other senders get an "@" prefix where the user's own messages get "Me:".
                messagesHolder.senderOther.setText("@" + NormalizeUser(messages.getNickname()));
                if (previous != null) {
                    if (messages.getNickname().equals(previous.getNickname())) {
                        messagesHolder.senderOther.setVisibility(View.GONE);
                        messagesHolder.adminLogo[0].setVisibility(View.GONE);
                    } else {
                        messagesHolder.senderOther.setVisibility(View.VISIBLE);
                        if (messages.getAdmin().equals("true")) {
                            messagesHolder.adminLogo[0].setVisibility(View.VISIBLE);
                        }
                    }
                }

                messagesHolder.messageOther.setText(messages.getTxt());
                messagesHolder.timeOther.setText(messages.getTime());
            } else if (messages.getTypeMessage().equals("img")) {

                messagesHolder.imfromOther.setVisibility(View.VISIBLE);

                messagesHolder.txtimgOther.setText("@" + NormalizeUser(messages.getNickname()));
                if (previous != null) {
                    if (messages.getNickname().equals(previous.getNickname())) {
                        messagesHolder.txtimgOther.setVisibility(View.GONE);
                        messagesHolder.adminLogo[2].setVisibility(View.GONE);
                    } else {
                        messagesHolder.txtimgOther.setVisibility(View.VISIBLE);
                        if (messages.getAdmin().equals("true")) {
                            messagesHolder.adminLogo[2].setVisibility(View.VISIBLE);
                        }
                    }
                }
                setPicassoImage(messages.getImgUrl(), messagesHolder.imgOther);

                messagesHolder.timeImgOther.setText(messages.getTime());
            }

        }
        // Applied after the bubbles, so the delete control follows the same flag on every row
        // whatever the sender.
        if (AllAccess) {
            messagesHolder.deleteLinear.setVisibility(View.VISIBLE);
        } else {
            messagesHolder.deleteLinear.setVisibility(View.GONE);
        }
    }

    /**
     * First loads from Picasso's cache only (NetworkPolicy.OFFLINE). If that fails, it loads again
     * from the network with the imagenone drawable as the error image, and shows a toast only if
     * that second load also fails. The success callbacks do nothing more because Picasso has
     * already set the image.
     */
    private void setPicassoImage(final String urlImage, final ImageView imageView) {
        Picasso.get().load(urlImage).networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(urlImage)
                                .error(R.drawable.imagenone)
                                .into(imageView, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Toast.makeText(mContext, "Could not fetch Image", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }


    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so the count follows any change made to that list.
        return listMessage.size();
    }

    /**
     * Looks up every view of the message_item layout once, so each bind only changes text,
     * visibility and listeners. It also sets the adapter's listener by casting mContext, which
     * throws ClassCastException if that Context does not implement MessageListener.
     */
    public class MessagesHolder extends RecyclerView.ViewHolder {
        public TextView senderOther, senderMe, messageOther, messageMe, timeOther, timeMe, timeImgOther, timeImgMe, txtimgOther, txtimgMe, dateInfo;
        public ImageView imgOther, imgMe;
        public LinearLayout fromother, imfromOther, deleteLinear;
        public RelativeLayout fromme, imfromMe;
        /**
         * Indexes as the bind branches pair them: 0 with the other sender's text label, 1 with own
         * text, 2 with the other sender's image label, 3 with own image.
         */
        public ImageView adminLogo[] = new ImageView[4];

        public MessagesHolder(@NonNull View itemView) {
            super(itemView);
            listener = (MessageListener) mContext;

            fromother = itemView.findViewById(R.id.fromothers);
            fromme = itemView.findViewById(R.id.fromme);

            // >> when txt msg is sent
            senderOther = itemView.findViewById(R.id.senderOther);
            senderMe = itemView.findViewById(R.id.senderMe);
            messageOther = itemView.findViewById(R.id.messageOther);
            messageMe = itemView.findViewById(R.id.messageMe);
            dateInfo = itemView.findViewById(R.id.dateInfo);
            //>> When img is sent
            imfromOther = itemView.findViewById(R.id.imfromOther);
            imfromMe = itemView.findViewById(R.id.imfromMe);
            txtimgOther = itemView.findViewById(R.id.txtimgOther);
            txtimgMe = itemView.findViewById(R.id.txtimgMe);
            imgOther = itemView.findViewById(R.id.imgOther);
            imgMe = itemView.findViewById(R.id.imgMe);
            timeOther = itemView.findViewById(R.id.timeOther);
            timeMe = itemView.findViewById(R.id.timeMe);
            timeImgOther = itemView.findViewById(R.id.timeImgOther);
            timeImgMe = itemView.findViewById(R.id.timeImgMe);

            deleteLinear = itemView.findViewById(R.id.deleteliniear);

            adminLogo[0] = itemView.findViewById(R.id.adminLogo1);
            adminLogo[1] = itemView.findViewById(R.id.adminLogo2);
            adminLogo[2] = itemView.findViewById(R.id.adminLogo3);
            adminLogo[3] = itemView.findViewById(R.id.adminLogo4);

        }
    }

    /**
     * Row-action callbacks, each given the message and the adapter position captured at bind time.
     */
    public interface MessageListener {
        public void onSenderClick(Messages msg, int pos);

        public void onImageClick(Messages msg, int pos);

        public void onDeleteMessage(Messages msg, int pos);
    }
}
