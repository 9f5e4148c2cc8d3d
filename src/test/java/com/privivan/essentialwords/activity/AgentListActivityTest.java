package com.privivan.essentialwords.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.AgentList;
import com.privivan.essentialwords.models.newServerModels.DatumUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgentListActivityTest {

    @Test
    public void listsTheAgentsStoredWithTheUser() {
        // the agent list as the server sends it with the user at sign-in
        List<AgentList> agents = new Gson().fromJson("[{\"name\":\"Agent One\",\"mobile\":\"09120000001\"},{\"name\":\"Agent Two\",\"mobile\":\"09120000002\"}]",
                new TypeToken<List<AgentList>>() {
                }.getType());
        DatumUser user = new DatumUser();
        user.setId(3);
        new Db_Other(RuntimeEnvironment.getApplication()).addToMKUT(user, agents);

        ListView list = Robolectric.setupActivity(AgentListActivity.class).findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Agent Two\n09120000002", list.getAdapter().getItem(1));
    }
}
