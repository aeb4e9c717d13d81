package com.components;

import java.util.List;

/**
 * The permissions of the devices that have all of its features.
 */
public class MatchItem {
    private List<FeatureItem> feature_items;
    private List<Integer> permissions;
    private List<Integer> allpermissions;

    public List<FeatureItem> getFeature_items() {
        return feature_items;
    }

    public List<Integer> getPermissions() {
        return permissions;
    }

    public List<Integer> getAllpermissions() {
        return allpermissions;
    }
}
