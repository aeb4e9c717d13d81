package com.components;

import java.util.List;

/**
 * necessary_permission_config.json: the permissions each kind of device needs.
 */
public class PermissionConfig {
    private List<MatchItem> match_items;

    public List<MatchItem> getMatch_items() {
        return match_items;
    }
}
