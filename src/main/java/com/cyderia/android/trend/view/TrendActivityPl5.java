/*
 * Shows a five-segment trend chart, one segment per button in a horizontally scrollable row, with
 * no tabs. initView wires the buttons and sets the scroll row's left margin from the screen width.
 * initData fills blank labels and a blank matrix indexed as segment, period row and digit.
 * buildNewStaData parses the JSON reply into temporaries and commits them only on success. Each
 * click sets currSegment, pushes that segment's rows with setViewData, then restyles the buttons.
 */
package com.cyderia.android.trend.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoPL5;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 走势图
 */
public class TrendActivityPl5 extends TrendActivityBase implements View.OnClickListener, TrendCommonCtrl {
    // 每个分类中包含多少个按钮
    int SEGMENT_LEN = 10;

    int SEGMENT_COUNT = 5;
    /**
     * All five entries are assigned in initView, so setTabTextColor can loop over the full array.
     */
    TextView[] radioButtons = new TextView[SEGMENT_COUNT];
    LinearLayout mRg2;
    // 当前显示的是哪个分类
    int currSegment = 0;

    /**
     * May be null, and setScrollMargin checks for that before using it.
     */
    HorizontalScrollView scrollView;
    /**
     * 走势图数据矩阵(分类,期次,号码)
     */
    String[][][] staDataMatrix;

    @Override
    protected void setViewData() {
        // Every segment is pushed with chart mode 0, using a copy of periodList and the current
        // segment's rows. Nothing is pushed once the activity is finishing.
        if (!isFinishing()) {
            // 切换分类时,期次列表不变,数据矩阵根据当前分类改变
            mainView.setTrendData(new ArrayList(periodList), staDataMatrix[currSegment], 0, currSegment, stakeInfo,
                    isNeedInit, new ArrayList(), new ArrayList());
            // Only the first push after isNeedInit is set sends true.
            isNeedInit = false;
        }
    }

    private void setTabTextColor(int activePos) {
        // All buttons are cleared before the active one is marked, so exactly one stays selected.
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            radioButtons[i].setTextColor(getResources().getColor(R.color.unchoosen_tab));
            radioButtons[i].setSelected(false);
        }
        radioButtons[activePos].setTextColor(getResources().getColor(R.color.choosen_tab));
        radioButtons[activePos].setSelected(true);
    }

    @Override
    public void setScrollMargin(int which) {

        // Sizes are in dp multiplied by density. If 355 dp fits within the screen, the margin
        // becomes the width left over after 300 dp, otherwise 55 dp. For example, at density 2 and
        // 1080 px, 710 < 1080 gives (1080 - 600) / 2 = 240 dp, or 480 px. At 700 px the margin
        // stays 55 dp, or 110 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        float srcW = 355.0f * density;
        int marginLeft = 55;
        // 屏幕足够宽时,按剩余宽度计算左边距
        if (srcW < dm.widthPixels) {
            srcW = 300.0f * density;
            marginLeft = (int) ((dm.widthPixels - srcW) / density);
        }

        // The layout params are replaced as a whole, using MATCH_PARENT width and WRAP_CONTENT
        // height, with only a left margin.
        if (scrollView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) (marginLeft * density);
            lp.setMargins(margin, 0, 0, 0);
            scrollView.setLayoutParams(lp);
        }
    }

    private void recordUserTrack() {
    }

    @Override
    public void onClick(View v) {
        // currSegment is set before setViewData so that the pushed rows match the button pressed.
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
        } else if (v.getId() == R.id.fourth_trend) {
            currSegment = 3;

            setViewData();
            setTabTextColor(3);
        } else if (v.getId() == R.id.fifth_trend) {
            currSegment = 4;

            setViewData();
            setTabTextColor(4);
        }
        recordUserTrack();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_pl5);
        getActionBarDelegate().setLeftBackVisible(true);
        getActionBarDelegate().setTitle("排列五走势");
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        mRg2 = (LinearLayout) findViewById(R.id.colorful_ball_radiogroup2);

        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        // This runs right after scrollView is looked up, so the margin is applied on first layout.
        setScrollMargin(0);


        radioButtons[0] = (TextView) findViewById(R.id.first_trend);
        // Pre-selected to match the initial currSegment of 0.
        radioButtons[0].setSelected(true);
        radioButtons[1] = (TextView) findViewById(R.id.second_trend);
        radioButtons[2] = (TextView) findViewById(R.id.third_trend);
        radioButtons[3] = (TextView) findViewById(R.id.fourth_trend);
        radioButtons[4] = (TextView) findViewById(R.id.fifth_trend);
        // The bound 5 equals SEGMENT_COUNT here; the loop relies on all five lookups above.
        for (int i = 0; i < 5; i++) {
            radioButtons[i].setOnClickListener(this);
        }

        mainView = (ChartMainFrameView) findViewById(R.id.main_frame);
        mainView.setCommonCtrl(this);
        cp = (CustomProgress) findViewById(R.id.trend_progressdialog);
        // The close button is looked up through its own pl5_close id.
        btnClose = (TextView) findViewById(R.id.pl5_close);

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
        return 18;
    }

    protected void buildEmptyData() {
    }

    @Override
    protected void initData() {
        stakeInfo = (StakeInfoBase) getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) {
            // If the intent carries no "stakeInfo" extra, a default StakeInfoPL5 is used instead.
            stakeInfo = new StakeInfoPL5();
        }
        periodList = new ArrayList<String>();
        // There is one blank row per getTotalLineNumber() line in each of the five segments, with
        // every cell set to "".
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
        // The parse writes into temporaries, so a failed parse leaves the shown data as it was.
        // The matrix has num history rows plus 4 summary rows.
        ArrayList<String> tempPeriodList = new ArrayList<String>();
        String[][][] tempStaDataMatrix = new String[SEGMENT_COUNT][num + 4][SEGMENT_LEN];
        try {
            JSONObject obj = new JSONObject(staData);
            JSONArray objarr = obj.getJSONArray("lotteryOmitList");
            // History items fill the bottom rows. For example, num = 30 with 27 items gives 3
            // padded rows at the top; more items than num fails the parse.
            int emptyTerms = num - objarr.length();
            if (emptyTerms < 0) {
                throw new Exception();
            }
            for (int i = emptyTerms; i < num; i++) {
                JSONObject objitem = objarr.getJSONObject(i - emptyTerms);
                String issue = objitem.getString("issue");
                if (issue != null && issue.length() >= 3) {
                    // Only the last three characters of the issue are kept before "期" is appended.
                    tempPeriodList.add(issue.substring(issue.length() - 3, issue.length()) + "期");
                } else if (issue != null) {
                    tempPeriodList.add(issue + "期");
                } else {
                    tempPeriodList.add("未知期次");
                }
                // 获取每期的统计数据
                String singleItem = objitem.getString("luckyOmit");

                // If an item has no luckyOmit, all 50 of its cells are set to "10000".
                if (singleItem == null || "".equals(singleItem)) {
                    // 警告: 无历史中奖数据
                    for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            tempStaDataMatrix[seg][i][k] = "10000";
                        }
                    }
                } else {
                    String[] singleItemArr = singleItem.split(",");
                    // Each row must hold exactly 50 values. Value seg*10+k goes to segment seg,
                    // digit k; for example, value 42 goes to segment 4, digit 2.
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
            }
            // 填入没有数据的期次的空数据
            for (int i = 0; i < emptyTerms; i++) {
                for (int seg = 0; seg < SEGMENT_COUNT; seg++) {
                    for (int k = 0; k < SEGMENT_LEN; k++) {
                        // Padding rows use the same "10000" fill as items with no data.
                        tempStaDataMatrix[seg][i][k] = "10000";
                    }
                }
                // Inserting at the front keeps the padding labels above the history labels.
                tempPeriodList.add(0, "未知期次");
            }
            // 解析并创建额外期数
            for (int i = num; i < num + 4; i++) {
                // The four summary rows are read from the top-level keys in staTitleKey and
                // labelled from staTitle. Each must also hold 50 values.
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
            // Any parse or size failure returns false and leaves the committed data as it was.
            e.printStackTrace();
            return false;
        }
        // 新数据
        periodList.clear();
        // periodList is refilled in place, while staDataMatrix is replaced by the new array.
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
