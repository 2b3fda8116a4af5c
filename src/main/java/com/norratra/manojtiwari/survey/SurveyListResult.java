/*
 * Shows one survey's question, its options as radio buttons, and a bar chart of answer counts, all
 * taken from the launching intent's extras. onCreate reads the question and option labels, hides
 * the third and fourth buttons when their labels are null or empty, and stores the labels in
 * resFirst to resFourth. It then passes the count extras and the total to setChart, which relies
 * on those res fields already being set: it uses them both to decide which bars to add and as the
 * bar labels collected in levelName.
 */
package com.norratra.manojtiwari.survey;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.DialogAction;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class SurveyListResult extends AppCompatActivity {
    private TextView survey, txtTotal;
    private RadioButton optionFirst, optionSecond, optionThird, optionFourth;
    private Button submitfeedback, cancelfeedback;
    private DialogAction action;
    private PieChart pieChart;
    private LinearLayout linearChart;
    private LinearLayout linearSubmit;
    BarChart barChart;
    String surveyID, resFirst, resSecond, resThird, resFourth;
    /**
     * Bar labels in bar order, filled by setChart; as a field it keeps its contents, so a second
     * call would append another set of labels.
     */
    ArrayList<String> levelName = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list_result);
        barChart = (BarChart) findViewById(R.id.barChart);
        linearSubmit = (LinearLayout) findViewById(R.id.linearSubmit);
        linearChart = (LinearLayout) findViewById(R.id.linearChart);
        survey = (TextView) findViewById(R.id.survey);
        txtTotal = (TextView) findViewById(R.id.txtTotal);
        optionFirst = (RadioButton) findViewById(R.id.optionFirst);
        optionSecond = (RadioButton) findViewById(R.id.optionSecond);
        optionThird = (RadioButton) findViewById(R.id.optionThird);
        optionFourth = (RadioButton) findViewById(R.id.optionFourth);


        // Any failure here, such as missing extras or a count that is not a number, is caught and
        // only logged, leaving the screen partly filled.
        try {
            surveyID = getIntent().getExtras().getString("surveydata");
            survey.setText(getIntent().getExtras().getString("ques"));
            optionFirst.setText(getIntent().getExtras().getString("oFirst"));
            optionSecond.setText(getIntent().getExtras().getString("oSecond"));
            optionThird.setText(getIntent().getExtras().getString("oThird"));
            optionFourth.setText(getIntent().getExtras().getString("oFourth"));

            // A null or empty label means the survey has fewer options; the button is hidden here,
            // and setChart skips the matching bar.
            if (getIntent().getExtras().getString("oThird") == null || getIntent().getExtras().getString("oThird").equals("")) {
                optionThird.setVisibility(View.GONE);
            }

            if (getIntent().getExtras().getString("oFourth") == null || getIntent().getExtras().getString("oFourth").equals("")) {
                optionFourth.setVisibility(View.GONE);
            }
            resFirst = getIntent().getExtras().getString("oFirst");
            resSecond = getIntent().getExtras().getString("oSecond");
            resThird = getIntent().getExtras().getString("oThird");
            resFourth = getIntent().getExtras().getString("oFourth");
            // Counts arrive as strings under aFirst to aFourth, with the total under total;
            // setChart parses the counts with Float.valueOf.
            setChart(getIntent().getExtras().getString("aFirst"), getIntent().getExtras().getString("aSecond"), getIntent().getExtras().getString("aThird"),
                    getIntent().getExtras().getString("aFourth"), getIntent().getExtras().getString("total"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String mobileNumber, answer = "0";

    /**
     * Builds one bar per present option: the first two always, the third and fourth only when
     * their labels are non-empty. Each BarEntry pairs a count with an x index, e.g. counts "4" and
     * "7" with only two options give bars 4.0 at index 0 and 7.0 at index 1, labelled resFirst and
     * resSecond.
     */
    private void setChart(String f1, String f2, String f3, String f4, String t) {
        Log.e("data", "f1   " + f1 + "   f2  " + f2 + "   f3  " + f3 + "   f4  " + f4 + "   t  " + t);
        // The total is shown as given, without being parsed or compared with the bar counts.
        txtTotal.setText(getResources().getString(R.string.total) + " : " + t);
        ArrayList<BarEntry> enteries = new ArrayList<>();
        // Float.valueOf throws on a null or non-numeric count; the exception reaches the try in
        // onCreate, so no chart data is set.
        enteries.add(new BarEntry(Float.valueOf(f1), 0));
        enteries.add(new BarEntry(Float.valueOf(f2), 1));
        levelName.add(resFirst);
        levelName.add(resSecond);
        if (resThird != null && !resThird.equals("")) {
            enteries.add(new BarEntry(Float.valueOf(f3), 2));
            levelName.add(resThird);
        }

        if (resFourth != null && !resFourth.equals("")) {
            enteries.add(new BarEntry(Float.valueOf(f4), 3));
            levelName.add(resFourth);
        } else {
            // Hides the fourth button again, matching the same check made in onCreate.
            optionFourth.setVisibility(View.GONE);
        }
        BarDataSet barDataSet = new BarDataSet(enteries, "");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // The label list and the data set are combined here; the chart draws them only once
        // setData is called on the next line.
        BarData data = new BarData(levelName, barDataSet);
        barChart.setData(data);
        barChart.setDescription(getResources().getString(R.string.survey_result));
    }
}
