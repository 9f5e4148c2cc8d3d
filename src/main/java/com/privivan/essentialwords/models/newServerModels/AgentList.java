package com.privivan.essentialwords.models.newServerModels;

import androidx.annotation.Keep;

/**
 * An entry of the agent list the server sends with the user; the app only passes the list on to
 * Db_Other.
 */
@Keep
public class AgentList {
}
