package com.privivan.essentialwords.models.newServerModels;

import androidx.annotation.Keep;

/**
 * An entry of the agent list the server sends with the user: a sales agent's name and phone, kept
 * by Db_Other and listed by AgentListActivity.
 */
@Keep
public class AgentList {

    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
