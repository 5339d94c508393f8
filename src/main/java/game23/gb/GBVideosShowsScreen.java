/*
 * Builds the layout templates for the TV shows screen and hands them to the owning
 * VideosShowsScreen, which supplies the content and behaviour. One part is a row template: a group
 * holding a clickable tinted cover, an inner image slot and a thin bottom divider, passed through
 * setRowGroup. The other part is the window: a black background, a scroll surface, a status bar,
 * an app bar titled "TV Shows", and a bottom tab bar with three tabs, passed through setWindow.
 * Tabs and cover share press animations and click sounds set up at the top of the constructor.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.StatusBar;
import game23.VideosShowsScreen;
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
import sengine.ui.UIElement;

public class GBVideosShowsScreen {
	public GBVideosShowsScreen(VideosShowsScreen owner) {
		// Both animations are given to every tab in the same animation slots. The press animation
		// and the release graph's start share the value 0.375, and the release runs over 0.25.
		final Animation 		tabPressedAnim		= new ColorAnim(0, 0, 0, 0.375f, false),
								tabReleasedAnim		= new ColorAnim(0.25f, ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero,
																															new LinearGraph(0.375f, 0, 1),	false);
		// buttonInactiveFont refers to this same Font object, so active and inactive tab labels
		// render with identical settings.
		final Font				buttonFont					= new Font("robotobold.ttf", 32);
		new Font("robotoregular.ttf", 32);
		final Font				buttonInactiveFont	= buttonFont;
		//--------------------------------------------------------------------------------------------------------------------------------------------
		float									rowLength		= 0.253125f,
												coverCornerSize		= 0.06f;
		
		Animation							coverPressedAnim	= new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
		Sound									coverSound	= Sound.load("sounds/open.ogg");
		//--------------------------------------------------------------------------------------------------------------------------------------------
		UIElement.Group rowGroup =
				new UIElement.Group().metrics(new UIElement.Metrics().scale(1)).length(rowLength);
	
		// The cover background is created at length 0.2625, slightly more than the row's 0.253125,
		// and is tinted with the same red as the bottom tab bar.
		PatchedSprite coverSprite =
			PatchedSprite.create("apps/videos/movie-cover-bg.png", 0.2625f, coverCornerSize);
	
		ColorAttribute.of(coverSprite).set(0x670d0dff);
	
		// The cover gets only the press animation, in the third slot. Its drag tolerance comes
		// from the shared Globals value.
		Clickable cover =
			new Clickable().viewport(rowGroup)
											.metrics(new UIElement.Metrics().scale(1).anchor(0, 0.015f))
											.visuals(coverSprite, 2)
											.animation(null, null, coverPressedAnim, null, null)
											.sound(coverSound)
											.passThroughInput(true)
											.maxTouchMoveDistance(Globals.maxTouchMoveDistance)
											.attach();
	
		// No visual is set on the cover image here. It is scaled to 0.925 of the cover so a border
		// of the tinted background shows around it, and target 8 draws it above the cover's layer
		// 2.
		StaticSprite coverImage =
			new StaticSprite().viewport(cover)
												.metrics(new UIElement.Metrics().scale(0.925f).anchor(0, 0.0f))
												.target(8)
												.attach();
		
		// The divider template is tinted a dark grey (0.15 on each channel).
		Sprite dividerTemplate = Sprite.load("system/divider-silver.png").instantiate();
		ColorAttribute.of(dividerTemplate).set(0.15f, 0.15f, 0.15f, 1);
		
		// Full row width, 1/128 of that as height, pinned to the bottom of each row.
		StaticSprite divider =
			new StaticSprite().viewport(rowGroup)
												.metrics(new UIElement.Metrics().scale(1, 1 / 128f).anchorBottom())
												.visual(dividerTemplate, 2)
												.attach();
	
		// The row group, cover and image slot go to the owner, which uses them for each show row.
		owner.setRowGroup(rowGroup, cover, coverImage);
		
		//------------------------------------------------------------------------------------------------------
		Sprite blackColored = new Sprite(1.7777778f, SaraRenderer.renderer.coloredMaterial);
		blackColored.getAttribute(ColorAttribute.class).set(0x000000FF);

		UIElement.Group windowGroup = new UIElement.Group();

		StaticSprite backgroundSprite = new StaticSprite().viewport(windowGroup).visual(blackColored, 0).attach();

		ScrollableSurface surface =
			new ScrollableSurface().viewport(windowGroup)
														.length(1.7777778f)
														.padding(0, 0.2f, 0, 0.18f)
														.scrollable(false, true)
														.selectiveRendering(true, false)
														.attach();

		Sprite statusBarMat = Sprite.load("system/status-red.png");

		StatusBar status = new StatusBar(windowGroup, statusBarMat, new Color(0xFFFFFFFF));

		status.attach();

		// The app bar sprite is tinted pure white, which leaves the loaded image's colours
		// unchanged.
		Sprite appBarTemplate = Sprite.load("system/appbar-red.png").instantiate();

		appBarTemplate.getAttribute(ColorAttribute.class).set(1, 1, 1, 1);

		AppBar appbar =
			new AppBar(windowGroup, appBarTemplate, "system/appbar-red-backbutton.png", "TV Shows", null);

		appbar.attach();
		
		// The bottom bar's sprite and group both use length 0.153125, so the coloured background
		// exactly fills the tab bar.
		Sprite bottomBackgroundSprite = new Sprite(0.153125f, SaraRenderer.renderer.coloredMaterial);
		bottomBackgroundSprite.getAttribute(ColorAttribute.class).set(0x670d0dff);

		UIElement.Group bottomGroup =
			new UIElement.Group().viewport(windowGroup)
													.metrics(new UIElement.Metrics().anchorBottom())
													.length(0.153125f)
													.attach();

		new StaticSprite().viewport(bottomGroup)
											.metrics(new UIElement.Metrics().anchorBottom())
											.visual(bottomBackgroundSprite, 10)
											.attach();
		
		// Tab highlights are 110/255 ≈ 0.431 wide. The active one is half-transparent black. The
		// inactive one is a separate sprite with alpha 0, so setting its color never
		// changes the active highlight.
		PatchedSprite tabMaterial = PatchedSprite.create("system/tab-highlight.png", 110 / 255f, 0.05f);
		tabMaterial.getAttribute(ColorAttribute.class).set(0, 0, 0, 0.5f);
		
		PatchedSprite tabInactiveMaterial = PatchedSprite.create("system/tab-highlight.png", 110 / 255f, 0.05f);
		tabInactiveMaterial.getAttribute(ColorAttribute.class).set(0, 0, 0, 0);

		// The Music and Movies tabs sit at ±0.3328125, symmetric about the centre tab. At scale
		// 0.31875 each, that leaves a gap of about 0.014 between neighbours. Their y anchor,
		// -0.0625/3.0625 ≈ -0.0204, is twice the centre tab's.
		Clickable tabMusic =
			new Clickable().viewport(bottomGroup)
										 .metrics(new UIElement.Metrics().scale(0.31875f)
																										 .anchor(-0.3328125f, -0.0625f / 3.0625f))
										 .visuals(tabInactiveMaterial, 10)
										 .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
										 .sound(Sound.load("sounds/pop.ogg"))
										 .text(new Text().font(buttonInactiveFont).position(0, -0.13f, 1, 0.09289618f, -10).target(11)
																		 .text("Music Videos")).attach();

		// The icon sits in the upper part of its tab (anchor 0.17), and the label text is
		// positioned below it.
		StaticSprite icon = new StaticSprite().viewport(tabMusic).metrics(new UIElement.Metrics().scale(0.26f).anchor(0, 0.17f))
																					.visual(Sprite.load("apps/videos/music-icon.png"), 10).attach();

		// TV Shows is the current tab. It alone uses the half-transparent highlight and is
		// disabled so it cannot be pressed again.
		Clickable tabShows =
			new Clickable().viewport(bottomGroup).metrics(new UIElement.Metrics().scale(0.31875f).anchor(0, -0.010204081f))
										 .visuals(tabMaterial, 10).animation(null, null, tabPressedAnim, tabReleasedAnim, null)
										 .sound(Sound.load("sounds/pop.ogg"))
									.text(new Text().font(buttonFont).position(0, -0.13f, 1, 0.09289618f, -10).target(11)
																		 .text("TV Shows")).disable().attach();

		// The icon variable is reassigned for each tab. Every icon is attached to its own tab, so
		// dropping the earlier references does not remove them.
		icon = new StaticSprite().viewport(tabShows).metrics(new UIElement.Metrics().scale(0.26f).anchor(0, 0.17f))
																					.visual(Sprite.load("apps/videos/tv-icon.png"), 10).attach();

		Clickable tabMovies =
			new Clickable().viewport(bottomGroup).metrics(new UIElement.Metrics().scale(0.31875f).anchor(0.3328125f, -0.0625f / 3.0625f))
										 .visuals(tabInactiveMaterial, 10).animation(null, null, tabPressedAnim, tabReleasedAnim, null)
										 .sound(Sound.load("sounds/pop.ogg"))
									.text(new Text().font(buttonInactiveFont).position(0, -0.13f, 1, 0.09289618f, -10).target(11)
																		 .text("Movies")).attach();

		icon = new StaticSprite().viewport(tabMovies).metrics(new UIElement.Metrics().scale(0.26f).anchor(0, 0.17f))
																					.visual(Sprite.load("apps/videos/film-icon.png"), 10).attach();

		// The tabs are passed in on-screen order: Music Videos, TV Shows, Movies.
		owner.setWindow(windowGroup, surface, status, appbar, tabMusic, tabShows, tabMovies);
	}
}
