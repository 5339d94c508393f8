/*
 * Builds a title bar inside a parent: the GBAppBar builder is handed the bar and fills its window
 * and views through setWindow. The constructor then sets the title text and attaches the views the
 * layout needs. The accessors give other screens the back button and the title views to wire up.
 */
package game23;

import game23.gb.GBAppBar;

import sengine.graphics2d.Sprite;
import sengine.ui.PatchedTextBox;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

/**
 * The title bar under the status bar, with a back button. A title alone shows in the middle; with
 * a subtitle, the two show one over the other.
 */
public class AppBar extends UIElement.Group {
	private UIElement<?> window;
	private TextBox titleView, mainTitleView, subTitleView;
	private PatchedTextBox backButton;

	public AppBar(UIElement<?> parent, Sprite barSprite, String backButtonPath, String title, String subtitle) {
		viewport(parent);
		new GBAppBar(this, barSprite, backButtonPath, null, null);
		// Only the views that show get text; with no subtitle, mainTitleView and subTitleView stay
		// detached and unset.
		if (subtitle == null)
			titleView.text().text(title);
		else {
			mainTitleView.text().text(title);
			subTitleView.text().text(subtitle);
		}
		(subtitle == null ? titleView : mainTitleView).attach();
		if (subtitle != null)
			subTitleView.attach();
	}

	public void setWindow(UIElement<?> window, TextBox titleView, TextBox mainTitleView, TextBox subTitleView,
			PatchedTextBox backButton) {
		// The builder's window is placed in this bar's viewport and attached as soon as it is
		// handed over.
		this.window = window.viewport(this).attach();
		this.titleView = titleView;
		this.mainTitleView = mainTitleView;
		this.subTitleView = subTitleView;
		this.backButton = backButton;
	}

	public UIElement<?> window() {
		return window;
	}

	public PatchedTextBox backButton() {
		return backButton;
	}

	public TextBox titleView() {
		return titleView;
	}

	public TextBox mainTitleView() {
		return mainTitleView;
	}

	public TextBox subTitleView() {
		return subTitleView;
	}
}
