/*
 * Extends the platform Animatable with timing constants; FRAME_DURATION evaluates to 16 by integer
 * division.
 */
package com.nordenix.yikuhouse.improve.widget.drawble;

public interface Animatable extends android.graphics.drawable.Animatable {

    public static final int FRAME_DURATION = 1000 / 60;
    public static final int ANIMATION_DURATION = 250;
}
