package jp.welvovan.smailee.interfaces;

/**
 * The child's birth year and month picked in the dialog.
 */
public interface DialogChildInfoBirthComplate {
    void birthComplateCallback(int year, int month);
}
