/*
 * Runs a lock screen that shows a clock and date and unlocks when the player drags a slider onto a
 * target. setWindow stores the views that every other method uses, and reset depends on them.
 * Pressing the slider records where the pointer started. Each drag moves the slider right of its
 * start position, but not past the target. Releasing close enough to the target sets
 * tUnlockScheduled, and render later fires the unlock trigger and either transitions to the stored
 * screen or resets. Float.MAX_VALUE in tUnlockScheduled means no unlock is pending, and while one
 * is pending all slider input is ignored.
 */
package game23;

import game23.gb.GBLockScreen;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import sengine.Entity;
import sengine.audio.Audio;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.OnDragged;
import sengine.ui.OnPressed;
import sengine.ui.OnReleased;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

public class LockScreen extends Menu<Grid> implements OnClick<Grid>, OnPressed<Grid>,
OnDragged<Grid>, OnReleased<Grid>
{
	public static float UNLOCK_THRESHOLD = 0.05f;

	private final Builder<Object> interfaceSource;
	private UIElement<?> window;
	private StatusBar status;
	private StaticSprite bg;
	private TextBox timeView;
	private TextBox dateView;
	private Clickable sliderView;
	private TextBox slideUnlockTextView;
	private StaticSprite targetSliderView;
	private Audio.Sound unlockSound;
	private float tUnlockDelay;
	private float sliderViewStartX;

	private DateFormat timeFormat;
	private DateFormat dateFormat;

	private long nextTimeRefresh = -1;
	
	/**
	 * Skips the work until the next whole minute unless forced.
	 */
	public void refreshTime(boolean forced)
	{
		final long systemTime = Globals.grid.getSystemTime();
		if (systemTime < nextTimeRefresh && !forced)
		{
			return;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Globals.grid.getSystemTime());
		int sec = calendar.get(Calendar.SECOND);
		// Schedules the next refresh at the start of the next minute, e.g. at second 42 the next
		// refresh is systemTime + 18000 ms.
		nextTimeRefresh = systemTime + (-sec + 60) * 1000;

		Date date = new Date(systemTime);
		String dateStr = dateFormat.format(date);
		// Uppercase first character
		dateStr = dateStr.substring(0, 1).toUpperCase() + dateStr.substring(1);
		dateView.text().text(dateStr);
		timeView.text().text(timeFormat.format(date));
	}

	private float draggedX = -1.0f;
	private float tUnlockScheduled = Float.MAX_VALUE;
	private Entity<?> screen;
	/**
	 * Keeps screen as the destination that render transitions to once unlocked. With a from entity
	 * the lock screen arrives through an unlock transition; otherwise it is attached directly to
	 * target.
	 */
	public void show(Entity<?> screen, Entity<?> target, Entity<?> from)
	{
		this.screen = screen;
		reset();
		if (from != null)
		{
			ScreenTransition transition = ScreenTransitionFactory.createUnlockTransition(
					from, this, target);
			transition.attach(Globals.grid);
		}
		else
		{
			attach(target);
		}
	}

	public void setWindow(UIElement<?> window,
			StatusBar status,
			StaticSprite bg,
			TextBox timeView,
			TextBox dateView,
			Clickable sliderView,
			TextBox slideUnlockTextView,
			StaticSprite targetSliderView,
			Audio.Sound unlockSound,
			float tUnlockDelay)
	{
		// Detaching the previous window keeps repeated calls from stacking two windows on the
		// viewport.
		if (this.window != null)
		{
			this.window.detach();
		}
		this.window = window.viewport(this.viewport).attach();
		this.status = status;
		this.bg = bg;
		this.timeView = timeView;
		this.dateView = dateView;
		this.sliderView = sliderView;
		this.slideUnlockTextView = slideUnlockTextView;
		this.targetSliderView = targetSliderView;
		// The slider's position as laid out becomes the position reset returns it to.
		this.sliderViewStartX = sliderView.metrics.anchorWindowX;
		this.unlockSound = unlockSound;
		this.tUnlockDelay = tUnlockDelay;
		
		// Forced so the labels are filled at once instead of waiting for the minute boundary.
		refreshTime(true);
	}

	/**
	 * Returns to the idle state: slider at its start, hint text shown, target marker hidden and
	 * any pending unlock cancelled.
	 */
	public void reset()
	{
		sliderView.metrics.anchorWindowX = sliderViewStartX;
		slideUnlockTextView.attach();
		targetSliderView.detach();
		tUnlockScheduled = Float.MAX_VALUE;
	}
	
	public LockScreen()
	{
		Locale rusLocale = new Locale("ru", "RU");
		timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
		dateFormat = new SimpleDateFormat("EEEE, d MMMM, yyyy", rusLocale);
		// Both formats use the grid's time zone, so the display follows grid time rather than the
		// device's zone.
		timeFormat.setTimeZone(Globals.grid.timeZone);
		dateFormat.setTimeZone(Globals.grid.timeZone);

		interfaceSource = new Builder<>(GBLockScreen.class, this);
		interfaceSource.build();
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		refreshTime(false);
		// Fires once: the sentinel is restored below whichever way the trigger answers, and a
		// refused trigger puts the slider back.
		if (renderTime > tUnlockScheduled)
		{
			boolean isUnlocked = grid.trigger("TRIGGER_UNLOCK_TO_HOMESCREEN");
			if (!isUnlocked)
			{
				reset();
			}
			else
			{
				ScreenTransition transition = ScreenTransitionFactory.createUnlockTransition(
						this, screen, grid.screensGroup);
				transition.attach(grid);
			}
			tUnlockScheduled = Float.MAX_VALUE;
		}
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		interfaceSource.start();

		// Resets and forces a refresh so a recreated screen shows neither a half-dragged slider
		// nor a stale clock.
		reset();
		refreshTime(true);
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		interfaceSource.stop();
	}

	// OnClick<Grid>
	@Override public void onClick(Grid grid, UIElement<?> button) {}

	// OnPressed<Grid>
	@Override
	public void onPressed(Grid grid, UIElement<?> view, float x, float y)
	{
		if (view != sliderView || tUnlockScheduled != Float.MAX_VALUE)
		{
			return;
		}
		// Scaling puts x in the same units as anchorWindowX, so that drag offsets can be added to
		// the slider position.
		x *= sliderView.getInputScaleX();

		draggedX = x;

		slideUnlockTextView.detachWithAnim();
		targetSliderView.attach();
		
		grid.screen.cancelPointerNow();
	}

	// OnDragged<Grid>
	@Override
	public void onDragged(Grid grid, UIElement<?> view, float x, float y)
	{
		if (view != sliderView || tUnlockScheduled != Float.MAX_VALUE)
		{
			return;
		}
		x *= sliderView.getInputScaleX();

		// left limit
		float mx = x - draggedX;
		if (mx < 0) mx = 0;
		sliderView.metrics.anchorWindowX = (sliderViewStartX + mx);

		// right limit
		if (sliderView.metrics.anchorWindowX > targetSliderView.metrics.anchorWindowX)
		{
			sliderView.metrics.anchorWindowX = targetSliderView.metrics.anchorWindowX;
		}
	}

	// OnReleased<Grid>
	@Override
	public void onReleased(Grid grid, UIElement<?> view, float x, float y)
	{
		if (view != sliderView || tUnlockScheduled != Float.MAX_VALUE)
		{
			return;
		}
		// With no screen stored, a release always resets. E.g. target 0.8 and slider 0.77 differ
		// by 0.03, which is under the 0.05 threshold, so the unlock is scheduled after
		// tUnlockDelay.
		if (screen != null &&
				Math.abs(sliderView.metrics.anchorWindowX - targetSliderView.metrics.anchorWindowX) < UNLOCK_THRESHOLD)
		{
			tUnlockScheduled = getRenderTime() + tUnlockDelay;
			unlockSound.play();
		}
		else
		{
			reset();
		}
	}
}
