package game23;

import game23.gb.GBDialogBox;

import sengine.Entity;
import sengine.graphics2d.Mesh;
import sengine.ui.Menu;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * A modal dialog: a dimmer that blocks the screens behind it, and a background sized to the
 * content a subclass hands to prepare(). The window stays hidden until show().
 */
public class DialogBox extends Menu<Grid>
{
	public interface InterfaceSource
	{
		Mesh buildDialogBg(float length);
	}

	private final Builder<Object> builder;
	private final InterfaceSource interfaceSource;
	private UIElement.Group window;
	private StaticSprite bg;
	private UIElement.Group group;
	private StaticSprite inputBlocker;
	private boolean isDetaching = false;

	public DialogBox()
	{
		// Built here, before a subclass's initializer builds its content and calls prepare().
		builder = new Builder<Object>(GBDialogBox.class, this);
		interfaceSource = (InterfaceSource) builder.build();
	}

	public void setWindow(UIElement.Group window, StaticSprite bg, UIElement.Group group, StaticSprite inputBlocker)
	{
		this.window = window.viewport(viewport);
		this.bg = bg;
		this.group = group;
		this.inputBlocker = inputBlocker;
	}

	/** Puts the content, the head of its view chain, into the dialog and sizes the background to it. */
	protected void prepare(UIElement<?> contentWindow)
	{
		contentWindow.viewport(group).attach();
		group.autoLength();
		bg.visual(interfaceSource.buildDialogBg(group.getHeight()));
	}

	public UIElement<?> window()
	{
		return window;
	}

	public UIElement<?> dialogBg()
	{
		return bg;
	}

	public void show()
	{
		window.attach();
		bg.attach();
		inputBlocker.attach();
	}

	/** The background and dimmer play their end animations, then the dialog detaches. */
	public void detachWithAnim()
	{
		isDetaching = true;
		bg.detachWithAnim();
		inputBlocker.detachWithAnim();
	}

	public boolean isDetaching()
	{
		return isDetaching;
	}

	/** Opens over the current screen; the dialog is not a screen to transition to. */
	public Entity<?> open()
	{
		attach(Globals.grid.screensGroup);
		return null;
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		builder.start();
		isDetaching = false;
	}

	@Override
	protected void render(Grid grid, float r, float renderTime)
	{
		super.render(grid, r, renderTime);
		// Stays detaching until opened again, so a subclass's render after this call does not show
		// the dialog again.
		if (isDetaching && !bg.isAttached() && !inputBlocker.isAttached())
		{
			window.detach();
			detach();
		}
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		builder.stop();
	}
}
