// Stand-in for the kankan wheel picker: an adapter over an array, one text row per item, as the
// app's own com.nordenix.yikuhouse.view.DateWheelDialog.ArrayWheelAdapter makes them.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends com.nordenix.yikuhouse.view.DateWheelDialog.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
