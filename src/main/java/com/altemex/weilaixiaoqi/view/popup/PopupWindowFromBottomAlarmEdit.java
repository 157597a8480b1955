/*
 * A full-screen popup lists alarm edit items, each with a check icon that the user toggles. It
 * works on its own cloned copy of the caller's list. The confirm and cancel buttons both go to a
 * click listener supplied by the caller. That listener reads the edited copy through
 * getAlarmDatas. The adapter and alarmDatas share the same list instance, so every toggle is seen
 * by both.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.alarm.AlarmEditItem;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowFromBottomAlarmEdit extends PopupWindow {

    public Button btn_alarm_edit_confirm;
    public Button btn_alarm_edit_cancel;
    public ListView lv_alarm_content_edit;
    private Context mContext;
    private MyAdapter mMyAdapter;
    public List<AlarmEditItem> alarmDatas;
    private View mMenuView;

    public PopupWindowFromBottomAlarmEdit(Context context, List<AlarmEditItem> alarmDatas, View.OnClickListener itemsOnClick) {
        super();
        mContext = context;
        // Each item is cloned, so toggling changes only the copies until the caller takes them. A
        // null list gives an empty copy and no rows, while 3 items give 3 independent clones.
        this.alarmDatas = new ArrayList<>();
        if (alarmDatas != null) {
            for (AlarmEditItem tempItem : alarmDatas) {
                this.alarmDatas.add(tempItem.clone());
            }
        }
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window_from_bottom_alarm_edit, null);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        lv_alarm_content_edit = (ListView) mMenuView.findViewById(R.id.lv_alarm_content_edit);
        btn_alarm_edit_confirm = (Button) mMenuView.findViewById(R.id.btn_alarm_edit_confirm);
        btn_alarm_edit_cancel = (Button) mMenuView.findViewById(R.id.btn_alarm_edit_cancel);
        // Both buttons share the caller's listener, which has to tell them apart by view id. The
        // popup does not dismiss itself when they are tapped.
        mMenuView.findViewById(R.id.btn_alarm_edit_cancel).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_alarm_edit_confirm).setOnClickListener(itemsOnClick);
        // The adapter is given the same list instance as alarmDatas, so no separate copy exists
        // for the rows.
        mMyAdapter = new MyAdapter(this.alarmDatas);
        lv_alarm_content_edit.setAdapter(mMyAdapter);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.anim_menu_bottombar);

    }

    /**
     * Returns the live edited list, not a copy, so it reflects every toggle made so far.
     */
    public List<AlarmEditItem> getAlarmDatas() {
        return alarmDatas;
    }

    public class MyAdapter extends BaseAdapter {
        private List<AlarmEditItem> datas;

        public MyAdapter(List<AlarmEditItem> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its child views cached only when no recycled row is given;
            // recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.popup_window_from_bottom_alarm_edit_listitem, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_alarm_edit_pop_item);
                holder.state = (ImageView) convertView.findViewById(R.id.iv_alarm_edit_pop_item);
                holder.rl_time = (RelativeLayout) convertView.findViewById(R.id.rl_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (SharedPreferencesUtils.isTWLanguage(mContext)){
                // When SharedPreferencesUtils.isTWLanguage is true, the name is passed through
                // Utils.s2t before it is shown; otherwise it is shown as stored.
                holder.name.setText(Utils.s2t(datas.get(position).getName()));
            } else {
                holder.name.setText(datas.get(position).getName());
            }
            if (datas.get(position).isChecked()) {
                holder.state.setImageResource(R.drawable.icon_chat_group_check_on);
            } else {
                holder.state.setImageResource(R.drawable.icon_chat_group_uncheck);
            }
            // A new listener is attached on every bind and captures the current position, so a
            // recycled row toggles the item it now shows.
            holder.rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // alarmDatas is the adapter's list, so flipping the flag and notifying redraws
                    // the icon: a checked item becomes unchecked and shows
                    // icon_chat_group_uncheck.
                    alarmDatas.get(position).setChecked(!alarmDatas.get(position).isChecked());
                    mMyAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * A non-static inner class holding the cached child views of one row.
     */
    class ViewHolder {
        TextView name;
        ImageView state;
        RelativeLayout rl_time;
    }
}
