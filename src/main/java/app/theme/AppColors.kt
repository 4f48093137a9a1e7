/*
 * Holds the app's named palette as an immutable value; AppColorPalette builds the instance from
 * its init locals. As a data class, it gets equals, hashCode, copy and componentN from its
 * properties, so two palettes with the same colors compare equal.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Every field is required and has no default, so adding one also means updating the constructor
 * call in AppColorPalette.
 */
data class AppColors(
    val primaryRed: Color,
    val secondaryRed: Color,

    val primaryBlack: Color,

    val primaryDarkGray: Color,
    val secondaryDarkGray: Color,

    val primaryGray: Color,
    val secondaryGray: Color,

    val primaryLightGray: Color,
    val secondaryLightGray: Color,
    val primaryXLightGray: Color,
    val secondaryXLightGray: Color,
    val statusBarTranslucent: Color,

    val primaryBlue: Color,
    val lightBlue: Color,
    val lightBlue40: Color,

    val paleGray: Color,
    val trueBlack: Color,
    val trueWhite: Color,

    val elevationGray: Color,
    val elevationLightGray: Color,
    val transparentElevationLightGray: Color,
    val elevationWhite: Color,
    val fixedWhite: Color,
    val blue20: Color,

    val deepGrayAlpha: Color,

    val darkerGray10transparent: Color,

    val blackMask12: Color,
    val blackMask15: Color,
    val blackMask25: Color,
    val blackMask40: Color,
    val blackMask80: Color,

    val whiteMask25: Color,
    val whiteMask50: Color,
    val whiteMask70: Color,

    val blackMask50: Color,

    val primaryRed80: Color,

    val rippleForTrueWhite: Color,

    val fixedYellow: Color,
    val fixedOrange: Color,

    val fixedPurple: Color,

    val fixedBlack: Color,
)
