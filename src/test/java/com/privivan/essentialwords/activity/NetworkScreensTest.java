/*
 * Exercises the screens that show server data: questions, adverts, contact, about, the splash's
 * update check, the lesson lists' help dialogs and the menu's link and share. Most tests call
 * StandIn.start. serveForcedUpdate and the help-topic test instead write their own JSON into a
 * TemporaryFolder data directory, start an AppServer over it and set APIWebService.SERVER to its
 * address. Assertions that depend on a response poll with StandIn.waitFor. nextLink, layOut and
 * text are shared helpers, and tearDown stops whichever server the test left in the field.
 */
package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.APIWebService;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.utils.A;
import com.privivan.essentialwords.utils.OnOneOffClickListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.AppServer;

/** The screens that show the server's data, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {

    /**
     * Set by tests that start a server or by serveForcedUpdate. Tests that only call
     * StandIn.unreachable leave it null for tearDown.
     */
    private AppServer server;

    /**
     * A new folder for each test, so data files written by one test never reach another test's
     * server.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        StandIn.stop(server);
    }

    private static String nextLink(Activity activity) {
        // Waits with peek, which leaves the intent queued, then takes it. The intent must be
        // ACTION_VIEW, and its data string is the link returned.
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static void layOut(RecyclerView list) {
        // Exact 1000 by 2000 specs give the list a size so it creates and binds holders. Without
        // measure and layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Has the stand-in serve, from a data folder of the test's own, a forced update record of this version. */
    private void serveForcedUpdate(String version) throws Exception {
        File data = new File(folder.getRoot(), "data");
        data.mkdirs();
        // The version appears twice: in details as "v" plus the version, which the dialog shows as
        // v41 below, and in the third field. The last field is the heading the dialog shows.
        Files.writeString(new File(data, "updateAlarm.json").toPath(), "{\"topics\": [{\"details\": \"v" + version
                + "\", \"fields\": [{\"value\": \"${server}/pages/app.html\"}, {\"value\": \"1\"}, {\"value\": \""
                + version + "\"}, {\"value\": \"Update needed\"}]}]}");
        // A second call keeps the first server and only rewrites the file, so the 41 case depends
        // on the file being read again for each request.
        if (server == null) server = new AppServer(folder.getRoot(), 0);
        // Sets the system property named by APIWebService.SERVER to this server's address before
        // any screen is built.
        System.setProperty(APIWebService.SERVER, server.address());
    }

    @Test
    public void questionsExpandOnTapAndSupportRowsOpenTheirLinks() throws Exception {
        server = StandIn.start();
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyQuestion);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // The StandIn server's question data yields three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView answer = row.findViewById(R.id.txtAnswer);
        // Rows start collapsed, and a tap shows a non-empty answer.
        assertEquals(View.GONE, answer.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().length() > 0);
        // the open row, reused for another question as a scroll does, shows that one closed
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> questions = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Binds position 1 into the holder that showed position 0. The answer must be hidden
        // again, and a second tap must open it, so the open state follows the bind and not the
        // view.
        questions.bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.GONE, answer.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());

        activity.findViewById(R.id.rootTelegram).performClick();
        assertEquals("https://t.me/essentialwords_support", nextLink(activity));
        activity.findViewById(R.id.rootWhatsApp).performClick();
        // The WhatsApp row ends in a toast with the expected Persian text rather than a started
        // link, so that toast is polled for.
        StandIn.waitFor(() -> "اپلیکیشن واست آپ را نصب کنید".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void questionsWithTheServerUnreachableShowTheEmptyViewAndTheMessage() {
        // No server is started here, so the field stays null for tearDown.
        StandIn.unreachable();
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        StandIn.waitFor(() -> activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        // On failure the loading view must be hidden again, and a toast with the expected
        // connection-error text is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.rootLoading).getVisibility());
        assertEquals("اشکال در برقراری ارتباط", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advertsAreListedAndOpenTheirPage() throws Exception {
        server = StandIn.start();
        AdvertisementListActivity activity = Robolectric.buildActivity(AdvertisementListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvAdvertisement);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // Two adverts, the first titled with the expected sample text. performItemClick at
        // position 1 opens the second advert's page, which is the server's own address plus
        // pages/app.html.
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
        // On failure no adapter is ever set, so only the empty text is shown.
        assertEquals(null, ((ListView) activity.findViewById(R.id.lvAdvertisement)).getAdapter());
    }

    @Test
    public void contactShowsTheSupportLinksAndOpensThem() throws Exception {
        server = StandIn.start();
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        TextView telegram = activity.findViewById(R.id.txtTelegram);
        StandIn.waitFor(() -> telegram.getText().length() > 0);
        // Checked only by its ending, so any text before the number does not matter.
        assertTrue(((TextView) activity.findViewById(R.id.txtWhatsApp)).getText().toString().endsWith("989000000000"));
        telegram.performClick();
        assertEquals("https://t.me/essentialwords_support", nextLink(activity));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Asserted straight after setup, with no server started and no waiting.
        assertEquals("504 Essential Words", ((TextView) activity.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersionAndAForcedOneRefusedClosesTheApp() throws Exception {
        // Set before the splash starts, so the first splash is expected to go straight to
        // Main2Activity.
        A.setBoolean(RuntimeEnvironment.getApplication(), "isFirstTime", false);
        serveForcedUpdate("40"); // the app's own version (the manifest's versionCode)
        SplashActivity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        assertEquals(Main2Activity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        // An equal version brings no dialog, so only a newer version is offered.
        assertNull(ShadowDialog.getLatestDialog());

        // 41 is one above the app's 40, the smallest newer version. The server from the first call
        // now serves the rewritten file.
        serveForcedUpdate("41");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update needed", text(dialog, R.id.txtTitle00));
        assertEquals("v41", text(dialog, R.id.txtTitle));
        // btnNo carries the exit label. Tapping it finishes the splash and starts nothing, so
        // refusing the update closes the app.
        assertEquals("خروج از برنامه", text(dialog, R.id.btnNo));
        dialog.findViewById(R.id.btnNo).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachLessonListsHelpIconShowsItsSectionsTopics() throws Exception {
        server = StandIn.start();
        // Each row holds the put_type, the expected topic count and the expected first title. Type
        // 0 has two topics and each other type has one.
        String[][] sections = {{"0", "2", "لغات هر درس"}, {"1", "1", "آزمون"}, {"2", "1", "مرور هوشمند"},
                {"4", "1", "خواندن"}, {"6", "1", "دیکته"}};
        for (String[] section : sections) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class)
                    .putExtra("put_type", section[0]).putExtra("put_title_name", "Section");
            LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get();
            // The earlier dialog is remembered so the wait ends only when a new one appears;
            // otherwise an older dialog from a previous loop pass would satisfy it at once.
            Dialog before = ShadowDialog.getLatestDialog();
            lessons.findViewById(R.id.btnHelp).performClick();
            StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            // The loading view must be hidden again once the help arrives.
            assertEquals(View.GONE, lessons.findViewById(R.id.rootLoading).getVisibility());
            RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
            layOut(list);
            assertEquals(Integer.parseInt(section[1]), list.getAdapter().getItemCount());
            TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtTitle);
            assertEquals(section[2], title.getText().toString());
        }
    }

    @Test
    public void aHelpTopicWithoutFieldsIsListedWithoutATitle() throws Exception {
        File data = new File(folder.getRoot(), "data");
        data.mkdirs();
        // The second topic has details but no fields at all. It must still be listed, with an
        // empty title.
        Files.writeString(new File(data, "help.json").toPath(), "{\"getHelpSmart\": {\"topics\": ["
                + "{\"fields\": [{\"value\": \"مرور هوشمند\"}], \"details\": \"<p>1</p>\"}, {\"details\": \"<p>2</p>\"}]}}");
        // Serves this folder instead of StandIn's data. The help sits under getHelpSmart, which
        // the put_type 2 list below reads.
        server = new AppServer(folder.getRoot(), 0);
        System.setProperty(APIWebService.SERVER, server.address());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class)
                .putExtra("put_type", "2").putExtra("put_title_name", "Section");
        LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        lessons.findViewById(R.id.btnHelp).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void theMainMenuOpensAndSharesTheAppsLink() throws Exception {
        server = StandIn.start();
        OnOneOffClickListener.isViewClicked = false;
        Main2Activity menu = Robolectric.buildActivity(Main2Activity.class).setup().get();
        String link = server.address() + "pages/app.html";
        // btnLink and rootHome must both open the same app page, built from the server address.
        menu.findViewById(R.id.btnLink).performClick();
        assertEquals(link, nextLink(menu));
        menu.findViewById(R.id.rootHome).performClick();
        assertEquals(link, nextLink(menu));

        // Advances the clock a second so the one-tap guard lets the share row through after the
        // two earlier clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.findViewById(R.id.rootShareApp).performClick();
        StandIn.waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's text must end with
        // the app link.
        Intent share = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }
}
