/*
 * Empty final class with no fields or methods; only its type carries meaning.
 */
package com.lorvevan.commonmodule.event;

public final class LoginCompleteEvent {
}
