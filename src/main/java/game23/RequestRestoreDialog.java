/*
 * Builds the dialog from its interface. On each attach it starts the interface, shows the dialog
 * and plays the error beep. A tap on either button closes the dialog with an animation and runs
 * the matching callback if one is set, and both setters return the dialog so the callbacks can be
 * chained.
 */
package game23;

import game23.gb.GBRequestRestoreDialog;

import sengine.audio.Audio;
import sengine.ui.Clickable;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/** "Системная ошибка": ДА runs onComplete, НЕТ runs onCancel, and either closes the dialog. */
public class RequestRestoreDialog extends DialogBox implements OnClick<Grid>
{
	private final Builder<Object> interfaceSource;
	{
		// Initializer blocks run in source order, so the builder exists before the later block
		// builds it.
		this.interfaceSource = new Builder<Object>(GBRequestRestoreDialog.class, this);
	}
	private Clickable yesButton;
	private Clickable noButton;
	private Audio.Sound errorBeep;
	private Runnable onComplete;
	private Runnable onCancel;

	public void setWindow(TextBox title, Clickable yes, Clickable no, Audio.Sound errorBeep)
	{
		this.yesButton = yes;
		this.noButton = no;
		this.errorBeep = errorBeep;
		prepare(title);
	}

	public RequestRestoreDialog setOnComplete(Runnable onComplete)
	{
		this.onComplete = onComplete;
		return this;
	}

	public RequestRestoreDialog setOnCancel(Runnable onCancel)
	{
		this.onCancel = onCancel;
		return this;
	}

	{
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid)
	{
		super.recreate(grid);
		interfaceSource.start();
		show();
		errorBeep.play();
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
		// Taps during the closing animation are ignored, so a second tap while the dialog closes
		// does not run a callback again.
		if (isDetaching())
			return;
		if (view == yesButton)
		{
			detachWithAnim();
			if (onComplete != null)
				onComplete.run();
		}
		else if (view == noButton)
		{
			detachWithAnim();
			if (onCancel != null)
				onCancel.run();
		}
	}
}
