/*
 * Builds the random two-stage Bezier path and the tilt angle that a floating heart follows, and
 * leaves attaching and running the animation to subclasses through animate. Every number comes
 * from a HeartConfig, which fromTypedArray fills from styled attributes with resource defaults.
 * One Random is shared by createPath and randomAngle.
 */
package com.rennonix.hailive.widget.like;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.hailive.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseHeartAnimator {

    private final Random random;
    protected final BaseHeartAnimator.HeartConfig config;

    public BaseHeartAnimator(BaseHeartAnimator.HeartConfig config) {
        this.config = config;
        this.random = new Random();
    }


    /**
     * The path starts at (startX, height minus bottomMargin) and rises levelSpacing pixels in two
     * cubic segments. The first segment ends at a midpoint at baseX plus one random offset, and
     * the second ends at the top at baseX plus a second offset. The rise grows by 15 for each
     * running heart. Example: view height 800, bottomMargin 30, two running, levelSpacing 100,
     * step 2, random 10 and curveDivisor 6 give start y 770, rise 240, side 40, midpoint y 650 and
     * top y 530.
     */
    public  Path createPath(AtomicInteger runningCount, View bezier2, int step) {
        Random random = this.random;
        // nextInt needs horizontalRange and randomRange above zero or it throws
        // IllegalArgumentException, and a curveDivisor of zero makes the division below throw.
        int xPointerOffset = random.nextInt(this.config.horizontalRange);
        int yPointerOffset = random.nextInt(this.config.horizontalRange);
        // 动画起始 y，终止y
        int bottomMargin = bezier2.getHeight() - this.config.bottomMargin;
        int runningNumber = runningCount.intValue() * 15;
        int levelSpacing = runningNumber + this.config.levelSpacing * step + random.nextInt(this.config.randomRange);
        int side = levelSpacing / this.config.curveDivisor;
        int centerX = this.config.baseX;
        int topMargin = bottomMargin - levelSpacing;
        int top = bottomMargin - levelSpacing / 2;
        Path path = new Path();
        path.moveTo((float) this.config.startX, bottomMargin);
        path.cubicTo((float) this.config.startX, bottomMargin - side, (float) (centerX + xPointerOffset), top + side, (float) (centerX + xPointerOffset), top);
        path.lineTo((float) (centerX + xPointerOffset), top);
        path.cubicTo((float) (centerX + xPointerOffset), top - side, (float) (centerX + yPointerOffset), topMargin + side, (float) (centerX + yPointerOffset), topMargin);
        return path;
    }

    public float randomAngle() {
        // Spreads nextFloat's [0, 1) over [-14.3, 14.3) degrees, so 0.5 gives 0.
        return 28.6F * this.random.nextFloat() - 14.3F;
    }

    public abstract void animate(View view, ViewGroup parent);

    public static class HeartConfig {

        //动画起始位置
        public int startX;
        //起始位置与底部的距离
        public int bottomMargin;
        //动画开始偏移值
        public int horizontalRange;
        //间隔
        public int levelSpacing;
        //随机范围
        public int randomRange;
        //曲线因子
        public int curveDivisor;
        //控制点位置
        public int baseX;
        //动画图片宽高
        public int bitmapHeight;
        public int bitmapWidth;

        public int duration; //动画时间

        public HeartConfig() {
        }

        /**
         * Reads attributes by their position in the array, so the indices must follow that
         * styleable's order, and dimensions are truncated to whole pixels. baseX and the bitmap
         * size come straight from the arguments, not from attributes.
         */
        public static HeartConfig fromTypedArray(TypedArray a, float defaultX, float defaultY, int bezier2StartX, int bitmapHeight, int bitmapWidth) {
            HeartConfig config = new HeartConfig();
            Resources resources = a.getResources();
            config.startX = (int) a.getDimension(6, defaultX);
            config.bottomMargin = (int) a.getDimension(7, defaultY);
            config.horizontalRange = (int) a.getDimension(9, (float) resources.getDimensionPixelOffset(R.dimen.heart_animator_init_bezier2_pointer_offset));
            config.levelSpacing = (int) a.getDimension(0, (float) resources.getDimensionPixelOffset(R.dimen.heart_animator_bezier2_each_level_offset));
            config.randomRange = (int) a.getDimension(1, (float) resources.getDimensionPixelOffset(R.dimen.heart_animator_random_range));
            config.curveDivisor = a.getInteger(3, resources.getInteger(R.integer.heart_animator_bezier2_factor));
            config.baseX = bezier2StartX;
            config.bitmapHeight = bitmapHeight;
            config.bitmapWidth = bitmapWidth;
            config.duration = a.getInteger(2,
                    resources.getInteger(R.integer.heart_animator_duration));
            return config;
        }
    }
}
