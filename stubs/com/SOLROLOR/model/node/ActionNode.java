// Stand-in for the SOLROLOR SDK's list of reported ad events.
package com.SOLROLOR.model.node;

import com.SOLROLOR.model.bean.Action;

import java.util.ArrayList;
import java.util.List;

public class ActionNode {
    private List<Action> actions = new ArrayList<Action>();

    public List<Action> getActions() { return actions; }
}
