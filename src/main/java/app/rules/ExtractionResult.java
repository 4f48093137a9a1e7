/*
 * Pairs a path with a Status that records how an extraction attempt ended.
 */
package app.rules;

import androidx.annotation.NonNull;

public final class ExtractionResult {
   /**
    * Not annotated, unlike status, so it may be null.
    */
   public final String path;
   public final app.rules.ExtractionResult.Status status;

   public ExtractionResult(String path, @NonNull app.rules.ExtractionResult.Status status) {
      this.path = path;
      this.status = status;
   }

   /**
    * Of these values, only SUCCESS names a completed extraction.
    */
   public static enum Status {
      INVALID_SOURCE,
      ZIP_EXTRACTION_FAILED,
      CANNOT_CREATE_TEMP_DIR,
      CANNOT_STORE_IN_TEMP_DIR,
      NOT_MODIFIED,
      NO_DATA,
      SUCCESS;
   }
}
