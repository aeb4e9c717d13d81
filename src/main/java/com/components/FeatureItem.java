package com.components;

/**
 * One device feature (key: SDK_INT, ro.product.model or rom) compared with value by condition.
 */
public class FeatureItem {
    private String key;
    private String value;
    private String condition;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }
}
