/*
 * Groups the packages for one shelf region under a display name.
 */
package app.settings.model

import app.domain.ShelfRegion
import com.pelnetia.shimbun.model.TalbetixPackage

data class Shelf(
    val id: ShelfRegion,
    val name: String,
    val packages: List<TalbetixPackage>,
)
