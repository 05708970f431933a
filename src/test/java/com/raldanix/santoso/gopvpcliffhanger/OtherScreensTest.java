/*
 * Checks two further screens under Robolectric, using put, map and idle for the database and the
 * row and text helpers of ForumActivityTest. The attack chart test seeds AttackInfo and builds
 * AttackingActivity. It then checks each row's type name and icons, and that an entry written
 * while the screen is stopped appears only after it starts again. The thread test checks only that
 * ThreadActivity's layout has its message list, input and send button.
 */
package com.raldanix.santoso.gopvpcliffhanger;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.raldanix.santoso.gopvpcliffhanger.ForumActivityTest.row;
import static com.raldanix.santoso.gopvpcliffhanger.ForumActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTest {

    /**
     * Gives the resource id that the ImageView's current drawable was created from.
     */
    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void attackChartListsTypesWithIcons() {
        put("AttackInfo/a1", map("name", "Fire", "code_name", "7", "list_effective", "1_10_12_17", "list_noteffective", "3_18"));
        put("AttackInfo/a2", map("name", "Water", "code_name", "18", "list_effective", "7", "list_noteffective", "10"));
        ActivityController<AttackingActivity> screen = Robolectric.buildActivity(AttackingActivity.class).setup();
        AttackingActivity a = screen.get();
        idle();
        View r = row(a, R.id.listInfo, 0);
        assertEquals("Fire", text(r, R.id.nameType));
        assertEquals(R.drawable.type_fire, icon(r, R.id.imageType));
        // Four effective codes fill imga1 to imga4 in listed order, and the unused fifth slot
        // shows the transparent colour resource.
        int[] strong = {R.drawable.type_bug, R.drawable.type_grass, R.drawable.type_ice, R.drawable.type_steel, android.R.color.transparent};
        int[] ids = {R.id.imga1, R.id.imga2, R.id.imga3, R.id.imga4, R.id.imga5};
        for (int i = 0; i < strong.length; i++) {
            assertEquals(strong[i], icon(r, ids[i]));
        }
        // The two not-effective codes fill imgb1 and imgb2 in listed order.
        assertEquals(R.drawable.type_dragon, icon(r, R.id.imgb1));
        assertEquals(R.drawable.type_water, icon(r, R.id.imgb2));
        r = row(a, R.id.listInfo, 1);
        assertEquals("Water", text(r, R.id.nameType));
        assertEquals(R.drawable.type_water, icon(r, R.id.imageType));
        assertEquals(R.drawable.type_fire, icon(r, R.id.imga1));
        assertEquals(R.drawable.type_grass, icon(r, R.id.imgb1));
        // Written while stopped: there is no third row until start, when the list is loaded again.
        screen.pause().stop();
        put("AttackInfo/a3", map("name", "Ice", "code_name", "10", "list_effective", "7", "list_noteffective", "18"));
        assertNull(row(a, R.id.listInfo, 2));
        screen.start();
        idle();
        assertEquals("Ice", text(row(a, R.id.listInfo, 2), R.id.nameType));
    }

    @Test
    public void threadScreenOpensItsLayout() {
        ThreadActivity a = Robolectric.buildActivity(ThreadActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.listMessage));
        assertNotNull(a.findViewById(R.id.messageET));
        assertNotNull(a.findViewById(R.id.btnSend));
    }
}
