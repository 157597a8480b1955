/*
 * Settings bean for one broker connection: a client id, the connect address, a login, one topic to
 * publish on and the topics to subscribe to. The setters store each value as given and check
 * nothing.
 */
package com.altemex.kar.communicate.mqtt.bean;


/**
 * What connects to the broker
 */
public class MqttClientParam {
    private String clientid;
    private String connectUrl;
    private String userName;
    private String passWord;
    private String publish;
    /**
     * An array, not a list: getSubscribe returns the stored array itself, so a caller that changes
     * its elements changes this object too.
     */
    private String[] subscribe;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String[] getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String[] subscribe) {
        this.subscribe = subscribe;
    }
}
