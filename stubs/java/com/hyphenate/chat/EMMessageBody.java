// Stand-in for com.hyphenate.chat.EMMessageBody of the Hyphenate (Easemob) IM SDK: the content of
// an EMMessage.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
