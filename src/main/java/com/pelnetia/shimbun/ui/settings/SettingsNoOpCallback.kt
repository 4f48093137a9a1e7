/*
 * Empty callback: invoking it does nothing and returns Unit.
 */
package com.pelnetia.shimbun.ui.settings

/**
 * 何もしないコールバック。
 */
internal object SettingsNoOpCallback : Function0<Unit> {
    override fun invoke() {
    }
}
