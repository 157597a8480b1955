/*
 * Runs an MQTT session: it registers over the network to get broker credentials, a client id and
 * topics, then connects with Paho, subscribes, publishes reports and hands incoming messages to a
 * ChannelListener. Blocking work runs on a private HandlerThread through taskHandler, while
 * results and Paho callbacks are posted as message codes to connectHandler, whose handleMessage
 * starts the next step. The order is createChannel, registerMsgCenter, MQTT_CONNECT_PREPARED,
 * startConnect, then MQTT_CONNECT_SUCCESS; a lost connection posts MQTT_RECONNECT, which starts a
 * 5-second retry loop. The client, channel parameters and MQTT parameters are static, so all
 * instances share them.
 */
package com.altemex.kar.communicate.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.altemex.kar.client.KarConstants;
import com.altemex.kar.communicate.mqtt.bean.ChangeMessage;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.communicate.mqtt.bean.ClientInfo;
import com.altemex.kar.communicate.mqtt.bean.MqttClientParam;
import com.altemex.kar.communicate.mqtt.bean.MqttConnection;
import com.altemex.kar.communicate.mqtt.bean.MqttMessage;
import com.altemex.kar.communicate.mqtt.bean.OnlineMessage;
import com.altemex.kar.communicate.mqtt.bean.RegisterParam;
import com.altemex.kar.communicate.mqtt.bean.ReportMessage;
import com.altemex.kar.util.SharedPreferencesHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/**
 * Implements Handler.Callback so that connectHandler, built with new Handler(this), sends every
 * message code to handleMessage.
 */
public class MqttTransportChannel implements Handler.Callback {
	private static final String TAG = "MqttTransportChannel";
	/**
	 * Static, so the parameters given to the latest createChannel call serve every instance.
	 */
	private static ChannelParams channelParams;

	/**
	 * Message codes posted to connectHandler; each maps to one case in handleMessage.
	 */
	private static final int MQTT_CONNECT_PREPARED = 0;
	private static final int MQTT_CONNECT_SUCCESS = 1;
	private static final int MQTT_RECONNECT = 2;
	private static final int MQTT_CONNECT_FAIL = 3;
	private static final int MQTT_RECEIVED_MSG = 5;
    public static String WEB_URL = "http://messages.example";
	private static MqttAsyncClient client;
	private Handler connectHandler;
	private HandlerThread taskThread;
	private Handler taskHandler;
	public static MqttClientParam mqttParam;
	/**
	 * Volatile so the reconnect loop on taskThread sees a stop flag set from another thread.
	 */
	private volatile boolean isStop = false;
	protected ChannelListener listener;
	private Context context;
	/**
	 * The client id is appended to these prefixes to form the topics.
	 */
	private static String basePublish = "c2s/msg/";
	private static String baseSubscribe = "s2c/msg/";

	static {
	    // Both branches assign KarConstants.SERVER_DOMAIN, so WEB_URL is that constant whatever
	    // isOutNet holds.
	    if(ParamConfig.isOutNet()){
	        WEB_URL=KarConstants.SERVER_DOMAIN;
	    }else{
	        WEB_URL=KarConstants.SERVER_DOMAIN;
	    }
    }

	private void createChannel(Context context) {
		this.context = context;
		// Handler(Callback) binds to the calling thread's Looper, so createChannel must be called
		// on a thread that has one.
		connectHandler = new Handler(this);
		taskThread = new HandlerThread(TAG);
		taskThread.start();
		// getLooper blocks until the started thread has its looper ready.
		taskHandler = new Handler(taskThread.getLooper());
		// Starts empty; registerMsgCenter fills it before any connect.
		mqttParam = new MqttClientParam();
	}

	public void setChannelListener(ChannelListener listener) {
		this.listener = listener;
	}

	public void createChannel(Context context, ChannelParams param) {
		// Tears down the previous thread and connection first; closeChannel sets isStop, so it is
		// reset right after.
		closeChannel();
		isStop = false;
		createChannel(context);
		// With null params the new thread stays idle and the listener is not called.
		if (param == null) {
			Log.e(TAG, "createChannel param is null");
			return;
		}
		this.channelParams = param;
		registerMsgCenter();
	}

	public void sendData(Object object) {
		// Nothing is sent until createChannel has stored parameters; with no client, sendMessage
		// quietly returns null.
		if (channelParams != null) {
			ReportMessage reportMessage = new ReportMessage();
			reportMessage.setToken(channelParams.getToken());
			reportMessage.setMsg(object.toString());
			Gson gson = new Gson();
			String dataString = gson.toJson(reportMessage);
			Log.d(TAG, "sendData dataString :" + dataString);
			// Publishes to "c2s/msg/" plus the client id; getBytes uses the platform default
			// charset.
			sendMessage(mqttParam.getPublish(), dataString.getBytes());
		}
	}

	public void receivedData(Object object) {
		if (object == null) {
			return;
		}
		String message = object.toString();
		Log.d(TAG, "receivedData message:" + message);
		Gson gson = new Gson();
		ChangeMessage changeMessage = null;
		// Malformed JSON is printed and dropped; only parsed messages reach the listener, always
		// with code 1.
		try {
			changeMessage = gson.fromJson(message, ChangeMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listener != null && changeMessage != null) {
			listener.onReceivedMsg(1, changeMessage.getMsg());
		}
	}

	public void closeChannel() {
		// Set first so the reconnect loop stops at its next check.
		isStop = true;
		if (taskThread != null) {
			// quit drops tasks still queued; a task already running finishes its current step.
			taskThread.quit();
			taskThread = null;
		}
		disconnect();
	}

	/**
	 * 需要发起注册连接，才能连接
	 */
	private boolean connect(MqttClientParam param) {
		// An already connected client is reused and the method returns true without changing
		// options.
		if (client == null || !client.isConnected()) {
			if (client != null) {
				try {
					// A client that is not connected is closed before it is replaced.
					client.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				client = new MqttAsyncClient(param.getConnectUrl(), param.getClientid(), null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return true;
		}
		MqttConnectOptions options = new MqttConnectOptions();
		// With cleanSession false the broker keeps this client id's subscriptions and pending QoS
		// 1 and 2 messages across reconnects.
		options.setCleanSession(false);
		options.setUserName(param.getUserName());
		options.setPassword(param.getPassWord().toCharArray());
		// Connect timeout of 30 seconds and keep-alive of 60 seconds.
		options.setConnectionTimeout(30);
		options.setKeepAliveInterval(60);
		// Set before connecting so losses and messages are caught from the start.
		client.setCallback(new MqttCall());
		try {
			IMqttToken mqttToken = client.connect(options);
			// Blocks taskThread until the attempt completes or fails.
			mqttToken.waitForCompletion();
		} catch (MqttSecurityException e) {
			e.printStackTrace();
			// A security rejection is final: closeChannel stops the retry loop and the listener is
			// told at once, on taskThread.
			isStop = true;
			closeChannel();
			if (listener != null) {
				listener.onChannelConnectFail();
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// Any other error keeps isStop false, so the reconnect loop keeps trying.
			isStop = false;
			return false;
		}
		return true;
	}

	private void startConnect() {
		taskHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean isSuccess = connect(mqttParam);
				if (isSuccess) {
					// Subscribes to one topic at QoS 2 without waiting on the token, so success is
					// reported before the broker confirms.
					subscriber(mqttParam.getSubscribe(), new int[] { 2 });
					connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
				} else {
					// No retry here; reconnect runs only after connectionLost.
					Log.e(TAG,"start connect mqttServer is fail");
				}
			}
		});
	}

	/**
	 * 断开连接后，每5秒重试连接，直到成功或停止
	 */
	private void reconnect() {
		// Clears queued tasks so only one reconnect loop is pending.
		taskHandler.removeCallbacksAndMessages(null);
		taskHandler.post(new Runnable() {

			@Override
			public void run() {
				// Ends when stopped, or when closeChannel or createChannel has replaced or cleared
				// taskThread.
				while (!isStop && Thread.currentThread() == taskThread) {
					boolean isSuccess = connect(mqttParam);
					Log.d(TAG, "reconnect isSuccess:" + isSuccess);
					if (isSuccess) {
						subscriber(mqttParam.getSubscribe(), new int[] { 2 });
						connectHandler.sendEmptyMessage(MQTT_CONNECT_SUCCESS);
						return;
					}
					try {
						// An interrupt is only printed and the loop goes on.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public IMqttToken disconnect() {
		try {
			if (client != null) {
				// Returns the token without waiting for the disconnect.
				return client.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private IMqttToken sendMessage(String publishTopic, byte[] body) {
		try {
			if (client != null) {
				// QoS 1, not retained.
				return client.publish(publishTopic, body, 1, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Paho needs one qos entry per topic; a mismatch is caught and gives null.
	 */
	public IMqttToken subscriber(String[] publishTopic, int[] qos) {
		try {
			if (client != null) {
				return client.subscribe(publishTopic, qos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public IMqttToken unSubscriber(String[] publishTopic) {
		try {
			if (client != null) {
				return client.unsubscribe(publishTopic);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void registerMsgCenter() {
		taskHandler.removeCallbacksAndMessages(null);
		taskHandler.post(new Runnable() {

			@Override
			public void run() {
				RegisterParam mRegisterParam = new RegisterParam();
				// Subtracts the stored time difference from the initial timestamp, e.g. 1000 minus
				// 200 gives 800.
				mRegisterParam.setTimestamp(mRegisterParam.getTimestamp() - SharedPreferencesHelper.getTimeDifference(context));
				mRegisterParam.setAppKey(channelParams.getAppKey());
				mRegisterParam.setAppSecret(channelParams.getAppSecret());
				mRegisterParam.setTcDeviceId(channelParams.getTcDeviceId());
				mRegisterParam.setToken(channelParams.getToken());
				mRegisterParam.setUdid(channelParams.getUdid());
				mRegisterParam.setAppOsType(channelParams.getAppOsType());
				mRegisterParam.setExtras(channelParams.getExtras());
				// A blocking network call, which is why it runs on taskThread.
				MqttMessage mMqttMessage = MqttMsgHelper.registerMqtt(mRegisterParam);
				Log.d(TAG, "get resgister result:" + mMqttMessage);
				if (mMqttMessage != null && mMqttMessage.getResult() != null) {
					MqttConnection connection = mMqttMessage.getResult().getConnection();
					String clientId = mMqttMessage.getResult().getClientId();
					mqttParam.setUserName(connection.getUsername());
					mqttParam.setPassWord(connection.getPassword());
					mqttParam.setClientid(clientId);
					// A client id "abc" gives subscribe topic "s2c/msg/abc" and publish topic
					// "c2s/msg/abc".
					mqttParam.setSubscribe(new String[] { baseSubscribe + clientId });
					mqttParam.setPublish(basePublish + clientId);
					mqttParam.setConnectUrl(connection.getProtocol() + "://" + connection.getIp() + ":" + connection.getPort());
					Log.d(TAG, "connect param:" + mqttParam.getConnectUrl() + ",clientId:" + clientId);
					connectHandler.sendEmptyMessage(MQTT_CONNECT_PREPARED);
				} else {
					connectHandler.sendEmptyMessage(MQTT_CONNECT_FAIL);
				}
			}
		});
	}

	/**
	 * Paho calls these on its own threads; each forwards to connectHandler so the listener runs on
	 * the channel's looper thread.
	 */
	private class MqttCall implements MqttCallback {

		@Override
		public void connectionLost(Throwable throwable) {
			Log.d(TAG, "connectionLost cause:" + throwable);
			connectHandler.sendEmptyMessage(MQTT_RECONNECT);
		}

		@Override
		public void messageArrived(String s, org.eclipse.paho.client.mqttv3.MqttMessage mqttMessage) {
			// Decoded with the platform default charset.
			String message = new String(mqttMessage.getPayload());
			Log.d(TAG, "messageArrived topic:" + s + ",message:" + message);
			Message mg = Message.obtain();
			mg.what = MQTT_RECEIVED_MSG;
			mg.obj = message;
			connectHandler.sendMessage(mg);
		}

		@Override
		public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
			try {
				Log.d(TAG, "deliveryComplete message:" + iMqttDeliveryToken.isComplete());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送上下线通知
	 */
	private void sendOnlineMessage(boolean isOnLind) {
		OnlineMessage onlineMessage = new OnlineMessage();
		onlineMessage.setClientId(mqttParam.getClientid());
		if (isOnLind) {
			// Event type 1 marks online and 2 marks offline.
			onlineMessage.setEventType(1);
		} else {
			onlineMessage.setEventType(2);
		}
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setUdid(channelParams.getUdid());
		clientInfo.setAppKey(channelParams.getAppKey());
		clientInfo.setPassportId(0L);
		clientInfo.setSubsystemId(7);
		clientInfo.setExtras("");
		onlineMessage.setClientInfo(clientInfo);
		String dataString = new Gson().toJson(onlineMessage);
		// sendData wraps this JSON string as the msg of a ReportMessage, so it travels as JSON
		// inside JSON.
		sendData(dataString);
	}

	private static String getWebsiteDatetime(String webUrl) {
		try {
			URL url = new URL(webUrl);
			URLConnection uc = url.openConnection();
			uc.connect();
			// Reads the response Date header; getDate gives 0 if the header is absent.
			long ld = uc.getDate();
			Date date = new Date(ld);
			// Formats in the default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			return sdf.format(date);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Arrow cases do not fall through.
		switch (msg.what) {
		case MQTT_CONNECT_PREPARED -> {
			Log.d(TAG, "start conenct mqtt Server");
			startConnect();
		}
		case MQTT_RECONNECT -> {
			reconnect();
			Log.d(TAG, "reconnect");
		}
		case MQTT_CONNECT_SUCCESS -> {
			if (listener != null) {
				listener.onChannelConnected();
			}
			Log.d(TAG, "mqtt conenct is Success");
		}
		case MQTT_CONNECT_FAIL -> {
			if (listener != null) {
				listener.onChannelConnectFail();
			}
			Log.d(TAG, "mqtt conenct is Fail");
		}
		case MQTT_RECEIVED_MSG -> {
			Object receiveMsg = msg.obj;
			receivedData(receiveMsg);
		}
		default -> {
		}
		}
		// False lets the Handler also run its own handleMessage, which does nothing for a plain
		// Handler.
		return false;
	}
}
