/*
 * Holds the lighting layer; setUp must run before draw, which delegates to it.
 */
import java.awt.Graphics2D;

public class EnvironmentManager {
	Game game;
	Lighting lighting;
	
	public EnvironmentManager(Game game) {
		this.game=game;
	}
	public void setUp() {
		
		lighting=new Lighting(game, 250);
	}
	public void draw(Graphics2D g2) {
		lighting.draw(g2);
	}
}
