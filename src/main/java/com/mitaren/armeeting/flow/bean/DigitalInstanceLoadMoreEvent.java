package com.mitaren.armeeting.flow.bean;

/**
 * This event has no fields: receiving it asks for the next page of digital instance data.
 */
public class DigitalInstanceLoadMoreEvent {
}
