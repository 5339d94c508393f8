/*
 * Builds the lock screen's widget tree in the constructor and passes the pieces that LockScreen
 * animates and listens to through a single setWindow call at the end. Everything hangs off one
 * root group. The wallpaper, a vertical scrollable surface and the status bar sit directly on it,
 * with a translucent clock panel near the top and a translucent slide bar at the bottom. The slide
 * bar holds a draggable knob on the left, a hint label, and a dimmed copy of the knob image on the
 * right.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.Globals;
import game23.LockScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.ColorAnim;
import sengine.animation.FadeAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.MaterialInstance;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement.Group;
import sengine.ui.UIElement.Metrics;

public class GBLockScreen {
	public GBLockScreen(LockScreen scr) {
		var unlockAnim = new ColorAnim(0, 0, 0, 0.375f, false);
		var showButtonAnim = new ColorAnim(.25f, ConstantGraph.zero, 
				ConstantGraph.zero, ConstantGraph.zero, 
				new LinearGraph(0.375f, 0, 1), false);
		var touchAnim = new ColorAnim(1, new ConstantGraph(0.75f), ConstantGraph.one);
		
		Font fontBold = new Font("robotobold.ttf", 32),
				fontRegular = new Font("robotoregular.ttf", 32),
				fontBoldLarge = new Font("robotobold.ttf", 96),
				fontRegularLarge = new Font("robotoregular.ttf", 96);
		
		MaterialInstance blackFontBold = fontBold.instantiate();
		// Read as a packed RGBA value, 0xFF is opaque black, in the same form as the 0x452728FF
		// colours used by the other screens.
		ColorAttribute.of(blackFontBold).set(0xFF);
		
		MaterialInstance blackFontRegular = fontRegular.instantiate();
		ColorAttribute.of(blackFontRegular).set(0xFF);
		
		Group root = new Group();
		StaticSprite wallpaperView = new StaticSprite().viewport(root)
				.visual(Globals.grid.wallpaperSprite, 0).attach();
		ScrollableSurface ssv = new ScrollableSurface().viewport(root).length(16f/9f)
				.padding(0, 0.23f, 0, 0.18f)
				.scrollable(false, true).selectiveRendering(true, false).attach();
		StatusBar statusBar = new StatusBar(root, Sprite.load("system/statusblack.png"), new Color(1, 1, 1, 1));
		statusBar.attach();
		
		// The panel is a plain coloured quad of length 0.3472222 tinted black at 40% alpha, so the
		// wallpaper shows through behind the clock.
		Sprite clockPanelSprite = new Sprite(0.3472222f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(clockPanelSprite).set(0, 0, 0, 0.4f);
		// anchorTop pins the panel to the top edge, and the small negative y anchor drops it just
		// below that edge.
		StaticSprite clockPanel = new StaticSprite().viewport(root).metrics(new Metrics().anchorTop()
				.anchor(0, -0.034895834f)).visual(clockPanelSprite, 2).attach();
		
		// The time and date are fixed strings set here; nothing in this constructor reads the
		// system clock.
		TextBox timeTb = new TextBox().viewport(clockPanel)
				.metrics(new Metrics().anchor(0, 0.12f))
				.text(new Text().font(fontRegularLarge, 3)
						.position(0.13937283f, 0).text("06:23")).attach();
		
		TextBox dateTb = new TextBox().viewport(clockPanel)
				.metrics(new Metrics().anchor(0, -0.26666668f))
				.text(new Text().font(fontRegular, 3)
						.position(0.037166085f, 0).text("Wednesday 13 June")).attach();
		
		Sprite slideMover = Sprite.load("system/unlock-slider.png");
		Sprite slideBarSprite = new Sprite(0.22037037f, SaraRenderer.renderer.coloredMaterial);
		ColorAttribute.of(slideBarSprite).set(0, 0, 0, 0.4f);
		

		StaticSprite slideBar = new StaticSprite().viewport(root).metrics(new Metrics().anchorBottom())
				.visual(slideBarSprite, 2).attach();
		
		// The knob and the target share scale 0.20092593 and mirrored x anchors of -0.30925927 and
		// +0.30925927. They are the same size, centred twice 0.30925927 apart across the bar.
		Clickable slideMoverCl = new Clickable().viewport(slideBar).metrics(new Metrics().scale(0.20092593f).anchor(-0.30925927f, 0))
				.visuals(slideMover, 6).attach();
		
		// The label reads "swipe right" and fades in from 0 to 1 over 0.5 as its start animation.
		TextBox slideUnlockTb = new TextBox().viewport(slideBar)
				.metrics(new Metrics().scale(0.5092593f).anchor(0.10092592f, 0))
				.text(new Text().font(fontRegular, 3)
						.position(0.121818185f, 0).text("проведите вправо"))
				.animation(new FadeAnim(0.5f, new LinearGraph(0, 1)), null, null).attach();
		
		// The target loads the same image as the knob but is tinted through its own instance. It
		// shows as a 40% black outline of the knob instead of changing slideMover's look.
		Sprite slideTargetSprite = Sprite.load("system/unlock-slider.png").instantiate();
		ColorAttribute.of(slideTargetSprite).set(0, 0, 0, 0.4f);
		
		StaticSprite slideTarget = new StaticSprite().viewport(slideBar)
				.metrics(new Metrics().scale(0.20092593f).anchor(0.30925927f, 0))
				.visual(slideTargetSprite, 2)
				.animation(new FadeAnim(0.5f, new LinearGraph(0, 1)), null, null);
		
		Audio.Sound dropSound = Sound.load("sounds/unlock.ogg");
		
		// setWindow takes its arguments by position, so their order must match that method's
		// parameter list.
		scr.setWindow(root, statusBar, wallpaperView, timeTb, dateTb, 
				slideMoverCl, slideUnlockTb, slideTarget, 
				dropSound, 0.5f);
	}
}
