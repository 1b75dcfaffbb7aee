import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Darkens the screen except for three circular lights centred on the guards.
 */
public class Lighting {
    Game game;
    BufferedImage darknessFilter;
    int circleSize; //Defines the diameter of each light circle

    /**
     * Paired index by index with fraction, fading from fully transparent at the centre to
     * 0.8-alpha black at the rim. RadialGradientPaint needs equal lengths and strictly increasing
     * fractions from 0 to 1.
     */
    Color[] color=new Color[5];
    float[] fraction=new float[5];
    Area screenArea;
    Graphics2D g2;

    /**
     * Sets up the darkness filter for lighting
     * Defines the light circle
     * @param game
     */
    public Lighting(Game game, int circleSize) {
        this.game = game;
        // Screen-sized so it can be drawn at 0,0 over the whole view.
        this.darknessFilter = new BufferedImage(game.screenWidth, game.screenHeight, BufferedImage.TYPE_INT_ARGB);
        this.g2 = (Graphics2D) darknessFilter.getGraphics();
        this.circleSize = circleSize;


        color[0] = new Color(0, 0, 0,0f);
        color[1] = new Color(0, 0, 0,0.25f);
        color[2] = new Color(0, 0, 0,0.5f);
        color[3] = new Color(0, 0, 0,0.75f);
        color[4] = new Color(0, 0, 0,0.8f);

        fraction[0] = 0.0f;
        fraction[1] = 0.25f;
        fraction[2] = 0.5f;
        fraction[3] = 0.75f;
        fraction[4] = 1f;
    }


    /**
     * Draws the darkness over the screen with lights around the guards' positions.
     * @param g2 The Graphics2D object that this method will refer to to draw the image in game.
     */
    public void draw(Graphics2D g2) {

        g2.drawImage(darknessFilter,0,0,null);

        // guardLoct holds each guard's top-left pixel, and adding half a tile centres the light.
        // Exactly three guards, indices 0 to 2, are read.
        int guard1x = game.guardLoct[0][0]+game.tileSize/2;
        int guard1y = game.guardLoct[0][1]+game.tileSize/2;

        int guard2x = game.guardLoct[1][0]+game.tileSize/2;
        int guard2y = game.guardLoct[1][1]+game.tileSize/2;

        int guard3x = game.guardLoct[2][0]+game.tileSize/2;
        int guard3y = game.guardLoct[2][1]+game.tileSize/2;

        // Top-left of the circle's bounding box. With a tileSize of 48, a guard at (96, 144) and
        // circleSize 300, the centre is (120, 168) and the box starts at (-30, 18).
        double x = guard1x-circleSize/2;
        double y = guard1y-circleSize/2;
        double x1 = guard2x-circleSize/2;
        double y1 = guard2y-circleSize/2;
        double x2 = guard3x-circleSize/2;
        double y2 = guard3y-circleSize/2;

        /**
         * Define the shape of the light circle
         */
        screenArea = new Area(new Rectangle2D.Double(0, 0, game.screenWidth, game.screenHeight));
        Shape circleShape = new Ellipse2D.Double(x, y, circleSize,circleSize);
        Shape circleShape1 = new Ellipse2D.Double(x1, y1, circleSize,circleSize);
        Shape circleShape2 = new Ellipse2D.Double(x2, y2, circleSize,circleSize);

        Area lightArea = new Area(circleShape);
        Area lightArea1 = new Area(circleShape1);
        Area lightArea2 = new Area(circleShape2);

        /**
         * Subtract out the circle area so the circle area can draw the light
         */
        screenArea.subtract(lightArea);
        screenArea.subtract(lightArea1);
        screenArea.subtract(lightArea2);


        /**
         * Define the light color and the light's property
         */
        RadialGradientPaint gPaint = new RadialGradientPaint(
                guard1x,
                guard1y,
                circleSize/2,
                fraction,
                color
        );

        RadialGradientPaint gPaint1 = new RadialGradientPaint(
                guard2x,
                guard2y,
                circleSize/2,
                fraction,
                color
        );

        RadialGradientPaint gPaint2 = new RadialGradientPaint(
                guard3x,
                guard3y,
                circleSize/2,
                fraction,
                color
        );

        /**
         * draw the light
         */
        g2.setPaint(gPaint);
        // Each light circle is filled with its own gradient.
        g2.fill(lightArea);
        g2.setPaint(gPaint1);
        g2.fill(lightArea1);
        g2.setPaint(gPaint2);
        // Beyond its radius the third gradient keeps its last colour stop, so everything outside
        // the holes gets a flat 0.8-alpha black. The third circle stays an unshaded hole.
        g2.fill(screenArea);
    }
}
