/*
 * Drives MainActivity under Robolectric as a user would, after writing database nodes with put and
 * reading results back with read. Each test seeds Settings or Pokedex, builds the screen with
 * start, then acts through clicks, spinner selections, text entry and dialog buttons. It then
 * checks the ranked list, the deck list, the stored deck and device nodes, toasts, dialogs and
 * started intents. The controller and activity fields are set only by start, so the screen helpers
 * need start first. Several tests write to the database while the screen is open, to check that it
 * follows live changes.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, driven as a user does, on a database seeded through the stand-in. */
public class MainActivityTest extends AppTest {
    /**
     * The tests read status, device_token, app_version, nickname, isdisabled and the Deck nodes
     * under this path, so the app must key its device node by the same instance id.
     */
    static final String DEVICE = "Devices/" + FirebaseInstanceId.getInstance().getId();
    /**
     * Set by start; screen, ranked, listRow, deckRow and click all go through activity, so a test
     * must call start before using them.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Settings as the server holds them; every child is {nameSet, valueSet}. */
    static void settings(String version, String link, String ads, String forum) {
        // Key and value pairs laid flat: each even index holds a nameSet and the next index its
        // valueSet; update_info and Administrator are fixed.
        String[] kv = {"version", version, "update_link", link, "update_info", "Fixes", "ads", ads,
                "forum_enable", forum, "Administrator", "pw"};
        Map<String, Object> node = map();
        for (int i = 0; i < kv.length; i += 2) {
            // Child keys come out as s0, s2, s4 and so on, one per pair; e.g. i = 0 gives s0 =
            // {nameSet: version, valueSet: the version argument}.
            node.put("s" + i, map("nameSet", kv[i], "valueSet", kv[i + 1]));
        }
        // A later call writes the Settings node again, which tests use to push changed settings to
        // a running screen.
        put("Settings", node);
    }

    /** An entry: name, number, tier point, then the Timeless, Ferocious and Sinister scores. */
    static Map<String, Object> poke(String name, String no, String tier, String c2, String c1, String sc) {
        // Stats are fixed so the detail checks can expect 150, 120 and 1500, and the image URL
        // names a missing file so image loading ends on the app's error image.
        Map<String, Object> p = map("namePoke", name, "numberPoke", no, "tierPoint", tier,
                "imagePoke", "file:///nonexistent.png", "hp", "150", "attack", "120", "defense", "0", "cp", "1500");
        // A null score leaves the key out entirely; the list then leaves that entry out of the
        // category, as the cup test shows.
        if (c2 != null) p.put("otherC2", c2);
        if (c1 != null) p.put("otherC1", c1);
        if (sc != null) p.put("sinisterCup", sc);
        return p;
    }

    View screen() {
        return activity.getWindow().getDecorView();
    }

    void start() {
        // setup runs create, start and resume; idle afterwards runs queued work before any
        // assertion reads the screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Names then badges of the ranked list, e.g. "B:30 A:20". */
    String ranked() {
        StringBuilder sb = new StringBuilder();
        View r;
        // Walks rows from index 0 until row returns null, so an empty list gives an empty string;
        // cpTV carries whichever value the current category shows (score, tier or number).
        for (int i = 0; (r = row(screen(), R.id.recyclerview_id, i)) != null; i++) {
            sb.append(i == 0 ? "" : " ").append(text(r, R.id.nameTV)).append(':').append(text(r, R.id.cpTV));
        }
        return sb.toString();
    }

    /** Spinners under v in layout order (the app sets their ids to 0, so not by id). */
    static void spinners(View v, List<Spinner> out) {
        // Depth-first, parent before children: on the main screen the first spinner found is the
        // category spinner, and in the detail dialog the fast-move spinner comes before the
        // charge-move one.
        if (v instanceof Spinner) out.add((Spinner) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) spinners(((ViewGroup) v).getChildAt(i), out);
    }

    static String moves(Spinner s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            // Builds each item's view through the adapter instead of opening the dropdown; e.g.
            // moves Bubble and Smash give "Bubble Smash".
            sb.append(i == 0 ? "" : " ").append(text(s.getAdapter().getView(i, null, s), R.id.nameType));
        }
        return sb.toString();
    }

    void category(int pos) {
        List<Spinner> found = new ArrayList<>();
        spinners(screen(), found);
        // Positions 0 to 5 are Timeless, Ferocious, Sinister, tier, number and name, as
        // spinnerRanksByCategoryWithItsScore checks.
        Spinner s = found.get(0);
        s.setSelection(pos);
        // Advances the main looper 100 ms so a selection callback posted by the spinner has run
        // before the list is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns null when the child is absent, which the nickname tests rely on.
     */
    Object device(String child) {
        return read(DEVICE + "/" + child);
    }

    @Test
    public void marksDeviceOnlineThenOffline() {
        // start alone must mark the device online and store its token and app version.
        start();
        assertEquals("online", device("status"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device("device_token"));
        assertEquals("1.0", device("app_version"));
        controller.pause().stop();
        idle();
        assertEquals("offline", device("status"));
        // Written while stopped: the list stays empty, so the screen does not follow data while
        // stopped, and restarting loads the entry.
        put("Pokedex/p1", poke("Alpha", "3", "5", "20", null, null));
        assertNull(listRow(0));
        controller.start();
        idle();
        assertEquals("Alpha:20", ranked());
        // Reset to online by hand so the check below proves that destroy itself writes offline.
        put(DEVICE + "/status", "online");
        controller.destroy();
        idle();
        assertEquals("offline", device("status"));
    }

    @Test
    public void spinnerRanksByCategoryWithItsScore() {
        // Per category, with Alpha/Beta/Gamma: Timeless 20/30/0 drops Gamma for its zero,
        // Ferocious 0/50/60 drops Alpha, and Sinister 40/absent/10 drops Beta.
        settings("1", "", "false", "true");
        put("Pokedex", map("p1", poke("Alpha", "3", "2", "20", "0", "40"),
                "p2", poke("Beta", "1", "4", "30", "50", null),
                "p3", poke("Gamma", "2", "1", "0", "60", "10")));
        start();
        assertEquals("Beta:30 Alpha:20", ranked());
        category(1);
        assertEquals("Gamma:60 Beta:50", ranked());
        category(2);
        assertEquals("Alpha:40 Gamma:10", ranked());
        category(3);
        // Tier sorts descending and shows tier points 4, 2, 1; the number category sorts ascending
        // and the name category alphabetically, and both show the number.
        assertEquals("Beta:4 Alpha:2 Gamma:1", ranked());
        category(4);
        assertEquals("Beta:1 Gamma:2 Alpha:3", ranked());
        category(5);
        assertEquals("Alpha:3 Beta:1 Gamma:2", ranked());
    }

    @Test
    public void searchesByPrefixAndResorts() {
        settings("1", "", "false", "true");
        put("Pokedex", map("p1", poke("Alpha", "3", "5", "20", null, null),
                "p2", poke("Beta", "1", "1", "30", null, null),
                "p3", poke("Gamma", "2", "3", "10", null, null)));
        start();
        EditText search = activity.findViewById(R.id.searchET);
        // Prefix match ignores case: "ga" keeps Gamma only.
        search.setText("ga");
        idle();
        assertEquals("Gamma:10", ranked());
        // Two edits without idling, then a database change: the list still shows the filter for
        // "g", so a data update applies the current filter again instead of showing everything.
        search.setText("a");
        search.setText("g");
        put("Pokedex/p1/hp", "151");
        assertEquals("Gamma:10", ranked());
        search.setText("");
        idle();
        assertEquals("Beta:30 Alpha:20 Gamma:10", ranked());
        // byTier sorts Alpha 5, Gamma 3, Beta 1, but each row keeps its Timeless score.
        click(R.id.byTier);
        assertEquals("Alpha:20 Gamma:10 Beta:30", ranked());
        category(4);
        // byName after the number category keeps the numbers shown and sorts by name.
        click(R.id.byName);
        assertEquals("Alpha:3 Beta:1 Gamma:2", ranked());
    }

    View listRow(int i) {
        return row(screen(), R.id.recyclerview_id, i);
    }

    View deckRow(int i) {
        return row(screen(), R.id.ListSelected, i);
    }

    /** Names in a deck node as stored, in key order. */
    String stored(String deck) {
        // Null when the deck node is absent, which gives an empty string.
        Map<?, ?> m = (Map<?, ?>) device(deck);
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts the stored keys, so names follow key order; e.g. after adding Beta
        // then Alpha this gives "Beta Alpha".
        if (m != null) for (Object k : new TreeMap<>(m).keySet()) sb.append(((Map<?, ?>) m.get(k)).get("namePoke")).append(' ');
        return sb.toString().trim();
    }

    void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    @Test
    public void decksAddSwitchAndRemove() {
        settings("1", "", "false", "true");
        put("Pokedex", map("p1", poke("Alpha", "3", "5", "20", null, null),
                "p2", poke("Beta", "1", "4", "30", null, null)));
        start();
        // Row 0 is Beta (Timeless 30) and row 1 is Alpha (20), so Deck1 gets Beta, then Alpha.
        tap(listRow(0), R.id.btnAdd);
        tap(listRow(1), R.id.btnAdd);
        assertEquals("Beta Alpha", stored("Deck1"));
        assertTrue(ShadowToast.showedToast("Pokemon added to:Deck 1"));
        // The total is the tier sum out of 17: Beta 4 plus Alpha 5 gives 9/17.
        assertEquals("Total Point 9/17", text(screen(), R.id.totalInfo));
        assertEquals("Alpha", text(deckRow(1), R.id.nameTV));
        // Switching deck changes the label, the selected state of both buttons, the deck list and
        // the total.
        click(R.id.btndeck2);
        assertEquals("Deck 2", text(screen(), R.id.selectedDeck));
        assertTrue(activity.findViewById(R.id.btndeck2).isSelected());
        assertFalse(activity.findViewById(R.id.btndeck1).isSelected());
        assertNull(deckRow(0));
        assertEquals("Total Point 0/17", text(screen(), R.id.totalInfo));
        tap(listRow(1), R.id.btnAdd);
        assertEquals("Alpha", stored("Deck2"));
        click(R.id.btndeck1);
        // Deleting row 0 removes Beta, leaving Alpha's 5 points.
        tap(deckRow(0), R.id.btnDel);
        assertEquals("Alpha", stored("Deck1"));
        assertEquals("Alpha", text(deckRow(0), R.id.nameTV));
        assertEquals("Total Point 5/17", text(screen(), R.id.totalInfo));
        assertTrue(ShadowToast.showedToast("Beta removed!"));
    }

    static Map<String, Object> typed(String name, String color) {
        // The score is fixed; only the name and the colour are checked.
        return map("pokemonType", name, "color", color, "score", "160%");
    }

    static Map<String, Object> move(String name) {
        // Every move shares these figures and this colour; only the name is checked.
        return map("name", name, "damage", "9", "energy", "7", "turn", "3", "damageperturn", "3",
                "damageperenergy", "1.5", "legacy", "false", "color", "-9924368");
    }

    /** The detail dialog after its image has had time to fail to the app's error image. */
    static Dialog detail() throws InterruptedException {
        Dialog d = dialog();
        ImageView iv = d.findViewById(R.id.imagePokemon);
        // Polls at most 50 rounds, each advancing the looper 100 ms and sleeping 20 ms of real
        // time, because the image load finishes off the main thread; the missing file makes it end
        // on imagenone.
        for (int i = 0; i < 50 && !isImage(iv.getDrawable(), R.drawable.imagenone); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(isImage(iv.getDrawable(), R.drawable.imagenone));
        return d;
    }

    static boolean isImage(Drawable d, int res) {
        // Compares the resource id the drawable was created from; a null drawable, as before any
        // image is set, counts as no match.
        return d != null && shadowOf(d).getCreatedFromResId() == res;
    }

    static void checkDetail(Dialog d) {
        View v = d.getWindow().getDecorView();
        // Number 25 falls in the first generation range, and defense shows the 100 written over
        // the default 0 from poke.
        assertEquals("Alpha", text(v, R.id.namePokemon));
        assertEquals("Generation I: Kanto", text(v, R.id.genName));
        assertEquals("150 120 100 1500", text(v, R.id.hptv) + " " + text(v, R.id.atttv) + " "
                + text(v, R.id.deftv) + " " + text(v, R.id.cptv));
        assertEquals(View.VISIBLE, v.findViewById(R.id.liniearInfo3).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.liniearInfo1).getVisibility());
        assertEquals("Water Fairy", text(v, R.id.typePreview1) + " " + text(v, R.id.typePreview2));
        assertEquals(View.VISIBLE, v.findViewById(R.id.typePreview2).getVisibility());
        // Each type background takes its type's colour from the data, read through color below.
        assertEquals(-9924368, color(v, R.id.bgPreview1));
        assertEquals(-1140308, color(v, R.id.bgPreview2));
        List<Spinner> moves = new ArrayList<>();
        spinners(v, moves);
        // The first spinner holds the fast moves and the second the charge moves.
        assertEquals("Bubble Smash", moves(moves.get(0)));
        assertEquals("Beam", moves(moves.get(1)));
        // Vulnerable shows its single entry and no second row; Resistant lists Water, then Fire.
        assertEquals("Grass", text(row(v, R.id.listVulnerable, 0), R.id.typeMove));
        assertNull(row(v, R.id.listVulnerable, 1));
        assertEquals("Fire", text(row(v, R.id.listResistant, 1), R.id.typeMove));
    }

    /** The colour a type background paints with (its shared resource state is not it). */
    static int color(View v, int id) {
        // Reads the private fill paint by reflection, because it holds the colour this one view's
        // background draws with.
        Paint fill = ReflectionHelpers.getField(v.findViewById(id).getBackground(), "mFillPaint");
        return fill.getColor();
    }

    @Test
    public void detailDialogFromListAndDeck() throws Exception {
        settings("1", "", "false", "true");
        Map<String, Object> p = poke("Alpha", "25", "5", "20", null, null);
        p.put("defense", "100");
        p.put("Type", map("1", typed("Water", "-9924368"), "2", typed("Fairy", "-1140308")));
        p.put("FastMove", map("1", move("Bubble"), "2", move("Smash")));
        p.put("ChargeMove", map("1", move("Beam")));
        p.put("Vulnerable", map("1", typed("Grass", "-8861616")));
        p.put("Resistant", map("1", typed("Water", "-9924368"), "2", typed("Fire", "-1015760")));
        put("Pokedex", map("p1", p));
        start();
        tap(listRow(0), R.id.pokeIV);
        checkDetail(detail());
        dialog().dismiss();
        // A database change after dismissing must not bring the dialog back.
        put("Pokedex/p1/Type/1/score", "150%");
        assertFalse(dialog().isShowing());
        tap(listRow(0), R.id.btnAdd);
        // The same dialog content must open from the deck row's image.
        tap(deckRow(0), R.id.pokeIV);
        checkDetail(detail());
        dialog().dismiss();
        tap(deckRow(0), R.id.btnDel);
        assertFalse(dialog().isShowing());
        // Recolouring rows left the resource's own colour as it was.
        GradientDrawable shared = (GradientDrawable) activity.getDrawable(R.drawable.type_background);
        // The row backgrounds were recoloured, yet a drawable loaded fresh from the resource still
        // has this colour.
        assertEquals(0xFF9E9E9E, shared.getColor().getDefaultColor());
    }

    @Test
    public void entryWithoutImageShowsInDeckAndDetail() {
        settings("1", "", "false", "true");
        Map<String, Object> p = poke("Alpha", "25", "5", "20", null, null);
        // An empty image path: adding to the deck and opening the detail must still work.
        p.put("imagePoke", "");
        put("Pokedex", map("p1", p));
        start();
        tap(listRow(0), R.id.btnAdd);
        assertEquals("Alpha", text(deckRow(0), R.id.nameTV));
        tap(listRow(0), R.id.pokeIV);
        assertEquals("Alpha", text(dialog().getWindow().getDecorView(), R.id.namePokemon));
    }

    @Test
    public void typeChartDialogWithIcons() {
        settings("1", "", "false", "true");
        // Codes in list_effective and list_noteffective are joined by underscores, and each code
        // picks one type icon.
        put("AttackInfo2", map("a1", map("name", "Fire", "code_name", "7", "list_effective", "10_12", "list_noteffective", "18"),
                "a2", map("name", "Water", "code_name", "18", "list_effective", "7", "list_noteffective", "10")));
        start();
        click(R.id.btnInfoMain);
        View v = dialog().getWindow().getDecorView();
        View fire = row(v, R.id.listInfo, 0);
        assertEquals("Fire", text(fire, R.id.nameType));
        // The second effective code fills imga2, and the single not-effective code fills imgb1.
        assertTrue(isImage(((ImageView) fire.findViewById(R.id.imageType)).getDrawable(), R.drawable.type_fire));
        assertTrue(isImage(((ImageView) fire.findViewById(R.id.imga2)).getDrawable(), R.drawable.type_ice));
        assertTrue(isImage(((ImageView) fire.findViewById(R.id.imgb1)).getDrawable(), R.drawable.type_water));
        assertEquals("Water", text(row(v, R.id.listInfo, 1), R.id.nameType));
        assertNull(row(v, R.id.listInfo, 2));
        // Deleting a1 while the dialog is open must update its list in place.
        put("AttackInfo2/a1", null);
        assertEquals("Water", text(row(v, R.id.listInfo, 0), R.id.nameType));
        assertNull(row(v, R.id.listInfo, 1));
    }

    @Test
    public void settingsDriveUpdatePromptAndForumEntry() {
        // Version 1 shows no update prompt, and forum_enable false hides the forum entry.
        settings("1", "", "true", "false");
        start();
        assertNull(dialog());
        assertEquals(View.GONE, activity.findViewById(R.id.linearForum).getVisibility());
        // Raising the version to 2 while running shows the forum entry and a prompt carrying
        // update_info.
        settings("2", "", "true", "true");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearForum).getVisibility());
        assertTrue(text(dialog().getWindow().getDecorView(), android.R.id.message).contains("Fixes"));
        // Positive with an empty update_link only shows a toast; with a link it starts a VIEW
        // intent for that URI.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("No update link available. Please contact your admin"));
        settings("2", "market://details?id=x", "true", "true");
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=x", view.getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        start();
        // Back must ask first: negative keeps the activity, positive finishes it.
        activity.onBackPressed();
        assertEquals("Do you want to exit the App?", text(dialog().getWindow().getDecorView(), android.R.id.message));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** Types a nickname in the open nickname dialog and presses Continue. */
    static void nickname(String name) {
        // Acts on the latest dialog, so the nickname dialog must be the one most recently shown.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.nicknameET)).setText(name);
        d.findViewById(R.id.btnContinue).performClick();
        idle();
    }

    void assertForum(String nickname) {
        // getNextStartedActivity takes the intent off the queue, so each call checks one new
        // start.
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(nickname, forum.getStringExtra("nickname"));
        assertEquals(FirebaseInstanceId.getInstance().getId(), forum.getStringExtra("deviceid"));
        assertEquals("false", forum.getStringExtra("isdisabled"));
    }

    @Test
    public void forumAsksNicknameOnceThenGoesStraightIn() {
        settings("1", "", "false", "true");
        start();
        click(R.id.btnForum);
        // An empty nickname is refused with a toast, and no forum is started.
        nickname("");
        assertTrue(ShadowToast.showedToast("You must enter nickname or maximum length 15 character!"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An accepted nickname is stored together with isdisabled false, and the dialog closes.
        nickname("Ash");
        assertEquals("Ash", device("nickname"));
        assertEquals("false", device("isdisabled"));
        assertFalse(dialog().isShowing());
        assertForum("Ash");
        // With isdisabled removed but a nickname stored, a second tap must skip the dialog (the
        // latest dialog stays the same one), open the forum and write isdisabled back.
        put(DEVICE + "/isdisabled", null);
        Dialog asked = dialog();
        click(R.id.btnForum);
        assertEquals(asked, dialog());
        assertForum("Ash");
        assertEquals("false", device("isdisabled"));
    }

    @Test
    public void nicknameLengthRule() {
        settings("1", "", "false", "true");
        start();
        click(R.id.btnForum);
        // Fifteen characters are refused, nothing is stored and the dialog stays open; fourteen
        // are accepted.
        nickname("ABCDEFGHIJKLMN0");
        assertNull(device("nickname"));
        assertTrue(dialog().isShowing());
        nickname("ABCDEFGHIJKLMN");
        assertEquals("ABCDEFGHIJKLMN", device("nickname"));
        assertForum("ABCDEFGHIJKLMN");
    }

    @Test
    public void cupKeepsOnlyPositiveScoresHighestFirst() {
        settings("1", "", "false", "true");
        // Timeless scores 30, 0, absent, abc, -5, 12.5 and 45: only the positive numbers stay,
        // sorted highest first, with 12.5 shown unrounded.
        put("Pokedex", map("p1", poke("A", "1", "1", "30", null, null), "p2", poke("B", "2", "1", "0", null, null),
                "p3", poke("C", "3", "1", null, null, null), "p4", poke("D", "4", "1", "abc", null, null),
                "p5", poke("E", "5", "1", "-5", null, null), "p6", poke("F", "6", "1", "12.5", null, null),
                "p7", poke("G", "7", "1", "45", null, null)));
        start();
        assertEquals("G:45 A:30 F:12.5", ranked());
    }

    @Test
    public void deckLimitDuplicatesAndTierTotal() {
        settings("1", "", "false", "true");
        // Timeless scores run from 90 down to 20, so list rows follow p0 to p7; p7 is named E0,
        // like p0.
        String[] tiers = {"5", "4", "3", "x", "2", "1", "1", "1"};
        Map<String, Object> dex = map();
        for (int i = 0; i < 8; i++) {
            dex.put("p" + i, poke(i == 7 ? "E0" : "E" + i, "1", tiers[i], String.valueOf(90 - 10 * i), null, null));
        }
        put("Pokedex", dex);
        start();
        for (int i = 0; i < 5; i++) tap(listRow(i), R.id.btnAdd);
        // Row 7 repeats the name E0, so the deck refuses it by name.
        tap(listRow(7), R.id.btnAdd);
        assertTrue(ShadowToast.showedToast("Pokemon already added!"));
        assertEquals("E0 E1 E2 E3 E4", stored("Deck1"));
        tap(listRow(5), R.id.btnAdd);
        // The sixth add is accepted and the seventh refused, so a deck holds six entries.
        tap(listRow(6), R.id.btnAdd);
        assertTrue(ShadowToast.showedToast("Maximum Pokemon reach! Cannot add anymore!"));
        assertEquals("E0 E1 E2 E3 E4 E5", stored("Deck1"));
        // The total is 5 + 4 + 3 + 0 + 2 + 1 = 15, because the non-numeric tier x counts as zero.
        assertEquals("Total Point 15/17", text(screen(), R.id.totalInfo));
    }

    @Test
    public void generationRangesInDetail() {
        settings("1", "", "false", "true");
        String[] no = {"151", "152", "251", "252", "386", "387", "493", "494", "649", "650"};
        Map<String, Object> dex = map();
        for (int i = 0; i < no.length; i++) dex.put("p" + i, poke("E" + i, no[i], "1", "1", null, null));
        put("Pokedex", dex);
        start();
        // Number order makes row i the entry holding no[i]; every number here has three digits.
        category(4);
        StringBuilder gens = new StringBuilder();
        for (int i = 0; i < no.length; i++) {
            tap(listRow(i), R.id.pokeIV);
            // Keeps only the generation name before the colon.
            gens.append(text(dialog().getWindow().getDecorView(), R.id.genName).replaceAll(":.*", "")).append(',');
            dialog().dismiss();
        }
        assertEquals("Generation I,Generation II,Generation II,Generation III,Generation III,Generation IV,"
                + "Generation IV,Generation V,Generation V,unknown,", gens.toString());
    }
}
