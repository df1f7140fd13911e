/*
 * Draws a double-colour-ball trend chart in which every data row of 49 values is split into 33 red
 * and 16 blue columns. initData sets those widths and blank arrays, and buildNewStaData parses the
 * JSON into two parallel row arrays, newStaDataFirst and newStaDataSecond. A radio group in the
 * content layout switches between red and blue by setting tabIdx, recolouring both buttons and
 * calling changeBallType with the same index.
 */
package com.cyderia.android.trend.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.model.StakeInfoSSQ;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendActivitySSQ extends TrendActivityBase implements TrendCommonCtrl {
    @Override
    protected void initActionBar() {
        View view = getActionBarDelegate().getActionBarView();
        // These buttons come from the action bar view and only have their labels set here; the
        // listener is attached in initView.
        mRg = (RadioGroup) view.findViewById(R.id.colorful_ball_radiogroup);
        redRb = (RadioButton) view.findViewById(R.id.redball_trend);
        redRb.setText(R.string.red_ball_trend);
        blueRb = (RadioButton) view.findViewById(R.id.blueball_trend);
        blueRb.setText(R.string.blue_ball_trend);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_ssq);

        mainContent = (LinearLayout) this.findViewById(R.id.main_content);
        // These lookups use the activity's content layout, and the checked-change listener is
        // attached to this group.
        mRg = (RadioGroup) findViewById(R.id.colorful_ball_radiogroup);
        redRb = (RadioButton) findViewById(R.id.redball_trend);

        blueRb = (RadioButton) findViewById(R.id.blueball_trend);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Index 0 selects red and 1 selects blue; the same value goes to tabIdx and to
                // changeBallType.
                if (checkedId == R.id.redball_trend) {
                    tabIdx = 0;
                    redRb.setTextColor(getResources().getColor(R.color.choosen_tab));
                    blueRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
                    changeBallType(0);
                } else if (checkedId == R.id.blueball_trend) {
                    tabIdx = 1;
                    redRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
                    blueRb.setTextColor(getResources().getColor(R.color.choosen_tab));
                    changeBallType(1);
                }
            }
        });

        mainView = (ChartMainFrameView) this.findViewById(R.id.main_frame);
        mainView.setCommonCtrl(this);

        cp = (CustomProgress) findViewById(R.id.trend_progressdialog);

        btnClose = (TextView) findViewById(R.id.ssq_close);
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
        return 1; //双色球:1
    }

    @Override
    protected void initData() {
        stakeInfo = getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) {
            stakeInfo = new StakeInfoSSQ();
        }
        // TOTAL_LEN must equal RED_LEN + BLUE_LEN, because each parsed row is split at RED_LEN.
        RED_LEN = 33;
        BLUE_LEN = 16;
        TOTAL_LEN = 49;
        periodList = new ArrayList<>();
        // Both arrays get getTotalLineNumber blank rows so the chart can draw before any data is
        // loaded.
        newStaDataFirst = new String[getTotalLineNumber()][RED_LEN];
        newStaDataSecond = new String[getTotalLineNumber()][BLUE_LEN];
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            Arrays.fill(newStaDataFirst[i], "");
            Arrays.fill(newStaDataSecond[i], "");
        }
    }

    @Override
    protected boolean buildNewStaData(String result, int arraySize) {
        ArrayList<String> titleList = new ArrayList<>();
        // Both arrays get arraySize issue rows plus four summary rows at the same indexes, which
        // keeps the red and blue rows aligned.
        String[][] newStaFirstData = new String[arraySize + 4][RED_LEN];
        String[][] newStaSecondData = new String[arraySize + 4][BLUE_LEN];


        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("lotteryOmitList");
            // With arraySize 30 and 28 entries, beginPos is 2: rows 2 to 29 come from the list and
            // rows 0 to 1 are padded.
            int beginPos = arraySize - jsonArray.length();
            //返回的期数多于arraySize时不能填充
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
                // A row with no omit data gets "10000" in every red and blue cell.
                if (tmpStr == null || "".equals(tmpStr)) {
                    for (int j = 0; j < RED_LEN; j++) {
                        newStaFirstData[i][j] = "10000";
                    }
                    for (int j = 0; j < BLUE_LEN; j++) {
                        newStaSecondData[i][j] = "10000";
                    }
                } else {
                    String[] parsedStr = tmpStr.split(",");
                    // Values 0 to 32 fill the red row and values 33 to 48 fill the blue row at j −
                    // 33; for example, value 40 becomes blue column 7.
                    if (parsedStr.length != TOTAL_LEN)
                        throw new Exception();
                    for (int j = 0; j < RED_LEN; j++) { // set the red ball val
                        newStaFirstData[i][j] = parsedStr[j];
                    }
                    for (int j = RED_LEN; j < TOTAL_LEN; j++) {
                        newStaSecondData[i][j - RED_LEN] = parsedStr[j];
                    }
                }
            }
            //pad the leading rows before beginPos, which have no issue data
            for (int i = 0; i < beginPos; i++) {
                for (int j = 0; j < RED_LEN; j++) {
                    newStaFirstData[i][j] = "10000";
                }
                for (int j = 0; j < BLUE_LEN; j++) {
                    newStaSecondData[i][j] = "10000";
                }
                // Blank labels are inserted at the front so that labels line up with the padded
                // rows 0 to beginPos − 1.
                titleList.add(0, "");
            }
            for (int i = arraySize; i < arraySize + 4; i++) {
                titleList.add(staTitle[i - arraySize]);
                // Each summary key must hold 49 values, split the same way as issue rows.
                String[] parsedStr2 = jsonObject.getString(staTitleKey[i - arraySize]).split(",");
                if (parsedStr2.length != TOTAL_LEN)
                    throw new Exception();
                for (int j = 0; j < RED_LEN; j++) { // set the red ball val
                    newStaFirstData[i][j] = parsedStr2[j];
                }
                for (int j = RED_LEN; j < TOTAL_LEN; j++) {
                    newStaSecondData[i][j - RED_LEN] = parsedStr2[j];
                }
            }
        } catch (Exception e) {
            // A failure returns before the fields are reassigned, so the previous labels and
            // arrays stay in place.
            e.printStackTrace();
            return false;
        }
        periodList.clear();
        periodList.addAll(titleList);
        //modify the data
        newStaDataFirst = newStaFirstData;
        newStaDataSecond = newStaSecondData;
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
