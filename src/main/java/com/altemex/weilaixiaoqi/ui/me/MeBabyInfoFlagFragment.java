/*
 * Shows a refreshable set of child tags as chips in a flex layout and returns the ticked tag to
 * the hosting activity. initData creates the manager and starts the first load. getFlagDatas
 * queries a page on a worker thread and posts the list to the main handler. handleMessage drops
 * replies for stale pages and passes non-empty lists to initFlagData, which resets the selection
 * and rebuilds the chips in updateBox. Chip clicks update babyFlag and flagConfirmBuffer, and
 * confirm sends babyFlag back and finishes the activity.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeBabyInfoFlagFragment extends AppBaseFragment {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.rlMeBabyFlagFlush)
    RelativeLayout rlMeBabyFlagFlush;
    @Bind(R.id.fblMeBabyChooseFlag)
    FlexboxLayout fblMeBabyChooseFlag;

    /**
     * Holds four chip backgrounds, filled in initFlagData and picked per chip by index mod 4.
     */
    private List<Drawable> drawables;
    private KarChildManager mKarChildManager;
    /**
     * Holds the text of the ticked chip, or null; this is the value returned on confirm.
     */
    private String babyFlag;


    private static final int MAG_WHAT_GET_FLAG_LIST = 10010;
    private static final int pageSize = 10;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the last page requested: 0 before the first load, then 1 to MAX_PAGE.
     */
    private int pageIndex = 0;
    private static final int MAX_PAGE = 3;

    private List<String> flags;
    private List<View> imageViews;

    /**
     * Texts are added on tick and removed on untick, and the list is emptied on each reload.
     */
    private List<String> flagConfirmBuffer;

    public MeBabyInfoFlagFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Hides the base toolbar, since this layout supplies its own back and confirm views.
        getToolBarContainer().setVisibility(View.GONE);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeBabyInfoFlagFragment.
     */
    public static MeBabyInfoFlagFragment newInstance(String param1, String param2) {
        MeBabyInfoFlagFragment fragment = new MeBabyInfoFlagFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The manager must exist before getFlagDatas, because the worker thread calls it.
        mKarChildManager = new KarChildManager(mAppContext);
        imageViews = new ArrayList<>();
        getFlagDatas();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Rebuilds every chip from flags and drawables, so both must already be filled; initFlagData
     * is the only caller. Old children and ticks are cleared first, so the tick-hiding loops see
     * only the current chips.
     */
    private void updateBox(){

        LayoutInflater inflater = LayoutInflater.from(getContext());
        fblMeBabyChooseFlag.removeAllViews();
        imageViews.clear();

        for (int i = 0; i < flags.size(); i++) {

            Point point = new Point();
            // The screen size feeds the margin and height scaling below, which measure against a
            // height of 667.
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);

            View view = inflater.inflate(R.layout.layout_me_baby_flag_item, null, false);
            RelativeLayout llMeBabyFlagItem = (RelativeLayout) view.findViewById(R.id.llMeBabyFlagItem);
            final TextView textView = (TextView) view.findViewById(R.id.tvMeBabyFlagItem);
            final ImageView imgMeBabyFlagItem = (ImageView) view.findViewById(R.id.imgMeBabyFlagItem);

            textView.setText(flags.get(i));
            // The index mod 4 cycles the backgrounds: items 0 to 5 get backgrounds 0, 1, 2, 3, 0
            // and 1.
            textView.setBackgroundDrawable(drawables.get(i%4));

            // Collects every chip's tick so any click can hide all of them.
            imageViews.add(imgMeBabyFlagItem);

            llMeBabyFlagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single tick is shown at a time. Ticking hides all other ticks, but earlier
                    // texts stay in flagConfirmBuffer. babyFlag keeps the currently ticked
                    // text, or null when none is ticked.
                    if (imgMeBabyFlagItem.isShown()) {
                        for (View iv : imageViews) {
                            iv.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.GONE);
                        flagConfirmBuffer.remove(textView.getText().toString());
                        babyFlag = null;
                    } else {
                        for (View iv : imageViews) {
                            iv.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.VISIBLE);
                        flagConfirmBuffer.add(textView.getText().toString());
                        babyFlag = textView.getText().toString();
                    }
                }
            });

            fblMeBabyChooseFlag.addView(view);

            // Sizing applies only when the chip's params are FlexboxLayout params; otherwise the
            // chip keeps its inflated size.
            ViewGroup.LayoutParams layoutParams = llMeBabyFlagItem.getLayoutParams();

            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                FlexboxLayout.LayoutParams layoutParams2 = (FlexboxLayout.LayoutParams) layoutParams;
                // Example: on a screen 1334 px high the top and left margins are 30 px and the
                // chip height is 64 px.
                layoutParams2.setMargins((15*point.y)/667, (15*point.y)/667, 0, 0);
                layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = (32*point.y)/667;
            }
        }

    }

    /**
     * Replaces the tag texts and reloads the backgrounds. It then drops any earlier selection,
     * because those chips are about to be removed, and redraws.
     */
    private void initFlagData(List<String> texts) {
        if (flags == null) {
            flags = new ArrayList<>();
        }

        if (drawables == null) {
            drawables = new ArrayList<>();
        }

        flags.clear();
        flags.addAll(texts);

        drawables.clear();
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner2));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner3));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner4));

        if (flagConfirmBuffer == null) {
            flagConfirmBuffer = new ArrayList<>();
        } else if (flagConfirmBuffer.size() > 0) {
            flagConfirmBuffer.clear();
        }
        // After a refresh, confirm returns null until a new chip is ticked.
        babyFlag = null;

        updateBox();

    }


    /**
     * pageIndex steps 1, 2, 3, 1, and so on; the fourth refresh wraps to page 1. The page is
     * copied into a final local so the worker and its message carry the value current when the
     * request was made.
     */
    private void getFlagDatas() {

        // cycle through pages 1..MAX_PAGE on each refresh
        if(pageIndex < MAX_PAGE){
            pageIndex++;
        }else{
            pageIndex = 1;
        }

        final int page = pageIndex;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The query runs off the main thread; only the result is handed back through the
                // handler.
                List<String> list = mKarChildManager.queryChildTag(10,page);
                Message msg = Message.obtain();
                msg.what = MAG_WHAT_GET_FLAG_LIST;
                // arg1 tags the reply with its page so handleMessage can spot stale replies.
                msg.arg1 = page;
                msg.obj = list;
                getMainHandler().sendMessage(msg);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        if(msg.what == MAG_WHAT_GET_FLAG_LIST){
            // Example: tapping refresh quickly moves pageIndex to 2 and then 3, so the late reply
            // for page 2 is ignored and the newest page's chips remain.
            if (msg.arg1 != pageIndex) {
                return;
            }
            List<String> list = (List<String>) msg.obj;
            // A null or empty result leaves the current chips and selection unchanged.
            if(list != null && list.size() > 0){
                initFlagData(list);
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit_choose_flag;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Runs for the three ids wired in the view binder; any other id does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.rlMeBabyFlagFlush})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_confirm:

                StringBuffer stringBuffer = new StringBuffer();
                if (flagConfirmBuffer != null && flagConfirmBuffer.size() > 0) {
                    for (int i = 0; i < flagConfirmBuffer.size(); i++) {
                        stringBuffer.append(flagConfirmBuffer.get(i) + ";");
                    }
                }

                Intent intent = new Intent();
                // babyFlag can be null when nothing is ticked; the extra is still put, under the
                // result code 1004.
                intent.putExtra("flag", babyFlag);
                getActivity().setResult(1004, intent);
                getActivity().finish();
                break;
            case R.id.rlMeBabyFlagFlush:
                // Refresh advances to the next page in the cycle and reloads asynchronously.
                getFlagDatas();
                break;
            default:
                break;
        }
    }
}
