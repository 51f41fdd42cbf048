/*
 * Robolectric tests that launch ThroneActivity through its full create-start-resume cycle and
 * check what it sets up: window background, wake locks, version and URI from the intent, immersive
 * UI flags, mail intents, sound and vibration. The static helpers are shared with Start: held
 * reads the activity's static wake-lock fields by reflection, and receiver finds the registered
 * volume receiver. Each test gets a fresh activity. Wake-lock state lives in static fields, so the
 * lock checks follow the activity's pause and resume.
 */
package com.welnerix.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThroneActivityTest
{
  static final Intent VOLUME = new Intent("android.media.VOLUME_CHANGED_ACTION");

  @Before
  public void knowSounds()
  {
    // Gives the shadow media player info for every source, so the activity's sound can be prepared
    // and played without real media data.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
  }

  static ActivityController<ThroneActivity> launch(Intent intent)
  {
    return Robolectric.buildActivity(ThroneActivity.class, intent).setup();
  }

  static ThroneActivity launch()
  {
    return launch(new Intent(Intent.ACTION_MAIN)).get();
  }

  static boolean held(String lock)
  {
    // Reads the named private static WakeLock field of ThroneActivity, such as "sdwl" or "fwl",
    // and reports whether that lock is currently held.
    return ReflectionHelpers.<PowerManager.WakeLock>getStaticField(ThroneActivity.class, lock).isHeld();
  }

  static VolumeKeyReceiver receiver(ThroneActivity activity)
  {
    // Takes the first receiver registered for the volume-change broadcast and casts it, so the
    // test can reach its m_Player.
    return (VolumeKeyReceiver) shadowOf(activity.getApplication()).getReceiversForIntent(VOLUME).get(0);
  }

  @Test
  public void launchSetsWindowLockVersionAndUri()
  {
    ThroneActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///save.dat"))).get();
    // 0xFF000000 is opaque black in ARGB.
    assertEquals(0xFF000000, ((ColorDrawable) shadowOf(activity.getWindow()).getBackgroundDrawable()).getColor());
    assertTrue(held("sdwl"));
    assertFalse(held("fwl"));
    assertEquals("1.0", activity.troglVersion);
    assertEquals("file:///save.dat", activity.externalUri);
    // A second launch with a MAIN intent carries no data, so its externalUri stays empty.
    assertEquals("", launch().externalUri);
  }

  @Test
  public void newIntentSetsUriAndOneWithoutDataKeepsIt()
  {
    ActivityController<ThroneActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("content://saves/1")));
    assertEquals("content://saves/1", controller.get().externalUri);
    // This intent has no data, so the URI from the earlier VIEW intent is kept.
    controller.newIntent(new Intent(Intent.ACTION_MAIN));
    assertEquals("content://saves/1", controller.get().externalUri);
  }

  @Test
  public void focusGainSetsImmersiveFlagsAndLossSetsNone()
  {
    ThroneActivity activity = launch();
    View decor = activity.getWindow().getDecorView();
    // Clears the flags first, so the loss check proves that losing focus sets none.
    decor.setSystemUiVisibility(0);
    activity.onWindowFocusChanged(false);
    assertEquals(0, decor.getSystemUiVisibility());
    activity.onWindowFocusChanged(true);
    assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
  }

  @Test
  public void fwLockAndSdwLockHoldOneLockEachAndPauseReleasesIt()
  {
    ActivityController<ThroneActivity> controller = launch(new Intent(Intent.ACTION_MAIN));
    controller.pause();
    // Pausing releases the lock taken at launch.
    assertFalse(held("sdwl"));
    controller.resume();
    ThroneActivity.sdwLock();
    ThroneActivity.fwLock();
    // A second fwLock call leaves fwl held and sdwl released.
    ThroneActivity.fwLock();
    assertTrue(held("fwl"));
    assertFalse(held("sdwl"));
    controller.pause();
    assertFalse(held("fwl"));
    controller.resume();
    // Resume takes back the lock chosen last, fwl here, not the launch default.
    assertTrue(held("fwl"));
    ThroneActivity.sdwLock();
    assertTrue(held("sdwl"));
    // Switching back to sdwLock releases fwl, so only one lock is held at a time.
    assertFalse(held("fwl"));
  }

  @Test
  public void sendMailStartsMailActivity()
  {
    ThroneActivity activity = launch();
    activity.sendMail("Report", "Text", "/sdcard/log.txt");
    Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:address.com", mail.getDataString());
    assertEquals("Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("Text", mail.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(Uri.parse("file:///sdcard/log.txt"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    // Masks the flags so that only the NEW_TASK bit is checked; other flags may also be set.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, mail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  @Test
  public void playSoundStartsPlayer()
  {
    ThroneActivity activity = launch();
    activity.playSound();
    assertTrue(receiver(activity).m_Player.isPlaying());
  }

  @Test
  public void volumeChangeStartsSound()
  {
    ThroneActivity activity = launch();
    activity.sendBroadcast(VOLUME);
    // The broadcast is delivered through the main looper, so it must run before the player is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(receiver(activity).m_Player.isPlaying());
  }

  @Test
  public void vibrateVibrates()
  {
    ThroneActivity activity = launch();
    ThroneActivity.vibrate();
    assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
  }
}
