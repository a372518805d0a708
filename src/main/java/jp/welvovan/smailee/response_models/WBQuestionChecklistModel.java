/*
 * A checklist question with two button titles and an integer answer, parcelable for Android and
 * serializable with Gson. The static helpers save the answers as JSON under
 * "CHECK_LIST_ANSWER_RESULT" and later copy them, by position, onto a fresh checklist from
 * Utility. getLevelCategory grades a list of answers into a WBGroupLVQuestion.Level.
 */
package jp.welvovan.smailee.response_models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.welvovan.smailee.common.WBGroupLVQuestion;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.Utility;

public class WBQuestionChecklistModel implements Parcelable {

    @SerializedName("question")
    private String mQuestion;
    @SerializedName("left_button_title")
    private String mLeftTitle;
    @SerializedName("right_button_title")
    private String mRightTitle;
    @SerializedName("answer")
    private int mAnswer;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel always starts enabled.
     */
    boolean isEnable = true;

    /**
     * getLevelCategory reads 0 as no and 1 as yes; -1 is the unanswered default and counts as
     * neither.
     */
    public static final int ANSWER_NO = 0;
    public static final int ANSWER_YES = 1;
    public static final int ANSWER_NOT_YET = -1;
    public static final String SPECIAL_CHARACTER_SPLIT = "|";

    public static final Creator<WBQuestionChecklistModel> CREATOR = new Creator<WBQuestionChecklistModel>() {
        @Override
        public WBQuestionChecklistModel createFromParcel(Parcel in) {
            return new WBQuestionChecklistModel(in);
        }

        @Override
        public WBQuestionChecklistModel[] newArray(int size) {
            return new WBQuestionChecklistModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson uses this constructor when it is present, so a JSON object without "answer" keeps the
     * unanswered value.
     */
    public WBQuestionChecklistModel() {
        mAnswer = ANSWER_NOT_YET;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other scrambles the titles and question.
     */
    protected WBQuestionChecklistModel(Parcel in) {
        mQuestion = in.readString();
        mLeftTitle = in.readString();
        mRightTitle = in.readString();
        mAnswer = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mQuestion);
        dest.writeString(mLeftTitle);
        dest.writeString(mRightTitle);
        dest.writeInt(mAnswer);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    public String getLeftTitle() {
        return mLeftTitle;
    }

    public void setLeftTitle(String mLeftTitle) {
        this.mLeftTitle = mLeftTitle;
    }

    public String getRightTitle() {
        return mRightTitle;
    }

    public void setRightTitle(String mRightTitle) {
        this.mRightTitle = mRightTitle;
    }

    public int getAnswer() {
        return mAnswer;
    }

    public void setAnswer(int mAnswer) {
        this.mAnswer = mAnswer;
    }

    /**
     * Description : save answer result to preferences as JSON.
     */
    public static void saveAnswerResult(List<WBQuestionChecklistModel> listAnswLog) {
        Gson gson = new Gson();
        CustomSharedPreferences.setPreferences("CHECK_LIST_ANSWER_RESULT", gson.toJson(listAnswLog));
    }

    /**
     * Description : get answer result, merging saved answers into the question checklist.
     */
    public static List<WBQuestionChecklistModel> getAnswerResult(Context context) {
        // With nothing saved yet, the plain checklist from Utility is returned, with its answers
        // as Utility provides them.
        String strAnswResults = CustomSharedPreferences.getPreferences("CHECK_LIST_ANSWER_RESULT", "");
        if (TextUtils.isEmpty(strAnswResults)) return Utility.getQuestionChecklist(context);
        List<WBQuestionChecklistModel> listCallBack = Utility.parseJsonToArrayList(WBQuestionChecklistModel[].class, strAnswResults);
        List<WBQuestionChecklistModel> listAnswerChecklist = Utility.getQuestionChecklist(context);
        // A count mismatch throws away every saved answer; for example, 5 saved answers against 6
        // current questions returns the 6 questions untouched.
        if (listCallBack.size() != listAnswerChecklist.size()) return listAnswerChecklist;
        // Answers are matched by index only, and the question text is never compared.
        for (int i = 0; i < listCallBack.size(); i++) {
            WBQuestionChecklistModel modelResult = listCallBack.get(i);
            listAnswerChecklist.get(i).setAnswer(modelResult.getAnswer());
        }
        return listAnswerChecklist;
    }

    /**
     * Empty input gives LEVEL_ALL. Otherwise the first answer picks the branch and the yes count
     * from the second item on picks the level. Example with 6 items and a first answer of no: all
     * 5 later answers yes gives LEVEL_05, 3 or 4 gives LEVEL_04, and 0 to 2 gives LEVEL_03. With
     * any other first answer (yes or unanswered), no later yes gives LEVEL_01 and at least one
     * gives LEVEL_02.
     */
    public static WBGroupLVQuestion.Level getLevelCategory(List<WBQuestionChecklistModel> list) {
        WBGroupLVQuestion.Level category;
        if (list.size() > 0) {
            boolean hasFistAnswer = list.get(0).getAnswer() == ANSWER_NO;
            int numberAnswerYesFromSecond = 0;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).getAnswer() == ANSWER_YES) {
                    numberAnswerYesFromSecond += 1;
                }
            }
            if (hasFistAnswer) {
                // Tested before the ">= 3" rule, so a short list can reach LEVEL_05 with fewer yes
                // answers. For example, 3 items with a first answer of no and 2 yes gives
                // LEVEL_05, and a single item with a first answer of no also gives LEVEL_05, since
                // 0 equals 0.
                if (numberAnswerYesFromSecond == list.size() - 1) {
                    category = WBGroupLVQuestion.Level.LEVEL_05;
                } else if (numberAnswerYesFromSecond >= 3) {
                    category = WBGroupLVQuestion.Level.LEVEL_04;
                } else {
                    category = WBGroupLVQuestion.Level.LEVEL_03;
                }
            } else {
                if (numberAnswerYesFromSecond == 0) {
                    category = WBGroupLVQuestion.Level.LEVEL_01;
                } else {
                    category = WBGroupLVQuestion.Level.LEVEL_02;
                }
            }
        } else {
            category = WBGroupLVQuestion.Level.LEVEL_ALL;
        }
        return category;
    }
}
