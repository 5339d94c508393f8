/*
 * Builds the widget tree for the phone app's recent calls list and hands it to the given
 * PhoneRecentScreen. A template row is made with a picture, a call-type icon, name, device and
 * time texts, an info button and a separator line. It is passed to setRowGroup together with two
 * alternative icon sprites and a color animation. The window is then built the same way as in the
 * favourites screen: background, scrolling surface, status bar, app bar and four tabs, passed to
 * setWindow. The second tab is marked as the current one.
 */
package game23.gb;

import com.badlogic.gdx.graphics.Color;

import game23.AppBar;
import game23.Globals;
import game23.PhoneRecentScreen;
import game23.StatusBar;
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
import sengine.ui.UIElement.Group;
import sengine.ui.UIElement.Metrics;

public class GBPhoneRecentScreen
{   
    public GBPhoneRecentScreen(PhoneRecentScreen screen)
    {
        // The remaining font variables, including timeFont, alias these two instances, so all text
        // here draws with one of two Font objects.
        Font titleFont = new Font("robotobold.ttf", 32);
        Font infoFont = new Font("robotoregular.ttf", 32);
        Font nameFont = titleFont;
        Font infoFontGrey = infoFont;
        Font timeFont = infoFont;
        
        final Font buttonFont = titleFont;
        final Font buttonInactiveFont = titleFont;
        
        // These animations are shared by all four tabs and the info button. The pressed alpha
        // 0.1125 is repeated as the first argument of the release animation's alpha graph.
        final Animation tabPressedAnim = new ColorAnim(1, 1, 1, 0.1125f, false);
        final Animation tabReleasedAnim = new ColorAnim(0.25f, ConstantGraph.one, ConstantGraph.one,
                ConstantGraph.one, new LinearGraph(0.1125f, 0, 1), false);
        final Animation buttonPressedAnim = new ColorAnim(1, new ConstantGraph(3/4f), ConstantGraph.one);
        
        // The row length 0.13783784 equals 51/370. The x values below are fractions of 370 and the
        // y anchors are fractions of 51.
        Sprite bgMaterial = new Sprite(0.13783784f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(bgMaterial).set(0xffffffff).alpha(0.1f);
        // This is a template row. It is never attached here and goes to the screen through
        // setRowGroup.
        Clickable rowGroup = new Clickable().
                metrics(new Metrics().pan(0, -0.5f)).
                visuals(null, bgMaterial, 0).
                sound(Sound.load("sounds/open.ogg")).
                passThroughInput(true).
                maxTouchMoveDistance(Globals.maxTouchMoveDistance);
        
        StaticSprite picture = new StaticSprite()
                .viewport(rowGroup)
                .metrics(new Metrics().anchorLeft().scale(0.13783784f))
                .visual(Sprite.load("content/profiles/girl1.png"), 2)
                .attach();
                
        // Both call-type sprites are given to the screen in setRowGroup. typeIcon starts with
        // incomingIcon.
        Sprite outgoingIcon = Sprite.load("apps/phone/outgoing.png");
        ColorAttribute.of(outgoingIcon).set(0xffffffff);
        
        Sprite incomingIcon = Sprite.load("apps/phone/incoming.png");
        ColorAttribute.of(incomingIcon).set(0xffffffff);
        
        // The y anchor 0.19607843 is the same as namePane's, which puts the icon on the name's
        // line.
        StaticSprite typeIcon = new StaticSprite()
                .viewport(rowGroup)
                .metrics(new Metrics().scale(0.043243244f)
                        .anchor(-0.31351352f, 0.19607843f))
                .visual(incomingIcon, 2)
                .attach();
        
        // The x anchor -4/370 and the scale 195/370 give the name the widest pane. The text offset
        // 0.071794875 equals 14/195.
        TextBox namePane = new TextBox()
                .viewport(rowGroup)
                .metrics(new Metrics().scale(0.527027f).anchor(-0.010810811f, 0.19607843f))
                .text(new Text().font(nameFont, 3).position(0.071794875f, 0).centerLeft().text("Cody Allison"))
                .attach();
        
        // The y anchor -0.21568628 equals -11/51, which puts the device line below the name line
        // (+10/51). The text offset is 10/195.
        TextBox devicePane = new TextBox()
                .viewport(rowGroup)
                .metrics(new Metrics().scale(0.527027f).anchor(-0.07837838f, -0.21568628f))
                .text(new Text().font(infoFontGrey, 3).position(0.051282052f, 0).centerLeft().text("mobile"))
                .attach();
        
        // The time pane has scale 89/370 and x anchor 95/370, with its text right-aligned at an
        // offset of 11/89.
        TextBox timePane = new TextBox()
                .viewport(rowGroup)
                .metrics(new Metrics().scale(0.24054053f).anchor(0.25675675f, 0))
                .text(new Text().font(timeFont, 3).position(0.123595506f, 0).centerRight().text("1:22 pm"))
                .attach();
        
        Sprite infoIcon = Sprite.load("apps/phone/show.png").instantiate();
        ColorAttribute.of(infoIcon).set(0x007c85ff);
        // Only the pressed slot of animation() is set. The icon is drawn at half size.
        Clickable infoButton = new Clickable()
                .viewport(rowGroup)
                .metrics(new Metrics().scale(0.13513513f).anchorRight())
                .visuals(infoIcon, 2)
                .visualScale(0.5f, 0.5f)
                .animation(null, null, buttonPressedAnim, null, null)
                .sound(Sound.load("sounds/open.ogg"))
                .attach();
        
        Sprite line = new Sprite(0.00456621f, SaraRenderer.renderer.coloredMaterial);
        line.getAttribute(ColorAttribute.class).set(0x007c85ff);
                 
        StaticSprite lineView = new StaticSprite()
                .viewport(rowGroup)
                .metrics(new Metrics().anchorBottom())
                .visual(line, 2)
                .attach();
        
        // The arguments are positional and must follow the order of setRowGroup. The final
        // ColorAnim is created here and passed straight to the screen.
        screen.setRowGroup(
                rowGroup,
                picture, 
                namePane,
                devicePane,
                timePane,
                typeIcon,
                infoButton,
                outgoingIcon,
                incomingIcon,
                new ColorAnim(0xc23031ff, false));
        
        // The background's length 16/9 matches the length of viewStack.
        Sprite background = new Sprite(16/9f, SaraRenderer.renderer.coloredMaterial);
        ColorAttribute.of(background).set(0x002530ff);
        
        UIElement.Group window = new UIElement.Group();
        StaticSprite bgCover = new StaticSprite().viewport(window).visual(background, 0).attach();
        
        // Only the second scrollable flag is true. The padding keeps rows clear of the top and
        // bottom bars.
        ScrollableSurface viewStack = new ScrollableSurface()
                .viewport(window)
                .length(16/9f)
                .padding(0, 0.2f, 0, 0.18f)
                .scrollable(false, true)
                .selectiveRendering(true, false)
                .attach();
        
        Sprite statusBarM = new Sprite(1, SaraRenderer.renderer.coloredMaterial);
        statusBarM.getAttribute(ColorAttribute.class).set(0x002530ff);
        
        StatusBar statusBar = new StatusBar(window, statusBarM, Color.WHITE);
        statusBar.attach();
        
        // The title matches the second tab's label, the tab marked as current below.
        AppBar topBar = new AppBar(window,
                Sprite.load("system/appbar-teal.png"),
                "system/appbar-teal-backbutton.png",
                "Недавние",
                null);
        topBar.attach();

        Sprite buttonBarM = new Sprite(0.153125f, SaraRenderer.renderer.coloredMaterial);
        buttonBarM.getAttribute(ColorAttribute.class).set(0x005e6aff);
             
        // The group length equals buttonBarM's length 0.153125, so the bar background fills it.
        Group buttonBar = new Group().viewport(window)
                .metrics(new Metrics().anchorBottom())
                .length(0.153125f)
                .attach();

        StaticSprite buttonBarBg = new StaticSprite().viewport(buttonBar)
                    .metrics(new Metrics().anchorBottom())
                    .visual(buttonBarM, 10)
                    .attach();          
        
        // Tabs use 640-wide units. The centre -78 becomes an anchor of -78/640 = -0.121875, and
        // each tab's width is 150/640 = 0.234375.
        float tabSize = 150;
        float tab1Pan, tab2Pan, tab3Pan, tab4Pan;
        
        tab1Pan = -235;
        tab2Pan = -78;
        tab3Pan = 78;
        tab4Pan = 235;

        // Shared by all four tab icons
        Metrics tabIconMetrics = new Metrics().scale(0.3f).anchor(0, 0.17f);

        // Each tab instantiates this prototype and sets its own label.
        Text tabTitle = new Text().font(buttonInactiveFont)
                .position(0, -0.16f, 1, 0.09289618f, -5)
                .target(11);

        // This alpha 0.15 highlight goes only to button2, the current tab in this screen.
        PatchedSprite tab2Highlight = PatchedSprite.create(
                "system/tab-highlight.png", 
                88 / tabSize, 0.05f);
        tab2Highlight.getAttribute(ColorAttribute.class).set(1, 1, 1, 0.15f);
        
        // Buttons 1, 3 and 4 share this highlight, which starts at alpha 0.
        PatchedSprite tabHighlight = PatchedSprite.create(
                "system/tab-highlight.png", 
                88 / tabSize, 0.05f);
        tabHighlight.getAttribute(ColorAttribute.class).set(1, 1, 1, 0);
        
        StaticSprite buttonIconV;
        
        Clickable button1 = new Clickable().viewport(buttonBar)
                .metrics(new Metrics().scale(tabSize/640f).anchor(tab1Pan/640f, -0))
                .visuals(tabHighlight, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(tabTitle.instantiate().text("Избранные"))
                .attach();
        buttonIconV = new StaticSprite().viewport(button1)
                .metrics(tabIconMetrics)
                .visual(Sprite.load("apps/phone/fav-icon.png"), 10)
                .attach();
            
        // This is the only disabled tab and the only one with the visible highlight.
        Clickable button2 = new Clickable().viewport(buttonBar)
                .metrics(new Metrics().scale(tabSize/640f).anchor(tab2Pan/640f, -0))
                .visuals(tab2Highlight, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(tabTitle.instantiate().font(buttonFont).text("Недавние"))
                .disable()
                .attach();          
        // The icon is parented to its tab and shares tabIconMetrics with the other three icons.
        buttonIconV = new StaticSprite().viewport(button2)
                .metrics(tabIconMetrics)
                .visual(Sprite.load("apps/phone/recent-icon.png"), 10)
                .attach();
            
        Clickable button3 = new Clickable().viewport(buttonBar)
                .metrics(new Metrics().scale(tabSize/640f).anchor(tab3Pan/640f, -0))
                .visuals(tabHighlight, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(tabTitle.instantiate().text("Контакты"))
                .attach();
        buttonIconV = new StaticSprite().viewport(button3)
                .metrics(tabIconMetrics)
                .visual(Sprite.load("apps/phone/contacts-icon.png"), 10)
                .attach();
        
        Clickable button4 = new Clickable().viewport(buttonBar)
                .metrics(new Metrics().scale(tabSize/640f).anchor(tab4Pan/640f, -0))
                .visuals(tabHighlight, 10)
                .animation(null, null, tabPressedAnim, tabReleasedAnim, null)
                .sound(Sound.load("sounds/pop.ogg"))
                .text(tabTitle.instantiate().text("Клавиатура"))
                .attach();
        buttonIconV = new StaticSprite().viewport(button4)
                .metrics(tabIconMetrics)
                .visual(Sprite.load("apps/phone/keypad-icon.png"), 10)
                .attach();
        
        // The tabs are passed left to right, matching anchors -235, -78, 78 and 235.
        screen.setWindow(
                window,
                viewStack,
                statusBar,
                topBar,
                button1,
                button2,
                button3,
                button4);
    }
}
