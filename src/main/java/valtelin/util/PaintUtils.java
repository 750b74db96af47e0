/*
 * Static Java2D drawing helpers: a colour darkness test, a left-and-right aligned label/value row,
 * a bevelled button face, gradient paints and fills, and thin wrappers that draw shapes from
 * Rectangle, Rectangle2D or centre coordinates, truncating doubles to ints. Methods that set a
 * paint or colour put the previous one back before returning, so callers' Graphics state is left
 * as it was. The gradient fill methods cast the given Graphics to Graphics2D.
 */
package valtelin.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class PaintUtils {

    /**
     * A brightness at or below this value counts as dark.
     */
    public final static int DARK_COLOR_THRESHOLD = 108;

    public static boolean isColorDark(Color color)
    {
        return isColorDark(color.getRGB());
    }

    public static boolean isColorDark(int rgb)
    {
        // Unpacks the red, green and blue bytes from a packed RGB int; the alpha byte is ignored.
        int red = (rgb >> 16) & 0xff;
        int green = (rgb >> 8) & 0xff;
        int blue = (rgb) & 0xff;

        return isColorDark(red, green, blue);
    }

    public static boolean isColorDark(int r, int g, int b)
    {
        // weighted perceived brightness
        int brightness = (int)Math.sqrt(r * r * .241D + g * g * .691D + b * b * .068D);
        // Example: pure red gives sqrt(255²·0.241) ≈ 125, above the threshold, so it is not dark.
        // Pure blue gives sqrt(255²·0.068) ≈ 66, so it is dark.
        return brightness <= DARK_COLOR_THRESHOLD;
    }

    /**
     * Draws label flush left and value flush right inside rect, both 8 px from the edges, on one
     * baseline half a text height below y.
     */
    public static void drawLabeledString(String label, String value, Rectangle rect, int y, Graphics g)
    {
        int margin = 8;

        String str = label;
        int strH = StringUtils.getHeight(g);
        int strX = rect.x + margin;
        int strY = y + strH/2;
        g.drawString(str, strX, strY);

        str = value;
        int strW = StringUtils.getWidth(str, g);
        strX = rect.x + rect.width - strW - margin;
        g.drawString(str, strX, strY);
    }

    /**
     * Paints a button face: a flat centre in color, then 4 px gradient strips on each edge.
     * Raised, the top and left edges fade from light and the bottom and right edges fade to dark.
     * Down darkens the base twice and swaps which edges are light, so the button looks pressed in.
     */
    public static void drawButtonSquare(Graphics2D g2d, int x, int y, int width, int height, Color color, boolean down)
    {
        int gradientSize = 4;

        Paint oldPaint = g2d.getPaint();

        if (down)
        {
            color = color.darker().darker();
        }

        Color lightColor = color.brighter().brighter().brighter();
        Color darkColor = color.darker().darker().darker();

        g2d.setColor(color);
        // The centre starts 1 px inside the bevel width and is 2 px wider and taller, so it runs 1
        // px under each edge strip.
        g2d.fillRect(x+gradientSize-1, y+gradientSize-1, width-(gradientSize*2) + 2, height-(gradientSize*2)+2);

        GradientPaint gradientNorth;
        GradientPaint gradientSouth;
        GradientPaint gradientEast;
        GradientPaint gradientWest;

        if (down)
        {
            gradientNorth = new GradientPaint(x, y, darkColor, x, y+gradientSize, color);
            gradientSouth = new GradientPaint(x, y+height-gradientSize, color, x, y+height, lightColor);
            gradientEast = new GradientPaint(x+width-gradientSize, y, color, x+width, y, lightColor);
            gradientWest = new GradientPaint(x, y, darkColor, x+gradientSize, y, color);
        }
        else
        {
            gradientNorth = new GradientPaint(x, y, lightColor, x, y+gradientSize, color);
            gradientSouth = new GradientPaint(x, y+height-gradientSize, color, x, y+height, darkColor);
            gradientEast = new GradientPaint(x+width-gradientSize, y, color, x+width, y, darkColor);
            gradientWest = new GradientPaint(x, y, lightColor, x+gradientSize, y, color);
        }

        g2d.setPaint(gradientNorth);
        // The north and south strips span the full width, including the corners.
        g2d.fillRect(x, y, width, gradientSize);

        g2d.setPaint(gradientSouth);
        g2d.fillRect(x, y+height-gradientSize, width, gradientSize);

        g2d.setPaint(gradientEast);
        // The east and west strips cover only the height between the north and south strips; the
        // corners are finished by the triangles below.
        g2d.fillRect(x+width-gradientSize, y+gradientSize, gradientSize, height-(gradientSize*2));

        g2d.setPaint(gradientWest);
        g2d.fillRect(x, y+gradientSize, gradientSize, height-(gradientSize*2));

        // corner triangles
        Polygon p = new Polygon();
        // Each triangle repaints the half of a corner square on the west or east side of its
        // diagonal, using that side's paint. This gives mitred corners instead of the north or
        // south strip covering the whole corner.
        p.addPoint(x, y);
        p.addPoint(x+gradientSize, y+gradientSize);
        p.addPoint(x, y+gradientSize);
        g2d.setPaint(gradientWest);
        g2d.fillPolygon(p);
        p.reset();

        p.addPoint(x+width, y);
        p.addPoint(x+width-gradientSize, y+gradientSize);
        p.addPoint(x+width, y+gradientSize);
        g2d.setPaint(gradientEast);
        g2d.fillPolygon(p);
        p.reset();

        p.addPoint(x, y+height);
        p.addPoint(x, y+height-gradientSize);
        p.addPoint(x+gradientSize, y+height-gradientSize);
        g2d.setPaint(gradientWest);
        g2d.fillPolygon(p);
        p.reset();

        p.addPoint(x+width, y+height);
        p.addPoint(x+width, y+height-gradientSize);
        p.addPoint(x+width-gradientSize, y+height-gradientSize);
        g2d.setPaint(gradientEast);
        g2d.fillPolygon(p);

        // Restoring the paint also undoes the setColor call above, since setting a colour replaces
        // the current paint.
        g2d.setPaint(oldPaint);
    }

    public static RadialGradientPaint createConcaveGradient(int x, int y, int width, int height, Color lightColor, Color darkColor)
    {
        // Light at the centre, fading to dark at a radius of half the larger side. Integer
        // division truncates, so a width of 101 gives a centre offset and radius of 50.
        Point2D center = new Point2D.Float(x + width/2, y + height/2);
        float radius = Math.max(width, height)/2;
        float[] dist = {0.f, 1.f};
        Color[] colors = {lightColor, darkColor};

        return new RadialGradientPaint(center, radius, dist, colors);
    }

    public static void drawDiagonalGradient(Graphics g, Component comp, Color lightColor, Color darkColor)
    {
        drawDiagonalGradient(g, 0, 0, comp.getWidth(), comp.getHeight(), lightColor, darkColor);
    }

    /**
     * The light colour sits at the top-left corner and the dark colour at the bottom-right, with
     * the fill covering exactly the given rectangle.
     */
    public static void drawDiagonalGradient(Graphics g, int x, int y, int width, int height, Color lightColor, Color darkColor)
    {
        Graphics2D g2d= (Graphics2D)g;
        Paint oldPaint = g2d.getPaint();
        Paint gradientPaint = createDiagonalGradient(x, y, width, height, lightColor, darkColor);
        g2d.setPaint(gradientPaint);
        g2d.fillRect(x, y, width, height);
        g2d.setPaint(oldPaint);
    }

    public static GradientPaint createDiagonalGradient(int x, int y, int width, int height, Color lightColor, Color darkColor)
    {
        return new GradientPaint(x, y, lightColor, x+width, y+height, darkColor);
    }

    public static void drawVerticalGradient(Graphics g, int x, int y, int width, int height, Color lightColor, Color darkColor)
    {
        Graphics2D g2d= (Graphics2D)g;
        Paint oldPaint = g2d.getPaint();
        Paint gradientPaint = createVerticalGradient(x, y, width, height, lightColor, darkColor);
        g2d.setPaint(gradientPaint);
        g2d.fillRect(x, y, width, height);
        g2d.setPaint(oldPaint);
    }

    public static GradientPaint createVerticalGradient(int x, int y, int width, int height, Color lightColor, Color darkColor)
    {
        // Both gradient points lie on the same vertical line, so the colour changes only from top
        // to bottom.
        return new GradientPaint(x+width/2, y, lightColor, x+width/2, y+height, darkColor);
    }

    public static void drawOval(double centerX, double centerY, double width, double height, Graphics g)
    {
        // Turns centre coordinates into the top-left corner: a centre of 50,40 with size 20x10
        // draws at 40,35.
        g.drawOval((int)(centerX-width/2), (int)(centerY-height/2), (int)width, (int)height);
    }

    public static void fillOval(double centerX, double centerY, double width, double height, Graphics g)
    {
        g.fillOval((int)(centerX-width/2), (int)(centerY-height/2), (int)width, (int)height);
    }

    public static void drawCircleSlash(Rectangle rect, Graphics g)
    {
        drawCircleSlash(rect.x, rect.y, rect.width, rect.height, g);
    }

    /**
     * Draws the oval, then two radii at 135° and 315°, which together form one diameter. With y
     * pointing down, it runs from the lower left to the upper right. The radius uses the width
     * only, so the slash ends on the outline only for circles.
     */
    public static void drawCircleSlash(int x, int y, int width, int height, Graphics g)
    {
        g.drawOval(x, y, width, height);
        double centerX = width/2d + x;
        double centerY = height/2d + y;
        double radius = width/2d;
        double angle = Math.toRadians(135);
        double dx
            = Math.cos(angle) * radius + centerX;
        double dy
            = Math.sin(angle) * radius + centerY;
        g.drawLine((int)centerX, (int)centerY, (int)dx, (int)dy);

        angle = Math.toRadians(315);
        dx = Math.cos(angle) * radius + centerX;
        dy = Math.sin(angle) * radius + centerY;
        g.drawLine((int)centerX, (int)centerY, (int)dx, (int)dy);
    }

    public static void drawRect(Rectangle rect, Color color, Graphics g)
    {
        Color oldColor = g.getColor();
        g.setColor(color);
        drawRect(rect, g);
        g.setColor(oldColor);
    }

    public static void drawRect(Rectangle rect, Graphics g)
    {
        g.drawRect(rect.x, rect.y, rect.width, rect.height);
    }

    public static void drawRect2D(Rectangle2D rect, Graphics g)
    {
        // Coordinates and sizes are truncated toward zero, not rounded, so 2.9 becomes 2.
        g.drawRect((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
    }

    public static void drawRoundRect(Rectangle rect, Color color, int arc1, int arc2, Graphics g)
    {
        Color oldColor = g.getColor();
        g.setColor(color);
        drawRoundRect(rect, arc1, arc2, g);
        g.setColor(oldColor);
    }

    public static void drawRoundRect(Rectangle rect, int arc1, int arc2, Graphics g)
    {
        g.drawRoundRect(rect.x, rect.y, rect.width, rect.height, arc1, arc2);
    }

    public static void drawRoundRect(Rectangle2D rect, int arc1, int arc2, Graphics g)
    {
        g.drawRoundRect((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight(), arc1, arc2);
    }

    public static void fillRect(Rectangle rect, Graphics g)
    {
        g.fillRect(rect.x, rect.y, rect.width, rect.height);
    }

    public static void fillRoundRect(Rectangle rect, int arc1, int arc2, Graphics g)
    {
        g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, arc1, arc2);
    }

    public static void fillRect(Rectangle2D rect, Graphics g)
    {
        g.fillRect((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
    }

    public static void drawRect(Rectangle2D rect, Graphics g)
    {
        g.drawRect((int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
    }

    public static void drawImage(Image image, Rectangle rect, Graphics g)
    {
        // Scales the image to fill rect. No observer is passed, so an image that is still loading
        // gets no repaint callback.
        g.drawImage(image, rect.x, rect.y, rect.width, rect.height, null);
    }

    public static void drawPolygon2D(double xPoints2D[], double yPoints2D[], double centerX, double centerY, Graphics g)
    {
        // Points are offsets from the centre. The loop runs over the x array's length, so
        // yPoints2D must be at least that long.
        int pointsX[] = new int[xPoints2D.length];
        int pointsY[] = new int[xPoints2D.length];

        for (int i=0; i<xPoints2D.length; i++)
        {
            pointsX[i] = (int)(xPoints2D[i] + centerX);
            pointsY[i] = (int)(yPoints2D[i] + centerY);
        }

        g.drawPolygon(pointsX, pointsY, pointsX.length);
    }

    public static void fillPolygon2D(double xPoints2D[], double yPoints2D[],
                                     double centerX, double centerY, Graphics g)
    {
        // Like drawPolygon2D, but fills the shape; each point is shifted by the centre and
        // truncated.
        int pointsX[] = new int[xPoints2D.length];
        int pointsY[] = new int[xPoints2D.length];

        for (int i=0; i<xPoints2D.length; i++)
        {
            pointsX[i] = (int)(xPoints2D[i] + centerX);
            pointsY[i] = (int)(yPoints2D[i] + centerY);
        }

        g.fillPolygon(pointsX, pointsY, pointsX.length);
    }
}
