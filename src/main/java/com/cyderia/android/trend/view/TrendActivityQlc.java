/*
 * Shows a single-matrix trend chart with no segment or tab switching. initData sets the row width
 * to 31 columns before allocating newStaDataFirst. buildNewStaData fills column 0 from the drawn
 * numbers and columns 1 to 30 from the 30 omission values, committing the result only on success.
 * The inherited fields RED_LEN, TOTAL_LEN, periodList and newStaDataFirst carry the data to the
 * base class.
 */
package com.cyderia.android.trend.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoQLC;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 走势图 七乐彩
 */
public class TrendActivityQlc extends TrendActivityBase implements TrendCommonCtrl {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_qlc);
        getActionBarDelegate().setTitle("走势图");
        getActionBarDelegate().setLeftBackVisible(true);
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        mainView = (ChartMainFrameView) findViewById(R.id.main_frame);
        // The chart calls back into this activity through setCommonCtrl.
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
        return 7;
    }

    /**
     * Appends getTotalLineNumber() blank labels to periodList and blanks the rows of
     * newStaDataFirst, so it needs a matrix with at least that many rows and RED_LEN columns.
     */
    protected void buildEmptyData() {
        // 初始化空数据
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            for (int j = 0; j < RED_LEN; j++) {
                newStaDataFirst[i][j] = "";
            }
        }
    }

    @Override
    protected void initData() {
        stakeInfo = (StakeInfoBase) getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) {
            // If the intent carries no "stakeInfo" extra, a default StakeInfoQLC is used instead.
            stakeInfo = new StakeInfoQLC();
        }

        // 设置七乐彩的号码长度
        RED_LEN = 31;
        BLUE_LEN = 0;
        // These lengths must be set before the allocation below. RED_LEN is one more than
        // TOTAL_LEN because column 0 holds the drawn numbers.
        TOTAL_LEN = 30;

        periodList = new ArrayList<String>();
        newStaDataFirst = new String[getTotalLineNumber()][RED_LEN];
        // 初始化空数据
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            Arrays.fill(newStaDataFirst[i], "");
        }
    }

    @Override
    protected boolean buildNewStaData(String staData, int num) {
        ArrayList<String> tempPeriodList = new ArrayList<String>();
        // The parse writes into a temporary, so a failure leaves newStaDataFirst as it was. The
        // matrix has num history rows plus 4 summary rows.
        String[][] tempStaDataMatrix = new String[num + 4][RED_LEN];
        try {
            JSONObject obj = new JSONObject(staData);
            JSONArray objarr = obj.getJSONArray("lotteryOmitList");
            // History items fill the bottom rows, with emptyTerms padded rows above them; more
            // items than num fails the parse.
            int emptyTerms = num - objarr.length();
            if (emptyTerms < 0) {
                throw new Exception();
            }
            for (int i = emptyTerms; i < num; i++) {
                JSONObject objitem = objarr.getJSONObject(i - emptyTerms);
                String issue = objitem.getString("issue");
                if (issue != null && issue.length() >= 3) {
                    tempPeriodList.add(issue.substring(issue.length() - 3, issue.length()) + "期");
                } else if (issue != null) {
                    tempPeriodList.add(issue + "期");
                } else {
                    tempPeriodList.add("未知期次");
                }

                // 获取每期的统计数据
                String singleItem = objitem.getString("luckyOmit");
                if (singleItem == null || "".equals(singleItem)) {
                    // 警告: 无历史中奖数据
                    for (int k = 0; k < RED_LEN; k++) {
                        tempStaDataMatrix[i][k] = "10000";
                    }
                } else {
                    String[] singleItemArr = singleItem.split(",");
                    // luckyOmit must hold exactly 30 values, which go to columns 1 to 30. Column 0
                    // takes the second piece of luckyNumber split on ':', so "a:b" gives "b".
                    if (singleItemArr.length == TOTAL_LEN) {
                        String tmp = objitem.getString("luckyNumber");
                        String[] tmpArr = tmp.split(":");
                        tempStaDataMatrix[i][0] = tmpArr[1];
                        for (int k = 1; k < RED_LEN; k++) {
                            tempStaDataMatrix[i][k] = singleItemArr[k - 1];
                        }
                    } else {
                        throw new Exception();
                    }
                }
            }
            // 填入没有数据的期次的空数据
            for (int i = 0; i < emptyTerms; i++) {
                for (int k = 0; k < RED_LEN; k++) {
                    tempStaDataMatrix[i][k] = "10000";
                }
                // Padding rows get a "" label here, not 未知期次.
                tempPeriodList.add(0, "");
            }
            // 解析并创建额外期数
            for (int i = num; i < num + 4; i++) {
                tempPeriodList.add(staTitle[i - num]);
                String singleItem = obj.getString(staTitleKey[i - num]);
                String[] singleItemArr = singleItem.split(",");
                // Each summary row needs 30 values, which go to columns 1 to 30. Column 0 is set
                // to "".
                if (singleItemArr.length == RED_LEN - 1) {
                    tempStaDataMatrix[i][0] = "";
                    for (int k = 0; k < RED_LEN - 1; k++) {
                        tempStaDataMatrix[i][k + 1] = singleItemArr[k];
                    }
                } else {
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            // Any failure returns false and leaves the committed data as it was.
            e.printStackTrace();
            return false;
        }

        // 新数据
        periodList.clear();
        // periodList is refilled in place, while newStaDataFirst is replaced by the new array.
        periodList.addAll(tempPeriodList);
        newStaDataFirst = tempStaDataMatrix;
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
