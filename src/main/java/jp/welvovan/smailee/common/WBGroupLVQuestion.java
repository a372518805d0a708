package jp.welvovan.smailee.common;

import java.util.ArrayList;

/**
 * Levels of the exercise check-list result, each with the built-in (LOCAL) exercise categories it
 * shows. The ids are those of res/raw/category.json, whose recommended types are: type I = ids 1-5
 * (head control, raising hands and feet, grasping, rolling), type II = ids 6-10 (rolling over,
 * sitting, crawling, kneeling), type III = ids 11-16 (standing, walking, stairs).
 * LEVEL_01/02 answer "mostly lying down": type I, plus type II once some abilities are there.
 * LEVEL_03/04/05 answer "not mostly lying down": type II, plus type III with 3 or 4 abilities,
 * only type III with all of them. LEVEL_ALL (no answers) shows every category.
 */
public class WBGroupLVQuestion {

    public enum Level {
        LEVEL_01(1, 5),
        LEVEL_02(1, 10),
        LEVEL_03(6, 10),
        LEVEL_04(6, 16),
        LEVEL_05(11, 16),
        LEVEL_ALL(1, 16);

        private final int mFirstId;
        private final int mLastId;

        Level(int firstId, int lastId) {
            mFirstId = firstId;
            mLastId = lastId;
        }

        /**
         * A new list on each call, so callers may change it.
         */
        public ArrayList<Integer> getListCategoryId() {
            ArrayList<Integer> ids = new ArrayList<>();
            for (int id = mFirstId; id <= mLastId; id++) {
                ids.add(id);
            }
            return ids;
        }
    }
}
