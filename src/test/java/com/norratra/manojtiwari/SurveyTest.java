/*
 * Robolectric tests of the admin survey screens: creating a survey with its question and three
 * options, and showing each stored survey's answer counts as a bar chart. The surveys are opened
 * from the dashboard as a registered admin.
 */
package com.norratra.manojtiwari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.norratra.manojtiwari.admin.AdminPanel;
import com.norratra.manojtiwari.survey.Survey;
import com.norratra.manojtiwari.survey.SurveyList;
import com.norratra.manojtiwari.survey.SurveyListResult;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SurveyTest extends AppHost {
    /**
     * Registers the admin user, whose admin flag is "1", and opens the dashboard from which both
     * survey screens are reached.
     */
    private AdminPanel dashboard() {
        register("Manoj Tiwari", "9000000001", "1", "1");
        return start(AdminPanel.class);
    }

    @Test
    public void newSurveyIsStored() throws Exception {
        // With the clock in the afternoon, the dateTime field must show an hour above 12, as a
        // 24-hour time does.
        afternoon();
        Survey screen = open(dashboard(), R.id.surveyLayout);
        eachFieldIsChecked(screen, R.id.submitfeedback, R.id.survey, "Where should the new park be?", string(R.string.survey_message),
                R.id.optionFirst, "Sector 1", string(R.string.survey_option_first), R.id.optionSecond, "Sector 2",
                string(R.string.survey_option_second), R.id.optionThird, "Sector 3", string(R.string.survey_option_third));
        screen.findViewById(R.id.submitfeedback).performClick();
        await(() -> string(R.string.survey_submit).equals(toast()));
        // A successful save also closes the survey screen.
        assertTrue(screen.isFinishing());
        assertTrue(stored("survey").contains("survey_ques=Where should the new park be?"));
        assertTrue(stored("survey"), hour(stored("survey"), "dateTime") > 12);
    }

    @Test
    public void surveyResultShowsTheAnswerCountsAsBars() throws Exception {
        SurveyList list = open(dashboard(), R.id.surveyListLayout);
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.recyclerView);
        // At least three rows are needed because row 2 is opened further down.
        await(() -> rows.getChildCount() >= 3);
        assertEquals("Which work should come first?", text(list, R.id.survey));
        SurveyListResult result = result(list, 0);
        // Backend adds the four answer counts into totalAnswer: 12 + 30 + 8 + 5 = 55, the same
        // values the bars show.
        assertEquals("Which work should come first? Total : 55", text(result, R.id.survey) + " " + text(result, R.id.txtTotal));
        assertEquals("12.0 30.0 8.0 5.0 ", bars(result));
        assertEquals("Roads", ((BarChart) result.findViewById(R.id.barChart)).getData().getXVals().get(0));
        assertEquals("21.0 9.0 ", bars(result(list, 2)));
    }

    /**
     * Clicks a list row and sets up the result screen from the intent that click started, since
     * Robolectric does not launch it.
     */
    private static SurveyListResult result(SurveyList list, int row) {
        ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        return Robolectric.buildActivity(SurveyListResult.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Joins each bar's value, followed by a space, in entry order. getVal gives floats, so four
     * bars read e.g. "12.0 30.0 8.0 5.0 ", trailing space included.
     */
    private static String bars(SurveyListResult result) {
        StringBuilder bars = new StringBuilder();
        for (BarEntry bar : ((BarChart) result.findViewById(R.id.barChart)).getData().getDataSet().getEntries())
            bars.append(bar.getVal()).append(' ');
        return bars.toString();
    }
}
