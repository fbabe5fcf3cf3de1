/*
 * Custom event with no fields beyond those inherited from BaseEvent.
 */
package com.renlavan.xunbaozl.event;

public class CommentToggleEvent extends CustomEvent {

    public CommentToggleEvent () {
        super();
    }
}
