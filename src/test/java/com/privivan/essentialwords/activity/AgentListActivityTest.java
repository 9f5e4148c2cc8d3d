package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.connection.SignedIn;
import com.privivan.essentialwords.connection.StandIn;
import com.privivan.essentialwords.dialog.MyPayDialog02;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        // the agent list comes with the user in the sign-in answer (stubs/server/data/agentList.json)
        SignedIn.user(server, activity, "98", "09121234567");

        new MyPayDialog02(activity, (dialog, items, price) -> {
        });
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtAgentList).getVisibility() == View.VISIBLE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtAgentList).performClick();

        AgentListActivity agentList = Robolectric.buildActivity(AgentListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = agentList.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Agent Two\n09120000002", list.getAdapter().getItem(1));
    }
}
