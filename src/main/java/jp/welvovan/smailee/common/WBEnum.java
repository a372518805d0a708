/*
 * Groups enums that give menu, filter, weekday and edit-screen choices a stable number and, for
 * some, a string resource for display. FilterType and DayOfWeek can also be looked up from a
 * number. Both fall back to a default constant instead of null when no value matches. DayOfWeek
 * builds each label through a Context, so it needs one to produce text.
 */
package jp.welvovan.smailee.common;

import android.content.Context;

import jp.welvovan.smailee.R;

public class WBEnum {
    /**
     * Values run from 1 to 4 in declaration order. getValue returns this number, not the ordinal,
     * which starts at 0.
     */
    public enum TopMenu {
        TIMELINE(1),
        INFO_LINK(2),
        GAME(3),
        CONNECT_MEDICAL_STAFF(4);

        private int value;

        TopMenu(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FilterType {
        /**
         * Each constant pairs a filter number, 0 to 5, with the string resource id of its title.
         */
        ALL(0, R.string.text_timeline_hospital_header),
        FREE(1, R.string.text_filter_ok_free_only),
        EXERCISE(2, R.string.text_filter_title_exercise),
        VIDEO_EDIT(3, R.string.text_filter_video_edit),
        VISIT_HOSPITAL(4, R.string.text_filter_list_visit),
        WISH(5, R.string.text_filter_list_wish);

        int value;
        int title;

        FilterType(int value, int title) {
            this.value = value;
            this.title = title;
        }

        public int getValue() {
            return this.value;
        }

        public int getTitleId() {
            return this.title;
        }

        /**
         * Scans the constants for one whose value equals position. Because values run 0 to 5 in
         * order, position 3 gives VIDEO_EDIT, and an unmatched number such as 6 or -1 gives ALL.
         */
        public static FilterType getTypeByPos(int position) {
            for (FilterType filterType : FilterType.values()) {
                if (filterType.getValue() == position) return filterType;
            }
            return ALL;
        }
    }

    /**
     * Sunday is 1 through Saturday 7, the same numbering java.util.Calendar uses for DAY_OF_WEEK,
     * and NON is 0 for no day. Each constant overrides valueString to supply its own label.
     */
    public enum DayOfWeek {
        NON(0){
            @Override
            public String valueString(Context context){
                return "";
            }
        },
        SUNDAY(1){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_sunday);
            }
        },
        MON(2){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_mon);
            }
        },
        TUE(3){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_tue);
            }
        },
        WED(4){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_web);
            }
        },
        THU(5){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_thu);
            }
        },
        FRI(6){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_fri);
            }
        },
        SAT(7){
            @Override
            public String valueString(Context context){
                return context.getString(R.string.text_date_sat);
            }
        };

        DayOfWeek(int index) {
            this.index = index;
        }

        public abstract String valueString(Context context);
        /**
         * The default of 1 is overwritten in the constructor, which every constant calls with its
         * own index.
         */
        int index = 1;

        /**
         * Linear scan by index: 1 gives SUNDAY, 7 gives SAT, and 0 or any number outside 1 to 7
         * gives NON.
         */
        public static DayOfWeek getDayOfWeek(int index) {
            for (DayOfWeek dayOfWeek : DayOfWeek.values()) {
                if (dayOfWeek.index == index) return dayOfWeek;
            }
            return NON;
        }
    }

    /**
     * Each constant holds only the string resource id of a screen title.
     */
    public enum EditCategoryType {
        CHECK_LIST(R.string.text_checklist_top_title),
        CREATE_CATEGORY(R.string.text_exercise_edit_create_top_title),
        SELECT_CATEGORY(R.string.text_exercise_edit_select_category_title);

        int titleID;

        EditCategoryType(int title) {
            titleID = title;
        }

        public int getTitleID() {
            return titleID;
        }
    }
}
