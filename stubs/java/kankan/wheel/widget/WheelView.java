// Stand-in for the kankan wheel picker (kankan.wheel.widget.WheelView): the app's own wheel,
// com.nordenix.yikuhouse.view.DateWheelDialog.WheelView, scrolls and picks; this one tells the
// kankan OnWheelChangedListener of every change of the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends com.nordenix.yikuhouse.view.DateWheelDialog.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.nordenix.yikuhouse.view.DateWheelDialog.OnWheelChangedListener() {
            @Override
            public void onChanged(com.nordenix.yikuhouse.view.DateWheelDialog.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
