/*
 * Drives the draw-result view models and screens with answers written as JSON files in a temporary
 * folder that MtopGateway.DATA_PROPERTY points to, one file per API method. Some tests bind a view
 * model to an inflated layout directly; others open a detail screen through the router and act on
 * its views. waitFor is the sync point for every asynchronous step: it idles the main looper
 * between short sleeps until a condition holds. find walks the shown view tree, and lastRequest
 * reads the newest entry of the request log. tearDown resets the router's singleton and the data
 * property so one test's state does not reach the next.
 */
package com.cyderia.android.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.alibaba.android.mvvm.event.EventServiceImpl;
import com.alibaba.android.resourcelocator.ResourceLocator;
import com.cyderia.android.award.databinding.AwardDpcDatabinding;
import com.cyderia.android.award.databinding.MatchAwardsDatabinding;
import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.view.AwardsJCZQActivity;
import com.cyderia.android.award.viewmodel.AwardDpcViewModel;
import com.cyderia.android.award.viewmodel.AwardGPCViewModel;
import com.cyderia.android.award.viewmodel.AwardJCLQViewModel;
import com.cyderia.android.award.viewmodel.AwardJCZQViewModel;
import com.cyderia.android.award.viewmodel.AwardListItemViewModel;
import com.cyderia.android.award.viewmodel.AwardListViewModel;
import com.cyderia.android.award.viewmodel.AwardSFViewModel;
import com.cyderia.android.award.viewmodel.AwardsMatchViewModel;
import com.cyderia.android.award.widget.IDatePickerObserver;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.UrlHelper;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.base.widget.progress.ProgressInfo;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.pulltorefresh.library.PullToRefreshBase;
import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.caipiao.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.MtopGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The draw-result screens' view models with their bindings, answered by the server stand-in: the
 * list with its total and a row opening its detail screen, the detail screens by page, by day, by
 * date and by issue, and a failed request that pull-to-refresh retries; each detail screen opened
 * through the router shows an answer written from the README and asks for older results when pulled
 * up, and the by-issue screens' pickers ask for the picked issue.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardScreensTest {

    /**
     * Answer files are named with this prefix plus the method name, and logged requests start with
     * the same text.
     */
    private static final String API = "mtop.taobao.LotteryMobileInfoService.";
    /**
     * A single numbers draw of type 1, issue 2016145; list rows show it as "第2016145期".
     */
    private static final String SSQ = "{\"type\":1,\"issueId\":\"2016145\",\"lotteryName\":\"双色球\","
            + "\"awardNumber\":\"01020304050607\",\"awardDate\":\"2016-12-01 21:15\",\"summary\":\"2016-12-01 21:15\"}";
    /**
     * One finished match whose home team name is used to find a shown match row; it ends in its
     * only closing brace, which the tests rely on when they append fields.
     */
    private static final String MATCH = "{\"matchNum\":\"201612133001\",\"leagueName\":\"英超\",\"homeName\":\"阿森纳\","
            + "\"guestName\":\"切尔西\",\"homeScore\":2,\"guestScore\":1,\"hasResult\":true,\"result\":3,\"winSp\":1.85,"
            + "\"handicapResult\":\"平\",\"noHandicapResult\":\"胜\",\"halfTimeResult\":\"平胜\",\"totalPointsResult\":\"大\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    /**
     * Given to every view model as its event service; onInterceptEvent returns true for any event
     * id and data.
     */
    private final EventServiceImpl screen = new EventServiceImpl(null) {
        @Override
        public boolean onInterceptEvent(int eventId, Object eventData) {
            return true;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
    }

    @After
    public void tearDown() throws Exception {
        // ResourceLocator keeps its instance in a static field; clearing it makes the next test's
        // router build a new one for that test's application.
        Field instance = ResourceLocator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    /**
     * Wraps data in an envelope whose ret is a success code. Rewriting the same file changes what
     * later requests to that method get, as the refresh and date tests do.
     */
    private void answer(String api, String data) throws Exception {
        Files.write(new File(folder.getRoot(), API + api + ".json").toPath(),
                ("{\"ret\":[\"SUCCESS::调用成功\"],\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * At most 200 rounds of idling the main looper and sleeping 20 ms, because answers come back
     * on another thread and land through the main thread. The final check fails the test if the
     * condition never became true.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private View inflate(int layout) {
        // With no parent the layout inflates on its own, and the test binds it by hand.
        return LayoutInflater.from(app).inflate(layout, null);
    }

    /** Opens a lottery's detail screen through the app's router, as a row of the list does. */
    private Activity openDetail(int lottery) throws Exception {
        // A plain activity starts the route; Robolectric records the started intent instead of
        // launching it, and the screen class named in that intent is then built with the same
        // intent and taken through setup.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHelper.openUrl(home, "alibwapp://page.bw/award/detail?lottery=" + lottery);
        Intent detail = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail)
                .setup().get();
    }

    /** The first shown view under root that is a T, or a TextView whose text starts with text. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Hidden subtrees are skipped, so only views the user could see match; the search is
        // depth-first, in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // When text is given, T must be a TextView, because of the cast; the match is on the start
        // of the text, so "选择期号" also finds longer labels.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().startsWith(text))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String lastRequest() {
        List<String> log = MtopGateway.requestLog(); // one copy: the network thread may log between two
        // The last entry is the newest request.
        return log.get(log.size() - 1);
    }

    /** The list scrolled to its end, then a finger pulling it up. */
    private static void pullUp(PullToRefreshBase<?> list) throws Exception {
        ListView rows = (ListView) list.getRefreshableView();
        // The drag below starts with the last row in view, so the list is at its end when the
        // gesture begins.
        rows.setSelection(rows.getCount() - 1);
        waitFor(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        long t = SystemClock.uptimeMillis();
        // A press at y 350, then ten moves 30 px each upward (350 - 30 * 10 = 50), then a release
        // at y 50 after 200 ms: a 300 px upward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 350, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, 350 - 30 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void eachDetailListShowsAnAnswerWrittenFromTheReadmeAndAPullUpAsksForOlderResults() throws Exception {
        // Ten copies of the draw against a total of 25, so more remain and the pull-up asks for
        // page 2.
        StringBuilder ssq = new StringBuilder(SSQ);
        for (int i = 1; i < 10; i++) {
            ssq.append(',').append(SSQ);
        }
        // The template takes the lottery type and a draw number, each type with its own number
        // format; a day titled 2016-12-13 makes the pull-up ask for 20161212.
        String day = "{\"title\":\"2016-12-13\",\"awardList\":[{\"type\":%d,\"issueId\":\"2016121345\","
                + "\"summary\":\"2016-12-13 21:15\",\"awardNumber\":\"%s\"}]}";
        // The replace puts concedePoints -1 inside the match object, since MATCH's only closing
        // brace is its last character; the by-issue screens show it as "(-1)".
        String matches = "\"sections\":[{\"date\":\"20161213\",\"matchList\":[" + MATCH.replace("}", ",\"concedePoints\":-1}") + "]}]";
        // prevIssue 16189 is the issue the pull-up on these screens is expected to ask for.
        String issues = "{\"issueList\":[{\"issueId\":\"16190\",\"startTime\":\"20161210\",\"endTime\":\"20161213\"}],"
                + "\"prevIssue\":\"16189\"," + matches + "}";
        // lottery, API, its answer, what a row shows, what the pull-up asks for
        Object[][] screens = {
                {1, "getAwardsByPage", "{\"awardTotal\":25,\"awardList\":[" + ssq + "]}", "第2016145期", "\"page\":\"2\""},
                {25, "getAwardsByDate", "{\"sections\":[" + String.format(day, 25, "01 02 03 04 05") + "]}", "21:15", "\"date\":\"20161212\""},
                {26, "getAwardsByDate", "{\"sections\":[" + String.format(day, 26, "1,2,3") + "]}", "21:15", "\"date\":\"20161212\""},
                {21, "getJczqAwards", "{\"prevDate\":\"20161212\"," + matches + "}", "阿森纳", "\"date\":\"20161212\""},
                {20, "getJclqAwards", "{\"prevDate\":\"20161212\"," + matches + "}", "阿森纳", "\"date\":\"20161212\""},
                {24, "getSfcAwards", issues, "(-1)", "\"issue\":\"16189\""},
                {16, "getZqdcAwards", issues, "(-1)", "\"issue\":\"16189\""},
        };
        // Each row writes its answer before opening its screen, so the screen's first request gets
        // it.
        for (Object[] screen : screens) {
            answer((String) screen[1], (String) screen[2]);
            View window = openDetail((Integer) screen[0]).getWindow().getDecorView();
            waitFor(() -> find(window, TextView.class, (String) screen[3]) != null);

            // The first shown pull-to-refresh view in the window is the detail list.
            pullUp(find(window, PullToRefreshBase.class, null));
            waitFor(() -> lastRequest().contains((String) screen[4]));
            // Checks that the older-results request went to the same method, not only that it
            // carried the expected parameter.
            assertTrue(lastRequest(), lastRequest().startsWith(API + screen[1]));
        }
    }

    @Test
    public void bothIssuePickersOfferTheIssuesAndAskForThePickedOne() throws Exception {
        // Two issues, so the picker has a second row, index 1, to pick.
        String issues = "{\"issueList\":[{\"issueId\":\"16190\",\"startTime\":\"20161210\",\"endTime\":\"20161213\"},"
                + "{\"issueId\":\"16189\",\"startTime\":\"20161207\",\"endTime\":\"20161209\"}],"
                + "\"sections\":[{\"date\":\"20161213\",\"matchList\":[" + MATCH + "]}]}";
        for (Object[] screen : new Object[][] {{24, "getSfcAwards"}, {16, "getZqdcAwards"}}) {
            answer((String) screen[1], issues);
            View window = openDetail((Integer) screen[0]).getWindow().getDecorView();
            waitFor(() -> find(window, TextView.class, "阿森纳") != null);

            // A click on the label opens the picker dialog, taken below as the latest dialog
            // shown.
            find(window, TextView.class, "选择期号").performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            ListView list = find(picker.getWindow().getDecorView(), ListView.class, null);
            // Each row shows the issue and its start and end dates with dots: 20161207 becomes
            // 2016.12.07.
            assertEquals("第16189期\n2016.12.07 至 2016.12.09", list.getAdapter().getItem(1));
            // Picking row 1 asks for issue 16189.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            waitFor(() -> lastRequest().contains("\"issue\":\"16189\""));
            assertTrue(lastRequest(), lastRequest().startsWith(API + screen[1]));
        }
    }

    @Test
    public void listShowsLatestDrawsWithTotalAndAReusedRowShowsItsCountsAndOpensItsDetail() throws Exception {
        // wrapName 1234 is the total shown in the header; the second item is a type 21 entry with
        // matchCount "12".
        answer("getLatestAwards", "{\"wrapName\":\"1234\",\"awardList\":[" + SSQ + ","
                + "{\"type\":21,\"lotteryName\":\"竞彩足球\",\"matchCount\":\"12\"}]}");
        AwardListDatabinding binding = AwardListDatabinding.bind(inflate(R.layout.activity_award_list_layout), null);
        AwardListTotalHeaderDatabinding header = AwardListTotalHeaderDatabinding.bind(inflate(R.layout.award_list_header_ll), null);
        AwardListViewModel list = new AwardListViewModel(app, screen);
        binding.setViewModel(list);
        header.setViewModel(list);

        waitFor(() -> list.adapter.getCount() == 2);
        // Data binding applies changes on a later frame; this runs them now, so the header text
        // can be read.
        header.executePendingBindings();
        assertEquals("总中奖人次:1234", ((TextView) ((LinearLayout) header.getRoot()).getChildAt(0)).getText().toString());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AwardListItemViewModel row = new AwardListItemViewModel(home, screen);
        LinearLayout counts = new LinearLayout(home);
        // One counts layout is bound twice: with no counts it is hidden, and then with the row
        // whose matchCount is 12 it is shown, so bind sets the visibility both ways.
        row.bind(AwardInfo.create(21, null, "竞彩足球", null, null), counts); // no counts: hidden
        assertEquals(View.GONE, counts.getVisibility());
        row.bind((AwardInfo) list.adapter.getItem(1), counts);
        assertEquals(View.VISIBLE, counts.getVisibility());
        // The detail click starts AwardsJCZQActivity and passes the lottery type 21 as extra "t".
        row.onDetailClick(new View(home));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(AwardsJCZQActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("t", 0));
    }

    @Test
    public void numbersDrawsByPageShowWithTheTrendButton() throws Exception {
        answer("getAwardsByPage", "{\"awardTotal\":1,\"awardList\":[" + SSQ + "]}");
        AwardDpcDatabinding binding = AwardDpcDatabinding.bind(inflate(R.layout.multi_award_activity), null);
        AwardDpcViewModel draws = new AwardDpcViewModel(app, screen);
        // Lottery type 1 with its trend URL; afterwards the trend action button is visible, and
        // the request asks for type 1, page 1.
        draws.setTrend(1, draws.buildTrendUrl(1));
        binding.setViewModel(draws);

        draws.requestPage();
        waitFor(() -> draws.adapter.getCount() == 1);
        binding.executePendingBindings();

        assertEquals(View.VISIBLE, binding.actionButton.getVisibility());
        String request = lastRequest();
        assertTrue(request, request.contains("\"lotteryType\":\"1\"") && request.contains("\"page\":\"1\""));
    }

    @Test
    public void afterARefreshAPullUpAsksForTheNextPage() throws Exception {
        // Ten draws against a total of 10: one full page with nothing more.
        String page = String.join(",", Collections.nCopies(10, SSQ));
        answer("getAwardsByPage", "{\"awardTotal\":10,\"awardList\":[" + page + "]}");
        AwardDpcDatabinding binding = AwardDpcDatabinding.bind(inflate(R.layout.multi_award_activity), null);
        AwardDpcViewModel draws = new AwardDpcViewModel(app, screen);
        draws.setTrend(1, draws.buildTrendUrl(1));
        binding.setViewModel(draws);
        draws.requestPage();
        waitFor(() -> draws.adapter.getCount() == 10);

        // the refresh finds more draws than one page holds
        answer("getAwardsByPage", "{\"awardTotal\":25,\"awardList\":[" + page.replace("2016145", "2016146") + "]}");
        draws.refresh();
        waitFor(() -> "2016146".equals(((AwardInfo) draws.adapter.getItem(0)).issueId));
        // Once the refresh has landed, the total of 25 is more than the 10 shown, so the next load
        // asks for page 2.
        draws.refreshListener.onRefresh(binding.listView);
        waitFor(() -> lastRequest().contains("\"page\":\"2\""));
    }

    @Test
    public void highFrequencyDrawsShowByDay() throws Exception {
        // A type 25 draw in a day section, shown by the by-day view model.
        answer("getAwardsByDate", "{\"sections\":[{\"title\":\"2016-12-13\",\"awardList\":["
                + "{\"type\":25,\"issueId\":\"2016121345\",\"awardNumber\":\"01 02 03 04 05\"}]}]}");
        AwardGPCDatabinding binding = AwardGPCDatabinding.bind(inflate(R.layout.multi_award_section_activity), null);
        AwardGPCViewModel draws = new AwardGPCViewModel(app, screen);
        draws.setTrend(25, draws.buildTrendUrl(25));
        binding.setViewModel(draws);

        draws.requestPage();
        // hasData turns true once the answer is shown; then the single draw is the only row.
        waitFor(() -> draws.hasData.get());

        assertEquals(1, draws.adapter.getCount());
    }

    @Test
    public void footballResultsShowByDate() throws Exception {
        // prevDate names the day an older-results load would ask for; one section holds one match.
        answer("getJczqAwards", "{\"prevDate\":\"20161212\",\"sections\":[{\"date\":\"20161213\",\"matchList\":[" + MATCH + "]}]}");
        MatchAwardsDatabinding binding = MatchAwardsDatabinding.bind(inflate(R.layout.match_award_list_activity), null);
        AwardJCZQViewModel matches = new AwardJCZQViewModel(app, screen);
        matches.setTrend(21, matches.buildTrendUrl(21));
        binding.setViewModel(matches);

        matches.requestIfIdle();
        waitFor(() -> matches.contentVisible.get());

        assertEquals(1, matches.adapter.getCount());
    }

    @Test
    public void anEmptyAnswerForAPickedDateEmptiesTheMatchListAndOlderDaysStillLoad() throws Exception {
        // An empty answer, and then a day with one match whose prevDate points one day further
        // back.
        String none = "{\"prevDate\":\"20161212\",\"sections\":[]}";
        String day = "{\"prevDate\":\"20161211\",\"sections\":[{\"date\":\"20161212\",\"matchList\":["
                + MATCH.replace("}", ",\"concedePoints\":-1}") + "]}]}";
        Object[][] screens = {{new AwardJCLQViewModel(app, screen), "getJclqAwards", 20},
                {new AwardJCZQViewModel(app, screen), "getJczqAwards", 21}};
        for (Object[] byDate : screens) {
            AwardsMatchViewModel matches = (AwardsMatchViewModel) byDate[0];
            matches.setTrend((Integer) byDate[2], matches.buildTrendUrl((Integer) byDate[2]));
            answer((String) byDate[1], none);
            ((IDatePickerObserver) matches).onUserConfirmDate(2016, 11, 13);
            // An empty answer for the picked date ends in the empty status.
            waitFor(() -> matches.progressInfo.status.get() == ProgressInfo.Status.empty);

            answer((String) byDate[1], day);
            // Older days still load after the empty answer and fill the list with the one match.
            matches.loadOlder();
            waitFor(() -> matches.adapter.getCount() == 1);

            answer((String) byDate[1], none);
            ((IDatePickerObserver) matches).onUserConfirmDate(2016, 10, 1);
            waitFor(() -> lastRequest().contains("\"date\":\"20161101\""));
            // Picking another date that has no matches clears the match list that loadOlder
            // filled.
            waitFor(() -> matches.adapter.isEmpty());
        }
    }

    @Test
    public void poolsResultsShowByIssue() throws Exception {
        // Pools results come by issue, with one issue and one match section.
        answer("getSfcAwards", "{\"issueList\":[{\"issueId\":\"16190\",\"startTime\":\"20161210\",\"endTime\":\"20161213\"}],"
                + "\"sections\":[{\"date\":\"20161213\",\"matchList\":[" + MATCH + "]}]}");
        MatchAwardsDatabinding binding = MatchAwardsDatabinding.bind(inflate(R.layout.match_award_list_activity), null);
        AwardSFViewModel matches = new AwardSFViewModel(app, screen);
        matches.setTrend(24, matches.buildTrendUrl(24));
        binding.setViewModel(matches);

        // loadIfIdle starts the first load; contentVisible turns true once the answer is shown.
        matches.loadIfIdle();
        waitFor(() -> matches.contentVisible.get());

        assertEquals(1, matches.adapter.getCount());
    }

    @Test
    public void failedRequestShowsTheErrorAndPullToRefreshRetries() throws Exception {
        AwardDpcDatabinding binding = AwardDpcDatabinding.bind(inflate(R.layout.multi_award_activity), null);
        AwardDpcViewModel draws = new AwardDpcViewModel(app, screen);
        draws.setTrend(1, draws.buildTrendUrl(1));
        binding.setViewModel(draws);

        // No answer file has been written yet, so this request fails and the status turns to
        // error.
        draws.requestPage();
        waitFor(() -> draws.progressInfo.status.get() == ProgressInfo.Status.error);

        answer("getAwardsByPage", "{\"awardTotal\":1,\"awardList\":[" + SSQ + "]}");
        // The answer is written first, so the pull-to-refresh retry succeeds, shows the draw and
        // sets the status back to stop.
        draws.refreshListener.onRefresh(binding.listView);
        waitFor(() -> draws.adapter.getCount() == 1);
        assertEquals(ProgressInfo.Status.stop, draws.progressInfo.status.get());
    }
}
