/*
 * A LinearLayout that inflates item_most_new_activity into itself when constructed and fills it
 * from a MostNewActivity.DataBean when bindeDateToView is called. The two shorter constructors
 * chain to the three-argument one, so inflation happens however the view is created. Binding looks
 * up each child by id on every call and keeps the bean in mDataBean.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.bean.MostNewActivity;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;

//最新活动
public class MostNewActivityView extends LinearLayout{
    private Context mContext;
  private MostNewActivity.DataBean mDataBean;
    public MostNewActivityView(Context context) {
        this(context,null);
    }

    public MostNewActivityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MostNewActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        inflate(mContext, R.layout.item_most_new_activity, this);
    }

    public void bindeDateToView(MostNewActivity.DataBean dataBean) {
        mDataBean=dataBean;
        TextView name= (TextView) findViewById(R.id.name);
        name.setText(mDataBean.getATitle());
        TextView time= (TextView) findViewById(R.id.time);
        // The start and end dates are joined with " - ", so dates A and B show as "A - B".
        time.setText(dataBean.getAStartDate()+" - "+dataBean.getAEndDate());
        TextView  sl= (TextView) findViewById(R.id.sl);
        sl.setText(dataBean.getTotal()+mContext.getString(R.string.ybm));
        SimpleDraweeView view= (SimpleDraweeView) findViewById(R.id.head_img_tp);
        // The image address is Configs.IMG with the bean's image path appended; 800 and 1280 are
        // passed straight to SimpleDraweeViewUtil.
        SimpleDraweeViewUtil.setNetWorkImage(view, Configs.IMG+dataBean.getAImg(),800,1280);

    }
}
