/*
 * Base activity for the trend charts: it builds the screen, shows cached data at once, then
 * fetches fresh omission data and redraws. onCreate runs initData, initActionBar and initView in
 * that order, and parses any cached JSON through the subclass's buildNewStaData with range 200. It
 * then draws with setViewData and starts queryStaDataFromServer. Requests go one at a time through
 * a single QueryLotteryTrendHelper, and isFetching, targetRange and fetchingRange together let a
 * range picked during a request be fetched once that request ends. Only successful 200-issue
 * responses are written back to TrendCache.
 */
package com.cyderia.android.trend.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.cyderia.android.trend.model.StakeInfoBase;
import com.cyderia.android.trend.net.QueryLotteryTrendHelper;
import com.cyderia.android.trend.widget.ChartMainFrameView;
import com.cyderia.android.utils.ToastUtil;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.cyderia.android.widget.bottomdialog.DialogItemData;
import com.cyderia.android.widget.bottomdialog.DialogRadioData;

import java.util.ArrayList;
import java.util.List;

public abstract class TrendActivityBase extends BaseActivity implements TrendCommonCtrl {

    protected static final int TRUE_OR_VALID = 1;
    /**
     * staTitle labels and staTitleKey response keys are parallel: entry i names statistics row
     * pageSize + i.
     */
    protected static final String[] staTitle = new String[]{"出现次数", "平均遗漏", "最大遗漏", "最大连出"};
    protected static final String[] staTitleKey = new String[]{"appearance", "avgOmit", "maxOmit",
        "maxConsecution"};

    protected int BLUE_LEN; // 蓝球个数
    protected int RED_LEN; //红球个数
    protected int TOTAL_LEN; // 总号码数

    protected List<String> periodList; //所有的期数,比如111期,222期
    protected String[][] newStaDataFirst; // ballType为0时的走势数据
    protected String[][] newStaDataSecond; // 其他ballType时的走势数据

    protected int tabIdx; //用以记录当前选取的播放模式
    protected LinearLayout mainContent;
    protected int ballType = 0; //0:red 1:blue
    protected ChartMainFrameView mainView; // 真正的总的表格
    protected CustomProgress cp; //加载中的进度提示

    /**
     * Issue count currently drawn; it changes only after a response for a new range parses.
     */
    protected int range = 200; //默认200期
    private String[] rangeStrArray = {"最近30期", "最近50期", "最近100期", "最近200期"};
    /**
     * Parallel to rangeStrArray; showChangeRangeDialog matches range against it to check the
     * current option.
     */
    protected int[] rangeArray = {30, 50, 100, 200};
    protected boolean isNeedInit = true; //判断是否需要初始化
    private boolean isFetching = false;
    /**
     * targetRange is the range last asked for and fetchingRange the range of the latest request;
     * they differ while a newer choice is waiting.
     */
    private int targetRange = 200;
    private int fetchingRange = 200;
    private int mCountDownInterval = 43200;

    protected boolean isDataBlank = false; //本地数据是否为空

    protected RadioGroup mRg; //初始化两个按钮
    protected RadioButton redRb;
    protected RadioButton blueRb;
    protected StakeInfoBase stakeInfo;
    protected TextView btnClose; //关闭按钮
    protected TextView endTimeInfo; //当前期次信息
    protected boolean mIsGettingIssue;

    private QueryLotteryTrendHelper mBusiness;

    protected int getTotalLineNumber() {
        // Room for the largest range, 200 issues, plus the four statistics rows.
        return 200 + 4;
    }

    //第一步要做的基本初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The chart tabs that initActionBar looks up live in the trend action bar.
        getSupportActionBar().setCustomView(R.layout.trend_toolbar);
        mActionBarDelegate = new ActionBarDelegate(getSupportActionBar(), this, true);

        // Order matters: TrendActivity3D's initView uses mRg found in initActionBar, and
        // endTimeInfo below is only set by initView.
        initData();
        initActionBar();
        initView();
        endTimeInfo.setVisibility(View.GONE);

        // The cache is parsed with range, still 200 here; without usable cache the progress view
        // stays up until a request ends.
        if (!buildData()) { // 没有可用的缓存数据时显示加载中
            cp.setVisibility(View.VISIBLE);
        }

        // Draws whatever is present, cached data or initData's placeholders, before the network
        // request starts.
        setViewData();
        queryStaDataFromServer();
    }

    protected void initActionBar() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent without stakeInfo keeps the current one; isNeedInit makes the next draw
        // reinitialize the view.
        StakeInfoBase tmpInfo = (StakeInfoBase) intent.getParcelableExtra("stakeInfo");
        if (tmpInfo != null) {
            stakeInfo = tmpInfo;
        }
        isNeedInit = true;
        setViewData();
        super.onNewIntent(intent);
    }

    @Override
    public void setScrollMargin(int margin) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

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

    protected abstract void initData();

    // 尝试从缓存中获取trend已获取到的数据信息
    private String getCacheString() {
        return TrendCache.getInstance(this).getLottery(getLotteryType());
    }

    // 利用cache的数据信息真正的加载数据
    private boolean buildData() {
        boolean res = false; //res仅当有可用的缓存时，才返回true
        String cacheString = getCacheString();
        // Without a cache entry for this lottery type, isDataBlank is set; a cached entry that
        // fails to parse returns false but leaves isDataBlank false.
        if (cacheString != null) {
            res = buildNewStaData(cacheString, range);
        } else {
            isDataBlank = true;
        }
        return res;
    }

    public void changePeriod(int period) {
        // Only updates range and redraws; the success callback parses the matching data before
        // calling this.
        this.range = period;
        setViewData();
    }

    // interface method
    @Override
    public void showChangeRangeDialog() {
        ArrayList<DialogItemData> mDataLists = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final DialogRadioData data = new DialogRadioData();
            // The option whose count equals range is shown checked, and clicking it does nothing.
            if (range == rangeArray[i]) {
                data.checked = true;
            } else {
                data.checked = false;
            }
            data.index = i;
            data.title = rangeStrArray[i];
            data.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.checked) {
                        // Only targetRange changes here. If a request is already running,
                        // queryStaDataFromServer does nothing, and fetchPendingRange sends this
                        // range when that request ends.
                        TrendActivityBase.this.targetRange = rangeArray[data.index];
                        cp.setVisibility(View.VISIBLE);
                        queryStaDataFromServer();
                    }
                }
            };
            mDataLists.add(data);
        }
        CustomBottomDialog.showDialog(this, mDataLists);
    }

    protected void queryStaDataFromServer() {
        // isFetching holds back further requests until a success, failure or network-error
        // callback clears it; a range chosen meanwhile is requested then.
        if (!isFetching) {
            isFetching = true;

            // The helper and its listener are created once and reused for every request.
            if (mBusiness == null) {
                mBusiness = new QueryLotteryTrendHelper();
                mBusiness.setListener(new IResponseListener() {
                    @Override
                    public void onSuccess(int businessId, Object data) {
                        // Acts only on id -999, the id QueryLotteryTrendHelper reports for this
                        // response.
                        if (businessId == -999) {
                            String loginJsonResult = (String) data;
                            // Parsed with fetchingRange, the range this response was requested
                            // for, not targetRange, which may have changed since.
                            if (buildNewStaData(loginJsonResult, fetchingRange)) {
                                changePeriod(fetchingRange);
                                mainView.changeRange(fetchingRange);
                                if (fetchingRange == 200) //若当今的数据范围是200, 存入缓存数据
                                {
                                    TrendCache.getInstance(TrendActivityBase.this).setLottery(
                                            getLotteryType(), loginJsonResult);
                                }
                            } else {
                                if (isDataBlank) {
                                    ToastUtil.showToast(TrendActivityBase.this, "数据解析错误，请稍后重试");
                                } else {
                                    ToastUtil.showToast(TrendActivityBase.this, "数据解析错误，请稍后重试");
                                }
                            }
                            cp.setVisibility(View.GONE);
                            // isFetching is cleared before fetchPendingRange so that call can
                            // start a new request.
                            isFetching = false;
                            fetchPendingRange();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        if (isDataBlank) {
                            ToastUtil.showToast(TrendActivityBase.this, "网络错误，请稍后重试");
                        } else {
                            ToastUtil.showToast(TrendActivityBase.this, "网络错误，请稍后重试");
                        }
                        cp.setVisibility(View.GONE);
                        isFetching = false;
                        fetchPendingRange();
                    }

                    @Override
                    public void onNetError() {
                        if (isDataBlank) {
                            ToastUtil.showToast(TrendActivityBase.this, "网络错误，请稍后重试");
                        } else {
                            ToastUtil.showToast(TrendActivityBase.this, "网络错误，请稍后重试");
                        }
                        cp.setVisibility(View.GONE);
                        isFetching = false;
                        fetchPendingRange();
                    }
                });
            }

            // Records the range this request carries, so the callback parses and caches it
            // correctly even if targetRange changes meanwhile.
            fetchingRange = targetRange;
            mBusiness.requestTrend(getLotteryType(), fetchingRange);
        }
    }

    private void fetchPendingRange() {
        // Example: choosing 30 during a 200 fetch leaves targetRange 30 and fetchingRange 200, so
        // a 30-issue request follows; equal values mean nothing is pending.
        if (targetRange != fetchingRange) {
            cp.setVisibility(View.VISIBLE);
            queryStaDataFromServer();
        }
    }

    // 圈号按钮如果按下改变显示方式
    protected void changeBallType(int type) {
        ballType = type;
        setViewData();
    }

    // set the ChartmainFrame Value
    protected void setViewData() {
        if (!isFinishing()) {

            // ballType 0 draws newStaDataFirst and any other value draws newStaDataSecond;
            // periodList is copied for the view.
            if (ballType == 0) {
                mainView.setTrendData(new ArrayList<String>(periodList), newStaDataFirst, ballType,
                        tabIdx, stakeInfo, isNeedInit,
                        new ArrayList<Integer>(), new ArrayList<String>());
            } else {
                mainView.setTrendData(new ArrayList<String>(periodList), newStaDataSecond, ballType,
                        tabIdx, stakeInfo, isNeedInit,
                        new ArrayList<Integer>(), new ArrayList<String>());
            }
            // Later draws pass false, so only the first draw after create or a new intent
            // initializes the view.
            isNeedInit = false;
        }
    }

    // 各个不同type的组装方式有所差别
    protected abstract boolean buildNewStaData(String response, int pageSize);

    protected abstract void initView();

    protected abstract int getLotteryType();
}
