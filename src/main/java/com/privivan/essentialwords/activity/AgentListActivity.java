/*
 * Reads the agent list stored in the local Db_Other row and shows one row per agent, with the name
 * above the mobile number, using item_agent_list as the row layout. When no list was stored,
 * Db_Other returns an empty list and the screen shows no rows.
 */
package com.privivan.essentialwords.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.privivan.essentialwords.R;
import com.privivan.essentialwords.database.Db_Other;
import com.privivan.essentialwords.models.newServerModels.AgentList;
import com.privivan.essentialwords.utils.A;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sales agents that the server sent with the signed-in user, as Db_Other keeps them.
 * Both pay dialogs open it.
 */
public class AgentListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_list);
        A.A();
        List<String> rows = new ArrayList<>();
        for (AgentList agent : new Db_Other(this).getAgentList()) {
            // The newline splits each agent onto two lines inside a single row's text.
            rows.add(agent.getName() + "\n" + agent.getMobile());
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_agent_list, rows));
    }
}
