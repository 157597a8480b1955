/*
 * Backs a list view with one row per EMGroup, reusing the chat-history row layout. getView
 * inflates a row only when no recycled view is given, and caches the row's child views in a
 * ViewHolder stored as the view's tag. It then resets every row to a group look: default group
 * icon, group name, hidden nickname, unread badge and mention label, and styled name, message and
 * time text. Text sizes come from the EaseConversationList theme attributes, which are read again
 * for each row.
 */
package com.altemex.weilaixiaoqi.ui.easeui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMGroup;
import com.altemex.weilaixiaoqi.R;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only the reference is stored, not a copy. getCount and getView read it on every call, so
     * changes to the list appear after notifyDataSetChanged.
     */
    private List<EMGroup> grouplist;

    public GroupListAdapter(Context context, List<EMGroup> grouplist) {
        this.context = context;
        this.grouplist = grouplist;
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty list gives zero rows.
        return grouplist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the group, so a caller that needs the EMGroup must look it up in
        // grouplist itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the holder kept in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_chat_history, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.nick_name = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.msgState = (ImageView) convertView.findViewById(R.id.msg_state);
            holder.list_itease_layout = (RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
            holder.motioned = (TextView) convertView.findViewById(R.id.mentioned);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置背景
        holder.list_itease_layout.setBackgroundResource(R.drawable.ease_mm_listitem);

        // Recycled rows may still carry text and visibility from an earlier binding, so each field
        // is reset before this group's data is applied.
        holder.nick_name.setText("");
        holder.nick_name.setVisibility(View.INVISIBLE);

        EMGroup group = grouplist.get(position);
        holder.motioned.setVisibility(View.GONE);
        holder.avatar.setImageResource(R.drawable.icon_chat_group_default_img);
        // A null entry in the list shows an empty name instead of throwing.
        holder.name.setText(group != null ? group.getGroupName() : "");
        holder.unreadLabel.setVisibility(View.INVISIBLE);

        // attribute indices of the EaseConversationList styleable
        TypedArray conversationListItemStyle = context.obtainStyledAttributes(null, R.styleable.EaseConversationList);
        int nameColorId = conversationListItemStyle.getColor(0, R.color.black);
        int msgColorId = conversationListItemStyle.getColor(2, R.color.list_itease_secondary_msg_color);
        int timeColorId = conversationListItemStyle.getColor(4, R.color.black);

        // A size of 0 means the attribute is unset in the theme, and the checks below then keep
        // the layout's own size. For example, if index 1 resolves to 18px, the name is set to
        // exactly 18 raw pixels.
        float nameFontSize = conversationListItemStyle.getDimensionPixelSize(1, 0);
        float msgFontSize = conversationListItemStyle.getDimensionPixelSize(3, 0);
        float timeFontSize = conversationListItemStyle.getDimension(5, 0);
        // The TypedArray is recycled only after every value has been copied into locals.
        conversationListItemStyle.recycle();


        holder.name.setTextColor(nameColorId);
        holder.message.setTextColor(msgColorId);
        holder.time.setTextColor(timeColorId);


        // These fixed colors are set after the themed ones, so they are the colors the row shows.
        holder.name.setTextColor(Color.BLACK);
        holder.message.setTextColor(Color.parseColor("#818181"));
        holder.time.setTextColor(Color.BLACK);

        if (nameFontSize != 0) {
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameFontSize);
        }
        if (msgFontSize != 0) {
            holder.message.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgFontSize);
        }
        if (timeFontSize != 0) {
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
        }



        return convertView;
    }

    /**
     * Caches child views so findViewById runs only when a row is inflated. getView looks up
     * msgState but never sets it.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView unreadLabel;
        TextView name;
        TextView message;
        TextView nick_name;
        TextView time;
        View msgState;
        TextView motioned;
        RelativeLayout list_itease_layout;
    }


}
