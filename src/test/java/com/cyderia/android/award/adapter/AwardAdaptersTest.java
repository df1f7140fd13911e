/*
 * Robolectric tests that give each award list adapter one draw or match, ask it for the view at
 * position 0 with no view to reuse, and read the texts that view's widgets show. A numbers draw
 * goes in as a plain list. Draws grouped by day go in a one-item section for that day. The
 * basketball match goes in a dated match section. Each case checks how its adapter formats the raw
 * fields.
 */
package com.cyderia.android.award.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.android.award.model.AwardInfo;
import com.cyderia.android.award.model.AwardSection;
import com.cyderia.android.award.model.MatchAwardInfo;
import com.cyderia.android.award.model.MatchAwardSection;
import com.taobao.caipiao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail screens' rows: a numbers draw shows its issue and its balls, a draw of a day its time
 * (a dice draw also its sum), a match its score and handicap.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardAdaptersTest {

    /**
     * The Robolectric application, used as the context for every adapter and every parent layout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView in a row by id; it throws a ClassCastException if the id belongs to another
     * kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** One day's section holding the draw, as the by-day answers bring it. */
    private static AwardSection day(AwardInfo draw) {
        AwardSection section = new AwardSection();
        section.title = "2016-12-13";
        // A mutable list around the one draw, so the section holds exactly one item under the
        // day's title.
        section.items = new ArrayList<>(Collections.singletonList(draw));
        return section;
    }

    @Test
    public void numbersDrawShowsIssueAndPaddedBalls() {
        MultiAwardsAdapter adapter = new MultiAwardsAdapter(app);
        // The numbers come as one string of two-digit pairs: fourteen characters split into seven
        // balls, 01 through 07.
        adapter.setAwardList(new ArrayList<>(Collections.singletonList(
                AwardInfo.create(1, "2016145", "双色球", "01020304050607", "2016-12-01 21:15"))));

        // A null convertView makes the adapter build a fresh row; the FrameLayout serves as the
        // parent it is inflated against.
        View row = adapter.getView(0, null, new FrameLayout(app));

        assertEquals("第2016145期", text(row, R.id.issue_name));
        LinearLayout balls = (LinearLayout) row.findViewById(R.id.award_info_banner);
        assertEquals(7, balls.getChildCount());
        assertEquals("01", ((TextView) balls.getChildAt(0)).getText().toString());
        assertEquals("07", ((TextView) balls.getChildAt(6)).getText().toString());
    }

    @Test
    public void diceDrawOfADayShowsItsTimeAndSum() {
        K3MultiSectionAwardsAdapter adapter = new K3MultiSectionAwardsAdapter(app);
        // The dice numbers 1, 2 and 3 add up to 6, the sum the row shows after its label; the row
        // shows only the clock part, 21:15, of the draw time.
        adapter.setMatchAwardSectionList(Collections.singletonList(
                day(AwardInfo.create(26, "2016121345", "快三", "1,2,3", "2016-12-13 21:15"))));

        View row = adapter.getView(0, null, new FrameLayout(app));

        assertEquals("21:15", text(row, R.id.issue_time));
        assertEquals("和值 6", text(row, R.id.award_sum));
    }

    @Test
    public void highFrequencyDrawOfADayShowsItsTime() {
        MultiAwardsSectionAdapter adapter = new MultiAwardsSectionAdapter(app);
        adapter.setMatchAwardSectionList(Collections.singletonList(
                day(AwardInfo.create(25, "2016121345", "11选5", "01 02 03 04 05", "2016-12-13 21:15"))));

        View row = adapter.getView(0, null, new FrameLayout(app));

        assertEquals("21:15", text(row, R.id.issue_time));
    }

    @Test
    public void basketballMatchShowsScoreAndHandicap() {
        MatchAwardInfo match = new MatchAwardInfo();
        match.matchNum = "201612132001";
        match.leagueName = "NBA";
        match.homeName = "湖人";
        match.guestName = "火箭";
        match.homeScore = 98;
        match.guestScore = 95;
        // A concession of 5.5 is shown signed and in brackets as (+5.5).
        match.concedePoints = 5.5;
        // With hasResult set, the three result strings are joined in the order handicap,
        // no-handicap, total points, each followed by its label.
        match.hasResult = true;
        match.handicapResult = "胜";
        match.noHandicapResult = "胜";
        match.totalPointsResult = "大";
        MatchAwardSection section = new MatchAwardSection();
        // Any date serves, because the test reads only the match row at position 0.
        section.date = new Date();
        section.addItem(match);
        JCLQMatchAwardsAdapter adapter = new JCLQMatchAwardsAdapter(app);
        adapter.setMatchAwardSectionList(Collections.singletonList(section));

        View row = adapter.getView(0, null, new FrameLayout(app));

        // The home score comes first: 98 for the home side, then 95 for the guests.
        assertEquals("98 : 95", text(row, R.id.score_text));
        assertEquals("(+5.5)", text(row, R.id.concede_txt));
        assertEquals("胜 (让分) /胜 (非让分) /大 (大小分)", text(row, R.id.extra_info));
    }
}
