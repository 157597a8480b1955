/*
 * Shows one notice's title, date and description, taken from the Notice.DataBean that
 * NoticeActivity passes under the data key. It sends no requests, so requestCallBack is empty.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.Notice;

/**
 * *  通知公告详情
 */
public class NoticeDetailActivity extends BaseActivity {
    private Notice.DataBean dataBean;
    public static final String data = "data";

    @Override
    public void init() {
        // This extra is required; without a bean, the getter calls below fail.
        dataBean = (Notice.DataBean) getIntent().getSerializableExtra(data);
        setTvText(R.id.name, dataBean.getTitle());
        setTvText(R.id.time, dataBean.getAddDate());
        setTvText(R.id.content, dataBean.getNotDesc());
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void requestCallBack(String response, int requestId) {

    }

    @Override
    public String setTitle() {
        return getString(R.string.tzxq);
    }
}
