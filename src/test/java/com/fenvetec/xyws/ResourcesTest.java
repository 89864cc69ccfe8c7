/*
 * Robolectric tests that load the app's real resources and check them: resource IDs, the loading
 * dialog's frame animation, the manifest label, icon and banner, two theme variants and the
 * cleartext setting. Every test reads the one shared application context, and no test depends on
 * another.
 */
package com.fenvetec.xyws;

import static org.junit.Assert.*;

import android.app.*;
import android.graphics.drawable.AnimationDrawable;
import android.security.net.config.*;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    // Each class nested in these R classes is a resource type, and each public field holds an
    // integer ID.
    for (var r : new Class<?>[] {R.class, com.fenvetec.xyws.resources.R.class}) {
      for (var type : r.getClasses()) {
        for (var field : type.getFields()) {
          // A resource name has the form "package:type/entry", so splitting on ':' separates the
          // package from "type/entry".
          String[] name = context.getResources().getResourceName(field.getInt(null)).split(":");
          assertEquals("com.fenvetec.xyws", name[0]);
          // Field names carry underscores where resource names may carry dots, so
          // "style/Theme.Foo" becomes "style/Theme_Foo" before the comparison.
          assertEquals(type.getSimpleName() + "/" + field.getName(), name[1].replace('.', '_'));
        }
      }
    }
  }

  @Test
  public void loadingDialogAnimatesEightFrames() {
    var dialog = new Dialog(context, R.style.qk_game_style_loading);
    dialog.setContentView(R.layout.qk_game_view_loading);
    dialog.show();
    assertTrue(dialog.isShowing());
    // The cast fails unless the ImageView's drawable is an AnimationDrawable.
    AnimationDrawable animation = (AnimationDrawable) dialog.<ImageView>findViewById(R.id.qk_img_loading).getDrawable();
    assertEquals(8, animation.getNumberOfFrames());
    animation.start();
    assertTrue(animation.isRunning());
  }

  @Test
  public void applicationShowsItsNameIconAndBanner() {
    var info = context.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.drawable.app_icon, info.icon);
    assertEquals(R.drawable.app_banner, info.banner);
  }

  @Test
  public void engineThemesAreFullscreenAndOnlyTranslucentIsTranslucent() {
    for (int style : new int[] {R.style.UnityThemeSelector, R.style.UnityThemeSelector_Translucent}) {
      var a = new ContextThemeWrapper(context, style).obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
      // Missing attributes default to false, so only the Translucent variant can pass this check
      // by declaring translucency.
      assertEquals(style == R.style.UnityThemeSelector_Translucent, a.getBoolean(0, false));
      assertTrue(a.getBoolean(1, false));
    }
  }

  @Test
  public void networkSecurityConfigPermitsCleartext() {
    // The config is built from the manifest through the application context.
    assertTrue(new ApplicationConfig(new ManifestConfigSource(context)).isCleartextTrafficPermitted());
  }
}
