/*
 * Runs the whole game in one AWT window. The constructor builds the frame and a double-buffered
 * canvas, creates the entities and enters the main menu, then calls gameLoop and so never returns.
 * Each loop pass clears and draws the screen and records the guard positions. In play state it
 * also checks the guards' distance, moves every entity by the elapsed time, and turns the
 * arrow-key flags into the player's velocity. The key handler runs on the AWT event thread and
 * only sets those flags and gameState, which the loop reads on its next pass.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Game extends Canvas{

	/** The stragey that allows us to use accelerate page flipping */
	private BufferStrategy strategy;
	
	/** True if the left cursor key is currently pressed */
	private boolean leftPressed = false;
	/** True if the right cursor key is currently pressed */
	private boolean rightPressed = false;
	/** True if the up cursor key is currently pressed */
	private boolean upPressed = false;
	/** True if the down cursor key is currently pressed */
	private boolean downPressed = false;
	
	/**
	 * The value starts at 0 (PLAY_STATE), but the constructor sets MAIN_MENU before the loop
	 * starts.
	 */
	public int gameState = 0;
	
	public final int PLAY_STATE = 0;
	public final int MAIN_MENU = 1;
	public final int PAUSE_STATE = 2;
	public final int INSTRUCTIONS = 3;
	public final int CREDITS = 4;
	public final int WON = 5;
	public final int LOST = 6;
	
	public int level = 0;
	public int collected = 0;
	
	/**
	 * Fields initialise in textual order, so tileSize, cols and rows (960/48 = 20 each) are set
	 * before tileM and cChecker receive this.
	 */
	public int tileSize = 48;
	
	public boolean resetMap = false;
	
	private boolean gameRunning = true;
	public ArrayList<Entity> entities = new ArrayList<Entity>();
	private ArrayList<Entity> removeEntities = new ArrayList<Entity>();
	
	
	private UI ui;
	private Entity robber;
	private Entity guard;
	private Entity guard2;
	private Entity guard3;
	private double moveSpeed = 150;
	final int WIDTH = 960;
	final int HEIGHT = 960;
	public final int screenWidth = WIDTH;
	public final int screenHeight = HEIGHT;
	public int cols = WIDTH/tileSize;
	public int rows = HEIGHT/tileSize;
	TileManager tileM = new TileManager(this);
	public CollisionChecker cChecker = new CollisionChecker(this);
	public boolean collisionOn = false;
	EnvironmentManager eManager;
	
	/**
	 * Indexed [guard][x or y]; it is refreshed from the three guards each loop pass for
	 * checkGuardColli.
	 */
	public int[][] guardLoct = new int[3][2];

	public Game() {
		JFrame container = new JFrame("Midnight Museum");
		JPanel panel = (JPanel) container.getContentPane();
		panel.setPreferredSize(new Dimension(WIDTH,HEIGHT));
		panel.setLayout(null);
		setBounds(0,0,WIDTH,HEIGHT);
		panel.add(this);
		setIgnoreRepaint(true);
		
		container.pack();
		container.setResizable(false);
		container.setVisible(true);
		
		container.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		
		addKeyListener(new KeyInputHandler());
		// The canvas needs focus to receive key events, and createBufferStrategy needs a
		// displayable component, which is why it comes after setVisible.
		requestFocus();
		createBufferStrategy(2);
		strategy = getBufferStrategy();
		initEntities();
		gameState = MAIN_MENU;
		// This call loops while gameRunning is true, so new Game() in main does not return.
		gameLoop();
	}

	private void initEntities() {
		resetMap = false;
		ui = new UI(this);
		robber = new PlayerEntity(this, 480, 850);
		guard = new GuardEntity(this, 465,465,1);
    	guard2 = new GuardEntity(this, 336,144,2);
    	guard3 = new GuardEntity(this, 154,606,3);
    	eManager = new EnvironmentManager(this);
    	
		// List order is draw order: the guards first, then the player on top.
		entities.add(guard);
		entities.add(guard2);
		entities.add(guard3);
		entities.add(robber);
    	eManager.setUp();
	}
	private void draw(Graphics2D g) {
		// Menu, instructions and credits draw only the UI; every other state draws the map,
		// entities, lighting and UI in that order, each covering the last.
		if (gameState != MAIN_MENU && gameState != INSTRUCTIONS && gameState != CREDITS) {
			tileM.draw(g);
			for (int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				
				entity.draw(g);
			}
			eManager.draw(g);
			ui.draw(g);
			
			// A resetMap set by startGame or notifyDeath stays true until one in-game frame has
			// drawn the map.
			resetMap = false;
		} else {
			ui.draw(g);
		}
	}
	
	
	public void notifyDeath() {
		gameState = LOST;
		// Reset map.
		resetMap = true;
	}
	public void setPMS(double s) {
		moveSpeed = s;
	}
	/**
	 * Removal takes effect at once; the pending list is emptied again right after.
	 */
	public void removeEntity(Entity entity) {
		removeEntities.add(entity);
		entities.removeAll(removeEntities);
		removeEntities.clear();
	}


	/**
	 * With the player out of the list it is neither moved nor drawn, and every remaining entity
	 * stops animating.
	 */
	public void notifyWin() {
		gameState = WON;
		removeEntity(robber);
		for(int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			entity.setMoving(false);
		}
	}
	
	/**
	 * Compares top-left corners only; a guard catches the player within 90 pixels, for example
	 * offsets of 54 and 72 give exactly 90.
	 */
	public boolean checkGuardColli() {
		int gX1 = guardLoct[0][0], gY1 = guardLoct[0][1];
		int gX2 = guardLoct[1][0], gY2 = guardLoct[1][1];
		int gX3 = guardLoct[2][0], gY3 = guardLoct[2][1];
		int pX = robber.getX(), pY = robber.getY();
		
		double distance, distance2, distance3;
		
		distance = Math.sqrt(Math.pow((pX-gX1),2) + Math.pow((pY-gY1),2));
		distance2 = Math.sqrt(Math.pow((pX-gX2),2) + Math.pow((pY-gY2),2));
		distance3 = Math.sqrt(Math.pow((pX-gX3),2) + Math.pow((pY-gY3),2));
		
		if (distance <=90 || distance2<=90 || distance3 <=90) {
			return true;
		} else {
			return false;
		}
	}
	public void gameLoop() {
		long lastLoopTime = System.currentTimeMillis();

		while (gameRunning) {
			
			// Milliseconds since the previous pass; the 10 ms sleep at the end keeps it at about
			// 10 or more after the first pass.
			long delta = System.currentTimeMillis() - lastLoopTime;
			lastLoopTime = System.currentTimeMillis();

			Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
			g.setColor(Color.black);
			g.fillRect(0, 0, WIDTH, HEIGHT);
			draw(g);
			// Read after drawing and before the check, so the check sees positions from the
			// previous pass's moves.
			guardLoct[0][0] = guard.getX();
			guardLoct[0][1] = guard.getY();
			guardLoct[1][0] = guard2.getX();
			guardLoct[1][1] = guard2.getY();
			guardLoct[2][0] = guard3.getX();
			guardLoct[2][1] = guard3.getY();
			entities.removeAll(removeEntities);
			removeEntities.clear();
			if (gameState == PLAY_STATE) {
				if (checkGuardColli()) {
					notifyDeath();
				}
				// Entities move with the velocity set on the previous pass; the key flags read
				// below take effect on the next pass.
				for (int i=0;i<entities.size();i++) {
					Entity entity = entities.get(i);
					entity.move(delta);
				}
				// Velocity is cleared every pass, so a released key stops the player at once. Each
				// branch requires every other arrow to be released, so holding two or more arrows
				// leaves the player still.
				robber.setHorizontalMovement(0);
				robber.setVerticalMovement(0);
				robber.setMoving(false);
				
				if ((leftPressed) && (!rightPressed) && (!upPressed) && (!downPressed)) {
					robber.direction = "left";
					robber.setHorizontalMovement(-moveSpeed);
					robber.setMoving(true);
				} else if ((rightPressed) && (!leftPressed) && (!upPressed) && (!downPressed)) {
					robber.direction = "right";
					robber.setHorizontalMovement(moveSpeed);
					robber.setMoving(true);
				}
	
				if ((upPressed) && (!downPressed) && (!rightPressed) && (!leftPressed)) {
					robber.direction = "up";
					robber.setVerticalMovement(-moveSpeed);
					robber.setMoving(true);
				} else if ((downPressed) && (!upPressed) && (!rightPressed) && (!leftPressed)) {
					robber.direction = "down";
					robber.setVerticalMovement(moveSpeed);
					robber.setMoving(true);
				}

			}
			
			g.dispose();
			strategy.show();

			try {
				Thread.sleep(10);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Rebuilds all entities and clears the key flags so a key held in the menu does not carry
	 * over; moveSpeed returns to 150, undoing setPMS.
	 */
	private void startGame() {
		entities.clear();
		initEntities();
		
		leftPressed = false;
		rightPressed = false;
		upPressed = false;
		downPressed = false;
		
		gameState = PLAY_STATE;
		collected = 0;
		resetMap = true;
		moveSpeed = 150;

	}
	
	private class KeyInputHandler extends KeyAdapter {
		private int pressCount = 0;
		public void keyPressed(KeyEvent e) {
			// In the menu the arrows move commandNum over 0–3 with wraparound: up from 0 gives 3
			// and down from 3 gives 0.
			if (gameState == MAIN_MENU) {
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					ui.commandNum --;
					if (ui.commandNum < 0) {
						ui.commandNum = 3;
					}
				}
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					ui.commandNum ++;
					if (ui.commandNum > 3) {
						ui.commandNum = 0;
					}
				}
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (ui.commandNum == 0) {
						startGame();
					} else if (ui.commandNum == 1) {
						gameState = INSTRUCTIONS;
					} else if (ui.commandNum == 2) {
						gameState = CREDITS;
					} else if (ui.commandNum == 3) {
						System.exit(0);
					}
				}
			} else {
				if (e.getKeyCode() == KeyEvent.VK_LEFT) {
					leftPressed = true;
				}
				if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
					rightPressed = true;
				}
				if (e.getKeyCode() == KeyEvent.VK_UP) {
					upPressed = true;
				}
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					downPressed = true;
				}
				// Escape returns to the menu from any other state without resetting; only option 0
				// rebuilds the game, through startGame.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					gameState = MAIN_MENU;
				}
				// Pausing stops movement because the loop moves entities only in PLAY_STATE; the
				// moving flags set here only affect animation frames.
				if (e.getKeyCode() == KeyEvent.VK_P) {
					if (gameState == PLAY_STATE) {
						gameState = PAUSE_STATE;
						for(int i = 0; i < entities.size(); i++) {
							Entity entity = entities.get(i);
							entity.setMoving(false);
						}
					} else if  (gameState == PAUSE_STATE) {
						gameState = PLAY_STATE;
						for(int i = 0; i < entities.size(); i++) {
							Entity entity = entities.get(i);
							entity.setMoving(true);
						}
						
					}
				}
			}
		}
		public void keyReleased(KeyEvent e) {
			// Menu key releases are ignored, because keyPressed does not set direction flags while
			// in the menu.
			if(gameState == MAIN_MENU) {
				return;
			}
			// if left is released, stop the player from moving left
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				leftPressed = false;
			}
			// if right is released, stop the player from moving right
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				rightPressed = false;
			}
			// if up is released, stop the player from moving up
			if (e.getKeyCode() == KeyEvent.VK_UP) {
				upPressed = false;
			}
			// if down is released, stop the player from moving down
			if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				downPressed = false;
			}
		}

		public void keyTyped(KeyEvent e) {
			if(gameState == MAIN_MENU) {
				return;
			}
			// Enter can deliver its typed event after keyPressed has already switched to these
			// screens, so the first typed event is only counted and the second returns to the
			// menu.
			if((gameState == INSTRUCTIONS) || (gameState == CREDITS)) {
				if (pressCount > 0) {
					gameState = MAIN_MENU;
					pressCount = 0;
				} else {
					pressCount ++;
				}
			}
			// Any typed key on the lost or won screen returns to the menu; the map and entities
			// are rebuilt only when option 0 is chosen again.
			if(gameState == LOST) {
				for(int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					entity.setMoving(false);
				}
				gameState = MAIN_MENU;
				
			}
			if(gameState == WON) {
				gameState = MAIN_MENU;
			}
		}
	}


	public static void main(String[] argv) {

		new Game();
	}
}
