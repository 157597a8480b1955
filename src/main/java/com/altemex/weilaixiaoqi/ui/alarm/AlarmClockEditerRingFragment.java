/*
 * Ring picker for an alarm: it lists the rings from the presenter, marks the ring whose id matches
 * the passed musicId, and plays a ring on each tap through a bound MusicPlayService. initData
 * reads musicId and asks for the ring list, which arrives in showRingList and is turned into
 * AlarmEditMusicItem rows by initDatas. initView wires the host activity's title bar, binds the
 * service and attaches the adapter. Confirming returns the newly chosen row to the activity with
 * RESULT_CODE_ALARM_EDIT_MUSIC. The service is stopped and unbound when the view or the fragment
 * is destroyed.
 */
package com.altemex.weilaixiaoqi.ui.alarm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.alarm.AlarmEditMusicItem;
import com.altemex.weilaixiaoqi.presenter.alarm.AlarmRingContract;
import com.altemex.weilaixiaoqi.presenter.alarm.AlarmRingPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.player.MusicPlayService;

import java.util.ArrayList;
import java.util.List;

public class AlarmClockEditerRingFragment extends AppBaseFragment<AlarmRingContract.AlarmRingView, AlarmRingContract
        .IAlarmRingPresenter> implements AlarmRingContract.AlarmRingView {

    /**
     * Result code the host activity receives when a ring was chosen, with the row in the "data"
     * extra.
     */
    public final static int RESULT_CODE_ALARM_EDIT_MUSIC = 1001;

    private MyAdapter mMyAdapter;
    private ListView lv_alarm_music_edit;
    public MusicPlayService musicPlayService;
    /**
     * Defaults to -1 when the argument is absent; any value of 0 or below leaves every row
     * unchecked.
     */
    private int musicId;
    private List<AlarmEditMusicItem> mAlarmList;
    private LinearLayout btn_back;
    private Context mContext;
    private TextView text_title;
    /**
     * Set only when a tap changes the selection; the row pre-checked from musicId is not copied
     * here.
     */
    private AlarmEditMusicItem checkedData;
    private List<RingInfo> mRingInfoList;

    @Override
    public AlarmRingContract.IAlarmRingPresenter initPresenter() {
        return new AlarmRingPresenter(getMainHandler());
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            musicId = arguments.getInt("musicId", -1);
        }
        // Asynchronous: the list comes back through showRingList or showRingListFailed.
        getRingList();

    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        mContext = getActivity();
        getToolBarContainer().setVisibility(View.GONE);
        // The back button, the right-hand button and the title live in the host activity's layout,
        // not in this fragment's view.
        getActivity().findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        text_title = (TextView) getActivity().findViewById(R.id.text_title);
        text_title.setText(getResources().getString(R.string.alarm_clock_ring_title));
        btn_back = (LinearLayout) getActivity().findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickListener);
        TextView text_right = (TextView) getActivity().findViewById(R.id.text_right);
        text_right.setVisibility(View.VISIBLE);
        text_right.setText(getResources().getString(R.string.alarm_clock_nomal_confirm));
        text_right.setOnClickListener(clickListener);
        // If the service is not yet connected, taps before onServiceConnected play nothing.
        bindMusicServer();
        initView();
    }

    private void bindMusicServer() {

        Intent i = new Intent(getActivity(), MusicPlayService.class);
        // The service is started as well as bound, so its lifetime is not tied only to this
        // binding.
        getActivity().startService(i);
        getActivity().bindService(i, serviceConn, Context.BIND_AUTO_CREATE);

    }


    private void initDatas() {
        mAlarmList = new ArrayList<AlarmEditMusicItem>();
        List<RingInfo> ringList = mRingInfoList;

        // Each RingInfo becomes one row holding its name, id, audio URL and length text.
        for (int i = 0; i < ringList.size(); i++) {
            AlarmEditMusicItem alarmEditMusicItem = new AlarmEditMusicItem();
            alarmEditMusicItem.setName(ringList.get(i).getName());
            alarmEditMusicItem.setMusicId((int) ringList.get(i).getId());
            alarmEditMusicItem.setUrl(ringList.get(i).getAudioUrl());

            alarmEditMusicItem.setTime(ringList.get(i).getLength());
            // Example: musicId 7 checks the ring with id 7 only, while musicId -1 matches no ring.
            if (musicId > 0 && musicId == ringList.get(i).getId()) {
                alarmEditMusicItem.setChecked(true);
            } else {
                alarmEditMusicItem.setChecked(false);
            }
            mAlarmList.add(alarmEditMusicItem);
        }
        // The adapter may not exist yet when the list arrives. If not, initView later builds it
        // from the filled mAlarmList.
        if (null != mMyAdapter) {
            mMyAdapter.setDatas(mAlarmList);
            mMyAdapter.notifyDataSetChanged();
        }


    }

    private void initView() {
        lv_alarm_music_edit = (ListView) getActivity().findViewById(R.id.lv_alarm_music_edit);
        // mAlarmList may still be null here; getCount then reports 0 until setDatas supplies the
        // list.
        mMyAdapter = new MyAdapter(mAlarmList);
        lv_alarm_music_edit.setAdapter(mMyAdapter);

    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_alarm_ring;
    }


    public class MyAdapter extends BaseAdapter {
        private List<AlarmEditMusicItem> datas;

        public MyAdapter(List<AlarmEditMusicItem> alarmList2) {
            datas = alarmList2;
        }

        public void setDatas(List<AlarmEditMusicItem> mAlarmList) {
            this.datas = mAlarmList;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty ListView, so no item is read.
            int count = 0;
            if (datas != null)
                count = datas.size();
            return count;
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
            final ViewHolder viewHolder;
            // A recycled row reuses the ViewHolder stored in its tag, so the views are not looked
            // up again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_ring, parent,
                        false);
                viewHolder.name = (TextView) convertView
                        .findViewById(R.id.tv_alarm_edit_music_item_name);
                viewHolder.time = (TextView) convertView
                        .findViewById(R.id.tv_alarm_edit_music_item_time);
                viewHolder.state = (ImageView) convertView
                        .findViewById(R.id.iv_alarm_edit_music_item);
                viewHolder.rl_context = (RelativeLayout) convertView.findViewById(R.id.rl_context);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(datas.get(position).getName());
            viewHolder.time.setText(datas.get(position).getTime());
            if (datas.get(position).isChecked())
                viewHolder.state
                        .setImageResource(R.drawable.icon_chat_group_check_on);
            else
                viewHolder.state
                        .setImageResource(R.drawable.icon_chat_group_uncheck);
            // A new listener is set on every bind, because the row's position changes when the
            // view is recycled.
            viewHolder.rl_context.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Keeps a single selection: all rows are unchecked, then the tapped one is
                    // checked and stored in checkedData. Tapping a row that is already checked
                    // skips this.
                    if (datas.get(position).isChecked() == false) {
                        viewHolder.state
                                .setImageResource(R.drawable.icon_chat_group_check_on);

                        // After setDatas, datas and mAlarmList are the same list, so both
                        // setChecked calls update the same item.
                        for (int i = 0; i < mAlarmList.size(); i++) {
                            if (mAlarmList.get(i).isChecked()) {
                                mAlarmList.get(i).setChecked(false);
                                datas.get(i).setChecked(false);
                            }
                        }

                        mAlarmList.get(position).setChecked(true);
                        datas.get(position).setChecked(true);
                        checkedData = mAlarmList.get(position);
                        mMyAdapter.notifyDataSetChanged();

                    }

                    // Plays the tapped ring even when it was already selected.
                    playMusic(datas.get(position).getUrl());

                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        RelativeLayout rl_context;
        TextView name;
        TextView time;
        ImageView state;

    }


    /**
     * 连接服务的各种回调
     */
    public ServiceConnection serviceConn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicPlayService = ((MusicPlayService.MusicBinder) service).getService();
            if (null != musicPlayService) {
                // Sets the service's play-one flag as soon as the binding connects.
                musicPlayService.setPlay_one_flag(true);
            } else {
                return;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 通知service播放歌曲
     */
    private void playMusic(String musicPath) {
        // Before the service connects, the tap is ignored.
        if (musicPlayService != null)
            musicPlayService.playMusic(musicPath);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_back) {
                getActivity().finish();

            } else if (id == R.id.text_right) {
                // With no changed selection, the activity finishes without setting a result.
                if (checkedData != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", checkedData);
                    getActivity().setResult(RESULT_CODE_ALARM_EDIT_MUSIC, intent);
                }
                getActivity().finish();


            }
        }
    };

    @Override
    public void showRingListFailed() {

    }

    /**
     * Fills the rows from the list and refreshes the adapter if one exists.
     */
    @Override
    public void showRingList(List<RingInfo> ringInfoList) {
        Logger.d(ringInfoList);
        mRingInfoList = ringInfoList;
        initDatas();
    }

    private void getRingList() {
        mPresenter.getRingInfoList();
    }

    public void onDestroy() {
        super.onDestroy();
        // unBindService can run twice, from onDestroyView and again here; its catch absorbs the
        // exception from unbinding a connection that is no longer registered.
        unBindService();
    }

    private void unBindService() {
        // Playback is stopped before unbinding, so the ring does not keep playing after the picker
        // closes.
        try {
            if (musicPlayService != null) {
                musicPlayService.stop();
            }
            getActivity().unbindService(serviceConn);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDestroyView() {
        unBindService();
        super.onDestroyView();

    }
}
