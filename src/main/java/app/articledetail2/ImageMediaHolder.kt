/*
 * Holds the image-media row binding that DetailMediaAdapter fills with a thumbnail and click
 * listener.
 */
package app.articledetail2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageFrameBaseBinding

class ImageMediaHolder(val binding: ImageFrameBaseBinding) : RecyclerView.ViewHolder(binding.root)
