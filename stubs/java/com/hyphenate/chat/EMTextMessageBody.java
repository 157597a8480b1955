// Stand-in for com.hyphenate.chat.EMTextMessageBody of the Hyphenate (Easemob) IM SDK: the text of
// a message made by EMMessage.createTxtSendMessage.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
