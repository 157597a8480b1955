/*
 * Lists group members with a checkbox for picking one to remove. The checked row is the position
 * last passed to setSelected, and avatars load through Glide with the group default face as
 * fallback.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;

import java.util.HashMap;
import java.util.List;

public class ChatGroupPersonDeleteAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    /**
     * 用于记录checkbox的状态
     */
    public static HashMap<Integer, Boolean> isSelected;
    /**
     * -1 matches no position, so no row is checked until setSelected is called.
     */
    private int selected = -1;

    public ChatGroupPersonDeleteAdapter(int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
        init();
    }

    public void setSelected(int checked) {
        selected = checked;
        // Rebinding all rows is what moves the check mark, since only the row whose position
        // equals selected ends up checked.
        notifyDataSetChanged();
    }

    /**
     * 初始化isSelected的数据
     */
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();

        // Adds one false entry per item present when this runs; a position with no entry reads as
        // unchecked through the TRUE.equals test.
        for (int i = 0; i < getData().size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_device_name, item.getNickName());
        helper.setChecked(R.id.cb_device_check_state, Boolean.TRUE.equals(isSelected.get(helper.getPosition())));
        // This branch replaces the value just taken from isSelected, so the checkbox reflects
        // selected alone.
        if (selected == helper.getPosition()) {
            helper.setChecked(R.id.cb_device_check_state, true);
        } else {
            helper.setChecked(R.id.cb_device_check_state, false);
        }

        RequestOptions options = new RequestOptions();
        options.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_chat_group_default_face)
                .error(R.drawable.icon_chat_group_default_face);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(item.getAvatarURL())
                .apply(options)
                .into((ImageView) helper.getView(R.id.civ_device_pic));

    }
}
