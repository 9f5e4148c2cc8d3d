/*
 * Checks the single-row store of the signed-in user: a second add replaces the first row, and
 * removing the row makes reads fall back to a guest user with id 0 and no packages, whose access
 * check refuses a locked lesson.
 */
package com.privivan.essentialwords.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.privivan.essentialwords.models.newServerModels.AgentList;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.C;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Db_OtherTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a user who owns package 1 only when package1 is "1"; packages 2 to 4 are always "0".
     */
    private static DatumUser user(int id, String package1) {
        DatumUser user = new DatumUser();
        user.setId(id);
        user.setName("user" + id);
        user.setPackage1(package1);
        user.setPackage2("0");
        user.setPackage3("0");
        user.setPackage4("0");
        return user;
    }

    private void assertGuest() {
        DatumUser guest = C.getUSER(context);
        assertEquals(0, guest.getId());
        assertEquals("0", guest.getPackage4());
        // A locked lesson stays locked for a guest, so the adapters take the sign-in branch.
        assertFalse(C.isTrueReading(guest, 1, 3));
        assertTrue(C.isTrueReading(guest, 1, 2));
    }

    @Test
    public void addReplacesTheRowAndRemoveLeavesGuest() {
        Db_Other db = new Db_Other(context);
        db.addToMKUT(user(5, "0"));
        db.addToMKUT(user(7, "1"), Collections.singletonList(new AgentList()));

        // The two adds, one with an agent list and one without, still leave exactly one row in the
        // table.
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), Db_Other.TB_MKUT));
        DatumUser stored = C.getUSER(context);
        assertEquals(7, stored.getId());
        assertEquals("user7", stored.getName());
        // With package1 set to "1", the same isTrueReading(…, 1, 3) check that a guest fails now
        // passes.
        assertTrue(C.isTrueReading(stored, 1, 3));

        db.removeMKUT();
        assertGuest();
    }
}
