/* Stand-in for the RongCloud IM message content (see RongIMClient). */
package io.rong.imlib.model;

public abstract class MessageContent {
}
