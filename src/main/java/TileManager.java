import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

/**
 * Holds the tile set and the museum map, and draws the map tile by tile
 */
public class TileManager {
	Game game;
	public Tile[] tile;
	public int[][] mapTileNum;

	public TileManager(Game game) {
		this.game = game;
		// Indices run 0 to 136, and only those that getTileImage sets up hold a tile; draw fails
		// on any other map number.
		tile = new Tile[137];
		// Indexed [col][row], the same way the map is read and drawn.
		mapTileNum = new int[game.cols][game.rows];
		getTileImage();
		loadMap("/maps/museum.txt");
	}
	/**
	 * Floor, wall, exit, a display holding an artifact (the numbers CollisionChecker takes)
	 * and the empty display each of them turns into
	 */
	public void getTileImage() {
		try {
			setup(0, ImageIO.read(getClass().getResourceAsStream("/tiles/floor.png")), false);
			setup(1, ImageIO.read(getClass().getResourceAsStream("/tiles/wall.png")), true);
			setup(51, ImageIO.read(getClass().getResourceAsStream("/tiles/exit.png")), false);
			// 52 looks like the exit and is also walkable.
			setup(52, tile[51].image, false);
			BufferedImage display = ImageIO.read(getClass().getResourceAsStream("/tiles/display.png"));
			BufferedImage empty = ImageIO.read(getClass().getResourceAsStream("/tiles/empty.png"));
			// full[i] becomes taken[i] once its artifact is taken, e.g. 98 becomes 106. Both kinds
			// collide, so an emptied display still blocks.
			int[] full = {30, 31, 53, 54, 68, 69, 70, 84, 85, 94, 95, 98, 99, 132, 133};
			int[] taken = {42, 43, 39, 40, 76, 77, 78, 90, 91, 102, 103, 106, 107, 123, 124};
			for (int i = 0; i < full.length; i++) {
				setup(full[i], display, true);
				setup(taken[i], empty, true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setup(int index, BufferedImage image, boolean collision) {
		tile[index] = new Tile();
		tile[index].image = image;
		tile[index].collision = collision;
	}
	/**
	 * Reads the map: one line a row, one number a column
	 */
	public void loadMap(String filePath) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(filePath)));
			for (int row = 0; row < game.rows; row++) {
				// Numbers are separated by any run of spaces. Each of the first rows lines must
				// hold at least cols numbers; extra lines and numbers are ignored.
				String[] numbers = br.readLine().trim().split(" +");
				for (int col = 0; col < game.cols; col++) {
					mapTileNum[col][row] = Integer.parseInt(numbers[col]);
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void draw(Graphics2D g2) {
		// a new game or a caught robber puts every artifact back
		if (game.resetMap) {
			// Reloading sets every taken display back to its full number.
			loadMap("/maps/museum.txt");
		}
		for (int col = 0; col < game.cols; col++) {
			for (int row = 0; row < game.rows; row++) {
				g2.drawImage(tile[mapTileNum[col][row]].image, col * game.tileSize, row * game.tileSize, null);
			}
		}
	}
}
