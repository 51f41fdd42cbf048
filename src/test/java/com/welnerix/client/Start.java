/*
 * Runs as a Robolectric test to start the activity off-device and print its version, external URI
 * and which of the two wake locks it holds.
 */
package com.welnerix.client;

import android.content.Intent;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: launches ThroneActivity as the launcher does, -Duri as the VIEW intent's data.
@RunWith(RobolectricTestRunner.class)
public class Start
{
  @Test
  public void start()
  {
    String uri = System.getProperty("uri", "");
    // With no -Duri property the default is empty, so a MAIN intent is used and externalUri comes
    // out empty.
    Intent intent = uri.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    ThroneActivity activity = Robolectric.buildActivity(ThroneActivity.class, intent).setup().get();
    System.out.println("troglVersion=" + activity.troglVersion + " externalUri=" + activity.externalUri
        + " held=" + (ThroneActivityTest.held("sdwl") ? "dim" : "") + (ThroneActivityTest.held("fwl") ? "full" : ""));
  }
}
