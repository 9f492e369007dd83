/*
 * Draws a 4 by 3 keypad of digit keys, with delete and cancel keys on the bottom row, and reports
 * input to an OnDrawFinishedListener. Key positions and bitmaps are computed on the first draw
 * because they need the view's size, and touches are ignored until then. A tap counts only when
 * the finger goes up on the same key it went down on. Digits accumulate in selectedDigits, and
 * once four are held they are passed to onVerify and cleared. setLockApp must be called before the
 * first draw, because it picks the colors, text size and bitmaps.
 */
package com.module.applockmodule.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.module.applockmodule.R;

import java.util.ArrayList;
import java.util.List;

public class NumberLockView extends View{

    /**
     * Latest touch position, read by getSelectedPoint to find the key under the finger.
     */
    float touchX;
    float touchY;

    /**
     * Key grid indexed [row][column]; row 3 holds cancel at column 0, zero at column 1 and delete
     * at column 2.
     */
    private PatternCell[][] keys = new PatternCell[4][3];
    private boolean initialized = false;
    private Bitmap pressBitmap;
    private Bitmap normalBitmap;
    private Bitmap deleteBitmap;
    private Bitmap backBitmap;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float keyRadius;
    private boolean lockAppMode;

    /**
     * Keys pressed since the last reset, kept so resetTouchedKeys can return them to the normal
     * state.
     */
    private ArrayList<PatternCell> touchedKeys = new ArrayList<>();
    /**
     * Entered keys stored as row*3+col: the key labelled 1 is 0, the key labelled 5 is 4, and the
     * key labelled 0 at row 3, column 1 is 10.
     */
    private ArrayList<Integer> selectedDigits = new ArrayList<>();
    private OnDrawFinishedListener listener;

    /**
     * Row and column of the key under the finger at ACTION_DOWN and at the latest move; null when
     * the touch is outside every key.
     */
    private int[] pressedPoint;
    private int[] currentPoint;

    public NumberLockView(Context context) {
        super(context);
    }

    public NumberLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Positions are known only after initKeys runs in the first onDraw; returning false leaves
        // the gesture unconsumed until then.
        if (!initialized) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedPoint = getSelectedPoint();
                currentPoint = getSelectedPoint();
                if(pressedPoint != null) {
                    int row = pressedPoint[0];
                    int col = pressedPoint[1];
                    keys[row][col].state = PatternCell.STATE_PRESSED;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentPoint = getSelectedPoint();
                break;
            case MotionEvent.ACTION_UP:
                if(pressedPoint !=null) {
                   int row = pressedPoint[0];
                   int col = pressedPoint[1];
                   // a key only counts when the finger is lifted on the key it went down on
                   if(currentPoint != null && arePointsEqual(currentPoint,pressedPoint)){
                     // Delete on empty input does nothing; otherwise the listener gets the new
                     // count, which is the index the removed digit had.
                     if(row == 3 && col == 2) {
                         // bottom-right key removes the last digit
                         if(selectedDigits.size()>0) {
                             selectedDigits.remove(selectedDigits.size() - 1);
                             if(listener != null) {
                                 listener.onDigitRemoved(selectedDigits.size());
                             }
                         }
                     }else if(row == 3 && col == 0) {
                         // bottom-left key cancels
                         if(listener != null) {
                             listener.onCancel();
                         }
                     } else {
                         // Example: lifting on row 1, column 1 (labelled 5) adds 4, and
                         // onDigitAdded gets that digit's index, 0 for the first one.
                         selectedDigits.add((row*3)+col);
                         if(listener != null) {
                             listener.onDigitAdded(selectedDigits.size()-1);
                         }
                     }
                   }
                   // Recorded even when the tap is rejected, so the pressed highlight is still
                   // cleared below.
                   touchedKeys.add(keys[row][col]);
                   pressedPoint = null;
               }
                //验证密码
                resetTouchedKeys();
                // Checked after every lift, including misses; because input is cleared right after
                // onVerify, verification fires each time the fourth digit is entered.
                if(listener != null && selectedDigits!=null && selectedDigits.size() >= 4) {
                    listener.onVerify(selectedDigits);
                    clearInput();
                }
                break;
        }
        postInvalidate();
        return true;
    }

    /**
     * Scans the keys row by row and returns the first whose center lies within keyRadius of the
     * touch, or null if none does.
     */
    private int[] getSelectedPoint() {
        PatternCell point = new PatternCell(touchX, touchY);
        for(int i=0;i<keys.length;i++ ) {
            for(int j=0;j<keys[i].length;j++) {
                float distance = keys[i][j].distanceTo(point);
                if(distance < keyRadius) {
                    return new int[] {i,j};
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            initKeys();
        }
        drawKeys(canvas);
    }

    /**
     * Delete is always drawn at row 3, column 2, and the back icon only in lock-app mode at row 3,
     * column 0. Every key then gets the normal or pressed bitmap by its state, rows 0 to 2 are
     * labelled 1 to 9, and row 3 is labelled only 0.
     */
    private void drawKeys(Canvas canvas) {
       canvas.drawBitmap(deleteBitmap,
               keys[3][2].centerX - (deleteBitmap.getWidth() / 2),
               keys[3][2].centerY - (deleteBitmap.getHeight() / 2), paint);
       if(lockAppMode) {
           canvas.drawBitmap(backBitmap,
                   keys[3][0].centerX - (backBitmap.getWidth() / 2),
                   keys[3][0].centerY - (backBitmap.getHeight() / 2), paint);
       }
       for(int i=0 ; i<keys.length;i++) {
           for (int j= 0 ;j<keys[i].length;j++) {
                if(keys[i][j].state == PatternCell.STATE_NORMAL){
                    canvas.drawBitmap(normalBitmap,
                            keys[i][j].centerX - keyRadius,
                            keys[i][j].centerY - keyRadius, paint);
                } else if(keys[i][j].state == PatternCell.STATE_PRESSED) {
                    canvas.drawBitmap(pressBitmap,
                            keys[i][j].centerX - keyRadius,
                            keys[i][j].centerY - keyRadius, paint);
                }
               if(i == 3) {
                   if(j == 1) {
                       // Label text starts a third of the radius left of center, with its baseline
                       // half a radius below it, roughly centering the text inside the key.
                       canvas.drawText("0", keys[i][j].centerX - keyRadius / 3, keys[i][j].centerY + keyRadius / 2, paint);
                   }
               }else {
                   canvas.drawText("" + ((i*3) +j+1), keys[i][j].centerX - keyRadius / 3, keys[i][j].centerY + keyRadius / 2, paint);
               }
           }
       }
    }

    //[4][3]
    private void initKeys() {
        // Lock-app mode swaps the normal and pressed bitmaps and uses white text.
        if(!lockAppMode) {
            paint.setTextSize(getResources().getDimension(R.dimen.applock_number_password_textsize));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.common_txt_color));
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal);
            pressBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_press);
            deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal_delete);
        }else {
            paint.setTextSize(getResources().getDimension(R.dimen.applock_number_password_locker_textsize));
            paint.setColor(ContextCompat.getColor(getContext(), R.color.common_white_color));
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_press);
            pressBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal);
            deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_press_delete);
        }
        backBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_password_back);
        // Radius is half the normal bitmap height; integer division drops an odd pixel.
        this.keyRadius = normalBitmap.getHeight() / 2;
        int w = getWidth();
        int h = getHeight();
        // Columns sit at keyRadius, w/2 (keyDeviation + keyRadius) and w - keyRadius. Rows are
        // keyPadding apart, so the last row at h - keyRadius equals keyRadius + 3 * keyPadding.
        // Example: w = 600, h = 800 and radius 60 give columns 60, 300, 540 and rows 60, 286.7,
        // 513.3, 740.
        float keyDeviation = (w - keyRadius*2) / 2;
        float keyPadding = (h - keyRadius*2 ) / 3;
        keys[0][0] = new PatternCell(keyRadius, keyRadius);
        keys[0][1] = new PatternCell(keyDeviation + keyRadius, keyRadius);
        keys[0][2] = new PatternCell(w - keyRadius, keyRadius);
        keys[1][0] = new PatternCell(keyRadius, keyPadding + keyRadius);
        keys[1][1] = new PatternCell(keyDeviation + keyRadius, keyRadius + keyPadding);
        keys[1][2] = new PatternCell(w - keyRadius, keyRadius + keyPadding);
        keys[2][0] = new PatternCell(keyRadius, keyRadius+2*keyPadding);
        keys[2][1] = new PatternCell(keyDeviation + keyRadius, keyRadius+2*keyPadding);
        keys[2][2] = new PatternCell(w - keyRadius, keyRadius+2*keyPadding);
        keys[3][0] = new PatternCell(keyRadius, h-keyRadius);
        keys[3][1] = new PatternCell(keyDeviation + keyRadius, h - keyRadius);
        keys[3][2] = new PatternCell(w - keyRadius, h -keyRadius);
        // Set last, so onDraw and onTouchEvent use the grid only once every key exists.
        initialized = true;
    }

    /**
     * Returns every recorded key to the normal state and schedules a redraw; the list itself is
     * kept.
     */
    public void resetTouchedKeys() {
        if(touchedKeys.size() != 0) {
            for(PatternCell key : touchedKeys) {
               key.state = PatternCell.STATE_NORMAL;
            }
        }
        postInvalidate();
    }

    /**
     * Drops all entered digits without notifying the listener.
     */
    public void clearInput() {
        if(selectedDigits.size() !=0 ) {
            selectedDigits.clear();
        }
    }

    /**
     * Read by initKeys and drawKeys; a change after the first draw alters the back icon but not
     * the colors or bitmaps already loaded.
     */
    public void setLockApp(boolean lockApp) {
        lockAppMode = lockApp;
    }

    public interface OnDrawFinishedListener {

        /**
         * Called once at least four digits have been entered; the input is cleared afterwards.
         *
         * @param pattern entered digits
         */
        boolean onVerify(List<Integer> pattern);

        /**
         * onDigitAdded receives the new digit's index, and onDigitRemoved receives the count left
         * after removal.
         */
        void onDigitAdded(int index);
        void onDigitRemoved(int index);

        void onCancel();
    }

    public void setOnDrawFinishedListener(OnDrawFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * True only when both arrays have the same length and equal elements, here the same row and
     * column.
     */
    private boolean arePointsEqual(int[] point1, int[] point2) {
        if (point1.length != point2.length)
            return false;
        for (int i = 0; i < point1.length; i++) {
            if (point1[i] != point2[i])
                return false;
        }
        return true;
    }
}
