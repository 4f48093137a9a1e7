package dxviewerlistener

/** Told when the viewer's list button may be enabled. */
interface ListBtnListener {
    fun enableListBtn()
}
