/*
 * Switches which fragment is visible in one container by hiding and showing fragments instead of
 * replacing them, so a hidden fragment stays attached. init with a list adds every fragment at
 * once, and select then shows one of them by index. initBaseFragmentList adds only the first
 * fragment, and select1 adds each other one the first time it is chosen, tracked by its isAdd
 * flag. Each public method starts a new transaction in the shared fragmentTransaction field, and
 * the hide helpers write into that field. Every change is committed with commitAllowingStateLoss,
 * so a call made after state is saved does not throw, but that change may be lost.
 */
package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.altemex.weilaixiaoqi.gangxiang.base.BaseFragment;

import java.util.List;

public class FragmentFrameLayout extends FrameLayout {

    private int currIndex;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction being built. It is replaced at the start of each public method and
     * must be set before a hide helper runs.
     */
    private FragmentTransaction fragmentTransaction;

    private List<BaseFragment> baseFragmentList;
    private int mlayoutId;

    public FragmentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     *
     * @param baseFragmentList
     * @param fragmentManager
     * @param layoutId
     */
    public void initBaseFragmentList(List<BaseFragment> baseFragmentList, FragmentManager fragmentManager, int layoutId) {

        this.mlayoutId = layoutId;
        this.baseFragmentList = baseFragmentList;
        this.fragmentManager = fragmentManager;
        // The transaction has to exist before dismissAllFragment, because the helper queues its
        // hides on it.
        fragmentTransaction = fragmentManager.beginTransaction();
        // This helper hides entries of fragmentList, which only the list overload of init assigns.
        // On a new instance that list is null, so this step queues nothing.
        dismissAllFragment();
        // An empty list throws here, because index 0 is read without a check.
        BaseFragment show = this.baseFragmentList.get(0);

        // Flags the first fragment as added, so select1 does not add it a second time.
        show.isAdd = true;
        fragmentTransaction.add(layoutId, show);
        fragmentTransaction.show(show);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化
     *
     * @param fragmentList
     * @param fragmentManager
     * @param layoutId
     */
    public void init(List<Fragment> fragmentList, FragmentManager fragmentManager, int layoutId) {
        this.fragmentList = fragmentList;
        this.fragmentManager = fragmentManager;
        fragmentTransaction = fragmentManager.beginTransaction();
        dismissAllFragment();
        Fragment show = this.fragmentList.get(0);
        // Every fragment goes into the same container. Only the one shown next is meant to be
        // visible.
        for (int i = 0; i < this.fragmentList.size(); i++) {
            fragmentTransaction.add(layoutId, this.fragmentList.get(i));
        }
        fragmentTransaction.show(show);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化
     *
     * @param fragment
     * @param fragmentManager
     * @param layoutId
     */
    public void init(Fragment fragment, FragmentManager fragmentManager, int layoutId) {
        // Adds and shows the single fragment without touching either list or the stored layout id.
        this.fragmentManager = fragmentManager;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layoutId, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏全部的fragment
     */
    private void dismissAllFragment() {
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                fragmentTransaction.hide(fragmentList.get(i));
            }
        }
    }

    /**
     * 隐藏全部的fragment
     */
    private void dismissAllFragment1() {

        if (baseFragmentList != null && baseFragmentList.size() > 0) {
            for (int i = 0; i < baseFragmentList.size(); i++) {
                fragmentTransaction.hide(baseFragmentList.get(i));
            }
        }
    }

    /**
     * 选择那天fragment
     *
     * @param position
     */
    public void select(final int position) {
        fragmentTransaction = fragmentManager.beginTransaction();
        dismissAllFragment();
        // With three fragments, select(2) hides all three and then shows index 2, in one commit. A
        // position outside the list throws IndexOutOfBoundsException.
        fragmentTransaction.show(fragmentList.get(position));
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 选择那天fragment
     *
     * @param position
     */
    public void select1(final int position) {
        fragmentTransaction = fragmentManager.beginTransaction();
        BaseFragment baseFragment = baseFragmentList.get(position);
        // This hides the target fragment too. The show queued after it, in the same transaction,
        // leaves the target visible.
        dismissAllFragment1();
        // The first select1(1) adds fragment 1 to mlayoutId and sets its flag. Later calls only
        // show it.
        if (!baseFragment.isAdd) {
            fragmentTransaction.add(mlayoutId, baseFragment);
            baseFragment.isAdd = true;
        }
        fragmentTransaction.show(baseFragmentList.get(position));
        fragmentTransaction.commitAllowingStateLoss();
    }
}
