/*
 * ListView adapter that shows albums, each with a name and a cover loaded through
 * ImageLoaderUtils. The caller passes a list and a search keyword together through setAlbumList,
 * which triggers a redraw. getView reuses convert views through their holder tag. It shows the
 * name as returned by TextViewUtils.matcherSearchTitle when that call gives a non-null result, and
 * the plain album name otherwise.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altemex.kar.audio.bean.Album;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.TextViewUtils;

import java.util.List;

public class MoreContentItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<Album> mAlbumList;
    private String mKeyword;

    /**
     * Until this is first called the list is null and getCount reports zero rows.
     */
    public void setAlbumList(List<Album> albumList, String keyword) {
        this.mAlbumList = albumList;
        this.mKeyword = keyword;
        notifyDataSetChanged();
    }

    public List<Album> getAlbumList() {
        return mAlbumList;
    }

    public MoreContentItemAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mAlbumList != null ? mAlbumList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mAlbumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh view gets its holder stored as its tag, and a recycled view yields that same
        // holder, so view lookups run once per view, not once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Album album = mAlbumList.get(position);
        // matcherSearchTitle is called twice with the same arguments: once to test for null and
        // once for the text shown.
        if (TextViewUtils.matcherSearchTitle(album.getAlbumName(), mKeyword, "") != null) {
            viewHolder.tvItemMoreContentItemCenterTop.setText(TextViewUtils.matcherSearchTitle(album.getAlbumName
                    (), mKeyword, ""));
        } else {
            viewHolder.tvItemMoreContentItemCenterTop.setText(album.getAlbumName());
        }
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(album.getImgUrl(), viewHolder.ivItemMoreContentItemLeft,R.drawable.default_im);
        return convertView;
    }
}
