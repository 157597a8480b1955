/*
 * Popup with three horizontal selector lists: grades, textbook versions and semesters. Grades come
 * from the constructor's GelingGeneralInfo. Versions and semesters start empty and arrive through
 * changeGradeDataShow, which also splits the grades into the first six and the rest and shows one
 * half according to isPriamry. Each tap clears the old selection, marks the tapped item, repaints
 * the list and posts a GelingUpdateBean on the default EventBus for subscribers elsewhere. The
 * constructor builds all three adapters, so changeGradeDataShow, which updates them, only works on
 * a constructed instance.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GelingPopwindow extends PopupWindow {
    Context context;
    RecyclerView rlvClassificationGrade;
    RecyclerView rlvClassificationVersion;
    RecyclerView rlvClassificationTerm;
    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;
    /**
     * 所有歌谣包括中小学数据列表
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();
    /**
     * 中学数据
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();

    /**
     * Chooses which half shownGradeDatas returns: true picks the first six grades, false the rest.
     * Each changeGradeDataShow call sets it again.
     */
    boolean isPriamry;
    /**
     * 小学数据
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();
    /**
     * 课本列表
     */
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();
    /**
     * 学期列表
     */
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();

    /**
     * 当前选择的年级
     */
    private int gradId = 1;

    /**
     * Inflates the layout, gives each list a horizontal layout manager, builds the adapters and
     * then sets up a full-width, wrap-content, focusable popup.
     */
    public GelingPopwindow(final Context context, GelingGeneralInfo geLingBookInfo) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.geling_popwindow, null);
        rlvClassificationGrade = (RecyclerView) content.findViewById(R.id.rlvClassificationGrade);
        rlvClassificationVersion = (RecyclerView) content.findViewById(R.id.rlvClassificationVersion);
        rlvClassificationTerm = (RecyclerView) content.findViewById(R.id.rlvClassificationTerm);

        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        initGeLingClassListView(geLingBookInfo);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimDialog);//设置动画
        // An ARGB value of 0x00000000 is fully transparent, so the popup's own layout provides all
        // of its visible background.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Requires getResult() to be non-null; otherwise this line throws.
     */
    private void initGeLingClassListView(GelingGeneralInfo geLingBookInfo) {
        gradeDatas = geLingBookInfo.getResult().getGrade();
        showAllGeLingIdList();
    }

    /**
     * 显示所有的歌谣id列表
     */
    private void showAllGeLingIdList() {
        // The grade adapter starts on the full gradeDatas list, before any split exists.
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(context, R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                // Clearing across gradeDatas also clears both halves, because they share the same
                // objects.
                for (GelingGeneralInfo.ResultBean.GradeBean item : gradeDatas) {
                    item.setSelected(false);
                }
                shownGradeDatas().get(adapterPosition).setSelected(true);
                // gradId changes here, so a later changeGradeDataShow pre-marks first items only
                // if grade 1 was the one tapped.
                gradId = shownGradeDatas().get(adapterPosition).getGradeId();
                // Carries the grade id, with 0 in the version and semester slots.
                EventBus.getDefault().post(new GelingUpdateBean(gradId, 0, 0));
                // Refreshes with the shown half, so the list stays split once it has been split.
                commonAdapterGrade.updateAndResetList(shownGradeDatas());
            }
        }, false) {

            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean data) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemGlTitle, data.getGradeName());
                    if (data.isSelected()) {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    }else {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);
        // Built on the initial empty versionDatas; changeGradeDataShow later hands it the real
        // list.
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(context, R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                for (GeLingBookInfo.ResultBean.VersionBean item : versionDatas) {
                    item.setSelected(false);
                }
                // Reads the versionDatas field at tap time, and changeGradeDataShow replaces that
                // list, so positions refer to the latest one set.
                versionDatas.get(adapterPosition).setSelected(true);
                int id = versionDatas.get(adapterPosition).getVersionId();
                // Carries the version id, with -1 in the grade and semester slots.
                EventBus.getDefault().post(new GelingUpdateBean(-1, id, -1));
                commonAdapterVersion.updateAndResetList(versionDatas);
            }
        }, false) {

            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean data) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemGlTitle, data.getVersionName());
                    if (data.isSelected()) {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    }else {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);
        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(context, R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                for (GeLingBookInfo.ResultBean.SemesterBean item : termDatas) {
                    item.setSelected(false);
                }
                termDatas.get(adapterPosition).setSelected(true);
                int id = termDatas.get(adapterPosition).getSemesterId();
                // Carries the semester id, with -1 in the grade and version slots.
                EventBus.getDefault().post(new GelingUpdateBean(-1, -1, id));
                commonAdapterTerm.updateAndResetList(termDatas);
            }
        }, false) {

            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean data) {
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder recylerViewHolder = (RecylerViewHolder) holder;
                    recylerViewHolder.setText(R.id.tvItemGlTitle, data.getSemesterName());
                    if (data.isSelected()) {
                        // Semester rows use the geling_color_* resources, while grade and version
                        // rows use color_blue and black.
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    }else {
                        recylerViewHolder.setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);
    }

    /**
     * Returns the half chosen by isPriamry, or the full list when that half is empty. For example,
     * with 9 grades, true gives the first 6 and false the last 3. With 5 grades, false finds the
     * second half empty and returns all 5, as it does for either flag before changeGradeDataShow
     * has run.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> shownGradeDatas() {
        List<GelingGeneralInfo.ResultBean.GradeBean> shown = isPriamry ? gradeShowDatasLow : gradeShowDatasCenter;
        return shown.isEmpty() ? gradeDatas : shown;
    }

    /**
     * Replaces the version and semester lists only when the result has non-empty ones, marks their
     * first item and repaints them, then splits the grades by position.
     */
    public void changeGradeDataShow(GeLingBookInfo result, boolean isPriamry) {
        this.isPriamry = isPriamry;
        if(result.getResult() == null) {
            return;
        }
        if (result != null && result.getResult().getVersion()!= null && result.getResult().getVersion().size() > 0) {
            this.versionDatas = result.getResult().getVersion();
            versionDatas.get(0).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);
        }
        if (result != null && result.getResult().getSemester()!= null && result.getResult().getSemester().size()>0) {
            this.termDatas = result.getResult().getSemester();
            termDatas.get(0).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);
        }
        // Both halves are cleared and rebuilt on each call, so repeated calls don't duplicate
        // grades.
        gradeShowDatasCenter.clear();
        gradeShowDatasLow.clear();
        if (gradeDatas != null && gradeDatas.size()>0) {
            for (int i = 0; i < gradeDatas.size(); i++) {
                // Indices 0 to 5 go to the first half; for example, 9 grades give 6 and 3.
                if (i < 6) {
                    gradeShowDatasLow.add(gradeDatas.get(i));
                } else {
                    gradeShowDatasCenter.add(gradeDatas.get(i));
                }
            }
            // With six or fewer grades, gradeShowDatasCenter is empty, so its first item is only
            // marked when present.
            if (!gradeShowDatasCenter.isEmpty()) {
                gradeShowDatasCenter.get(0).setSelected(gradId == 1);
            }
            // The first half has an item whenever gradeDatas is non-empty, so this get(0) holds
            // inside the check above.
            gradeShowDatasLow.get(0).setSelected(gradId == 1);
            List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatas = isPriamry ? gradeShowDatasLow : gradeShowDatasCenter;
            // This picks a half with no fallback: with isPriamry false and six or fewer grades, an
            // empty list is shown.
            commonAdapterGrade.updateAndResetList(gradeShowDatas);
        }

    }


}
