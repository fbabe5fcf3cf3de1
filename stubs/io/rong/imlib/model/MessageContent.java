/*
 * Stand-in for RongCloud IM's MessageContent (io.rong.imlib.model), an IM service that is not
 * rebuilt: the content of a message (text, rich content, image, or the app's own kinds).
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
