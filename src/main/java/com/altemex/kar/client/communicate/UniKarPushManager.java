package com.altemex.kar.client.communicate;

import com.altemex.kar.communicate.UniKarPushManagerImpl;

/**
 * @ingroup Interface
 * @defgroup UNIKAR-Push-Interface MQTT交互和数据接收接口
 * @{
 *
 * @if Chinese
 * @ref UNIKAR-Push-Interface "MQTT交互和数据接收接口" 使用说明<br>
 * 接收功能使用在需要接收服务器消息的Activity或Service中申明变量<br><br>
 * <pre>
 * {@code
 *  UniKarPushManager mPush = UniKarPushManager.getInstance();
 *  mPush.initPushClient(context);
 *  mPush.setListener(listener);
 * }
 * </pre>
 *
 * UniKarPushManager为交互接口的单例模式，单例创建引用后，调用initPushClient，初始化调用对于的上下文<br>
 * 调用setListener设置接收服务器数据的监听类， sendMessage为发送逗（妙）之语音交互消息到服务器； <br><br>
 * @endif
 *
 * @if English
 * @ref UNIKAR-Push-Interface "MQTT interaction and data receiving interface" Use function <br>
 * The receiving function is used to declare variables in the activity or service that needs to receive server messages.<br><br>
 * <pre>
 * {@code
 *  UniKarPushManager mPush = UniKarPushManager.getInstance();
 *  mPush.initPushClient(context);
 *  mPush.setListener(listener);
 * }
 * </pre>
 *
 * UniKarPushManager is a single-case pattern of the interactive interface. After the single-case creation refers to , call initPushClient to initialize the context of the call.<br>
 * The setListener can calls setting to receive server data listening classes, and the SendMessage is to send a carrot(wonderful) mode voice interation to the server.<br><br>
 * @endif
 */
public class UniKarPushManager extends UniKarPushManagerImpl {

    /**
     * Private, so the only instance is the one held by PushInstance.
     */
    private UniKarPushManager() {
        super();
    }

    /**
     * Returns the same object on every call; initPushClient and setListener on it affect every
     * caller.
     */
    public static UniKarPushManager getInstance() {
        return PushInstance.instance;
    }

    /**
     * The JVM builds the instance the first time getInstance touches this holder, giving lazy,
     * thread-safe creation without locking. The channel itself is only created later, by
     * initPushClient.
     */
    private static class PushInstance {
        public static UniKarPushManager instance = new UniKarPushManager();
    }
}
