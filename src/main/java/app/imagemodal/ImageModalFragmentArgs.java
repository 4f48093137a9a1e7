/*
 * Navigation arguments for the image modal, held in a raw HashMap under the keys "image" and
 * "selectable_images". fromBundle checks an incoming Bundle and fills the map, and the Builder
 * fills it from its constructor arguments. The getters cast the entries back out, and toBundle
 * writes the same two keys, so its output can be read back by fromBundle. The fromBundle path
 * requires both entries to be present and non-null, while the public map constructor accepts any
 * map as given.
 */
package app.imagemodal;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.pelnetia.shimbun.model.ArticleDetailMediaImage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public final class ImageModalFragmentArgs implements NavArgs {
  /**
   * This field is public and mutable, and the getters cast whatever it holds, so a wrong type
   * under either key fails with ClassCastException only when it is read.
   */
  public final HashMap values = new HashMap();

  public ImageModalFragmentArgs() {
  }

  public ImageModalFragmentArgs(HashMap map) {
    values.putAll(map);
  }

  @NonNull
  public static ImageModalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ImageModalFragmentArgs result = new ImageModalFragmentArgs();
    // The class loader must be set before any value is read so that the Bundle can unparcel
    // ArticleDetailMediaImage, which is an app class.
    bundle.setClassLoader(ImageModalFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("image")) {
      throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
    } else {
      if (!Parcelable.class.isAssignableFrom(ArticleDetailMediaImage.class) && !Serializable.class.isAssignableFrom(ArticleDetailMediaImage.class)) {
        throw new UnsupportedOperationException(ArticleDetailMediaImage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      } else {
        ArticleDetailMediaImage image = (ArticleDetailMediaImage) bundle.get("image");
        if (image == null) {
          throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
        } else {
          result.values.put("image", image);
          if (!bundle.containsKey("selectable_images")) {
            throw new IllegalArgumentException("Required argument \"selectable_images\" is missing and does not have an android:defaultValue");
          } else {
            // The array comes back as Parcelable[] and cannot be cast straight to
            // ArticleDetailMediaImage[]. arraycopy copies the elements into an array of the right
            // type and throws ArrayStoreException if any element is of another type.
            Parcelable[] parcelables = bundle.getParcelableArray("selectable_images");
            ArticleDetailMediaImage[] images = null;
            if (parcelables != null) {
              images = new ArticleDetailMediaImage[parcelables.length];
              System.arraycopy(parcelables, 0, images, 0, parcelables.length);
            }
            if (images == null) {
              throw new IllegalArgumentException("Argument \"selectable_images\" is marked as non-null but was passed a null value.");
            } else {
              result.values.put("selectable_images", images);
              return result;
            }
          }
        }
      }
    }
  }

  @NonNull
  public ArticleDetailMediaImage getImage() {
    return (ArticleDetailMediaImage) values.get("image");
  }

  @NonNull
  public ArticleDetailMediaImage[] getSelectableImages() {
    return (ArticleDetailMediaImage[]) values.get("selectable_images");
  }

  public boolean equals( Object object) {
    if (this == object) {
      return true;
    } else if (object != null && ImageModalFragmentArgs.class == object.getClass()) {
      ImageModalFragmentArgs other = (ImageModalFragmentArgs) object;
      // Key presence is compared before the values, so a map that lacks a key differs from a map
      // that holds null under that key.
      if (values.containsKey("image") != other.values.containsKey("image")) {
        return false;
      } else if (this.getImage() != null) {
        if (!this.getImage().equals(other.getImage())) {
          return false;
        }
      } else if (other.getImage() != null) {
        return false;
      }
      if (values.containsKey("selectable_images") != other.values.containsKey("selectable_images")) {
        return false;
      } else if (this.getSelectableImages() != null) {
        if (!this.getSelectableImages().equals(other.getSelectableImages())) {
          return false;
        }
      } else if (other.getSelectableImages() != null) {
        return false;
      }
      return true;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // The hash is 31 * (31 + hash(image)) + Arrays.hashCode(images). With a null image and a null
    // array it is 31 * 31 + 0 = 961.
    return 31 * (31 + (this.getImage() != null ? this.getImage().hashCode() : 0)) + Arrays.hashCode(this.getSelectableImages());
  }

  public String toString() {
    // The array is printed in its default Object form rather than element by element.
    return "ImageModalFragmentArgs{image=" + this.getImage() + ", selectableImages=" + this.getSelectableImages() + "}";
  }

  @NonNull
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Both keys are always written. A missing entry becomes null here, and fromBundle then rejects
    // it as a null argument.
    bundle.putParcelable("image", getImage());
    bundle.putParcelableArray("selectable_images", getSelectableImages());
    return bundle;
  }

  /** The modal's arguments: the tapped image and the images the pager offers. */
  public static final class Builder {
    private final HashMap values = new HashMap();

    /**
     * The array reference is stored as given, so later changes to that array show through in the
     * args built from it.
     */
    public Builder(@NonNull ArticleDetailMediaImage image, @NonNull ArticleDetailMediaImage[] selectableImages) {
      values.put("image", image);
      values.put("selectable_images", selectableImages);
    }

    @NonNull
    public ImageModalFragmentArgs build() {
      // The constructor copies this map's entries into a new map, so the args do not share the
      // builder's map.
      return new ImageModalFragmentArgs(values);
    }
  }
}
