/*
 * Declares the text-to-speech and voice operations as asynchronous requests. Every method returns
 * void and reports its outcome through the HttpCallback it is given. A task name identifies the
 * task passed to start, query and cancel. The oral evaluation and upload methods take an absolute
 * file path rather than data in memory.
 */
package com.altemex.kar.tts.manager;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;

/**
 * Implementations own the network work. Callers must read results from the callback, not from a
 * return value.
 */
public interface TtsManager {

    //创建tts任务（START）
    void createTtsTask(HttpCallback callback);

    //开始tts任务（START）
    void startTtsTask(String taskName, boolean slient, HttpCallback callback);

    //查询tts任务
    void queryTtsTaskStatus(String taskName, HttpCallback callback);

    //退出tts任务（STOP）
    void cancelTtsTask(String taskName, HttpCallback callback);

    //播音员的查询
    void getPronunciationPersonList(HttpCallback callback);

    /**
     * 声音评测
     * @param audioAbsPath 语音的绝对路径
     * @param text 对应认读的文本字符窜
     * @param slientDuration 静音时长阈值(单位ms)
     * @param audioCodecType 编码类型
     */
    void oralEvaluate(String audioAbsPath, String text, long slientDuration, String audioCodecType, HttpCallback callback);

    //播音员的设置(字符窜设置)
    void updatePronunciationPerson(PronunciationPersonInfo info,HttpCallback callback);

    //自定义播音员的设置
    void updateTTSPlayer(int ttsRoleId, HttpCallback callback);

    //自定义播音员的删除
    void deleteTTSPlayer(String ttsRoleId, HttpCallback callback);

    //自定义发音人的试音(比上一条多一个试听文件,目前的返回不是json,带属性键值对和试听的音频流)
    void getAuditionInfo(String text,  HttpCallback callback);

    //自定义发音人的试音
    void getAuditionStream(String text, int ttsRoleId, int speed, int pitch, HttpCallback callback);

    //自定义发音人的音频文件上传
    void uploadAudioResource(String text, String resourceName, String audioAbsPath, HttpCallback callback);

    //自定义发音人的查询cttsResource的的当前状态
    void queryCttsResourceStatus(HttpCallback callback);

    //得到自定发音人的资料列表信息，需要高拨传cttsResource
    void queryResourceText(HttpCallback callback);

    //用户意见反馈
    void userFeedback(String advise,int starNum,HttpCallback callback);
}
