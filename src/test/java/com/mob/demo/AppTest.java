/*
 * Robolectric tests that drive the real activities and fragments against AdSdk and the other SDK
 * classes of this build, advancing the main looper's clock with idleFor. Each test builds
 * MainActivity or SplashActivity, clicks views, then checks fragments by tag, dialogs through
 * ShadowDialog, toasts through ShadowToast and started activities through the application's
 * shadow. The private helpers at the end share these steps: launchMain sets up and idles
 * MainActivity, showAdDialog and dismiss open and close the tagged ad dialogs, and nextStarted
 * pops and checks the next started intent.
 */
package com.mob.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.mob.adsdk.AdConfig;
import com.mob.adsdk.AdSdk;
import com.mob.demo.util.DensityUtils;
import com.mob.demo.util.SPUtils;
import com.mob.demo.widget.NewsCountdownView;
import com.mob.gamesdk.GameSdk;
import com.mob.newssdk.NewsReadingActivity;
import com.mob.newssdk.NewsSdk;
import com.mob.videosdk.VideoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * NATIVE graphics mode makes bitmaps hold real pixels, which iconColor reads to tell selected from
 * unselected tab icons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.mob.demo")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Robolectric runs the manifest's Application onCreate before each test body, so the stored
     * userId and the SDK configs already exist here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startKeepsOneUserIdAndInitialisesEverySdkWithIt() {
        String userId = SPUtils.getString(app, "userId", "");
        assertTrue(userId.matches("\\d+"));
        // The default true would come back if the key were absent, so false proves the start wrote
        // it.
        assertFalse(SPUtils.getBoolean(app, "firstInstall", true));
        // Calling onCreate a second time must keep the stored id rather than make a new one.
        app.onCreate();
        assertEquals(userId, SPUtils.getString(app, "userId", ""));
        for (Object sdk : new Object[]{AdSdk.getInstance(), VideoSdk.getInstance(), NewsSdk.getInstance(), GameSdk.getInstance()}) {
            // The configs are private, so reflection reads the field config and then its appId and
            // userId fields.
            Object config = ReflectionHelpers.getField(sdk, "config");
            assertEquals(MyApp.APP_ID, ReflectionHelpers.getField(config, "appId"));
            assertEquals(userId, ReflectionHelpers.getField(config, "userId"));
        }
    }

    @Test
    public void splashOpensOnStartAndAfterThreeMinutesInTheBackground() {
        // Robolectric's clock starts at 0; a device's wall clock is long past it.
        SystemClock.setCurrentTimeMillis(Duration.ofDays(20000).toMillis());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric only records started activities, so the splash is built from the intent
        // MainActivity's start recorded; nextStarted fails if that intent is for another class.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, nextStarted(SplashActivity.class)).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        // AdSdk posts onAdClose 3000 ms after loading the splash and SplashActivity finishes
        // there, so three seconds of looper time must finish it.
        idleFor(3);
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        main.pause().stop();
        // 179 seconds in the background must not be enough: returning starts no activity.
        idleFor(179);
        main.restart().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
        main.pause().stop();
        // At 180 seconds the return must start SplashActivity again, already after restart and
        // before any resume.
        idleFor(180);
        main.restart();
        nextStarted(SplashActivity.class);
    }

    @Test
    public void splashStartedFirstOpensNoSecondSplash() {
        // setup runs the whole start; after it no intent may be recorded, so the splash opens
        // nothing further itself.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tabsShowTheirPagesAndSwapIcons() {
        MainActivity activity = launchMain();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"首页", "资讯", "我的"};
        for (int i = 0; i < titles.length; i++) {
            // Each tab's custom view holds its title in the view R.id.text.
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text)).getText());
        }
        // Tab 0 is selected at launch, so its sampled colour is the selected colour and must
        // differ from tab 2's.
        int selected = iconColor(tabs, 0);
        assertNotEquals(selected, iconColor(tabs, 2));
        // The click only queues the change; idleFor(0) lets the pager move before the checks.
        tabs.getTabAt(2).view.performClick();
        idleFor(0);
        ViewPager2 pager = activity.findViewById(R.id.view_pager2);
        assertEquals(2, pager.getCurrentItem());
        // After the switch the two icons must have traded colours.
        assertEquals(selected, iconColor(tabs, 2));
        assertNotEquals(selected, iconColor(tabs, 0));
        // Swiping is off, so pages change only through the tabs.
        assertFalse(pager.isUserInputEnabled());
        // Content lays out under the status bar, and the light-status-bar flag asks for dark
        // status-bar icons.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void bannerAndNativeDialogsShowANewAdAfterEachDismiss() {
        MainActivity activity = launchMain();
        // Ad width is the screen width minus the content padding on both sides, e.g. a 1080 px
        // screen with 48 px padding gives 984 px.
        float width = DensityUtils.getScreenWidth(activity) - 2 * activity.getResources().getDimension(R.dimen.activity_content_padding);
        for (String tag : new String[]{"banner", "native"}) {
            int button = tag.equals("banner") ? R.id.banner : R.id.native_express;
            View ad = showAdDialog(activity, button, tag);
            // The tolerance of 1 covers rounding in the dp and px conversions.
            assertEquals(width, ad.getLayoutParams().width, 1);
            if (tag.equals("banner")) {
                // Banner height is width / 6.4, e.g. 984 / 6.4 = 153.75 px.
                assertEquals(width / 6.4f, ad.getLayoutParams().height, 1);
            }
            dismiss(activity, tag);
            // Dismissing must detach the ad view from the dialog's container.
            assertNull(ad.getParent());
            View next = showAdDialog(activity, button, tag);
            assertNotNull(next);
            // A second show must bring a different view, so each dismiss leads to a freshly loaded
            // ad.
            assertNotSame(ad, next);
        }
    }

    @Test
    public void loadingDialogGoesWhenTheAdShowsAndRewardVideosKeepTheirInterval() {
        MainActivity activity = launchMain();
        // AdSdk posts its load and show with delay 0, so the loading dialog is gone after one
        // idle.
        clickAndSeeLoadingDialogGo(activity, R.id.interstitial);
        // The latest dialog is the one AdSdk made for the interstitial, labelled with its kind and
        // the id i1.
        assertEquals("Interstitial i1", adText(ShadowDialog.getLatestDialog()));
        clickAndSeeLoadingDialogGo(activity, R.id.reward_video);
        Dialog rewardVideo = ShadowDialog.getLatestDialog();
        assertEquals("Reward video rv1", adText(rewardVideo));
        // Three seconds later the reward dialog is still open; AdSdk would only reward at five.
        idleFor(3);
        activity.findViewById(R.id.reward_video).performClick();
        // A click this soon is refused with the wait_reward_video toast formatted with 3.
        assertEquals(activity.getString(R.string.wait_reward_video, 3), ShadowToast.getTextOfLatestToast());
        idleFor(0);
        // The refused click must open neither a loading dialog nor a new ad.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(rewardVideo, ShadowDialog.getLatestDialog());
        // Seven more seconds, ten in all since the video showed, let the next click load a new
        // video.
        idleFor(7);
        clickAndSeeLoadingDialogGo(activity, R.id.reward_video);
        assertNotSame(rewardVideo, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAnAppIdLoadsEndInErrorAndTheirDialogsGo() {
        // Re-initialising with an empty AdConfig leaves no app id, so every AdSdk load now posts
        // onError with ERROR_NOT_INITIALIZED instead of an ad.
        AdSdk.getInstance().init(app, new AdConfig(), null);
        MainActivity activity = launchMain();
        clickAndSeeLoadingDialogGo(activity, R.id.interstitial);
        // No ad dialog was made, so the latest dialog is the loading one, already dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The splash ad's onError finishes SplashActivity by the end of setup.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        // Three rounds of each kind check that, with every load failing, a tagged dialog still
        // opens and dismisses on each click.
        for (String tag : new String[]{"banner", "banner", "banner", "native", "native", "native"}) {
            showAdDialog(activity, tag.equals("banner") ? R.id.banner : R.id.native_express, tag);
            dismiss(activity, tag);
        }
    }

    @Test
    public void readingCountdownRunsWhileTheArticleIsScrolledAndEndsWithTheReward() {
        ViewGroup page = openNews(0);
        // The reading page's root holds the article ScrollView first and the countdown second.
        ScrollView article = (ScrollView) page.getChildAt(0);
        NewsCountdownView countdown = (NewsCountdownView) page.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) countdown.getLayoutParams()).gravity);
        assertEquals("10s", countdown.getText());
        // One scroll in each of five seconds counts 10 down to 5.
        scrollFor(article, 5);
        assertEquals("5s", countdown.getText());
        // Ten seconds with no scrolling may count only two more, 5 to 3, so the count must stop
        // without scrolling.
        idleFor(10);
        assertEquals("3s", countdown.getText());
        scrollFor(article, 3);
        // Three more scrolled seconds reach the end, and the view shows "+" and the reward, here
        // 4.
        assertEquals("+4", countdown.getText());
    }

    @Test
    public void newsOfAnotherTypeHasNoCountdown() {
        // Item 2 opens a page whose root holds only the article, with no countdown view.
        assertEquals(1, openNews(2).getChildCount());
    }

    /**
     * Clicks a news item and returns the root of the reading page it starts. The news page is
     * found by ViewPager2's fragment tag "f" plus the item id, "f1" for position 1.
     */
    private ViewGroup openNews(int position) {
        MainActivity activity = launchMain();
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("f1").getView();
        // No item view is passed; position and id are the same number.
        list.performItemClick(null, position, position);
        NewsReadingActivity page = Robolectric.buildActivity(NewsReadingActivity.class, nextStarted(NewsReadingActivity.class)).setup().get();
        idleFor(0);
        return (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Scrolls 20 px and then advances one second, once for each second asked.
     */
    private static void scrollFor(ScrollView article, int seconds) {
        for (int i = 0; i < seconds; i++) {
            article.scrollBy(0, 20);
            idleFor(1);
        }
    }

    /**
     * AdSdk's dialogs get the placeholder TextView as the first child of their content.
     */
    private static CharSequence adText(Dialog dialog) {
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText();
    }

    /**
     * runOneTask runs a single queued task, so the loading dialog, tagged "dialog", is seen before
     * all the queued ad callbacks have run; idleFor(0) then runs them and the dialog must be gone.
     */
    private void clickAndSeeLoadingDialogGo(MainActivity activity, int button) {
        FragmentManager fm = activity.getSupportFragmentManager();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(fm.findFragmentByTag("dialog"));
        idleFor(0);
        assertNull(fm.findFragmentByTag("dialog"));
    }

    /**
     * Returns the first child of the tagged dialog fragment's view, the ad view that the tests
     * compare by identity and size.
     */
    private View showAdDialog(MainActivity activity, int button, String tag) {
        activity.findViewById(button).performClick();
        idleFor(0);
        return ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()).getChildAt(0);
    }

    private static void dismiss(MainActivity activity, String tag) {
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        idleFor(0);
    }

    /**
     * getCurrent picks the drawable for the icon's present state; pixel (24, 24) needs a bitmap at
     * least 25 px on each side.
     */
    private static int iconColor(TabLayout tabs, int position) {
        ImageView icon = tabs.getTabAt(position).getCustomView().findViewById(R.id.icon);
        return ((BitmapDrawable) icon.getDrawable().getCurrent()).getBitmap().getPixel(24, 24);
    }

    /**
     * setup runs the lifecycle to resume, and idleFor(0) then runs posted work such as fragment
     * transactions and AdSdk callbacks.
     */
    private MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(0);
        return activity;
    }

    /**
     * Pops the next intent Robolectric recorded and checks that it targets the given class.
     */
    private Intent nextStarted(Class<?> activityClass) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Advances the main looper's clock and runs every task due by then; 0 runs only tasks already
     * due.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
