/*
 * Draws an on-screen game pad on a Canvas and turns multi-touch input into presses on its
 * controls. Depending on inputMode, the left half of the view takes the cross key or a floating
 * joystick, and the right half takes the buttons. A touch down binds its pointer id to the control
 * it hit in touchTable, so later moves and the release go to that same control even if the finger
 * leaves it. Controls are repositioned from the view size on every draw, and every touch event
 * asks for a redraw.
 */
package net.priletec.gamelib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.Hashtable;

import net.priletec.draw.ADImageCreater;
import net.priletec.draw.CVDrawContext;
import net.priletec.draw.GImage;
import net.priletec.draw.ImageCreater;
import net.priletec.gamepad.CrossKey;
import net.priletec.gamepad.GameButton;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.JoyStick;
import net.priletec.shape.GSize;

/**
 * ゲームパッドを実装するView
 */
public class GamePadView extends View{

    CrossKey crossKey;
    JoyStick joyStick;
    GameButton buttons[];
    int buttonNum;

    int crossKeyWidth = 240;    // クロスキーの幅
    int buttonWidth = 180;      // ボタンの幅

    /**
     * Maps each pointer id to the control that pointer pressed; the cross key and joystick are
     * stored here alongside the buttons.
     */
    Hashtable<Integer,GameButton> touchTable;

    public static final int INPUTMODE_CROSSKEY = 0;
    public static final int INPUTMODE_JOYSTICK = 1;
    public static final int INPUTMODE_JOYSTICK_SUPPORT = 2;     // クロスキーサポート付きジョイスティック

    int inputMode = INPUTMODE_CROSSKEY;

    public GamePadView(Context context) {
        super(context);

        init();
    }

    public GamePadView(Context context, AttributeSet attr, int key) {
        super(context,attr,key);

        init();
    }
    public GamePadView(Context context, AttributeSet attr) {
        super(context,attr);

        init();
    }

    private void init() {

        touchTable = new Hashtable<Integer, GameButton>();
        crossKey = new CrossKey(0,180,250,250);
        joyStick = new JoyStick(0,180,250,250);
        // The buttons must exist before the images and pad indices below are assigned to them.
        setButtonNum(4);

        // 標準のイメージを登録
        ImageCreater creater = new ADImageCreater(getContext(),getContext().getPackageName());

        // If any image fails to load, the rest of this block is skipped; construction still
        // finishes and GamePad.create still runs.
        try {
            GImage joystick_image = creater.createImage("joystick.png");
            GImage joystick_ball = creater.createImage("joystick_ball.png");
            GImage b_image = creater.createImage("button_bomb.png");
            GImage s_image = creater.createImage("button_sp.png");
            GImage slow_image = creater.createImage("button_slow.png");
            GImage sp_image = creater.createImage("button_sp2.png");
            buttons[0].setButtonImage(b_image);
            buttons[1].setButtonImage(slow_image);
            buttons[2].setButtonImage(s_image);
            buttons[3].setButtonImage(sp_image);
            // Button 0 keeps its default index 4 from setButtonNum; the others are remapped to 6,
            // 5 and 7.
            buttons[1].setPadIndex(6);
            buttons[2].setPadIndex(5);
            buttons[3].setPadIndex(7);
            buttons[3].setPos(150,50);
            buttons[3].setVisible(false);
            joyStick.setImage(joystick_image,joystick_ball);
        } catch (IOException e) {
            e.printStackTrace();
        }

        GamePad.create();

    }

    /**
     * 入力方式を変更する
     * @param mode INPUTMODE_CROSSKEY INPUTMODE_JOYSTICK INPUTMODE_JOYSTICK_SUPPORT
     */
    public void setInputMode( int mode ) {
        inputMode = mode;
        // INPUTMODE_CROSSKEY leaves the joystick's support setting as it was, since the joystick
        // is neither drawn nor touched in that mode.
        if (inputMode == INPUTMODE_JOYSTICK) {
            joyStick.setEnableSupport(false);   // クロスキーサポートなし
        } else if (inputMode == INPUTMODE_JOYSTICK_SUPPORT) {
            joyStick.setEnableSupport(true);   // クロスキーサポートあり
        }
    }

    /**
     * ゲーム画面サイズを返す
     */
    public GSize getGameScreenSize() {
        // Width left for the game after the cross key and button columns: a 1280-wide view gives
        // 1280 - 420 = 860.
        return new GSize( getWidth() - (crossKeyWidth+buttonWidth),getHeight() );
    }

    private void setButtonNum(int n) {
        this.buttonNum = n;
        buttons = new GameButton[buttonNum];

        for (int i=0;i<buttonNum;i++) {
            // Button i starts at (300, 300 - i*100), 150 pixels square, with index i + 4, so four
            // buttons get indices 4 to 7; onDraw moves them anyway.
            buttons[i] = new GameButton(300,300-i*100,150,150,i+4);
        }
    }

    /**
     * ボタンの表示/非表示を変更
     */
    public void setButtonVisible(int index, boolean v) {
        if (index >= 0 && index < buttonNum) {
            buttons[index].setVisible(v);
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        CVDrawContext g = new CVDrawContext(canvas);
        if (inputMode == INPUTMODE_CROSSKEY) {
            crossKey.setPos(0,getHeight()-260);
            crossKey.draw(g);
        } else if (inputMode == INPUTMODE_JOYSTICK ||
                   inputMode == INPUTMODE_JOYSTICK_SUPPORT) {
            // Hashtable.contains checks values, so the joystick is shown only while some pointer
            // is holding it.
            if (touchTable.contains(joyStick)) {
                joyStick.draw(g);   // joystickはテーブルにボタンのみのタッチでは表示しない
            }
        }

        for (int i=0;i<buttonNum;i++) {
            int x = getWidth()-160;
            // Buttons stack upward 150 pixels apart, and any that would start above the top moves
            // to a fixed spot left of the column. With a height of 480, buttons 0 to 2 sit at y
            // 330, 180 and 30, and button 3 (y -120) goes to (width-280, 280).
            int y = getHeight()-150-i*150;

            if (y < 0) {
                x = getWidth()-280;
                y = getHeight()-200;
            }
            buttons[i].setPos(x,y);
            buttons[i].draw(g);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {

        boolean ret = false;
       switch (event.getAction()&MotionEvent.ACTION_MASK) {
           case MotionEvent.ACTION_DOWN:
           case MotionEvent.ACTION_POINTER_DOWN:
               // Pointer index of the finger that went down, taken from the action bits; for
               // ACTION_DOWN it is 0.
               int index = (event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
               int tx = (int)event.getX(index);
               int ty = (int)event.getY(index);
               int id = event.getPointerId( index );

               // The screen half decides the kind of control: the left half for direction input,
               // the right half for buttons.
               if (tx < getWidth()/2) {
                   if (inputMode == INPUTMODE_CROSSKEY) {
                       if (crossKey.contains(tx,ty)) {
                           crossKey.onMouseDown(tx - crossKey.px,ty - crossKey.py);
                           touchTable.put(id, crossKey);
                           ret = true;
                       }
                   }  else if (inputMode == INPUTMODE_JOYSTICK ||
                           inputMode == INPUTMODE_JOYSTICK_SUPPORT) {
                       // The joystick is recentred under the finger, so any left-half touch grabs
                       // it and the local press point is its centre.
                       joyStick.setPos(tx - joyStick.width/2,ty - joyStick.height/2);
                       joyStick.onMouseDown(tx - joyStick.px,ty - joyStick.py);
                       touchTable.put(id, joyStick);
                       ret = true;
                   }
               } else {
                   //buttons
                   for (int i=0;i<buttonNum;i++) {

                       if (buttons[i].contains(tx,ty)) {
                           buttons[i].onMouseDown(tx-buttons[i].px,ty-buttons[i].py);
                           touchTable.put(id,buttons[i]);
                           ret = true;
                           break;
                       }
                   }
               }
               break;
           case MotionEvent.ACTION_MOVE:
               // A move event carries every active pointer; each is sent to its bound control in
               // local coordinates, and the event counts as handled even if no pointer is bound.
               int num = event.getPointerCount();
               for (int i=0;i<num;i++) {
                   int x = (int)event.getX(i);
                   int y = (int)event.getY(i);
                   id = event.getPointerId(i);
                   GameButton b = touchTable.get( id );
                   if (b != null) b.onMouseMove(x-b.px,y-b.py);
                   ret = true;
               }
               break;
           case MotionEvent.ACTION_UP:
           case MotionEvent.ACTION_POINTER_UP:
               index = (event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
               tx = (int)event.getX(index);
               ty = (int)event.getY(index);
               id = event.getPointerId( index );

               // A release with no bound control, such as a touch that missed every control, is
               // left unhandled.
               GameButton b = touchTable.get( id );
               if (b != null) {
                   b.onMouseUp(tx-b.px,ty-b.py);
                   touchTable.remove(id);
                   ret = true;
               }
               break;
           case MotionEvent.ACTION_CANCEL:
               // A cancelled gesture lets go of every control still held.
               for (GameButton held : touchTable.values()) {
                   // Each held control gets a release at local (0, 0) rather than at a real
                   // position.
                   held.onMouseUp(0, 0);
               }
               touchTable.clear();
               ret = true;
               break;
       }

        // Redraws after every event, handled or not, so pressed states and the joystick show at
        // once.
        invalidate();
        return ret;
    }
}
