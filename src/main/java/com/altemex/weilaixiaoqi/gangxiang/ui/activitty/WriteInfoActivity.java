/*
 * Collects a registration form for an activity entry, with up to three pictures, and submits it
 * through ApiService. init reads the entry passed in the intent and, when isMe is set, loads the
 * existing record (code 24); that record fills the form, and its image URLs become the upload
 * list. Picked photos are compressed and uploaded (code 5), and requestCallBack collects each
 * returned URL. After a confirmation dialog, commit validates the fields and then either updates
 * the loaded record or creates a new one (code 21), closing the screen on success.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.adapter.BaoMingImgAdapter;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.BaoMingInfo;
import com.altemex.weilaixiaoqi.gangxiang.bean.MostNewActivity;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.EnsureCommitDialog;
import com.altemex.weilaixiaoqi.gangxiang.util.BitmapCompressor;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.GsonUtils;
import com.altemex.weilaixiaoqi.gangxiang.widght.StaticGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteInfoActivity extends BaseActivity {

    @Bind(R.id.staticGridView)
    StaticGridView mPictureGv;

    private BaoMingImgAdapter mPictureAdapter;
    /**
     * Holds the URLs the server returns for uploaded pictures, or the loaded record's image URLs;
     * commit sends at most its first three.
     */
    private List<String> mUploadList = new ArrayList<>();
    /**
     * Local paths of the last batch of picked photos; its size tells requestCallBack how many
     * uploads to wait for.
     */
    private List<String> mImageList = new ArrayList<>();
    private int mUploadNum;
    private EnsureCommitDialog mEnsureCommitDialog;
    /**
     * The entry passed under the data extra; its id goes into every submit, and its getBoyId goes
     * into the load request.
     */
    private MostNewActivity.DataBean mDataBean;
    private boolean mIsMe;
    /**
     * The parsed load response; when updating, commit takes the record id from its first data
     * item.
     */
    private BaoMingInfo mBaoMingInfo;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_write_info;
    }

    @Override
    public String setTitle() {
        return getString(R.string.txxx);
    }

    @Override
    public void init() {
        // The adapter is created before the load request is sent, because that request's response
        // calls setList on it.
        initPictureAdapter();
        mDataBean = (MostNewActivity.DataBean) getIntent().getSerializableExtra("data");
        mIsMe = getIntent().getBooleanExtra("isMe", false);
        if (mIsMe) {
            mLoadingDiaolg.show();
            ApiService.getShowBoyActivity(mDataBean.getBoyId(), mStringCallback, 24);
        }
    }

    private void initPictureAdapter() {
        mPictureAdapter = new BaoMingImgAdapter(mActivity);
        mPictureGv.setAdapter(mPictureAdapter);
    }

    @OnClick(R.id.tj)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tj:
                initEnsureCommitDialog();
                break;
        }
    }

    private void initEnsureCommitDialog() {
        // The dialog is built once and then reused, so repeated taps show the same instance with a
        // single listener.
        if (mEnsureCommitDialog == null) {
            mEnsureCommitDialog = new EnsureCommitDialog(mActivity);
            mEnsureCommitDialog.setOnClickListen(new EnsureCommitDialog.OnClickListen() {
                @Override
                public void onClick() {
                    commit();
                }
            });
        }
        mEnsureCommitDialog.show();
    }

    private void commit() {
        String gx = getEtString(R.id.gx);
        String sjh = getEtString(R.id.sjh);
        String wxh = getEtString(R.id.wxh);
        String jtzz = getEtString(R.id.jtzz);
        String xm = getEtString(R.id.xm);
        String xb = getEtString(R.id.xb);
        String nj = getEtString(R.id.nj);
        String nn = getEtString(R.id.nn);
        String ah = getEtString(R.id.ah);
        String bz = getEtString(R.id.bz);

        // Fields are checked in form order, and only the first empty one is reported; bz is not
        // checked, so it may be sent empty.
        if (EmptyCheck.isEmpty(gx)) {
            showShort(R.string.gxbkek);
        } else if (EmptyCheck.isEmpty(sjh)) {
            showShort(R.string.sjhbkek);
        } else if (EmptyCheck.isEmpty(wxh)) {
            showShort(R.string.wxhbkek);
        } else if (EmptyCheck.isEmpty(jtzz)) {
            showShort(R.string.jtdzbkek);
        } else if (EmptyCheck.isEmpty(xm)) {
            showShort(R.string.hzxmbkek);
        } else if (EmptyCheck.isEmpty(xb)) {
            showShort(R.string.xbbkek);
        } else if (EmptyCheck.isEmpty(nj)) {
            showShort(R.string.njbkek);
        } else if (EmptyCheck.isEmpty(nn)) {
            showShort(R.string.nlbkek);
        } else if (EmptyCheck.isEmpty(ah)) {
            showShort(R.string.ahbkek);
        } else if (mUploadList == null || mUploadList.size() == 0) {
            showShort(R.string.tpbkewk);
        } else {
            mLoadingDiaolg.show();
            // Missing slots are sent as empty strings: with two URLs, pic1 and pic2 are filled and
            // pic3 is empty, and any item past the third is not sent.
            String pic1 = mUploadList.get(0);
            String pic2 = mUploadList.size() > 1 ? mUploadList.get(1) : "";
            String pic3 = mUploadList.size() > 2 ? mUploadList.get(2) : "";
            // Updating needs mBaoMingInfo, which is set only once the code 24 response has
            // arrived.
            if (mIsMe) {
                ApiService.updateBoyActivity(mBaoMingInfo.getData().get(0).getId(), mDataBean.getId(), gx, sjh, wxh, jtzz, xm, xb, nj, nn, ah, pic1, pic2, pic3, bz, mStringCallback, 21);
            } else {
                ApiService.setBoyActivity(mDataBean.getId(), gx, sjh, wxh, jtzz, xm, xb, nj, nn, ah, pic1, pic2, pic3, bz, mStringCallback, 21);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2 and RESULT_OK are handled, and the picked paths are
        // read from the PHOTOS extra.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Compress and upload every picked photo
            List<String> photos = (List<String>) data.getSerializableExtra("PHOTOS");
            // A new pick replaces the previous batch, so earlier URLs are dropped and the counter
            // starts again at zero.
            mImageList = photos;
            mUploadNum = 0;
            mUploadList = new ArrayList<>();
            for (int i = 0; i < mImageList.size(); i++) {
                mLoadingDiaolg.show();
                // Each file is decoded and compressed with the 800 and 1280 limits into a string
                // for uploadImg; the loop starts every upload without waiting for the one before.
                String compreeBitmapToString = BitmapCompressor.compreeBitmapToString(BitmapCompressor.getBitmapFromFile(new File(mImageList.get(i)), 800, 1280), 800, 1280);
                ApiService.uploadImg(compreeBitmapToString, mStringCallback, 5);
                mPictureAdapter.setList(mImageList);
            }
        }
    }

    @Override
    public void requestCallBack(String response, int requestCode) {
        switch (requestCode) {
            // Image upload finished
            case 5:
                try {
                    JSONObject jsonObject = new JSONObject(response);


                    // A failed upload adds nothing and does not advance mUploadNum, so the grid
                    // keeps showing the local paths.
                    if (jsonObject.optBoolean("success")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String imgUrl = data.optString("Img");
                        mUploadList.add(imgUrl);
                        mUploadNum++;
                        // With three photos picked, the grid switches to the URLs only after the
                        // third successful response, and the URLs are in the order their responses
                        // arrived.
                        if (mUploadNum == mImageList.size()) {
                            mPictureAdapter.setList(mUploadList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Form submitted
            case 21:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's data text is shown whether or not the submit succeeded.
                    showShort(jsonObject.optString("data"));

                    if (jsonObject.optBoolean("success")) {
                        mMessageManager.sendMessage(11);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Existing entry loaded; fill the form with it
            case 24:
                mBaoMingInfo = GsonUtils.fromJson(response, BaoMingInfo.class);
                setEtText(R.id.gx, mBaoMingInfo.getData().get(0).getChildRelationship());
                setEtText(R.id.sjh, mBaoMingInfo.getData().get(0).getParentMobile());
                setEtText(R.id.wxh, mBaoMingInfo.getData().get(0).getWeiXinNumber());
                setEtText(R.id.jtzz, mBaoMingInfo.getData().get(0).getAddress());
                setEtText(R.id.xm, mBaoMingInfo.getData().get(0).getBoyName());
                setEtText(R.id.xb, mBaoMingInfo.getData().get(0).getBoySex());
                setEtText(R.id.nj, mBaoMingInfo.getData().get(0).getBoyGrade());
                setEtText(R.id.nn, mBaoMingInfo.getData().get(0).getBoyAge());
                setEtText(R.id.ah, mBaoMingInfo.getData().get(0).getBoyHobby());
                setEtText(R.id.ah, mBaoMingInfo.getData().get(0).getBoyHobby());
                setEtText(R.id.bz, mBaoMingInfo.getData().get(0).getBoyDesc());
                // The first image is always added, and the second and third only when non-empty,
                // so commit can resend one to three URLs unchanged.
                List<String> list = new ArrayList<>();
                list.add(mBaoMingInfo.getData().get(0).getOneImg());
                if (!EmptyCheck.isEmpty(mBaoMingInfo.getData().get(0).getTwoImg())) {
                    list.add(mBaoMingInfo.getData().get(0).getTwoImg());
                }
                if (!EmptyCheck.isEmpty(mBaoMingInfo.getData().get(0).getThreeImg())) {
                    list.add(mBaoMingInfo.getData().get(0).getThreeImg());
                }
                mUploadList = list;
                mPictureAdapter.setList(list);
                break;
        }

    }
}
