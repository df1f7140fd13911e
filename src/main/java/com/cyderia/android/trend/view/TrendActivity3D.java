/*
 * Shows omission trend charts for one lottery type as four segments of ten numbers each, held as
 * strings in staDataMatrix. The 直选 tab shows segments 0 to 2, chosen with three buttons, while the
 * 组选 tab shows segment 3 and hides that button bar. Both tabs redraw through setViewData, which
 * hands the chosen segment to ChartMainFrameView. The base class drives the lifecycle: initData
 * fills placeholder data, and buildNewStaData parses cached or server JSON into temporary
 * structures, swapping them in only when the whole response parses. getLotteryType selects both
 * the cache entry and the request id.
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
import com.cyderia.android.trend.model.StakeInfo3DT;
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.widget.ChartMainFrameView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendActivity3D extends TrendActivityBase implements View.OnClickListener, TrendCommonCtrl {

    TextView btnOK2;
    LinearLayout mRg2; //分段按钮栏, 组选时隐藏

    //每段的号码数
    int SEGMENT_LEN = 10;
    //段数
    int SEGMENT_COUNT = 4;

    //分段按钮
    TextView[] radioButtons = new TextView[SEGMENT_COUNT];

    /**
     * Rows are the issue rows followed by four statistics rows; a cell holds a server value, ""
     * before any data arrives, or "10000" for an issue without data.
     */
    String[][][
        ] staDataMatrix; //走势数据: [段][行][号码]
    /**
     * Index of the shown 直选 segment, 0 to 2; it is kept while the 组选 tab is shown, so switching
     * back restores it.
     */
    int currSegment = 0; //记录当前的按钮
    int currTab = 0; //当前的分页 直选:0, 组选:1

    //真正的xml布局
    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_3d);
        mainContent = (LinearLayout) findViewById(R.id.main_content);

        // mRg is found in initActionBar, which onCreate calls before initView, so it is set here;
        // mRg2 is looked up below, and the listener reads it only when a tab is checked later.
        mRg
            .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        mRg2 = (LinearLayout) findViewById(R.id.colorful_ball_radiogroup2);
        // Only three buttons are filled, so slot 3 of the SEGMENT_COUNT-sized array stays null;
        // segment 3 belongs to the 组选 tab, and setTabTextColor's loop stops before index 3.
        radioButtons[0] = (TextView) findViewById(R.id.first_trend);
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
            public void onClick(View v) {
                // Closing returns RESULT_CANCELED to the starting activity.
                TrendActivity3D.this.setResult(RESULT_CANCELED);
                TrendActivity3D.this.finish();
            }
        });
        endTimeInfo = (TextView) findViewById(R.id.text_end_time);
    }

    //actionbar上面的view
    @Override
    protected void initActionBar() {
        View aBarView = getActionBarDelegate().getActionBarView();
        mRg = (RadioGroup) aBarView.findViewById(R.id.colorful_ball_radiogroup);
        redRb = (RadioButton) aBarView.findViewById(R.id.redball_trend);
        redRb.setText("直选");
        blueRb = (RadioButton) aBarView.findViewById(R.id.blueball_trend);
        blueRb.setText("组选");
    }

    //设置数据
    @Override
    protected void setViewData() {
        // Segments 0 to 2 go with ballType 0 and the segment as tab index; the 组选 view passes
        // segment 3 with ballType 4 and tab index 3. periodList is copied, so the view does not
        // hold the list that buildNewStaData clears and refills.
        if (!isFinishing()) {
            if (currTab == 0) {
                mainView.setTrendData(new ArrayList<String>(periodList), staDataMatrix[currSegment],
                    0, currSegment, stakeInfo, isNeedInit,
                    new ArrayList<Integer>(),
                    new ArrayList<String>());
            } else {
                mainView.setTrendData(new ArrayList<String>(periodList), staDataMatrix[3], 4,
                    3, stakeInfo, isNeedInit,
                    new ArrayList<Integer>(),
                    new ArrayList<String>());
            }
            // Only the first draw after create or a new intent asks the view to initialize.
            isNeedInit = false;
        }
    }

    /**
     * On the 直选 tab, this clears color and selection on buttons 0 to 2, then marks selectedbtn; on
     * the 组选 tab only the two tab labels change, and the hidden segment buttons keep their state.
     */
    private void setTabTextColor(int selectedbtn) {
        if (currTab == 0) {
            redRb.setTextColor(getResources().getColor(R.color.choosen_tab));
            blueRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
            for (int i = 0; i < SEGMENT_COUNT - 1; i++) {
                radioButtons[i].setTextColor(getResources().getColor(R.color.unchoosen_tab));
                radioButtons[i].setSelected(false);
            }
            radioButtons[selectedbtn].setTextColor(getResources().getColor(R.color.choosen_tab));
            radioButtons[selectedbtn].setSelected(true);
        } else {
            redRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
            blueRb.setTextColor(getResources().getColor(R.color.choosen_tab));
        }
    }

    //点击分段按钮后切换显示的分段
    @Override
    public void onClick(View v) {
        // Each branch sets currSegment before setViewData so the new segment is drawn, then
        // recolors the buttons.
        if (v.getId() == R.id.first_trend) {
            currSegment = 0;
            setViewData();
            // 先将所有的Tab全部重置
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

    protected void buildEmptyData() {
    }

    //进入时的初始化数据
    @Override
    protected void initData() {
        // A missing extra falls back to a new StakeInfo3DT(0), so later draws always have a
        // stakeInfo.
        stakeInfo = (StakeInfoBase) getIntent().getParcelableExtra("stakeInfo");
        if (stakeInfo == null) { //没有传入值的话 创建一个新的数据
            stakeInfo = new StakeInfo3DT(0);
        }

        periodList = new ArrayList<String>();
        // Placeholder table of getTotalLineNumber() rows (200 issues plus four statistics rows)
        // with "" in every cell, so a draw before any cache or server data still has a full table.
        staDataMatrix = new String[SEGMENT_COUNT][getTotalLineNumber()][SEGMENT_LEN];
        for (int i = 0; i < getTotalLineNumber(); i++) {
            periodList.add("");
            for (int j = 0; j < SEGMENT_COUNT; j++) { // 刚开始将走势图数据填满空字符串
                Arrays.fill(staDataMatrix[j][i], "");
            }
        }
    }

    //请求完数据后的数据重构
    @Override
    protected boolean buildNewStaData(String response, int pageSize) {
        List<String> tempPeriodList;
        String[][][
            ] tempStaDataMatrix; //暂时的数据数组, 如果数据加载成功的话, 放入主的staDataMatrix

        // Results go into temporary structures first; any exception below returns false and leaves
        // periodList and staDataMatrix as they were.
        tempPeriodList = new ArrayList<String>();
        // pageSize issue rows plus four statistics rows; for pageSize 30 that is 34 rows per
        // segment.
        tempStaDataMatrix = new String[SEGMENT_COUNT][pageSize + 4][SEGMENT_LEN];
        try {
            JSONObject resultJson = new JSONObject(response);

            JSONArray jsonArray = resultJson.getJSONArray("lotteryOmitList");
            // Example: pageSize 30 with 25 issues gives startLine 5, so issues 0 to 24 fill rows 5
            // to 29 and rows 0 to 4 are padded later. More issues than pageSize gives a negative
            // startLine and fails the whole parse.
            int startLine = pageSize - jsonArray.length(); //需显示的行数-返回的期数, 用于处理接口返回期数不足的情况
            if (startLine < 0) {
                throw new Exception();
            }
            //组装各个期次的期数
            for (int i = startLine; i < pageSize; i++) {
                JSONObject newlottery = jsonArray.getJSONObject(i - startLine);
                String issueName = newlottery.getString("issue");
                // Labels keep the last three characters, so issue "1234567" becomes "567期";
                // shorter names are kept whole.
                if (issueName != null && issueName.length() >= 3) {
                    tempPeriodList.add(issueName.substring(issueName.length() - 3,
                        issueName.length()) + "期");
                } else if (issueName != null) {
                    tempPeriodList.add(issueName + "期");
                } else {
                    tempPeriodList.add("未知期次");
                }

                String lottery = newlottery.getString("luckyOmit");
                if (lottery != null && !"".equals(lottery)) {
                    // luckyOmit must hold exactly 40 values, with value j*10+k going to segment j,
                    // number k; any other count fails the parse.
                    String[] codes = lottery.split(",");

                    if (codes.length != SEGMENT_COUNT * SEGMENT_LEN) {
                        throw new Exception();
                    }
                    for (int j = 0; j < SEGMENT_COUNT; j++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            tempStaDataMatrix[j][i][k] = codes[j * SEGMENT_LEN + k];
                        }
                    }

                    //以下进行重复值的重复标记
                    Map<String, Integer> repeatMap = new HashMap<String, Integer>();
                    // Counts how often each drawn number occurs in luckyNumber; for example,
                    // "3,3,5" gives 3→2 and 5→1, so maxRepeat ends at 2.
                    String[] luckyCodes = newlottery.getString("luckyNumber").split(",");
                    int maxRepeat = -1;
                    for (int k = 0; k < luckyCodes.length; k++) {
                        if (repeatMap.get(luckyCodes[k]) == null) {
                            repeatMap.put(luckyCodes[k], 1);
                        } else {
                            repeatMap.put(luckyCodes[k], repeatMap.get(luckyCodes[k]) + 1);
                        }
                        maxRepeat = maxRepeat > (repeatMap.get(luckyCodes[k])) ? maxRepeat
                            : (repeatMap.get(luckyCodes[k]));
                    }
                    //若有重复值, 标记出是什么重复值
                    int periodIndex = i - startLine;
                    // tempPeriodList has no padding labels yet, so index i - startLine is this
                    // issue's label. A largest count of 1, 2 or 3 appends 组六, 组三 or 豹子; any other
                    // count adds no tag.
                    if (maxRepeat == 1) {
                        tempPeriodList.set(periodIndex, tempPeriodList.get(periodIndex) + " 组六");
                    } else if (maxRepeat == 2) {
                        tempPeriodList.set(periodIndex, tempPeriodList.get(periodIndex) + " 组三");
                    } else if (maxRepeat == 3) {
                        tempPeriodList.set(periodIndex, tempPeriodList.get(periodIndex) + " 豹子");
                    }

                    //组选分段中本期出现的号码, 标记为其出现次数
                    for (int k = 30; k < 40; k++) {
                        // Segment 3 cells whose value is "0" are replaced by "-" plus that
                        // number's count in luckyNumber, so with "3,3,5" cell 3 becomes "-2". The
                        // key k - 30 + "" is evaluated left to right, giving the digit as text.
                        if ("0".equals(codes[k])) {
                            tempStaDataMatrix[3][i][k -
                                30] = "-" + repeatMap.get(k - 30 + "");
                        }
                    }
                } else { // no info
                    // An empty luckyOmit fills the row with "10000" in every cell of every
                    // segment.
                    for (int j = 0; j < SEGMENT_COUNT; j++) {
                        for (int k = 0; k < SEGMENT_LEN; k++) {
                            tempStaDataMatrix[j][i][k] = "10000";
                        }
                    }
                }
            }
            //返回的期数不足时, 前面补上无数据的行
            for (int j = 0; j < startLine; j++) {
                for (int k = 0; k < SEGMENT_COUNT; k++) {
                    for (int l = 0; l < SEGMENT_LEN; l++) {
                        tempStaDataMatrix[k][j][l] = "10000";
                    }
                }
                // Inserting at index 0 once per padded row puts startLine 未知期次 labels ahead of the
                // issue labels, so each label's index matches its row index.
                tempPeriodList.add(0, "未知期次");
            }

            //加载统计数据: 出现次数, 平均遗漏, 最大遗漏, 最大连出
            for (int i = pageSize; i < pageSize + 4; i++) {
                // Rows pageSize to pageSize+3 hold the four statistics named in staTitle. Each is
                // read from the response key in staTitleKey and again must hold exactly 40 values.
                tempPeriodList.add(staTitle[i - pageSize]);
                String info = resultJson.getString(staTitleKey[i - pageSize]);
                String[] codes = info.split(",");

                if (codes.length != SEGMENT_COUNT * SEGMENT_LEN) {
                    throw new Exception();
                }
                for (int j = 0; j < SEGMENT_COUNT; j++) {
                    for (int k = 0; k < SEGMENT_LEN; k++) {
                        tempStaDataMatrix[j][i][k] = codes[j * SEGMENT_LEN + k];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // periodList is refilled in place, while the matrix reference is replaced.
        periodList.clear();
        periodList.addAll(tempPeriodList);
        staDataMatrix = tempStaDataMatrix;
        return true;
    }

    //获取lottery种类
    @Override
    protected int getLotteryType() {
        // This value is both the TrendCache key and the lotteryTypeId sent with each request.
        return 2;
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
