/*
 * Holds one survey record as twelve plain strings: an id, the question text, four option texts, a
 * date-time value, four per-option answer values and a total. Callers fill it through the
 * twelve-argument constructor, then read or overwrite each value through its matching getter and
 * setter; nothing is computed, checked or kept in sync here.
 */
package com.norratra.manojtiwari.survey;

public class SurveyListModel {

    private String id;
    private String survey_ques;
    private String option_first;
    private String option_second;
    private String option_third;
    private String option_fourth;
    /**
     * The date-time is kept as raw text, so no format or time zone is enforced.
     */
    private String date_time;
    /**
     * Being strings, these answer values must be parsed before any arithmetic, and totalAnswer is
     * not derived from the four of them.
     */
    private String firstAnswer;
    private String secondAnswer;
    private String thirdAnswer;
    private String fourthAnswer;
    private String totalAnswer;

    /**
     * Arguments are positional and all Strings, so swapping two, such as an option and its answer,
     * still compiles; each is stored as given, including null or empty values.
     */
    public SurveyListModel(String id, String survey_ques, String option_first, String option_second, String option_third,
                           String option_fourth, String date_time, String firstAnswer, String secondAnswer, String thirdAnswer,
                           String fourthAnswer, String totalAnswer) {
        this.id = id;
        this.survey_ques = survey_ques;
        this.option_first = option_first;
        this.option_second = option_second;
        this.option_third = option_third;
        this.option_fourth = option_fourth;
        this.date_time = date_time;
        this.firstAnswer = firstAnswer;
        this.secondAnswer = secondAnswer;
        this.thirdAnswer = thirdAnswer;
        this.fourthAnswer = fourthAnswer;
        this.totalAnswer = totalAnswer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurvey_ques() {
        return survey_ques;
    }

    public void setSurvey_ques(String survey_ques) {
        this.survey_ques = survey_ques;
    }

    public String getOption_first() {
        return option_first;
    }

    public void setOption_first(String option_first) {
        this.option_first = option_first;
    }

    public String getOption_second() {
        return option_second;
    }

    public void setOption_second(String option_second) {
        this.option_second = option_second;
    }

    public String getOption_third() {
        return option_third;
    }

    public void setOption_third(String option_third) {
        this.option_third = option_third;
    }

    public String getOption_fourth() {
        return option_fourth;
    }

    public void setOption_fourth(String option_fourth) {
        this.option_fourth = option_fourth;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * Getters return the stored reference and setters replace it without checks, so a null set
     * here reaches every later reader.
     */
    public String getFirstAnswer() {
        return firstAnswer;
    }

    public void setFirstAnswer(String firstAnswer) {
        this.firstAnswer = firstAnswer;
    }

    public String getSecondAnswer() {
        return secondAnswer;
    }

    public void setSecondAnswer(String secondAnswer) {
        this.secondAnswer = secondAnswer;
    }

    public String getThirdAnswer() {
        return thirdAnswer;
    }

    public void setThirdAnswer(String thirdAnswer) {
        this.thirdAnswer = thirdAnswer;
    }

    public String getFourthAnswer() {
        return fourthAnswer;
    }

    public void setFourthAnswer(String fourthAnswer) {
        this.fourthAnswer = fourthAnswer;
    }

    public String getTotalAnswer() {
        return totalAnswer;
    }

    /**
     * Setting the total leaves the four answer values untouched, so keeping them consistent falls
     * to the caller.
     */
    public void setTotalAnswer(String totalAnswer) {
        this.totalAnswer = totalAnswer;
    }
}
