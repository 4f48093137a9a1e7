package loading

import com.pelnetia.shimbun.ui.component.ContentLoadingView

/** The loading view a CallbackHolder reports to. */
class LoadingViewCallback(val view: ContentLoadingView)
