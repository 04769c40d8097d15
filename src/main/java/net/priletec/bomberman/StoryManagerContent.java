/*
 * Runs one story: a text file whose lines each name a stage, played in order. For each stage,
 * update counts down an intro showing "Stage N" and then pushes a BombgameContent for that line.
 * The result comes back through onActive as "dead", "clear", "abort", "continue" or "end", which
 * queues GameCommands for saving or deleting progress and for stage start and end, and then either
 * replays the intro for a stage, pushes ContinueContent, or replaces this screen with
 * GameOverContent or EndingContent. The fields time, currentStage and continueNum carry this state
 * between the callbacks.
 */
package net.priletec.bomberman;

import java.io.IOException;
import java.util.Queue;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.file.GFileManager;
import net.priletec.gamelib.GameCommand;
import net.priletec.gamelib.GameCommandQueue;
import net.priletec.gamelib.GameContent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;

public class StoryManagerContent extends GameContent
{
    GImage stage_img;
    GImage number_img;
    /**
     * Frames left in the intro; reaching 0 launches the stage, and -1 means the stage is running
     * and nothing happens until onActive resets it.
     */
    int time;
    
    /**
     * Intro length in update calls, also the divisor for the fade-in in drawState.
     */
    private final int ANIMATION_TIME = 200;
    
    /**
     * Continues left; each "dead" uses one while it is above zero.
     */
    int continueNum = 1;
    /**
     * One entry per line of the story file; each one is passed unchanged to BombgameContent.
     */
    String[] stagedata;
    int currentStage;
    String tag = "StoryManagerContent";
    String storyName;
    
    /**
     * Starts a story from its first stage with one continue.
     */
    public StoryManagerContent(String stagename){
        super();
        GFileManager mi = GFileManager.instance();
        
        byte[] b_array = mi.getFileData(stagename);
        String s_array = new String(b_array);
        // String.split drops trailing empty strings, so a final newline adds no stage; a carriage
        // return before each newline would stay at the end of each entry.
        stagedata = s_array.split("\n");    //Enterを区切り文字にする 

        currentStage = 0;
        storyName = stagename;
        continueNum = 1;
    }

    /**
     * Resumes a story at a given stage index and continue count, the same values queued with
     * "saveTmpData".
     */
    public StoryManagerContent(String stagename, int stage,int currentContinueNum){
        super();
        GFileManager mi = GFileManager.instance();

        byte[] b_array = mi.getFileData(stagename);
        String s_array = new String(b_array);
        stagedata = s_array.split("\n");    //Enterを区切り文字にする

        currentStage = stage;
        storyName = stagename;
        continueNum = currentContinueNum;
    }

    public void onActive(Object obj)
    {
        setGameSize(400, 300);
        if (obj instanceof String) {
            String message = (String)obj;
            if (message.equals("dead")) {
                // With continueNum 1, the first death drops it to 0 and offers a continue; the
                // second death takes the game-over branch.
                if(continueNum > 0 ){
                    continueNum--;
                    addContent(new ContinueContent());                
                }else{
                    GameCommandQueue commandQueue = GameCommandQueue.instance();
                    // Progress for this story is deleted and the stage is closed before switching
                    // to the game-over screen.
                    GameCommand theCommand = new GameCommand("deleteTmpData", currentStage, storyName);
                    commandQueue.addCommand(theCommand);
                    GameCommand theCommand2 = new GameCommand("stageEnd");
                    commandQueue.addCommand(theCommand2);
                    changeContent(new GameOverContent());
                }
            }else if (message.equals("clear")) {
                // Example: with a three-line file, clearing index 2 makes currentStage 3, and
                // since 3 > 3 is false the story ends.
                currentStage++;
                if (stagedata.length > currentStage) {
                    // Resetting time replays the intro for the next stage, and update launches it
                    // when the count reaches 0; the save stores the new index, so resuming starts
                    // at the next stage.
                    time = ANIMATION_TIME;                   
                    GameCommandQueue commandQueue = GameCommandQueue.instance();
                    GameCommand theCommand = new GameCommand("saveTmpData", currentStage, storyName, continueNum);
                    commandQueue.addCommand(theCommand);
                    GameCommand theCommand2 = new GameCommand("stageEnd");
                    commandQueue.addCommand(theCommand2);                                     
                } else {
                    //クリアステージリストに追加
                    if(storyName.equals("stagefiles/veryhard_story")){
                        GameCommandQueue commandQueue = GameCommandQueue.instance();
                        GameCommand theCommand = new GameCommand("clearLunatic");
                        commandQueue.addCommand(theCommand);
                    }else if(storyName.equals("stagefiles/chirno_story")){
                        GameCommandQueue commandQueue = GameCommandQueue.instance();
                        GameCommand theCommand = new GameCommand("clearChirno");
                        commandQueue.addCommand(theCommand);                     
                    }else if(storyName.equals("stagefiles/sakuya_story")){
                        GameCommandQueue commandQueue = GameCommandQueue.instance();
                        GameCommand theCommand = new GameCommand("clearSakuya");
                        commandQueue.addCommand(theCommand);                     
                    }
                    //セーブデータのデリート
                    GameCommandQueue commandQueue = GameCommandQueue.instance();
                    GameCommand theCommand = new GameCommand("deleteTmpData");
                    commandQueue.addCommand(theCommand);                  
                    changeContent(new EndingContent());
                }
            }else if (message.equals("abort")) {      
                // Only the abortGame command is queued; this screen stays as it is.
                GameCommandQueue commandQueue = GameCommandQueue.instance();
                GameCommand theCommand = new GameCommand("abortGame");
                commandQueue.addCommand(theCommand);
            }else if (message.equals("continue")){
                // Resets the character status and saves the same stage with the reduced continue
                // count, then restarts the intro so the failed stage is played again.
                CharacterStatus cs = CharacterStatus.instance();
                cs.init();
                GameCommandQueue commandQueue = GameCommandQueue.instance();
                GameCommand theCommand = new GameCommand("saveTmpData",currentStage,storyName,continueNum);
                commandQueue.addCommand(theCommand);
                time = ANIMATION_TIME;
            }else if (message.equals("end")){
                        // Same steps as running out of continues on "dead".
                        GameCommandQueue commandQueue = GameCommandQueue.instance();
                        GameCommand theCommand = new GameCommand("deleteTmpData", currentStage, storyName);
                        commandQueue.addCommand(theCommand);
                        GameCommand theCommand2 = new GameCommand("stageEnd");
                        commandQueue.addCommand(theCommand2);
                        changeContent(new GameOverContent());
            }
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
        try {
            stage_img = GImage.creater.createImage("stage_img.png");
            number_img = GImage.creater.createImage("number.png");
        }catch (IOException e){
            e.printStackTrace();
        }   
        // The status is reset only at stage 0, so a story resumed at a later stage keeps the
        // character status it already has.
        time = ANIMATION_TIME;
        if(currentStage == 0){
            CharacterStatus cs = CharacterStatus.instance();
            cs.init();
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
  while(!padEventQueue.isEmpty()){
      GamePadEvent event = padEventQueue.poll();
      if ( (event.getPadIndex() == 4) && (event.getAction() == GamePadEvent.ACTION_UP) ) {
          // Releasing button 4 skips the rest of the intro by sending the count straight to the
          // launch value.
          time = 0;
      }
  }
}catch (Exception e) {
  e.printStackTrace();
}
        // This branch runs once per intro: after pushing the stage, time becomes -1, so neither
        // branch matches until onActive sets it again.
        if (time == 0) {    //時間0でアニメーション終了
          GameCommandQueue commandQueue = GameCommandQueue.instance();
          GameCommand theCommand = new GameCommand("stageStart");
          commandQueue.addCommand(theCommand);

          // currentStage must be a valid index into stagedata; a resume index at or past the line
          // count throws here.
          addContent(new BombgameContent(stagedata[currentStage]));
          time--;
        }else if (time > 0) {
            time--;            
        }
    }

    @Override
    public void drawState(GDrawContext drawContext)
    {
        drawContext.drawClear();
        // The fade-in is clamped at full opacity: time 200 gives 30*255/200 = 38, time 170 gives
        // 76, and time 30 or less reaches 255. The -1 held while the stage runs gives 294, which
        // the clamp also cuts back to 255.
        int opa = (((ANIMATION_TIME + 30) - time) * 255 ) / ANIMATION_TIME ;
        if(opa > 255) opa = 255;
        drawContext.setColorWithAlpha(255, 255, 255, opa);
        drawContext.drawImage(stage_img, 120, 120, 0);

        int digit1 = 0;
        int digit2 = 0;
        // The number image is a strip of 24-pixel glyphs, with digit d at x d*24; stage index 11
        // shows as 12, with digit1 1 at x 250 and digit2 2 at x 276.
        if ((currentStage+1) > 9) {                        //二桁のステージ番号
            digit1= (currentStage+1)/10;
            digit2= (currentStage+1)%10;
        }
        if ((currentStage+1) > 9) {
            drawContext.drawRegion(number_img, digit1 * 24, 0, 24, 32, 
                    0, 250, 120, 0);
            drawContext.drawRegion(number_img, digit2 * 24, 0, 24, 32, 
                    0, 276, 120, 0);
        } else {
            drawContext.drawRegion(number_img, (currentStage+1) * 24, 0, 24, 32, 
                    0, 250, 120, 0);
        }
        // Below 110 frames a tinted copy at half the opacity is drawn offset left and down: pos =
        // (110 - time)/2, so time 108 gives 1, and from time 100 on it stays at 5.
        if (time < 110) {
            int pos = (110 - time) / 2;
            if (pos > 5) pos = 5;
            drawContext.setColorWithAlpha(160, 160, 200, opa / 2);
            drawContext.drawImage(stage_img, 120 - pos, 120 + pos, 0);
            if ((currentStage+1) > 9) {
                drawContext.drawRegion(number_img, digit1 * 24, 0, 24, 32, 
                        0, 250 - pos, 120 + pos, 0);
                drawContext.drawRegion(number_img, digit2 * 24, 0, 24, 32, 
                        0, 276 - pos, 120 + pos, 0);
            } else {
                drawContext.drawRegion(number_img, (currentStage+1) * 24, 0, 24, 32, 
                        0, 250 - pos, 120 + pos, 0);
            }
        }
        // Restores opaque white so later drawing is not tinted or faded.
        drawContext.setColorWithAlpha(255, 255, 255, 255);
    }

}
