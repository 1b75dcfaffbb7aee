/*
 * Runs the real game end to end. A one-time setup starts Game.main, waits until a Game canvas on
 * its main menu is showing, and keeps that canvas and its key listener. Each test sends synthetic
 * key events to the listener through key, hold and send. It then checks the game state, the map's
 * tile numbers, the collected count and the entity positions, reading private fields by
 * reflection. All tests share the one game, so each begins with toMenu or play to get back to a
 * known start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the real game: Game.main runs on its own thread and the keys go to the canvas's own KeyListener.
 */
public class GameTest {
	/**
	 * Null until setup finds the showing canvas.
	 */
	static Game game;
	static KeyListener keys;

	@BeforeClass
	public static void startGame() throws Exception {
		Thread main = new Thread(() -> Game.main(new String[0]));
		// A daemon thread lets the test JVM exit while the game thread keeps running.
		main.setDaemon(true);
		main.start();
		long end = System.currentTimeMillis() + 20000;
		// Polls every 50 ms for up to 20 seconds, until a game is found and has reached MAIN_MENU.
		while (game == null || game.gameState != game.MAIN_MENU) {
			assertTrue("no game on its main menu", System.currentTimeMillis() < end);
			Thread.sleep(50);
			for (Frame frame : Frame.getFrames()) {
				// Only showing JFrames with content count, and their first component is cast to
				// Game.
				if (frame instanceof JFrame && frame.isShowing() && ((JFrame) frame).getContentPane().getComponentCount() > 0) {
					game = (Game) ((JFrame) frame).getContentPane().getComponent(0);
				}
			}
		}
		// Takes the first registered listener as the game's key handler.
		keys = game.getKeyListeners()[0];
	}

	@Test
	public void menuCursorMovesAndWraps() throws Exception {
		toMenu();
		// From PLAY (0), UP wraps to the last entry (3), and DOWN wraps back to 0.
		key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		assertEquals(3, commandNum());
		key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		assertEquals(0, commandNum());
		key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		assertEquals(1, commandNum());
	}

	@Test
	public void howToPlayAndCreditsOpenAndAKeyReturns() throws Exception {
		toMenu();
		key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		key(KeyEvent.VK_ENTER, '\n');
		assertEquals(game.INSTRUCTIONS, game.gameState);
		key(KeyEvent.VK_A, 'a');
		assertEquals(game.MAIN_MENU, game.gameState);
		// The cursor keeps its place after returning, so one more DOWN goes from 1 to 2, which is
		// CREDITS.
		key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		key(KeyEvent.VK_ENTER, '\n');
		assertEquals(game.CREDITS, game.gameState);
		key(KeyEvent.VK_A, 'a');
		assertEquals(game.MAIN_MENU, game.gameState);
	}

	@Test
	public void playStartsAGameAtTheEntrance() throws Exception {
		Entity robber = play();
		assertEquals(480, robber.getX());
		assertEquals(850, robber.getY());
		// Tile 51 (the exit) sits at column 10, row 19, below the starting point.
		assertEquals(51, game.tileM.mapTileNum[10][19]);
		waitFor(() -> remaining() == 7, 1000);
		int[][] before = guards();
		// Two snapshots 300 ms apart; every one of the three guards must have changed position.
		Thread.sleep(300);
		assertEquals(3, before.length);
		int[][] after = guards();
		for (int i = 0; i < 3; i++) {
			assertFalse("guard " + (i + 1) + " walks", Arrays.equals(before[i], after[i]));
		}
	}

	@Test
	public void arrowKeysMoveTheRobberAndAWallStopsHim() throws Exception {
		Entity robber = play();
		hold(KeyEvent.VK_LEFT, () -> robber.getX() < 300, 5000);
		assertEquals(850, robber.getY());
		// A condition of false holds the key for the full time given.
		hold(KeyEvent.VK_UP, () -> false, 1500);
		// the wall of row 15 stands above him: he stops below it
		assertTrue("y " + robber.getY(), robber.getY() > 15 * game.tileSize && robber.getY() < 16 * game.tileSize - 8);
	}

	@Test
	public void walkingIntoADisplayTakesItsArtifact() throws Exception {
		Entity robber = play();
		hold(KeyEvent.VK_RIGHT, () -> game.collected == 1, 5000);
		// Taking an artifact swaps each display number for its paired empty one: 98 becomes 106
		// and 99 becomes 107.
		assertEquals(106, game.tileM.mapTileNum[18][17]);
		assertEquals(107, game.tileM.mapTileNum[18][18]);
		waitFor(() -> remaining() == 6, 1000);
		// Waits while he still touches the display, to show the count does not rise twice.
		Thread.sleep(200);
		assertEquals("taken once", 1, game.collected);
		int stopped = robber.getX();
		hold(KeyEvent.VK_RIGHT, () -> false, 300);
		assertEquals("the display stops him", stopped, robber.getX());
		// set down beside the west hall display, whose top is tile 68: it too is taken once
		robber.x = 100;
		robber.y = 290;
		hold(KeyEvent.VK_LEFT, () -> game.collected >= 2, 2000);
		// Display 68 pairs with empty 76.
		assertEquals(76, game.tileM.mapTileNum[1][6]);
		Thread.sleep(200);
		assertEquals("taken once", 2, game.collected);
	}

	@Test
	public void theHeavyArtifactSlowsTheRobber() throws Exception {
		play();
		hold(KeyEvent.VK_LEFT, () -> game.collected == 1, 5000);
		// Display 132 becomes 123, and the private moveSpeed must then be exactly 135.0.
		assertEquals(123, game.tileM.mapTileNum[1][17]);
		assertEquals(135.0, (double) field(game, "moveSpeed"), 0);
	}

	@Test
	public void theExitOpensOnlyWithAllSevenArtifacts() throws Exception {
		Entity robber = play();
		// Walking down from the start onto the exit tile.
		hold(KeyEvent.VK_DOWN, () -> false, 1000);
		// on the exit with none taken: nothing happens, and the screen edge stops him
		assertEquals(game.PLAY_STATE, game.gameState);
		assertTrue("y " + robber.getY(), robber.getY() > 19 * game.tileSize - 48 && robber.getY() < 19 * game.tileSize);
		// Set directly so the win check can be tested without collecting anything.
		game.collected = 7;
		waitFor(() -> game.gameState == game.WON, 1000);
		key(KeyEvent.VK_A, 'a');
		assertEquals(game.MAIN_MENU, game.gameState);
	}

	@Test
	public void aGuardCatchesTheRobberAndTheNextGameStartsAfresh() throws Exception {
		Entity robber = play();
		hold(KeyEvent.VK_RIGHT, () -> game.collected == 1, 5000);
		hold(KeyEvent.VK_LEFT, () -> robber.getX() < 490, 5000);
		// up through the door to the centre display, where guard 1 walks by
		hold(KeyEvent.VK_UP, () -> game.gameState == game.LOST, 40000);
		int[][] caught = guards();
		Thread.sleep(300);
		// After a catch, the guard positions stay identical 300 ms later.
		assertArrayEquals("everything stops", caught, guards());
		key(KeyEvent.VK_A, 'a');
		assertEquals(game.MAIN_MENU, game.gameState);
		play();
		assertEquals(0, game.collected);
		// The first display is back at 98, which shows the map was reloaded.
		assertEquals(98, game.tileM.mapTileNum[18][17]);
	}

	@Test
	public void pauseStopsTheGuardsAndEscLeavesToTheMenu() throws Exception {
		play();
		key(KeyEvent.VK_P, 'p');
		assertEquals(game.PAUSE_STATE, game.gameState);
		int[][] paused = guards();
		Thread.sleep(300);
		assertArrayEquals(paused, guards());
		key(KeyEvent.VK_P, 'p');
		assertEquals(game.PLAY_STATE, game.gameState);
		// Guard 2 moving again shows the game resumed.
		waitFor(() -> guards()[1][0] != paused[1][0], 1000);
		key(KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE);
		assertEquals(game.MAIN_MENU, game.gameState);
	}

	/** Back on the main menu with the cursor on PLAY */
	static void toMenu() throws Exception {
		// From WON or LOST, a press of A returns to the menu.
		if (game.gameState == game.LOST || game.gameState == game.WON) {
			key(KeyEvent.VK_A, 'a');
		}
		if (game.gameState != game.MAIN_MENU) {
			key(KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE);
		}
		// Relies on the UP wrap to reach 0 from any entry.
		while (commandNum() != 0) {
			key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		}
	}

	static Entity play() throws Exception {
		toMenu();
		key(KeyEvent.VK_ENTER, '\n');
		assertEquals(game.PLAY_STATE, game.gameState);
		for (Entity entity : game.entities) {
			if (entity instanceof PlayerEntity) {
				return entity;
			}
		}
		throw new AssertionError("no robber");
	}

	static int[][] guards() {
		// Copies each guard's x and y into fresh arrays in list order, so later moves leave a
		// snapshot unchanged.
		return game.entities.stream().filter(e -> e instanceof GuardEntity).map(e -> new int[] {e.getX(), e.getY()}).toArray(int[][]::new);
	}

	/** A key pressed and released on the event thread, typed in between when it has a character, as AWT does */
	static void key(int code, char c) throws Exception {
		send(KeyEvent.KEY_PRESSED, code, c);
		if (c != KeyEvent.CHAR_UNDEFINED) {
			send(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
		}
		send(KeyEvent.KEY_RELEASED, code, c);
	}

	/** An arrow key held down until the condition holds, or for the time given when it never does */
	static void hold(int code, BooleanSupplier until, long millis) throws Exception {
		send(KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED);
		long end = System.currentTimeMillis() + millis;
		// Polls the condition every 5 ms and then releases the key either way.
		while (!until.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		send(KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED);
		// Gives the game loop time to act on the release.
		Thread.sleep(50);
	}

	static void send(int id, int code, char c) throws Exception {
		// The canvas is the event source, with no modifiers.
		KeyEvent e = new KeyEvent(game, id, System.currentTimeMillis(), 0, code, c);
		// invokeAndWait blocks until the listener has run on the event thread, so callers can
		// assert right after key returns.
		SwingUtilities.invokeAndWait(() -> {
			if (id == KeyEvent.KEY_PRESSED) {
				keys.keyPressed(e);
			} else if (id == KeyEvent.KEY_TYPED) {
				keys.keyTyped(e);
			} else {
				keys.keyReleased(e);
			}
		});
	}

	static void waitFor(BooleanSupplier condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static int commandNum() throws Exception {
		return ((UI) field(game, "ui")).commandNum;
	}

	static int remaining() {
		try {
			// Turns checked exceptions into AssertionError so this can be called inside
			// BooleanSupplier lambdas.
			return (int) field(field(game, "ui"), "remaining");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so an inherited field is not
		// found.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
