/*
 * Runs a four-row title menu. onContentStart loads six images. update drains the shared gamepad
 * event queue to move a selection index and to act on a confirm press. drawState paints the title,
 * a highlight bar at the selected row and the row images. The selection index is the only state
 * that update and drawState share, and it stays in the range 0 to 3. Rows 0 and 1 add new
 * contents, and rows 2 and 3 post named commands to the global command queue.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

public class TitleContent extends GameContent {

    /**
     * Selected row, 0 to 3. drawState puts the highlight at y = 106 + 40 * selectItem, so the rows
     * run story, training, other games, shop.
     */
    int selectItem = 0;

    GImage title_img;
    GImage storymode_img;
    GImage trainingmode_img;
    GImage shop_img;
    GImage shopComment_img;
    GImage otherGame_img;

    @Override
    public void onActive(Object param) {
        setGameSize(400, 300);
    }

    @Override
    public void onDeActive() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onContentStart() {
        setGameSize(400, 300);

        // An IOException from any image stops the loads after it, and those fields stay null; the
        // error is only printed.
        try {
            title_img = GImage.creater.createImage("title.png");
            storymode_img = GImage.creater.createImage("storymode.png");
            trainingmode_img = GImage.creater.createImage("trainingmode.png");
            shop_img = GImage.creater.createImage("shop.png");
            shopComment_img = GImage.creater.createImage("shop_comment.png");
            otherGame_img = GImage.creater.createImage("othergames2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContentEnd() {

    }

    @Override
    public void update() {
        Queue<GamePadEvent> padEventQueue = GamePad.instance()
                .getPadEventQueue();

        // If handling an event throws, the loop ends and any events still queued are left for the
        // next update call.
        try {
            while (!padEventQueue.isEmpty()) {
                GamePadEvent e = padEventQueue.poll();

                // A press on pad 0 moves the highlight to the row above, wrapping from 0 to 3.
                // Pad 1 moves it down, wrapping from 3 to 0.
                if ((e.getPadIndex() == 0) && (e.getAction() == GamePadEvent.ACTION_DOWN)) {
                    selectItem--;
                    if (selectItem < 0) {
                        selectItem = 3;
                    }
                } else if ((e.getPadIndex() == 1) && (e.getAction() == GamePadEvent.ACTION_DOWN)) {
                    selectItem++;
                    if (selectItem > 3) {
                        selectItem = 0;
                    }
                } else if ((e.getPadIndex() == 4) && (e.getAction() == GamePadEvent.ACTION_UP)) {
                    // 決定
                    if (selectItem == 0) {
                        CharacterSelectContent content =
                                new CharacterSelectContent();
                        addContent(content);
                    } else if (selectItem == 1) {
                        // Row 1 builds a BombgameContent straight from the
                        // "stagefiles/stage_training" path.
                        BombgameContent content =
                            new BombgameContent("stagefiles/stage_training");
                        addContent(content);
                    } else if (selectItem == 2) {
                        // Rows 2 and 3 do not switch content here; each queues a command by name
                        // for whatever reads GameCommandQueue.
                        GameCommandQueue cq = GameCommandQueue.instance();
                        GameCommand c = new GameCommand("othergames");
                        cq.addCommand(c);
                    } else if (selectItem == 3) {
                        GameCommandQueue cq = GameCommandQueue.instance();
                        GameCommand c = new GameCommand("gotoShop");
                        cq.addCommand(c);
                    }
                } else if ((e.getPadIndex() == 19)
                        && (e.getAction() == GamePadEvent.ACTION_UP)) {
                    // Releasing pad 19 ends the game from the title screen.
                    endGame();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void drawState(GDrawContext g) {
        g.drawClear();
        g.setColorWithAlpha(255, 255, 255, 255);
        g.drawImage(title_img, 0, 0, GDrawContext.TOP);
        g.setColorWithAlpha(155, 255, 155, 255);
        // The bar is drawn before the row images so they sit on top of it. It is 264 by 40 and
        // starts 4 px left of and above each image; for example, row 2 gives y = 186, which frames
        // the image at 190.
        g.fillRect(68, 106 + selectItem * 40, 264, 40);
        // The colour is reset to opaque white so the green of the bar does not carry over to the
        // images drawn next.
        g.setColorWithAlpha(255, 255, 255, 255);
        g.drawImage(storymode_img, 72, 110, GDrawContext.TOP);
        g.drawImage(trainingmode_img, 72, 150, GDrawContext.TOP);
        g.drawImage(shop_img, 72, 230, GDrawContext.TOP);
        g.drawImage(shopComment_img, 5, 230, GDrawContext.TOP);
        g.drawImage(otherGame_img, 72, 190, GDrawContext.TOP);
    }

}
