/*
 * Builds the photo-roll grid's cell templates and window, hands them to a PhotoRollGridScreen, and
 * supplies the summary line that counts photos, videos and audio notes. The constructor makes
 * three clickable cell templates of the same size, anchor and input settings: a photo cell, a
 * video cell with a duration strip, and an audio note with its own background and duration strip.
 * Each goes to its own setter. The constructor then builds the window (status bar, app bar,
 * scrolling list and bottom tab bar) and passes it to setWindow with the tab highlights, icons,
 * fonts, grid spacing and a summary text box. summarize is the BuilderSource callback and builds
 * its text from the three counts alone.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhotoRollGridScreen;
import game23.StatusBar;
import game23.renderer.SaraRenderer;

import java.util.Locale;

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

public class GBPhotoRollGridScreen implements PhotoRollGridScreen.BuilderSource {
    public GBPhotoRollGridScreen(PhotoRollGridScreen screen) {
        // Tab press and release tints: pressing holds black at alpha 0.375, and release animates
        // only alpha along a linear graph starting at that 0.375 for 0.25, because the other
        // channels are constant zero graphs.
        final Animation tabPressedAnim = new ColorAnim(0f, 0f, 0f, 0.375f, false);
        final Animation tabReleasedAnim = new ColorAnim(0.25f, ConstantGraph.zero, ConstantGraph.zero, ConstantGraph.zero, new LinearGraph(0.375f, 0f, 1f), false);

        Font boldFont = new Font("robotobold.ttf", 32);
        Font regularFont = new Font("robotoregular.ttf", 32);
        // Both tab font aliases resolve to boldFont, while summaryFont is regularFont.
        Font activeTabFont = boldFont;
        Font inactiveTabFont = boldFont;
        Font summaryFont = regularFont;

        // Photo cell template has scale 0.234375 at x anchor -0.3703125 and length 1. It draws on
        // target 2 with no visuals of its own, and its third animation slot tints it 0xaaaaaa.
        final Clickable photoThumb = (new Clickable())
                .metrics(new UIElement.Metrics().scale(0.234375f).anchor(-0.3703125f, 0).pan(0, -0.5f))
                .length(1)
                .target(2)
                .animation(null, null, new ColorAnim(0xaaaaaaff), null, null)
                .sound(Sound.load("sounds/open.ogg"))
                .passThroughInput(true)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance);

        screen.setPhotoGroup(photoThumb);

        // Video cell repeats the photo cell's size, anchor, tint and input settings, plus a dark
        // strip along its bottom.
        final Clickable videoThumb = (new Clickable())
                .metrics(new UIElement.Metrics().scale(0.234375f).anchor(-0.3703125f, 0).pan(0, -0.5f))
                .length(1)
                .target(2)
                .animation(null, null, new ColorAnim(0xaaaaaaff), null, null)
                .sound(Sound.load("sounds/open.ogg"))
                .passThroughInput(true)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance);

        // Strip background is 0.22666667 tall, black at 60% alpha and anchored to the cell's
        // bottom. The icon sits at the strip's left (-0.32666665) and the duration box to the
        // right (0.14666666).
        final Sprite videoStripBg = new Sprite(0.22666667f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(videoStripBg).set(0f, 0f, 0f, 0.6f);
        final StaticSprite videoStrip = new StaticSprite().viewport(videoThumb)
                .metrics(new UIElement.Metrics().anchorBottom())
                .visual(videoStripBg, 8).attach();
        final StaticSprite videoIcon = new StaticSprite().viewport(videoStrip)
                .metrics(new UIElement.Metrics().scale(0.14666666f).anchor(-0.32666665f, 0))
                .visual(Sprite.load("apps/photoroll/video-icon.png"), 8)
                .attach();

        // Duration text is right-aligned on target 9 and starts as "3:42"; the box goes to
        // setVideoGroup with the cell.
        final TextBox videoDuration = new TextBox().viewport(videoStrip)
                .metrics(new UIElement.Metrics().scale(0.56666666f).anchor(0.14666666f, 0))
                .text(new Text().font(boldFont).target(9).position(0.1764706f, 0).text("3:42").centerRight())
                .attach();

        screen.setVideoGroup(videoThumb, videoDuration);

        // Audio cell differs from the photo and video cells by having its own square coloured
        // background. It also has a mic icon raised to anchor 0.11 and a bottom strip with a
        // speaker icon and duration box laid out like the video strip.
        final Sprite audioNoteBg = new Sprite(1, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(audioNoteBg).set(0x746284ff);
        final Clickable audioNote = (new Clickable())
                .metrics(new UIElement.Metrics().scale(0.234375f).anchor(-0.3703125f, 0).pan(0, -0.5f))
                .length(1)
                .visuals(audioNoteBg, 2)
                .animation(null, null, new ColorAnim(0xaaaaaaff), null, null)
                .sound(Sound.load("sounds/open.ogg"))
                .passThroughInput(true)
                .maxTouchMoveDistance(Globals.maxTouchMoveDistance);

        new StaticSprite().viewport(audioNote)
                .metrics(new UIElement.Metrics().scale(0.47619048f).anchor(0, 0.11f))
                .visual(Sprite.load("apps/photoroll/mic-icon.png"), 8)
                .attach();

        final Sprite audioStripBg = new Sprite(0.22666667f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(audioStripBg).set(0f, 0f, 0f, 0.6f);
        final StaticSprite audioStrip = new StaticSprite().viewport(audioNote)
                .metrics(new UIElement.Metrics().anchorBottom())
                .visual(audioStripBg, 8).attach();

        new StaticSprite().viewport(audioStrip)
                .metrics(new UIElement.Metrics().scale(0.14666666f).anchor(-0.32666665f, 0))
                .visual(Sprite.load("apps/photoroll/speaker-icon.png"), 8)
                .attach();

        final TextBox audioDuration = new TextBox().viewport(audioStrip)
                .metrics(new UIElement.Metrics().scale(0.56666666f).anchor(0.14666666f, 0))
                .text(new Text().font(boldFont).target(9).position(0.1764706f, 0).text("3:42").centerRight())
                .attach();

        screen.setAudioGroup(audioNote, audioDuration);

        // Window background and scrolling list share the length 32/18 (≈1.78). The list is padded
        // 0.2 and 0.18 and scrolls only vertically.
        final Sprite sheetBg = new Sprite(32f / 18, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(sheetBg).set(0x41374aff);
        final UIElement.Group sheet = new UIElement.Group();
        final StaticSprite bg = new StaticSprite().viewport(sheet).visual(sheetBg, 0).attach();
        final ScrollableSurface sheetList = new ScrollableSurface().viewport(sheet).length(32f / 18)
                .padding(0, 0.2f, 0, 0.18f)
                .scrollable(false, true)
                .selectiveRendering(true, false)
                .attach();
        // Status and app bar icons are both tinted to 70% alpha; the app bar title "Фотопленка"
        // means camera roll.
        final Sprite statusIcon = Sprite.load("system/status-magenta.png").instantiate();
        statusIcon.getAttribute(ColorAttribute.class).set(1f, 1f, 1f, 0.7f);
        StatusBar statusBar = new StatusBar(sheet, statusIcon, new Color(0xffffffff));
        statusBar.attach();
        final Sprite appIcon = Sprite.load("system/appbar-magenta.png").instantiate();
        appIcon.getAttribute(ColorAttribute.class).set(1f, 1f, 1f, 0.7f);
        AppBar appBar = new AppBar(sheet, appIcon, "system/appbar-magenta-backbutton.png", "Фотопленка", null);
        appBar.attach();

        // Tab bar is 49/320 (≈0.153) long, anchored to the window's bottom and filled by a
        // background sprite of the same length.
        final Sprite tabBg = new Sprite(49f / 320, SaraRenderer.renderer.coloredMaterial);
        tabBg.getAttribute(ColorAttribute.class).set(0xff474dff);
        final UIElement.Group tabGroup = new UIElement.Group().viewport(sheet).metrics(new UIElement.Metrics().anchorBottom())
                .length(49f / 320).attach();
        final StaticSprite tabImage = new StaticSprite().viewport(tabGroup).metrics(new UIElement.Metrics().anchorBottom())
                .visual(tabBg, 10).attach();


        // Highlights come from one image, black at alpha 0.5 for activeTab and alpha 0 for
        // inactiveTab.
        final PatchedSprite activeTab = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        activeTab.getAttribute(ColorAttribute.class).set(0f, 0f, 0f, 0.5f);
        final PatchedSprite inactiveTab = PatchedSprite.create("system/tab-highlight.png", 0.28525642f, 0.05f);
        inactiveTab.getAttribute(ColorAttribute.class).set(0f, 0f, 0f, 0f);
        // Active and inactive tab icons share the same sprite
        final Sprite activeAlbumIcon = Sprite.load("apps/photoroll/album-icon.png");
        final Sprite inactiveAlbumIcon = activeAlbumIcon;
        final Sprite activePlacesIcon = Sprite.load("apps/photoroll/places-icon.png");
        final Sprite inactivePlacesIcon = activePlacesIcon;

        // In this window Places gets activeTab and the places icon, and Albums gets the
        // transparent highlight; neither tab is disabled. The active and inactive sprites and
        // fonts are all passed to setWindow.
        final Clickable tabAlbums = (new Clickable())
                .viewport(tabGroup)
                .metrics(new UIElement.Metrics().scale(0.4875f).anchor(-0.2515625f, -0.020408163f))
                .visuals(inactiveTab, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(new Text().font(activeTabFont).position(0, -17 / 200f, 1, 0.058020476f, -15).target(11)
                        .text("Альбомы"));
        tabAlbums.attach();
        final StaticSprite albumIcon = new StaticSprite().viewport(tabAlbums)
                .metrics(new UIElement.Metrics().scale(0.18f).anchor(0, 30 / 200f))
                .visual(inactiveAlbumIcon, 10)
                .attach();

        final Clickable tabPlaces = (new Clickable())
                .viewport(tabGroup)
                .metrics(new UIElement.Metrics().scale(0.4875f).anchor(0.2515625f, -0.020408163f))
                .visuals(activeTab, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(new Text().font(inactiveTabFont).position(0, -17 / 200f, 1, 0.058020476f, -15).target(11)
                        .text("Места"));
        tabPlaces.attach();
        final StaticSprite placesIcon = new StaticSprite().viewport(tabPlaces)
                .metrics(new UIElement.Metrics().scale(0.17f).anchor(0, 0.16f))
                .visual(activePlacesIcon, 10)
                .attach();

        // Hdiff is the thumb scale plus a gap: 0.234375 + 0.0125 = 0.246875, and the gap matches
        // |photoThumbVdiff|. Adding 0.246875 three times to the template anchor -0.3703125 gives
        // +0.3703125, mirroring it, which fits the 4 passed beside these values.
        final float photoThumbHdiff = 0.246875f;
        final float photoThumbVdiff = -0.0125f;

        // Summary box is offset by pan(0, -0.5f) and left unattached here; it goes to setWindow.
        final TextBox summary = (new TextBox())
                .metrics(new UIElement.Metrics().pan(0, -0.5f))
                .text((new Text().font(summaryFont).position(0.15f, -15).center()));

        screen.setWindow(sheet, sheetList, statusBar, appBar, tabAlbums, tabPlaces, activeTab, inactiveTab,
                activeAlbumIcon, inactiveAlbumIcon, activePlacesIcon, inactivePlacesIcon,
                boldFont, inactiveTabFont, photoThumbHdiff, photoThumbVdiff, 4, summary);
    }

    @Override
    public String summarize(int photos, int videos, int audios) {
        String photoWord;
        if (photos == 1) {
            photoWord = "1 фото";
        } else {
            photoWord = String.format(Locale.US, "%,d фото", photos);
        }

        String videoWord;
        if (videos == 1) {
            videoWord = "1 видео";
        } else {
            videoWord = String.format(Locale.US, "%,d видео", videos);
        }

        String audioWord;
        if (audios == 1) {
            audioWord = "1 запись";
        } else {
            // Every count other than 1, including 2 or 0, takes "записей", so 2 gives "2 записей".
            audioWord = String.format(Locale.US, "%,d записей", audios);
        }

        // All three counts zero gives "Здесь ничего нет" (nothing here).
        if (photos == 0 && videos == 0 && audios == 0) {
            return "Здесь ничего нет";
        }

        // Only positive counts are joined, in photo, video, audio order; (1, 0, 3) gives "1 фото,
        // 3 записей". Negative counts are skipped like zeros, so (-1, 0, 0) passes the zero check
        // yet returns an empty string.
        String summary = "";
        if (photos > 0) {
            summary += photoWord;
        }
        if (videos > 0) {
            // The ", " separator goes in only when text precedes it, so a summary that starts with
            // videos or audio has no leading comma.
            if (!summary.isEmpty()) {
                summary += ", ";
            }
            summary += videoWord;
        }
        if (audios > 0) {
            if (!summary.isEmpty()) {
                summary += ", ";
            }
            summary += audioWord;
        }
        return summary;
    }
}
