package com.altemex.weilaixiaoqi.gangxiang.base;

/**
 * A community fragment that FragmentFrameLayout adds on its first selection (isAdd: added).
 */
public abstract class BaseFragment extends BaseV4Fragment {
    public boolean isAdd;
}
