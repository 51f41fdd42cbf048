/*
 * Keeps a Qt activity's screen awake with two mutually exclusive wake locks, dim by default and
 * full on request, and shows it immersive full-screen whenever it regains focus. The data URI of
 * the launching or any later intent is stored in externalUri, and each new intent then triggers
 * the native loadExternal. onCreateHook sets up the static power manager, the locks and the
 * vibrator that the static helpers use. Volume-change broadcasts and playSound both go to one
 * receiver that plays a sound. Other helpers send mail and vibrate.
 */
package com.welnerix.client;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;

public class ThroneActivity extends org.qtproject.qt5.android.bindings.QtActivity
{
  private static PowerManager pm;
  /**
   * These are static so the static sdwLock, fwLock and vibrate can reach them without an instance;
   * until onCreateHook assigns them they stay null, and those helpers then do nothing.
   */
  private static PowerManager.WakeLock sdwl;
  private static PowerManager.WakeLock fwl;
  private static Vibrator vibro;
  private VolumeKeyReceiver volumeReceiver;
  /**
   * This records whether the full lock was held at pause, so onResume restores that mode instead
   * of falling back to the dim default.
   */
  private boolean fullLockPaused;

  static private final String pmFullWLErrorStr = "PowerManager.FULL_WAKE_LOCK error";
  static private final String pmSDimWLErrorStr = "PowerManager.SCREEN_DIM_WAKE_LOCK error";

  public String externalUri = "";
  private void updateExternalUri(Intent intent)
  {
    // An intent without data leaves externalUri unchanged, so the previously received URI is kept.
    if (intent != null)
    {
      Uri uri = intent.getData();
      if (uri != null)
        externalUri = uri.toString();
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    // The URI is stored first so that loadExternal runs after externalUri already holds the new
    // value.
    updateExternalUri(intent);
    loadExternal();
    super.onNewIntent(intent);
  }

  public native  void  loadExternal();
  public String troglVersion = "unknown";

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus)
    {
      View decorView = getWindow().getDecorView();
      // These flags are reapplied on every focus gain; with sticky immersive mode a swipe shows
      // the bars only briefly before they hide again.
      int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  @Override
  public void onCreateHook(Bundle savedInstanceState)  // родительский метод переопределен с особым именем
  {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

      IntentFilter inf = new IntentFilter();
      inf.addAction("android.media.VOLUME_CHANGED_ACTION");
      // This has to run before registerReceiver because it creates volumeReceiver, which is null
      // until this call.
      initSound();
      registerReceiver(volumeReceiver, inf);

      pm = ((PowerManager) getSystemService(POWER_SERVICE));
      if ( (sdwl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "")) == null )
      {
        System.out.println(pmSDimWLErrorStr);
        return;
      }
      if ( (fwl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "")) == null )
      {
        System.out.println(pmFullWLErrorStr);
        return;
      }
      // The dim lock is the starting mode and is held from creation on.
      sdwl.acquire();

      vibro = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

      try
      {
        // If the package lookup throws NameNotFoundException, troglVersion keeps "unknown".
        troglVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) { }

      updateExternalUri(getIntent());

      super.onCreateHook(savedInstanceState);
  }

  // The held lock is let go while paused and taken again on resume.
  @Override
  protected void onPause()
  {
    super.onPause();
    // For example, if fwl is held here, fullLockPaused becomes true and onResume calls fwLock;
    // otherwise onResume calls sdwLock, even when neither lock was held.
    fullLockPaused = fwl != null && fwl.isHeld();
    if (fullLockPaused)
      fwl.release();
    if (sdwl != null && sdwl.isHeld())
      sdwl.release();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (fullLockPaused)
      fwLock();
    else
      sdwLock();
  }

  /**
   * sdwLock and fwLock each release the other lock before taking their own; the isHeld checks stop
   * a lock from being acquired twice.
   */
  static public void sdwLock(){
    if(fwl != null && fwl.isHeld())
      fwl.release();
    if(sdwl != null && !sdwl.isHeld())
      sdwl.acquire();
  }

  static public void fwLock(){
    if(sdwl != null && sdwl.isHeld())
      sdwl.release();
    if(fwl != null && !fwl.isHeld())
      fwl.acquire();
  }

  public void sendMail(String subject, String mailText, String fileName)
  {
    try
    {
      System.out.println(subject + " " + mailText + " " + fileName);
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

      emailIntent.setType("text/plain");

      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));
      emailIntent.putExtra(Intent.EXTRA_TEXT, mailText);

      emailIntent.setData(Uri.parse("mailto:address.com")); //to know if there is an email application that can send  
      emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      startActivity(emailIntent);
    }
    catch (Exception e)
    {
        System.out.println("exception raises during sending mail " + e);
    }
  }

  private void initSound()
  {
    volumeReceiver = new VolumeKeyReceiver(this);
    // play later opens its sound asset through this manager.
    volumeReceiver.m_Am = getAssets();
  }

  static public void vibrate()
  {
    // This vibrates for 100 ms.
    if (vibro != null)
      vibro.vibrate(100);
  }

  public void playSound()
  {
    // Volume broadcasts and direct calls both go through the receiver, so they share its single
    // lazily created MediaPlayer.
    volumeReceiver.play();
  }
}
