/*
 * The constructor builds a square frame SIZE_DP wide holding a border, the main view inset by half
 * a handle, and three corner handles drawn over them. Touches on the body drag the frame within
 * its parent. The iv_scale listener resizes the frame around its centre and turns it, while
 * iv_flip and iv_delete act on the main view and the parent. The parent must be a ViewGroup, which
 * the delete listener and onAttachedToWindow cast to.
 */
package com.lanvaria.plus.youcam.camera.Helper;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvaria.plus.youcam.camera.R;

/**
 * A sticker frame laid over the photo around the main view its subclass provides. Dragging the
 * sticker moves it, dragging iv_scale resizes and turns it, iv_flip mirrors the main view and
 * iv_delete removes the sticker. The screens hide the four handles before they capture the photo.
 */
public abstract class StickerView extends FrameLayout {
    private static final int SIZE_DP = 160;
    private static final int HANDLE_DP = 28;

    public ImageView iv_border, iv_delete, iv_flip, iv_scale;
    /**
     * Handle side in pixels, also used for the inset and for the smallest allowed size.
     */
    private final int handle;
    private float lastX, lastY;
    private double startDistance, startAngle;
    private int startSize;
    private float startRotation;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2, handle is 56 pixels and the frame is 320 by 320. The border and main view
        // are inset 28 pixels per side, so each handle straddles a corner of the border.
        handle = (int) (HANDLE_DP * density);
        int size = (int) (SIZE_DP * density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));

        iv_border = new ImageView(context);
        iv_border.setBackgroundResource(R.drawable.sticker_border);
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(iv_border, inner);
        // The main view gets its own copy of the inset params and is added after the border, so it
        // draws above it.
        addView(getMainView(), new LayoutParams(inner));

        // Handles are added last, so they draw above the main view and receive taps before it.
        iv_delete = handle(R.drawable.ic_sticker_delete, Gravity.TOP | Gravity.START);
        iv_flip = handle(R.drawable.ic_sticker_flip, Gravity.TOP | Gravity.END);
        iv_scale = handle(R.drawable.ic_sticker_scale, Gravity.BOTTOM | Gravity.END);

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A delete tap on a sticker that has no parent does nothing.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(StickerView.this);
                }
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the main view is mirrored, not the handles; negating scaleX a second time
                // restores it.
                getMainView().setScaleX(-getMainView().getScaleX());
            }
        });
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Size and turn follow the finger's distance and angle from the sticker's centre.
                float centerX = getX() + getWidth() / 2f, centerY = getY() + getHeight() / 2f;
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // Raw screen coordinates minus the parent's screen position put the finger in the
                // parent's coordinates, the same space as getX and getY, so the maths holds while
                // the handle itself moves and turns.
                float x = event.getRawX() - parent[0], y = event.getRawY() - parent[1];
                double distance = Math.hypot(x - centerX, y - centerY);
                double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Kept at least 1 so that the ratio below never divides by zero when the touch
                    // starts at the centre.
                    startDistance = Math.max(distance, 1);
                    startAngle = angle;
                    startSize = getWidth();
                    startRotation = getRotation();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The new side follows the distance ratio: starting from 320 at distance 200,
                    // a finger at distance 300 gives 480. The side never drops below two handles
                    // (112 pixels at density 2), so the handles cannot overlap.
                    int size = Math.max(2 * handle, (int) (startSize * distance / startDistance));
                    // Setting X and Y around the same centre keeps the sticker centred while it
                    // grows or shrinks.
                    setX(centerX - size / 2f);
                    setY(centerY - size / 2f);
                    getLayoutParams().width = size;
                    getLayoutParams().height = size;
                    // Rotation adds the finger's change in angle, so moving the finger a quarter
                    // turn around the centre turns the sticker 90 degrees.
                    setRotation((float) (startRotation + angle - startAngle));
                    requestLayout();
                }
                // Returning true keeps the move events of this gesture coming to the handle.
                return true;
            }
        });
    }

    /** The view that shows the sticker itself, the same one on every call. */
    protected abstract View getMainView();

    /** Only the sticker added last shows its handles: those already in the parent hide theirs. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the other StickerViews in the same parent are changed, and this class never shows
        // their handles again.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) != this && parent.getChildAt(i) instanceof StickerView) {
                StickerView sticker = (StickerView) parent.getChildAt(i);
                for (View view : new View[]{sticker.iv_border, sticker.iv_delete, sticker.iv_flip, sticker.iv_scale}) {
                    view.setVisibility(GONE);
                }
            }
        }
    }

    private ImageView handle(int drawable, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        // Each handle is handle by handle pixels and pinned to its corner by gravity.
        addView(view, new LayoutParams(handle, handle, gravity));
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are used because the view moves under the finger, which would shift
            // its local coordinates during the drag.
            lastX = event.getRawX();
            lastY = event.getRawY();
            // The touched sticker is moved above the other children, so it draws and receives
            // touches first.
            bringToFront();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each move shifts the sticker by the finger's change since the last event, so it
            // keeps its offset from the finger.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Returning true claims the gesture so the following moves arrive here.
        return true;
    }
}
