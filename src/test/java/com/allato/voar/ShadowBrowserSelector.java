package com.allato.voar;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserSelector;
import net.openid.appauth.browser.Browsers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Makes AppAuth believe Chrome is installed (what BrowserSelector reports on a device with Chrome 99 that
 * has a Custom Tabs service: the custom-tab variant first, then the standalone one). BrowserSelector.select()
 * still runs for real, so the app's BrowserMatcher (e.g. BrowserAllowList(CHROME_BROWSER)) is applied.
 * Use: @Config(shadows = [ShadowBrowserSelector::class]) on the test class or method.
 */
@Implements(BrowserSelector.class)
public class ShadowBrowserSelector {
  private static List<BrowserDescriptor> browsers = defaults();

  private static List<BrowserDescriptor> defaults() {
    return Arrays.asList(Browsers.Chrome.customTab("99.0"), Browsers.Chrome.standaloneBrowser("99.0"));
  }

  public static void setBrowsers(List<BrowserDescriptor> list) { browsers = list; }

  @Implementation
  protected static List<BrowserDescriptor> getAllBrowsers(Context context) { return new ArrayList<>(browsers); }

  /** Call from @After: Robolectric runs @Resetter methods only for ShadowProvider-generated shadows. */
  public static void reset() { browsers = defaults(); }
}
