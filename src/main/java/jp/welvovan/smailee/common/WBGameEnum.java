/*
 * Defines the numbered options used by the games: game type, drawing progress, illustration, hand
 * and time limit. Each enum stores an int value, and several add static helpers that map a stored
 * number back to a value, drawable id, label or number of seconds; for GameType the helper maps a
 * lowercase name instead. These helpers switch on literal numbers rather than on the constants, so
 * they must be kept in step with the declared values by hand.
 */
package jp.welvovan.smailee.common;

import java.security.InvalidParameterException;

import jp.welvovan.smailee.R;

/**
 * ゲームに関する共通enum
 */
public class WBGameEnum {
    /**
     * ゲームの種類
     */
    public enum GameType {
        VOICE(1),
        FINGERS(2),
        ALL(3);

        private int value;

        GameType(int value) {
            this.value = value;
        }

        /**
         * Returns the constant name in lowercase, so VOICE gives "voice"; getValue(String)
         * compares against this form.
         */
        @Override
        public String toString() {
            return name().toLowerCase();
        }

        public int getValue() {
            return value;
        }

        /**
         * An exact, case-sensitive match with "voice" returns 1 and with "fingers" returns 2. ALL
         * is never matched, so "all" throws InvalidParameterException, an unchecked exception, and
         * so does "Voice". A null argument throws NullPointerException because equals is called on
         * it.
         */
        public static int getValue(String gameType) {
            if (gameType.equals(VOICE.toString().toLowerCase())) {
                return GameType.VOICE.value;
            } else if (gameType.equals(FINGERS.toString().toLowerCase())) {
                return GameType.FINGERS.value;
            } else {
                throw new InvalidParameterException("voice,fingers以外のパラメータが渡されました→" + gameType);
            }
        }
    }

    /**
     * イラスト描画の進行状態
     */
    public enum OrderDraw {
        FIRST_TIME(1),
        NEXT_IMAGE(2),
        NEXT_PATH(3),
        COMPLETE_PATH(4);

        private final int value;

        OrderDraw(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 画面に表示するイラスト
     */
    public enum ClearIllust {
        TRIANGLE(1),
        STAR(2),
        HOUSE(3),
        BAMBOO_SHOOTS(4),
        JUICE(5),
        CAT(6),
        WATERMELON(7),
        BLOWFISH(8),
        TREE(9),
        SHIP(10),
        CAKE(11),
        CROWN(12);

        private int value;

        ClearIllust(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps the numbers 1 to 12 to the drawable of the constant with that value; for example, 6
         * gives R.drawable.cat. Any other number falls back to the triangle drawable instead of
         * failing. A new constant needs its own case here.
         */
        public static int getIllust(int illustValue) {
            switch (illustValue) {
                case (1):
                    return R.drawable.triangle;
                case (2):
                    return R.drawable.star;
                case (3):
                    return R.drawable.house;
                case (4):
                    return R.drawable.bamboo_shoots;
                case (5):
                    return R.drawable.juice;
                case (6):
                    return R.drawable.cat;
                case (7):
                    return R.drawable.watermelon;
                case (8):
                    return R.drawable.blowfish;
                case (9):
                    return R.drawable.tree;
                case (10):
                    return R.drawable.ship;
                case (11):
                    return R.drawable.cake;
                case (12):
                    return R.drawable.crown;
                default:
                    return R.drawable.triangle;
            }
        }
    }

    /**
     * 使う手のタイプ
     */
    public enum UsedHand {
        RIGHT(1),
        LEFT(2);

        private int value;

        UsedHand(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 2 gives the left-hand label "左手"; 1 and every other number give the right-hand
         * label "右手".
         */
        public static String getUsedHandString(int usedHandValue) {
            switch (usedHandValue) {
                case (2):
                    return "左手";
                default:
                    return "右手";
            }
        }
    }

    /**
     * 制限時間
     */
    public enum TimeLimit {
        TIME_15_SEC(1),
        TIME_30_SEC(2),
        TIME_60_SEC(3);

        private int value;

        TimeLimit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Converts a type number into seconds, as the constant names state: 1 gives 15, 2 gives
         * 30, 3 gives 60, and any other number falls back to 15.
         */
        public static int getTimeLimit(int timeLimitType) {
            switch (timeLimitType) {
                case (1):
                    return 15;
                case (2):
                    return 30;
                case (3):
                    return 60;
                default:
                    return 15;
            }
        }
    }
}
