package com.altemex.kar.communicate;

import android.content.Context;

import com.altemex.kar.client.communicate.UniKarPushListener;

/**
 * initPushClient creates the channel that sendMessage writes to, so call it first.
 */
public interface UniKarCommunicateManager {

    /**
     * 初始化推送客户端
     * @param context
     */
    void initPushClient(Context context);


    /**
     * 发送本地服务器消息体
     * @param message
     */
    void sendMessage(String message);



    /**
     * 设置通道监听
     * @param listener
     */
    void setListener(UniKarPushListener listener);
}
