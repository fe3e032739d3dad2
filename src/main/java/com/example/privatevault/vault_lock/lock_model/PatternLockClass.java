package com.example.privatevault.vault_lock.lock_model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern pad. Nodes are numbered 0 to 8 row by row. The finger joins nodes by passing over
 * them; each new node is reported to the OnNodeTouchListener, and lifting the finger hands the
 * nodes, in drawing order, to the CallBack. The drawing stays until the next touch or reset().
 */
public class PatternLockClass extends View {

    public interface CallBack {
        int onFinish(Password password);
    }

    public interface OnNodeTouchListener {
        void onNodeTouched(int nodeId);
    }

    /**
     * The drawn nodes in order, e.g. a diagonal from the top left is [0, 4, 8].
     */
    public static class Password {
        public List<Integer> list;

        public Password(List<Integer> list) {
            this.list = list;
        }
    }

    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> nodes = new ArrayList<>();
    private CallBack callBack;
    private OnNodeTouchListener onNodeTouchListener;
    private float fingerX, fingerY;
    private boolean drawing;

    public PatternLockClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        nodePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(12);
        linePaint.setColor(Color.BLUE);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnNodeTouchListener(OnNodeTouchListener onNodeTouchListener) {
        this.onNodeTouchListener = onNodeTouchListener;
    }

    /** Clears the drawing. */
    public void reset() {
        nodes.clear();
        drawing = false;
        invalidate();
    }

    /** Stops the shake the screens start on this view. */
    public void stopPasswordAnim() {
        clearAnimation();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float nodeX(int node) {
        return (getWidth() - 3 * cell()) / 2 + (node % 3 + 0.5f) * cell();
    }

    private float nodeY(int node) {
        return (getHeight() - 3 * cell()) / 2 + (node / 3 + 0.5f) * cell();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                nodes.clear();
                drawing = true;
                // fall through: the touched point may already be a node
            case MotionEvent.ACTION_MOVE:
                for (int node = 0; node < 9; node++) {
                    if (!nodes.contains(node)
                            && Math.hypot(fingerX - nodeX(node), fingerY - nodeY(node)) < cell() / 3) {
                        nodes.add(node);
                        if (onNodeTouchListener != null) {
                            onNodeTouchListener.onNodeTouched(node);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!nodes.isEmpty() && callBack != null) {
                    callBack.onFinish(new Password(new ArrayList<>(nodes)));
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int node = 0; node < 9; node++) {
            canvas.drawCircle(nodeX(node), nodeY(node), cell() / 8, nodes.contains(node) ? linePaint : nodePaint);
        }
        for (int i = 1; i < nodes.size(); i++) {
            canvas.drawLine(nodeX(nodes.get(i - 1)), nodeY(nodes.get(i - 1)), nodeX(nodes.get(i)), nodeY(nodes.get(i)), linePaint);
        }
        if (drawing && !nodes.isEmpty()) {
            int last = nodes.get(nodes.size() - 1);
            canvas.drawLine(nodeX(last), nodeY(last), fingerX, fingerY, linePaint);
        }
    }
}
