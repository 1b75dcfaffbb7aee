import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

public class UI {
    Game game; //import game as a field
    /**
     * Set on each draw call. The draw helpers read it, so they must only run after draw has stored
     * it.
     */
    Graphics2D g;
    Font arial_40;
    Font copperplate_40;
    /**
     * 0 = PLAY, 1 = HOW TO PLAY, 2 = CREDITS, 3 = QUIT, matching the menu order.
     */
    public int commandNum;
    private Image robberImage;
    private Image guardImage;

    private int remaining;
    /**
     * constructor of UI class
     * when we call this class, we need to pass our game class to it
     * and we then set font/remaining artifacts.
     * what we are going to see at first is main menu
     * @param game
     */
    public UI(Game game){
        this.game = game; //get the game class
        arial_40 = new Font("Arial", Font.PLAIN, 40);
        // If this font is not installed, Java falls back to a default font.
        copperplate_40 = new Font("Copperplate Gothic Light", Font.PLAIN, 36);
        commandNum = 0; //point at play screen
        remaining = 7;

        try {
            robberImage=ImageIO.read(getClass().getResourceAsStream("/sprites/robber/run_R4.png"));
            guardImage=ImageIO.read(getClass().getResourceAsStream("/sprites/guard/run_R2.png"));
        } catch (IOException e){
            e.printStackTrace();
        }

    }

    /**
     * Draws the UI for the current game state.
     * The graphics object is kept so the other draw methods can
     * use the drawString method from AWT.
     *
     * @param g
     */
    public void draw(Graphics2D g){
        // The helpers derive their fonts from the font set here, so every screen uses this family
        // at different sizes.
        this.g = g; //since this is a field with the same name, we need to use "this" & we can not simply name it g.
        g.setFont(copperplate_40);
        g.setColor(Color.WHITE);

        /**
         * for the main menu state,we set what we want to draw here
         */
        if(game.gameState == game.MAIN_MENU){
            drawMainMenu();
        }

        /**
         * for the play state, we decreases remaining artifacts until they are collected all
         * and draw the left artifacts on the upper left corner
         */
        if(game.gameState == game.PLAY_STATE){
            
            // Recomputed every frame from the collected count. With seven artifacts and 3
            // collected, it shows 4.
            remaining = 7 - game.collected;

            g.drawString("Artifacts Left: " + remaining, 50, 100);
        }
        /**
         * for the pause state, we draw the pause screen
         */
        if(game.gameState == game.PAUSE_STATE){
            drawPauseScreen();
        }

        /**
         * for the instructions state, we draw the instructions
         */
        if(game.gameState == game.INSTRUCTIONS){
            drawInstructions();
        }

        /**
         * for the credits state, we draw the credits
         */
        if(game.gameState == game.CREDITS){
            drawCredits();
        }

        /**
         * for the win state, we draw the winning screen
         */
        if(game.gameState == game.WON){
            drawWinningScreen();
        }
        /**
         * for the lose state, we draw the losing screen
         */
        if(game.gameState == game.LOST){

            //stop all entities from moving
            for (int i = 0; i < game.entities.size(); i++) {
                Entity entity = game.entities.get(i);
                entity.setMoving(false);
            }

            drawLosingScreen();
        }
    }

    /**
     * method to draw main menu
     */
    public void drawMainMenu(){

        //bold the font
        g.setFont(g.getFont().deriveFont(Font.BOLD,92f));
        // Only the main menu paints an opaque background. The other screens draw text over the
        // current scene.
        g.setColor(Color.BLACK);
        g.fillRect(0,0,game.screenWidth,game.screenHeight);

        //set the font position and color
        String text = "Midnight Museum";
        int x = getTextXCenter(text);
        int y = game.screenHeight/3;

        g.setColor(Color.GRAY);
        // A grey copy 3 pixels down and right is drawn first as a shadow under the white title.
        g.drawString(text,x+3,y+3);
        g.setColor(Color.WHITE);
        g.drawString(text,x,y);

        //main character image
        y += game.tileSize;
        // Both images are placed using the robber's width: the robber 2 widths right of centre and
        // the guard 5 widths left. Both are scaled to 2 by 2.5 tiles.
        x = game.screenWidth / 2 + robberImage.getWidth(null) * 2;
        g.drawImage(robberImage,x,y, game.tileSize*2, (int) (game.tileSize*2.5),null);
        x = game.screenWidth / 2 - robberImage.getWidth(null) * 5;
        g.drawImage(guardImage,x,y,game.tileSize*2,(int) (game.tileSize*2.5),null);

        //menu
        g.setFont(g.getFont().deriveFont(Font.BOLD,48f));

        text = "PLAY";
        x = getTextXCenter(text);
        // Four tiles below the images, then 2 tiles between menu items.
        y += game.tileSize*4;
        g.drawString(text,x,y);
        if(commandNum == 0){
            // The selection marker sits one tile left of the item text.
            g.drawString(">",x - game.tileSize,y);
        }

        text = "HOW TO PLAY";
        x = getTextXCenter(text);
        y += game.tileSize*2;
        g.drawString(text,x,y);
        if(commandNum == 1){
            g.drawString(">",x - game.tileSize,y);
        }

        text = "CREDITS";
        x = getTextXCenter(text);
        y += game.tileSize*2;
        g.drawString(text,x,y);
        if(commandNum == 2){
            g.drawString(">",x - game.tileSize,y);
        }

        text = "QUIT";
        x = getTextXCenter(text);
        y += game.tileSize*2;
        g.drawString(text,x,y);
        if(commandNum == 3){
            g.drawString(">",x - game.tileSize,y);
        }
    }

    /**
     * method to draw pause screen
     */
    public void drawPauseScreen(){

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 64f));
        String text = "GAME PAUSED";
        int x = getTextXCenter(text);
        int y = game.screenHeight/4;

        g.drawString(text,x,y);

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 36f));
        text = "Press 'P' to unpause";
        x = getTextXCenter(text);
        y += game.tileSize*5;

        g.drawString(text,x,y);
    }
    /**
     * method to draw instructions
     */
    public void drawInstructions(){
        g.setFont(g.getFont().deriveFont(Font.PLAIN, 48f));
        String text = "How To Play";
        int x = getTextXCenter(text);
        int y = game.screenHeight/4;

        g.drawString(text,x,y);

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 32f));
        text = "Steal the priceless artifacts all around";
        x = getTextXCenter(text);
        y += game.tileSize*2;

        g.drawString(text,x,y);

        text = "the museum without being caught!";
        x = getTextXCenter(text);
        y += game.tileSize;

        g.drawString(text,x,y);

        text = "Use arrow keys to move around";
        x = getTextXCenter(text);
        y += game.tileSize*2;

        g.drawString(text,x,y);

        text = "Take the artifacts then make your way";
        x = getTextXCenter(text);
        y += game.tileSize*2;

        g.drawString(text,x,y);

        text = "back to the exit!";
        x = getTextXCenter(text);
        y += game.tileSize;

        g.drawString(text,x,y);

        text = "Avoid the guard's lights!";
        x = getTextXCenter(text);
        y += game.tileSize*2;

        g.drawString(text,x,y);

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 22f));
        text = "Press any key to return";
        x = getTextXCenter(text);
        y += game.tileSize*3;

        g.drawString(text,x,y);
    }
    /**
     * method to draw credits
     */
    public void drawCredits(){
        g.setFont(g.getFont().deriveFont(Font.PLAIN, 48f));
        String text = "Created By:";
        int x = getTextXCenter(text);
        int y = game.screenHeight/4;

        g.drawString(text,x,y);

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 32f));
        text = "Alex";
        x = getTextXCenter(text);
        y += game.tileSize*2;

        g.drawString(text,x,y);

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 32f));
        text = "Sam";
        x = getTextXCenter(text);
        y += game.tileSize;

        g.drawString(text,x,y);

        g.setFont(g.getFont().deriveFont(Font.PLAIN, 32f));
        text = "Robin";
        x = getTextXCenter(text);
        y += game.tileSize;

        g.drawString(text,x,y);
    }
    /**
     * method to draw winning screen
     */
    public void drawWinningScreen(){
        g.setFont(g.getFont().deriveFont(Font.PLAIN, 80f));
        String text = "YOU WIN!";
        int x = getTextXCenter(text);
        int y = game.screenHeight/4;

        g.drawString(text,x,y);
    }
    /**
     * method to draw losing screen
     */
    public void drawLosingScreen(){
        g.setFont(g.getFont().deriveFont(Font.PLAIN, 80f));
        String text = "YOU GOT CAUGHT!";
        int x = getTextXCenter(text);
        int y = game.screenHeight/4;

        g.drawString(text,x,y);
    }

    /**
     * method to calculate center of text on screen
     * @param text our string text
     * @return the X position(center) of the text
     */
    public int getTextXCenter(String text){
        // Measured with the current font, so the font must be set before calling. With a
        // screenWidth of 960 and text 400 pixels wide, x is 280. Text wider than the screen gives
        // a negative x.
        int length = (int) g.getFontMetrics().getStringBounds(text, g).getWidth();
        int x = game.screenWidth/2 - length/2;
        return x;
    }
}
