package jp.welvovan.smailee.interfaces;

/**
 * Marks a screen that hosts the exercise edit rows.
 */
public interface WBExerciseEditItemCallBack {
}
