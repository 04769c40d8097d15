/*
 * Shows a difficulty menu laid out as a two-column grid: four levels, plus an extra level that can
 * be chosen once the clearLunatic flag is set. onContentStart loads the six images. update turns
 * pad events into cursor moves over selectItem and starts a StoryManagerContent for the chosen
 * level. drawState paints the background, a translucent highlight on the cursor cell and the level
 * images. Releasing pad 19 frees the images and ends this content.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

public class LevelSelectContent extends GameContent {

  GImage back_img;
  GImage normal_img;
  GImage easy_img;
  GImage hard_img;
  GImage lunatic_img;
  GImage extra_img;

  /**
   * Cursor index in row-major order over two columns: even values are the left column, odd values
   * the right, and selectItem / 2 is the row.
   */
  int selectItem = 0;
  /**
   * Number of selectable items. At 4 no move can reach the extra level at index 4; at 5 it is
   * unlocked.
   */
  int selectNum = 4;

  @Override
  public void onActive(Object extData) {
      setGameSize(400,300);
      if (extData instanceof String) {
          String data = (String)extData;
          // Arriving with the string "all clear" pushes the ending on top of this menu.
          if (data.equals("all clear")) {
              this.addContent(new EndingContent());
          }
      }

      if (GameFlagManager.instance().getFlag("clearLunatic")) {
          selectNum = 5;
      }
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
      setGameSize(400,300);
      try {
          back_img = GImage.creater.createImage("levelselect.png");
          easy_img = GImage.creater.createImage("level_easy.png");
          normal_img = GImage.creater.createImage("level_normal.png");;
          hard_img = GImage.creater.createImage("level_hard.png");
          lunatic_img = GImage.creater.createImage("level_lunatic.png");
          extra_img =  GImage.creater.createImage("level_extra.png");
      } catch (IOException e) {
          e.printStackTrace();
      }
      if (GameFlagManager.instance().getFlag("clearLunatic")) {
          selectNum = 5;
      }
  }

  @Override
  public void onContentEnd() {
  }

  @Override
  public void update() {
    Queue<GamePadEvent> eventQueue = GamePad.instance().getPadEventQueue();
    try {
    // Drains every queued event each frame. An exception ends the loop, so events not yet polled
    // stay queued for the next update.
    while (!eventQueue.isEmpty()) {
        GamePadEvent e = eventQueue.poll();
        // Navigation reacts to a press (ACTION_DOWN), while confirm and back react to a release
        // (ACTION_UP).
        if (e.getPadIndex() == 0 && e.getAction() == GamePadEvent.ACTION_DOWN) {
            // Moves one row, wrapping within the column: both columns are given as many rows as
            // the first has, so with 5 items item 0 goes to 4, and item 1 to 5, which is empty, so 3.
            selectItem -= 2;
            if (selectItem < 0) selectItem += (selectNum + 1) / 2 * 2;
            if (selectItem > selectNum-1) selectItem -= 2;
        } else if (e.getPadIndex() == 1 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
            // Moving down past the last row returns to the top row of the same column: with 5
            // items, 3 + 2 = 5 becomes 5 % 2 = 1, and from the extra item 4 + 2 = 6 becomes 0.
            selectItem += 2;
            if (selectItem > selectNum-1) selectItem %= 2;
        } else if (e.getPadIndex() == 3 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
            // Right and left step through the indices in order, so they also cross rows: with 4
            // items, 3 wraps to 0 and 0 wraps back to 3.
            selectItem++;
            if (selectItem > selectNum -1) selectItem = 0;
        } else if (e.getPadIndex() == 2 && e.getAction() == GamePadEvent.ACTION_DOWN ) {
            selectItem--;
            if (selectItem < 0) selectItem = selectNum -1;
        } else if (e.getPadIndex() == 4 && e.getAction() == GamePadEvent.ACTION_UP) {
          // Index 4 can only be reached when selectNum is 5, so the extra story starts only after
          // the unlock flag is set.
          if (selectItem == 0) {
              addContent(new StoryManagerContent("stagefiles/easy_story"));
          } else if (selectItem == 1) {
              addContent(new StoryManagerContent("stagefiles/normal_story"));
          } else if (selectItem == 2) {
              addContent(new StoryManagerContent("stagefiles/hard_story"));
          } else if (selectItem == 3) {
              addContent(new StoryManagerContent("stagefiles/veryhard_story"));
          } else if (selectItem == 4) {
              addContent(new StoryManagerContent("stagefiles/extra_story"));
          }
        } else if (e.getPadIndex() == 19 && e.getAction() == GamePadEvent.ACTION_UP) {
          endProc();
        }
    }
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  @Override
  public void drawState(GDrawContext d) {
    d.drawClear();
    d.setColorWithAlpha(255, 255, 255, 255);
      d.drawImage(back_img, 0, 0,0);
      d.setColorWithAlpha(55, 200, 55, 150);
      // The highlight sits 4 pixels above and to the left of the item image: item 3 gives x = 1 *
      // 148 + 58 = 206 and y = 1 * 50 + 136 = 186, framing the image drawn at 210, 190.
      d.fillRect(selectItem % 2 * 148 + 58, selectItem/2 * 50 + 136, 136, 40);
      d.setColorWithAlpha(255, 255, 255, 255);
      d.drawImage(easy_img, 62, 140,0);
      d.drawImage(normal_img, 210, 140,0);
      d.drawImage(hard_img, 62, 190,0);
      d.drawImage(lunatic_img, 210, 190,0);
      // While the extra level is locked, its image is drawn with a translucent gray tint instead
      // of opaque white.
      if (selectNum  <= 4) {
          d.setColorWithAlpha(150, 150,150,150);
      }
      d.drawImage(extra_img, 64, 240,0);

  }

  /**
   * Frees all six images, then ends this content with no result data.
   */
  private void endProc() {
      GImage.creater.destroyImage(back_img);
      GImage.creater.destroyImage(normal_img);
      GImage.creater.destroyImage(easy_img);
      GImage.creater.destroyImage(hard_img);
      GImage.creater.destroyImage(lunatic_img);
      GImage.creater.destroyImage(extra_img);
      endContent(null);
  }
}
