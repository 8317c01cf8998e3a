/*
 * Eager singleton with no state or behaviour beyond its constructor.
 */
package com.lorvevan.commonmodule.router;

public final class SchemeRouterManager {
    public static final SchemeRouterManager INSTANCE = new SchemeRouterManager();

    private SchemeRouterManager() {
    }
}
