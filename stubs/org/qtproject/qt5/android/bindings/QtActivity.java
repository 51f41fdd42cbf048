// A plain stand-in for Qt's QtActivity, which Qt provides: it hands onCreate to onCreateHook,
// where Qt loads the program's native libraries; here that is stubs/loadexternal.c.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.os.Bundle;

public class QtActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    onCreateHook(savedInstanceState);
  }

  public void onCreateHook(Bundle savedInstanceState)
  {
    System.loadLibrary("throne");
  }
}
