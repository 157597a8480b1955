/*
 * Lists zones as rows, each showing a name and a code prefixed with a plus sign, both in black.
 * Rows are built from the zone description item layout. The holder stored in each row's tag lets a
 * recycled row skip its view lookups. The list passed in is kept as given and read on every call,
 * so counts and items follow it directly.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.ZoneDescriptionModel;

import java.util.List;

public class ZoneDescriptionAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<ZoneDescriptionModel> list = null;

    private int selectedIndex = -1;

    public ZoneDescriptionAdapter(Context context, List<ZoneDescriptionModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Fetched before the recycle check, so an index outside the list throws here even before
        // any view is built.
        ZoneDescriptionModel am = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_zone_description_item, null);
            viewHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.view_line = (View) convertView.findViewById(R.id.view_line);
            viewHolder.rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == list.size() - 1) {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_name.setText(am.getName());
        // The code is joined to a leading plus sign, so a code of 7 is shown as "+7".
        viewHolder.tv_code.setText("+" + am.getCode());
        // Colors are set on every bind so a reused row never keeps a color from an earlier item.
        viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_black));
        viewHolder.tv_code.setTextColor(mContext.getResources().getColor(R.color.color_black));
        return convertView;
    }

    final static class ViewHolder {
        public TextView tv_name;
        public TextView tv_code;
        public RelativeLayout rl_context;
        public View view_line;
    }
}
