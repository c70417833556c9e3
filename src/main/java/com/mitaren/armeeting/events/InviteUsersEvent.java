/*
 * Carries no data, so only its type tells receivers what happened.
 */
package com.mitaren.armeeting.events;

public class InviteUsersEvent {
}
