/*
 * Builds the episode list screen for VideosSeasonScreen in two handoffs. First comes a detached
 * episode row template with its duration label and bottom divider, given through setRowGroup. Then
 * come the window with its background, vertical scroll surface, status bar and app bar, given
 * through setWindow. The row template carries its children, so each row made from it comes with
 * its own duration box and divider.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.StatusBar;
import game23.VideosSeasonScreen;
import game23.renderer.SaraRenderer;

import sengine.audio.Sound;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBVideosSeasonScreen {
	public GBVideosSeasonScreen(VideosSeasonScreen instance) {
		Font font = new Font("robotobold.ttf", 32);
		Font nameFont = new Font("robotoregular.ttf", 32);

		// A white sprite at 0.1 alpha, given as the row's second visual while its first is null.
		Sprite rowSelectedMat = new Sprite(0.140625f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(rowSelectedMat).set(1,1,1,0.1f);
		// episodeRow is never attached here. Its text takes the episode's title; it and the
		// duration box are handed to setRowGroup below.
		Clickable episodeRow = new Clickable().metrics(new UIElement.Metrics())
			.visuals(null, rowSelectedMat, 2)
			.text(new Text().position(0.0640625f, -12f).font(font).centerLeft().target(2))
			.sound(Sound.load("sounds/open.ogg"))
			.passThroughInput(true)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			;

		// Attached to the row rather than the window, so it travels with each row; its text is
		// right-aligned, with the box anchored right of centre.
		TextBox durationBox = new TextBox().viewport(episodeRow).metrics(new UIElement.Metrics().scale(0.2f).anchor(0.38f, 0))
			.text(new Text().position(0.15f,-1).font(nameFont).centerRight())
			.attach();

		Sprite dividerMat = Sprite.load("system/divider-silver.png").instantiate();
		ColorAttribute.of(dividerMat).set(0.15f,0.15f, 0.15f,1);
		// Spans the row's full width, 0.0078125 (1/128) of its scale high, pinned to its bottom
		// edge in dark grey.
		StaticSprite divider = new StaticSprite().viewport(episodeRow).metrics(new UIElement.Metrics().scale(1, 0.0078125f).anchorBottom())
			.visual(dividerMat, 2)
			.attach();

		instance.setRowGroup(episodeRow, durationBox);


		Sprite bgMat = new Sprite(16/9f, SaraRenderer.renderer.coloredMaterial);
		// 255 is the same packed value the player screen's background takes as 0x000000FF.
		bgMat.getAttribute(ColorAttribute.class).set(255);

		UIElement.Group window = new UIElement.Group();

		StaticSprite background = new StaticSprite().viewport(window)
			.visual(bgMat, 0)
			.attach();

		// No tab bar on this screen, so the list runs to the bottom edge.
		ScrollableSurface surface = new ScrollableSurface().viewport(window)
			.length(16/9f)
			.padding(0,0.2f,0,0.05f)
			.scrollable(false,true)
			.selectiveRendering(true,false)
			.attach();

		Sprite statusBarMat = Sprite.load("system/status-red.png");
		StatusBar statusBar = new StatusBar(window, statusBarMat, new Color(0xFFFFFFFF));
		statusBar.attach();

		// The title is the show's, set when a show is listed.
		Sprite barMat = Sprite.load("system/appbar-red.png").instantiate();
		barMat.getAttribute(ColorAttribute.class).set(1,1,1,1);
		AppBar appBar = new AppBar(window, barMat, "system/appbar-red-backbutton.png", "TV Shows", null);
		appBar.attach();

		// The background is not passed on; it stays only as a child of the window group.
		instance.setWindow(window, surface, statusBar, appBar);
	}
}
