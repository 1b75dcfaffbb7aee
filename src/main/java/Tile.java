import java.awt.image.BufferedImage;

/**
 * Represents each map tile with as sprite image and tells if the tile has collision attached or not
 */
public class Tile {
    public BufferedImage image;
    /**
     * False by default, so a tile is passable unless this is set.
     */
    public boolean collision = false;
}
