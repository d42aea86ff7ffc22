package com.zalsabex.cosmic.helper.events;

/**
 * Posted once a junk scan has reported all its finds.
 */
public class FinishEvent {
}
