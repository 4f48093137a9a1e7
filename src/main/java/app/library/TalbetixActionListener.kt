package app.library

import com.pelnetia.shimbun.model.TalbetixPackage
import com.pelnetia.shimbun.model.TopPromotionInfo

/** What the library list's rows report: open or delete a package, the footer button, the promotion banner. */
interface TalbetixActionListener {
    fun onPackageOpened(talbetixPackage: TalbetixPackage)
    fun onPackageDeleted(talbetixPackage: TalbetixPackage)
    fun onRetry()
    fun onPromotionClick(info: TopPromotionInfo)
    fun onTalbetixPackageClick(talbetixPackage: TalbetixPackage) = onPackageOpened(talbetixPackage)
}
