package game23;

import game23.gb.GBNotification;

import sengine.graphics2d.Mesh;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnPressed;
import sengine.ui.OnReleased;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * One banner over the phone: an image with a small app icon, a title and a detail. It goes by
 * itself after tDismissTime, or when swiped sideways past dismissXThreshold.
 */
public class Notification extends Menu<Grid> implements OnPressed<Grid>, OnReleased<Grid>
{
	public interface InterfaceSource
	{
	}

	private final Builder<Object> interfaceSource;
	private Clickable bg;
	private StaticSprite imageView;
	private StaticSprite iconView;
	private TextBox titleView;
	private TextBox detailView;
	private float dismissXThreshold;
	private float tDismissTime;
	private float pressedX;

	/** Shows a banner; the icon may be null. */
	public static void show(Mesh image, Mesh icon, String title, String detail)
	{
		show(image, icon, title, detail, -1f);
	}

	/** Shows a banner for tDismissTime seconds, or as long as its builder says when that is negative. */
	public static void show(Mesh image, Mesh icon, String title, String detail, float tDismissTime)
	{
		Notification notification = new Notification();
		if (tDismissTime >= 0f)
			notification.tDismissTime = tDismissTime;
		notification.imageView.visual(image);
		notification.iconView.visual(icon);
		notification.titleView.text().text(title);
		notification.detailView.text().text(detail);
		notification.attach(Globals.grid);
	}

	private Notification()
	{
		interfaceSource = new Builder<Object>(GBNotification.class, this);
		interfaceSource.build();
	}

	public void setWindow(Clickable bg, StaticSprite imageView, StaticSprite iconView, TextBox titleView,
			TextBox detailView, float dismissXThreshold, float tDismissTime)
	{
		this.bg = bg.viewport(viewport);
		this.imageView = imageView;
		this.iconView = iconView;
		this.titleView = titleView;
		this.detailView = detailView;
		this.dismissXThreshold = dismissXThreshold;
		this.tDismissTime = tDismissTime;
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		interfaceSource.start();
		bg.attach();
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		if (renderTime >= tDismissTime)
			bg.detachWithAnim();
		if (!bg.isAttached())
			detach();
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onPressed(Grid grid, UIElement<?> view, float x, float y)
	{
		pressedX = x;
	}

	@Override
	public void onReleased(Grid grid, UIElement<?> view, float x, float y)
	{
		if (Math.abs(x - pressedX) > dismissXThreshold)
			bg.detachWithAnim();
	}
}
