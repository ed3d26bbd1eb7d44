/*
 * Drives dragging of the float button through shared state on FloatWindowManager. A press stops
 * both countdown timers, and a drag moves the window and shows the hide drop zone. The release
 * restarts the show countdown, hides the button if it was dropped in that zone, and snaps it to a
 * screen edge.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * 悬浮球触摸事件监听
 */
class FloatButtonTouchListener implements View.OnTouchListener {

    private boolean moved;
    final FloatWindowInitializer owner;

    FloatButtonTouchListener(FloatWindowInitializer owner) {
        this.owner = owner;
        this.moved = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        owner.floatManager.rawX = event.getRawX();
        owner.floatManager.rawY = event.getRawY() - 25;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.moved = false;
                owner.floatManager.enabled = true;
                owner.floatManager.touchOffsetX = event.getX();
                owner.floatManager.touchOffsetY = event.getY();
                owner.floatManager.cancelHideCountdown(owner.activity);

                owner.floatManager.stopShowCountdown(owner.activity);
                if (owner.floatManager.hiddenByUser) {
                    owner.floatManager.slideBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts only while the menu is collapsed and the finger is at least 5 px
                // from the down point on either axis; smaller moves leave moved false.
                if (owner.floatManager.expanded
                        || (Math.abs(owner.floatManager.touchOffsetX - event.getX()) < 5.0f
                        && Math.abs(owner.floatManager.touchOffsetY - event.getY()) < 5.0f)) {
                    break;
                }
                owner.floatManager.updatePosition();
                this.moved = true;
                // Past 8 px on either axis, the drop zone is shown once per gesture (guarded by
                // enabled), and the window is shifted by the offset from the down point. Example:
                // down at (10, 10) and now at (30, 22) gives moveBy(20, 12).
                if (Math.abs(owner.floatManager.touchOffsetX - event.getX()) > 8.0f
                        || Math.abs(owner.floatManager.touchOffsetY - event.getY()) > 8.0f) {
                    if (owner.floatManager.enabled) {
                        owner.floatManager.enabled = false;
                        owner.floatManager.showHideView();
                    }
                    owner.floatManager.moveBy((int) (event.getX() - owner.floatManager.touchOffsetX),
                            (int) (event.getY() - owner.floatManager.touchOffsetY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleRelease();
        }
        // Returning moved leaves a tap for the click listener but consumes the release of a drag,
        // so a drag is not also taken as a click.
        return this.moved;
    }

    private void handleRelease() {
        owner.floatManager.startShowCountdown(owner.floatManager.context);
        if (owner.floatManager.isInHideZone()) {
            owner.floatManager.disabled = true;
            owner.floatManager.hide();
        }

        owner.floatManager.removeHideView();
        owner.floatManager.snapToEdge();

        owner.floatManager.enabled = true;
        // Offsets are cleared and enabled is restored so the next gesture starts fresh.
        owner.floatManager.touchOffsetX = owner.floatManager.touchOffsetY = 0;
    }
}
