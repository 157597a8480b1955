package com.altemex.weilaixiaoqi.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.client.communicate.UniKarPushListener;
import com.altemex.kar.client.communicate.UniKarPushManager;
import com.altemex.kar.communicate.IotMessageEnum;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.MessageManager;
import com.altemex.weilaixiaoqi.gangxiang.ui.fragment.XiaoQiHomeFragment;
import com.altemex.weilaixiaoqi.mqtt.MainActivityPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseActivity;
import com.altemex.weilaixiaoqi.ui.home.fragment.AudioMainFragment;
import com.altemex.weilaixiaoqi.ui.home.fragment.GuardFragment;
import com.altemex.weilaixiaoqi.ui.home.fragment.MeFragment;
import com.altemex.weilaixiaoqi.util.EasemobHelper;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home page after login: the tabs story, guard, community, group chat and me, switched with
 * show/hide so each keeps its state. It starts the push client (messages go to
 * MainActivityPresenter until a page sets its own listener), registers the IM connection listener
 * and shows on the guard tab the unread count MainPagePresenter posts.
 */
public class MainActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * True while a MainActivity exists, so other pages do not open a second one.
     */
    public static boolean isLive;

    private static final String CURRENT_TAB = "current_tab";
    private static final int[] TAB_IDS = {R.id.tab_story, R.id.tab_guard, R.id.tab_community,
            R.id.tab_group, R.id.tab_me};

    private final MainActivityPresenter mMainActivityPresenter = new MainActivityPresenter();
    private int mCurrentTab = -1;
    private TextView mTvUnread;
    private EasemobHelper.MyConnectionListener mConnectionListener;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        isLive = true;
        mMainActivityPresenter.setContext(this);
        UniKarPushManager pushManager = UniKarPushManager.getInstance();
        pushManager.initPushClient(getApplicationContext());
        pushManager.setListener(new UniKarPushListener() {
            @Override
            public void onChannelConnected() {
            }

            @Override
            public void onChannelDisConnected() {
            }

            @Override
            public void onReceivedMessage(IotMessageEnum type, Object pojo, final String msg) {
                if (IotMessageEnum.NONE.equals(type)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMainActivityPresenter.handleMqttMessage(msg);
                        }
                    });
                }
            }
        });
        mConnectionListener = EasemobHelper.getInstance().new MyConnectionListener(this);
        EMClient.getInstance().addConnectionListener(mConnectionListener);
        EventBus.getDefault().register(this);
        MessageManager.getInstance().addHandler(mCommunityHandler);
    }

    /**
     * Message 14: the community's user agreement was declined, so the community tab is left.
     */
    private final Handler mCommunityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 14) {
                showTab(firstTab());
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvUnread = (TextView) findViewById(R.id.tv_main_unread);
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            tab.setOnClickListener(this);
            // a tab whose page is not part of the app is not shown
            if (createTab(i) == null) {
                tab.setVisibility(View.GONE);
            }
        }
        int tab = savedInstanceState == null ? firstTab() : savedInstanceState.getInt(CURRENT_TAB, firstTab());
        showTab(tab);
    }

    private int firstTab() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (findViewById(TAB_IDS[i]).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The page of each tab.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new AudioMainFragment();
            case 1:
                return new GuardFragment();
            case 2:
                return new XiaoQiHomeFragment();
            case 3:
                return new GroupChatFragment();
            case 4:
                return new MeFragment();
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index < 0 || index == mCurrentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(tabTag(i));
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.fl_main_content, createTab(i), tabTag(i));
                } else {
                    transaction.show(fragment);
                    if (fragment instanceof XiaoQiHomeFragment) {
                        ((XiaoQiHomeFragment) fragment).showAgreementDialog();
                    }
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        transaction.commit();
        mCurrentTab = index;
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    private Fragment currentFragment() {
        return mCurrentTab < 0 ? null : getSupportFragmentManager().findFragmentByTag(tabTag(mCurrentTab));
    }

    /**
     * Unread messages of the controlled device (MainPagePresenter.queryUnreadMessageCount).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCountInfo info) {
        int count = info.getCount();
        mTvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
        mTvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Results of pages a tab opened with this activity (not with the tab fragment itself) are
     * handed to the tab shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = currentFragment();
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB, mCurrentTab);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        MessageManager.getInstance().removeHandler(mCommunityHandler);
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        isLive = false;
        super.onDestroy();
    }
}
