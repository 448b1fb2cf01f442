/*
 * Animates an overlay bitmap over time: renderAt checks every registered transition against the
 * current time, sets the alpha for fade transitions and a translation for position transitions,
 * then draws the overlay. updateMatrix turns the stored offsets into a translation on the overlay
 * matrix and remembers what it applied.
 */
package com.qiniu.pili.droid.shortvideo.gl.mix;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.qiniu.pili.droid.shortvideo.PLFadeTransition;
import com.qiniu.pili.droid.shortvideo.PLPositionTransition;
import com.qiniu.pili.droid.shortvideo.PLTransition;

import java.util.ArrayList;
import java.util.List;

public class TransitionFilter extends OverlayFilter {
    /**
     * Visited in insertion order, so when two active transitions of the same kind overlap, the
     * later one's alpha or offset wins.
     */
    private List<PLTransition> transitions = new ArrayList<PLTransition>();
    // current and previously applied translation of the overlay
    private float prevOffsetX;
    private float prevOffsetY;
    private float offsetX;
    private float offsetY;

    public TransitionFilter(Bitmap bitmap) {
        super(bitmap);
    }

    public void addTransition(PLTransition transition) {
        transitions.add(transition);
    }

    @Override
    protected void updateMatrix() {
        super.updateMatrix();
        Matrix.translateM(matrix, 0, -prevOffsetX, prevOffsetY, 0);  // undo the previous offset
        Matrix.translateM(matrix, 0, offsetX, -offsetY, 0);  // apply the current offset
        prevOffsetY = offsetY;
        prevOffsetX = offsetX;
    }

    @Override
    public void release() {
        super.release();
        transitions.clear();
        // release must be the last call, as addTransition or renderAt afterwards would hit a null
        // list.
        transitions = null;
    }

    /**
     * Applies the transitions active at the given time, then draws the overlay.
     */
    public int renderAt(int texture, long timeUs) {
        for (PLTransition transition : transitions) {
            // Transition times are scaled by 1,000,000 to compare with timeUs, so 2 becomes
            // 2,000,000.
            long startTimeUs = transition.getStartTime() * 1000L * 1000L;
            long endTimeUs = transition.getEndTime() * 1000L * 1000L;
            // Both ends are inclusive.
            if (startTimeUs <= timeUs && endTimeUs >= timeUs) {
                if (transition instanceof PLFadeTransition) {
                    float alpha = ((PLFadeTransition) transition).getAlphaAt(timeUs);
                    setAlpha(alpha);
                } else if (transition instanceof PLPositionTransition) {
                    // Maps positionY from the -1..1 range to 0..1, so positionY 0 gives 0.5 and
                    // positionY 1 gives 0.
                    float bottom = (-positionY + 1.0f) / 2.0f;
                    // positionX is divided by the aspect ratio before mapping; for 1280x720 and
                    // positionX 0.89, 0.89/1.778 is 0.5, plus 1 is 1.5, halved is 0.75.
                    float right = positionX / ((float) width / height) + 1.0f;
                    right = (right) / 2.0f;
                    PLPositionTransition positionTransition = (PLPositionTransition) transition;
                    // The gap between target and current position is scaled back to matrix units,
                    // so target Y 0.7 against bottom 0.5 gives offsetY 0.4.
                    offsetY = (positionTransition.getPositionYAt(timeUs) - bottom) * 2.0f;
                    offsetX = (positionTransition.getPositionXAt(timeUs) - right) * (2.0f * width / height);
                }
            } else {
                // Outside its window a position transition zeroes current and previous offsets so
                // no translation is applied; a fade leaves its last alpha in place.
                if (transition instanceof PLPositionTransition) {
                    offsetX = 0;
                    offsetY = 0;
                    prevOffsetY = 0;
                    prevOffsetX = 0;
                }
            }
        }
        return drawOverlay(texture);
    }
}
