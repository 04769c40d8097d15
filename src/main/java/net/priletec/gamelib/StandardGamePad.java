/*
 * Turns multi-touch events into presses on an on-screen pad of a direction control plus four
 * action buttons, and draws that pad. The constructor builds the buttons; init then loads their
 * images, sets pad indices and builds the GamePad, so init must come after construction. setSize
 * must be called before onDraw or onTouchEvent, because the left/right split and every button
 * position come from the stored width and height. touchTable, keyed by pointer id, links the
 * drawing and touch paths: each finger stays bound to the control it first touched until it lifts
 * or the gesture is cancelled.
 */
package net.priletec.gamelib;

import android.view.MotionEvent;

import java.io.IOException;
import java.util.Hashtable;

import net.priletec.draw.GDrawContext;
import net.priletec.draw.GImage;
import net.priletec.draw.ImageCreater;
import net.priletec.gamepad.CrossKey;
import net.priletec.gamepad.GameButton;
import net.priletec.gamepad.GamePad;
import net.priletec.gamepad.JoyStick;

public class StandardGamePad {
    public static final int INPUTMODE_CROSSKEY = 0x00;
    public static final int INPUTMODE_JOYSTICK = 0x01;
    public static final int INPUTMODE_JOYSTICK_SUPPORT = 0x02;

    int crossKeyWidth = 240;
    int buttonWidth = 180;

    int inputMode = INPUTMODE_CROSSKEY;

    /**
     * Pointer id to held control; the cross key and joystick are stored here alongside the
     * buttons.
     */
    Hashtable<Integer, GameButton> touchTable = new Hashtable<Integer, GameButton>();

    /**
     * Its position is reset to the bottom-left corner on every draw, so these coordinates only
     * matter before the first frame.
     */
    CrossKey crossKey = new CrossKey(0, 180, 110, 110);
    /**
     * Its position is replaced at each new touch, so the starting coordinates here are not kept.
     */
    JoyStick joyStick = new JoyStick(0, 180, 110, 110);

    GameButton[] buttons;
    int buttonNum;

    int width, height;

    public StandardGamePad() {
        setButtonNum(4);

    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * If any image fails to load, the remaining image and index setup is skipped, but
     * GamePad.create() still runs.
     */
    public void init(ImageCreater creater) {
        try {
            GImage joyStickImage = creater.createImage("joystick.png");
            GImage ballImage = creater.createImage("joystick_ball.png");
            GImage b_buttonImage = creater.createImage("button_bomb.png");
            GImage s_buttonImage = creater.createImage("button_sp.png");
            GImage slow_buttonImage = creater.createImage("button_slow.png");
            GImage sp2_buttonImage = creater.createImage("button_sp2.png");

            buttons[0].setButtonImage(b_buttonImage);
            buttons[1].setButtonImage(slow_buttonImage);
            buttons[2].setButtonImage(s_buttonImage);
            buttons[3].setButtonImage(sp2_buttonImage);

            // Button 0 keeps pad index 4 from the constructor, while buttons 1 to 3 are remapped
            // to 6, 5 and 7.
            buttons[1].setPadIndex(6);
            buttons[2].setPadIndex(5);
            buttons[3].setPadIndex(7);
            buttons[3].setPos(150, 50);
            // The fourth button starts hidden; setButtonVisible(3, true) shows it.
            buttons[3].setVisible(false);

            joyStick.setImage(joyStickImage, ballImage);

        } catch (IOException e) {
            e.printStackTrace();
        }
        GamePad.create();
    }

    /**
     * Choosing the cross key mode leaves the joystick's support flag as it was.
     */
    public void setInputMode(int mode) {
        inputMode = mode;
        if (inputMode == INPUTMODE_JOYSTICK) {
            joyStick.setEnableSupport(false);
        } else if (inputMode == INPUTMODE_JOYSTICK_SUPPORT) {
            joyStick.setEnableSupport(true);
        }
    }

    private void setButtonNum(int num) {
        buttonNum = num;
        buttons = new GameButton[buttonNum];
        for (int i = 0; i < buttonNum; i++) {
            // These positions are temporary; onDraw recomputes every button's position from the
            // screen size.
            buttons[i] = new GameButton(300, 300 - i * 70, 70, 70,
                    4 + i);
        }
    }

    /**
     * Indices outside 0 to buttonNum-1 are silently ignored.
     */
    public void setButtonVisible(int index, boolean v) {
        if (index < 0 || index >= buttonNum) {
            return;
        }
        buttons[index].setVisible(v);

    }

    public void onDraw(GDrawContext g) {

        if (inputMode == INPUTMODE_CROSSKEY) {
            crossKey.setPos(0, height - 110);
            crossKey.draw(g);
        } else if (inputMode == INPUTMODE_JOYSTICK
                || inputMode == INPUTMODE_JOYSTICK_SUPPORT) {
            // Hashtable.contains searches values, so the joystick is drawn only while some finger
            // is holding it.
            if (touchTable.contains(joyStick)) {
                joyStick.draw(g);
            }
        }

        // Buttons stack upward from the bottom right; any that would go off-screen fall back to a fixed spot
        for (int i = 0; i < buttonNum; i++) {
            // Example with a 480x320 screen: buttons land at (400,250), (400,180), (400,110) and
            // (400,40). At height 200, button 3 would get y=-80, so it moves to (340,100).
            int x = width - 80;
            int y = height - 70 - i * 70;
            if (y < 0) {
                x = width - 140;
                y = height - 100;
            }
            buttons[i].setPos(x, y);
            buttons[i].draw(g);
        }

    }

    /**
     * w and h scale the raw touch coordinates into the pad's coordinate space; the result is true
     * when a control took or released a touch.
     */
    public boolean onTouchEvent(MotionEvent event, float w, float h) {
        boolean ret = false;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The pointer index is packed into the action bits; for a plain ACTION_DOWN those
                // bits are zero, giving index 0.
                int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int x = (int) (event.getX(index) * w);
                int y = (int) (event.getY(index) * h);
                int id = event.getPointerId(index);
                // Touches on the left half of the screen go to the direction control, and touches
                // on the right half go to the buttons.
                if (x < width / 2) {
                    if (inputMode == INPUTMODE_CROSSKEY) {

                        if (crossKey.contains(x, y)) {

                            crossKey.onMouseDown(x - crossKey.px, y
                                    - crossKey.py);
                            touchTable.put(id, crossKey);
                            ret = true;
                        }
                    } else if (inputMode == INPUTMODE_JOYSTICK
                            || inputMode == INPUTMODE_JOYSTICK_SUPPORT) {
                        // The joystick is recentred under the finger, so wherever the thumb lands
                        // on the left half becomes the stick's centre.
                        joyStick.setPos(x - joyStick.width / 2, y
                                - joyStick.height / 2);

                        joyStick.onMouseDown(x - joyStick.px, y - joyStick.py);
                        touchTable.put(id, joyStick);
                        ret = true;

                    }
                } else {
                    for (int i = 0; i < buttonNum; i++) {
                        // Only the first button containing the point receives it, so overlapping
                        // buttons never share one finger.
                        if (buttons[i].contains(x, y)) {
                            buttons[i].onMouseDown(x - buttons[i].px, y
                                    - buttons[i].py);
                            touchTable.put(id, buttons[i]);
                            ret = true;
                            break;
                        }
                    }
                }

            }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                int x = (int) (event.getX(index) * w);
                int y = (int) (event.getY(index) * h);
                int id = event.getPointerId(index);
                // Lifting a finger releases whatever control it started on, even if it has moved
                // away from that control.
                GameButton b = touchTable.get(id);
                if (b != null) {
                    b.onMouseUp(x - b.px, y - b.py);
                    touchTable.remove(id);
                    ret = true;

                }

            }
                break;
            case MotionEvent.ACTION_MOVE:

                int num = event.getPointerCount();

                for (int i = 0; i < num; i++) {
                    int x = (int) (event.getX(i) * w);
                    int y = (int) (event.getY(i) * h);
                    int id = event.getPointerId(i);
                    GameButton b = touchTable.get(id);
                    if (b != null) {
                        b.onMouseMove(x - b.px, y - b.py);
                    }
                    // Any move event reports true, even when none of its pointers is bound to a
                    // control.
                    ret = true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture lets go of every control still held.
                for (GameButton b : touchTable.values()) {
                    b.onMouseUp(0, 0);
                }
                touchTable.clear();
                ret = true;
                break;

        }
        return ret;
    }

}
