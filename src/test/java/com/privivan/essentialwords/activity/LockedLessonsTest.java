/*
 * Checks that tapping a locked row in the reading, smart review and exam lists (put_type 4, 2 and
 * 1) shows a sign-in dialog when no user is stored, and a package dialog once a user whose four
 * packages are all "0" is stored. For each attempt, tapLockedRow builds a fresh LessonsActivity,
 * advances the main looper and taps the row at position 3. The loop toggles the stored user
 * through Db_Other between the two taps for each type.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Advance;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.database.Db_Part;
import com.privivan.essentialwords.models.ExcelModels.QuizzesModels;
import com.privivan.essentialwords.models.newServerModels.DatumUser;
import com.privivan.essentialwords.utils.OnOneOffClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.AppServer;

/**
 * The purchase gate of the reading, smart review and exam lists (the 504 and writing lists are
 * covered with the lesson screens): a locked lesson asks a guest to sign in and a signed-in user
 * without the package to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class LockedLessonsTest {

    private AppServer server;

    @After
    public void stop() {
        StandIn.stop(server);
    }

    private static void tapLockedRow(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class)
                .putExtra("put_type", type).putExtra("put_title_name", "Section " + type);
        RecyclerView list = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get().findViewById(R.id.lessonList);
        // Moves the main looper clock on by a second so delayed tasks run before position 3 is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 3 is the fourth row, the one taken as locked in all three lists.
        // findViewHolderForAdapterPosition returns null if that row has not been laid out.
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        row.performClick();
        // Runs the work the click posted, so the caller's ShadowDialog.getLatestDialog() sees the
        // dialog the tap opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGuestIsAskedToSignInAndAUserWithoutThePackageToPay() throws Exception {
        server = StandIn.start();
        OnOneOffClickListener.isViewClicked = false;
        Db_Other other = new Db_Other(RuntimeEnvironment.getApplication());
        DatumUser user = new DatumUser();
        user.setId(9);
        user.setPackage1("0");
        user.setPackage2("0");
        user.setPackage3("0");
        user.setPackage4("0");
        // smart review opens a lesson only once all its words were viewed
        Db_Part part = new Db_Part(RuntimeEnvironment.getApplication());
        // The exam at index 3 is the one at the same position as the row tapLockedRow clicks. Each
        // of its type-0 words gets view value 1, so smart review reaches the purchase gate instead
        // of stopping earlier.
        for (QuizzesModels word : part.getAllQuizzByExamIdAndType(part.getAllExams().get(3).getId(), 0)) {
            new Db_Advance(RuntimeEnvironment.getApplication()).updateView(String.valueOf(word.getId()), 1);
        }
        for (String type : new String[]{"4", "2", "1"}) {
            // With no stored user the tap counts as a guest's, so the dialog must hold the
            // phone-number field.
            other.removeMKUT();
            tapLockedRow(type);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edtPhoneNumber));
            ShadowDialog.getLatestDialog().dismiss();

            // With the user stored, the same row must show the package dialog. Unlike the guest
            // case, this one is polled for rather than asserted straight after the tap.
            other.addToMKUT(user);
            tapLockedRow(type);
            StandIn.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rootBtnPack01) != null);
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
