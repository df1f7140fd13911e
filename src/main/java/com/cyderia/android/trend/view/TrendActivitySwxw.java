/*
 * Draws a trend chart for a game with 15 columns and no second ball group, so only newStaDataFirst
 * is used. initData sizes blank rows, and buildNewStaData turns the JSON omit list into arraySize
 * right-aligned issue rows plus four summary rows. The labels go into periodList in row order, and
 * the arrays are replaced only when the whole parse succeeds. initView binds the chart, the
 * progress view and a close button that cancels and finishes.
 */
package com.cyderia.android.trend.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfo15X5;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendActivitySwxw extends TrendActivityBase implements TrendCommonCtrl {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_swxw);

        getActionBarDelegate().setTitle("走势图");
        getActionBarDelegate().setLeftBackVisible(true);
        mainContent = (LinearLayout) this.findViewById(R.id.main_content);

        mainView = (ChartMainFrameView) this.findViewById(R.id.main_frame);
        mainView.setCommonCtrl(this);

        cp = (CustomProgress) findViewById(R.id.trend_progressdialog);

        btnClose = (TextView) findViewById(R.id.btn_close);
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
        // Lottery type code for this chart.
        return 22;
    }

    @Override
    protected void initData() {
        stakeInfo = getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) {
            stakeInfo = new StakeInfo15X5();
        }
        // BLUE_LEN is 0 and TOTAL_LEN equals RED_LEN, so every row is one 15-value group and
        // newStaDataSecond is never set here.
        RED_LEN = 15;
        BLUE_LEN = 0;
        TOTAL_LEN = 15;
        periodList = new ArrayList<>();
        newStaDataFirst = new String[getTotalLineNumber()][RED_LEN];
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            Arrays.fill(newStaDataFirst[i], "");
        }
    }

    /**
     * The labels are appended to periodList, not replacing it, while the cells of the first
     * getTotalLineNumber rows are blanked; newStaDataFirst must already have at least that many
     * rows.
     */
    protected void buildEmptyData() {
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            for (int j = 0; j < RED_LEN; j++) {
                newStaDataFirst[i][j] = "";
            }
        }
    }

    @Override
    protected boolean buildNewStaData(String result, int arraySize) {
        ArrayList<String> titleList = new ArrayList<>();
        String[][] newStaFirstData = new String[arraySize + 4][RED_LEN];

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("lotteryOmitList");
            // With arraySize 20 and 18 entries, beginPos is 2, so issue rows fill 2 to 19; more
            // entries than arraySize fails the parse.
            int beginPos = arraySize - jsonArray.length();
            if (beginPos < 0)
                throw new Exception();
            for (int i = beginPos; i < arraySize; i++) {
                JSONObject subJsonObject = jsonArray.getJSONObject(i - beginPos);
                String jsonIssue = subJsonObject.getString("issue");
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
                // An empty omit string fills the row with "10000".
                if (tmpStr == null || "".equals(tmpStr)) {
                    for (int j = 0; j < RED_LEN; j++) {
                        newStaFirstData[i][j] = "10000";
                    }
                } else {
                    String[] parsedStr = tmpStr.split(",");
                    // Each issue row must hold exactly 15 values.
                    if (parsedStr.length != TOTAL_LEN)
                        throw new Exception();
                    for (int j = 0; j < RED_LEN; j++) { // set the red ball val
                        newStaFirstData[i][j] = parsedStr[j];
                    }
                }
            }
            //pad the leading rows before beginPos, which have no issue data
            for (int i = 0; i < beginPos ; i++) {
                for (int j = 0; j < RED_LEN; j++) {
                    newStaFirstData[i][j] = "10000";
                }
                // Adding at index 0 keeps the blank padding labels ahead of the issue labels.
                titleList.add(0, "");
            }
            for (int i = arraySize; i < arraySize + 4; i++) {
                titleList.add(staTitle[i - arraySize]);
                String[] parsedStr2 = jsonObject.getString(staTitleKey[i - arraySize]).split(",");
                // Checking against RED_LEN is the same as checking against TOTAL_LEN, since both
                // are 15 here.
                if (parsedStr2.length != RED_LEN)
                    throw new Exception();
                for (int j = 0; j < RED_LEN; j++) { // set the red ball val
                    newStaFirstData[i][j] = parsedStr2[j];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
            // Reached only when no exception occurred, so a failed parse leaves the old labels and
            // rows.
            periodList.clear();
            periodList.addAll(titleList);
            //modify the data
            newStaDataFirst = newStaFirstData;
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
