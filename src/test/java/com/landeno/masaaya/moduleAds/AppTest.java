/*
 * Boots the app under Robolectric, with My_App built from the manifest, and checks how AppManage
 * shows interstitial, native and banner ads through the Audience Network classes under stubs,
 * which answer every load and every interstitial step in a later main-looper task, never inside
 * the call. Each test steers that timing by idling the main looper or running single tasks, and
 * asserts what exists before and after. The shared callback count only increments calls, so
 * counting its runs tells when AppManage released a waiting callback. After each test, AppManage's
 * singleton and static callback are reset by reflection, and the Utils ids and AppOpen_Type that
 * tests change are put back.
 */
package com.landeno.masaaya.moduleAds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.landeno.masaaya.MainActivity;
import com.landeno.masaaya.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The app as the host joins it: My_App from the manifest, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The page the button is expected to open; every button test compares the data of the started
     * intent with it.
     */
    private static final String PAGE = "http://www.game-portal.example/?g=104325958&c=1";
    /**
     * The ids as the application starts with them, kept so that restore can undo the empty ids
     * that the failure tests set.
     */
    private final String interId = Utils.FB_Inter_ID, bannerId = Utils.FB_Banner_ID;
    private final String appOpenType = Utils.AppOpen_Type;
    /**
     * JUnit builds a new test instance for each test method, so calls starts at zero in every
     * test.
     */
    private int calls;
    private final AppManage.MyCallback count = () -> calls++;

    /** AppManage's singleton outlives the application: each test leaves a new one behind. */
    @After
    public void restore() throws Exception {
        freshAppManage();
        // An empty id makes the load in AudienceNetworkAds answer with an error, which is how
        // tests force a failed load.
        Utils.FB_Inter_ID = interId;
        Utils.FB_Banner_ID = bannerId;
        Utils.AppOpen_Type = appOpenType;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, including those posted while it runs, so a
        // load answer and an interstitial's display and its dismissal all finish in one call.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the preload answer, then starts the launcher activity. */
    private static MainActivity launch() {
        idle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second idle delivers what the activity's setup posted, so the screen that is
        // returned already holds its ads.
        idle();
        return activity;
    }

    /** An AppManage with nothing loaded and no callback waiting. */
    private static AppManage freshAppManage() throws Exception {
        // Clearing the private static field makes the next getInstance build a new AppManage; the
        // string must match the field's name in AppManage.
        Field instance = AppManage.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The callback is static apart from the instance, so it is cleared as well, and no
        // callback from an earlier test is left waiting.
        AppManage.myCallback = null;
        return AppManage.getInstance(RuntimeEnvironment.getApplication());
    }

    private static ViewGroup container() {
        // A bare slot attached to no window, taking the place of a screen's ad container.
        return new FrameLayout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchPreloadsEachFormat() {
        // Robolectric creates the manifest's application and runs its onCreate before the test
        // body starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof My_App);
        idle();
        AppManage appManage = AppManage.getInstance(My_App.getInstance());
        // With a cached interstitial, a call that the counter skips runs the callback at once.
        appManage.mValue = 1;
        appManage.show_Interstitial(Utils.FB, null, count);
        assertEquals(1, calls);

        ViewGroup nativeSlot = container(), bannerSlot = container();
        // Neither show is followed by idle, and a load here never answers inside the call, so both
        // views must come from ads that the startup preload already loaded.
        appManage.show_native_ad(Utils.FB, nativeSlot);
        appManage.show_banner_ad(Utils.FB, bannerSlot);
        assertTrue(nativeSlot.getChildAt(0) instanceof NativeAdLayout);
        assertTrue(bannerSlot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void mainScreenShowsItsViews() {
        MainActivity activity = launch();
        CardView logo = activity.findViewById(R.id.logo);
        assertEquals(0xFFF57C00, logo.getCardBackgroundColor().getDefaultColor());
        assertTrue(activity.findViewById(R.id.btn) instanceof ImageView);
        assertTrue(activity.findViewById(R.id.mText) instanceof TextView);
        assertTrue(activity.findViewById(R.id.nativeBody) instanceof ViewGroup);
        assertTrue(activity.findViewById(R.id.bannerBody) instanceof ViewGroup);
    }

    @Test
    public void nativeSlotRendersTheAd() {
        // At a cold start the preload answers before the on-demand load that the screen asks for.
        MainActivity coldStart = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // One child, although two loads answer during this idle: rendering a later ad must not
        // stack a second layout in the slot.
        assertEquals(1, ((ViewGroup) coldStart.findViewById(R.id.nativeBody)).getChildCount());

        ViewGroup nativeBody = launch().findViewById(R.id.nativeBody);
        assertEquals(1, nativeBody.getChildCount());
        NativeAdLayout ad = (NativeAdLayout) nativeBody.getChildAt(0);
        // The stub's advertiser name is the placement id, so the title tells which native id was
        // rendered.
        assertEquals(Utils.FB_Native_ID, text(ad, R.id.native_ad_title));
        assertEquals("Sponsored", text(ad, R.id.native_ad_sponsored_label));
        assertTrue(text(ad, R.id.native_ad_body).length() > 0);
        assertTrue(text(ad, R.id.native_ad_social_context).length() > 0);
        View callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertTrue(text(ad, R.id.native_ad_call_to_action).length() > 0);
        // These listeners are set by registerViewForInteraction, so they prove the title and the
        // call-to-action were registered as clickable views.
        assertTrue(callToAction.hasOnClickListeners());
        assertTrue(ad.findViewById(R.id.native_ad_title).hasOnClickListeners());
        LinearLayout adChoices = ad.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdOptionsView);
    }

    private static String text(View layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerSlotHoldsABanner() {
        ViewGroup bannerBody = launch().findViewById(R.id.bannerBody);
        assertTrue(bannerBody.getChildAt(0) instanceof AdView);
    }

    @Test
    public void buttonShowsTheInterstitialThenOpensThePage() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn).performClick();
        // Nothing starts during the click itself: the interstitial reports its display and
        // dismissal only in later tasks, and the page opens after them.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(PAGE, intent.getDataString());

        // The next preload fails while this ad is still on screen: the page waits for it to close.
        Utils.FB_Inter_ID = "";
        activity.findViewById(R.id.btn).performClick();
        // Single tasks instead of idle: the dismissal is posted from inside the display task, so
        // two tasks always stop short of it, and the page must not have opened yet.
        shadowOf(getMainLooper()).runOneTask();
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idle();
        assertEquals(PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // The rules that the jobs rest on.

    @Test
    public void counterShowsOnlyWhenItReachesMValue() {
        idle();
        AppManage appManage = AppManage.getInstance(My_App.getInstance());
        appManage.mValue = 2;
        // With mValue 2, the first two calls run the callback at once and the third shows an ad,
        // whose callback waits for the dismissal: calls goes 1, 2, then 3 after idle, and 4, 5,
        // then 6 in the second round, so the counter starts over after each show.
        for (int round = 1; round <= 2; round++) {
            appManage.show_Interstitial(Utils.FB, null, count);
            appManage.show_Interstitial(Utils.FB, null, count);
            assertEquals(3 * round - 1, calls);
            appManage.show_Interstitial(Utils.FB, null, count);
            assertEquals(3 * round - 1, calls);
            idle();
            assertEquals(3 * round, calls);
        }
    }

    @Test
    public void skipAndOnDemandFbShowWithoutTheCounter() throws Exception {
        idle();
        // With skip, the first call already waits for a show despite mValue 2, so calls stays 0
        // until idle.
        Utils.AppOpen_Type = "skip";
        AppManage appManage = AppManage.getInstance(My_App.getInstance());
        appManage.mValue = 2;
        appManage.show_Interstitial(Utils.FB, null, count);
        assertEquals(0, calls);
        idle();
        assertEquals(1, calls);

        // With fb and a fresh AppManage holding no ad, one task is not enough for the load, the
        // display and the dismissal that come before the callback, so calls stays 1 until idle.
        Utils.AppOpen_Type = "fb";
        appManage = freshAppManage();
        appManage.mValue = 2;
        appManage.show_Interstitial(Utils.FB, null, count);
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(1, calls);
        idle();
        assertEquals(2, calls);
    }

    @Test
    public void offRunsTheCallbackAtOnceAndUnknownTypesNothing() {
        idle();
        AppManage appManage = AppManage.getInstance(My_App.getInstance());
        appManage.show_Interstitial("off", null, count);
        assertEquals(1, calls);
        // A type that is neither FB nor off must neither run the callback nor post it, so calls is
        // still 1 after idle.
        appManage.show_Interstitial("admob", null, count);
        idle();
        assertEquals(1, calls);
    }

    @Test
    public void twoTapsOnAnInterstitialLoadOpenThePageOnce() throws Exception {
        // A second tap while the first load is pending replaces the callback: one page opens,
        // whether the loads succeed or fail.
        for (String id : new String[] {interId, ""}) {
            Utils.FB_Inter_ID = id;
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Reset after setup, so both taps meet an AppManage with nothing loaded; in the second
            // round the empty id makes every load fail.
            freshAppManage();
            activity.findViewById(R.id.btn).performClick();
            activity.findViewById(R.id.btn).performClick();
            idle();
            assertEquals(PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
            // A second intent would mean that both taps' callbacks ran.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void onDemandBannerErrorEmptiesItsContainer() throws Exception {
        Utils.FB_Banner_ID = "";
        ViewGroup slot = container();
        // The slot starts with a child, so the test sees a removal and not merely nothing added.
        slot.addView(new View(slot.getContext()));
        freshAppManage().show_banner_ad(Utils.FB, slot);
        idle();
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void secondBannerShowEmptiesTheFirstContainer() {
        ViewGroup bannerBody = launch().findViewById(R.id.bannerBody);
        ViewGroup second = container();
        // The banner appears in second without idle, so it is the one already on screen, and since
        // an Android view can have only one parent it has to leave bannerBody first.
        AppManage.getInstance(My_App.getInstance()).show_banner_ad(Utils.FB, second);
        assertEquals(0, bannerBody.getChildCount());
        assertTrue(second.getChildAt(0) instanceof AdView);
    }

    @Test
    public void onDemandNativeRendersOnlyTheLatestRequest() throws Exception {
        AppManage appManage = freshAppManage();
        ViewGroup first = container(), latest = container();
        appManage.show_native_ad(Utils.FB, first);
        appManage.show_native_ad(Utils.FB, latest);
        // Both loads succeed during this idle, yet the answer to the first request must leave
        // first empty.
        idle();
        assertEquals(0, first.getChildCount());
        assertEquals(1, latest.getChildCount());
    }
}
