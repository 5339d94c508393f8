/*
 * A dialog filled by GBDownloadRequiredDialog through setWindow, which passes its title to
 * prepare. Each attach shows it at once with its sound, and OK closes it with the exit animation.
 */
package game23;

import game23.gb.GBDownloadRequiredDialog;

import sengine.audio.Audio;
import sengine.ui.Clickable;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/** "Загрузка": the file is missing until the purchases sync; "Хорошо" closes it. */
public class DownloadRequiredDialog extends DialogBox implements OnClick<Grid>
{
	private final Builder<Object> interfaceSource;
	{
		this.interfaceSource = new Builder<Object>(GBDownloadRequiredDialog.class, this);
	}
	private Clickable okButton;
	private Audio.Sound openSound;

	public void setWindow(TextBox titleView, Clickable okButton, Audio.Sound openSound)
	{
		this.okButton = okButton;
		this.openSound = openSound;
		prepare(titleView);
	}

	{
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		// The base recreate has already cleared the detaching flag, so the show below is not
		// undone by the last close.
		interfaceSource.start();
		show();
		openSound.play();
	}

	@Override
	protected void release(Grid grid)
	{
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view)
	{
		if (view == okButton)
			detachWithAnim();
	}
}
