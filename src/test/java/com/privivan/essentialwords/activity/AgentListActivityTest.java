package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.SignedIn;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.dialog.MyPayDialog02;
import com.privivan.essentialwords.models.newServerModels.AgentList;
import com.privivan.essentialwords.models.newServerModels.DatumUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AgentListActivityTest {

    private AppServer server;

    @After
    public void stop() {
        StandIn.stop(server);
    }

    @Test
    public void payDialogLinkListsTheAgentsStoredWithTheUser() throws Exception {
        server = StandIn.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        DatumUser user = SignedIn.user(server, activity, "98", "09121234567");
        // the agent list as a server sends it with the user at sign-in
        List<AgentList> agents = new Gson().fromJson("[{\"name\":\"Agent One\",\"mobile\":\"09120000001\"},{\"name\":\"Agent Two\",\"mobile\":\"09120000002\"}]",
                new TypeToken<List<AgentList>>() {
                }.getType());
        new Db_Other(activity).addToMKUT(user, agents);

        new MyPayDialog02(activity, (dialog, items, price) -> {
        });
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtAgentList).getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtAgentList).performClick();

        AgentListActivity agentList = Robolectric.buildActivity(AgentListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = agentList.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Agent Two\n09120000002", list.getAdapter().getItem(1));
    }
}
