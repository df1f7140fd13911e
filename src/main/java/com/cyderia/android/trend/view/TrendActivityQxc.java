/*
 * Draws a seven-star lottery trend chart whose 70 columns are split into seven segments of ten,
 * with one tab per segment. initData fills a blank [segment][row][column] matrix, and
 * buildNewStaData replaces it with parsed JSON rows plus four summary rows. setViewData passes
 * only the rows of currSegment to mainView. initView wires the seven tab views to onClick, which
 * changes currSegment, redraws, and restyles the tabs.
 */
package com.cyderia.android.trend.view;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoQXC;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendActivityQxc extends TrendActivityBase implements View.OnClickListener, TrendCommonCtrl {
    /**
     * SEGMENT_LEN times SEGMENT_COUNT gives the 70 comma-separated values every parsed row must
     * contain.
     */
    int SEGMENT_LEN = 10;  //每段的长度是10
    int SEGMENT_COUNT = 7;  //段的个数是7
    TextView[] radioButtons = new TextView[SEGMENT_COUNT];
    HorizontalScrollView scrollView;
    /**
     * Used as the first index into staDataMatrix and into radioButtons, so it must stay within 0
     * to SEGMENT_COUNT - 1.
     */
    int currSegment = 0; // 0-6
    /**
     * Indexed as [segment][row][column]; a successful parse replaces the whole array instead of
     * editing it in place.
     */
    String[][][] staDataMatrix;


    LinearLayout mRg2;

    @Override
    protected void setViewData() {

        if (!isFinishing()) {
            // The chart gets copies of periodList and one segment's rows; isNeedInit is true only
            // until the first draw that happens before the activity starts finishing.
            mainView.setTrendData(new ArrayList<>(periodList), staDataMatrix[currSegment], 0, currSegment, stakeInfo, isNeedInit, new ArrayList<>(), new ArrayList<>());
            isNeedInit = false;
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_qxc);
        //设置标题和返回按钮
        getActionBarDelegate().setLeftBackVisible(true); //设置返回按钮
        getActionBarDelegate().setTitle("走势图");

        mainContent = (LinearLayout) this.findViewById(R.id.main_content);
        mRg2 = (LinearLayout) findViewById(R.id.colorful_ball_radiogroup2);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        // The argument is ignored; the margin depends only on the screen width.
        setScrollMargin(0);  //设置scrollview的margin
        radioButtons[0] = (TextView) findViewById(R.id.first_trend);
        radioButtons[0].setSelected(true);
        radioButtons[1] = (TextView) findViewById(R.id.second_trend);
        radioButtons[2] = (TextView) findViewById(R.id.third_trend);
        radioButtons[3] = (TextView) findViewById(R.id.fourth_trend);
        radioButtons[4] = (TextView) findViewById(R.id.fifth_trend);
        radioButtons[5] = (TextView) findViewById(R.id.sixth_trend);
        radioButtons[6] = (TextView) findViewById(R.id.seventh_trend);

        // The bound 7 must match SEGMENT_COUNT, because all seven radioButtons slots are filled
        // above.
        for (int i = 0; i < 7; i++) {
            radioButtons[i].setOnClickListener(this);
        }

        mainView = (ChartMainFrameView) this.findViewById(R.id.main_frame);
        mainView.setCommonCtrl(this);

        cp = (CustomProgress) findViewById(R.id.trend_progressdialog);

        btnClose = (TextView) findViewById(R.id.qxc_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        endTimeInfo = (TextView) findViewById(R.id.text_end_time);
    }

    @Override
    protected int getLotteryType() {
        return 13; // 7星彩 :13
    }


    @Override
    protected void initData() {
        stakeInfo = getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) {
            stakeInfo = new StakeInfoQXC();
        }
        periodList = new ArrayList<>();
        // Blank cells and blank labels for getTotalLineNumber rows let the chart draw before any
        // data arrives.
        staDataMatrix = new String[SEGMENT_COUNT][getTotalLineNumber()][SEGMENT_LEN];

        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            for (int j = 0; j < SEGMENT_COUNT; j++) {
                Arrays.fill(staDataMatrix[j][i], "");
            }
        }
    }

    protected void buildEmptyData() {

    }

    @Override
    protected boolean buildNewStaData(String result, int arraySize) {
        ArrayList<String> titleList = new ArrayList<>();
        // There are arraySize issue rows followed by four summary rows, named by staTitle and read
        // from the JSON keys in staTitleKey.
        String[][][] newStaDataMatrix = new String[SEGMENT_COUNT][arraySize + 4][SEGMENT_LEN];

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("lotteryOmitList");
            // Rows are right-aligned: with arraySize 30 and 25 list entries, beginPos is 5, so
            // rows 5 to 29 hold issues and rows 0 to 4 are padded. More entries than arraySize
            // makes the parse fail.
            int beginPos = arraySize - jsonArray.length();
            if (beginPos < 0)
                throw new Exception();

            for (int i = beginPos; i < arraySize; i++) {
                JSONObject subJsonObject = jsonArray.getJSONObject(i - beginPos);
                String jsonIssue = subJsonObject.getString("issue");
                // The label is the last three characters of the issue plus "期", so "2019056"
                // becomes "056期"; shorter issues are used whole.
                if (jsonIssue != null && jsonIssue.length() >= 3) {
                    titleList.add(jsonIssue.substring(jsonIssue.length() - 3, jsonIssue.length()) + "期");
                } else {
                    if (jsonIssue != null) {
                        titleList.add(jsonIssue + "期");
                    } else {
                        titleList.add("未知期次");
                    }
                }
                String tmpStr = subJsonObject.getString("luckyOmit");
                // An empty omit string marks every cell of that row in all seven segments with
                // "10000".
                if (tmpStr == null || "".equals(tmpStr)) {
                    for (int j = 0; j < SEGMENT_COUNT; j++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            newStaDataMatrix[j][i][k] = "10000";
                        }
                    }
                } else {
                    String[] parsedStr = tmpStr.split(",");
                    // Flat index j*10+k maps to segment j, column k; for example, value 23 lands
                    // in segment 2, column 3.
                    if (parsedStr.length != SEGMENT_COUNT * SEGMENT_LEN)
                        throw new Exception();
                    for (int j = 0; j < SEGMENT_COUNT; j++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            newStaDataMatrix[j][i][k] = parsedStr[j * SEGMENT_LEN + k];
                        }
                    }
                }


            }


            //pad the leading rows before beginPos, which have no issue data
            for (int i = 0; i < beginPos; i++) {
                for (int j = 0; j < SEGMENT_COUNT; j++) {
                    for (int k = 0; k < SEGMENT_LEN; k++) {
                        newStaDataMatrix[j][i][k] = "10000";
                    }
                }

                // Each padding label is inserted at index 0, which puts it ahead of the issue
                // labels already added, so labels follow row order.
                titleList.add(0, "未知期次");
            }


            // Each of the four summary rows must also split into exactly 70 values, or the whole
            // parse fails.
            for (int i = arraySize; i < arraySize + 4; i++) {
                titleList.add(staTitle[i - arraySize]);
                String[] parsedStr2 = jsonObject.getString(staTitleKey[i - arraySize]).split(",");
                if (parsedStr2.length != SEGMENT_COUNT * SEGMENT_LEN)
                    throw new Exception();
                for (int j = 0; j < SEGMENT_COUNT; j++) {
                    for (int k = 0; k < SEGMENT_LEN; k++) {
                        newStaDataMatrix[j][i][k] = parsedStr2[j * SEGMENT_LEN + k];
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the method returns false before periodList or staDataMatrix is
            // touched, so the previous data stays shown.
            e.printStackTrace();
            return false;
        }
        periodList.clear();
        periodList.addAll(titleList);
        //modify the data
        staDataMatrix = newStaDataMatrix;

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

    @Override
    public void setScrollMargin(int iSetMargin) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int defaultMargin = 55;
        int minWidthDP = 355;
        int margin = 0;
        // Margins are in dp. On a 1080 px screen at density 3, 3 × 355 = 1065 < 1080, so margin =
        // (1080 − 900) / 3 = 60 dp, set as 180 px. Narrower screens get 55 dp.
        if (dm.density * minWidthDP < dm.widthPixels) {
            margin = (int) ((dm.widthPixels - (dm.density * (300))) / dm.density);
        } else {
            margin = defaultMargin;
        }
        if (scrollView != null) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins((int) (margin * dm.density), 0, 0, 0);

            scrollView.setLayoutParams(param);
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch sets the segment before setViewData so the redraw picks up the new tab's
        // rows; recordUserTrack runs for every click.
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
        } else if (v.getId() == R.id.sixth_trend) {
            currSegment = 5;
            setViewData();
            setTabTextColor(5);
        } else if (v.getId() == R.id.seventh_trend) {
            currSegment = 6;
            setViewData();
            setTabTextColor(6);
        }
        recordUserTrack();
    }

    private void recordUserTrack() {
    }


    /**
     * Every tab is reset to unselected first, so exactly one tab, pos, ends up highlighted.
     */
    private void setTabTextColor(int pos) {
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            radioButtons[i].setTextColor(getResources().getColor(R.color.unchoosen_tab));
            radioButtons[i].setSelected(false);
        }
        radioButtons[pos].setTextColor(getResources().getColor(R.color.choosen_tab));
        radioButtons[pos].setSelected(true);
    }

}
