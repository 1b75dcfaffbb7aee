/**
 * Checks one entity against the game's tile map each time it is called. It first probes the cells
 * just ahead of the entity's leading edge in its current direction and sets the entity's
 * collisionOn flag if either probed tile has collision set; it never clears that flag. It then
 * scans every map cell the entity's box overlaps, widened by that probe. For tile numbers in fixed
 * ranges it rewrites every matching cell across the whole map and increments the game's collected
 * counter, or calls notifyWin when collected is 7. All state it reads and changes lives on the
 * shared Game instance.
 */
public class CollisionChecker {
	Game game;
	public CollisionChecker(Game game) {
		this.game = game;
	}
	public void checkTile(Entity entity) {
		// The box uses fixed offsets of 32 and 48 pixels from the entity's position; only the top
		// edge comes from solidArea.
		int eLeftX = entity.getX();
		int eRightX = entity.getX() + 32;
		int eTopY = entity.getY() + entity.solidArea.y;
		int eBottomY = entity.getY() + 48;
		
		// Pixel edges divided by tileSize give map columns and rows, for example x = 100 gives
		// column 100/48 = 2, and the right edge 132 is also column 2; mapTileNum is indexed
		// [column][row].
		int eLeftCol = eLeftX/game.tileSize;
		int eRightCol = eRightX/game.tileSize;
		int eTopRow = eTopY/game.tileSize;
		int eBottomRow = eBottomY/game.tileSize;
		
		int tileNum1, tileNum2;
		
		// Each case shifts only the leading edge a few pixels and tests the two cells at its
		// corners. For example, a right edge at 142 moving right gives (142+4)/48 = 3, so column 3
		// is tested. A direction string matching no case tests nothing.
		switch(entity.direction) {
		case "up":
			eTopRow = (eTopY - 8) / game.tileSize;
			tileNum1 = game.tileM.mapTileNum[eLeftCol][eTopRow];
			tileNum2 = game.tileM.mapTileNum[eRightCol][eTopRow];
			if(game.tileM.tile[tileNum1].collision || game.tileM.tile[tileNum2].collision) {
				entity.collisionOn = true;
			}
			break;
		case "down":
			eBottomRow = (eBottomY + 4) / game.tileSize;
			tileNum1 = game.tileM.mapTileNum[eLeftCol][eBottomRow];
			tileNum2 = game.tileM.mapTileNum[eRightCol][eBottomRow];
			if(game.tileM.tile[tileNum1].collision || game.tileM.tile[tileNum2].collision) {
				entity.collisionOn = true;
			}
			break;
		case "left":
			eLeftCol = (eLeftX - 2) / game.tileSize;
			tileNum1 = game.tileM.mapTileNum[eLeftCol][eTopRow];
			tileNum2 = game.tileM.mapTileNum[eLeftCol][eBottomRow];
			if(game.tileM.tile[tileNum1].collision || game.tileM.tile[tileNum2].collision) {
				entity.collisionOn = true;
			}
			break;
		case "right":
			eRightCol = (eRightX + 4) / game.tileSize;
			tileNum1 = game.tileM.mapTileNum[eRightCol][eTopRow];
			tileNum2 = game.tileM.mapTileNum[eRightCol][eBottomRow];
			if(game.tileM.tile[tileNum1].collision || game.tileM.tile[tileNum2].collision) {
				entity.collisionOn = true;
			}
			break;
		}
		// The scan range includes any row or column moved by the probe above, so a cell just ahead
		// counts as touched. Each branch below rewrites its whole range across the map, so the
		// touched group no longer matches afterwards: a touched 30 becomes 42, outside 27 and
		// 30–37.
		for(int col = eLeftCol; col<= eRightCol; col++) {
			for(int row = eTopRow; row<= eBottomRow; row++) {
				int tileNum = game.tileM.mapTileNum[col][row];
				// notifyWin fires only while collected is exactly 7, and it is re-checked on every
				// call while the entity overlaps such a cell.
				if(tileNum == 51 || tileNum == 52) {
					if (game.collected == 7) {
						game.notifyWin();
					}
				}
				// Triggered by 27 or 30–37, but it shifts the wider range 27–38 by 12, to 39–50.
				if ((tileNum >= 30 && tileNum <= 37) || tileNum == 27) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						// The row count is taken from column 0 for every column, so the map array
						// must be rectangular.
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 27) && (currentTile <= 38)) {
								game.tileM.mapTileNum[i][j] = (currentTile+12);
							}
						}
					}
					game.collected ++;
				}
				// Values 53–64 move down by 14 to 39–50, which no branch matches.
				if (tileNum == 53 || tileNum == 54 || (tileNum >= 56 && tileNum <= 63)) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 53) && (currentTile <= 64)) {
								game.tileM.mapTileNum[i][j] = (currentTile-14);
							}
						}
					}
					game.collected ++;
				}
				if (tileNum >= 68 && tileNum <= 73) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 68) && (currentTile <= 73)) {
								game.tileM.mapTileNum[i][j] = (currentTile+8);
							}
						}
					}
					game.collected ++;
				}
				if (tileNum >= 84 && tileNum <= 87) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 84) && (currentTile <= 87)) {
								game.tileM.mapTileNum[i][j] = (currentTile+6);
							}
						}
					}
					game.collected++;
				}
				if (tileNum >= 94 && tileNum <= 97) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 94) && (currentTile <= 97)) {
								game.tileM.mapTileNum[i][j] = (currentTile+8);
							}
						}
					}
					game.collected++;
				}
				if (tileNum >= 98 && tileNum <= 101) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 98) && (currentTile <= 101)) {
								game.tileM.mapTileNum[i][j] = (currentTile+8);
							}
						}
					}
					game.collected++;
				}
				// Triggered by 114 or 115, but it shifts all of 110–118 by 9, to 119–127.
				if (tileNum == 114 || tileNum == 115) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 110) && (currentTile <= 118)) {
								game.tileM.mapTileNum[i][j] = (currentTile+9);
							}
						}
					}
					game.collected++;
				}
				// Values 128–136 move down by 9, to 119–127.
				if (tileNum == 132 || tileNum == 133) {
					for(int i = 0; i < game.tileM.mapTileNum.length; i++) {
						for(int j = 0; j < game.tileM.mapTileNum[0].length; j++) {
							int currentTile = game.tileM.mapTileNum[i][j];
							if ((currentTile >= 128) && (currentTile <= 136)) {
								game.tileM.mapTileNum[i][j] = (currentTile-9);
							}
						}
					}
					game.collected++;
					// Move speed drops by 15 per collected item, for example collected 3 gives 150
					// - 45 = 105.
					game.setPMS(150 - game.collected*15);
				}
			}
		}
	}
}
