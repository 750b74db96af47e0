/*
 * Stateless numeric helpers: percentages with zero guards, fitting an image into a rectangle with
 * its aspect ratio kept, angles and distances between points, signed shortest differences between
 * angles, range tests and degree normalising. main prints a sample percentage table.
 */
package valtelin.util;

import java.awt.Rectangle;

public class MathUtils {

    /**
     * Gives value as a percentage of total, for example 30 of 120 gives 25. A zero total returns 0
     * instead of an infinite or NaN result.
     */
    public static double getPerc(double value, double total)
    {
        if (total == 0)
        {
            return 0;
        }

        return (value / total) * 100;
    }

    /**
     * Position of val within min..max as a percentage. Example: 240 in 160..320 gives 50. If min
     * equals max, it returns 0.
     */
    public static double getPerc(double val, double min, double max)
    {
        if (max == min)
        {
            return 0;
        }

        return getPerc(val-min, max-min);
    }

    /**
     * Prints the position of 160, 180 and so on up to 320 within 160..320: 0, 12.5 and so on up to
     * 100.
     */
    public static void main(String[] args) throws Exception
    {
        double min = 160;
        double max = 320;

        for (double val=min; val<=max; val+=20)
        {
            double perc = getPerc(val, min, max);

            System.out.println("weight " + val + ", perc " + perc);
        }

    }

    /**
     * Scales the image to fit inside drawRect, keeping its aspect ratio, and centres it. Any size
     * that is not positive gives an empty rectangle at 0,0. Example: a 200x100 image in a 100x100
     * rect at 0,0 fits the height at a scale of 1.0, but the 200 width overflows, so the scale
     * becomes 0.5, giving 100x50 at y 0+50-25=25.
     */
    public static Rectangle getResizedImageRect(int imgW, int imgH, Rectangle drawRect)
    {
        Rectangle rect = new Rectangle();

        if (imgW <= 0 || imgH <= 0 || drawRect.width <= 0 || drawRect.height <= 0)
        {
            return rect;
        }

        // scale to fit the height, falling back to the width if that overflows
        double perc = ((double)drawRect.height / imgH);
        double drawW = imgW * perc;
        double drawH = imgH * perc;
        if (drawW > drawRect.width)
        {
            perc = ((double)drawRect.width / imgW);
            drawW = imgW * perc;
            drawH = imgH * perc;
        }

        double drawX = drawRect.x + drawRect.width/2 - drawW/2;
        double drawY = drawRect.y + drawRect.height/2 - drawH/2;

        rect.x = (int)drawX;
        rect.y = (int)drawY;
        rect.width = (int)drawW;
        rect.height = (int)drawH;

        return rect;
    }

    public static double getRadiansBetweenPoints(double x1, double y1, double x2, double y2)
    {
        // atan2 returns -π..π; adding 2π to negatives maps the result into 0..2π. For example, a
        // point straight up the negative y axis gives -π/2, which becomes 3π/2.
        double d = Math.atan2(y2 - y1, x2 - x1);

        if (d < 0)
        {
            d += 2 * Math.PI;
        }
        return d;
    }

    public static double getDistanceBetweenPoints(double x1, double y1, double x2, double y2)
    {
        double xDist2 = (x2 - x1) * (x2 - x1);
        double yDist2 = (y2 - y1) * (y2 - y1);
        return Math.sqrt(xDist2+yDist2);
    }

    public static double getDifferenceRadians(double angle1, double angle2)
    {
        double pi2 = 2 * Math.PI;
        // The magnitude is the shortest arc, at most π. The sign is positive when angle1 minus
        // angle2 lies in 0..π or -2π..-π, and negative otherwise. See the degree trace below.
        double diff = Math.abs(angle1-angle2) % pi2;
        double rtn = diff > Math.PI ? pi2- diff : diff;
        int sign
            = (angle1 - angle2 >= 0 && angle1 - angle2 <= Math.PI)
                || (angle1 - angle2 <= -Math.PI && angle1 - angle2 >= -pi2)
            ? 1 : -1;
        rtn *= sign;
        return rtn;
    }

    public static double getDifferenceDegrees(double angle1, double angle2)
    {
        // Example: 350 and 10 give a raw difference of 340, so the short way is 20 and the sign is
        // negative, giving -20. Swapping them, -340 falls in -360..-180, giving +20.
        double diff = Math.abs(angle1-angle2) % 360;
        double rtn = diff > 180 ? 360- diff : diff;
        int sign
            = (angle1 - angle2 >= 0 && angle1 - angle2 <= 180)
                || (angle1 - angle2 <= -180 && angle1 - angle2 >= -360)
            ? 1 : -1;
        rtn *= sign;
        return rtn;
    }

    /**
     * Excludes both ends; inRange below includes them.
     */
    public static boolean between(double num, double min, double max)
    {
        return num > min && num < max;
    }

    public static boolean inRange(double num, double min, double max)
    {
        return num >= min && num <= max;
    }

    /**
     * Values above 180 become negative, for example 270 becomes -90. Anything at or below 180,
     * including values under -180, is returned unchanged.
     */
    public static int normalizeDegreesTo180(int degrees)
    {
        if (degrees <= 180)
        {
            return degrees;
        }

        return -(360 - degrees);
    }
}
