/*
 * Lists the child records returned by KarChildManager in a RecyclerView and lets the user switch
 * into an edit mode that shows a delete icon on each row. It also opens MeBabyInfoEditFragment to
 * add or edit a child. Queries and deletes run on a background thread through ThreadUtils and post
 * their results as Messages to the main handler, where handleMessage updates the views. babyInfos
 * is the list shared with the adapter: it is built once from the first query result, then changed
 * in place by deletes and refreshes, each followed by an adapter notification. The title edit icon
 * and the confirm text swap visibility to mark the mode, and the refresh path reads that
 * visibility to decide whether new rows start in edit mode.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aitsuki.swipe.SwipeItemLayout;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.MeBabyInfo;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeBabyInfoFragment extends AppBaseFragment implements ItemMeBabyTouchListener {
    public static final String TAG = "MeBabyInfoFragment";
    /**
     * One request code serves both the add and the edit launch, so onActivityResult cannot tell
     * which of them returned.
     */
    private static final int REQUEST_CODE = 1000;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Message what values for results posted to the main handler by the background query and
     * delete tasks. handleMessage switches on them.
     */
    private static final int MAG_WHAT_GET_CHILD_LIST = 10005;
    private static final int MAG_WHAT_UPDAT_CHILD_LIST = 10006;
    private static final int MAG_WHAT_DELETE_CHILD = 10009;
    /**
     * startDate, endDate and sdf are static and are overwritten on every yearsBetween call.
     * Calendar and SimpleDateFormat are not thread-safe, so calls must stay on one thread, as the
     * main-thread calls from onBindViewHolder do.
     */
    private static Calendar startDate = Calendar.getInstance();
    private static Calendar endDate = Calendar.getInstance();
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvMeBabyAdd)
    TextView tvMeBabyAdd;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.imgMeBabyTitleEdit)
    ImageView imgMeBabyTitleEdit;
    /**
     * The row models, shared by reference with the adapter. The list is null until the first query
     * result arrives.
     */
    private List<MeBabyInfo> babyInfos;
    private BabyRecyclerViewAdapter mBabyRecyclerViewAdapter;
    private KarChildManager mKarChildManager;
    /**
     * The latest raw query result, replaced by each query message.
     */
    private List<ChildInfo> mChildInfos;

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The base toolbar is hidden, and back navigation goes through iv_back in onViewClicked
        // instead.
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager
                = new LinearLayoutManager(mAppContext);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mAppContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mAppContext, R.drawable.rv_divider));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The manager must exist before getChildDatas runs, because that background task calls
        // queryChildInfo on it.
        mKarChildManager = new KarChildManager(mAppContext);
        getChildDatas();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby;
    }

    /**
     * This no-argument overload is separate from initView(Bundle, View). It runs from
     * initRecentListView after babyInfos has been built, and sets a new adapter each time it is
     * called.
     */
    private void initView() {
        mBabyRecyclerViewAdapter = new BabyRecyclerViewAdapter(babyInfos, this);
        recyclerView.setAdapter(mBabyRecyclerViewAdapter);
    }

    @OnClick({R.id.imgMeBabyTitleEdit, R.id.tv_confirm, R.id.tvMeBabyAdd, R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_back finishes the hosting activity instead of popping this fragment.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Confirm leaves edit mode: the rows are redrawn with their delete icons hidden.
            case R.id.tv_confirm:
                imgMeBabyTitleEdit.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                initData(false);
                break;
            case R.id.imgMeBabyTitleEdit:
                // Until the first query result arrives there is no adapter and babyInfos is null,
                // so edit mode cannot start yet.
                if (mBabyRecyclerViewAdapter == null) {
                    break;
                }
                tv_confirm.setVisibility(View.VISIBLE);
                imgMeBabyTitleEdit.setVisibility(View.GONE);
                initData(true);
                break;
            case R.id.tvMeBabyAdd:
                // The bundle is null here, unlike onItemClick, which passes the tapped row under
                // "data".
                ActivityUtils.startActivity(MeBabyInfoFragment.this, MeBabyInfoEditFragment.class, null, REQUEST_CODE);
                break;
        }
    }
    /**
     * With isEdit false and no list yet, this builds babyInfos from mChildInfos and stores each
     * row's position as its index. A null or empty mChildInfos gives an empty list that is not
     * null. Otherwise it sets every row's needEdit flag to isEdit, renumbers the indexes to match
     * the current positions, and notifies the adapter. For example, after row 1 of 3 is deleted,
     * the old index 2 becomes 1. The branch that renumbers needs babyInfos and the adapter to
     * exist already.
     */
    private void initData(boolean isEdit) {
        if (!isEdit) {
            if (babyInfos == null) {
                babyInfos = new ArrayList<>();
                if (mChildInfos != null && mChildInfos.size() > 0) {
                    for (int i = 0; i < mChildInfos.size(); i++) {
                        MeBabyInfo meBabyInfo = new MeBabyInfo();
                        meBabyInfo.setChildInfo(mChildInfos.get(i));
                        meBabyInfo.setIndex(i);
                        babyInfos.add(meBabyInfo);
                    }
                }

            } else {
                for (int i = 0; i < babyInfos.size(); i++) {
                    babyInfos.get(i).setNeedEdit(false);
                    babyInfos.get(i).setIndex(i);
                }
                mBabyRecyclerViewAdapter.notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < babyInfos.size(); i++) {
                babyInfos.get(i).setNeedEdit(true);
                babyInfos.get(i).setIndex(i);
            }
            mBabyRecyclerViewAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the five bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
    /**
     * The two arguments are stored in the fragment's arguments, but nothing in this class reads
     * them back.
     */
    public static MeBabyInfoFragment newInstance(String param1, String param2) {
        MeBabyInfoFragment fragment = new MeBabyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Leaves edit mode before opening the editor, then passes the tapped row's MeBabyInfo as a
     * Serializable under the key "data".
     */
    @Override
    public void onItemClick(int position) {
        initData(false);
        imgMeBabyTitleEdit.setVisibility(View.VISIBLE);
        tv_confirm.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", babyInfos.get(position));
        ActivityUtils.startActivity(MeBabyInfoFragment.this, MeBabyInfoEditFragment.class, bundle, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // reload the list when the edit page reports a change
        if (requestCode == REQUEST_CODE && resultCode == 1002) {
            updateDatas();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A public entry point that starts a background query again. Its result arrives as
     * MAG_WHAT_UPDAT_CHILD_LIST.
     */
    public void updateDatas() {
        updateChildDatas();
    }

    /**
     * Removes the row from the list at once, without waiting for the delete task. The list is
     * reloaded only if the delete reports status 0, and the edit icon is disabled once the last
     * row is gone.
     */
    @Override
    public void onLeftMenuClick(final int position) {
        // The model is read before remove, so the background task keeps the record it has to
        // delete.
        deleteBabyById(babyInfos.get(position));
        babyInfos.remove(position);
        imgMeBabyTitleEdit.setEnabled(babyInfos.size() > 0);
        mBabyRecyclerViewAdapter.notifyItemRemoved(position);
    }

    /**
     * The child ID is read on the worker thread. The returned int is boxed into msg.obj and
     * unboxed again in handleMessage.
     */
    private void deleteBabyById(final MeBabyInfo babyInfo) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int state = mKarChildManager.deleteChild(babyInfo.getChildInfo().getChildID());
                Message message = Message.obtain();
                message.what = MAG_WHAT_DELETE_CHILD;
                message.obj = state;
                getMainHandler().sendMessage(message);
            }
        });

    }

    /**
     * The class is static, so it reaches the fragment only through the listener. mData is the same
     * list object as babyInfos, so the fragment's changes show up after a notify call.
     */
    private static class BabyRecyclerViewAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        private List<MeBabyInfo> mData;
        private ItemMeBabyTouchListener mItemTouchListener;

        BabyRecyclerViewAdapter(List<MeBabyInfo> mData, ItemMeBabyTouchListener mItemTouchListener) {
            this.mData = mData;
            this.mItemTouchListener = mItemTouchListener;
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_me_baby, parent, false);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
            // Each bind reads the model at the given position. getChildInfo and getGender must not
            // be null, because equals is called on the gender directly.
            holder.tvMeBabyInfoName.setText(mData.get(position).getChildInfo().getName());
            // Rows cannot be swiped open here. Deletion goes through the imgMeBabyDelete icon
            // shown in edit mode.
            holder.mSwipeItemLayout.setSwipeEnable(false);
            // An empty birthday or a parse failure gives an empty age, so only the fixed suffix is
            // shown.
            holder.tvMeBabyItemAge.setText(getAgeFromBirthday(mData.get(position).getChildInfo().getBirthday()) + "岁");
            holder.tvMeBabyItemTag.setText(mData.get(position).getChildInfo().getTag());
            // Chooses one of two fixed labels by comparing the gender with a fixed string. Any
            // other value, an empty one included, gets the second label.
            holder.tvMeBabyItemName.setText(mData.get(position).getChildInfo().getGender().equals("男") ? "小王子" : "小公主");
            if (mData.get(position).isNeedEdit) {
                holder.imgMeBabyDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imgMeBabyDelete.setVisibility(View.GONE);
            }
            // The listeners read getAdapterPosition at click time, not the bound position. A row
            // that shifted after notifyItemRemoved, without being bound again, still reports its
            // current position.
            holder.imgMeBabyDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemTouchListener.onLeftMenuClick(holder.getAdapterPosition());
                }
            });
            if (mItemTouchListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemTouchListener.onItemClick(holder.getAdapterPosition());
                    }
                });
                if (holder.mLeftMenu != null) {
                    holder.mLeftMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemTouchListener.onLeftMenuClick(holder.getAdapterPosition());
                            holder.mSwipeItemLayout.close();
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

    }

    /**
     * Returns the year difference as text. It returns an empty string when birthday is empty or
     * does not parse as yyyy-MM-dd, and prints parse errors instead of throwing them.
     */
    public static String getAgeFromBirthday(String birthday) {
        String age = "";
        if (!TextUtils.isEmpty(birthday)) {
            try {
                age = (yearsBetween(birthday) + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return age;
    }

    /**
     * Parses the birthday and today's date, then subtracts only the YEAR fields, so month and day
     * are ignored. A birth year five years back gives 5 whether or not the birthday has passed
     * this year, and a future birthday gives a negative result.
     */
    public static int yearsBetween(String birthday) throws ParseException {
        startDate.setTime(sdf.parse(birthday));
        // Today is formatted and parsed again through the same pattern, which drops the time of
        // day.
        endDate.setTime(sdf.parse(getTimeString()));
        int year1 = endDate.get(Calendar.YEAR);
        int year2 = startDate.get(Calendar.YEAR);
        int age = year1 - year2;
        return age;
    }

    /**
     * Builds a new formatter on each call instead of using the shared sdf.
     */
    public static String getTimeString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    /**
     * The initial load. Its result drives initRecentListView, which builds babyInfos and the
     * adapter.
     */
    private void getChildDatas() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<ChildInfo> childInfos = mKarChildManager.queryChildInfo();
                Message message = Message.obtain();
                message.what = MAG_WHAT_GET_CHILD_LIST;
                message.obj = childInfos;
                getMainHandler().sendMessage(message);
            }
        });
    }

    /**
     * Runs the same query as getChildDatas, but the result goes to the in-place refresh branch,
     * which needs the adapter to exist.
     */
    private void updateChildDatas() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<ChildInfo> childInfos = mKarChildManager.queryChildInfo();
                Message message = Message.obtain();
                message.what = MAG_WHAT_UPDAT_CHILD_LIST;
                message.obj = childInfos;
                getMainHandler().sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MAG_WHAT_GET_CHILD_LIST:
                // An empty result disables the edit icon but still builds an empty list and
                // adapter.
                mChildInfos = (ArrayList<ChildInfo>) msg.obj;
                if (mChildInfos == null || mChildInfos.size() == 0) {
                    imgMeBabyTitleEdit.setEnabled(false);
                }
                initRecentListView();

                break;

            case MAG_WHAT_DELETE_CHILD:
                // Only a status of 0 starts a new query. Any other status leaves the row removed
                // from the list.
                int status = (int) msg.obj;
                if (status == 0) {
                    updateDatas();
                }
                break;
            case MAG_WHAT_UPDAT_CHILD_LIST:
                mChildInfos = (ArrayList<ChildInfo>) msg.obj;
                // A null or empty result returns early and leaves babyInfos and the edit icon as
                // they were. After the last child is deleted, the list therefore stays as the
                // local removal left it.
                if (mChildInfos == null || mChildInfos.size() == 0) {
                    return;
                }
                // The outer loop clears and rebuilds babyInfos on each pass, so when it ends the
                // list holds one row per child. Three children, for example, give three passes and
                // three rows.
                for (int i = 0; i < mChildInfos.size(); i++) {
                    babyInfos.clear();
                    if (mChildInfos != null && mChildInfos.size() > 0) {
                        for (int j = 0; j < mChildInfos.size(); j++) {
                            MeBabyInfo meBabyInfo = new MeBabyInfo();
                            meBabyInfo.setChildInfo(mChildInfos.get(j));
                            meBabyInfo.setIndex(j);
                            // isShown is false while the title edit icon is hidden, which is the
                            // case in edit mode, so refreshed rows keep their delete icons.
                            if (!imgMeBabyTitleEdit.isShown()) {
                                meBabyInfo.setNeedEdit(true);
                            }
                            babyInfos.add(meBabyInfo);
                        }
                    }
                }
                imgMeBabyTitleEdit.setEnabled(babyInfos.size() > 0);
                mBabyRecyclerViewAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every initial-load message. It builds babyInfos only if it is still null, then
     * creates and sets a new adapter around it.
     */
    private void initRecentListView() {
        initData(false);
        initView();
    }

    /**
     * The row holder. Its constructor binds all seven fields through ButterKnife, so the row
     * layout must contain each of those ids.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvMeBabyInfoName)
        TextView tvMeBabyInfoName;
        @Bind(R.id.swipe_layout)
        SwipeItemLayout mSwipeItemLayout;
        @Bind(R.id.left_menu)
        View mLeftMenu;
        @Bind(R.id.imgMeBabyDelete)
        ImageView imgMeBabyDelete;
        @Bind(R.id.tvMeBabyItemAge)
        TextView tvMeBabyItemAge;
        @Bind(R.id.tvMeBabyItemName)
        TextView tvMeBabyItemName;
        @Bind(R.id.tvMeBabyItemTag)
        TextView tvMeBabyItemTag;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
