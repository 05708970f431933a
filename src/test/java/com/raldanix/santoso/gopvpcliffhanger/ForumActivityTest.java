/*
 * Tests ForumActivity's thread list: showing rows, creating threads, refusing empty, reserved or
 * disabled-user posts, logging in as admin by typing a slot password into the new-thread box,
 * deleting after a confirmation, and opening a thread's chat. The static helpers here (seeding
 * admin slots, writing a thread, launching the forum, typing and clicking, reading visibility and
 * toasts, fetching a single push child) are imported by ChatActivityTest as well. Each test starts
 * from the empty database that AppTest resets.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ForumActivityTest extends AppTest {

    /**
     * Slot i has the password "pw" followed by i, so Moderator 2 logs in with pw2.
     */
    static final String[] SLOTS = {"Administrator", "Moderator 1", "Moderator 2", "Moderator 3", "Moderator 4", "Moderator 5"};

    /** Settings with every admin slot, passwords "pw0".."pw5". */
    static void seedAdmins() {
        for (int i = 0; i < 6; i++) {
            // Each slot is stored as Settings/s<i> with the slot name under nameSet and its
            // password under valueSet.
            put("Settings/s" + i, map("nameSet", SLOTS[i], "valueSet", "pw" + i));
        }
    }

    static void thread(String key, String name, String creator, String device, String admin) {
        // updateChildren merges the fields into the node, so a Messages child already under the
        // thread is kept. Every thread gets the same date and time, which is why the rows end in
        // ", 08:10 PM".
        ref("ForumA/" + key).updateChildren(map("threadName", name, "threadCreator", creator, "deviceID", device,
                "date", "15 December 2026", "time", "08:10 PM", "admin", admin));
        idle();
    }

    static ActivityController<ForumActivity> forumScreen;

    static ForumActivity forum(String nick, String device, String disabled) {
        // isdisabled is passed as text, matching what the activities compare against.
        Intent i = new Intent().putExtra("nickname", nick).putExtra("deviceid", device).putExtra("isdisabled", disabled);
        forumScreen = Robolectric.buildActivity(ForumActivity.class, i).setup();
        idle();
        return forumScreen.get();
    }

    static void type(Activity a, int box, int button, String text) {
        ((EditText) a.findViewById(box)).setText(text);
        // The click is followed by idle so database writes, listener callbacks and toasts have
        // finished before the test asserts.
        a.findViewById(button).performClick();
        idle();
    }

    static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Used where the only child was added with push() and so has a key the test can't know. It
     * fails unless exactly one child exists.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> only(String path) {
        Map<String, Object> m = (Map<String, Object>) read(path);
        assertEquals(1, m.size());
        return (Map<String, Object>) m.values().iterator().next();
    }

    @Test
    public void listsThreadsWithDeleteOnlyOnOwn() {
        seedAdmins();
        thread("t1", "Team talk", "Brock", "dev-2", "true");
        thread("t2", "Mine", "Misty", "dev-1", "false");
        ForumActivity a = forum("Misty", "dev-1", "false");
        View other = row(a, R.id.listThread, 0);
        assertEquals("Team talk", text(other, R.id.threadName));
        assertEquals("Brock", text(other, R.id.creatorName));
        assertEquals("15 December 2026, 08:10 PM", text(other, R.id.datetime));
        assertEquals(View.VISIBLE, shown(other, R.id.adminLogo));
        assertEquals(View.GONE, shown(other, R.id.btnDelete));
        View mine = row(a, R.id.listThread, 1);
        assertEquals("Mine", text(mine, R.id.threadName));
        assertEquals(View.GONE, shown(mine, R.id.adminLogo));
        assertEquals(View.VISIBLE, shown(mine, R.id.btnDelete));
    }

    @Test
    public void createsThreadAndRefusesEmptyName() {
        seedAdmins();
        ForumActivity a = forum("Misty", "dev-1", "false");
        type(a, R.id.newThread, R.id.btnThread, "");
        assertEquals("Please enter thread name", toast());
        assertNull(read("ForumA"));
        type(a, R.id.newThread, R.id.btnThread, "Cup picks");
        assertEquals("Thread created Successfully", toast());
        assertEquals("", ((EditText) a.findViewById(R.id.newThread)).getText().toString());
        Map<String, Object> t = only("ForumA");
        assertEquals("Cup picks", t.get("threadName"));
        assertEquals("Misty", t.get("threadCreator"));
        assertEquals("dev-1", t.get("deviceID"));
        assertEquals("false", t.get("admin"));
        View r = row(a, R.id.listThread, 0);
        assertEquals("Cup picks", text(r, R.id.threadName));
        assertEquals(t.get("date") + ", " + t.get("time"), text(r, R.id.datetime));
    }

    @Test
    public void disabledUserCannotCreateThread() {
        seedAdmins();
        ForumActivity a = forum("Misty", "dev-1", "true");
        type(a, R.id.newThread, R.id.btnThread, "Cup picks");
        assertEquals("Sorry, you are not allowed to create thread because disabled by administrator", toast());
        assertNull(read("ForumA"));
    }

    @Test
    public void adminPasswordLogsInAsAdmin() {
        seedAdmins();
        thread("t1", "Team talk", "Brock", "dev-2", "true");
        thread("t2", "Old", "Ash", "dev-3", "false");
        ForumActivity a = forum("Misty", "dev-1", "false");
        assertEquals(View.GONE, shown(row(a, R.id.listThread, 0), R.id.btnDelete));
        type(a, R.id.newThread, R.id.btnThread, "pw0");
        assertEquals("Welcome Administrator", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.adminLogo).getVisibility());
        assertEquals(View.VISIBLE, shown(row(a, R.id.listThread, 0), R.id.btnDelete));
        assertEquals(View.VISIBLE, shown(row(a, R.id.listThread, 1), R.id.btnDelete));
        assertEquals(2, ((Map<?, ?>) read("ForumA")).size());
        forumScreen.pause().stop();
        thread("t3", "Later", "Ash", "dev-3", "false");
        assertNull(row(a, R.id.listThread, 2));
        forumScreen.start();
        idle();
        assertEquals(View.VISIBLE, shown(row(a, R.id.listThread, 2), R.id.btnDelete));
    }

    @Test
    public void userDeletesOwnThreadAfterConfirm() {
        seedAdmins();
        thread("t1", "Mine", "Misty", "dev-1", "false");
        ForumActivity a = forum("Misty", "dev-1", "false");
        row(a, R.id.listThread, 0).findViewById(R.id.btnDelete).performClick();
        assertEquals("Delete Thread: Mine?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, ((Map<?, ?>) read("ForumA")).size());
        row(a, R.id.listThread, 0).findViewById(R.id.btnDelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mine deleted!", toast());
        assertNull(read("ForumA"));
        assertNull(((RecyclerView) a.findViewById(R.id.listThread)).getAdapter());
    }

    @Test
    public void tappingThreadOpensItsChat() {
        seedAdmins();
        thread("t1", "Team talk", "Brock", "dev-2", "true");
        ForumActivity a = forum("Misty", "dev-1", "false");
        row(a, R.id.listThread, 0).findViewById(R.id.btnOpen).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("t1", i.getStringExtra("chatkey"));
        assertEquals("Misty", i.getStringExtra("nickname"));
        assertEquals("dev-1", i.getStringExtra("deviceid"));
        assertEquals("false", i.getStringExtra("isdisabled"));
        assertEquals("false", i.getStringExtra("allaccess"));
    }

    @Test
    public void reservedWordsRefusedCaseInsensitivelyAsSubstring() {
        seedAdmins();
        put("ReservedWord/w1", map("word", "spam"));
        ForumActivity a = forum("Misty", "dev-1", "false");
        for (String name : new String[]{"SPAM", "Anti-Spammers"}) {
            type(a, R.id.newThread, R.id.btnThread, name);
            assertEquals(name, "Please use another word!", toast());
        }
        assertNull(read("ForumA"));
        type(a, R.id.newThread, R.id.btnThread, "Spa team");
        assertEquals("Spa team", only("ForumA").get("threadName"));
    }

    @Test
    public void everyAdminSlotLogsInAndWrongPasswordIsPosted() {
        seedAdmins();
        for (int i = 0; i < 6; i++) {
            ForumActivity a = forum("Misty", "dev-1", "false");
            type(a, R.id.newThread, R.id.btnThread, "pw" + i);
            assertEquals("Welcome " + SLOTS[i], toast());
            assertEquals(View.VISIBLE, a.findViewById(R.id.adminLogo).getVisibility());
            type(a, R.id.newThread, R.id.btnThread, "Admin post " + i);
        }
        ForumActivity a = forum("Misty", "dev-1", "false");
        type(a, R.id.newThread, R.id.btnThread, "pw6");
        assertEquals(View.GONE, a.findViewById(R.id.adminLogo).getVisibility());
        Set<String> posted = new TreeSet<>();
        for (Object t : ((Map<?, ?>) read("ForumA")).values()) {
            Map<?, ?> m = (Map<?, ?>) t;
            posted.add(m.get("threadName") + "|" + m.get("threadCreator") + "|" + m.get("admin"));
        }
        Set<String> expected = new TreeSet<>();
        for (int i = 0; i < 6; i++) {
            expected.add("Admin post " + i + "|" + SLOTS[i] + "|true");
        }
        expected.add("pw6|Misty|false");
        assertEquals(expected, posted);
    }
}
