import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The entity representing the guard.  Controlled by the computer which will follow certain paths around the museum
 * to search for the robber.
 *
 */
public class GuardEntity extends Entity {
    /**
     * Speed of guard's movement
     */
    private double moveSpeed = 70;

    /**
     * Index of the next location to head towards on the current path (represents which tile on the guard's path to
     * go to next)
     */
    private int currentPoint = 0;

    /**
     * Used for tileSize when converting path tiles to pixels, so it must be set before loadMap
     * runs.
     */
    private Game game;

    /**
     * A list of locations making up a certain path in the museum that the guard can traverse
     */
    ArrayList<int[]> path;

    /**
     * Distance in pixels still to travel on x and y for the current segment. When both reach zero
     * or below, move() starts the next segment.
     */
    double[] deltaDist = new double[2];

    // Updates our sprite at a slower rate than our default entity
    long lastSpriteUpdate=System.currentTimeMillis();


    /**
     * Constructor for guard entity.  Sets up the map, path to traverse, and sprite images.
     * @param g the game
     * @param newX initial x position
     * @param newY initial y position
     * @param guardNo ID of this guard
     */
    public GuardEntity(Game g, int newX, int newY,int guardNo) {
        super(newX,newY);
        this.game= g;
        this.dx = 0;
        this.dy = 0;
        // Starting at zero makes the first move() call pick the segment from path point 0 to point
        // 1 straight away.
        deltaDist[0] = 0;
        deltaDist[1] = 0;
        path = new ArrayList<>();
        // For example, guardNo 2 gives "maps/gMap2.txt". The path is relative to the class's
        // package, and this class is in the default package.
        String location ="maps/gMap"+guardNo+".txt";
        loadMap(location);
        setGuardImage();
    }

    /**
     * Get a list of location that a guard must traverse
     * @param filePath the file containing a new guard's path
     */
    public void loadMap(String filePath) {
        try {
            InputStream is = getClass().getResourceAsStream(filePath);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            // Each line holds "column row" separated by one space, and a line starting with "-1"
            // ends the path. If that line is missing, readLine returns null at end of file, the
            // exception is caught below, and the points already read are kept.
            while (true) {
                String line = br.readLine();
                String[] numbers = line.split(" ");
                if (numbers[0].equals("-1")) {
                    break;
                }
                // Tile indices become pixel coordinates. With a tileSize of 48, "3 5" becomes
                // {144, 240}. Fields after the second are ignored.
                int[] point = {Integer.valueOf(numbers[0]) * game.tileSize, Integer.valueOf(numbers[1]) * game.tileSize};
                path.add(point);
            }
            br.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves an entity based on their current velocity for this period of time, and heads towards the next
     * point on the path once the current one has been reached.
     *
     * @param delta The time that has passed.
     */
    @Override
    public void move(long delta){
        // update the location of the entity based on move speeds
        x += (delta * dx) / 1000;
        y += (delta * dy) / 1000;
        deltaDist[0] -= ((Math.abs(delta*dx))/1000);
        deltaDist[1] -= ((Math.abs(delta*dy))/1000);
        // Both axes must be used up before the guard turns. The position is not snapped to the
        // point, so the last frame's excess travel carries into the next segment.
        if((deltaDist[0] <= 0) && (deltaDist[1] <= 0))
        {
            // Aims the guard from point currentPoint toward the point after it, setting dx, dy,
            // direction and deltaDist.
            getDirection(currentPoint);
            currentPoint = currentPoint + 1;
            // Wraps to 0 after the last index, so the path is walked as a closed loop.
            if(currentPoint > path.size()-1)
            {
                currentPoint = 0;
            }
        }
    }

    /**
     * set the guard sprites
     */
    public void setGuardImage(){
        try {
            // The idle frame goes in slot 0 and run frames 1 to 6 follow, giving seven frames per
            // direction. A missing file gives null, which ImageIO.read rejects with
            // IllegalArgumentException, and that is not caught here.
            upWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/guard/idle_B.png")));
            downWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/guard/idle_F.png")));
            leftWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/guard/idle_L.png")));
            rightWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/guard/idle_R.png")));

            for (int i = 1; i <= 6 ; i++) {

                upWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/guard/run_B"+i+".png")));
                downWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/guard/run_F"+i+".png")));
                leftWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/guard/run_L"+i+".png")));
                rightWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/guard/run_R"+i+".png")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draw this entity to the graphics object provided at (x,y)
     *
     * @param g The graphics object on which to draw.
     */
    @Override
    public void draw(Graphics g) {
        // only advance the animation if we've waited long enough
        if (System.currentTimeMillis()-lastSpriteUpdate > 250) {
            // The animation advances only every 250 ms. Between updates the current frame is
            // redrawn without advancing.
            super.draw(g);
            lastSpriteUpdate = System.currentTimeMillis();
        } else {
            spriteImage = drawDirection(getArraySprites(getSpriteDirection()),getCounter(getSpriteDirection()));
            g.drawImage(spriteImage, (int) x, (int) y, null);
        }
    }
    /**
     * method to count distance needed for the guard to walk
     * direction where the guard should go
     * is decided here
     */
    public int[] getDirection(int pointIndex) {
        int[] dxdy = new int[2];
        // The path must hold at least one point. With a single point the segment runs from the
        // point to itself, and the guard stands still.
        if (currentPoint > path.size()) {
            currentPoint = currentPoint % path.size();
        }
        int[] p1 = path.get(pointIndex);
        // From the last point the next target is point 0, which closes the loop.
        if (pointIndex == path.size() - 1) {
            pointIndex = -1;
        }
        int[] p2 = path.get(pointIndex + 1);
        // The signed difference picks the direction. The absolute value is stored afterwards.
        deltaDist[0] = p2[0] - p1[0];
        deltaDist[1] = p2[1] - p1[1];
        if (deltaDist[0] > 0) {
            dx = moveSpeed;
            direction = "right";
            setMoving(true);
        } else if (deltaDist[0] == 0) {
            dx = 0;
        } else {
            dx = -moveSpeed;
            direction = "left";
            setMoving(true);
        }
        // The vertical check runs last, so on a diagonal segment the sprite faces up or down. If
        // both deltas are zero, the velocity becomes 0 and the direction is left unchanged.
        if (deltaDist[1] > 0) {
            dy = moveSpeed;
            direction = "down";
            setMoving(true);
        } else if (deltaDist[1] == 0) {
            dy = 0;
        } else {
            dy = -moveSpeed;
            direction = "up";
            setMoving(true);
        }
        // Stored unsigned because move() subtracts unsigned travel.
        deltaDist[0] = Math.abs(p2[0] - p1[0]);
        deltaDist[1] = Math.abs(p2[1] - p1[1]);
        // This array is never filled. Results are delivered through dx, dy, direction and
        // deltaDist.
        return dxdy;
    }
}
