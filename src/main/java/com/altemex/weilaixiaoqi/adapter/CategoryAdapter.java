/*
 * Shows TagContentDB categories as rows, each with a name and an image loaded from the network,
 * and reuses rows through a ViewHolder stored in the view tag. Tapping a row opens the album for
 * that category's name. The exception is the tenth row of a list of exactly ten, which opens
 * CategoryFragment with the whole mAllData list in a bundle. getCount treats a null list as empty.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.dao.TagContentDB;
import com.altemex.weilaixiaoqi.ui.content.CategoryFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.view.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Activity mActivity;
    public List<TagContentDB> tagContents;
    private List<TagContentDB> mAllData;

    public CategoryAdapter(Activity activity, List<TagContentDB> data, List<TagContentDB> alldata) {
        this.mActivity = activity;
        this.tagContents = data;
        this.mAllData = alldata;
    }

    @Override
    public int getCount() {
        if (tagContents != null) {
            return tagContents.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params from the item root are not applied.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_category_item, null);
            holder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is reattached on every bind, so a recycled row captures its current
        // position.
        holder.rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int size = tagContents.size();

                // Example: with 10 items, tapping position 9 opens CategoryFragment; with 9 or 11
                // items, every row opens the album.
                if (size == 10 && position == 9) {
                    Bundle bundle = new Bundle();
                    // The cast needs mAllData's runtime list type to implement Serializable, or it
                    // throws ClassCastException.
                    bundle.putSerializable("storyBeans", (Serializable) mAllData);
                    ActivityUtils.startActivity(mActivity,
                            CategoryFragment.class, bundle);
                } else {
                    ActivityJumpUtils.toAlbum(mActivity,
                            tagContents.get(position).getName());
                }
            }
        });

        TagContentDB categor = tagContents.get(position);
        if (categor != null) {
            holder.name.setText(categor.getName());
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(categor.getUri(), holder.avatar,
                    R.drawable.default_im);
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rl_info;
        CircleImageView avatar;
        TextView name;
    }

}
