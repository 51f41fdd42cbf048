package com.welnerix.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

public class VolumeKeyReceiver extends BroadcastReceiver
{
  MediaPlayer m_PLayer = null;
  /**
   * The activity given at construction is kept here; m_PLayer and m_Am start as null.
   */
  public Activity m_Activity = null;
  public AssetManager m_Am = null;

  public VolumeKeyReceiver(Activity activity)
  {
    m_Activity = activity;
  };
  
  @Override
	public void onReceive( Context context, Intent intent )
	{
  }
};
