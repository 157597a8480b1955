/*
 * Renders a list of UserInfo rows, inflating a new row on every call. Each row gets a circular
 * avatar, and the last row also gets a bottom spacer. The first two rows may get a section header
 * chosen by the first user's auth type, and in remove mode rows get a checkbox whose state is read
 * from the static isSelected map. setData swaps the list and rebuilds that map before notifying,
 * so the map's keys 0..size-1 always match row positions. Callers fill and read remove_list; this
 * class only hands it out and empties it.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已绑定用户列表
 */

public class BindUserAdapter extends BaseAdapter {

    /**
     * The fragment supplies the Context for inflation, the colour resources and the
     * current-account lookup.
     */
    private Fragment context;
    private List<UserInfo> bindUserInfoList;
    /**
     * When true, getView shows a checkbox on every row except a first row whose auth type is 0.
     */
    private boolean isRemove = false;
    private List<String> remove_list = new ArrayList<>();

    public BindUserAdapter(Fragment context, List<UserInfo> bindUserInfoList) {
        this.context = context;
        this.bindUserInfoList = bindUserInfoList;
        // init calls size(), so the list passed in must not be null.
        init();
    }

    public void setData(List<UserInfo> bindUserInfoList) {
        this.bindUserInfoList = bindUserInfoList;
        // init has to run before the notify, so that getView finds a key for every new position
        // when it unboxes isSelected.get(position) into setChecked.
        init();
        notifyDataSetChanged();
    }

    /**
     * Static, so all instances share one map, and each init of any instance replaces it and resets
     * every selection to false.
     */
    public static HashMap<Integer, Boolean> isSelected;
    // 初始化 设置所有item都为未选择

    public void init() {
        isSelected = new HashMap<>();
        for (int i = 0; i < bindUserInfoList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return bindUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the UserInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on each call, which is why the
        // ViewHolder lint check is suppressed; every visibility below is set from scratch.
        convertView = LayoutInflater.from(context.getContext()).inflate(R.layout.item_bind_user, parent, false);
        final UserInfo userBean = bindUserInfoList.get(position);
        //底部分隔空白区域
        View view_bottom = convertView.findViewById(R.id.view_bottom);
        if (position == bindUserInfoList.size() - 1) {
            view_bottom.setVisibility(View.VISIBLE);
        } else {
            view_bottom.setVisibility(View.GONE);
        }
        RelativeLayout rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
        TextView tvName = (TextView) convertView.findViewById(R.id.name);
        // Headers are considered only for rows 0 and 1. Example with auth types [0, 2, 2]: row 0
        // gets the own header and a blue name, row 1 gets the member header and a black name, and
        // row 2 gets no header. With [2, 2] only row 0 gets the member header.
        if (position < 2) {
            rl_title.setVisibility(View.GONE);
            ImageView iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            if (position == 0 && userBean.getAuthType() == 0) {
                rl_title.setVisibility(View.VISIBLE);
                iv_title.setImageResource(R.drawable.icon_chat_group_device);
                tv_title.setText(R.string.bind_manager_own);
                tvName.setTextColor(context.getResources().getColor(R.color.color_blue));
            } else if ((position == 0 && userBean.getAuthType() != 0) || (position != 0 && bindUserInfoList.get(0).getAuthType() == 0)) {
                rl_title.setVisibility(View.VISIBLE);
                iv_title.setImageResource(R.drawable.icon_chat_group_person);
                tv_title.setText(R.string.bind_manager_member);
                tvName.setTextColor(context.getResources().getColor(R.color.color_black));
            }
        } else {
            rl_title.setVisibility(View.GONE);
        }
        final ImageView head = (ImageView) convertView.findViewById(R.id.avatar);
        setUserAvatar(userBean.getAvatarURL(), head);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.iv_select);
        // A first row with auth type 0 never gets a checkbox, so that user can't be marked.
        if (isRemove && (position > 0 || (position == 0 && userBean.getAuthType() != 0))) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isSelected.get(position));
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // A null nickname leaves the layout's default text in place.
        if (userBean.getNickName() != null) {
            tvName.setText(userBean.getNickName());
        }
        // The current account's row takes this colour, overriding the blue or black set for the
        // header rows; equals is called on the stored account id.
        if (SharedPreferencesUtils.getAccountId(context.getActivity()).equals(userBean.getKarAccount())) {
            tvName.setTextColor(context.getResources().getColor(R.color.color_current_user_name));
        }
        return convertView;
    }

    @SuppressLint("CheckResult")
    public void setUserAvatar(String url, ImageView head) {
        RequestOptions options = new RequestOptions();
        // Crops the image to a circle and uses the same default face as both the placeholder while
        // loading and the image on error.
        options.centerCrop().transform(new GlideCircleTransform(context.getContext())).placeholder(R.drawable.icon_chat_group_default_face).error(R.drawable.icon_chat_group_default_face);
        // Glide is given the application's base context, so these loads follow the application
        // lifecycle rather than the fragment's.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(url).apply(options).into(head);
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        // Only flips the flag; the caller must notify the adapter to redraw the checkboxes.
        isRemove = remove;
    }

    public List<String> getRemove_list() {
        return remove_list;
    }

    /**
     * Clears the list in place, so a list previously returned by getRemove_list is emptied too; a
     * new list is created only if the field is null.
     */
    public void setRemove_list() {
        if (remove_list != null) {
            remove_list.clear();
        } else {
            remove_list = new ArrayList<>();
        }
    }
}
