/*
 * A stage-type menu. onContentStart loads a background image and two entry images, update drains
 * the pad event queue to move the selection and push the matching next screen, and drawState
 * paints a translucent highlight bar behind the chosen entry. onActive reacts to the message
 * passed back when a pushed screen returns, and endProc releases the images before the screen
 * ends.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

/**
 * Stage choice screen. Pressing pad index 1 or 0 moves the highlight forward or back, wrapping
 * within selectNum entries. Releasing index 4 opens the chosen list, and releasing index 19
 * leaves the screen.
 */
public class StageSelectContent extends GameContent
{
    /**
     * Index of the highlighted entry: 0 pushes LevelSelectContent, 1 pushes
     * BossStageSelectContent, and it also sets the highlight's vertical offset in drawState.
     */
    int selectItem = 0;          //現在選んでいるステージ
    int selectNum = 2;         //選べるステージ数
    GImage back_img;
    GImage normalstage_img;
    GImage bossstage_img;
    /**
     * Static, so the setting outlives this screen and applies to every later instance. It is read
     * again in onActive and onContentStart, and keeps the two entries drawn below, which are all
     * this screen has.
     */
    private static boolean enableExtra = false;
    
    public static void setEnableExtra(boolean enable){
    	enableExtra = enable;
    }

    /**
     * Receives the message handed back when a screen above this one returns; the text "all clear"
     * stacks the ending on top of this menu.
     */
    public void onActive(Object obj)
    {
        // The game size is set again on every activation, as well as in onContentStart.
        setGameSize(400, 300);
        if ((obj instanceof String) && ((String)obj).equals("all clear") ){
            addContent(new EndingContent());
        }
        if(enableExtra){
        	selectNum = 2;
        }
    }

    public void onDeActive()
    {

    }

    @Override
    public void onPause()
    {
        
    }

    @Override
    public void onResume()
    {
        
    }

    public void onContentStart()
    {
        setGameSize(400, 300);
        // The three loads share one try, so if one throws, the ones after it are not attempted and
        // those fields stay as they were.
        try {
            back_img = GImage.creater.createImage("stageselect.png");
            normalstage_img = GImage.creater.createImage("normal_stage.png");
            bossstage_img = GImage.creater.createImage("boss_stage.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(enableExtra){
        	selectNum = 2;
        }
    }

    public void onContentEnd()
    {

    }

    @Override
    public void update()
    {
        Queue<GamePadEvent> padEventQueue 
                = GamePad.instance().getPadEventQueue();
        try{
            // Every event queued since the last frame is handled in order, so two presses in one
            // frame move the highlight two steps.
            while(!padEventQueue.isEmpty()){
                GamePadEvent event = padEventQueue.poll();
                if ( (event.getPadIndex() == 1) && (event.getAction() == GamePadEvent.ACTION_DOWN) ){
                    selectItem++;
                    // Wrap forward: with selectNum 2, selectItem 1 becomes 2, which is above 1, so
                    // it returns to 0.
                    if (selectItem > selectNum - 1) selectItem = 0;                    
                }else if( (event.getPadIndex() == 0) && (event.getAction() == GamePadEvent.ACTION_DOWN) ){
                    selectItem--;
                    // Wrap backward: selectItem 0 becomes -1 and is set to selectNum - 1, which is
                    // 1.
                    if (selectItem < 0) selectItem = selectNum - 1;                                        
                }else if( (event.getPadIndex() == 4) && (event.getAction() == GamePadEvent.ACTION_UP) ){
                	// Only indexes 0 and 1 map to a screen; any other value makes the confirm
                	// release do nothing.
                	if(selectItem == 0){
                        addContent(new LevelSelectContent());
                	}else if(selectItem == 1){
                		addContent(new BossStageSelectContent());
                	}
                }else if( (event.getPadIndex() == 19) && (event.getAction() == GamePadEvent.ACTION_UP) ){
                    //バックボタン
                    endProc();
                }
            }
        }catch (Exception e) {
            // An exception leaves the loop, so events not yet polled stay in that queue.
            e.printStackTrace();
        }
    }

    @Override
    public void drawState(GDrawContext drawContext)
    {
        drawContext.drawClear();
        drawContext.setColorWithAlpha(255, 255, 255, 255);
        drawContext.drawImage(back_img, 0, 0, 0);
        drawContext.setColorWithAlpha(55, 200, 55, 150);
        // The bar starts 4 pixels left of and above each entry image: item 0 gives y 136 for the
        // image at 140, and item 1 gives 136+50 = 186 for the image at 190.
        drawContext.fillRect(132, 136+selectItem*50, 136, 40);
        drawContext.setColorWithAlpha(255, 255, 255, 255);
        drawContext.drawImage(normalstage_img, 136, 140, 0);
        drawContext.drawImage(bossstage_img, 136, 190, 0);
        
    }

    /**
     * Destroys all three images, then ends this screen with a null message.
     */
    private void endProc()
    {
        GImage.creater.destroyImage(back_img);
        GImage.creater.destroyImage(normalstage_img);
        GImage.creater.destroyImage(bossstage_img);
        endContent(null);
    }
}
