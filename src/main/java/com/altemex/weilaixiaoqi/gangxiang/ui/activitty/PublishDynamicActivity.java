/*
 * Composes a post made of text plus images, of which at most three are sent. Picked images come
 * back in onActivityResult; each one is compressed and uploaded with request id 5, and the server
 * names returned are collected in mUploadList. Once every upload has succeeded, the grid switches
 * to those names. The publish action sends the text and the first three uploaded names with id 6,
 * and on success sends message 2 and closes the screen.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.adapter.PublishAppraiseImgAdapter;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.util.BitmapCompressor;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.widght.StaticGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDynamicActivity extends BaseActivity {
    @Bind(R.id.staticGridView)
    StaticGridView mPictureGv;
    private PublishAppraiseImgAdapter mPictureAdapter;
    /**
     * Server names of uploaded images, in reply order; only indexes 0 to 2 are sent.
     */
    private List<String> mUploadList = new ArrayList<>();
    /**
     * Count of successful upload replies for the current pick, compared with mImageList.size() to
     * tell when all are done.
     */
    private int mUploadNum;
    private List<String> mImageList = new ArrayList<>();

    @Override
    public void init() {
        initPictureAdapter();

        setOtherTv(R.string.fb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nr = getEtString(R.id.et_nr);
                // Publishing needs text or at least one uploaded image; an image that is still
                // uploading does not count yet.
                if (EmptyCheck.isEmpty(nr) && mUploadList.size() <= 0) {
                    showShort(R.string.btyf);
                } else {
                    mLoadingDiaolg.show();
                    // Missing slots are sent as empty strings; for example, two uploads send img1,
                    // img2 and an empty img3.
                    String img1 = mUploadList.size() > 0 ? mUploadList.get(0) : "";
                    String img2 = mUploadList.size() > 1 ? mUploadList.get(1) : "";
                    String img3 = mUploadList.size() > 2 ? mUploadList.get(2) : "";
                    ApiService.addFriendCircle(EmptyCheck.isEmpty(nr) ? "" : nr, img1, img2, img3, mStringCallback, 6);
                }
            }
        });
    }

    private void initPictureAdapter() {
        mPictureAdapter = new PublishAppraiseImgAdapter(mActivity);
        mPictureGv.setAdapter(mPictureAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled; the picked file paths arrive under the
        // PHOTOS key.
        if (resultCode == RESULT_OK && requestCode == 2) {
            mImageList = (List<String>) data.getSerializableExtra("PHOTOS");
            mUploadNum = 0;
            // A new pick replaces the earlier uploads rather than adding to them.
            mUploadList.clear();
            for (int i = 0; i < mImageList.size(); i++) {
                mLoadingDiaolg.show();
                // Each file is decoded and compressed with the bounds 800 and 1280, and its string
                // form is uploaded.
                ApiService.uploadImg(BitmapCompressor.compreeBitmapToString(BitmapCompressor.getBitmapFromFile(new File(mImageList.get(i)), 800, 1280), 800, 1280), mStringCallback, 5);
                // The grid shows the local paths until all uploads have answered.
                mPictureAdapter.setList(mImageList);
            }
        }
    }


    @Override
    public void requestCallBack(String response, int requestId) {
        JSONObject jsonObject;
        JSONObject jsonData;
        switch (requestId) {
            case 5:
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("success")) {
                        jsonData = jsonObject.optJSONObject("data");
                        String img = jsonData.optString("Img");
                        // mUploadList follows the order in which replies arrive, not the order of
                        // the pick.
                        mUploadList.add(img);
                        mUploadNum++;

                        // A failed upload never increments mUploadNum, so in that case the grid
                        // keeps the local paths.
                        if (mUploadNum == mImageList.size()) {
                            mPictureAdapter.setList(mUploadList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    jsonObject = new JSONObject(response);
                    showShort(jsonObject.optString("data"));

                    if (jsonObject.optBoolean("success")) {
                        // Message 2 is sent only after a successful publish, and then the screen
                        // closes.
                        mMessageManager.sendMessage(2);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                break;
        }

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_ublish_dynamic;
    }
}
