/*
 * RecyclerView adapter listing surveys; each row shows the question and the formatted date-time. A
 * tap on a row opens SurveyListResult and passes that survey's id, question, four options, four
 * answer values and the total as intent extras, so all of the survey's data travels in the intent.
 */
package com.norratra.manojtiwari.survey;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.utility.ConnectionCheck;

import java.util.ArrayList;

public class SuryeyListAdapter extends RecyclerView.Adapter<SuryeyListAdapter.MyHolder> {
    private Context context;
    private ArrayList<SurveyListModel> listModels;

    public SuryeyListAdapter(Context context, ArrayList<SurveyListModel> listModels) {
        this.context = context;
        this.listModels = listModels;
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        SurveyListModel model = listModels.get(position);
        holder.survey.setText(model.getSurvey_ques());
        holder.datetime.setText(ConnectionCheck.getFormatedDateTime(model.getDate_time()));
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView survey, datetime;

        public MyHolder(View v) {
            super(v);
            survey = (TextView) v.findViewById(R.id.survey);
            datetime = (TextView) v.findViewById(R.id.txtDate);
            // One listener per holder. The row it stands for is looked up at tap time, because a
            // recycled holder can later be bound to a different position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position in the adapter, which
                    // can differ from its position at bind time after inserts or removals.
                    SurveyListModel model = listModels.get(getAdapterPosition());
                    Intent intent = new Intent(context, SurveyListResult.class);
                    // Each value goes under a fixed key, so renaming one here needs the same
                    // change wherever the extras are read.
                    intent.putExtra("surveydata", model.getId());
                    intent.putExtra("ques", model.getSurvey_ques());
                    intent.putExtra("oFirst", model.getOption_first());
                    intent.putExtra("oSecond", model.getOption_second());
                    intent.putExtra("oThird", model.getOption_third());
                    intent.putExtra("oFourth", model.getOption_fourth());
                    intent.putExtra("aFirst", model.getFirstAnswer());
                    intent.putExtra("aSecond", model.getSecondAnswer());
                    intent.putExtra("aThird", model.getThirdAnswer());
                    intent.putExtra("aFourth", model.getFourthAnswer());
                    intent.putExtra("total", model.getTotalAnswer());
                    context.startActivity(intent);
                }
            });
        }
    }
}
