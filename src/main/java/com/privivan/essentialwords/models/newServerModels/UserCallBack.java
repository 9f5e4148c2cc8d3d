package com.privivan.essentialwords.models.newServerModels;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The server's answer about a user: success "1" or not with a message, the user and the agent
 * list, and the flags that shape the pay dialogs.
 */
@Keep
public class UserCallBack {

    private String success;
    private String msg;
    private List<DatumUser> data;
    private List<AgentList> agentList;
    private int is_discount;
    private int is_show_payment;
    private int is_agent;
    private int is_paypal;
    private String description;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DatumUser> getData() {
        return data;
    }

    public List<AgentList> getAgentList() {
        return agentList;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public int getIs_show_payment() {
        return is_show_payment;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public int getIs_paypal() {
        return is_paypal;
    }

    public String getDescription() {
        return description;
    }
}
