/*
 * Drives UnityPlayerActivity under Robolectric and checks how it orders login, permissions, game
 * messages and ads over time, judged by what it leaves behind. launch builds the activity and
 * stores the controller and activity that the view, reflection and test helpers then read, so each
 * test calls it first. Results come from three places: log lines read as "tag: message"
 * (UnityPlayer and the ad classes log each call and each load answer); placeholder ads, found by
 * their 关闭 buttons among the content frame's children or in the latest non-alert dialog; and
 * Robolectric's records of toasts, permission requests, started activities and process kills.
 * Timing is tested by moving the paused main looper to just short of an expected delay and then
 * just past it. Ad loads answer 500 ms after they start.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.privacyview.PrivacyPolicyActivity;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity as Android starts it from the launcher, with the stand-in SDKs answering as the
 * player clicks. The main looper is paused: idle(ms) runs the posted work due in that time.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Set by launch. content(), setField and listeners read activity, so calling them before
     * launch fails with a null pointer.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    /**
     * The "unity" extra is what UnityPlayer logs as its cmdLine, and null is allowed, giving
     * cmdLine=null. setup() takes the activity through create, start and resume, so its onResume
     * has already reached the player once before the test body runs.
     */
    private UnityPlayerActivity launch(String unityArgs) {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package declares no launcher activity,
        // and the putExtra call would then fail.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(UnityPlayerActivity.class, launcher.putExtra("unity", unityArgs)).setup();
        activity = controller.get();
        return activity;
    }

    /**
     * Moves the looper clock forward by millis and runs the tasks that fall due. idle(0) runs only
     * work that is already due, such as what a click has just posted.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * which is an AlertDialog button constant. The cast fails if the newest dialog is a
     * full-screen ad rather than the login or quit prompt. idle(0) lets the work the click posts
     * run before the caller checks anything.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    /**
     * Joins tag and message so that one search can name both, as in "UnityPlayer: pause()".
     */
    private static List<String> log() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + ": " + item.msg);
        }
        return lines;
    }

    /**
     * Gives the index of the first matching line, or -1 when none matches. The launch test
     * compares these indices to prove the order of events.
     */
    private static int firstLine(String text) {
        List<String> lines = log();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts every matching line and matches by substring, so "MMAdTemplate(YOUR_NATIVE_AD_ID)
     * 广告加载" counts successful and failed loads alike.
     */
    private static long count(String text) {
        return log().stream().filter(line -> line.contains(text)).count();
    }

    /** The ad placeholders (each has a 关闭 button) under a view. */
    private static List<View> closeButtons(View view) {
        List<View> found = new ArrayList<>();
        // Button extends TextView, so the close button matches here, and contentEquals compares
        // its CharSequence text. A matching view is not searched further, so each placeholder adds
        // one entry.
        if (view instanceof TextView && "关闭".contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(closeButtons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Child 0 of this frame is the UnityPlayer, as the launch test asserts, and ads are added
     * after it.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private List<View> adsOnContent(int gravity) {
        List<View> found = new ArrayList<>();
        // Starts at 1 to skip the UnityPlayer. Banners and native ads are told apart here by
        // gravity alone: bottom-centre for banners, centre for native ads. A child with any other
        // gravity is not counted, and the cast expects FrameLayout params on every child.
        for (int i = 1; i < content().getChildCount(); i++) {
            View child = content().getChildAt(i);
            if (((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity) {
                found.addAll(closeButtons(child));
            }
        }
        return found;
    }

    private List<View> bannersShown() {
        return adsOnContent(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private List<View> nativeAdsShown() {
        return adsOnContent(Gravity.CENTER);
    }

    private static Dialog fullScreenAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Full-screen ads are plain Dialogs (AdStandIn.showFullScreen), while the login and quit
        // prompts are AlertDialogs. So this yields null for a prompt or for an ad already
        // dismissed.
        return dialog instanceof AlertDialog || !dialog.isShowing() ? null : dialog;
    }

    private static void setOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, every later load in the test answers with the no-network error
        // after its 500 ms delay instead of an ad.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void setField(String name, Object value) throws ReflectiveOperationException {
        // Throws NoSuchFieldException if the activity's field is renamed. The tests use it to
        // backdate the time of the last interstitial or native ad.
        Field field = UnityPlayerActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(activity, value);
    }

    /** The activity's own load listeners of a type, as an ad SDK would be handed them. */
    private <T> List<T> listeners(Class<T> type) throws ReflectiveOperationException {
        List<T> found = new ArrayList<>();
        // The activity's anonymous classes are named UnityPlayerActivity$1, $2 and so on without
        // gaps, so the first missing number ends the scan.
        for (int i = 1; ; i++) {
            Class<?> anonymous;
            try {
                anonymous = Class.forName(UnityPlayerActivity.class.getName() + "$" + i);
            } catch (ClassNotFoundException end) {
                return found;
            }
            if (type.isAssignableFrom(anonymous)) {
                // newInstance(activity) works only while the anonymous class's constructor takes
                // nothing but the enclosing activity. Each instance is new, not the one the
                // activity gave an ad loader, but it acts on the same activity.
                Constructor<?> constructor = anonymous.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                found.add(type.cast(constructor.newInstance(activity)));
            }
        }
    }

    @Test
    public void launchLogsInAndStartsTheGameChain() {
        // -force-gles reaches UnityPlayer through the "unity" extra and shows up in its
        // constructor log line.
        launch("-force-gles");
        assertNull(activity.getActionBar());
        assertTrue(content().getChildAt(0) instanceof UnityPlayer);
        assertEquals(1, count("UnityPlayer: UnityPlayer(cmdLine=-force-gles)"));
        // The UMConfigure line appears between 2900 and 3000 ms after launch, not at once.
        idle(2900);
        assertEquals(-1, firstLine("UMConfigure"));
        idle(100);
        assertTrue(firstLine("UMConfigure") >= 0);

        // This is the positive button of the login prompt, and the chain below is timed from this
        // click.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permissions go out in one request, with code 101, for 10 permissions.
        assertEquals(101, request.requestCode);
        assertEquals(10, request.requestedPermissions.length);
        // SetAdTagToTrue reaches the game 1900 to 2000 ms after the click.
        idle(1900);
        assertEquals(-1, firstLine("SetAdTagToTrue"));
        idle(100);
        int told = firstLine("UnityPlayer: UnitySendMessage(ADEMPTY, SetAdTagToTrue, )");
        // The native preload answers 5400 to 5500 ms after SetAdTagToTrue. Since a load answers
        // 500 ms after it starts, the request goes out 4900 to 5000 ms after that message.
        idle(5400);
        assertEquals(-1, firstLine("MMAdTemplate(YOUR_NATIVE_AD_ID) 广告加载成功"));
        idle(100);
        int preloaded = firstLine("MMAdTemplate(YOUR_NATIVE_AD_ID) 广告加载成功");
        // The first banner appears 4900 to 5000 ms after the preload's answer, about 12.5 s after
        // the click.
        idle(4900);
        assertTrue(bannersShown().isEmpty());
        idle(100);
        assertEquals(1, bannersShown().size());

        int loggedIn = firstLine("小米账户登录成功");
        int permissions = firstLine("动态申请权限");
        int banner = firstLine("横幅广告显示");
        // The whole log is the failure message, so a wrong order can be read off it.
        assertTrue(log().toString(), 0 <= loggedIn && loggedIn < permissions && permissions < told
                && told < preloaded && preloaded < banner);
    }

    @Test
    public void cancelledLoginStartsNothing() {
        launch(null);
        // This is the negative button of the login prompt. The 15 s wait covers the 12.5 s chain
        // that a login starts.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        idle(15000);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(-1, firstLine("SetAdTagToTrue"));
        assertTrue(bannersShown().isEmpty());
    }

    @Test
    public void closedBannerComesBackThirtySecondsLater() throws ReflectiveOperationException {
        launch(null);
        // The banner is placed 500 ms later, once its load answers.
        activity.ADShowBanner();
        idle(500);
        assertEquals(1, bannersShown().size());

        // Clicking 关闭 removes the banner and reports the dismissal.
        bannersShown().get(0).performClick();
        assertTrue(bannersShown().isEmpty());
        // The banner returns between 29.9 and 30.9 s after the close.
        idle(29900);
        assertTrue(bannersShown().isEmpty());
        idle(1000);
        assertEquals(1, bannersShown().size());

        // After DestroyBannerAd and a 30 s wait, a loaded answer with an empty list shows nothing.
        // A banner still appears within 30.5 s after that answer.
        activity.DestroyBannerAd();
        idle(30000);
        // get(0) is the first BannerAdListener among the anonymous classes, called here as the ad
        // SDK would call it.
        listeners(MMAdBanner.BannerAdListener.class).get(0).onBannerAdLoaded(Collections.emptyList());
        assertTrue(bannersShown().isEmpty());
        idle(30500);
        assertEquals(1, bannersShown().size());
    }

    @Test
    public void disabledOrDestroyedBannerWaits() throws InterruptedException {
        launch(null);
        activity.ADShowBanner();
        idle(500);
        // After DestroyBannerAd, a call made right away shows nothing for 29 s, while a call made
        // at 30 s shows a banner within 500 ms.
        activity.DestroyBannerAd();
        assertTrue(bannersShown().isEmpty());
        activity.ADShowBanner();
        idle(29000);
        assertTrue(bannersShown().isEmpty());
        idle(1000);
        activity.ADShowBanner();
        idle(500);
        assertEquals(1, bannersShown().size());

        Throwable[] thrown = new Throwable[1];
        // DisableShowBanner runs off the main thread here. The handler records any exception,
        // since join does not rethrow it. The banner is checked after idle(0) so that removal work
        // posted to the main looper has run.
        Thread unityThread = new Thread(activity::DisableShowBanner);
        unityThread.setUncaughtExceptionHandler((thread, error) -> thrown[0] = error);
        unityThread.start();
        unityThread.join();
        idle(0);
        assertNull(thrown[0]);
        assertTrue(bannersShown().isEmpty());
        // While banners are disabled, ADShowBanner shows nothing even after the 30 s wait.
        // EnableShowBanner brings a banner back within 500 ms.
        idle(31000);
        activity.ADShowBanner();
        idle(500);
        assertTrue(bannersShown().isEmpty());
        activity.EnableShowBanner();
        idle(500);
        assertEquals(1, bannersShown().size());
    }

    @Test
    public void rewardVideoRewardsThePlayer() {
        launch(null);
        activity.ADShowAward();
        idle(1000);
        // The first video is closed 1000 ms after the call, before its reward time, so no
        // NotesPanel message or toast follows even 6 s later.
        closeButtons(fullScreenAd().getWindow().getDecorView()).get(0).performClick();
        idle(6000);
        assertEquals(-1, firstLine("NotesPanel"));
        assertFalse(ShadowToast.showedToast("奖励已发放！"));

        activity.ADShowAward();
        idle(500);
        // Left open, the video grants its reward between 5400 and 5500 ms after the call: one
        // ShowHintContent message to NotesPanel, followed by the toast within a further second.
        assertNotNull(fullScreenAd());
        idle(4900);
        assertEquals(-1, firstLine("NotesPanel"));
        idle(100);
        assertEquals(1, count("UnityPlayer: UnitySendMessage(NotesPanel, ShowHintContent, )"));
        assertFalse(ShadowToast.showedToast("奖励已发放！"));
        idle(1000);
        assertTrue(ShadowToast.showedToast("奖励已发放！"));
        // Closing the video after the reward sends no second message.
        closeButtons(fullScreenAd().getWindow().getDecorView()).get(0).performClick();
        assertEquals(1, count("UnityPlayer: UnitySendMessage(NotesPanel, ShowHintContent, )"));
    }

    @Test
    public void rewardWithoutAdTellsThePlayer() throws ReflectiveOperationException {
        launch(null);
        // mRewardVideoAdListener is the activity's own listener. Calling it directly with a null
        // ad makes the activity toast that there is no ad.
        Field listener = UnityPlayerActivity.class.getDeclaredField("mRewardVideoAdListener");
        listener.setAccessible(true);
        activity.ADShowAward();
        ((MMAdRewardVideo.RewardVideoAdListener) listener.get(activity)).onRewardVideoAdLoaded(null);
        assertEquals("暂无广告！请稍后重试！", ShadowToast.getTextOfLatestToast());

        // When offline, the load fails, so there is no video and no NotesPanel message, only the
        // no-reward toast.
        setOffline();
        activity.ADShowAward();
        idle(1500);
        assertNull(fullScreenAd());
        assertEquals(-1, firstLine("NotesPanel"));
        assertEquals("未获得奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsFirstTimeThenWaitsForTheInterval() {
        launch(null);
        activity.ADShowChaPing();
        idle(500);
        Dialog ad = fullScreenAd();
        assertNotNull(ad);
        // Closing the interstitial dismisses its dialog.
        closeButtons(ad.getWindow().getDecorView()).get(0).performClick();
        assertFalse(ad.isShowing());

        // A second call 500 ms later starts no new load, so LoadChapingAd is logged once in total.
        activity.ADShowChaPing();
        idle(500);
        assertEquals(1, count("LoadChapingAd()"));
        assertNull(fullScreenAd());
    }

    @Test
    public void intervalChecksAllowAnAdOnlyAfterThirtySeconds() throws ReflectiveOperationException {
        launch(null);
        // The fields are set as wall-clock times 10 s in the past, which is too recent for either
        // ad to show.
        setField("LastTime_Chaping", System.currentTimeMillis() - 10000);
        activity.ADShowChaping_IntervalTime();
        setField("LastTime", System.currentTimeMillis() - 10000);
        activity.ADShowNative();
        idle(500);
        assertEquals(0, count("LoadChapingAd()"));
        assertTrue(nativeAdsShown().isEmpty());

        // 31 s ago is past the interval, so the interstitial shows along with one native ad.
        setField("LastTime_Chaping", System.currentTimeMillis() - 31000);
        activity.ADShowChaping_IntervalTime();
        setField("LastTime", System.currentTimeMillis() - 31000);
        activity.ADShowNative();
        idle(500);
        assertNotNull(fullScreenAd());
        assertEquals(1, nativeAdsShown().size());

        // At 120 s each check passes again, starting a second load of each ad.
        setField("LastTime_Chaping", System.currentTimeMillis() - 120000);
        activity.ADShowChaping_IntervalTime();
        setField("LastTime", System.currentTimeMillis() - 120000);
        activity.ADShowNative();
        idle(500);
        assertEquals(2, count("LoadChapingAd()"));
        assertEquals(2, count("MMAdTemplate(YOUR_NATIVE_AD_ID) 广告加载成功"));
    }

    @Test
    public void nativeAdShowsAndPreloadsTheNextAfterDismissal() {
        launch(null);
        // The first native ad is loaded on demand and shown 500 ms later.
        activity.ShowCpVideoAd();
        idle(500);
        assertEquals(1, nativeAdsShown().size());

        nativeAdsShown().get(0).performClick();
        assertTrue(nativeAdsShown().isEmpty());
        // After the close, 5500 ms is enough for the next ad to be preloaded, so the following
        // call shows it at idle(0) with no new wait.
        idle(5500);
        activity.ShowCpVideoAd();
        idle(0);
        assertEquals(1, nativeAdsShown().size());
        assertEquals(2, count("MMAdTemplate(YOUR_NATIVE_AD_ID) 广告加载成功"));

        // With a native ad on screen, these four entry points neither add a second ad nor start a
        // load. The count here matches both load outcomes.
        activity.ADShowNative();
        activity.ADShowTable();
        activity.ShowCpAd();
        activity.ADShowSceneNative();
        idle(500);
        assertEquals(1, nativeAdsShown().size());
        assertEquals(2, count("MMAdTemplate(YOUR_NATIVE_AD_ID) 广告加载"));

        // This call keeps one native ad on screen and starts a third load.
        activity.ShowCpVideoAd();
        idle(500);
        assertEquals(1, nativeAdsShown().size());
        assertEquals(3, count("MMAdTemplate(YOUR_NATIVE_AD_ID) 广告加载成功"));
    }

    @Test
    public void failedNativeLoadFallsBackToTheInterstitialCheck() throws ReflectiveOperationException {
        launch(null);
        setOffline();
        // With no network the native load fails and nothing is shown. The failure runs the
        // interstitial interval check once.
        activity.ShowCpVideoAd();
        idle(500);
        assertTrue(nativeAdsShown().isEmpty());
        // Only the interstitial check logs this name here.
        assertEquals(1, count("logcatTag: ADShowNative_IntervalTime()"));

        activity.DelayPreloadNativeAd();
        idle(5500);
        assertEquals(2, count("DelayPreloadNativeAd()"));

        // Feeding an empty list to every TemplateAdListener adds one DelayPreloadNativeAd line and
        // one interstitial check in total, as a failed load does.
        for (MMAdTemplate.TemplateAdListener listener : listeners(MMAdTemplate.TemplateAdListener.class)) {
            listener.onTemplateAdLoaded(Collections.emptyList());
        }
        assertEquals(3, count("DelayPreloadNativeAd()"));
        assertEquals(2, count("logcatTag: ADShowNative_IntervalTime()"));
    }

    @Test
    public void quitDialogEndsTheAppOnlyWhenConfirmed() {
        launch(null);
        activity.ADShowQuit();
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the quit prompt leaves the activity running.
        assertFalse(activity.isFinishing());

        // The Back key down is consumed (true), unlike other key downs, as the input test shows.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM, so this manager turns it into a SecurityException
        // that carries the exit status. The JVM running the tests must permit installing a
        // security manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other check, including the one that setSecurityManager makes in the
            // finally block.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The exception leaves the click handler at System.exit. So the asserts after the
            // catch show that the activity finished and killed its process before calling exit(0).
            clickDialogButton(AlertDialog.BUTTON_POSITIVE);
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        launch(null);
        // The privacy entry point starts PrivacyPolicyActivity, which is built next from the very
        // intent recorded here.
        activity.YinSiZhengCe();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        String text = textOf(policy.findViewById(android.R.id.content));
        assertTrue(text, text.contains("小米账号") && text.contains("友盟") && text.contains("权限"));
        // Back finishes the policy screen.
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    /**
     * Follows first children down to the first TextView. A first child that is neither a TextView
     * nor a ViewGroup fails the cast.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return textOf(((ViewGroup) view).getChildAt(0));
    }

    @Test
    public void lifecycleReachesTheUnityPlayer() {
        launch(null);
        controller.pause();
        assertEquals(1, count("UnityPlayer: pause()"));
        controller.resume();
        // The count is 2 because setup() already resumed the player once.
        assertEquals(2, count("UnityPlayer: resume()"));
        controller.windowFocusChanged(false);
        assertEquals(1, count("UnityPlayer: windowFocusChanged(false)"));
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // The same activity survives the orientation change and passes it to the player instead of
        // being recreated.
        controller.configurationChange(portrait);
        assertSame(activity, controller.get());
        assertEquals(1, count("UnityPlayer: configurationChanged("));
        // onLowMemory and TRIM_MEMORY_RUNNING_CRITICAL reach the player's lowMemory, but
        // TRIM_MEMORY_RUNNING_LOW does not, hence 2.
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(2, count("UnityPlayer: lowMemory()"));
        // The new intent replaces the activity's own intent before it is passed to the player.
        controller.newIntent(new Intent("next"));
        assertEquals("next", activity.getIntent().getAction());
        assertEquals(1, count("UnityPlayer: newIntent("));
        controller.pause().stop().destroy();
        assertEquals(1, count("UnityPlayer: destroy()"));
    }

    @Test
    public void inputIsInjectedExceptOtherKeyDowns() {
        launch(null);
        // A key down other than Back is neither handled nor injected. A key up, a multi-character
        // event, a touch and a mouse scroll are each injected and reported handled, making 4.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(0, count("UnityPlayer: injectEvent("));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor makes an ACTION_MULTIPLE event that carries the characters "ab".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(scroll));
        assertEquals(4, count("UnityPlayer: injectEvent("));
    }

    @Test
    public void unityPlayerCallbacksMoveTheTaskBackOrEndTheProcess() {
        launch(null);
        // Unloading moves the task to the back without killing the process, while quitting kills
        // it.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
