/*
 * Builds the video player screen's interface and hands it to VideosPlayerScreen through setWindow.
 * A full-window background sits under a red app bar with an empty title, and a small centred text
 * box sits at the bottom.
 */
package game23.gb;

import game23.AppBar;
import game23.VideosPlayerScreen;
import game23.renderer.SaraRenderer;

import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBVideosPlayerScreen {
	public GBVideosPlayerScreen(VideosPlayerScreen instance) {
		Font font = new Font("robotoregular.ttf", 32);

		// Made before the window so it can go in first; 16/9 is the same length the season
		// screen's scroll surface takes.
		Sprite bgMat = new Sprite(16/9f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(bgMat).set(0x000000FF);

		UIElement.Group window = new UIElement.Group();

		StaticSprite background = new StaticSprite().viewport(window)
			.visual(bgMat, 0)
			.attach();

		// The bar shows the video's title, set when a video is opened, and the back button.
		Sprite barMat = Sprite.load("system/appbar-red.png").instantiate();
		barMat.getAttribute(ColorAttribute.class).set(1,1,1,1);
		AppBar appBar = new AppBar(window, barMat, "system/appbar-red-backbutton.png", "", null);
		appBar.attach();

		// Elapsed and total time, along the bottom edge.
		TextBox timeBox = new TextBox().viewport(window).metrics(new UIElement.Metrics().scale(0.4f).anchorBottom().anchor(0, -0.8f))
			.text(new Text().position(0.1f,-1).font(font).center())
			.attach();

		// Only the window, bar and time box are passed on; the background stays in the window
		// group.
		instance.setWindow(window, appBar, timeBox);
	}
}
