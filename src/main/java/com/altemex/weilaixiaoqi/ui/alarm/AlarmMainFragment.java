/*
 * Shows a device's alarm list and lets the user switch alarms on or off, mark them for deletion
 * and open an editor, while keeping each row's countdown text current. The presenter delivers
 * alarms through showAlarmList, which stores the raw list and has initData turn it into sorted
 * rows plus one trailing placeholder that MyAdapter leaves out of its count. Switch changes and
 * deletions go back through the presenter, whose success callbacks reload the list, and MQTT
 * messages with certain ids also reload it. A handler re-runs updateDate every 30 seconds once a
 * list has arrived, and onDestroy stops it.
 */
package com.altemex.weilaixiaoqi.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.util.OkHttpUtils;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.alarm.AlarmEditMgItem;
import com.altemex.weilaixiaoqi.presenter.alarm.AlarmMgrContract;
import com.altemex.weilaixiaoqi.presenter.alarm.AlarmMgrPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.AlarmTimeUtils;
import com.altemex.weilaixiaoqi.util.ComparatorAlarmUtils;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmMainFragment
        extends AppBaseFragment<AlarmMgrContract.AlarmMgrView, AlarmMgrContract.IAlarmMgrPresenter>
        implements AdapterView.OnItemClickListener, AlarmMgrContract.AlarmMgrView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_edit_alarm)
    ImageView mIvEditAlarm;
    @Bind(R.id.ll_alarm_no_data)
    LinearLayout mLlAlarmNoData;
    @Bind(R.id.fb_create_new_alarm)
    FloatingActionButton mFbCreateNewAlarm;
    @Bind(R.id.lv_alarm_content)
    ListView mLvAlarmContent;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;
    private MyAdapter myAdapter;
    /**
     * Device id read from the fragment arguments under "udid"; it stays null when there are no
     * arguments.
     */
    private String udid;

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_alarm;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public AlarmMgrContract.IAlarmMgrPresenter initPresenter() {
        return new AlarmMgrPresenter(getMainHandler());
    }

    /**
     * Hides the inherited toolbar container and prepares the list; the floating create button
     * starts hidden, and initData later shows it when the list is empty or when the cached
     * reminder setting allows it.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initView();
        mFbCreateNewAlarm.setVisibility(View.GONE);
    }

    /**
     * Reads the optional device id, then asks the presenter for alarms; rows appear only when the
     * presenter calls showAlarmList back.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            udid = args.getString("udid");
        }
        getAlarmList();
    }

    /**
     * Tag handed to OkHttpUtils.cancelTag in onDestroy.
     */
    private final String SEARCH_ALARM_LIST    = "search_alarm_list";
    /**
     * True from entering edit mode until it is finished or a deletion succeeds; row clicks open
     * the editor for an existing alarm only while it is set.
     */
    private       boolean isAlarmEditing      = false;
    /**
     * Index of the row last opened for editing; -1 means none has been opened.
     */
    private       int     currentItem         = -1;
    /**
     * Set by initData: true when at least one row exists, which selects the list layout over the
     * empty-state panel.
     */
    private       boolean isDataShow          = false;
    /**
     * Rows shown by MyAdapter; when non-empty, the last entry is a placeholder that the adapter's
     * count leaves out, so code that walks real rows stops at size() - 1.
     */
    private List<AlarmEditMgItem> alarmEditMgDatas;
    /**
     * Raw alarms from the latest showAlarmList call; editAlarm finds and changes these objects by
     * id before sending one to the presenter.
     */
    private List<Alarm>           mAlarmList;

    /**
     * Appends one row per Alarm to alarmEditMgDatas, so callers clear the list first. isOpen 1
     * means switched on; the expire time text gives both the clock time and the morning/afternoon
     * label, and the week list gives the repeat days and countdown. For example, two alarms
     * produce three entries after the placeholder is added, and the adapter reports two.
     */
    private void initData() {
        if (null != mAlarmList && mAlarmList.size() > 0) {
            for (int i = 0; i < mAlarmList.size(); i++) {
                AlarmEditMgItem itemData = new AlarmEditMgItem();
                itemData.setRingMusicName(mAlarmList.get(i).getRingAudioName());
                if (mAlarmList.get(i).getIsOpen() == 1) {
                    itemData.setChecked(true);
                } else {
                    itemData.setChecked(false);
                }
                itemData.setShowDeleteView(false);
                itemData.setRepeatTimes(mAlarmList.get(i).getRepeatTimes());
                itemData.setWeekDays(
                        AlarmTimeUtils.numberToWeekString(mAlarmList.get(i).getWeekList()));
                // When parsing fails, date stays null: no morning/afternoon label is set for that
                // row, and null is what getAlarmTimeDo receives.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date             date   = null;
                try {
                    date = format.parse(mAlarmList.get(i).getExpireTime());
                    System.out.print(
                            "data getHours = " + date.getHours() + " ; " + date.getMinutes());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    // Hours from 12 on get the afternoon label; all other hours get the morning
                    // label.
                    if (date.getHours() >= 12) {
                        itemData.setAmOrPm("下午");
                    } else {
                        itemData.setAmOrPm("上午");
                    }
                }
                itemData.setAlarmClockTime(mAlarmList.get(i).getExpireTime());
                Log.e("tyz123456", "datas.get(i).getExpireTime() = " + mAlarmList.get(i)
                        .getExpireTime());
                itemData.setMusicId(mAlarmList.get(i).getRingAudioId());
                itemData.setMark(mAlarmList.get(i).getLabel());
                itemData.setAlarmClockId("" + mAlarmList.get(i).getAlarmClockId());
                String str = AlarmTimeUtils.getAlarmTimeDo(date, mAlarmList.get(i).getWeekList(),
                        getActivity());
                // A countdown is stored only when the alarm has a week list and the computed text
                // is non-empty; otherwise the row keeps the item's default value.
                if (mAlarmList.get(i).getWeekList() != null && !TextUtils.isEmpty(str)) {
                    itemData.setCountdownTimer(str);
                }
                // Only a non-null, empty week list counts as a one-shot alarm; a one-shot alarm
                // whose time has passed is shown switched off even when isOpen is 1.
                if (mAlarmList.get(i).getWeekList() != null && mAlarmList.get(i).getWeekList()
                        .size() == 0) {
                    if (AlarmTimeUtils.isTimeout(mAlarmList.get(i).getExpireTime())) {
                        itemData.setChecked(false);
                    }
                }
                alarmEditMgDatas.add(itemData);
            }
            // This visibility choice runs only when at least one alarm arrived: the create button
            // is hidden when the cached "cache_reminder" value equals that command string and
            // shown otherwise.
            if (UnisCacheUtils.getResult("cache_reminder")
                    .equals("iot.command.app.skill.reminder.simplesetting")) {
                mFbCreateNewAlarm.setVisibility(View.GONE);
            } else {
                mFbCreateNewAlarm.setVisibility(View.VISIBLE);
            }
        }
        // Sorting comes before the placeholder is appended, so the placeholder stays at the end
        // where getCount and updateDate expect it.
        if (null != alarmEditMgDatas && alarmEditMgDatas.size() > 0) {
            isDataShow = true;
            ComparatorAlarmUtils instance = new ComparatorAlarmUtils();
            Collections.sort(alarmEditMgDatas, instance);
            // trailing placeholder item, not counted by the adapter
            alarmEditMgDatas.add(new AlarmEditMgItem());
        } else {
            isDataShow = false;
        }
        Logger.d("isDataShow:" + isDataShow);
        // Empty state shows the no-data panel and the create button and hides both edit controls;
        // otherwise the edit icon is shown and the adapter is told to redraw.
        if (!isDataShow) {
            mFbCreateNewAlarm.setVisibility(View.VISIBLE);
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.GONE);
        } else {
            mIvEditAlarm.setVisibility(View.VISIBLE);
            mTvComplete.setVisibility(View.GONE);
            mLlAlarmNoData.setVisibility(View.GONE);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before initData, because it creates the row list and the adapter that initData
     * fills and notifies. Setting clickListener here replaces any listener already set on the same
     * views; it performs the same edit and complete actions as onViewClicked.
     */
    private void initView() {
        alarmEditMgDatas = new ArrayList();
        myAdapter = new MyAdapter();
        mLvAlarmContent.setOnItemClickListener(this);
        mLvAlarmContent.setAdapter(myAdapter);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mIvEditAlarm.setImageResource(R.drawable.center_eidt2);
        mIvEditAlarm.setOnClickListener(clickListener);
        mTvComplete.setOnClickListener(clickListener);
        mLlAlarmNoData.setOnClickListener(clickListener);
        mLlAlarmNoData.setVisibility(View.GONE);
    }

    /**
     * MQTT payloads reach the fragment here after the base class has handled them.
     */
    @Override
    protected void onMqttMessgeCallBack(String msgBody) {
        super.onMqttMessgeCallBack(msgBody);
        receivedMsg(msgBody);
    }

    /**
     * Reads the integer "id" field of the JSON payload. Malformed JSON, a non-object payload or a
     * missing field throws inside the try, leaving id at -1 so nothing happens. Only ids 1009 and
     * 1010 trigger a reload from the presenter.
     */
    protected void receivedMsg(String msgBody) {
        Logger.d("ALARM:" + msgBody);
        int id = -1;
        try {
            JsonParser    parser = new JsonParser();
            JsonObject    object = (JsonObject) parser.parse(msgBody);
            id = object.get("id").getAsInt();
        } catch (Exception e) {
        }
        if (id == 1009 || id == 1010) {
            getAlarmList();
        }
    }

    /**
     * Removes any queued refresh message so the handler stops posting updates to this fragment,
     * and cancels requests tagged SEARCH_ALARM_LIST.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(SEARCH_ALARM_LIST);
        handler.removeMessages(UPDATE_DATE);
    }

    /**
     * Enters edit mode: swaps the edit icon for the completion text, makes each row that has an
     * alarm id show its delete control, and rebuilds the list from those rows, re-sorted, with a
     * new trailing placeholder. Rows with an empty id are dropped in the rebuild.
     */
    private void updateViewState() {
        mIvEditAlarm.setVisibility(View.GONE);
        mTvComplete.setVisibility(View.VISIBLE);
        mTvComplete.setText(getResources().getString(R.string.alarm_clock_nomal_complete));
        List<AlarmEditMgItem> alarmEditMgFalseDatas = new ArrayList();
        for (AlarmEditMgItem data : alarmEditMgDatas) {
            if (!TextUtils.isEmpty(data.getAlarmClockId())) {
                data.setShowDeleteView(true);
                alarmEditMgFalseDatas.add(data);
            }
        }
        alarmEditMgDatas.clear();
        alarmEditMgDatas.addAll(alarmEditMgFalseDatas);
        ComparatorAlarmUtils instance = new ComparatorAlarmUtils();
        Collections.sort(alarmEditMgDatas, instance);
        alarmEditMgDatas.add(new AlarmEditMgItem());
        myAdapter.notifyDataSetChanged();
        isAlarmEditing = true;
        if (!isDataShow) {
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mLlAlarmNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves edit mode without deleting anything. It is reached from deleteAlarm when no rows were
     * marked; it hides the delete controls, rebuilds the list the same way as updateViewState and
     * clears isAlarmEditing.
     */
    private void completeViewEdit() {
        mTvComplete.setVisibility(View.GONE);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mIvEditAlarm.setImageResource(R.drawable.center_eidt2);
        List<AlarmEditMgItem> alarmEditMgFalseDatas = new ArrayList();
        for (AlarmEditMgItem data : alarmEditMgDatas) {
            if (!TextUtils.isEmpty(data.getAlarmClockId())) {
                data.setShowDeleteView(false);
                alarmEditMgFalseDatas.add(data);
            }
        }
        alarmEditMgDatas.clear();
        alarmEditMgDatas.addAll(alarmEditMgFalseDatas);
        ComparatorAlarmUtils instance = new ComparatorAlarmUtils();
        Collections.sort(alarmEditMgDatas, instance);
        alarmEditMgDatas.add(new AlarmEditMgItem());
        myAdapter.notifyDataSetChanged();
        isAlarmEditing = false;
        if (!isDataShow) {
            mLlAlarmNoData.setVisibility(View.VISIBLE);
            mIvEditAlarm.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {
            mLlAlarmNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag.
     */
    class ViewHolder {
        ImageView iv_alarm_next;
        ImageView iv_alarm_switch;
        ImageView iv_delete;
        LinearLayout ll_alarm_item_content_last;
        LinearLayout ll_body;
        LinearLayout ll_delete;
        TextView tv_alarm_days;
        TextView tv_alarm_function;
        TextView tv_alarm_morning_after;
        TextView tv_alarm_music;
        TextView tv_alarm_time;
        TextView tv_alarm_time_do;
    }

    /**
     * Presents alarmEditMgDatas to the list, excluding the trailing placeholder.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Hides the placeholder: three alarms are stored as four entries and counted as three,
            // while an empty list counts as 0 rather than -1.
            return alarmEditMgDatas.size() == 0 ? 0 : alarmEditMgDatas.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return alarmEditMgDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_alram_mgr, parent, false);
                viewHolder.iv_alarm_next = (ImageView) convertView.findViewById(R.id.iv_alarm_next);
                viewHolder.iv_alarm_switch = (ImageView) convertView.findViewById(
                        R.id.iv_alarm_switch);
                viewHolder.iv_delete = (ImageView) convertView.findViewById(
                        R.id.iv_alarm_clock_delete);
                viewHolder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
                viewHolder.ll_body = (LinearLayout) convertView.findViewById(R.id.ll_body);
                viewHolder.tv_alarm_time = (TextView) convertView.findViewById(R.id.tv_alarm_time);
                viewHolder.tv_alarm_morning_after = (TextView) convertView.findViewById(
                        R.id.tv_alarm_morning_after);
                viewHolder.tv_alarm_days = (TextView) convertView.findViewById(R.id.tv_alarm_days);
                viewHolder.tv_alarm_function = (TextView) convertView.findViewById(
                        R.id.tv_alarm_function);
                viewHolder.ll_alarm_item_content_last = (LinearLayout) convertView.findViewById(
                        R.id.ll_alarm_item_content_last);
                viewHolder.tv_alarm_time_do = (TextView) convertView.findViewById(
                        R.id.tv_alarm_time_do);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reset to the normal row layout before the branches below adjust it.
            viewHolder.ll_alarm_item_content_last.setVisibility(View.GONE);
            viewHolder.ll_body.setVisibility(View.VISIBLE);
            viewHolder.iv_alarm_switch.setVisibility(View.VISIBLE);
            viewHolder.iv_alarm_next.setVisibility(View.GONE);
            StringBuffer buffer = AlarmTimeUtils.formartAlarmTime(
                    alarmEditMgDatas.get(position).getAlarmClockTime());
            viewHolder.tv_alarm_time.setText(buffer.toString());
            // An empty week-day list marks a one-shot alarm, shown with the ring-once text instead
            // of day names.
            if (alarmEditMgDatas.get(position).getWeekDays().size() == 0) {
                viewHolder.tv_alarm_days.setText(R.string.alarm_clock_nomal_ring_once);
            } else {
                viewHolder.tv_alarm_days.setText(AlarmTimeUtils.listToString(
                        alarmEditMgDatas.get(position).getWeekDays(), getActivity()));
            }
            viewHolder.tv_alarm_function.setText(alarmEditMgDatas.get(position).getMark());
            viewHolder.tv_alarm_morning_after.setText(alarmEditMgDatas.get(position).getAmOrPm());
            // A switched-off row shows the "not open" text in place of its countdown.
            if (!alarmEditMgDatas.get(position).isChecked()) {
                viewHolder.tv_alarm_time_do.setText(
                        getResources().getString(R.string.alarm_clock_not_open));
            } else {
                viewHolder.tv_alarm_time_do.setText(
                        alarmEditMgDatas.get(position).getCountdownTimer());
            }
            if (alarmEditMgDatas.get(position).isShowDeleteView()) {
                viewHolder.iv_alarm_switch.setVisibility(View.GONE);
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
                viewHolder.iv_alarm_next.setVisibility(View.VISIBLE);
                // A delete click only records the id in delete_alarm and removes the row locally;
                // the server deletion waits until deleteAlarm runs. notifyDataSetChanged rebinds
                // the rows, so later clicks use the shifted positions.
                viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String alarmClockId = alarmEditMgDatas.get(position).getAlarmClockId();
                        delete_alarm.put(alarmClockId, alarmClockId);
                        alarmEditMgDatas.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.iv_delete.setVisibility(View.GONE);
                viewHolder.iv_alarm_next.setVisibility(View.GONE);
                viewHolder.iv_alarm_switch.setVisibility(View.VISIBLE);
                if (alarmEditMgDatas.get(position).isChecked()) {
                    viewHolder.iv_alarm_switch.setImageResource(R.drawable.icon_btn_lock_on);
                    viewHolder.tv_alarm_time.setTextColor(
                            getResources().getColor(R.color.color_black));
                    viewHolder.tv_alarm_morning_after.setTextColor(
                            getResources().getColor(R.color.color_alarm_time));
                    viewHolder.tv_alarm_days.setTextColor(
                            getResources().getColor(R.color.color_black));
                    viewHolder.tv_alarm_time_do.setTextColor(
                            getResources().getColor(R.color.color_alarm_time));
                    viewHolder.tv_alarm_function.setTextColor(
                            getResources().getColor(R.color.color_alarm_time));
                    viewHolder.tv_alarm_function.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_alarm_switch.setImageResource(R.drawable.icon_unfold);
                    viewHolder.tv_alarm_time.setTextColor(
                            getResources().getColor(R.color.color_lite_gary));
                    viewHolder.tv_alarm_morning_after.setTextColor(
                            getResources().getColor(R.color.color_lite_gary));
                    viewHolder.tv_alarm_days.setTextColor(
                            getResources().getColor(R.color.color_lite_gary));
                    viewHolder.tv_alarm_time_do.setTextColor(
                            getResources().getColor(R.color.color_lite_gary));
                    viewHolder.tv_alarm_function.setTextColor(
                            getResources().getColor(R.color.color_lite_gary));
                    viewHolder.tv_alarm_function.setVisibility(View.INVISIBLE);
                }
                // The switch asks for the opposite state: a checked row sends isOpen 0 to
                // editAlarm, an unchecked row sends 1. The row's own display changes only after
                // the presenter's reload.
                viewHolder.iv_alarm_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.d("switch:onClick" + alarmEditMgDatas.get(position).isChecked());
                        if (alarmEditMgDatas.get(position).isChecked()) {
                            editAlarm(position, 0);
                        } else {
                            editAlarm(position, 1);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Compares the click with the placeholder's index and, on a match, opens the editor to add
        // an alarm. Otherwise a click opens the editor only in edit mode, passing the clicked row
        // under INTENT_PARAMETER_TAG.
        if (position == alarmEditMgDatas.size() - 1) {
            ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, null,
                    REQUEST_CODE_START_ALARM_EDIT_ADD);
            return;
        }
        if (isAlarmEditing) {
            currentItem = position;
            Bundle args = new Bundle();
            args.putSerializable(INTENT_PARAMETER_TAG, alarmEditMgDatas.get(position));
            ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, args,
                    REQUEST_CODE_START_ALARM_EDIT);
        }
    }

    /**
     * On return from the editor, whatever the codes, countdowns are refreshed at once and the list
     * is then reloaded from the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        updateDate();
        getAlarmList();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAlarmList(List<Alarm> mAlarmList) {
        Logger.d(mAlarmList);
        this.mAlarmList = mAlarmList;
        if (null != mAlarmList) {
            if (null != alarmEditMgDatas && alarmEditMgDatas.size() > 0) {
                alarmEditMgDatas.clear();
            }
            initData();
            handler.removeMessages(UPDATE_DATE);
            handler.sendEmptyMessageDelayed(UPDATE_DATE, 30 * 1000);
        } else {
            alarmEditMgDatas.clear();
            initData();
        }
    }

    @Override
    public void showRingList(List<RingInfo> ringInfos) {

    }

    @Override
    public void showRingListFailed() {

    }

    @Override
    public void updateAlarmFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void updateAlarmSuccess() {
        mPresenter.getAlarmList();
    }

    @Override
    public void deleteAlarmSuccess() {
        isAlarmEditing = false;
        mTvComplete.setVisibility(View.GONE);
        mIvEditAlarm.setVisibility(View.VISIBLE);
        mPresenter.getAlarmList();
    }

    @Override
    public void deleteAlarmFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    /**
     * Handles the edit icon, the completion text and the empty panel. The edit icon clears earlier
     * deletion marks before entering edit mode; the completion text sends the marks or, with none,
     * leaves edit mode.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_complete:
                    deleteAlarm();
                    break;
                case R.id.btn_back:
                    getActivity().finish();
                    break;
                case R.id.iv_edit_alarm:
                    delete_alarm.clear();
                    updateViewState();
                    break;
            }
        }
    };

    /**
     * Message code used only by the refresh handler below.
     */
    private static final int UPDATE_DATE = 1000;

    // refreshes the countdown texts every 30 seconds
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each UPDATE_DATE message refreshes the rows and queues the next message 30 seconds
            // later, removing any pending one first so at most one stays queued; the loop ends
            // only when onDestroy removes the message.
            if (msg.what == UPDATE_DATE) {
                updateDate();
                handler.removeMessages(UPDATE_DATE);
                handler.sendEmptyMessageDelayed(UPDATE_DATE, 30 * 1000);
            }
        }
    };

    /**
     * Target of the view binder's listeners. The back icon finishes the host activity, the edit
     * and completion views act as in clickListener, and the floating button opens the editor to
     * add an alarm.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit_alarm, R.id.tv_complete, R.id.fb_create_new_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_edit_alarm:
                delete_alarm.clear();
                updateViewState();
                break;
            case R.id.tv_complete:
                deleteAlarm();
                break;
            case R.id.fb_create_new_alarm:
                ActivityUtils.startActivity(this, AlarmClockEditerFragment.class, null,
                        RESULT_CODE_START_ALARM_EDIT_ADD);
                break;
        }
    }

    /**
     * carry is the isOpen value to store: 0 to switch off, 1 to switch on. The raw Alarm is found
     * by comparing the row's id string with each alarm id as a string; without a match nothing is
     * sent.
     */
    private void editAlarm(int position, int carry) {
        String time = alarmEditMgDatas.get(position).getAlarmClockTime();
        Alarm mAlarm = null;
        for (Alarm alarm : mAlarmList) {
            if (alarmEditMgDatas.get(position)
                    .getAlarmClockId()
                    .equals(String.valueOf(alarm.getAlarmClockId()))) {
                alarm.setIsOpen(carry);
                mAlarm = alarm;
                break;
            }
        }
        if (mAlarm == null) {
            return;
        }
        // An alarm whose expire time has passed gets a new one before it is sent. A one-shot alarm
        // keeps its clock time on tomorrow's date; for example, a stored 07:30 switched on the
        // 10th becomes the 11th at 07:30. A repeating alarm's time comes from getAlarmTimeDo,
        // using the stored time and the week days. A parse failure skips the time change, but the
        // update is still sent.
        if (AlarmTimeUtils.isTimeout(mAlarm.getExpireTime())) {
            try {
                Date     dateNow  = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateNow);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
                // Keeps the stored time of day and sets the date to tomorrow.
                // Calendar is lenient, so day 31 + 1 rolls into the following month.
                calendar1.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH) + 1);
                if (alarmEditMgDatas.get(position).getWeekDays().size() == 0) {
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            calendar1.getTime());
                    mAlarm.setExpireTime(time);
                } else {
                    mAlarm.setExpireTime(AlarmTimeUtils.getAlarmTimeDo(time,
                            AlarmTimeUtils.weekToNumberString(
                                    alarmEditMgDatas.get(position).getWeekDays())));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        mPresenter.updateAlarm(mAlarm);
    }

    /**
     * Ids marked for deletion in edit mode. Each key is also its value, so a row marked twice is
     * sent once.
     */
    private Map<String, String> delete_alarm = new HashMap<>();

    /**
     * Copies the marked ids into an array sized from the map, with the i < ids.length check
     * keeping the index in range. With no marks it just leaves edit mode; otherwise the presenter
     * deletes them, and deleteAlarmSuccess ends edit mode and reloads.
     */
    private void deleteAlarm() {
        String[] ids = new String[delete_alarm.size()];
        int      i   = 0;
        for (String key : delete_alarm.keySet()) {
            if (delete_alarm.get(key) != null && i < ids.length) {
                ids[i++] = delete_alarm.get(key);
            }
        }
        if (ids.length > 0) {
            mPresenter.deleteAlarmById(ids);
        } else {
            completeViewEdit();
        }
    }

    /**
     * Keys and request codes for the editor screen: rows are passed under INTENT_PARAMETER_TAG,
     * and onActivityResult reloads whatever code comes back.
     */
    public static final String EDIT_ALARM_BY_ID = "edit_alarm_by_id";
    private static final String DELETE_ALARM = "delete_alarm";
    public static final int RESULT_CODE_START_ALARM_EDIT        = 1001;
    public static final int REQUEST_CODE_START_ALARM_EDIT       = 1000;
    public static final int REQUEST_CODE_START_ALARM_EDIT_ADD   = 1002;
    public static final int RESULT_CODE_START_ALARM_EDIT_ADD    = 1003;
    public static final int RESULT_CODE_START_ALARM_EDIT_DELETE = 1004;
    public static final String INTENT_PARAMETER_TAG = "datas";

    /**
     * Asks the presenter for alarms; the result arrives asynchronously through showAlarmList.
     */
    private void getAlarmList() {
        mPresenter.getAlarmList();
    }

    /**
     * Recomputes each real row's countdown from its stored time and week days, stopping before the
     * trailing placeholder, and switches off one-shot rows whose time has passed. A parse failure
     * leaves date null for getAlarmTimeDo. It runs from the refresh handler and from
     * onActivityResult.
     */
    private void updateDate() {
        if (null != alarmEditMgDatas && alarmEditMgDatas.size() > 0) {
            for (int i = 0; i < alarmEditMgDatas.size() - 1; i++) {
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                            alarmEditMgDatas.get(i).getAlarmClockTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                alarmEditMgDatas.get(i)
                        .setCountdownTimer(AlarmTimeUtils.getAlarmTimeDo(date,
                        AlarmTimeUtils.weekToNumberString(alarmEditMgDatas.get(i).getWeekDays()),
                        getActivity()));
                if (alarmEditMgDatas.get(i).getWeekDays().size() == 0) {
                    if (AlarmTimeUtils.isTimeout(alarmEditMgDatas.get(i).getAlarmClockTime())) {
                        alarmEditMgDatas.get(i).setChecked(false);
                    }
                }
            }
            myAdapter.notifyDataSetChanged();
        }
    }
}
