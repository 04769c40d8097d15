/*
 * A sandbox screen for input, animation, drawing and sound. Touch events place a sprite, buttons 0
 * to 3 held down nudge it, and a press of pad 4 plays sound effect 0. Each draw advances the
 * sprite animation, draws a shrinking, fading energy ring centred on it, and stamps four shots at
 * fixed points. onContentStart loads the images, animation and sounds, and onPause and onResume
 * pause and restart the sound.
 */
package net.priletec.bomberman;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Queue;

import net.priletec.animation.GImageAnimation;
import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.gamelib.EventQueueManager;
import net.priletec.gamelib.GameContent;
import net.priletec.gamelib.GameTouchEvent;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.GamePadEvent;
import net.priletec.shape.GPoint;
import net.priletec.sound.SoundPalette;

public class TestContent extends GameContent
{
    int posx = 0;
    int posy = 0;
    GImage image = null;
    String tag = "TestContent";
    GImageAnimation mImgAnime = null;
    GImage energy_img = null;
    GImage shot_img = null;
    /**
     * Edge length of the ring and the amount taken off its alpha; it steps 64, 60, down to 4, then
     * resets.
     */
    int at = 64;
    
    public TestContent() {
        super();
    }
    
    @Override
    public void update()
    {
        Queue<GameTouchEvent> eventQueue = EventQueueManager.getTouchEventQueue();
        // Every queued touch overwrites the position, so the last touch of the frame decides where
        // the sprite is.
        while (!eventQueue.isEmpty()) {
            GameTouchEvent event = eventQueue.poll();
            posx = event.getX();
            posy = event.getY();
            Log.d(tag, "touch x=" + event.getX() + " y=" + event.getY());
        }
        
        // Buttons 0-3 held down move the sprite one pixel per update: up, down, left, right.
        if (GamePad.instance().getButtonState(0) == GamePad.PAD_STATE_DOWN) {
            posy --;
        }
        if (GamePad.instance().getButtonState(1) == GamePad.PAD_STATE_DOWN) {
            posy ++;
        }
        if (GamePad.instance().getButtonState(2) == GamePad.PAD_STATE_DOWN) {
            posx --;
        }
        if (GamePad.instance().getButtonState(3) == GamePad.PAD_STATE_DOWN) {
            posx ++;
        }
        Queue<GamePadEvent> padEventQueue 
                = GamePad.instance().getPadEventQueue();
        // The whole queue is drained each update; only a press of pad 4 has an effect, and other
        // events are discarded.
        while(!padEventQueue.isEmpty()){
            GamePadEvent event = padEventQueue.poll();
            if ( (event.getPadIndex() == 4) && (event.getAction() == GamePadEvent.ACTION_DOWN) ) {
                SoundPalette m = SoundPalette.instance();
                m.playSe(0);
            }
        }
    }

    @Override
    public void drawState(GDrawContext drawContext)
    {
        drawContext.drawClear();
        
        drawContext.setColorWithAlpha(255, 255, 255, 255);
        drawContext.fillRect(0, 0, 400, 300);
        // The animation advances once per draw call rather than once per update.
        mImgAnime.updateState();
        mImgAnime.drawImage(posx, posy, drawContext);
        
        // Alpha is 255 - at, so the ring is faintest when large (191 at 64) and most solid when
        // small (251 at 4). The offsets 12 and 16 are half of the 24x32 frame, so the ring stays
        // centred on the sprite.
        drawContext.setColorWithAlpha(255, 255, 255, 255 - at);
        drawContext.drawRegion(energy_img, 0, 0, 64, 64, 
                0, posx - (at/2) + 12, posy - (at/2) + 16, at, at, 0);
        at-=4;
        // The equality check works because 64 is a multiple of the step 4; with another step the
        // count would pass 0 without resetting.
        if (at == 0) {
            at = 64;
        }
        // The point list is rebuilt on every draw; the four shots sit at x 50, at y 50, 80, 100
        // and 120.
        ArrayList<GPoint> plist = new ArrayList<GPoint>();
        GPoint p1 = new GPoint(50, 50);
        plist.add(p1);
        GPoint p2 = new GPoint(50, 80);
        plist.add(p2);
        GPoint p3 = new GPoint(50, 100);
        plist.add(p3);
        GPoint p4 = new GPoint(50, 120);
        plist.add(p4);
        drawContext.drawImages(shot_img, plist, 0);
    }

    public void onActive(Object obj)
    {
        
    }

    public void onDeActive()
    {
        
    }
    
    @Override
    public void onPause()
    {
        SoundPalette m = SoundPalette.instance();
        m.pause();
    }

    @Override
    public void onResume()
    {
        SoundPalette m = SoundPalette.instance();
        m.restart();
    }

    public void onContentStart()
    {
        try {
            image = GImage.creater.createImage("aris_f.png");
            // The sheet is cut into 24x32 cells, and the pattern 6, 7, 8, 7 swings back and forth
            // across three frames.
            mImgAnime = new GImageAnimation(image, 24, 32);
            int animePattern[] = {6, 7, 8, 7};
            mImgAnime.setAnimation(animePattern);
            mImgAnime.startAnimation(5, -1);
            mImgAnime.setRepeat(true);
            energy_img = GImage.creater.createImage("energy.png");
            shot_img = GImage.creater.createImage("shot2.png");
        }catch (IOException e) {
            e.printStackTrace();
        }
        SoundPalette m = SoundPalette.instance();
        // Slot numbers link registration to playback: SE slot 0 is the one played on a pad 4
        // press.
        m.addBgmMidi(0, "fall_of_fall.mp3");
        m.addSeMidi(0, "explosion.wav");
        m.playBgm(0);
        setGameSize(400,300);
    }

    public void onContentEnd()
    {
        
    }

}
