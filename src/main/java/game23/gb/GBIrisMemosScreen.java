/*
 * Builds the Iris memo screen's interface once, in the constructor, and hands the elements to the
 * IrisMemosScreen it receives. A memo template (background, title, subtitle, tick and failed
 * markers) goes to setMemoGroup with three color animations. The window, status bar, app bar,
 * two-tab bar, notification icons and memo sounds go to setWindow. Later, the screen calls
 * buildMemoBg with a memo's length to get a background mesh sized to that memo. After the two
 * setter calls the constructor does nothing more, so how the elements are shown is up to the
 * target.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.IrisMemosScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.audio.Audio;
import sengine.audio.Sound;
import sengine.calc.ConstantGraph;
import sengine.calc.LinearGraph;
import sengine.graphics2d.Font;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.materials.ColorAttribute;
import sengine.ui.Clickable;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.ui.UIElement.Group;
import sengine.ui.UIElement.Metrics;

public class GBIrisMemosScreen implements IrisMemosScreen.InterfaceSource {
    public GBIrisMemosScreen(IrisMemosScreen target) {
        final float switchAnimDuration = 0.375f;
        // Both tab animations are shared by the chat and memos tabs below, so editing one changes
        // both tabs. The released animation keeps the color channels at zero while its alpha graph
        // rises from 0 to 1 over switchAnimDuration.
        final ColorAnim tabPressedAnim = new ColorAnim(0.0f, 0.0f, 0.0f, switchAnimDuration, false);
        final ColorAnim tabReleasedAnim = new ColorAnim(
                0.25f,
                ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero, //no color change
                new LinearGraph(switchAnimDuration, 0.0f, 1.0f),
                false
        );

        new ColorAnim(1.0f, new ConstantGraph(0.75f), ConstantGraph.one);

        // Text color is set only on the instantiated materials. The bare memoTitleFont is reused
        // as the tab label font further down.
        Font memoTitleFont = new Font("robotobold.ttf", 32);
        Font memoRegularFont = new Font("robotoregular.ttf", 32);
        Font memoTitleTextMaterial = memoTitleFont.instantiate();
        ColorAttribute.of(memoTitleTextMaterial).set(0x000000ff);
        Font memoRegularTextMaterial = memoRegularFont.instantiate();
        ColorAttribute.of(memoRegularTextMaterial).set(0x000000ff);
        // memoBg gets no visual in this constructor. It serves as the viewport for the memo group
        // and for both status markers, scaled to 0.95 and panned down by half.
        StaticSprite memoBg = new StaticSprite()
                .metrics(new Metrics().scale(0.95f).pan(0.0f, -0.5f));
        Group memoGroup = new Group()
                .viewport(memoBg)
                .attach();
        // The title is anchored to the top-left of the memo group and inset by 0.05 from the left
        // edge.
        TextBox memoTitle = new TextBox()
                .viewport(memoGroup)
                .metrics(new Metrics().scale(0.75f).anchorLeft().anchorTop().anchor(0.05f, 0.0f))
                .text(
                        new Text().font(memoTitleTextMaterial, 3)
                                .position(0.054347824f, 14.0f)
                                .centerLeft()
                )
                .attach();
        // The subtitle's viewport is the title, not the group, so it moves with the title. It is
        // anchored to the title's bottom, panned a full height down, and offset a further 0.07.
        TextBox memoSubtitle = new TextBox()
                .viewport(memoTitle)
                .metrics(new Metrics().anchorBottom().pan(0, -1).offset(0, -0.07f))
                .text(
                        new Text().font(memoRegularTextMaterial, 3)
                                .position(0.054347824f, 18.0f)
                                .centerLeft()
                )
                .attach();
        // The tick and failed markers use the same right anchor, so they overlap; the tick is 0.12
        // wide and the failed marker 0.1. Both are attached here, and which one is visible is
        // decided by IrisMemosScreen.
        StaticSprite memoTick = new StaticSprite()
                .viewport(memoBg)
                .metrics(new Metrics().anchorRight().anchor(-0.05f, 0.0f).scale(0.12f))
                .visual(Sprite.load("apps/iris/tick.png"))
                .attach();
        StaticSprite memoFailed = new StaticSprite()
                .viewport(memoBg)
                .metrics(new Metrics().anchorRight().anchor(-0.05f, 0.0f).scale(0.1f))
                .visual(Sprite.load("apps/iris/failed.png"))
                .attach();
        // Alongside the template, this passes a fixed -0.025 value and three solid color
        // animations, in the order IrisMemosScreen's setMemoGroup expects.
        target.setMemoGroup(memoBg, memoGroup, memoTitle, memoSubtitle, memoTick, memoFailed, -0.025f,
                new ColorAnim(0xebebebff), new ColorAnim(0x9cffcbff), new ColorAnim(0xffeb9cff));

        // desktopGroup is never attached here; it is the root handed to setWindow.
        UIElement.Group desktopGroup = new UIElement.Group();

        StaticSprite bg = new StaticSprite()
                .viewport(desktopGroup)
                .visual(Sprite.load("apps/iris/bg.png"), 0)
                .attach();
        // The surface is 640/360 ≈ 1.778 long and scrolls only vertically. Its two nonzero padding
        // values, 0.23 and 0.18, hold content away from two of its edges.
        ScrollableSurface windowSurface = new ScrollableSurface()
                .viewport(desktopGroup)
                .length(640 / 360f)
                .padding(0.0f, 0.23f, 0.0f, 0.18f)
                .scrollable(false, true)
                .selectiveRendering(true, false)
                .attach();
        // The status bar and app bar are built directly on desktopGroup, outside the scrolling
        // surface, so they stay fixed while the memo list scrolls.
        StatusBar statusBar = new StatusBar(desktopGroup, Sprite.load("system/status-darkgreen.png"), new Color(1.0f, 1.0f, 1.0f, 1.0f));
        statusBar.attach();
        AppBar appBar = new AppBar(desktopGroup, Sprite.load("system/appbar-darkgreen.png"), "system/appbar-darkgreen-backbutton.png", "IRIS", "Заметки");
        appBar.attach();

        Font tabFont = memoTitleFont;
        float tabHeight = 0.153125f;
        // The background sprite is tabHeight long, so it fills the tab bar's height.
        Sprite tabBarBgMaterial = new Sprite(tabHeight, SaraRenderer.renderer.coloredMaterial);
        tabBarBgMaterial.getAttribute(ColorAttribute.class).set(0x571037ff);
        // The tab bar is pinned to the bottom of the desktop group and is exactly tabHeight long.
        Group tabBar = new Group()
                .viewport(desktopGroup)
                .metrics(new Metrics().anchorBottom())
                .length(tabHeight)
                .attach();
       StaticSprite tabBarBg = new StaticSprite()
                .viewport(tabBar)
                .metrics(new Metrics().anchorBottom())
                .visual(tabBarBgMaterial, 10)
                .attach();

        // Both tab meshes come from the same patched image at the same size and differ only in
        // alpha: 0.5 for the highlight and 0 for the inactive look.
        Mesh tabHighlightMaterial = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        tabHighlightMaterial.getAttribute(ColorAttribute.class).set(0.0f, 0.0f, 0.0f, 0.5f);
        Mesh tabInactiveMaterial = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        tabInactiveMaterial.getAttribute(ColorAttribute.class).set(0.0f, 0.0f, 0.0f, 0.0f);

        // The two tabs are each 0.4875 wide and sit at mirrored horizontal anchors of ±0.2515625,
        // with the same -1/49 ≈ -0.0204 vertical shift. Label text draws on target 11, one above
        // the tab visuals on 10.
        Clickable talkTab = new Clickable()
                .viewport(tabBar)
                .metrics(
                        new Metrics()
                                .scale(0.4875f)
                                .anchor(-0.2515625f, -1.0f / 49.0f)
                )
                .visuals(tabInactiveMaterial, 10)
                .animation(
                        null, null,
                        tabPressedAnim,
                        tabReleasedAnim,
                        null
                )
                .sound(Sound.load("sounds/pop.ogg"))
                .text(
                        new Text().font(tabFont)
                                .position(0.0f, -0.085f, 1.0f, 0.058020476f, -20.0f * 0.75f)
                                .target(11)
                                .text("Чат")
                )
                .attach();
        StaticSprite talkTabIcon = new StaticSprite()
                .viewport(talkTab)
                .metrics(new Metrics().scale(0.17f).anchor(0.0f, 0.15f))
                .visual(Sprite.load("apps/iris/iris-icon.png"), 10)
                .attach();
        // The memos tab carries the highlight mesh and is built disabled, while the chat tab stays
        // clickable with the transparent mesh.
        Clickable memosTab = new Clickable()
                .viewport(tabBar)
                .metrics(
                        new Metrics()
                                .scale(0.4875f)
                                .anchor(0.2515625f, -1.0f / 49.0f)
                )
                .visuals(tabHighlightMaterial, 10)
                .animation(
                        null, null,
                        tabPressedAnim,
                        tabReleasedAnim,
                        null
                )
                .sound(Sound.load("sounds/pop.ogg"))
                .text(
                        new Text().font(tabFont)
                                .position(0.0f, -0.085f, 1.0f, 0.058020476f, -20.0f * 0.75f)
                                .target(11)
                                .text("Заметки (3)")
                )
                .disable()
                .attach();
        StaticSprite memosTabIcon = new StaticSprite()
                .viewport(memosTab)
                .metrics(new Metrics().scale(0.17f).anchor(0.0f, 0.16f))
                .visual(Sprite.load("apps/iris/memo-icon.png"), 10)
                .attach();

        // The update notification reuses the add icon, and no app icon is supplied (null).
        Sprite notificationAddIcon = Sprite.load("apps/iris/memo-added.png");
        Sprite notificationUpdateIcon = notificationAddIcon;
        Sprite notificationCloseIcon = Sprite.load("apps/iris/memo-closed.png");
        Sprite notificationFailedIcon = Sprite.load("apps/iris/memo-failed.png");
        Sprite notificationAppIcon = null;
        float tNotificationTime = 5.0f;
        Audio.Sound memoAddedSound = Sound.load("sounds/memo-added.ogg");
        Audio.Sound memoClosedSound = Sound.load("sounds/memo-closed.ogg");
        Audio.Sound memoUpdatedSound = Sound.load("sounds/memo-updated.ogg");
        Audio.Sound memoFailedSound = Sound.load("sounds/memo-failed.ogg");
        // The sounds are passed in the order added, updated, closed, failed. This differs from
        // their declaration order and must match setWindow's parameter order.
        target.setWindow(desktopGroup, windowSurface, 
            statusBar, appBar, 
            talkTab, memosTab,
            notificationAddIcon, notificationUpdateIcon,
            notificationCloseIcon, notificationFailedIcon,
            notificationAppIcon, tNotificationTime,
            memoAddedSound, memoUpdatedSound,
            memoClosedSound, memoFailedSound
        );
    }  

    @Override
    public Mesh buildMemoBg(float length) {
        // The requested length is padded by 0.11 before the patched mesh is built; for example, a
        // length of 0.3 yields a 0.41 mesh. The 0.02 is passed unchanged as the second size.
        return PatchedSprite.create("apps/iris/memo-bg.png", length + 0.11f, 0.02f);
    }  
}
