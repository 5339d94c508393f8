/*
 * Keeps the homescreen's time and date text current. The builder fills its views through
 * setWindow, and the constructor hangs them under the parent. Homescreen calls refresh every
 * frame, and refresh rewrites both texts from the grid's clock.
 */
package game23;

import game23.gb.GBHomescreenDateWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The homescreen clock: the time and the Russian date from the grid's clock.
 */
public class HomescreenDateWidget {
	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	private final DateFormat dateFormat = new SimpleDateFormat("EEEE, d MMMM", new Locale("ru", "RU"));

	private UIElement.Group window;
	private TextBox timeView;
	private TextBox dateView;

	public HomescreenDateWidget(UIElement<?> parent) {
		// Both formats follow the grid's time zone, set once here before refresh first runs.
		timeFormat.setTimeZone(Globals.grid.timeZone);
		dateFormat.setTimeZone(Globals.grid.timeZone);
		new Builder<Object>(GBHomescreenDateWidget.class, this).build();
		window.viewport(parent).attach();
	}

	public void setWindow(UIElement.Group window, TextBox timeView, TextBox dateView) {
		this.window = window;
		this.timeView = timeView;
		this.dateView = dateView;
	}

	public void refresh() {
		Date date = new Date(Globals.grid.getSystemTime());
		String dateStr = dateFormat.format(date);
		// The Russian weekday comes out in lower case, so its first letter is raised for display.
		dateView.text().text(dateStr.substring(0, 1).toUpperCase() + dateStr.substring(1));
		timeView.text().text(timeFormat.format(date));
	}
}
