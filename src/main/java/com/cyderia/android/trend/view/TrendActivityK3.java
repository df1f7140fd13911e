/*
 * Shows trend tables for a lottery whose draws have three numbers, and switches between a sum
 * table and a basic table through two action-bar tabs. On creation it fills both tables with
 * blanks, parses any cached JSON payload through buildNewStaData, draws it with setViewData and
 * then asks QueryLotteryTrendHelper for fresh data. buildNewStaData turns one payload into period
 * labels, two string tables of range+4 rows and the rows labelled 001期, and stores them in the
 * fields only when the whole parse succeeds. The range dialog and the network callbacks share
 * targetRange, fetchingRange and isFetching, so one request runs at a time and the last range
 * chosen is fetched after it.
 */
package com.cyderia.android.trend.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyderia.android.base.BaseActivity;
import com.cyderia.android.base.actionbar.ActionBarDelegate;
import com.cyderia.android.base.core.anynetwork.ApiResponse;
import com.cyderia.android.base.core.anynetwork.IResponseListener;
import com.cyderia.android.base.widget.progress.CustomProgress;
import com.cyderia.android.trend.R;
import com.cyderia.android.trend.TrendCache;
import com.cyderia.android.trend.TrendCommonCtrl;
import com.cyderia.android.trend.TrendIntentService;
import com.cyderia.android.trend.model.KuaisanDataInfo;
import com.cyderia.android.trend.net.QueryLotteryTrendHelper;
import com.cyderia.android.trend.widget.ChartMainFrameView;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.cyderia.android.widget.bottomdialog.DialogItemData;
import com.cyderia.android.widget.bottomdialog.DialogRadioData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendActivityK3 extends BaseActivity implements TrendCommonCtrl {
    private final static String QUERY_ISSUE_TAG = "com.taobao.caipiao.kuansan";
    /**
     * Selects which table setViewData draws: 2 is the sum table, and any other value, which the
     * basic tab sets to 3, is the basic table.
     */
    private int ballType = 2;

    private int lotteryType;

    private RadioButton sumRb;
    private RadioButton basicRb;
    /**
     * SUM_LEN works out to 27 - 11 = 16, the number of columns in the sum table. The omit strings
     * carry 22 values: the first 16 feed the sum table and the last 6 feed columns 3 to 8 of the
     * basic table.
     */
    private static final int TOTAL_LEN = 27;
    private static final int BASIC_LEN = 11;
    private static final int SUM_LEN = TOTAL_LEN - BASIC_LEN;
    /**
     * These two arrays run in parallel and give the labels and JSON keys of the four summary rows
     * appended after the draw rows.
     */
    private static final String[] staTitle = new String[]{"出现次数", "平均遗漏", "最大遗漏", "最大连出"};
    private static final String[] staTitleKey = new String[]{"appearance", "avgOmit", "maxOmit", "maxConsecution"};

    private List<String> periodList;
    /**
     * Each table has range+4 rows, one per draw plus the four summary rows. First holds the sum
     * columns and second holds the basic columns.
     */
    private String[][] newStaDataFirst, newStaDataSecond;

    private ChartMainFrameView mainView;
    private Button basicClose;
    private TextView endTimeInfo;

    private ImageView basicSeperator;
    private TextView sumOK;
    private ImageView sumSeperator;
    private TextView sumClose;
    private LinearLayout sumCtrl;
    private LinearLayout sumChoosing;
    private LinearLayout mainContent;

    /**
     * Number of draw rows now shown. It starts at 200, which is the only range written to the
     * cache, so the cached payload fits it at startup.
     */
    private int range = 200;
    private RadioGroup mRg;
    private QueryLotteryTrendHelper mBusiness;
    private CustomProgress cp;
    private boolean updateFlag = true;
    private boolean isFirst = true;
    /**
     * Numbers taken from the stake list passed in the intent. The sum chart receives them as a
     * comma-joined string.
     */
    private Set<Integer> stakSet = new HashSet<Integer>();
    private int mQueryIssueInternal = 60;
    private boolean mIsGettingIssue;
    private List<Integer> extraIndice = new ArrayList<Integer>();
    private List<String> extraContents = new ArrayList<String>();


    /**
     * Indexed in step with rangeArray, so position i pairs a dialog title with its row count.
     */
    private String[] rangeStrArray = {
            "最近30期",
            "最近50期",
            "最近100期",
            "最近200期",
    };
    private int[] rangeArray = {30, 50, 100, 200};
    private boolean isFetching = false;
    /**
     * targetRange is the range the user last asked for, and fetchingRange is the range of the
     * request in flight or the one last sent. When the two differ after a callback, another fetch
     * starts.
     */
    private int targetRange = 200;
    private int fetchingRange = 200;
    private List<KuaisanDataInfo> stakeList;


    private int mCountDownInterval = 43200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is added to the window, which
        // is why this call comes ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The chart tabs that initActionBar looks up live in the trend action bar.
        getSupportActionBar().setCustomView(R.layout.trend_toolbar);
        mActionBarDelegate = new ActionBarDelegate(getSupportActionBar(), this, true);
        // The lottery type defaults to 26 when the intent lacks the extra. Type 26 and type 31
        // each pick their own layout.
        lotteryType = getIntent().getIntExtra("lotteryType", 26);
        if (lotteryType == 26) {
            setContentView(R.layout.activity_trend_k3);
        } else if (lotteryType == 31) {
            setContentView(R.layout.activity_trend_k3ah);
        }

        // This has to run before the listener below is attached, because it assigns mRg and both
        // tab buttons. The listener itself only touches the other views when it fires, and by then
        // they are assigned.
        initActionBar();


        mainContent = (LinearLayout) findViewById(R.id.main_content);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Both tab branches hide the same close and sum-control views. They differ only in
                // which tab is coloured as chosen and in the table type passed to changeBallType.
                if (checkedId == R.id.redball_trend) {

                    sumRb.setTextColor(getResources().getColor(R.color.choosen_tab));
                    basicRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
                    basicSeperator.setVisibility(View.GONE);
                    basicClose.setVisibility(View.GONE);
                    sumSeperator.setVisibility(View.GONE);
                    sumCtrl.setVisibility(View.GONE);

                    sumChoosing.setVisibility(View.GONE);
                    changeBallType(2);
                } else if (checkedId == R.id.blueball_trend) {
                    sumRb.setTextColor(getResources().getColor(R.color.unchoosen_tab));
                    basicRb.setTextColor(getResources().getColor(R.color.choosen_tab));
                    basicSeperator.setVisibility(View.GONE);
                    basicClose.setVisibility(View.GONE);
                    sumSeperator.setVisibility(View.GONE);
                    sumCtrl.setVisibility(View.GONE);
                    sumChoosing.setVisibility(View.GONE);
                    changeBallType(3);
                }
            }
        });
        mainView = (ChartMainFrameView) findViewById(R.id.main_frame);
        mainView.setCommonCtrl(this);
        cp = (CustomProgress) findViewById(R.id.trend_progressdialog);

        basicSeperator = (ImageView) findViewById(R.id.basic_seperator);
        basicClose = (Button) findViewById(R.id.basic_close);
        basicClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        // The separator and the sum-choosing panel are looked up inside the chart frame rather
        // than the activity layout.
        sumSeperator = (ImageView) mainView.findViewById(R.id.sum_seperator);
        sumCtrl = (LinearLayout) findViewById(R.id.k3_sum_ctrl);
        sumChoosing = (LinearLayout) mainView.findViewById(R.id.sum_choosing);

        sumClose = (TextView) findViewById(R.id.sum_close);
        sumClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        // The order matters here. initData first allocates blank tables so there is always
        // something to draw, then buildData tries the cache and the progress view appears when
        // nothing usable was cached. After that setViewData draws whatever is held, and the server
        // query replaces it later.
        initData();
        if (!buildData()) {
            cp.setVisibility(View.VISIBLE);
        }
        setViewData();
        queryStaDataFromServer();
    }


    private void initActionBar() {
        View view = getActionBarDelegate().getActionBarView();
        mRg = (RadioGroup) view.findViewById(R.id.colorful_ball_radiogroup);
        sumRb = (RadioButton) view.findViewById(R.id.redball_trend);
        sumRb.setText("和值走势");
        basicRb = (RadioButton) view.findViewById(R.id.blueball_trend);
        basicRb.setText("基本走势");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Left empty; retryQuerry calls this and nothing happens.
     */
    protected void getIssueFromServer() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getCacheString() {
        TrendCache tc = TrendCache.getInstance(this);
        return tc.getLottery(lotteryType);
    }

    private boolean isDataBlank = false;

    /**
     * Returns true only when a cached payload exists and parses for the current range. With no
     * cache at all it also marks the data as blank.
     */
    private boolean buildData() {

        String str = getCacheString();
        boolean ret = false;
        if (str != null) {
            ret = buildNewStaData(str, range);

        } else {
            isDataBlank = true;
        }


        return ret;
    }


    @Override
    public void setScrollMargin(int margin) {
        // do nothing
    }


    /**
     * Records the new row count and redraws. The network callback calls it after new tables have
     * been built for exactly that range.
     */
    public void changePeriod(int newRange) {
        this.range = newRange;
        setViewData();
    }

    @Override
    public void showChangeRangeDialog() {
        // Builds one radio row for each of the four ranges, with the current range pre-checked.
        // Tapping the checked row does nothing. Any other row sets targetRange and starts a query,
        // and that query is held back if one is already running.
        ArrayList<DialogItemData> dialogItemList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final DialogRadioData radioData = new DialogRadioData();
            if (range == rangeArray[i]) {
                radioData.checked = true;
            } else {
                radioData.checked = false;
            }
            radioData.index = i;
            radioData.title = rangeStrArray[i];
            radioData.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (radioData.checked) {
                        return;
                    } else {
                        targetRange = rangeArray[radioData.index];
                        cp.setVisibility(View.VISIBLE);
                        queryStaDataFromServer();
                    }
                }
            };
            dialogItemList.add(radioData);
        }
        CustomBottomDialog.showDialog(this, dialogItemList);

    }

    protected void initData() {
        // Only stake entries with pageIndex 0 count. The text before the first colon of the bet
        // number is parsed as an integer, so a bet number starting with 5 adds 5 to the set.
        stakeList = this.getIntent().getParcelableArrayListExtra("stakeList");
        if (stakeList != null) {
            for (KuaisanDataInfo info : stakeList) {
                if (info.pageIndex == 0) {
                    String[] tmpStr = info.getBetNum().split(":");
                    stakSet.add(Integer.parseInt(tmpStr[0]));
                }
            }
        }
        periodList = new ArrayList<>();
        // Blank tables of range+4 rows, 204 at the starting range of 200. periodList gets the same
        // number of empty labels so that labels and rows stay aligned.
        newStaDataFirst = new String[range + 4][SUM_LEN];
        newStaDataSecond = new String[range + 4][BASIC_LEN];

        for (int i = 0; i < range + 4; i++) {
            periodList.add("");
            for (int j = 0; j < SUM_LEN; j++) {
                newStaDataFirst[i][j] = "";
            }
            for (int j = 0; j < BASIC_LEN; j++) {
                newStaDataSecond[i][j] = "";
            }
        }
    }


    /**
     * Builds everything into temporary structures and copies them into the fields only at the end,
     * so a payload that throws anywhere, including a JSON lookup or a number parse, returns false
     * and leaves the tables already shown untouched.
     */
    protected boolean buildNewStaData(String str, int range) {

        List<String> tmpPeriodList = new ArrayList<String>();
        List<Integer> tmpIndexList = new ArrayList<Integer>();
        List<String> tmpStartList = new ArrayList<String>();
        String[][] tmpNewStaDataFirst = new String[range + 4][SUM_LEN];
        String[][] tmpNewStaDataSecond = new String[range + 4][BASIC_LEN];

        try {
            JSONObject mJson = new JSONObject(str);

            JSONArray array = mJson.getJSONArray("lotteryOmitList");

            // Draws fill the last rows of the range. For example, range 30 with 25 draws gives
            // startIndex 5, so array items 0 to 24 land in rows 5 to 29. A payload with more draws
            // than the range is rejected.
            int startIndex = range - array.length();
            if (startIndex < 0) {
                throw new Exception();
            }
            for (int i = startIndex; i < range; i++) {
                JSONObject obj = array.getJSONObject(i - startIndex);

                String tmp = obj.getString("issue");
                if (tmp != null && tmp.length() >= 3) {
                    // The label is the last three characters of the issue plus 期. The first eight
                    // characters are split 4-2-2 with hyphens, so an issue shorter than eight
                    // characters throws here and the whole parse fails.
                    String tmpPeriod = tmp.substring(tmp.length() - 3, tmp.length()) + "期";
                    String tmpDate = tmp.substring(0, 4) + "-" + tmp.substring(4, 6) + "-" + tmp.subSequence(6, 8);
                    tmpPeriodList.add(tmpPeriod);
                    // Rows labelled 001期 are recorded along with their formatted issue prefix, and
                    // both lists are handed to the chart as extra markers.
                    if ("001期".equals(tmpPeriod)) {
                        tmpIndexList.add(i);
                        tmpStartList.add(tmpDate);
                    }
                } else if (tmp != null) {
                    tmpPeriodList.add(tmp + "期");
                } else {
                    tmpPeriodList.add("未知期次");

                }
                tmp = obj.getString("luckyOmit");
                if (tmp != null && !"".equals(tmp)) {
                    String[] tmpSingeOmit = obj.getString("luckyOmit").split(",");
                    // Each draw needs exactly 22 omit values; any other count fails the whole
                    // parse.
                    if (tmpSingeOmit.length != 22) { // 22
                        // 列
                        throw new Exception();
                    }
                    for (int j = 0; j < SUM_LEN; j++) {
                        tmpNewStaDataFirst[i][j] = tmpSingeOmit[j];
                    }
                    String[] tmpSingeData = obj.getString("luckyNumber").split(",");
                    int a1, a2, a3;
                    a1 = Integer.parseInt(tmpSingeData[0]);
                    a2 = Integer.parseInt(tmpSingeData[1]);
                    a3 = Integer.parseInt(tmpSingeData[2]);
                    // Basic columns 0 to 2 hold the three numbers joined by spaces, their sum and
                    // their span. For example, a draw of 2,2,5 gives "2 2 5", 9 and 5 - 2 = 3.
                    tmpNewStaDataSecond[i][0] = tmpSingeData[0] + " " + tmpSingeData[1] + " " + tmpSingeData[2];
                    tmpNewStaDataSecond[i][1] = (a1 + a2 + a3) + "";

                    int max = (a1 < a2 ? a2 : a1);
                    max = (max < a3 ? a3 : max);
                    int min = (a1 <= a2 ? a1 : a2);
                    min = (min <= a3 ? min : a3);
                    tmpNewStaDataSecond[i][2] = max - min + ""; // 整体跨度
                    // Counts how often each number string appears in the draw. For 2,2,5 the
                    // counts are 2 for "2" and 1 for "5".
                    HashMap<String, Integer> map = new HashMap<String, Integer>();
                    for (int j = 0; j < 3; j++) { // 重复出现的
                        int count = (map.get(tmpSingeData[j]) == null) ? 0 : map
                                .get(tmpSingeData[j]);
                        map.put(tmpSingeData[j], count + 1);
                    }

                    // Columns 3 to 8 take omit values 16 to 21 and stand for the numbers 1 to 6.
                    // When a number shows omit 0 and appears more than once in the draw, column 9
                    // gets its count and column 10 gets the number. For 2,2,5 that sets column 9
                    // to 2 and column 10 to 2.
                    for (int j = 3; j < 9; j++) {
                        tmpNewStaDataSecond[i][j] = tmpSingeOmit[j + SUM_LEN - 3];
                        if ("0".equals(tmpNewStaDataSecond[i][j]) && map.get((j - 2) + "") > 1) {
                            tmpNewStaDataSecond[i][9] = map.get(j - 2 + "") + "";
                            tmpNewStaDataSecond[i][10] = (j - 2) + "";
                        }

                    }

                } else {
                    // A draw with an empty omit string is filled with 10000 in every column, the
                    // same filler used for padding rows.
                    for (int j = 0; j < SUM_LEN; j++) {
                        tmpNewStaDataFirst[i][j] = "10000";
                    }
                    for (int j = 0; j < BASIC_LEN; j++) {
                        tmpNewStaDataSecond[i][j] = "10000";
                    }
                }
            }


            // Padding rows in front of the first draw get the filler values, and each one prepends
            // an empty label. The label list then lines up with rows 0 to range-1 before the four
            // summary labels are added.
            for (int i = 0; i < startIndex; i++) { // 补齐missing期数
                for (int j = 0; j < SUM_LEN; j++) {
                    tmpNewStaDataFirst[i][j] = "10000";
                }
                for (int j = 0; j < BASIC_LEN; j++) {
                    tmpNewStaDataSecond[i][j] = "10000";
                }
                tmpPeriodList.add(0, "");
            }

            // The four summary rows come from top-level keys, and each must also hold 22 values.
            // The basic table shows 0 0 0 in column 0 and the six per-number values in columns 3
            // to 8, with the other columns blank.
            for (int i = range; i < range + 4; i++) {
                tmpPeriodList.add(staTitle[i - range]);
                String[] tmp = mJson.getString(staTitleKey[i - range])
                        .split(",");
                if (tmp.length != 22) {
                    throw new Exception();
                }
                for (int j = 0; j < SUM_LEN; j++) {
                    tmpNewStaDataFirst[i][j] = tmp[j];
                }
                tmpNewStaDataSecond[i][0] = "0 0 0";
                tmpNewStaDataSecond[i][1] = "";
                tmpNewStaDataSecond[i][2] = "";
                for (int j = 3; j < 9; j++) {
                    tmpNewStaDataSecond[i][j] = tmp[j - 3 + SUM_LEN];
                }
                tmpNewStaDataSecond[i][9] = "";
                tmpNewStaDataSecond[i][10] = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The label, marker and table fields are swapped only after a full parse. periodList and
        // the marker lists are refilled in place, while the two table fields are replaced with the
        // new arrays.
        periodList.clear();
        periodList.addAll(tmpPeriodList);
        extraIndice.clear();
        extraIndice.addAll(tmpIndexList);
        extraContents.clear();
        extraContents.addAll(tmpStartList);
        newStaDataFirst = tmpNewStaDataFirst;
        newStaDataSecond = tmpNewStaDataSecond;

        return true;

    }

    protected void queryStaDataFromServer() {
        // While a request is in flight, further requests are held back; a range chosen meanwhile
        // is requested when any callback clears the flag again.
        if (!isFetching) {
            isFetching = true;
            // The helper and its listener are created once and reused for every later request.
            if (mBusiness == null) {
                mBusiness = new QueryLotteryTrendHelper();
                mBusiness.setListener(new IResponseListener() {

                    @Override
                    public void onSuccess(int id, Object result) {
                        // Only results with id -999 are parsed. Every callback path, including
                        // this one, hides the progress view, clears isFetching and then checks for
                        // a pending range.
                        if (id == -999) {
                            String str = (String) result;

                            if (buildNewStaData(str, fetchingRange)) {
                                changePeriod(fetchingRange);
                                mainView.changeRange(fetchingRange);
                                // The 200-row payload is the only one cached, because the startup
                                // parse of the cache uses the initial range of 200.
                                if (fetchingRange == 200) {
                                    TrendCache tc = TrendCache.getInstance(TrendActivityK3.this);
                                    tc.setLottery(lotteryType, str);
                                }
                            } else {
                                ToastUtil.showToast(TrendActivityK3.this, "数据解析错误，请稍后重试");
                                if (isDataBlank) {
                                }
                            }
                        }
                        cp.setVisibility(View.GONE);
                        isFetching = false;
                        fetchPendingRange();
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        ToastUtil.showToast(TrendActivityK3.this, "网络错误，请稍后重试");
                        cp.setVisibility(View.GONE);
                        isFetching = false;
                        fetchPendingRange();
                    }

                    @Override
                    public void onNetError() {
                        ToastUtil.showToast(TrendActivityK3.this, "网络错误，请稍后重试");
                        cp.setVisibility(View.GONE);
                        isFetching = false;
                        fetchPendingRange();
                    }

                });
            }

            // The requested range is fixed here, so a selection made while this request runs
            // leaves targetRange different and triggers fetchPendingRange afterwards.
            fetchingRange = targetRange;
            mBusiness.requestTrend(lotteryType, fetchingRange);
        }

    }

    private void fetchPendingRange() {
        // For example, picking 30 while a 200 request is running only sets targetRange. When the
        // 200 callback arrives, 200 differs from 30, so the 30 request is sent.
        if (targetRange != fetchingRange) {
            cp.setVisibility(View.VISIBLE);
            queryStaDataFromServer();
        }
    }


    private void changeBallType(int type) {
        this.ballType = type;
        setViewData();
    }

    private void setViewData() {
        // Skipped while the activity is finishing, because network callbacks can arrive after the
        // screen has closed.
        if (isFinishing()) {
            return;
        }
        KuaisanDataInfo dataInfo;
        dataInfo = new KuaisanDataInfo();
        if (ballType == 2) {
            StringBuilder sb = new StringBuilder();
            for (Integer ball : stakSet) {
                sb.append(ball).append(',');
            }
            // Joins the stake numbers with commas and drops the trailing one, so {4, 9} gives
            // "4,9" in the set's iteration order. An empty set gives an empty string.
            dataInfo.value = sb.length() > 0 ? sb.subSequence(0, sb.length() - 1).toString() : "";

            // The lists are passed as copies so that later refills of periodList and the marker
            // lists in buildNewStaData do not change what the chart already holds. Only the first
            // sum draw passes isFirst as true, and the basic table always passes false.
            mainView.setTrendData(new ArrayList<String>(periodList),
                    newStaDataFirst, ballType, 0,
                    dataInfo, isFirst, new ArrayList<Integer>(extraIndice), new ArrayList<String>(extraContents));
        } else {
            mainView.setTrendData(new ArrayList<String>(periodList),
                    newStaDataSecond, ballType, 1,
                    dataInfo, false, new ArrayList<Integer>(extraIndice), new ArrayList<String>(extraContents));
        }
        isFirst = false;
    }

    /**
     * Starts TrendIntentService with the lottery type under the lottery_type extra; this class
     * never calls it itself.
     */
    protected void updateTrendData() {
        Intent it = new Intent(this, TrendIntentService.class);
        it.putExtra("lottery_type", lotteryType);
        startService(it);
    }

    void retryQuerry() {
        getIssueFromServer();
    }


}
