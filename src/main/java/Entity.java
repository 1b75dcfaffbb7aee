/*
 * Holds a moving sprite's position, velocity, facing direction and one walk-frame list per
 * direction, and advances the position by elapsed time. Each draw call runs animate, which shows
 * frame 0 when standing and the current counter's frame when moving, then advances that counter.
 * Counters wrap back to 1, so frame 0 serves only as the standing frame. Each list in use must
 * hold at least one frame, and at least two for moving.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class Entity {
    /**
     * Kept as doubles so fractional steps accumulate between frames; getX and getY truncate to
     * int.
     */
    protected double x;
    protected double y;
    protected double dx;
    protected double dy;
	public String direction=" ";
	protected Image spriteImage;
	protected ArrayList<Image> upWalk;
	protected ArrayList<Image> downWalk;
	protected ArrayList<Image> leftWalk;
	protected ArrayList<Image> rightWalk;
	/**
	 * Only rightCounter starts at 1; the other three start at 0, so their first moving frame is
	 * frame 0.
	 */
	protected int upCounter, downCounter, leftCounter, rightCounter=1;
    private boolean moving;
    /**
     * CollisionChecker reads only the y offset of this rectangle.
     */
    public Rectangle solidArea = new Rectangle();
    private Rectangle him = new Rectangle();
    /**
     * CollisionChecker sets this flag; nothing in this class clears it.
     */
    public boolean collisionOn = false;

	
    public Entity(int newX, int newY) {
        x = newX;
        y = newY;
        direction="up";
        moving=false;
        upWalk=new ArrayList<Image>();
        downWalk=new ArrayList<Image>();
        leftWalk=new ArrayList<Image>();
        rightWalk=new ArrayList<Image>();
    }
    
    /**
     * dx and dy are pixels per second and delta is milliseconds, for example dx 150 over 20 ms
     * adds 3.0 pixels.
     */
    public void move(long delta) {	// Update Entity
        x += (delta * dx) / 1000;
        y += (delta * dy) / 1000;
    }

    public void setHorizontalMovement(double newDX) {	// Set Horizontal Movement
        dx = newDX;
    }

    public void setVerticalMovement(double newDY) {		// Set Vertical Movement
        dy = newDY;
    }

    public double getHorizontalMovement() {		// Get the Horizontal Movement
        return dx;
    }

    public double getVerticalMovement() {		// Get the Vertical Movement
        return dy;
    }
    
    public int getX() {						// Get the x position
    	return (int) x;
    }
    public int getY() {						// Get the y position
    	return (int )y;
    }
    public String getSpriteDirection() {
    	return direction;
    }
    public void setDirection(String newDirection) {
    	direction=newDirection;
    }
    public boolean isMoving() {
    	return moving;
    }
    public void setMoving(boolean moving) {
    	this.moving=moving;
    }
    
    /**
     * Any direction other than the four names falls back to upWalk.
     */
    public ArrayList<Image> getArraySprites(String direction){
    	switch(direction) {
    	case "up":{
    		return upWalk;
    	}
    	case "down":{
    		return downWalk;
    	}
    	case "left":{
    		return leftWalk;
    	}
    	case "right":{
    		return rightWalk;
    	}
    	}
    	return upWalk;
    }
    /**
     * Only wraps the counter to 1 once it passes the list's last index; it never advances it.
     */
    public int getCounter(String direction) {
    	switch(direction) {
    	case "up":{
    		if(upCounter>upWalk.size()-1)
    			upCounter=1;
    		return upCounter;
    	}
    	case "down":{
    		if(downCounter>downWalk.size()-1)
    			downCounter=1;
    		return downCounter;
    	}
    	case "left":{
    		if(leftCounter>leftWalk.size()-1)
    			leftCounter=1;
    		return leftCounter;
    	}
    	case "right":{
    		if(rightCounter>rightWalk.size()-1)
    			rightCounter=1;
    		return rightCounter;
    	}
    	}
    	return 1;
    }
    
    public void draw(Graphics g) {
    	animate();
		g.drawImage(spriteImage, (int)x, (int)y, null);
	}
    /**
     * The wrap check runs before indexing, so the counter stays in range, and the counter advances
     * only while moving.
     */
    public void animate(){
    	Image image=null;
    	

    	switch(direction) {
    	case "up": {
    		if(upCounter>upWalk.size()-1)
    			upCounter=1;
        	image = drawDirection(upWalk, upCounter);
    		if(isMoving()) {
    			upCounter++;
    		}
    		break;
    	}
    	case "down":{
    		if(downCounter>downWalk.size()-1)
    			downCounter=1;
    		image = drawDirection(downWalk, downCounter);
    		if(isMoving())
    			downCounter++;
    		break;
    	}

    	case "left":{
    		if(leftCounter>leftWalk.size()-1)
    			leftCounter=1;
    		image = drawDirection(leftWalk, leftCounter);
    		if(isMoving())
    			leftCounter++;
    		break;
    	}
    	case "right":{
    		if(rightCounter>rightWalk.size()-1)
    			rightCounter=1;
    		image = drawDirection(rightWalk, rightCounter);
    		if(isMoving()) {
    			rightCounter++;
    		}
    		break;
    	}
    	default:
    		// Any other direction string shows the first up frame.
    		image = upWalk.get(0);	
    	}
    	spriteImage=image;
    }
    
    /**
     * Standing always shows index 0 whatever the counter holds.
     */
    public Image drawDirection(ArrayList<Image> d, int counter) {
    	Image image = null;
    	if(isMoving()) {
		image = d.get(counter);
    	}else {
    	image=d.get(0);
    	}
    	return image;
    }
}
