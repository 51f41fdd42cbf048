package com.welnerix.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

public class VolumeKeyReceiver extends BroadcastReceiver
{
  MediaPlayer m_Player = null;
  /**
   * The activity given at construction is kept here; m_Player and m_Am start as null.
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
    play();
  }

  /**
   * Plays the app's sound; the player is made from the asset on the first call.
   */
  public void play()
  {
    try
    {
      if (m_Player == null)
      {
        AssetFileDescriptor afd = m_Am.openFd("volume.wav");
        m_Player = new MediaPlayer();
        m_Player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        m_Player.prepare();
      }
      m_Player.seekTo(0);
      m_Player.start();
    }
    catch (Exception e)
    {
      System.out.println("exception raises during playing sound " + e);
    }
  }
};
