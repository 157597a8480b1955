/*
 * Binds group member tiles in a grid, each showing a nickname and an avatar. The add and remove
 * entries are recognised by an avatar URL built from a resource prefix and a drawable id, and get
 * localized captions instead. The first position gets a distinct name color. The last entry, and
 * any add entry, shows its URI directly instead of through Glide.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;

import java.util.List;

/**
 * Grid of group members in which the last data entry is drawn as its tile icon, not as a member
 * avatar.
 */
public class ChatGroupPersonAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {


    public ChatGroupPersonAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.tv_chat_group_person_name, item.getNickName());
        // The tiles are named under their icon, as the device tiles are.
        String tileIcons = "android.resource://com.altemex.karrobot/drawable/";
        // An item is the add tile when its avatar URL equals the prefix followed by the numeric id
        // of R.drawable.jia; the remove tile is matched the same way against R.drawable.jian.
        boolean addTile = (tileIcons + R.drawable.jia).equals(item.getAvatarURL());
        if (addTile) {
            helper.setText(R.id.tv_chat_group_person_name, mContext.getString(R.string.chat_group_add_person_title));
        } else if ((tileIcons + R.drawable.jian).equals(item.getAvatarURL())) {
            helper.setText(R.id.tv_chat_group_person_name, mContext.getString(R.string.chat_group_remove_person));
        }
        ImageView iv_chat_group_person_img = (ImageView) helper.getView(R.id.iv_chat_group_person_img);
        TextView tv_chat_group_person_name = (TextView) helper.getView(R.id.tv_chat_group_person_name);
        // The view's original text colors are saved once, in a tag keyed by the view's id. A
        // recycled view that last showed position 0's color can then be put back in the else
        // branch below.
        if (tv_chat_group_person_name.getTag(R.id.tv_chat_group_person_name) == null) {
            tv_chat_group_person_name.setTag(R.id.tv_chat_group_person_name, tv_chat_group_person_name.getTextColors());
        }
        // Position 0 gets the first-member color; every other position gets the saved original
        // colors back.
        if (helper.getPosition() == 0) {
            helper.setTextColor(R.id.tv_chat_group_person_name, mContext.getResources().getColor(R.color.color_chat_group_first));
        } else {
            tv_chat_group_person_name.setTextColor((ColorStateList) tv_chat_group_person_name.getTag(R.id.tv_chat_group_person_name));
        }
        RequestOptions options = new RequestOptions();

        // The add and remove tiles show their own icon, not an avatar.
        if (helper.getAdapterPosition() == getData().size() - 1 || addTile) {
            // Clearing Glide's pending request first stops an avatar load begun for an earlier
            // item from overwriting the icon in this recycled view.
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(iv_chat_group_person_img);
            iv_chat_group_person_img.setImageURI(Uri.parse(item.getAvatarURL()));
        } else {
            // Member avatars are cropped to a circle and fall back to the default head on load or
            // error; dontAnimate avoids a fade when rows rebind.
            options.centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(R.drawable.icon_default_user_head)
                    .error(R.drawable.icon_default_user_head);
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(item.getAvatarURL())
                    .apply(options)
                    .into(iv_chat_group_person_img);
        }

    }
}
