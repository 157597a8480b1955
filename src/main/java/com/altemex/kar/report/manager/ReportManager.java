package com.altemex.kar.report.manager;

import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.bean.MessagePageInfo;

import java.util.List;

/**
 * @Description:设备推送消息相关
 */
public interface ReportManager {

    /**
     * 查询未读消息数量
     *
     * @return
     */
    MessageCountInfo queryUnreadMessageCount(String deviceId, String appKey);

    /**
     * 查询消息分页信息
     *
     * @return
     */
    MessagePageInfo queryMessagePage(String deviceId, String appKey, int pageSize, int currentPage);

    /**
     * 设置单条消息读取状态
     *
     * @param udid
     * @param appKey
     * @param messageId
     * @param isRead
     * @return
     */
    int setMessageStatus(String udid, String appKey, String messageId, boolean isRead);

    /**
     * 设置多条消息读取状态
     *
     * @param udid
     * @param appKey
     * @param messageIds
     * @param isRead
     * @return
     */
    int setMessageStatus(String udid, String appKey, List<String> messageIds, boolean isRead);

    /**
     * Returns the interaction report for indicatorDate as an unparsed string. KarReportManager
     * returns null when the request throws, while the setMessageStatus methods return an error
     * code and -1 on failure.
     */
    String getInteractReport(String udid, String appKey, String indicatorDate);
}
