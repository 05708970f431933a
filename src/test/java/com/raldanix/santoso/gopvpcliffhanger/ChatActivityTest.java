/*
 * Drives ChatActivity the way a user reaches it: admin slots and thread t1 are seeded, the forum
 * opens as Misty on dev-1, and the Intent the forum starts is replayed to launch the chat. Message
 * fixtures are written straight into the database. The tests check row layout (mine versus others,
 * text versus image, date headers, sender labels, the admin logo), sending, deleting, copying,
 * mentions and opening image URLs, and that updates pause while the activity is stopped. The
 * shared helpers come from AppTest and ForumActivityTest.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.raldanix.santoso.gopvpcliffhanger.ForumActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTest {

    /**
     * IMG serves both as the content of image messages and as the data the view Intent must carry
     * when an image is tapped.
     */
    static final String D1 = "15 December 2026", D2 = "16 December 2026", IMG = "file:///nonexistent.png";

    /** Message m<n> of thread t1; content is the text, or the image URL for "img". */
    static void msg(int n, String nick, String device, String type, String content, String date, String admin) {
        // The content goes under "txt" for text messages and under "imgUrl" otherwise. The time is
        // "08:1" followed by n, so message 1 shows 08:11 PM. Keys are not numbers, so the database
        // sorts them as strings; from ten messages on, m10 sorts before m2.
        put("ForumA/t1/Messages/m" + n, map("nickname", nick, "deviceID", device, "typeMessage", type,
                type.equals("txt") ? "txt" : "imgUrl", content, "date", date, "time", "08:1" + n + " PM", "admin", admin));
    }

    /**
     * Kept so a test can stop and restart the same chat screen to check that the listener detaches
     * and reattaches.
     */
    static ActivityController<ChatActivity> chatScreen;

    /** Misty on dev-1 opens thread t1 from the forum, first typing password unless it is null. */
    static ChatActivity chat(String password) {
        seedAdmins();
        thread("t1", "Team talk", "Brock", "dev-2", "false");
        ForumActivity f = forum("Misty", "dev-1", "false");
        if (password != null) {
            // Typing an admin password into the forum's new-thread box logs in instead of creating
            // a thread, so the chat then opens with allaccess true.
            type(f, R.id.newThread, R.id.btnThread, password);
        }
        row(f, R.id.listThread, 0).findViewById(R.id.btnOpen).performClick();
        // Building the chat from the Intent the forum actually started means the extras (chatkey,
        // nickname, deviceid, isdisabled, allaccess) are exactly the ones the forum sends.
        Intent i = shadowOf(f).getNextStartedActivity();
        chatScreen = Robolectric.buildActivity(ChatActivity.class, i).setup();
        // Lets the listener's first snapshot arrive so the rows exist before the test inspects
        // them.
        idle();
        return chatScreen.get();
    }

    static View line(ChatActivity c, int i) {
        return row(c, R.id.listMessage, i);
    }

    @Test
    public void showsMessagesMineAndOthersTextAndImage() {
        msg(1, "Brock", "dev-2", "txt", "Lead with water", D1, "true");
        msg(2, "Misty", "dev-1", "txt", "Agreed", D1, "false");
        msg(3, "Ash", "dev-3", "img", IMG, D1, "false");
        msg(4, "Misty", "dev-1", "img", IMG, D2, "false");
        ChatActivity c = chat(null);
        View r = line(c, 0);
        assertEquals(View.VISIBLE, shown(r, R.id.fromothers));
        assertEquals(View.GONE, shown(r, R.id.fromme));
        assertEquals("@Brock", text(r, R.id.senderOther));
        assertEquals("Lead with water", text(r, R.id.messageOther));
        assertEquals("08:11 PM", text(r, R.id.timeOther));
        assertEquals(View.VISIBLE, shown(r, R.id.adminLogo1));
        assertEquals(D1, text(r, R.id.dateInfo));
        assertEquals(View.VISIBLE, shown(r, R.id.dateInfo));
        assertEquals(View.GONE, shown(r, R.id.deleteliniear));
        r = line(c, 1);
        assertEquals(View.VISIBLE, shown(r, R.id.fromme));
        assertEquals(View.GONE, shown(r, R.id.fromothers));
        assertEquals("Me:Misty", text(r, R.id.senderMe));
        assertEquals("Agreed", text(r, R.id.messageMe));
        assertEquals(View.GONE, shown(r, R.id.adminLogo2));
        r = line(c, 2);
        assertEquals(View.VISIBLE, shown(r, R.id.imfromOther));
        assertEquals("@Ash", text(r, R.id.txtimgOther));
        r = line(c, 3);
        assertEquals(View.VISIBLE, shown(r, R.id.imfromMe));
        assertEquals(View.GONE, shown(r, R.id.imfromOther));
        assertEquals("Me:Misty", text(r, R.id.txtimgMe));
        assertEquals(View.VISIBLE, shown(r, R.id.dateInfo));
        assertEquals(D2, text(r, R.id.dateInfo));
    }

    @Test
    public void sendsTextMessage() {
        ChatActivity c = chat(null);
        type(c, R.id.messageET, R.id.btnSend, "");
        assertEquals("Please enter message", toast());
        assertNull(read("ForumA/t1/Messages"));
        type(c, R.id.messageET, R.id.btnSend, "Hello all");
        Map<String, Object> m = only("ForumA/t1/Messages");
        assertEquals("Misty", m.get("nickname"));
        assertEquals("dev-1", m.get("deviceID"));
        assertEquals("txt", m.get("typeMessage"));
        assertEquals("Hello all", m.get("txt"));
        assertEquals("false", m.get("admin"));
        assertEquals("", ((EditText) c.findViewById(R.id.messageET)).getText().toString());
        assertEquals("Hello all", text(line(c, 0), R.id.messageMe));
        chatScreen.pause().stop();
        msg(2, "Brock", "dev-2", "txt", "Hi", D1, "false");
        assertNull(line(c, 1));
        chatScreen.start();
        idle();
        assertEquals("Hi", text(line(c, 1), R.id.messageOther));
    }

    @Test
    public void adminDeletesMessageAfterConfirm() {
        msg(1, "Brock", "dev-2", "txt", "Spam spam", D1, "false");
        ChatActivity c = chat("pw0");
        View r = line(c, 0);
        assertEquals(View.VISIBLE, shown(r, R.id.deleteliniear));
        r.findViewById(R.id.deleteliniear).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Message deleted!", toast());
        assertNull(read("ForumA/t1/Messages"));
        assertEquals("Team talk", read("ForumA/t1/threadName"));
    }

    @Test
    public void longPressCopiesMessage() {
        msg(1, "Brock", "dev-2", "txt", "Lead with water", D1, "false");
        ChatActivity c = chat(null);
        line(c, 0).findViewById(R.id.messageOther).performLongClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Lead with water", cb.getText().toString());
        assertEquals("Message copied to clipboard", toast());
    }

    @Test
    public void senderTapMentionsAndImageTapOpensUrl() {
        msg(1, "Brock", "dev-2", "img", IMG, D1, "false");
        ChatActivity c = chat(null);
        line(c, 0).findViewById(R.id.txtimgOther).performClick();
        assertEquals("@Brock ", ((EditText) c.findViewById(R.id.messageET)).getText().toString());
        line(c, 0).findViewById(R.id.imgOther).performClick();
        Intent i = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(IMG, i.getDataString());
    }

    @Test
    public void mineOnlyWhenNicknameAndDeviceBothMatch() {
        msg(1, "Misty", "dev-9", "txt", "a", D1, "false");
        msg(2, "Brock", "dev-1", "txt", "b", D1, "false");
        msg(3, "Misty", "dev-1", "txt", "c", D1, "false");
        ChatActivity c = chat(null);
        assertEquals(View.VISIBLE, shown(line(c, 0), R.id.fromothers));
        assertEquals(View.VISIBLE, shown(line(c, 1), R.id.fromothers));
        assertEquals(View.VISIBLE, shown(line(c, 2), R.id.fromme));
        assertEquals(View.GONE, shown(line(c, 2), R.id.fromothers));
    }

    @Test
    public void dateHeaderAndSenderLabelOnlyOnFirstOfRun() {
        msg(1, "Brock", "dev-2", "txt", "a", D1, "true");
        msg(2, "Brock", "dev-2", "txt", "b", D1, "true");
        msg(3, "Ash", "dev-3", "txt", "c", D1, "true");
        msg(4, "Ash", "dev-3", "txt", "d", D2, "false");
        ChatActivity c = chat(null);
        int[][] expected = {
                // dateInfo, senderOther, adminLogo1
                {View.VISIBLE, View.VISIBLE, View.VISIBLE},
                {View.GONE, View.GONE, View.GONE},
                {View.GONE, View.VISIBLE, View.VISIBLE},
                {View.VISIBLE, View.GONE, View.GONE}};
        for (int i = 0; i < 4; i++) {
            View r = line(c, i);
            assertEquals("row " + i, expected[i][0], shown(r, R.id.dateInfo));
            assertEquals("row " + i, expected[i][1], shown(r, R.id.senderOther));
            assertEquals("row " + i, expected[i][2], shown(r, R.id.adminLogo1));
        }
    }

    @Test
    public void firstMessageKeepsHeaderAfterScrollingBack() {
        for (int n = 1; n <= 40; n++) {
            msg(n, "Brock", "dev-2", "txt", "m" + n, D1, "false");
        }
        RecyclerView rv = chat(null).findViewById(R.id.listMessage);
        int w = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        for (int p : new int[]{0, 39, 0}) {
            rv.scrollToPosition(p);
            rv.measure(w, h);
            rv.layout(0, 0, 1000, 600);
        }
        View r = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, shown(r, R.id.dateInfo));
        assertEquals(View.VISIBLE, shown(r, R.id.senderOther));
    }
}
