package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/** The screens that show the server's data, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {

    private AppServer server;

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    private static String nextLink(Activity activity) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void questionsExpandOnTapAndSupportRowsOpenTheirLinks() throws Exception {
        server = StandIn.start();
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyQuestion);
        StandIn.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView answer = row.findViewById(R.id.txtAnswer);
        assertEquals(View.GONE, answer.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().length() > 0);

        activity.findViewById(R.id.rootTelegram).performClick();
        assertEquals("https://t.me/essentialwords_support", nextLink(activity));
        activity.findViewById(R.id.rootWhatsApp).performClick();
        StandIn.waitFor(() -> "اپلیکیشن واست آپ را نصب کنید".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void questionsWithTheServerUnreachableShowTheEmptyViewAndTheMessage() {
        StandIn.unreachable();
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rootLoading).getVisibility());
        assertEquals("اشکال در برقراری ارتباط", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advertsAreListedAndOpenTheirPage() throws Exception {
        server = StandIn.start();
        AdvertisementListActivity activity = Robolectric.buildActivity(AdvertisementListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvAdvertisement);
        StandIn.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("آگهی نمونه 1", list.getAdapter().getItem(0));
        list.performItemClick(null, 1, 1);
        assertEquals(server.address() + "pages/app.html", nextLink(activity));
    }

    @Test
    public void advertsWithTheServerUnreachableShowTheEmptyText() {
        StandIn.unreachable();
        AdvertisementListActivity activity = Robolectric.buildActivity(AdvertisementListActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(null, ((ListView) activity.findViewById(R.id.lvAdvertisement)).getAdapter());
    }

    @Test
    public void contactShowsTheSupportLinksAndOpensThem() throws Exception {
        server = StandIn.start();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        TextView telegram = activity.findViewById(R.id.txtTelegram);
        StandIn.waitFor(() -> telegram.getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.txtWhatsApp)).getText().toString().endsWith("989000000000"));
        telegram.performClick();
        assertEquals("https://t.me/essentialwords_support", nextLink(activity));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("504 Essential Words", ((TextView) activity.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }
}
