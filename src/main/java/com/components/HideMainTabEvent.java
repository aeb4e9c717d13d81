/*
 * Immutable event that carries one hidden flag, fixed at construction.
 */
package com.components;

public class HideMainTabEvent {
    private final boolean hidden;

    public HideMainTabEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
