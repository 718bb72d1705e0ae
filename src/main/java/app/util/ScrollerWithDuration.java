/*
 * Scroller whose scrolls always last the configured duration, which is 1500 ms unless setDuration
 * changes it.
 */
package app.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerWithDuration extends Scroller {
	private int duration=1500;
	
	
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public ScrollerWithDuration(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy,duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The passed duration is ignored in favour of the field, so both overloads run for the
		// same time.
		super.startScroll(startX, startY, dx, dy,this.duration);
	}
}
