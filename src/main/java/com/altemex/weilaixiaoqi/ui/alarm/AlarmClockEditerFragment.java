/*
 * Creates or edits one alarm: its time, repeat weekdays, ring and label, saved through the alarm
 * presenter. An AlarmEditMgItem under the "datas" argument puts the screen in edit mode; without
 * it, createNewDates builds a default item and the screen creates a new alarm. alarmEditMgItem and
 * testDates are the shared state: the time picker, the repeat popup, the ring and tag screens
 * (through onActivityResult) and the presenter's ring list all write into them. clickBtnComplete
 * reads them to build an Alarm, with its expiry from getAlarmTimeDo. Delete and update successes
 * finish the host activity with a result code, and failures show a toast.
 */
package com.altemex.weilaixiaoqi.ui.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.alarm.AlarmEditItem;
import com.altemex.weilaixiaoqi.model.alarm.AlarmEditMgItem;
import com.altemex.weilaixiaoqi.model.alarm.AlarmEditMusicItem;
import com.altemex.weilaixiaoqi.presenter.alarm.AlarmMgrContract;
import com.altemex.weilaixiaoqi.presenter.alarm.AlarmMgrPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.popup.PopupWindowFromBottomAlarmEdit;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 闹钟编辑界面
 */

public class AlarmClockEditerFragment extends AppBaseFragment<AlarmMgrContract.AlarmMgrView, AlarmMgrContract.IAlarmMgrPresenter> implements AlarmMgrContract.AlarmMgrView {

    private static final String TAG = "tyz123456";
    /**
     * Request and result codes come in pairs. The music pair is checked in onActivityResult, and
     * the tag pair is checked there too. RESULT_CODE_ALARM_EDIT_TAG is also the result this screen
     * returns to its caller after a successful update.
     */
    public static final int REQUEST_CODE_ALARM_EDIT_MUSIC = 1000;
    public static final int RESULT_CODE_ALARM_EDIT_MUSIC = 1001;
    public static final int REQUEST_CODE_ALARM_EDIT_TAG = 1002;
    public static final int RESULT_CODE_ALARM_EDIT_TAG = 1003;
    /**
     * The alarm being edited. It comes from the "datas" argument, or createNewDates builds it for
     * a new alarm. Its time string has the form "yyyy-MM-dd H:mm:ss", and getAlarmTimeDo parses
     * it.
     */
    private AlarmEditMgItem alarmEditMgItem;
    /**
     * The ring picked on the ring screen, if any. When set, its name overrides the stored ring
     * name in clickBtnComplete.
     */
    private AlarmEditMusicItem mAlarmEditMusicItem;
    private TextView et_alarm_clock_edite_maker;
    private RelativeLayout rl_alarm_clock_edite;
    private TextView tv_alarm_clock_edite_bell_name;
    private RelativeLayout rl_alarm_clock_bell;
    private TextView tv_alarm_clock_edite_time;
    private ImageView iv_alarm_clock_edite_next;
    private Button btn_alarm_clock_delete;
    /**
     * Decides whether clickBtnComplete calls addAlarm or updateAlarm. It is set in initView from
     * whether alarmEditMgItem was passed in.
     */
    private boolean isCreateAlarm = false;
    private TimePicker tp_alarm_clock_edit;
    private TextView text_title;
    private boolean isDateChange = false;
    private Alarm alarmClockListBean;
    private LinearLayout btn_back;
    private PopupWindowFromBottomAlarmEdit popupWindowFromBottomAlarmEdit;
    /**
     * Seven repeat options, Monday first and Sunday last, with ids 1–6 and then 0. Their checked
     * flags are the current repeat selection, and confirming the popup replaces the list.
     */
    private List<AlarmEditItem> testDates;

    @Override
    public AlarmMgrContract.IAlarmMgrPresenter initPresenter() {
        return new AlarmMgrPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments must be read before initData(), because initData() marks weekdays from the
        // passed item. The ring list requested next comes back through showRingList or
        // showRingListFailed.
        Bundle extras = getArguments();
        if (extras != null) {
            alarmEditMgItem = (AlarmEditMgItem) extras.getSerializable("datas");
        }
        initData();
        mPresenter.getRingInfoList();
    }

    @Override
    protected void initView(Bundle state, View rootView) {
        super.initView(state, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        initView(rootView);
        // This relies on initData(Bundle) having already built testDates. createNewDates reads
        // testDates, and updateDaysView needs the list to be non-null.
        createNewDates();
        updateDaysView(testDates);
    }

    /**
     * Builds the weekday list and checks each entry whose name exactly equals one of the passed
     * item's weekday strings. Names that match nothing are ignored, and a duplicate just sets the
     * flag again. For a new alarm every entry stays unchecked.
     */
    private void initData() {
        testDates = new ArrayList<>();
        testDates.add(new AlarmEditItem("周一", false, 1));
        testDates.add(new AlarmEditItem("周二", false, 2));
        testDates.add(new AlarmEditItem("周三", false, 3));
        testDates.add(new AlarmEditItem("周四", false, 4));
        testDates.add(new AlarmEditItem("周五", false, 5));
        testDates.add(new AlarmEditItem("周六", false, 6));
        testDates.add(new AlarmEditItem("周日", false, 0));

        if (alarmEditMgItem != null) {
            for (int i = 0; i < alarmEditMgItem.getWeekDays().size(); i++) {
                for (int j = 0; j < testDates.size(); j++) {
                    if (alarmEditMgItem.getWeekDays().get(i).equals(testDates.get(j).getName())) {
                        testDates.get(j).setChecked(true);
                    }
                }
            }
        }
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        text_title = (TextView) rootView.findViewById(R.id.text_title);
        et_alarm_clock_edite_maker = (TextView) rootView.findViewById(R.id.et_alarm_clock_edite_maker);
        btn_alarm_clock_delete = (Button) rootView.findViewById(R.id.btn_alarm_clock_delete);
        btn_alarm_clock_delete.setOnClickListener(clickListener);
        rl_alarm_clock_bell = (RelativeLayout) rootView.findViewById(R.id.rl_alarm_clock_bell);
        rl_alarm_clock_bell.setOnClickListener(clickListener);
        tv_alarm_clock_edite_bell_name = (TextView) rootView.findViewById(R.id.tv_alarm_clock_edite_bell_name);
        text_title.setText(getResources().getString(R.string.alarm_clock_nomal_edit_alarm));
        btn_back = (LinearLayout) rootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_tag).setOnClickListener(clickListener);
        TextView tv = (TextView) rootView.findViewById(R.id.text_right);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getResources().getString(R.string.alarm_clock_nomal_confirm));
        tv.setOnClickListener(clickListener);
        // The picker's listener keeps alarmEditMgItem's time string and AM/PM label in step with
        // the chosen hour and minute.
        tp_alarm_clock_edit = (TimePicker) rootView.findViewById(R.id.tp_alarm_clock_edit);
        setTimePickerDividerColor(tp_alarm_clock_edit);
        tp_alarm_clock_edit.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                Calendar day = Calendar.getInstance();
                Date date = new Date();
                day.setTime(date);

                int dday = day.get(Calendar.DATE);
                // 如果设置时间小于系统时间，则日期加一天
                int dHour = hourOfDay - date.getHours();
                int dMinute = minute - date.getMinutes();
                // A time not later than now goes to tomorrow. Equal hour and minute counts as not
                // later. At 14:30, picking 14:30 or 9:05 gives tomorrow, and picking 14:31 gives
                // today. Calendar's lenient default rolls a day past month end into the next
                // month.
                if (dHour < 0 || (dHour == 0 && dMinute <= 0)) {
                    day.set(Calendar.DATE, ++dday);
                } else {
                    day.set(Calendar.DATE, dday);
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dates = format.format(day.getTime());
                StringBuffer sb = new StringBuffer();
                if (alarmEditMgItem == null || alarmEditMgItem == null)
                    return;
                if (hourOfDay >= 12) {
                    alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_pm));
                } else {
                    alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_am));
                }
                // The hour is written without padding and the minute with it, so 9:05 becomes "…
                // 9:05:00". Parsing with "HH" in getAlarmTimeDo still accepts a one-digit hour.
                if (minute < 10) {            //  分位数有可能只有1位数，则需要在分位前添0
                    sb.append(dates + " " + hourOfDay + ":" + "0" + minute + ":00");
                } else {
                    sb.append(dates + " " + hourOfDay + ":" + minute + ":00");
                }
                alarmEditMgItem.setAlarmClockTime(sb.toString());
            }
        });

        // Edit mode shows the stored label and ring name and sets the picker from the stored time.
        // The focus listener hides the keyboard when the label loses focus.
        if (alarmEditMgItem != null) {
            isCreateAlarm = false;
            et_alarm_clock_edite_maker.setText(alarmEditMgItem.getMark());
            tv_alarm_clock_edite_bell_name.setText(alarmEditMgItem.getRingMusicName());
            et_alarm_clock_edite_maker.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        et_alarm_clock_edite_maker.setFocusable(true);
                        et_alarm_clock_edite_maker.setFocusableInTouchMode(true);
                        et_alarm_clock_edite_maker.requestFocus();
                    }
                }
            });
            String date = alarmEditMgItem.getAlarmClockTime();
            // The stored time must match this pattern. da is read right after the try block, so
            // the hour and minute come from this parse.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date da = null;
            try {
                da = format.parse(date);
                System.out.print("data getHours = " + da.getHours() + " ; " + da.getMinutes());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tp_alarm_clock_edit.setCurrentHour(da.getHours());
            tp_alarm_clock_edit.setCurrentMinute(da.getMinutes());
        } else {
            // New-alarm mode hides delete and starts with the default label string. createNewDates
            // fills in the rest afterwards.
            isCreateAlarm = true;
            btn_alarm_clock_delete.setVisibility(View.GONE);
            et_alarm_clock_edite_maker.setText(getResources().getString(R.string.alarm_clock_nomal_alarm));
        }

        // These three views are looked up in the activity, not in rootView, so they are found only
        // once the fragment's layout is part of the activity's view hierarchy. updateDaysView
        // writes to tv_alarm_clock_edite_time.
        rl_alarm_clock_edite = (RelativeLayout) getActivity().findViewById(R.id.rl_alarm_clock_edite);
        rl_alarm_clock_edite.setOnClickListener(clickListener);
        iv_alarm_clock_edite_next = (ImageView) getActivity().findViewById(R.id.iv_alarm_clock_edite_next);
        iv_alarm_clock_edite_next.setOnClickListener(clickListener);
        tv_alarm_clock_edite_time = (TextView) getActivity().findViewById(R.id.tv_alarm_clock_edite_time);
    }

    @Override
    public void showAlarmList(List<Alarm> alarmClockListBeens) {

    }

    @Override
    public void deleteAlarmSuccess() {
        // Tells the caller the alarm was deleted, using AlarmMainFragment's result code, then
        // closes the host activity.
        getActivity().setResult(AlarmMainFragment.RESULT_CODE_START_ALARM_EDIT_DELETE);
        getActivity().finish();
    }

    @Override
    public void deleteAlarmFailed(String error) {
        Toaster.showShortToast(getActivity(), error);
    }

    @Override
    public void updateAlarmSuccess() {
        Intent intent = new Intent();
        // Returns an empty Intent; the caller gets only the result code.
        getActivity().setResult(RESULT_CODE_ALARM_EDIT_TAG, intent);
        // 关闭Activity
        getActivity().finish();
    }

    @Override
    public void updateAlarmFailed(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void showRingList(List<RingInfo> ringInfos) {
        // alarmEditMgItem is non-null here only once initData(Bundle) has set it or createNewDates
        // has built it.
        initAlarmMusic(alarmEditMgItem.getMusicId(), ringInfos);
    }

    @Override
    public void showRingListFailed() {

    }

    /**
     * Expects the picker's first child to be a LinearLayout whose second child is a LinearLayout
     * of spinners. Any other view type there makes the casts throw ClassCastException. For each
     * NumberPicker spinner, it uses reflection to swap NumberPicker's private mSelectionDivider
     * drawable for a new ColorDrawable. It stops at the first matching field, and only prints
     * reflection failures.
     */
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            Object child = mSpinners.getChildAt(i);
            if (child instanceof NumberPicker) {
                Field[] pickerFields = NumberPicker.class.getDeclaredFields();
                for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            ColorDrawable colorDrawable = new ColorDrawable();
                            pf.set(mSpinners.getChildAt(i), colorDrawable);
                        }
                        catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 创建新集合 添加默认选项
     */
    private void createNewDates() {
        // Defaults for a new alarm: ring id -1, enabled, time set to exactly one day from now,
        // picker at the current hour and minute. The weekday list is empty because testDates has
        // nothing checked yet. Ring id -1 is swapped for the first ring in initAlarmMusic unless
        // some ring has that id.
        if (alarmEditMgItem == null) {// 如果是新建闹钟 添加默认选项
            alarmEditMgItem = new AlarmEditMgItem();
            alarmEditMgItem.setMusicId(-1);
            alarmEditMgItem.setChecked(true);
            Calendar day = Calendar.getInstance();
            Date date = new Date();
            day.setTime(date);
            day.set(Calendar.DATE, day.get(Calendar.DATE) + 1);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dates = format.format(day.getTime());
            Date date2 = day.getTime();
            if (date2.getHours() >= 12) {
                alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_pm));
            } else {
                alarmEditMgItem.setAmOrPm(getResources().getString(R.string.alarm_clock_nomal_am));
            }
            alarmEditMgItem.setAlarmClockTime(dates);
            tp_alarm_clock_edit.setCurrentHour(date2.getHours());
            tp_alarm_clock_edit.setCurrentMinute(date2.getMinutes());
            ArrayList<String> days = new ArrayList<>();
            for (int i = 0; i < testDates.size(); i++) {
                if (testDates.get(i).isChecked()) {
                    days.add(testDates.get(i).getName());
                }
            }
            alarmEditMgItem.setWeekDays(days);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_alarm_clock_edite:                 // 点击重复
                    showDatesPop();
                    break;
                case R.id.rl_alarm_clock_bell:                 // 点击铃声编辑
                    goRingFragment();
                    break;
                case R.id.btn_alarm_clock_delete:
                    // Deletes by the single id of the alarm being edited. This button is hidden in
                    // new-alarm mode, where the item has no id from arguments.
                    mPresenter.deleteAlarmById(new String[]{alarmEditMgItem.getAlarmClockId()});
                    break;
                case R.id.text_right: //确定
                    Log.d(TAG, "text_right");
                    clickBtnComplete();
                    break;
                // The popup receives this same listener, so its cancel and confirm buttons arrive
                // in these two cases.
                case R.id.btn_alarm_edit_cancel: // 取消日期选择
                    popupWindowFromBottomAlarmEdit.dismiss();
                    break;
                case R.id.btn_alarm_edit_confirm: // 确定日期选择
                    // Keeps the popup's edited list as the new selection, so later popups and
                    // clickBtnComplete see it. The label is then redrawn.
                    testDates = popupWindowFromBottomAlarmEdit.getAlarmDatas();
                    popupWindowFromBottomAlarmEdit.dismiss();
                    updateDaysView(popupWindowFromBottomAlarmEdit.alarmDatas);
                    break;
                case R.id.btn_back: // 返回
                    getActivity().finish();
                    break;
                case R.id.rl_tag:
                    // The chosen tag comes back under "alarm_tag" in onActivityResult.
                    ActivityUtils.startActivity(AlarmClockEditerFragment.this, AlarmTagFragment.class, null, REQUEST_CODE_ALARM_EDIT_TAG);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 弹出重复弹出框
     */
    private void showDatesPop() {
        isDateChange = true;
        // The popup gets the current testDates and the shared click listener, and is shown
        // anchored at the bottom centre.
        popupWindowFromBottomAlarmEdit = new PopupWindowFromBottomAlarmEdit(getActivity(), testDates, clickListener);
        popupWindowFromBottomAlarmEdit.showAtLocation((View) getActivity().findViewById(R.id.iv_alarm_clock_edite_next), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 判断是否为工作日
     */
    private boolean judgeIsWorkDay(List<AlarmEditItem> dates) {
        // Returns false as soon as a checked Saturday or Sunday is seen. Otherwise it is true only
        // when exactly five entries are checked, which with this seven-day list means Monday to
        // Friday.
        int i = 0;
        for (int j = 0; j < dates.size(); j++) {
            if (dates.get(j).isChecked())
                i++;
            if ("周六".equals(dates.get(j).getName()) && dates.get(j).isChecked() || "周日".equals(dates.get(j).getName()) && dates.get(j).isChecked()) {
                return false;
            }
        }
        return i == 5;
    }

    /**
     * 判断是否为周末
     */
    private boolean judgeIsWeekDay(List<AlarmEditItem> dates) {
        // True only when exactly two days are checked and both are Saturday or Sunday.
        int j = 0;
        int k = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isChecked()) {
                j++;
                if ("周六".equals(dates.get(i).getName()) || "周日".equals(dates.get(i).getName())) {
                    k++;
                }
            }
        }
        return j == 2 && k == 2;
    }

    /**
     * 显示重复日期
     */
    private void updateDaysView(List<AlarmEditItem> dates) {

        // Joins the checked names with "、" in list order, so Monday and Wednesday give "周一、周三".
        // All checked shows the everyday string, and Monday to Friday shows the workday string.
        // Otherwise the trailing separator is removed, and an empty selection shows the once
        // string.
        StringBuffer sb = new StringBuffer();
        int sum = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isChecked()) {
                sb.append(dates.get(i).getName() + "、");
                sum++;
            }
        }
        boolean isWorkDay = judgeIsWorkDay(dates);
        if (sum == dates.size()) {
            tv_alarm_clock_edite_time.setText(getResources().getString(R.string.alarm_clock_nomal_everyday));
        } else if (isWorkDay) {
            tv_alarm_clock_edite_time.setText(getResources().getString(R.string.alarm_clock_nomal_workday));
        } else {
            // Any non-empty selection has at least one name plus the separator, so the last
            // character is always the separator.
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            } else {
                sb.append("");
            }
            if (TextUtils.isEmpty(sb.toString())) {
                tv_alarm_clock_edite_time.setText(R.string.alarm_clock_nomal_once);
            } else {
                tv_alarm_clock_edite_time.setText(sb.toString());
            }
        }
    }

    /**
     * 点击铃声
     */
    private void goRingFragment() {
        Bundle bundle = new Bundle();
        // Passes the current ring id so the ring screen can show it. The choice returns through
        // onActivityResult with REQUEST_CODE_ALARM_EDIT_MUSIC.
        bundle.putInt("musicId", alarmEditMgItem.getMusicId());
        ActivityUtils.startActivity(this, AlarmClockEditerRingFragment.class, bundle, REQUEST_CODE_ALARM_EDIT_MUSIC);
    }


    /**
     * 点击完成
     */
    private void clickBtnComplete() {
        // A blank or whitespace-only label stops the save with a toast; nothing is sent to the
        // presenter.
        if (TextUtils.isEmpty(et_alarm_clock_edite_maker.getText().toString().trim())) {
            Toaster.showShortToast(getActivity(), "闹钟标签不能为空");
            return;
        }
        isDateChange = false;
        // Each save starts from a fresh Alarm, and every field used is then set from the screen
        // state below.
        alarmClockListBean = new Alarm(0, "", null, 0, "", "", 0, "", 0);
        List<Integer> dates = new ArrayList<>();
        if (testDates != null) {
            // Converts the list position to the weekday id: positions 0–5 give 1–6 and position 6
            // (Sunday) gives 0. This matches getDaysId, and the result comes out in order 1..6
            // then 0, which getDaysBetween relies on.
            for (int i = 0; i < testDates.size(); i++) {
                if (testDates.get(i).isChecked())
                    if (i == 6) {
                        dates.add(0);
                    } else {
                        dates.add(i + 1);
                    }
            }
        }
        alarmClockListBean.setWeekList(dates);
        alarmEditMgItem.setMark(this.et_alarm_clock_edite_maker.getText().toString());
        alarmClockListBean.setLabel(this.et_alarm_clock_edite_maker.getText().toString());
        alarmClockListBean.setRingAudioId(alarmEditMgItem.getMusicId());
        alarmClockListBean.setRingAudioName(alarmEditMgItem.getRingMusicName());
        if (mAlarmEditMusicItem != null) {
            alarmEditMgItem.setRingMusicName(mAlarmEditMusicItem.getName());
            alarmClockListBean.setRingAudioName(mAlarmEditMusicItem.getName());
        }
        // No checked day means a one-time alarm (repeat times 1); any checked day means repeat
        // times 0.
        if (dates.size() == 0) {// 单次
            alarmEditMgItem.setRepeatTimes(1);
            alarmClockListBean.setRepeatTimes(1);
        } else {
            alarmEditMgItem.setRepeatTimes(0);
            alarmClockListBean.setRepeatTimes(0);
        }

        // The expiry is computed from the time-of-day in the stored string plus the weekday list
        // just built.
        alarmClockListBean.setExpireTime(getAlarmTimeDo(alarmEditMgItem.getAlarmClockTime(), alarmClockListBean.getWeekList()));
        alarmClockListBean.setIsOpen(1);
        alarmClockListBean.setRingAudioId(alarmEditMgItem.getMusicId());
        if (isCreateAlarm) {
            addAlarm();
        } else {
            // Integer.valueOf throws NumberFormatException if the stored id is not a decimal
            // integer.
            alarmClockListBean.setAlarmClockId(Integer.valueOf(alarmEditMgItem.getAlarmClockId()));
            updateAlarm();
        }
    }

    /**
     * 根据设置的时间和重复日期计算闹钟的到期时间
     */
    private String getAlarmTimeDo(String alarmDate, List<Integer> weekDates) {
        // 选择时间与系统时间的差值
        long timeInterval = 0;
        // Only the hour and minute of the parsed string feed the first interval; its date and
        // seconds do not. The result is now plus the interval, so it keeps the current seconds: at
        // 8:50:17 with an alarm of 10:20 it gives 10:20:17.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date alarmDate_D = null;
        try {
            alarmDate_D = sdf1.parse(alarmDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date nowDate = new Date(); // 系统时间

        if (alarmDate_D != null) {
            int dHour = alarmDate_D.getHours() - nowDate.getHours();
            int dMinute = alarmDate_D.getMinutes() - nowDate.getMinutes();

            if (dHour == 0) { // 小时相同
                if (dMinute > 0) {
                    timeInterval = dMinute * 60;
                } else {
                    int minutes = dMinute + 60;
                    // When the hour matches and the minute is not later, the alarm is about a day
                    // away. Now 10:40 and alarm 10:20 gives dMinute -20, minutes 40, so 23 h 40
                    // min. An equal minute gives 60, so 24 h.
                    timeInterval = 23 * 60 * 60 + minutes * 60;
                }
            } else if (dHour > 0) {
                if (dMinute > 0) {
                    // A later hour with a later minute adds both. Now 8:10 and alarm 10:30 gives 2
                    // h 20 min.
                    timeInterval = dHour * 60 * 60 + dMinute * 60;
                }
                if (dMinute == 0) {
                    timeInterval = dHour * 60 * 60;
                }
                if (dMinute < 0) {
                    // Borrow an hour when the minute is earlier. Now 8:50 and alarm 10:20 gives
                    // dHour 1, dMinute 30, so 1 h 30 min.
                    dHour = (dHour - 1);
                    dMinute = (60 + dMinute);
                    timeInterval = dHour * 60 * 60 + dMinute * 60;
                }
            } else if (dHour < 0) {
                // An earlier hour means the alarm is tomorrow, so 24 hours are added. Now 22:10
                // and alarm 6:30 gives 8 h 20 min, and now 22:40 and alarm 6:10 gives 7 h 30 min.
                dHour = (24 + dHour);
                if (dMinute > 0) {
                    timeInterval = dHour * 60 * 60 + dMinute * 60;
                }
                if (dMinute == 0) {
                    timeInterval = dHour * 60 * 60;
                }
                if (dMinute < 0) {
                    timeInterval = (dHour - 1) * 60 * 60 + (60 + dMinute) * 60;
                }
            }
        }
        if (weekDates.size() > 0) {
            int dHour = alarmDate_D.getHours() - nowDate.getHours();
            int dMinute = alarmDate_D.getMinutes() - nowDate.getMinutes();
            int dAlarmDates = getDaysBetween(weekDates);

            // This is true only when the alarm time is still ahead today. If today is one of the
            // repeat days, the first interval is the answer.
            if (dHour >= 0 && (dHour != 0 || dMinute > 0)) {
                // 今天在重复日期中且时间未到，则当天响铃
                if (weekDates.indexOf(getDaysId()) != -1) {
                    nowDate = new Date(nowDate.getTime() + timeInterval * 1000);
                    sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    alarmDate = sdf1.format(nowDate);
                    return alarmDate;
                }
            } else {
                // When today's time has passed, the first interval already reaches tomorrow's
                // occurrence, so one day fewer is added. Today Wednesday (3) with days [5] gives 2
                // extra days if still ahead and 1 if passed; both land on Friday.
                dAlarmDates = dAlarmDates - 1;
            }

            if (dAlarmDates > 0) {
                timeInterval = timeInterval + dAlarmDates * 24 * 60 * 60;
            }
        } else { // 单次 设置的时间相较于当前天数相差的日期
            // For a one-time alarm, any whole days between now and the stored date and time are
            // added on top of the time-of-day interval.
            int discrepantDays = getDiscrepantDays(nowDate, alarmDate_D);
            if (discrepantDays > 0) { // 相差xx天
                timeInterval = timeInterval + discrepantDays * 24 * 60 * 60;
            }

        }

        nowDate = new Date(nowDate.getTime() + timeInterval * 1000);
        sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        alarmDate = sdf1.format(nowDate);
        return alarmDate;
    }

    /**
     * 计算两个日期相差天数
     */
    private int getDiscrepantDays(Date nowDate, Date alarmDate) {
        // Truncates toward zero, so 1 day 3 hours ahead gives 1 and anything under a day, or in
        // the past, gives 0 or less.
        Long ss = (alarmDate.getTime() - nowDate.getTime()) / 1000;
        return (int) (ss / 60 / 60 / 24);
    }

    /**
     * 计算间隔周期日期
     */
    private int getDaysBetween(List<Integer> weekDates) {
        // weekDates uses 1–6 for Monday–Saturday and 0 for Sunday, the same numbering as
        // getDaysId. The list must not be empty, because the fallback reads its earliest entry.
        int dnyDate = getDaysId();
        int days = 0;
        // The first positive difference is the nearest later day only because the list is in order
        // 1..6 then 0, as clickBtnComplete builds it. Today 3 with [1, 5, 6] returns 2.
        for (Integer day : weekDates) {
            days = day - dnyDate;
            if (days > 0) {
                return days;
            }
        }
        // No later day in this week means wrapping to next week from the earliest entry. Today 3 with
        // [1] gives 5, with [0] gives 4, and [3] alone gives 7.
        return days <= 0 ? Collections.min(weekDates) - dnyDate + 7 : days;
    }

    /**
     * Returns today's weekday with Sunday as 0 and Saturday as 6, the same ids as testDates and
     * the week list sent with the alarm.
     */
    private int getDaysId() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance(); //获得一个日历的实例
        cal.setTime(date); //初始化日历
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1; //星期表示1-7，是从星期日开始，所以要减1
        return week < 0 ? 0 : week;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ALARM_EDIT_MUSIC && resultCode == RESULT_CODE_ALARM_EDIT_MUSIC) {
            if (data != null) {
                // The picked ring is kept for its name at save time and shown at once;
                // updateMusicData also copies its id into the item.
                mAlarmEditMusicItem = (AlarmEditMusicItem) data.getSerializableExtra("data");
                if (mAlarmEditMusicItem != null) {
                    updateMusicData(mAlarmEditMusicItem);

                }
            }
        } else if (requestCode == REQUEST_CODE_ALARM_EDIT_TAG && resultCode == RESULT_CODE_ALARM_EDIT_TAG) {
            // The tag screen is expected to return an Intent with "alarm_tag"; the text replaces
            // the label field.
            String tag = data.getStringExtra("alarm_tag");
            et_alarm_clock_edite_maker.setText(tag);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 修改显示数据
     */
    private void updateMusicData(AlarmEditMusicItem editMusicItem) {
        if (editMusicItem != null) {
            tv_alarm_clock_edite_bell_name.setText(editMusicItem.getName());
            // Only the id goes into the item here. The item's ring name is updated from
            // mAlarmEditMusicItem when saving.
            if (alarmEditMgItem != null) {
                alarmEditMgItem.setMusicId(editMusicItem.getMusicId());
            }
        }
    }

    private void addAlarm() {
        mPresenter.addAlarm(alarmClockListBean);
    }

    private void updateAlarm() {
        mPresenter.updateAlarm(alarmClockListBean);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_edit_alarm;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * 初始化闹钟音乐
     */
    private void initAlarmMusic(int musicId, List<RingInfo> ringInfos) {
        // If the item's ring id is not in the fetched list, the first ring becomes the alarm's
        // ring and its name is shown. The id is narrowed to int. A null or empty list leaves
        // everything unchanged.
        if (ringInfos != null && ringInfos.size() > 0) {
            boolean existAlarm = false;
            for (int i = 0; i < ringInfos.size(); i++) {
                if (ringInfos.get(i).getId() == musicId) {
                    existAlarm = true;
                }
            }
            if (!existAlarm) {
                alarmEditMgItem.setMusicId((int) ringInfos.get(0).getId());
                alarmEditMgItem.setRingMusicName(ringInfos.get(0).getName());
                tv_alarm_clock_edite_bell_name.setText(alarmEditMgItem.getRingMusicName());
            }
        }
    }

    /**
     * 排序测试日期。 从指定位置开始。
     *
     * @param dates 被排序的数据
     * @param num   起始位置
     * @return 排序后的新数据
     */
    private List<AlarmEditItem> sortDates(List<AlarmEditItem> dates, int num) {
        // Rotates the list so it starts at position num: num 2 on [a, b, c, d] gives [c, d, a, b].
        // num must be between 0 and the list size, or get throws.
        List<AlarmEditItem> datas = new ArrayList<AlarmEditItem>();

        for (int i = num; i < dates.size(); i++) {
            datas.add(dates.get(i));
        }
        for (int i = 0; i < num; i++) {
            datas.add(dates.get(i));
        }
        return datas;
    }

}
