/*
 * Enumerates four routing action constants; declaration order fixes their ordinals.
 */
package com.lorvevan.commonmodule.router;

public enum  ActionType {
    START_ACTIVITY,
    SELECT_TAB,
    START_WEB,
    START_WITHOUT_RULE;
}
