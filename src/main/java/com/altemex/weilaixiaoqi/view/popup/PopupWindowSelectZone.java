/*
 * Shows a full-screen popup that lists zone descriptions and reports the tapped row index to the
 * listener supplied at construction. The constructor does all the setup: it inflates the dialog
 * layout, puts a ZoneDescriptionAdapter over the given list into the ExpandListView, and makes the
 * popup close itself after each pick.
 */
package com.altemex.weilaixiaoqi.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.ZoneDescriptionAdapter;
import com.altemex.weilaixiaoqi.model.ZoneDescriptionModel;
import com.altemex.weilaixiaoqi.view.ExpandListView;

import java.util.List;

public class PopupWindowSelectZone extends PopupWindow {

    /**
     * 区域选择项点击监听
     */
    public interface OnSelectListener{

        void onSelected(int pos);

    }

    private OnSelectListener mListener = null;
    private Context mContext = null;



    public PopupWindowSelectZone(Context context, OnSelectListener listener,
                                 List<ZoneDescriptionModel> list) {
        super();
        mContext = context;
        mListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        View view = inflater.inflate(R.layout.dialog_select_zone, null);

        ExpandListView lvSelect= (ExpandListView) view.findViewById(R.id.lv_select);
        ZoneDescriptionAdapter adapter=new ZoneDescriptionAdapter(context,list);
        lvSelect.setAdapter(adapter);
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called before dismiss, so it runs while the popup is still on
                // screen.
                mListener.onSelected(position);
                dismiss();
            }

        });

        setContentView(view);
        // A value of -1 equals MATCH_PARENT, so the popup fills the window in both dimensions.
        setWidth(-1);
        setHeight(-1);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background drawable, together with the focusable and outside-touchable
        // flags, lets a touch outside the content or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

}
