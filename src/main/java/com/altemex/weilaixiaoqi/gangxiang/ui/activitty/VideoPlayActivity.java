/*
 * Reads the serialized article from the intent, shows its title, and streams its LinkUrl in a
 * VideoView with standard playback controls, starting at once.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.XiaoQiNew;

/**
 * Plays a video of the video zone (extra "data": the article, whose LinkUrl is the video).
 */
public class VideoPlayActivity extends BaseActivity {
    private XiaoQiNew.DataBean mDataBean;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_video_play;
    }

    @Override
    public void init() {
        // Without a "data" extra this is null and the next line throws, so callers must always
        // pass it.
        mDataBean = (XiaoQiNew.DataBean) getIntent().getSerializableExtra("data");
        setTvText(R.id.gx_tv_title, mDataBean.getTitle());
        VideoView videoView = (VideoView) f(R.id.video_view);
        // The MediaController gives the user pause, seek and a progress bar over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(mDataBean.getLinkUrl()));
        videoView.start();
    }

    @Override
    public void requestCallBack(String json, int requestId) {
    }
}
