/*
 * Produces a random order of the twelve shape numbers and, for a given number, shows one image of
 * that shape and supplies its outline points to a WBConnectDotView. orderDrawImageType and
 * randomSelectShape both map the numbers 1 to 12 to the same twelve shapes, so one value taken
 * from getShuffleNumber can pick both a typed-array image and a point pattern. Image size and
 * point positions are authored on a 1200-unit square and multiplied by getScaleSize, which is the
 * screen height divided by 1200, so the image and the points are scaled by the same factor. All
 * methods are static and keep no state between calls.
 */
package jp.welvovan.smailee.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.widgets.WBConnectDotView;

public class DrawUtils {
    /**
     * 画像ピクセル
     */
    private static final int IMAGE_PIXEL = 1200;

    /**
     * シャッフル番号取得
     *
     * @return :リスト型シャッフル番号
     */
    public static List<Integer> getShuffleNumber() {
        // Builds the values 1 to 12, one for each shape case below, so the shuffled list has no
        // repeats and covers every shape; one possible result is [7, 2, 12, 1, ...].
        List<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            numbers.add(i);
        }
        // シャッフル処理
        Collections.shuffle(numbers);
        // A new ArrayList is built on each call, so a caller may remove or reorder entries without
        // affecting later calls.
        return numbers;
    }

    /**
     * 形に合った画像ポジション取得
     *
     * @param context    : コンテキスト
     * @param drawImage  : 形絵ImageView
     * @param shapeValue : シャッフル形値
     * @param play       : プレイ状態
     */
    public static void orderDrawImageType(Context context, ImageView drawImage, int shapeValue, int play) {
        // Each case reads a different typed array of images and hands it to orderDrawImagePath,
        // which recycles it. A value outside 1 to 12 matches no case, so no array is obtained and
        // the ImageView keeps its current image.
        switch (shapeValue) {
            case 1:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.triangle_list),
                        play);
                break;
            case 2:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.star_list),
                        play);
                break;
            case 3:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.house_list),
                        play);
                break;
            case 4:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.bamboo_shoots_list),
                        play);
                break;
            case 5:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.juice_list),
                        play);
                break;
            case 6:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.cat_list),
                        play);
                break;
            case 7:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.watermelon_list),
                        play);
                break;
            case 8:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.blowfish_list),
                        play);
                break;
            case 9:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.tree_list),
                        play);
                break;
            case 10:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.ship_list),
                        play);
                break;
            case 11:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.cake_list),
                        play);
                break;
            case 12:
                orderDrawImagePath(context, drawImage, context.getResources()
                                .obtainTypedArray(R.array.crown_list),
                        play);
                break;
        }
    }

    /**
     * 形ポジションに合う画像パス取得
     *
     * @param context   : コンテキスト
     * @param drawImage : 形絵ImageView
     * @param imagePath : 画像パス
     * @param play      : プレイ状態
     */
    public static void orderDrawImagePath(Context context, ImageView drawImage,
                                          TypedArray imagePath, int play) {
        // play is an index into the typed array. When the entry is not a resource, -1 is passed on
        // to setImageResource. The TypedArray is recycled here after the id is read.
        int resourceId = imagePath.getResourceId(play, -1);
        // Only the int id is kept, so recycling before drawImage is fine; the TypedArray must not
        // be read after this point.
        imagePath.recycle();
        drawImage(context, drawImage, resourceId);
    }

    /**
     * 形絵コンテンツ描画
     *
     * @param context   : コンテキスト
     * @param drawImage : 形絵ImageView
     * @param imagePath : 画像パス
     */
    public static void drawImage(Context context, ImageView drawImage, int imagePath) {
        // Builds a square that is IMAGE_PIXEL times the scale on each side. On a screen 1920
        // pixels high the scale is 1920 / 1200 = 1.6, which gives 1200 * 1.6 = 1920 pixels, the
        // full screen height. The int cast truncates any fraction.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams((int) (IMAGE_PIXEL * getScaleSize(context)),
                (int) (IMAGE_PIXEL * getScaleSize(context)));
        // The id comes from orderDrawImagePath and is -1 when the typed-array entry held no
        // resource.
        drawImage.setImageResource(imagePath);
        // This replaces any earlier layout params, so the size set here takes effect over a size
        // from XML until the next call.
        drawImage.setLayoutParams(lps);
    }

    /**
     * ランダム形選択
     *
     * @param context              : コンテキスト
     * @param drawMultipleView     : マルチポイントDraw用View
     * @param drawMultipleShapeNum : マルチポイントDraw用形番号
     */
    public static void randomSelectShape(Context context, WBConnectDotView drawMultipleView, int drawMultipleShapeNum) {
        // Uses the same 1 to 12 numbering as orderDrawImageType. Any other value matches no case
        // and leaves the view's points unchanged.
        switch (drawMultipleShapeNum) {
            case 1:
                createTriangle(context, drawMultipleView);
                break;
            case 2:
                createStar(context, drawMultipleView);
                break;
            case 3:
                createHouse(context, drawMultipleView);
                break;
            case 4:
                createBambooShoots(context, drawMultipleView);
                break;
            case 5:
                createJuice(context, drawMultipleView);
                break;
            case 6:
                createCat(context, drawMultipleView);
                break;
            case 7:
                createWaterMelon(context, drawMultipleView);
                break;
            case 8:
                createBlowFish(context, drawMultipleView);
                break;
            case 9:
                createTree(context, drawMultipleView);
                break;
            case 10:
                createShip(context, drawMultipleView);
                break;
            case 11:
                createCake(context, drawMultipleView);
                break;
            case 12:
                createCrown(context, drawMultipleView);
                break;
        }
    }

    /**
     * 三角形座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createTriangle(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Each row is an x, y pair on the 1200-unit grid, listed in drawing order. The last row
        // repeats the first, so the outline ends where it began.
        int[][] pattern = {
                {601, 300},
                {468, 530},
                {336, 760},
                {203, 989},
                {468, 989},
                {734, 989},
                {999, 989},
                {855, 760},
                {734, 530},
                {601, 300},
        };
        // Adds each row reference to the list; the int arrays themselves are shared, not
        // duplicated.
        for (int[] n : pattern) {
            point.add(n);
        }
        // Scaling to screen pixels happens in createCoordinates, not here, so these values stay in
        // 1200-unit grid terms.
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 星座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createStar(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Eleven points, with the first repeated at the end so the star outline closes.
        int[][] pattern = {
                {600, 231},
                {484, 497},
                {198, 544},
                {439, 705},
                {343, 979},
                {600, 844},
                {857, 979},
                {761, 705},
                {1002, 544},
                {716, 497},
                {600, 231},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 家座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createHouse(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Eleven grid points in drawing order; the final {600, 210} returns to the start.
        int[][] pattern = {
                {600, 210},
                {401, 353},
                {203, 496},
                {279, 728},
                {355, 961},
                {600, 961},
                {844, 961},
                {921, 728},
                {997, 496},
                {799, 353},
                {600, 210},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 竹の子座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createBambooShoots(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Points run down the left side, across the base at y 1010 and back up the right side to
        // the first point.
        int[][] pattern = {
                {597, 155},
                {486, 367},
                {374, 579},
                {263, 791},
                {357, 1010},
                {597, 1010},
                {836, 1010},
                {931, 791},
                {820, 579},
                {708, 367},
                {597, 155},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * ジュース座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createJuice(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // The outline starts and ends at {906, 260}; its y reaches 1118, which is still inside the
        // 1200 grid.
        int[][] pattern = {
                {906, 260},
                {616, 260},
                {326, 260},
                {374, 546},
                {423, 832},
                {471, 1118},
                {761, 1118},
                {809, 832},
                {860, 546},
                {906, 260},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * ネコ座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createCat(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Ten grid points in drawing order, with x between 170 and 955 and y between 310 and 881.
        int[][] pattern = {
                {954, 310},
                {706, 461},
                {416, 461},
                {170, 312},
                {221, 597},
                {271, 881},
                {561, 881},
                {851, 881},
                {903, 595},
                {955, 310},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * スイカ座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createWaterMelon(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Four points along y 308 come first, then the lower curve returns to {1033, 308}.
        int[][] pattern = {
                {1033, 308},
                {743, 308},
                {453, 308},
                {163, 308},
                {131, 596},
                {318, 818},
                {598, 894},
                {878, 818},
                {1065, 596},
                {1033, 308},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * フグ座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createBlowFish(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Eleven points, with the first repeated at the end; x spans 138 to 1083.
        int[][] pattern = {
                {1083, 461},
                {821, 505},
                {630, 320},
                {363, 320},
                {138, 461},
                {138, 726},
                {363, 868},
                {630, 868},
                {821, 682},
                {1083, 727},
                {1083, 461}
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 木座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createTree(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Twelve points, with the trunk steps at x 467 and 718 down to y 1058, closing back at
        // {593, 152}.
        int[][] pattern = {
                {593, 152},
                {467, 370},
                {341, 589},
                {215, 807},
                {467, 807},
                {467, 1058},
                {718, 1058},
                {718, 807},
                {970, 807},
                {844, 589},
                {718, 370},
                {593, 152},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 船座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createShip(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // x reaches from 73 to 1127, close to both edges of the 1200 grid; the path closes at
        // {745, 327}.
        int[][] pattern = {
                {745, 327},
                {455, 327},
                {363, 602},
                {73, 602},
                {165, 877},
                {455, 877},
                {745, 877},
                {1035, 877},
                {1127, 602},
                {837, 602},
                {745, 327},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * ケーキ座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createCake(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Ten points, with the first repeated at the end to close the outline.
        int[][] pattern = {
                {1063, 422},
                {831, 247},
                {586, 401},
                {340, 555},
                {95, 710},
                {259, 949},
                {537, 869},
                {816, 790},
                {1095, 710},
                {1063, 422},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 冠座標生成
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     */
    public static void createCrown(Context context, WBConnectDotView drawMultipleView) {
        List<int[]> point = new ArrayList<>();
        // Eleven grid points, passed on in this order without any sorting.
        int[][] pattern = {
                {929, 360},
                {693, 528},
                {581, 260},
                {469, 528},
                {232, 361},
                {261, 649},
                {291, 938},
                {581, 938},
                {871, 938},
                {900, 649},
                {929, 361},
        };
        for (int[] n : pattern) {
            point.add(n);
        }
        createCoordinates(context, drawMultipleView, point);
    }

    /**
     * 座標生成ロジック
     *
     * @param context          : コンテキスト
     * @param drawMultipleView : マルチポイントDraw用View
     * @param patternPoint     : 座標ポイント
     */
    public static void createCoordinates(Context context, WBConnectDotView drawMultipleView, List<int[]> patternPoint) {
        // Each coordinate is multiplied by getScaleSize and truncated. For example, on a
        // 1920-pixel-high screen {600, 231} becomes (960, 369), since 231 * 1.6 = 369.6.
        List<Point> p = new ArrayList<>();
        for (int[] n : patternPoint) {
            p.add(new Point((int) (n[0] * getScaleSize(context)),
                    (int) (n[1] * getScaleSize(context))));
        }
        // The list is built fresh on each call and handed over whole; an empty input gives an
        // empty list.
        drawMultipleView.setPoints(p);
    }

    /**
     * 画面スケール取得
     *
     * @param context : コンテキスト
     */
    public static float getScaleSize(Context context) {
        // Dividing as float keeps the fraction: integer division would turn a height of 1920 into
        // 1 instead of 1.6. Only the height is used, so the scaled square matches the screen
        // height and does not follow the width.
        return ((float) context.getResources().getDisplayMetrics().heightPixels / IMAGE_PIXEL);
    }
}
