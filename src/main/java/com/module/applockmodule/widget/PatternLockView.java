/*
 * Draws a grid of nine pattern cells with an optional back button beneath it, turns a drag across
 * the cells into an ordered list of cell indexes, and hands that list to an OnPatternListener when
 * the finger lifts. Layout is computed once, on the first onDraw, from the view's size and the
 * normal bitmap's height, and touches are ignored until then. onTouchEvent changes the shared cell
 * states and selection lists, and onDraw reads them to paint each cell's bitmap and the connecting
 * lines. A rejected pattern stays painted in the wrong state until the next touch-down or a
 * reset() call.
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

public class PatternLockView extends View {

    /**
     * checkPattern receives the selected indexes on finger-up and returns true to accept them, or
     * false to have every selected cell shown as wrong. onBackClicked fires on a touch-down on the
     * middle cell of row 3.
     */
    public interface OnPatternListener {
        boolean checkPattern(List<Integer> pattern);

        void onBackClicked();
    }

    private Bitmap normalBitmap;
    private Bitmap backBitmap;
    private Bitmap pressedBitmap;
    private Bitmap errorBitmap;
    private Bitmap numberBitmap;

    private OnPatternListener listener;
    /**
     * Half the normal bitmap's height. It is both the drawn icon's radius and the hit radius, so a
     * touch counts only when it is strictly closer than this to a cell center.
     */
    private float bitmapRadius;
    private float backRadius;
    private int viewWidth;
    private int viewHeight;

    private float columnGap, rowGap;

    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private Paint wrongLinePaint = new Paint();

    // rows 0-2 hold the pattern cells, row 3 holds the back button
    private PatternCell[][] cells = new PatternCell[4][3];
    /**
     * Set at the end of initLayout and never cleared, so layout runs only once and the cells stay
     * null until the first draw.
     */
    private boolean initialized = false;

    private float touchX;
    private float touchY;

    private boolean inProgress = false;

    /**
     * Grid position of the most recently selected cell, used to detect corner-to-corner jumps;
     * zeroed on finger-up.
     */
    private float lastRow;
    private float lastColumn;
    private int squareOffset;

    /**
     * Parallel lists kept in selection order: the cells are used for drawing lines, and their
     * indexes, row * 3 + col from 0 to 8, go to the listener; for example the cell at row 2,
     * column 1 is 7.
     */
    private ArrayList<PatternCell> selectedCells = new ArrayList<>();
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();

    /**
     * True selects the four-row layout with a drawn back button and a smaller row gap.
     */
    private boolean lockApp;


    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before layout exists means the view declines the gesture and gets no
        // further events for it.
        if (!initialized) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture starts from a clean grid, which clears any wrong-state cells
                // left by the previous attempt.
                reset();
                int[] indexPoint = getSelectedPoint();
                if (indexPoint != null) {
                    inProgress = true;
                    int row = indexPoint[0];
                    int col = indexPoint[1];
                    lastRow = row;
                    lastColumn = col;

                    // Row 3 is the back-button row. Only its middle cell triggers a callback, and
                    // touching it still sets inProgress without adding any index.
                    if (row != 3) {
                        cells[row][col].state = PatternCell.STATE_PRESSED;
                        selectedCells.add(cells[row][col]);
                        selectedIndexes.add(row * 3 + col);
                    } else {
                        if (col == 1) {
                            if (listener != null) {
                                listener.onBackClicked();
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (inProgress) {
                    int[] indexPoint = getSelectedPoint();
                    if (indexPoint != null) {
                        int row = indexPoint[0];
                        int col = indexPoint[1];

                        // A cell already in the path is not added again here, and row 3 cells
                        // never join the pattern.
                        if (!selectedCells.contains(cells[row][col]) && row != 3) {
                            // a jump between two outer cells also selects the cell lying between them
                            if (lastRow != 1 && lastColumn != 1 && row != 1 && col != 1) {
                                // The probe point uses half the row and column differences, each 0
                                // or 1 for a corner pair, as positions. For (0,0) to (0,2) it is
                                // getColumnX(0), getRowY(1), the center of cell (1,0), so
                                // getPointAt finds a cell.
                                float centerX = getColumnX(Math.abs(lastRow - row) / 2);
                                float centerY = getRowY(Math.abs(lastColumn - col) / 2);

                                if (getPointAt(centerX, centerY) != null) {


                                    // Traced from (0,0) to (0,2): the rows match, so row2 stays 0;
                                    // the columns differ by 2, so col2 is 1, and cell (0,1) is
                                    // added before (0,2). From (0,0) to (2,2) both differences are
                                    // 2, which gives the center cell (1,1).
                                    int row2;
                                    int col2;
                                    if (lastRow - row != 0) {
                                        row2 = (int) Math.abs(lastRow - row) / 2;
                                    } else {
                                        row2 = (int) lastRow;
                                    }

                                    if (lastColumn - col != 0) {
                                        col2 = (int) Math.abs(lastColumn - col) / 2;
                                    } else {
                                        col2 = (int) lastColumn;
                                    }

                                    cells[row2][col2].state = PatternCell.STATE_PRESSED;
                                    selectedCells.add(cells[row2][col2]);
                                    selectedIndexes.add(row2 * 3 + col2);
                                }
                            }

                            // The reached cell goes in after any skipped middle cell, which keeps
                            // the index list in drag order, and it becomes the reference for the
                            // next jump.
                            cells[row][col].state = PatternCell.STATE_PRESSED;
                            selectedCells.add(cells[row][col]);
                            selectedIndexes.add(row * 3 + col);

                            lastRow = row;
                            lastColumn = col;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                // Stays false when there is no listener or no gesture is in progress, so in those
                // cases the selection is marked wrong as well.
                boolean rightPath = false;

                if (listener != null && inProgress) {
                    rightPath = listener.checkPattern(selectedIndexes);
                }

                if (!rightPath) {
                    for (PatternCell cell : selectedCells) {
                        cell.state = PatternCell.STATE_WRONG;
                    }
                }

                // The selection lists are kept, so the finished path stays drawn until the next
                // touch-down.
                lastRow = 0;
                lastColumn = 0;
                inProgress = false;
                break;
            }
        }
        // A redraw is requested after every handled event, and returning true keeps this view
        // receiving the rest of the gesture.
        postInvalidate();
        return true;
    }

    /**
     * Scans all four rows in order, row 3 included, and returns {row, column} for the first cell
     * whose center lies within bitmapRadius of the last touch, or null if the touch misses every
     * cell.
     */
    private int[] getSelectedPoint() {
        PatternCell touchCell = new PatternCell(touchX, touchY);

        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].distanceTo(touchCell) < bitmapRadius) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    /**
     * The same hit test as getSelectedPoint, but run on a given point; it probes the midpoint of a
     * corner-to-corner jump.
     */
    private int[] getPointAt(float touchX, float touchY) {
        PatternCell touchCell = new PatternCell(touchX, touchY);

        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].distanceTo(touchCell) < bitmapRadius) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout waits for the first draw because getWidth and getHeight are zero until the view
        // has been laid out.
        if (!initialized) {
            initLayout();
        }
        drawCells(canvas);

        // Lines join consecutive selected cells in selection order. While the finger is still
        // down, an extra segment runs from the last cell to the touch point.
        if (selectedCells.size() > 0) {
            PatternCell firstCell = selectedCells.get(0);
            for (int i = 1; i < selectedCells.size(); i++) {
                PatternCell secondCell = selectedCells.get(i);
                drawSegment(canvas, firstCell, secondCell);
                firstCell = secondCell;
            }

            if (inProgress) {
                drawSegment(canvas, firstCell, new PatternCell(touchX, touchY));
            }
        }

    }

    /**
     * The paint comes from the starting cell's state: pressed uses the normal line, wrong uses the
     * wrong-colored line, and a normal cell draws nothing.
     */
    private void drawSegment(Canvas canvas, PatternCell firstCell, PatternCell secondCell) {
        if (firstCell.state == PatternCell.STATE_PRESSED) {
            canvas.drawLine(firstCell.centerX, firstCell.centerY, secondCell.centerX, secondCell.centerY, linePaint);
        } else if (firstCell.state == PatternCell.STATE_WRONG) {
            canvas.drawLine(firstCell.centerX, firstCell.centerY, secondCell.centerX, secondCell.centerY, wrongLinePaint);
        }
    }

    /**
     * Only rows 0 to 2 get state bitmaps. Row 3 shows just the back bitmap, at its middle cell,
     * and only in lockApp mode.
     */
    private void drawCells(Canvas canvas) {
        if (lockApp) {
            canvas.drawBitmap(
                    backBitmap,
                    cells[3][1].centerX - backRadius,
                    cells[3][1].centerY - backRadius,
                    bitmapPaint
            );
        }
        for (int i = 0; i < cells.length - 1; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j].state == PatternCell.STATE_NORMAL) {
                    canvas.drawBitmap(normalBitmap,
                            cells[i][j].centerX - bitmapRadius,
                            cells[i][j].centerY - bitmapRadius,
                            bitmapPaint);
                } else if (cells[i][j].state == PatternCell.STATE_PRESSED) {
                    canvas.drawBitmap(pressedBitmap,
                            cells[i][j].centerX - bitmapRadius,
                            cells[i][j].centerY - bitmapRadius,
                            bitmapPaint);
                } else if (cells[i][j].state == PatternCell.STATE_WRONG) {
                    canvas.drawBitmap(errorBitmap,
                            cells[i][j].centerX - bitmapRadius,
                            cells[i][j].centerY - bitmapRadius,
                            bitmapPaint);
                }
            }
        }
    }

    private void initLayout() {
        wrongLinePaint.setColor(getResources().getColor(R.color.applock_password_pattern_wrong));
        wrongLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));

        if (!lockApp) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_normal);
            pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_pressed);
            errorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_error);
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.app_lock_press_line_color));
        } else {
            linePaint.setColor(ContextCompat.getColor(getContext(), R.color.app_lock_press_line_color));
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_normal);
            pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_pressed);
            errorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_pattern_error);
        }
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.applock_pattern_password_press_line));

        //set cells' params
        bitmapRadius = normalBitmap.getHeight() / 2;
        viewWidth = getWidth();
        viewHeight = getHeight();
        int squareOffset = (Math.abs(viewWidth - viewHeight)) / 2;

        // Columns sit at bitmapRadius, bitmapRadius + columnGap and viewWidth - bitmapRadius,
        // which equals bitmapRadius + 2 * columnGap. With width 600 and radius 50 the gap is 250,
        // which gives x values of 50, 300 and 550.
        columnGap = (viewWidth - (bitmapRadius * 2)) / 2;

        // Without the back row the three rows span the full height, so row 3's centers coincide
        // with row 2's, and hit tests, which scan row 2 first, resolve such touches to row 2.
        // Height 800 and radius 50 give a rowGap of 350 and y values of 50, 400 and 750.
        if (!lockApp) {
            rowGap = (viewHeight - (bitmapRadius * 2)) / 2;
        } else {
            // With the back row the height is split into three gaps, so a fourth row fits at
            // viewHeight - bitmapRadius. Height 800 and radius 50 give a rowGap of about 233.3 and
            // rows at y 50, 283.3, 516.7 and 750.
            rowGap = (viewHeight - (bitmapRadius * 2)) / 3;
            this.squareOffset = squareOffset;
            backBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_lock);
            numberBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applock_number_password_normal);
            backRadius = backBitmap.getHeight() / 2;
        }

        cells[0][0] = new PatternCell(
                bitmapRadius,
                bitmapRadius
        );
        cells[0][1] = new PatternCell(
                bitmapRadius + columnGap,
                bitmapRadius
        );
        cells[0][2] = new PatternCell(
                viewWidth - bitmapRadius,
                bitmapRadius
        );
        cells[1][0] = new PatternCell(
                bitmapRadius,
                bitmapRadius + rowGap
        );
        cells[1][1] = new PatternCell(
                bitmapRadius + columnGap,
                bitmapRadius + rowGap
        );
        cells[1][2] = new PatternCell(
                viewWidth - bitmapRadius,
                bitmapRadius + rowGap
        );
        cells[2][0] = new PatternCell(
                bitmapRadius,
                bitmapRadius + rowGap * 2
        );
        cells[2][1] = new PatternCell(
                bitmapRadius + columnGap,
                bitmapRadius + rowGap * 2
        );
        cells[2][2] = new PatternCell(
                viewWidth - bitmapRadius,
                bitmapRadius + rowGap * 2
        );
        // Row 3 is created in both modes because the hit tests walk all four rows.
        cells[3][0] = new PatternCell(
                bitmapRadius,
                viewHeight - bitmapRadius
        );
        cells[3][1] = new PatternCell(
                bitmapRadius + columnGap,
                viewHeight - bitmapRadius
        );
        cells[3][2] = new PatternCell(
                viewWidth - bitmapRadius,
                viewHeight - bitmapRadius
        );

        initialized = true;
    }

    /**
     * Maps 0 to the left column's x center, 1 to the middle one and any other value to the right
     * one, matching the values set in initLayout.
     */
    private float getColumnX(float row) {
        if (row == 0) {
            return bitmapRadius;
        } else if (row == 1) {
            return bitmapRadius + columnGap;
        } else {
            return viewWidth - bitmapRadius;
        }
    }

    /**
     * Gives a row's y center; for example 1 yields bitmapRadius + rowGap.
     */
    private float getRowY(float row) {
        return bitmapRadius + row * rowGap;
    }

    /**
     * The host can call this at any time. The null check covers calls made before the first draw
     * has created the cells.
     */
    public void reset() {
        selectedIndexes.clear();
        selectedCells.clear();

        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (cells[i][j] != null) {
                    cells[i][j].state = PatternCell.STATE_NORMAL;
                }
            }
        }
        postInvalidate();
    }

    /**
     * Only changes the layout if called before the first draw, because initLayout runs once.
     */
    public void setLockApp(boolean lockApp) {
        this.lockApp = lockApp;
    }

    /**
     * Registers the OnPatternListener for finger-up checks and back clicks. With none set, every
     * completed pattern is shown as wrong.
     */
    public void setOnDrawFinishedListener(OnPatternListener listener) {
        this.listener = listener;
    }
}
