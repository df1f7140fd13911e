package com.cyderia.android.trend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.common.ServiceProxyFactory;
import com.cyderia.android.base.core.GlobalService;
import com.cyderia.android.base.core.anynetwork.AnyNetworkInitializer;
import com.cyderia.android.trend.R;
import com.cyderia.android.utils.SPHelper;
import com.cyderia.android.widget.bottomdialog.CustomBottomDialog;
import com.taobao.alivfsadapter.AVFSAdapterManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each chart screen fetches getLotteryOmitData for its lottery and draws the issues, their omission
 * counts and the four statistics rows; a later open without the server draws from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendChartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dataFile;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // What CoreInitConfig does before its flows reach AnyNetwork.
        SPHelper.setApplication(app);
        ServiceProxyFactory.registerProxy(new GlobalService(app));
        AVFSAdapterManager.a().a(app);
        // The gateway answers each API from a file in the temporary folder named after it.
        // dataFile is the file for getLotteryOmitData.
        System.setProperty(MtopGateway.DATA_PROPERTY, folder.getRoot().getPath());
        AnyNetworkInitializer.init();
        dataFile = new File(folder.getRoot(), "mtop.taobao.LuckyOmitMobileService.getLotteryOmitData.json");
    }

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared before the next test.
        System.clearProperty(MtopGateway.DATA_PROPERTY);
    }

    /** Three issues of width values each (omission of column j is j + 1), then the statistics rows. */
    public static void writeOmitData(File file, int width, String luckyNumber) throws Exception {
        // For example, width 3 gives row "1,2,3". Every issue's luckyOmit and all four statistics
        // rows use this same row.
        StringBuilder row = new StringBuilder();
        for (int j = 0; j < width; j++) {
            row.append(j == 0 ? "" : ",").append(j + 1);
        }
        StringBuilder data = new StringBuilder("{\"lotteryOmitList\":[");
        for (int i = 1; i <= 3; i++) {
            // The issues end in 001, 002 and 003, which the left side draws as 001期 to 003期.
            data.append(i == 1 ? "" : ",").append("{\"issue\":\"2026121300").append(i)
                    .append("\",\"luckyOmit\":\"").append(row).append("\",\"luckyNumber\":\"")
                    .append(luckyNumber).append("\"}");
        }
        data.append("]");
        for (String key : new String[]{"appearance", "avgOmit", "maxOmit", "maxConsecution"}) {
            data.append(",\"").append(key).append("\":\"").append(row).append("\"");
        }
        // data has no closing brace of its own. The final "}}" closes data and then the whole
        // answer.
        Files.write(file.toPath(), ("{\"ret\":[\"SUCCESS::ok\"],\"data\":" + data + "}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    static <T extends Activity> T open(ActivityController<T> controller) throws Exception {
        // setup() runs create through resume, which sends the chart's first fetch.
        T activity = controller.setup().get();
        // Until the loading view goes (the answer is drawn), and a few rounds at least, so that a
        // screen drawn from the cache has its server answer and posted scrolls behind it too.
        for (int i = 0; i < 100 && activity.findViewById(R.id.trend_progressdialog).getVisibility() == View.VISIBLE
                || i < 5; i++) {
            // The condition reads (i < 100 && loading view visible) || i < 5. It loops at least 5
            // rounds and at most 100 of 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts a chart view draws. */
    static List<String> drawn(Activity activity, int id) {
        final List<String> texts = new ArrayList<>();
        activity.findViewById(id).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void ballChartDrawsTheOmitDataAndLaterTheCachedOne() throws Exception {
        writeOmitData(dataFile, 49, "01,02,03,04,05,06,07");
        ActivityController<TrendActivitySSQ> first = Robolectric.buildActivity(TrendActivitySSQ.class);
        TrendActivitySSQ ssq = open(first);
        List<String> log = MtopGateway.requestLog(); // one copy: the network thread may log between two
        // The last request is the chart's fetch, with lotteryTypeId 1 for TrendActivitySSQ.
        assertTrue(log.get(log.size() - 1).contains("\"lotteryTypeId\":\"1\""));
        List<String> left = drawn(ssq, R.id.chart_left_side);
        // The last seven texts are the three issues, then the four statistics rows in the order
        // they are drawn.
        assertEquals(Arrays.asList("001期", "002期", "003期", "出现次数", "平均遗漏", "最大遗漏", "最大连出"),
                left.subList(left.size() - 7, left.size()));
        // Column j draws j + 1, so 1, 2 and 10 come from columns 0, 1 and 9.
        assertTrue(drawn(ssq, R.id.chart_main).containsAll(Arrays.asList("1", "2", "10")));
        assertTrue(drawn(ssq, R.id.chart_head).contains("33"));
        // The first screen is gone before the second opens, so the second can only draw from the
        // cache.
        first.pause().stop().destroy();

        // No server answer now: the second open draws what the first one cached.
        assertTrue(dataFile.delete());
        TrendActivitySSQ again = open(Robolectric.buildActivity(TrendActivitySSQ.class));
        assertTrue(drawn(again, R.id.chart_left_side).contains("003期"));
        assertTrue(drawn(again, R.id.chart_main).contains("10"));
    }

    @Test
    public void digitChartDrawsEachPositionAndMarksTheGroupKind() throws Exception {
        writeOmitData(dataFile, 40, "1,1,2");
        TrendActivity3D sd = open(Robolectric.buildActivity(TrendActivity3D.class));
        // With lucky number "1,1,2", issue 003's label carries 组三.
        assertTrue(drawn(sd, R.id.chart_left_side).containsAll(Arrays.asList("003期 组三", "最大连出")));
        assertTrue(drawn(sd, R.id.chart_main).containsAll(Arrays.asList("1", "10")));

        // The second position's tab shows columns 11-20 of the omission data.
        sd.findViewById(R.id.second_trend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> body = drawn(sd, R.id.chart_main);
        // The row's values 11 to 20 are shown. 1 is absent because only column 0 holds it.
        assertTrue(body.contains("11") && !body.contains("1"));
    }

    @Test
    public void aRangePickedWhileTheFirstAnswerIsOnItsWayIsAskedForToo() throws Exception {
        writeOmitData(dataFile, 49, "01,02,03,04,05,06,07");
        ActivityController<TrendActivitySSQ> controller = Robolectric.buildActivity(TrendActivitySSQ.class);
        // The main looper has not run yet, so the first answer (200 issues) is still on its way.
        TrendActivitySSQ ssq = controller.create().get();
        // The range is picked before start(), while the first fetch has not gone out yet.
        ssq.showChangeRangeDialog();
        ViewGroup sheet = (ViewGroup) ((CustomBottomDialog) ShadowDialog.getLatestDialog()).getContentView();
        ListView ranges = (ListView) sheet.getChildAt(sheet.getChildCount() - 1);
        // The range list is the sheet's last child, and item 0 is the first range.
        ranges.getAdapter().getView(0, null, ranges)
                .findViewById(com.cyderia.android.widget.R.id.selector).performClick(); // 最近30期
        // Only now does the looper run. Both fetches go out, and the picked range's request must
        // be the last logged.
        controller.start().resume().visible();
        // The same wait as in open(): at least 5 rounds, up to 100 while loading shows.
        for (int i = 0; i < 100 && ssq.findViewById(R.id.trend_progressdialog).getVisibility() == View.VISIBLE
                || i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> log = MtopGateway.requestLog();
        // The last request is the failure message, so it shows what was asked for.
        assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).contains("\"issueLimit\":\"30\""));
    }

    @Test
    public void k3ChartFetchesOnOpenAndDrawsTheSums() throws Exception {
        writeOmitData(dataFile, 22, "1,2,2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrendActivityK3.class)
                .putExtra("lotteryType", 31);
        TrendActivityK3 k3 = open(Robolectric.buildActivity(TrendActivityK3.class, intent));
        List<String> log = MtopGateway.requestLog(); // one copy: the network thread may log between two
        assertTrue(log.get(log.size() - 1).contains("\"lotteryTypeId\":\"31\""));
        assertTrue(drawn(k3, R.id.chart_left_side).containsAll(Arrays.asList("003期", "最大连出")));
        // Issue 001 opens a new day, marked in the body with its date.
        assertTrue(drawn(k3, R.id.chart_main).containsAll(Arrays.asList("2026-12-13", "1", "10")));
        assertTrue(drawn(k3, R.id.chart_head).contains("18"));
    }
}
