/*
 * Builds File paths under the app cache directory for rules data, derived from a string key.
 */
package app.rules;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.a1_2;

import com.adobe.marketing.mobile.internal.util.j_2;

import java.io.File;

import services.SdkContext;

public final class RulesFiles {

   // Temporary directory named after the hashed key
   public static File getTempDir(@NonNull String key) {
      String dirName = j_2.a(key);
      // Needs SdkContext.Holder.INSTANCE.app to be set before the call. Building the File does not
      // create the directory.
      return new File(SdkContext.Holder.INSTANCE.app.cacheDir().getPath() + File.separator + "aepsdktmp" + File.separator + dirName);
   }

   public static File getRulesZipFile(@NonNull String key) {
      String tempDirPath = getTempDir(key).getPath();
      String separator = File.separator;
      // The temp directory path, File.separator and rules.zip are passed to a1_2.e to form the
      // path. No file is created.
      return new File(a1_2.e(new StringBuilder(tempDirPath), separator, "rules.zip"));
   }
}
