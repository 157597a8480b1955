/*
 * Shows one news item's detail page: a web view header loaded from WebUrl.xiaoqi_new plus the item
 * id, a paged list of comments, and a bottom bar for posting a comment. Every comment fetch uses
 * request id 17, which getListDateInterfaceId also returns, so the base class treats that response
 * as list data. Posting (id 11) and deleting (id 13) both reload the list from page 0 on success.
 * Sharing goes through the WeChat SDK: init creates and registers the API, the share dialog builds
 * a webpage message, and onPause releases the API once the activity is finishing.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.OnClick;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.NewComment;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.config.WebUrl;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.ShareDialog;
import com.altemex.weilaixiaoqi.gangxiang.util.BitmapUtil;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.altemex.weilaixiaoqi.util.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDetailActivity extends BaseRecyclerViewAcrtivity<NewComment.DataBean> {
    /**
     * Intent extra keys. The id selects the item, content becomes the share title, and url is the
     * key used to look up a cached bitmap for the share thumbnail.
     */
    public static final String id = "id";
    public static final String content = "content";
    public static final String url = "url";
    private String mId;
    private String mContent;
    private String mUrl;
    private ShareDialog mShareDialog;
    /**
     * Values sent as req.scene: 0 from the dialog's wx callback, 1 from pyq.
     */
    private int mTargetScene_friend = 0;
    private int mTargetScene_weixin = 1;
    private IWXAPI mApi;
    private static final int THUMB_SIZE = 140;//所分享到朋友圈中的显示图片的宽和高即pxw*h
    /**
     * Thumbnail height; the cover is scaled to THUMB_SIZE by THUMB_SIZE1, that is 140 x 80 px,
     * whatever its aspect ratio.
     */
    private static final int THUMB_SIZE1 = 80;

    @Override
    public void init() {
        super.init();
        // The extras are read before the header and bottom views are built, because both use mId.
        mId = getIntent().getStringExtra(id);
        mContent = getIntent().getStringExtra(content);
        mUrl = getIntent().getStringExtra(url);

        // The bottom view must be added before initBottomview looks up its send button.
        addBottomView(R.layout.bottomview_new_detail);
        initHeadView();
        initBottomview();
        mLoadingDiaolg.show();
        // First page load; id 17 matches getListDateInterfaceId, so the base callback fills the
        // list.
        ApiService.getNewComment(mId, mPageIndex, mStringCallback, 17);

        // The API is created and registered here and released in onPause, so share clicks depend
        // on init having run.
        mApi = WXAPIFactory.createWXAPI(mActivity, Configs.WX_APPID);
        mApi.registerApp(Configs.WX_APPID);
        setImageResource(R.id.iv_other, R.drawable.zhuanfa01);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering and detaching happen only when the activity is actually closing, not on
        // every pause.
        if (isFinishing()) {
            mApi.unregisterApp();
            mApi.detach();
        }
    }

    @OnClick(R.id.iv_other)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_other:
                initShareDialog();
                break;
        }
    }

    private void initShareDialog() {
        // The dialog and its listener are built once and reused on later clicks.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(mActivity);
            mShareDialog.setOnClickliasten(new ShareDialog.OnClickliasten() {
                @Override
                public void wx() {
                    // The arguments land as (flag, url, content, title), so the R.string.wlxq text
                    // becomes the description and mContent becomes the title.
                    share_to_wx_for_url(mTargetScene_friend, WebUrl.xiaoqi_new + mId, getString(R.string.wlxq), mContent);
                }

                @Override
                public void pyq() {
                    share_to_wx_for_url(mTargetScene_weixin, WebUrl.xiaoqi_new + mId, getString(R.string.wlxq), mContent);
                }

                @Override
                public void fzlj() {

                }
            });
        }
        mShareDialog.show();
    }

    /**
     * Wraps url in a WXWebpageObject and fills in the title and description. It attaches a
     * thumbnail when mUrl has a cached bitmap, then sends the request to the scene given by flag.
     */
    private void share_to_wx_for_url(final int flag, String url, String content, String title) {
        WXWebpageObject webpage = new WXWebpageObject();//webpage初始化WXWebpageObject,设置一个网页链接
        webpage.webpageUrl = url; //(2)初始化一个WXMediaMessage对象，填写标题、描述
        System.out.println("=====>shareUrl:" + webpage.webpageUrl);
        WXMediaMessage wmm = new WXMediaMessage(webpage);

        wmm.title = title;
        wmm.description = content;
        // A null result skips the thumbnail, and the message is sent without thumbData.
        Bitmap cover = BitmapUtil.getCacheBitmap(mUrl);

        //缩放图片
        if (cover != null) {
            Bitmap thumb = Bitmap.createScaledBitmap(cover, THUMB_SIZE, THUMB_SIZE1, true);
            // Only the scaled 140 x 80 copy is encoded into the message.
            wmm.thumbData = BitmapUtils.bitmap2ByteArray(thumb, true);           //设置消息封面的图片
        }

        //3、发送消息，需要构造一个SendMessageToWX.Req消息对象用以发送消息给微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current time gives each request its own transaction string:
        // "webpage" followed by the millisecond timestamp.
        req.transaction = buildTransaction("webpage");
        req.message = wmm;
        req.scene = flag;

        //4、调用api接口发送数据到微信
        mApi.sendReq(req);
    }

    /**
     * 构造一个用于请求的唯一标识
     */
    private String buildTransaction(final String type) {
        // With a null type, only the timestamp is returned.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }


    private void initHeadView() {
        WebView webView = (WebView) mHeadView.findViewById(R.id.webView);
        // The header loads the same address that the share dialog sends.
        webView.loadUrl(WebUrl.xiaoqi_new + mId);
    }

    private void initBottomview() {
        mBottomView.findViewById(R.id.fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting is gated by SharedUtils.isCanPublishDynamic; otherwise a long toast of
                // R.string.ggnbjr is shown.
                if (SharedUtils.isCanPublishDynamic()) {
                    String pl = getEtString(R.id.et_pl);
                    if (EmptyCheck.isEmpty(pl)) {
                        showShort(R.string.nrbkwek);
                    } else {
                        mLoadingDiaolg.show();
                        // The input is cleared when the request is sent, not when the server
                        // replies.
                        setEtText(R.id.et_pl, "");
                        // Request id 11 is handled in requestCallBack, which reloads the list on
                        // success.
                        ApiService.publishNewComment(mId, pl, mStringCallback, 11);
                    }
                } else {
                    showLong(R.string.ggnbjr);
                }
            }
        });
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and clears mIsLoadMore, the same reset used
                // after posting or deleting.
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getNewComment(mId, mPageIndex, mStringCallback, 17);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances mPageIndex and sets mIsLoadMore before fetching the next page
                // with the same id 17.
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getNewComment(mId, mPageIndex, mStringCallback, 17);
            }
        };
    }

    @Override
    public void convertView(BaseViewHolder helper, final NewComment.DataBean item) {
        helper.setText(R.id.name, item.getRealName());
        helper.setText(R.id.content, item.getComTitle());
        // Only comments whose user id equals getMemberId show the delete button. Rows are
        // recycled, so the else branch must hide the button again.
        if (getMemberId().equals(item.getUserId())) {
            helper.setVisible(R.id.scpl, true);
            helper.setOnClickListener(R.id.scpl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingDiaolg.show();
                    // Request id 13 shares the success handling of posting.
                    ApiService.delNewComment(item.getId(), mStringCallback, 13);
                }
            });
        } else {
            helper.setVisible(R.id.scpl, false);
        }
        SimpleDraweeViewUtil.setNetWorkImage((View) helper.getView(R.id.head_img_tp), item.getUserImg());
    }

    @Override
    public void requestCallBack(String response, int requestId) {
        // Base handling runs first; the id-17 branch below reads mDateList after it.
        super.requestCallBack(response, requestId);
        JSONObject jsonObject;
        switch (requestId) {
            case 13:
            case 11:
                try {
                    jsonObject = new JSONObject(response);
                    // The text of the data field is shown as a toast whatever the outcome.
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        // On success the list reloads from page 0, so the new or removed comment
                        // appears.
                        mLoadingDiaolg.show();
                        mPageIndex = 0;
                        mIsLoadMore = false;
                        ApiService.getNewComment(mId, mPageIndex, mStringCallback, 17);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 17:
                if (mDateList != null && mDateList.size() > 0) {
                    TextView pl = (TextView) mHeadView.findViewById(R.id.plsl);
                    // The header counts the comments loaded so far in mDateList, not a total
                    // parsed from the response.
                    pl.setText("用户评论  " + mDateList.size());
                    mHeadView.findViewById(R.id.rl_pl).setVisibility(View.VISIBLE);
                } else {
                    // With no comments, the whole comment header row is hidden.
                    mHeadView.findViewById(R.id.rl_pl).setVisibility(View.GONE);
                }
                break;

        }


    }

    @Override
    public int getListDateInterfaceId() {
        // Must match the id used in every getNewComment call above.
        return 17;
    }

    @Override
    public int attachHeadViewLayoutRes() {
        return R.layout.headview_new_detail;
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_new_detail;
    }
}
