package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Audio;

import java.util.List;
import java.util.Map;

public interface AudioManager {

    /**
     * 播放音乐指令
     *
     * @param position 当前点击的item索引
     * @return ErrorCode.OK 调用播放成功 ErrorCode.ERROR 调用播放失败
     * ErrorCode.ERROR_INVALID_STATUS 服务非startOk状态
     */
    int playAudio(long albumId, long audioId, int position);

    /**
     * 播放音乐指令
     *
     * @param albumId            专辑id 不可变 付费节目为0
     * @param audioId            当前点击item对应的音频id 不可变 付费节目为0
     * @param position           当前点击的item索引 可变 付费节目为0
     * @param playingMode        播放模式
     *                           PlayingMode.SHUFFLE随机播放
     *                           PlayingMode.REPEAT_ALL全屏循环
     *                           PlayingMode.REPEAT_ONE单曲循环
     *                           PlayingMode.SEQUENTIAL顺序播放
     *
     * @param albumType          专辑类型 不可变
     *                           0 not buy收费专辑
     *                           1 already buy收费专辑
     *                           2 其他类型专辑
     *
     * @return ErrorCode.OK 调用播放成功 ErrorCode.ERROR 调用播放失败
     *         ErrorCode.ERROR_INVALID_STATUS 服务非startOk状态
     */
    int playAudioV2(long albumId, long audioId, int position, int playingMode, int albumType);
    /**
     * 暂停指令
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */
    int pause();

    /**
     * 恢复指令
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */
    int resume();

    /**
     * 下一曲
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */
    int playNext();

    /**
     * 上一曲
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */
    int playPre();

    /**
     * 跳转到指定位置进行播放
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */

    int jumpToPlay(int index);

    /**
     * 音量增大指令
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */
    int volumeUp();

    /**
     * 音量减小指令
     *
     * @return ErrorCode.OK 成功 ErrorCode.ERROR 失败 ErrorCode.ERROR_INVALID_STATUS
     * 服务非startOk状态
     */
    int volumeDown();


    /**
     * 是否收藏所选Audio
     */
    boolean isFavorite(Audio audio);

    /**
     * 更改Audio收藏状态
     *
     * @param isFavorite true收藏，false取消收藏
     */
    int setFavorite(Audio audio, boolean isFavorite);

    /**
     * 获取搜索历史
     */
    List<String> queryRecentSearch(int lastCount, int limit);

    /**
     * 获取播放历史
     */
    List<Audio> queryHistoryAudioList(String auditionTime,String albumId);
    /**
     * @return 删除全部历史搜索纪录
     */
    int deleteRecentSearch(String keywords, boolean deleteAll);

    /**
     * @return 删除历史搜索纪录(指定关键词)
     */
    int deleteRecentSearch(String id);

    /**
     * 查询收藏的音频
     *
     * @param id        开始的id(分页显示)
     * @param limit     每页显示的记录数
     */
    List<Audio> queryFavoriteAudioList(String id, String limit);

    /**
     * 根据关键字查询音频列表
     *
     * @param networkStatus 网络状态 wifi-0|GPRS-1|Unkown-2
     * @param wifiSpeed     wifi网速 单位:兆 M
     * @param keywords      关键字
     */
    List<Audio> queryAudioListByType(int networkStatus, String wifiSpeed, String keywords);

    /**
     * 根据album类型查询相应album下的音频列表
     *
     * @param categoryId 父album的id
     * @param start      开始的position（分页使用）
     * @param limit      每页显示的记录数（分页使用）
     * @return List<Audio>
     */

    List<Audio> queryAudioList(long categoryId, int start, int limit);

    /**
     * 热点评论查询,判断是否该频道下没有热点评论
     *
     * @param type     评论类型,1:音乐,2:故事,3:教育,4:科普
     * @param category 评论类别,1:专辑,21:国学(诗词),22:国学(三字经),23:国学(唐诗300首),24:国学(百家姓),31:古诗词(离别),32:古诗词(送别),33:古诗词(交友),
     *                 34:古诗词(亲情),35:古诗词(诗人),36:古诗词(体育),37:古诗词(唐诗宋词),38:古诗词(田园),39:古诗词(写景)
     * @return 列表数据
     */
    List<Audio> getHotList(String type, String category);

    /**
     * 获取热词集合
     */
    List<String> getHotWords(int limit);


    /**
     * 根据关键字查询相关音频列表
     *
     * @param searchText  关键字
     * @param currentPage 本页第一条开始下标，用作分页
     * @param pageSize    页面音频条数，用做分页
     */
    List<Audio> getSearchList(String searchText, int currentPage, int pageSize);

    /**
     * 检查音频是否已收藏
     *
     * @param fileType 文件类型
     * @param fileId   文件ID
     */
    boolean isFavorite(String fileType, String fileId);

    /**
     * 查询收藏的音频
     *
     * @param start      开始条数
     */
    List<Audio> queryFavoriteAudioList(int start);

    /**
     * 查询专辑
     */
    List<Audio> queryAudioListByAlbumName(long albumId);

    /**
     * 获取音频详情
     *
     * @param fileId 文件(音频)ID
     */
    Audio getAudioDetailInfo(long fileId);

    /**
     * 获取指定收藏类型和标识的数据源
     */
    List<Audio> queryCurrentPlayList(String fileType, String fileId);

    /**
     * 查询数据源
     */
    Map<Integer,String> queryDataSource();
}
