/*
 * Converts dp to px by multiplying by the display density taken from the context's resources.
 */
package com.briveto.basemodule.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 *     desc : 单位换算工具类
 */

 public class DensityUtils {
    /**
     * dp转px
     *
     * @param dp
     * @return
     */
    public static float dpToPx(float dp, Context context) {
        return dp * getDensity(context);
    }
    /**
     * 返回四舍五入后的 px 值
     */
    public static  int dpToPxRounded(float dp,Context context)
    {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 3
        // dp at density 2.75 is 8.25, plus 0.5 is 8.75, which gives 8. Negative values truncate
        // toward zero.
        return (int)(dpToPx(dp, context) + 0.5f);
    }
    /**
     * 获取屏幕密度
     *
     * @return
     */
    private static float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }
}
