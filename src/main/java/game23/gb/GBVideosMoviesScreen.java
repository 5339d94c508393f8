/*
 * Builds the Movies tab of the videos app for a VideosMoviesScreen in two parts. First comes a row
 * template: a clickable row holding a cover framed by a shadow sprite, title and year text and a
 * divider, given through setRowGroup. Then comes the window: background, a scroll surface, status
 * bar, an app bar titled Movies and a three-button bottom tab bar, given through setWindow. Movies
 * is the current tab, so its button alone uses the half-alpha highlight and is disabled, while the
 * other two get a fully transparent highlight and stay clickable. GBVideosMusicScreen builds the
 * same layout with the Music Videos tab current.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.StatusBar;
import game23.VideosMoviesScreen;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;

public class GBVideosMoviesScreen {
	public GBVideosMoviesScreen(VideosMoviesScreen instance) {
		// The tab buttons share both of these animations, in the pressed and released slots of
		// animation().
		Animation tabBtnPressedAnim = new ColorAnim(0,0,0, 0.375f, false);
		Animation tabBtnReleasedAnim = new ColorAnim(0.25f,ConstantGraph.zero,ConstantGraph.zero,ConstantGraph.zero, new LinearGraph(0.375f,0,1), false);

		Font font = new Font("robotobold.ttf", 32);
		Font nameFont = new Font("robotoregular.ttf", 32);
		// Both names point to the same bold font, so active and inactive tab labels look alike;
		// give them different Font objects to tell them apart.
		Font tabBtnActiveFont = font;
		Font tabBtnFont = font;
		
		Sprite rowSelectedMat = new Sprite(0.25625f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(rowSelectedMat).set(1,1,1,0.1f);
		// The row gets no viewport and is never attached here; it is handed over through
		// setRowGroup. visuals receives null first and the faint white tint second.
		Clickable movieRow = new Clickable().metrics(new UIElement.Metrics())
			.visuals(null, rowSelectedMat, 2)
			.passThroughInput(true)
			.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
			;

		PatchedSprite coverBgMat = PatchedSprite.create("apps/videos/movie-cover-bg.png", 1.3551402f, 0.2f);
		ColorAttribute.of(coverBgMat).set(0x670D0DFF);
		// The cover is nested inside coverShadow at scale 0.7542373, so the tinted frame shows
		// around it. The cover gets a target layer but no visual here.
		StaticSprite coverShadow = new StaticSprite().viewport(movieRow).metrics(new UIElement.Metrics().anchor(-0.4046875f,0.015f).scale(0.2015625f))
			.visual(coverBgMat, 2)
			.attach();
		StaticSprite cover = new StaticSprite().viewport(coverShadow).metrics(new UIElement.Metrics().scale(0.7542373f).anchor(0,0))
			.target(2)
			.attach();

		// titleBox and yearBox share scale 0.6828125 and x anchor 0.0640625, so their left edges
		// line up. The y anchors of +0.136 and −0.153 put the title above the year.
		TextBox titleBox = new TextBox().viewport(movieRow).metrics(new UIElement.Metrics().scale(0.6828125f).anchor(0.0640625f, 0.13559322f))
			.text(new Text().position(0.059496567f,-12f).font(font).centerLeft())
			.attach();
		TextBox yearBox = new TextBox().viewport(movieRow).metrics(new UIElement.Metrics().scale(0.6828125f).anchor(0.0640625f, -0.15254237f))
			.text(new Text().position(0.045766592f,-1).font(nameFont).centerLeft())
			.attach();
		
		// instantiate gives this screen its own copy, so the dark grey tint does not reach other
		// users of the loaded divider sprite.
		Sprite dividerMat = Sprite.load("system/divider-silver.png").instantiate();
		ColorAttribute.of(dividerMat).set(0.15f,0.15f, 0.15f,1);
		StaticSprite divider = new StaticSprite().viewport(movieRow).metrics(new UIElement.Metrics().scale(1, 0.0078125f).anchorBottom())
			.visual(dividerMat, 2)
			.attach();

		// Arguments go in the order row, cover, title, year.
		instance.setRowGroup(movieRow, cover, titleBox, yearBox);


		// The 16/9 length matches the scroll surface's length below, so the background covers the
		// whole scrollable area.
		Sprite bgMat = new Sprite(16/9f, SaraRenderer.renderer.coloredMaterial);
		bgMat.getAttribute(ColorAttribute.class).set(255);
		
		UIElement.Group window = new UIElement.Group();

		StaticSprite background = new StaticSprite().viewport(window)
			.visual(bgMat, 0)
			.attach();

		// scrollable(false,true) allows movement along one axis only. The padding values reserve
		// space at the edges for the bars drawn over the surface.
		ScrollableSurface surface = new ScrollableSurface().viewport(window)
			.length(16/9f)
			.padding(0,0.2f,0,0.18f)
			.scrollable(false,true)
			.selectiveRendering(true,false)
			.attach();

		Sprite statusBarMat = Sprite.load("system/status-red.png");
		StatusBar statusBar = new StatusBar(window, statusBarMat, new Color(0xFFFFFFFF));
		statusBar.attach();

		Sprite barMat = Sprite.load("system/appbar-red.png").instantiate();
		barMat.getAttribute(ColorAttribute.class).set(1,1,1,1);
		AppBar appBar = new AppBar(window, barMat, "system/appbar-red-backbutton.png", "Movies", null);
		appBar.attach();

		Sprite tabsBgMat = new Sprite(0.153125f, SaraRenderer.renderer.coloredMaterial);
		tabsBgMat.getAttribute(ColorAttribute.class).set(0x670D0DFF);
		
		// The group length of 0.153125 equals the tab background sprite's length, so the
		// background exactly fills the nav area.
		UIElement.Group bottomNav = new UIElement.Group().viewport(window).metrics(new UIElement.Metrics().anchorBottom()).length(0.153125f).attach();
		StaticSprite bottomNavBg = new StaticSprite().viewport(bottomNav).metrics(new UIElement.Metrics().anchorBottom())
			.visual(tabsBgMat, 10)
			.attach();

		// Two separate sprites come from the same image so they can carry different alphas: 0.5
		// for the current tab and 0 for the others.
		PatchedSprite tabBtnShadowMat = PatchedSprite.create("system/tab-highlight.png", 0.43137255f, 2/40f);
		tabBtnShadowMat.getAttribute(ColorAttribute.class).set(0,0,0,0.5f);
		PatchedSprite tabBtnMat = PatchedSprite.create("system/tab-highlight.png", 0.43137255f, 2/40f);
		tabBtnMat.getAttribute(ColorAttribute.class).set(0,0,0,0);
		
		// The buttons sit at x anchors −0.3328125, 0 and 0.3328125, each with scale 0.31875. Three
		// of them span 0.95625 in total, leaving small gaps between them.
		Clickable musicBtn = new Clickable().viewport(bottomNav).metrics(new UIElement.Metrics().scale(0.31875f).anchor(-0.3328125f, -0.020408163f))
			.visuals(tabBtnMat, 10).animation(null, null, tabBtnPressedAnim, tabBtnReleasedAnim, null)
			.sound(Sound.load("sounds/pop.ogg"))
			.text(new Text().font(tabBtnFont).position(0,-0.13f,1,  0.09289618f, -10).target(11).text("Music Videos"))
			.attach();
		StaticSprite musicIcon = new StaticSprite().viewport(musicBtn).metrics(new UIElement.Metrics().scale(0.26f).anchor(0,0.17f))
			.visual(Sprite.load("apps/videos/music-icon.png"), 10)
			.attach();

		Clickable tvShowsBtn = new Clickable().viewport(bottomNav).metrics(new UIElement.Metrics().scale(0.31875f).anchor(0, -0.020408163f))
			.visuals(tabBtnMat, 10).animation(null, null, tabBtnPressedAnim, tabBtnReleasedAnim, null)
			.sound(Sound.load("sounds/pop.ogg"))
			.text(new Text().font(tabBtnFont).position(0,-0.13f,1,  0.09289618f, -10).target(11).text("TV Shows"))
			.attach();
		StaticSprite tvIcon = new StaticSprite().viewport(tvShowsBtn).metrics(new UIElement.Metrics().scale(0.26f).anchor(0, 0.17f))
			.visual(Sprite.load("apps/videos/tv-icon.png"), 10)
			.attach();

		// The current tab is disabled and uses the active font and the visible shadow highlight.
		Clickable moviesBtn = new Clickable().viewport(bottomNav).metrics(new UIElement.Metrics().scale(0.31875f).anchor(0.3328125f, -0.020408163f))
			.visuals(tabBtnShadowMat, 10).animation(null, null, tabBtnPressedAnim, tabBtnReleasedAnim, null)
			.sound(Sound.load("sounds/pop.ogg"))
			.text(new Text().font(tabBtnActiveFont).position(0,-0.13f,1,  0.09289618f, -10).target(11).text("Movies"))
			.disable()
			.attach();
		StaticSprite filmIcon = new StaticSprite().viewport(moviesBtn).metrics(new UIElement.Metrics().scale(0.26f).anchor(0, 0.17f))
			.visual(Sprite.load("apps/videos/film-icon.png"), 10)
			.attach();

		// Tab buttons are passed in fixed order: music, TV shows, movies.
		instance.setWindow(window, surface, statusBar, appBar, musicBtn, tvShowsBtn, moviesBtn);
	}
}
