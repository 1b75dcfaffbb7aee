import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The entity representing the player object.
 *
 * The player object is in control of the user.
 * This is the object that the user will move around the Game.
 */
public class PlayerEntity extends Entity {


    /**
     * The main Game that makes sure this entity is kept up.
     */
    private Game game;

    // Updates our sprite at a slower rate than our default entity
    long lastSpriteUpdate = System.currentTimeMillis();

    /**
     * Create a new player Entity joined to the Game game.
     *
     * @param g  The Game in which the entity exists.
     * @param newX The initial x location of this entity.
     * @param newY The initial y location of this entity.
     */
    public PlayerEntity (Game g, int newX, int newY) {
        super(newX, newY);
        game = g;
        setPlayerImage();
        // Starts on the idle frame facing up, which requires setPlayerImage to have filled upWalk.
        this.spriteImage = upWalk.get(0);
        // Collision box offset (16, 16) from the sprite's top-left and 16 pixels square.
        solidArea = new Rectangle(16,16,16,16);
    }

    /**
     * Moves an entity based on their current velocity for this period of time
     *
     * @param delta The time that has passed.
     */
    public void move (long delta) {
        // Don't allow the player to go off the screen
        if (dx < 0 && x < -10) {
            // These are fixed pixel limits. Moving back inward is still allowed, but one blocked
            // axis stops the whole move. For example, at x = -11 moving left and down does not
            // move at all.
            return;
        }
        if (dx > 0 && x > 900) {
            return;
        }
        if (dy < 0 && y < 0) {
            return;
        }
        if (dy > 0 && y > 890) {
            return;
        }

        // check the collision
        collisionOn = false;
        // The flag is reset first so a previous frame's collision cannot block this one.
        game.cChecker.checkTile(this);
        if (!collisionOn) {

            // Movement is all or nothing, so a collision on either axis cancels both.
            super.move(delta);
        }
    }

    /**
     * Set the player sprite image on setting the player class;
     */
    public void setPlayerImage(){
        try {
            upWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/robber/idle_B.png")));
            downWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/robber/idle_F.png")));
            leftWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/robber/idle_L.png")));
            rightWalk.add(0,ImageIO.read(getClass().getResourceAsStream("/sprites/robber/idle_R.png")));
            for (int i = 1; i <= 6 ; i++) {
                upWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/robber/run_B"+i+".png")));
                downWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/robber/run_F"+i+".png")));
                leftWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/robber/run_L"+i+".png")));
                rightWalk.add(ImageIO.read(getClass().getResourceAsStream("/sprites/robber/run_R"+i+".png")));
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
    public void draw(Graphics g) {
        // only advance the animation if we've waited long enough
        if (System.currentTimeMillis()- lastSpriteUpdate >120) {
            // Advances every 120 ms, faster than the guards' 250 ms.
            super.draw(g);
            lastSpriteUpdate = System.currentTimeMillis();
        } else { // keep drawing the current frame until enough time has passed
            spriteImage= drawDirection(getArraySprites(getSpriteDirection()),getCounter(getSpriteDirection()));
            g.drawImage(spriteImage, (int) x, (int) y, null);
        }
    }

    /**
     * When a player collides with a guard, notify the game that the player got caught.
     *
     * @param other The other object with which we've collided.
     */
    public void collidedWith(Entity other) {
        if (other instanceof GuardEntity){
            // Only contact with a guard ends the game.
            game.notifyDeath();
        }
    }

}
