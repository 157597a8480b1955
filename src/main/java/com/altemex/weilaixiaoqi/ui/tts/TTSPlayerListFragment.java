/*
 * Shows the list of voice models and lets the user pick the built-in male voice (id 1), the
 * built-in female voice (id 2) or a custom model, then apply the choice. Presenter callbacks
 * deliver the list to showListview. On the UI thread, showListview restores the saved voice id
 * from UnisCacheUtils, stores the list and, when the list is not empty, schedules a merge-status
 * query through mHandler after 20 seconds. The radio group, row clicks and the adapter all share
 * select_id. clickComplete compares select_id with the restored currentId to decide whether to
 * call the presenter. onPause cancels any pending query and leaves edit mode.
 */
package com.altemex.weilaixiaoqi.ui.tts;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.tts.MergeStatusManger;
import com.altemex.weilaixiaoqi.presenter.tts.TTSPlayerListContract;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.PopupWindowUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TTSPlayerListFragment extends AppBaseFragment<TTSPlayerListContract.ITTSPlayerListView, TTSPlayerListContract.ITTSplayerListPresenter> implements TTSPlayerListContract.ITTSPlayerListView {

    private static final String TAG = "TTSPlayerListFragment";
    @Bind(R.id.tv_record_tag)
    TextView mTvRecordTag;
    @Bind(R.id.rb_girl)
    RadioButton mRbGirl;
    @Bind(R.id.rb_boy)
    RadioButton mRbBoy;
    @Bind(R.id.nrg_info)
    RadioGroup mNrgInfo;
    @Bind(R.id.lvTtsModelList)
    ListView mLvTtsModelList;
    @Bind(R.id.tv_create_already)
    TextView mTvCreateAlready;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_edit)
    ImageView mIvEdit;
    @Bind(R.id.tv_complete)
    TextView mTvComplete;

    /**
     * Voice id restored from the "tts_player_id" cache entry. It stays -1 until that entry holds a
     * non-empty value, and clickComplete compares against it.
     */
    private int currentId = -1;

    private List<PronunciationPersonInfo> mPronunciationPersonInfoList = new ArrayList<>();

    /**
     * Candidate voice id. It is 1 or 2 from the radio buttons, a row's parsed mode code from a
     * list click, or -1 for nothing chosen; the adapter marks the row whose mode code equals it.
     */
    private int select_id = -1;//选中播讲人的ID;

    /**
     * Message code that mHandler turns into a merge-status query.
     */
    private static final int LOOP_REUEST = 10002;
    private MyAdapter myAdapter;
    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment. It reads
     * the list field at the moment the message arrives, so it queries the most recently stored
     * list.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOOP_REUEST) {
                mPresenter.queryMergeStatus(mPronunciationPersonInfoList);
            }
        }
    };

    /**
     * Each resume asks the presenter for device info; pending status queries were removed in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        mPresenter.getDeviceInfo();
    }

    /**
     * Hides the base toolbar because this layout supplies its own back, edit and complete
     * controls.
     */
    @Override
    protected void initView(Bundle savedInstanceState, View root) {
        super.initView(savedInstanceState, root);
        getToolBarContainer().setVisibility(View.GONE);
        initView();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tts_player_list;
    }

    /**
     * The presenter is built with the base fragment's main handler.
     */
    @Override
    public TTSPlayerListContract.ITTSplayerListPresenter initPresenter() {
        return new TTSchangePresenterImpl(getMainHandler());
    }

    /**
     * The adapter must exist before the list callbacks run, because showListview and
     * afterClickItem only refresh when myAdapter is non-null.
     */
    private void initView() {
        myAdapter = new MyAdapter();
        mLvTtsModelList.setAdapter(myAdapter);
        mLvTtsModelList.setOnItemLongClickListener(mOnItemLongClickListener);
        mLvTtsModelList.setOnItemClickListener(mOnItemClickListener);

        // Tapping either radio button swaps the edit icon for the complete button, so the new
        // choice can be confirmed.
        mRbBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
            }
        });
        mRbGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
            }
        });
        // Resetting select_id first means that clearCheck, which reports checkedId -1, leaves
        // nothing selected. For example, checking rb_boy sets select_id to 1, and the row whose
        // mode code is "1" then shows device_select.
        mNrgInfo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                select_id = -1;
                myAdapter.notifyDataSetChanged();
                switch (checkedId) {
                    case R.id.rb_boy:
                        select_id = 1;     //默认男声为1；
                        break;
                    case R.id.rb_girl:
                        select_id = 2;     //默认女声为2；
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onCttsCreated() {
        ActivityJumpUtils.toCreateVoice(this);
    }

    /**
     * Shows a toast with an empty message.
     */
    @Override
    public void unuseCttsResource() {
        Toaster.showShortToast(getActivity(), "");
    }

    private void jumpToMergeSuccess() {
        ActivityJumpUtils.toMergeSuccess(this, true);
    }

    private void jumpToMergeIng() {
        ActivityJumpUtils.toMergeIng(this, "mergeing");
    }

    private void jumpToMergeFailed() {
        ActivityJumpUtils.toMergeFailed(this, "merge_failed");
    }

    private void jumpToMergeSystemError() {
        ActivityJumpUtils.toMergeFailed(this, "system_error");
    }

    @Override
    public void queryStatusFailed(String failedMessage) {
        Toaster.showShortToast(getActivity(), failedMessage);
    }

    /**
     * The parameter shadows the field of the same name; showListview is what copies it into the
     * field.
     */
    @Override
    public void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> mPronunciationPersonInfoList) {
        showListview(mPronunciationPersonInfoList);

    }

    /**
     * runOnUiThread is used because the body changes views and radio state, whichever thread
     * delivers the list.
     */
    private void showListview(final List<PronunciationPersonInfo> mPronunciationPersonInfoList) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Integer.parseInt throws NumberFormatException if the cached value is not
                // numeric.
                String lastCode = (String) UnisCacheUtils.getResult("tts_player_id");
                if(!TextUtils.isEmpty(lastCode)){
                    currentId = Integer.parseInt(lastCode);
                    select_id = currentId;
                    // setChecked fires the group's listener, which resets select_id and sets it
                    // back to 1 or 2 to match currentId. A custom id such as 5 checks neither
                    // button, but select_id still equals 5, so that row is marked.
                    if (currentId == 1) {
                        mRbBoy.setChecked(true);
                    } else if (currentId == 2) {
                        mRbGirl.setChecked(true);
                    }
                }


                // The adapter reads this field directly, so replacing it and calling
                // notifyDataSetChanged shows the new list.
                TTSPlayerListFragment.this.mPronunciationPersonInfoList = mPronunciationPersonInfoList;
                if (mPronunciationPersonInfoList.size() > 0) {
                    // 20 * 1000 ms is a single 20-second delay before mLoopQueruStatus posts
                    // LOOP_REUEST. Each successful list load schedules one more of these.
                    mHandler.postDelayed(mLoopQueruStatus, 20 * 1000);
                    mTvCreateAlready.setVisibility(View.VISIBLE);
                }else {
                    mTvCreateAlready.setVisibility(View.GONE);
                }

                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onGetFailedMessage(String message) {
        Toaster.showShortToast(getActivity(), message);
    }

    @Override
    public void onGetTTSPlayerListFailed(String message) {
        Toaster.showShortToast(getActivity(), message);

    }

    /**
     * After a delete, the list is requested again, so the refreshed rows come back through
     * onGetTTSPlayerListSuccess.
     */
    @Override
    public void onDeleteSucceed() {
        mPresenter.getPronunciationPersonList();
        Toaster.showShortToast(getActivity(), "删除成功");

    }

    @Override
    public void onDeleteFailed() {
        Toaster.showShortToast(getActivity(), "删除失败");
    }

    @Override
    public void jumpToCantCreateVoice(CttsStatusBean cttsStatusBean, int modeCode) {
        ActivityJumpUtils.toCantCreateVoice(this, cttsStatusBean, modeCode);

    }

    /**
     * A successful set from clickComplete closes the hosting activity.
     */
    @Override
    public void onSetTTSPlayerSuccess() {

        getActivity().finish();
    }

    @Override
    public void onSetTTSPlayerFailed(String message) {
        Toaster.showShortToast(getActivity(), getResources().getString(R.string.set_tts_model));
    }

    /**
     * Turns the delayed post into a LOOP_REUEST message, so handleMessage runs the query.
     * removeCallbacksAndMessages(null) in onPause cancels both the post and the message.
     */
    private Runnable mLoopQueruStatus = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(LOOP_REUEST);
        }
    };

    /**
     * Receives the clicks wired by the view binder; any other id falls through without action.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.tv_complete, R.id.ll_tts_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_edit:
                clickEdit(View.GONE, View.VISIBLE, true);
                break;
            case R.id.tv_complete:
                clickComplete();
                break;
            case R.id.ll_tts_tag:
                queryCttsStatus();
                break;
        }
    }

    /**
     * iv_edit passes (GONE, VISIBLE, true) to enter edit mode, and onPause passes (VISIBLE, GONE,
     * false) to leave it. setEdit redraws the rows with or without the forward arrow.
     */
    private void clickEdit(int editVisible, int completeVisibleGone, boolean b) {
        mIvEdit.setVisibility(editVisible);
        mTvComplete.setVisibility(completeVisibleGone);
        if (myAdapter != null) {
            myAdapter.setEdit(b);
        }
    }

    /**
     * If the choice differs from the restored id, the presenter applies it, and the outcome
     * arrives in onSetTTSPlayerSuccess or onSetTTSPlayerFailed. For example, cached "2" with
     * rb_boy checked gives 1 != 2, so setTTSPlayer(1) is called. When nothing is cached and
     * nothing is picked, both values are -1, so only the success popup is shown.
     */
    private void clickComplete() {
        mTvComplete.setVisibility(View.GONE);
        mIvEdit.setVisibility(View.VISIBLE);
        if (select_id != currentId) {
            setPronList(select_id);
        } else {
            showResult(getString(R.string.tts_set_success), true);
        }

    }

    /**
     * Returning true consumes the long press, so the item click listener does not also fire for
     * it.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showDialog(position, view);
            return true;
        }
    };


    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            afterClickItem(position);
        }
    };


    /**
     * Caches the row's mode code first, then branches on the numeric status: a merged model in
     * edit mode opens the success screen, and merging, failed and system-error models open their
     * own screens. In each of those four cases the name is cached. Anything else, such as a merged
     * model outside edit mode, becomes the new selection.
     */
    private void afterClickItem(int position) {
        UnisCacheUtils.put("tts_mode_code", mPronunciationPersonInfoList.get(position).getModeCode());
        String mergeAlreadyStatus = mPronunciationPersonInfoList.get(position).getStatus();

        if (myAdapter != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric status string.
            if (myAdapter.isEdit() && MergeStatusManger.isMergeSuccess(Integer.parseInt(mergeAlreadyStatus))) {
                jumpToMergeSuccess();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else if (MergeStatusManger.isMergeing(Integer.parseInt(mergeAlreadyStatus))) {
                jumpToMergeIng();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else if (MergeStatusManger.isMergeFaild(Integer.parseInt(mergeAlreadyStatus))) {
                jumpToMergeFailed();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else if (MergeStatusManger.isMergeSystemError(Integer.parseInt(mergeAlreadyStatus))) {
                jumpToMergeSystemError();
                UnisCacheUtils.put("tts_player_name", mPronunciationPersonInfoList.get(position).getName());
            } else {
                mIvEdit.setVisibility(View.GONE);
                mTvComplete.setVisibility(View.VISIBLE);
                // clearCheck must run before select_id is assigned, because the group listener
                // sets select_id to -1. Done the other way round, the assignment would be wiped
                // out.
                mNrgInfo.clearCheck();
                select_id = Integer.parseInt(mPronunciationPersonInfoList.get(position).getModeCode());
                myAdapter.notifyDataSetChanged();

            }
        }
    }

    private void queryCttsStatus() {
        mPresenter.queryCttsResource();
    }

    /**
     * The activity is finished before the base class's result is returned.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        return super.onBackPressed();
    }

    private void setPronList(int id) {
        mPresenter.setTTSPlayer(id);
    }


    /**
     * Shows the message in PopupWindowUtils' dialog. The runnable handed to showResult dismisses
     * that dialog and, when isNeedFinish is true, finishes the activity.
     */
    private void showResult(String result, final boolean isNeedFinish) {
        PopupWindowUtils.getInstance().showDialog(result, getActivity());
        PopupWindowUtils.getInstance().showResult(result, new Runnable() {
            @Override
            public void run() {
                PopupWindowUtils.getInstance().dismissDialog();
                if (isNeedFinish) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Holds the looked-up subviews of a row, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView name;
        ImageView selectIcon;
        TextView tvMegerStatus;
        ImageView heard;
    }
    /**
     * ButterKnife.unbind nulls the bound view fields, so no view callback may touch them
     * afterwards.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    /**
     * Reads the outer list and select_id directly rather than keeping copies. Changes to either
     * show only after notifyDataSetChanged.
     */
    public class MyAdapter extends BaseAdapter {

        private boolean isEdit = false;

        public boolean isEdit() {
            return isEdit;
        }

        /**
         * Edit mode replaces every row's select icon with a forward arrow, so a redraw is
         * requested immediately.
         */
        public void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPronunciationPersonInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPronunciationPersonInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; the ids are not stable across list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A null convertView means a fresh row is inflated and its holder is attached.
            // Otherwise the recycled row's holder is reused, so every field below must be set
            // again for the new position.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tts_change_item, parent, false);
                holder.heard = (ImageView) view.findViewById(R.id.iv_pron_heard);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_pron_select);
                holder.name = (TextView) view.findViewById(R.id.tv_pron_name);
                holder.tvMegerStatus = (TextView) view.findViewById(R.id.tv_merge_status);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.name.setText(mPronunciationPersonInfoList.get(position).getName());

            // The mode-code check that follows sets the avatar in all three of its branches, so
            // the final image depends on the mode code, not the position.
            if (position == 0) {
                holder.heard.setImageResource(R.drawable.icon_face_boy);
            } else {
                holder.heard.setImageResource(R.drawable.icon_face_girl);
            }

            // Mode code "1" gets the boy face, "2" the girl face, and any other code the
            // customized face.
            if(mPronunciationPersonInfoList.get(position).getModeCode().equals("1")){
                holder.heard.setImageResource(R.drawable.icon_face_boy);
            }else if(mPronunciationPersonInfoList.get(position).getModeCode().equals("2")){
                holder.heard.setImageResource(R.drawable.icon_face_girl);
            } else{
                holder.heard.setImageResource(R.drawable.icon_face_customized);
            }

            // Long.parseLong throws NumberFormatException on a non-numeric mode code. The int
            // select_id is widened to long for the comparison.
            if(Long.parseLong(mPronunciationPersonInfoList.get(position).getModeCode())==select_id){
                holder.selectIcon.setImageResource(R.drawable.device_select);
            }else {
                holder.selectIcon.setImageResource(R.drawable.device_uselect);
            }


            // In edit mode the arrow replaces the selection mark on every row; otherwise a row
            // shows device_select only when its mode code equals select_id.
            if (isEdit) {
                holder.selectIcon.setImageResource(R.drawable.forward);
            } else {
                if (Long.parseLong(mPronunciationPersonInfoList.get(position).getModeCode())==select_id) {
                    holder.selectIcon.setImageResource(R.drawable.device_select);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.device_uselect);
                }
            }

            // Status decides the row's look. A merged row shows its select icon and hides the
            // status label. A merging row shows blue "merging" text. Any other status shows red
            // "failed" text and hides the icon. Each branch sets both visibilities because rows
            // are recycled.
            if (MergeStatusManger.isMergeSuccess(Integer.parseInt(mPronunciationPersonInfoList.get(position).getStatus()))) {
                holder.name.setTextColor(getResources().getColor(R.color.color_light_gary));
                holder.tvMegerStatus.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else if (MergeStatusManger.isMergeing(Integer.parseInt(mPronunciationPersonInfoList.get(position).getStatus()))) {
                holder.name.setTextColor(getResources().getColor(R.color.color_home_bottom_normal));
                holder.tvMegerStatus.setVisibility(View.VISIBLE);
                holder.tvMegerStatus.setTextColor(getResources().getColor(R.color.color_blue));
                holder.tvMegerStatus.setText(R.string.tts_merge_ing);
                holder.selectIcon.setVisibility(View.GONE);
            } else {
                holder.tvMegerStatus.setTextColor(getResources().getColor(R.color.color_dark_red));
                holder.name.setTextColor(getResources().getColor(R.color.color_home_bottom_normal));
                holder.tvMegerStatus.setVisibility(View.VISIBLE);
                holder.tvMegerStatus.setText(R.string.tts_merge_failed);
                holder.selectIcon.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Opens a small popup with one delete action for the long-pressed row. position is captured,
     * so the delete sends that row's mode code to deleteTTSPlayer.
     */
    private void showDialog(final int position, View view) {
        final PopupWindow dialog;

        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_delete_item, null);
        dialog = new PopupWindow(popView);

        TextView tvDelete = (TextView) popView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPronunciationPersonInfoList != null) {
                    mPresenter.deleteTTSPlayer(mPronunciationPersonInfoList.get(position).getModeCode());
                }
                dialog.dismiss();
            }
        });
        // Any touch on the popup's own content, outside the delete action, closes it.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int xOff = location[0];
        int yOff = location[1];
        dialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTouchable(true);        // 设置SelectPicPopupWindow弹出窗体可点击

        dialog.setFocusable(true);
        dialog.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it; the zero
        // color keeps it invisible.
        dialog.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With Gravity.CENTER the offsets are measured from the window's centre. For a row at
        // screen y 800 with height 120, the y offset is 800 - 600 - dip2px(5).
        dialog.showAtLocation(view, Gravity.CENTER, xOff, yOff - view.getHeight() * 5 - Utils.dip2px(getActivity(), 5));

    }

    /**
     * Leaving the page drops edit mode and removes every pending status query, so no query reaches
     * the presenter while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        clickEdit(View.VISIBLE, View.GONE, false);
        if (mHandler != null) {
            Log.d(TAG, "removeCallbacksAndMessages");
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
