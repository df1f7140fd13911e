/*
 * Shows a trend chart screen with a 直选/组选 pair of tabs in the action bar and a row of three
 * segment buttons, drawing each segment from a three-dimensional matrix indexed as segment, period
 * row and digit. initData fills the period labels and the matrix with blank strings sized by
 * getTotalLineNumber(). buildNewStaData then parses the JSON reply into temporary structures and
 * swaps them in only if every check passes. Each tab or button click first updates currSegment or
 * currTab, then calls setViewData to hand the matching slice to the ChartMainFrameView, then calls
 * setTabTextColor to restyle the labels.
 */
package com.cyderia.android.trend.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoPL3;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 走势图
 */
public class TrendActivityPl3 extends TrendActivityBase implements View.OnClickListener, TrendCommonCtrl {
    // 每个分类中包含多少个按钮
    int SEGMENT_LEN = 10;

    int SEGMENT_COUNT = 4;
    /**
     * Sized by SEGMENT_COUNT (4), but initView fills only indices 0 to 2; segment 3 has no button
     * and is reached only through the 组选 tab.
     */
    TextView[] radioButtons = new TextView[SEGMENT_COUNT];
    LinearLayout mRg2;
    // 当前显示的是哪个分类
    int currSegment = 0;
    // 当前显示的标签(直选为0,组选为1)
    int currTab = 0;

    // 走势图数据矩阵(分类,期次,号码)
    String[][][] staDataMatrix;

    @Override
    protected void initActionBar() {
        View v = getActionBarDelegate().getActionBarView();
        // mRg, redRb and blueRb are inherited fields; the two action-bar buttons are relabelled
        // here to serve as the 直选 and 组选 tabs.
        mRg = (RadioGroup) v.findViewById(R.id.colorful_ball_radiogroup);
        redRb = (RadioButton) v.findViewById(R.id.redball_trend);
        redRb.setText("直选");
        blueRb = (RadioButton) v.findViewById(R.id.blueball_trend);
        blueRb.setText("组选");
    }

    @Override
    protected void setViewData() {

        // The 直选 tab passes the current segment's rows with chart mode 0; the 组选 tab always passes
        // segment 3 with mode 4, whatever currSegment is. Each call passes a fresh copy of
        // periodList, and nothing is pushed once the activity is finishing.
        if (!isFinishing()) {
            // 切换标签时,期次列表不变,数据矩阵根据是否是组选数据改变
            if (currTab == 0) {
                // 直选时显示当前分类的数据
                mainView.setTrendData(new ArrayList(periodList), staDataMatrix[currSegment], 0, currSegment, stakeInfo,
                        isNeedInit, new ArrayList(), new ArrayList());
            } else {
                // 组选时显示最后一个分类的数据
                mainView.setTrendData(new ArrayList(periodList), staDataMatrix[3], 4, 3, stakeInfo, isNeedInit,
                        new ArrayList(), new ArrayList());
            }
            // Only the first push after isNeedInit is set sends true; every later push sends false
            // until the flag is set again.
            isNeedInit = false;
        }

    }

    private void setTabTextColor(int activePos) {
        // On the 组选 tab, activePos is ignored and only the two tab labels change colour, because
        // the segment row is hidden.
        if (currTab == 0) {
            redRb.setTextColor(getResources().getColor(R.color.choosen_tab));
            blueRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
            // The loop stops at SEGMENT_COUNT - 1, so it only touches indices 0 to 2, the ones
            // initView assigns.
            for (int i = 0; i < SEGMENT_COUNT - 1; i++) {
                radioButtons[i].setTextColor(getResources().getColor(R.color.unchoosen_tab));
                radioButtons[i].setSelected(false);
            }
            radioButtons[activePos].setTextColor(getResources().getColor(R.color.choosen_tab));
            radioButtons[activePos].setSelected(true);
        } else {
            redRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
            blueRb.setTextColor(getResources().getColor(R.color.choosen_tab));
        }
    }

    @Override
    public void onClick(View v) {
        // currSegment is set before setViewData so that the pushed slice matches the button. It
        // does not reset currTab.
        if (v.getId() == R.id.first_trend) {
            currSegment = 0;
            setViewData();
            setTabTextColor(0);

        } else if (v.getId() == R.id.second_trend) {
            currSegment = 1;
            setViewData();
            setTabTextColor(1);

        } else if (v.getId() == R.id.third_trend) {
            currSegment = 2;
            setViewData();
            setTabTextColor(2);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_pl3);
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        // The listener is attached before mRg2 is looked up. It must not fire before then, or
        // mRg2 is still null.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs keeps currSegment, so returning to 直选 shows the segment that was
                // last chosen. The segment row is hidden on 组选 because that view always uses
                // segment 3.
                if (checkedId == R.id.redball_trend) {
                    mRg2.setVisibility(View.VISIBLE);
                    currTab = 0;
                    setViewData();
                    setTabTextColor(currSegment);
                } else if (checkedId == R.id.blueball_trend) {
                    mRg2.setVisibility(View.GONE);
                    currTab = 1;
                    setViewData();
                    setTabTextColor(currSegment);
                }
            }
        });

        // mRg2 is assigned only after the listener above is registered.
        mRg2 = (LinearLayout) findViewById(R.id.colorful_ball_radiogroup2);
        radioButtons[0] = (TextView) findViewById(R.id.first_trend);
        // Pre-selected to match the initial currSegment of 0.
        radioButtons[0].setSelected(true);
        radioButtons[0].setOnClickListener(this);
        radioButtons[1] = (TextView) findViewById(R.id.second_trend);
        radioButtons[1].setOnClickListener(this);
        radioButtons[2] = (TextView) findViewById(R.id.third_trend);
        radioButtons[2].setOnClickListener(this);

        mainView = (ChartMainFrameView) findViewById(R.id.main_frame);
        mainView.setCommonCtrl(this);
        cp = (CustomProgress) findViewById(R.id.trend_progressdialog);
        btnClose = (TextView) findViewById(R.id.btn_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        endTimeInfo = (TextView) findViewById(R.id.text_end_time);

    }

    @Override
    protected int getLotteryType() {
        // A fixed lottery type code for this screen.
        return 6;
    }

    /**
     * Left empty because initData already builds the blank labels and matrix.
     */
    protected void buildEmptyData() {

    }

    @Override
    protected void initData() {
        // If the intent carries no "stakeInfo" extra, a default StakeInfoPL3(0) is used instead.
        stakeInfo = (StakeInfoBase) getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) {
            stakeInfo = new StakeInfoPL3(0);
        }
        periodList = new ArrayList<String>();
        // Every cell starts as "" so the chart has something to draw before buildNewStaData
        // succeeds.
        staDataMatrix = new String[SEGMENT_COUNT][getTotalLineNumber()][SEGMENT_LEN];
        // 初始化空数据
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                Arrays.fill(staDataMatrix[seg][i], "");
            }
        }
    }

    @Override
    protected boolean buildNewStaData(String staData, int num) {
        // The parse writes into temporaries so that a failure part-way leaves periodList and
        // staDataMatrix as they were. The matrix has num history rows plus 4 summary rows.
        ArrayList<String> tempPeriodList = new ArrayList<String>();
        String[][][] tempStaDataMatrix = new String[SEGMENT_COUNT][num + 4][SEGMENT_LEN];
        try {
            JSONObject obj = new JSONObject(staData);
            JSONArray objarr = obj.getJSONArray("lotteryOmitList");
            // emptyTerms is the number of top rows with no history item. For example, with num =
            // 30 and 28 items, emptyTerms = 2: items 0 to 27 fill rows 2 to 29 and rows 0 and 1
            // are padded. More items than num makes the parse fail.
            int emptyTerms = num - objarr.length();
            if (emptyTerms < 0) {
                throw new Exception();
            }
            for (int i = emptyTerms; i < num; i++) {
                JSONObject objitem = objarr.getJSONObject(i - emptyTerms);
                String issue = objitem.getString("issue");
                // The label keeps only the last three characters of the issue, so "1234567"
                // becomes "567期"; shorter issues are used whole.
                if (issue != null && issue.length() >= 3) {
                    tempPeriodList.add(issue.substring(issue.length() - 3, issue.length()) + "期");
                } else if (issue != null) {
                    tempPeriodList.add(issue + "期");
                } else {
                    tempPeriodList.add("未知期次");
                }
                // 获取每期的统计数据(包括直选和组选)
                String singleItem = objitem.getString("luckyOmit");

                // If an item has an empty luckyOmit, all 40 of its cells are set to "10000".
                if (singleItem == null || "".equals(singleItem)) {
                    // 警告: 无历史中奖数据
                    for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            tempStaDataMatrix[seg][i][k] = "10000";
                        }
                    }
                } else {
                    String[] singleItemArr = singleItem.split(",");
                    // Each row must hold exactly 40 values (4 × 10). Value seg*10+k goes to
                    // segment seg, digit k; for example, value 23 goes to segment 2, digit 3.
                    if (singleItemArr.length == SEGMENT_COUNT * SEGMENT_LEN) {
                        for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                            for (int k = 0; k < SEGMENT_LEN; k++) {
                                tempStaDataMatrix[seg][i][k] = singleItemArr[seg * SEGMENT_LEN + k];
                            }
                        }
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        // Counts how often each drawn value appears in luckyNumber and tracks the
                        // highest count.
                        String[] groupData = objitem.getString("luckyNumber").split(",");
                        int maxRepeat = -1;
                        // 统计开奖号码中各数字出现的次数及最大重复次数
                        for (int idx = 0; idx < groupData.length; idx++) {
                            if (map.get(groupData[idx]) == null) {
                                map.put(groupData[idx], 1);
                                maxRepeat = 1 > maxRepeat ? 1 : maxRepeat;
                            } else {
                                map.put(groupData[idx], map.get(groupData[idx]) + 1);
                                maxRepeat = map.get(groupData[idx]) > maxRepeat ? map
                                        .get(groupData[idx]) : maxRepeat;
                            }
                        }

                        // tempPeriodList so far holds only labels for data rows, starting at index
                        // 0, so row i maps to label i - emptyTerms. The padding labels are added
                        // at the front later.
                        int periodIndex = i - emptyTerms;
                        // A highest count of 1, 2 or 3 appends 组六, 组三 or 豹子. For example, "3,3,7"
                        // gives a count of 2 for "3", so the label gets " 组三". Any other count
                        // leaves the label unchanged.
                        if (maxRepeat == 1) {
                            // 组六
                            tempPeriodList.set(periodIndex, tempPeriodList.get(periodIndex) + " 组六");
                        } else if (maxRepeat == 2) {
                            // 组三
                            tempPeriodList.set(periodIndex, tempPeriodList.get(periodIndex) + " 组三");
                        } else if (maxRepeat == 3) {
                            // 豹子
                            tempPeriodList.set(periodIndex, tempPeriodList.get(periodIndex) + " 豹子");
                        }

                        // 组选分类中,开出的号码标记为负的出现次数
                        for (int k = 30; k < 40; k++) {
                            // In segment 3, a cell whose value is "0" is replaced by minus the
                            // number of times that digit was drawn. With "3,3,7" and value 33
                            // equal to "0", cell [3][i][3] becomes "-2".
                            if ("0".equals(singleItemArr[k])) {
                                tempStaDataMatrix[3][i][k - 30] = "-" + map.get("" + (k - 30));
                            }
                        }
                    } else {
                        throw new Exception();

                    }
                }
            }
            // 填入没有数据的期次的空数据
            for (int i = 0; i < emptyTerms; i++) {
                // Padding rows get "10000" in every segment, as for an item with no data.
                for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                    for (int k = 0; k < SEGMENT_LEN; k++) {
                        tempStaDataMatrix[seg][i][k] = "10000";
                    }
                }
                // Inserting at index 0 keeps the labels aligned with rows 0 to emptyTerms-1.
                tempPeriodList.add(0, "未知期次");
            }
            // 解析并创建额外期数
            for (int i = num; i < num + 4; i++) {
                // The four rows after the history come from the inherited staTitle and staTitleKey
                // arrays. Each is read as a top-level field of the reply and must also hold 40
                // values.
                tempPeriodList.add(staTitle[i - num]);
                String singleItem = obj.getString(staTitleKey[i - num]);
                String[] singleItemArr = singleItem.split(",");
                if (singleItemArr.length == SEGMENT_COUNT * SEGMENT_LEN) {
                    for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            tempStaDataMatrix[seg][i][k] = singleItemArr[seg * SEGMENT_LEN + k];
                        }
                    }
                } else {
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            // Any JSON error, size mismatch or bad index ends up here, and the method returns
            // false without touching the current data.
            e.printStackTrace();
            return false;
        }
        // 新数据
        periodList.clear();
        // The existing periodList object is refilled in place, while the matrix reference is
        // replaced outright.
        periodList.addAll(tempPeriodList);
        staDataMatrix = tempStaDataMatrix;
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
