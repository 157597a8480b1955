/*
 * Shows a paged list of shareable images, each with a title, description and posting time. All
 * three requests, from init, refresh and load-more, use ApiService.getShuCaiImage with call id 2,
 * matching getListDateInterfaceId. Refresh resets mPageIndex to 0 and clears mIsLoadMore;
 * load-more increments the page and sets the flag, always before sending. Each row opens its image
 * full screen when tapped. Its save button stores the displayed bitmap in the gallery, copies the
 * title to the clipboard and shows OpenWeiXinDialog.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.ShuCai;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.SavePictureActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.OpenWeiXinDialog;
import com.altemex.weilaixiaoqi.gangxiang.util.DensityUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.altemex.weilaixiaoqi.util.BitmapUtils;

public class ShuCaiImageFragment extends BaseRecyclerViewFragment<ShuCai.DataBean> {

    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        ApiService.getShuCaiImage(mPageIndex, mStringCallback, 2);
    }

    /**
     * Created on first use by initOpenWeiXinDialog and then reused for every later save click.
     */
    private OpenWeiXinDialog mOpenWeiXinDialog;

    private void initOpenWeiXinDialog() {
        if (mOpenWeiXinDialog == null) {
            mOpenWeiXinDialog = new OpenWeiXinDialog(mActivity);
        }
        mOpenWeiXinDialog.show();
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both fields are set before the request, so the shared callback sees the new page
                // state when the reply arrives.
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getShuCaiImage(mPageIndex, mStringCallback, 2);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getShuCaiImage(mPageIndex, mStringCallback, 2);
            }
        };
    }

    /**
     * Tapping the row itself does nothing; only the iv_sc and ll_xztp child views react.
     */
    @Override
    public void onViewItemClick(View view, int position) {

    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        final ShuCai.DataBean date = (ShuCai.DataBean) item;
        // getAddDate must look like "year/month/day time". For "year/7/9 10:05", time is "10:05",
        // day "9" and month "7". A value with no space, or fewer than three slash parts, throws
        // ArrayIndexOutOfBoundsException.
        final String time = date.getAddDate().split(" ")[1];
        final String day = date.getAddDate().split(" ")[0].split("/")[2];
        final String month = date.getAddDate().split(" ")[0].split("/")[1];
        holder.setText(R.id.day, day);
        holder.setText(R.id.time, time);
        holder.setText(R.id.content, date.getSMDesc());
        holder.setText(R.id.month, month + getString(R.string.yue));
        holder.setText(R.id.title, date.getSMTitle());
        final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_sc);
        // 200dp in pixels, passed as the maximum width for the loaded image.
        int maxWith = DensityUtils.dp2px(mActivity, 200);
        SimpleDraweeViewUtil.setControllerListener(simpleDraweeView, Configs.IMG + date.getSMImg(), maxWith);

        holder.setOnClickListener(R.id.iv_sc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single-element array with index 0, so the viewer opens on this image alone.
                String[] imagArr = new String[]{Configs.IMG + date.getSMImg()};
                Intent intent = new Intent(mActivity, SavePictureActivity.class);
                intent.putExtra("img", imagArr);
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.ll_xztp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bitmap taken from the view as currently drawn, not a fresh download.
                // The title copy and the dialog follow in that order.
                BitmapUtils.saveImageToGallery(mActivity, BitmapUtils.getViewBitmap1(simpleDraweeView));
                ClipboardManager shuc = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                shuc.setText(date.getSMTitle());
                initOpenWeiXinDialog();
            }
        });
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_shu_cai_image;
    }

    @Override
    public int getListDateInterfaceId() {
        // Must equal the call id 2 used in init, refresh and load-more.
        return 2;
    }
}
