/*
 * Builds the app's colors once, when the object is first used. Every color is a local in init, and
 * the same locals feed two outputs: AppColors, the named palette, and a Material 3 light
 * ColorScheme. Both properties are assigned only in init, so they stay fixed for the life of the
 * process. Changing one local's value reaches both outputs wherever that local is passed. Each
 * literal is ARGB with the top byte as alpha, so 0xff is fully opaque.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

object AppColorPalette {

    /**
     * Material 3 roles mapped onto the palette; many roles share the same color.
     */
    val materialColors: ColorScheme

    /**
     * The full named palette, with one field for each color defined in init.
     */
    val appColors: AppColors

    init {
        val primaryRed = Color(0xffb90000)
        val secondaryRed = Color(0xff9f0000)

        val primaryBlack = Color(0xff111111)

        val primaryDarkGray = Color(0xff444444)
        val secondaryDarkGray = Color(0xff666666)

        val primaryGray = Color(0xff888888)
        val secondaryGray = Color(0xffaaaaaa)

        val primaryLightGray = Color(0xffcccccc)
        val secondaryLightGray = Color(0xffe0e0e0)
        val primaryXLightGray = Color(0xffefefef)
        val secondaryXLightGray = Color(0xfff9f9f9)
        val statusBarTranslucent = Color(0xff606060)

        val primaryBlue = Color(0xff73aff4)

        val lightBlue = Color(0xffcbe5f7)
        // Same RGB as lightBlue at alpha 0x66, which is 102/255 = 0.40.
        val lightBlue40 = Color(0x66cbe5f7)

        val paleGray = Color(0xfff7f7ed)
        val trueBlack = Color(0xff000000)
        val trueWhite = Color(0xffffffff)

        val elevationGray = Color(0xffc8c7cc)
        val elevationLightGray = Color(0xfff3f3f3)
        // Same RGB as elevationLightGray at alpha 0xf2, which is 242/255, about 95% opaque.
        val transparentElevationLightGray = Color(0xf2f3f3f3)
        val elevationWhite = Color(0xffffffff)
        // Same value as trueWhite and elevationWhite, but a separate name, so changing one leaves
        // the others as they are.
        val fixedWhite = Color(0xffffffff)
        val blue20 = Color(0x3373aff4)

        val deepGrayAlpha = Color(0x26aaaaaa)
        val darkerGray10transparent = Color(0x26000000)

        // Black overlays whose alpha byte sets the strength, for example 0x40 = 64/255 ≈ 25% and
        // 0xcd = 205/255 ≈ 80%.
        val blackMask12 = Color(0x1f000000)
        val blackMask15 = Color(0x27000000)
        val blackMask25 = Color(0x40000000)
        val blackMask40 = Color(0x66000000)
        val blackMask50 = Color(0x80000000)
        val blackMask80 = Color(0xcd000000)

        val whiteMask25 = Color(0x40ffffff)
        val whiteMask50 = Color(0x80ffffff)
        val whiteMask70 = Color(0xb2ffffff)


        // primaryRed at alpha 0xcc, which is 204/255 = 80%.
        val primaryRed80 = Color(0xccb90000)
        val rippleForTrueWhite = Color(0x1aaaaaaa)

        val fixedYellow = Color(0xfff9d600)
        val fixedOrange = Color(0xfffc4831)
        val fixedPurple = Color(0xffca56f6)

        // Equal to trueBlack in value; in the scheme, surface and onSurface use fixedWhite and
        // fixedBlack.
        val fixedBlack = Color(0xff000000)

        // Arguments bind by name, so this order does not have to follow the AppColors declaration.
        appColors = AppColors(
            primaryRed = primaryRed,
            secondaryRed = secondaryRed,

            primaryBlack = primaryBlack,

            primaryDarkGray = primaryDarkGray,
            secondaryDarkGray = secondaryDarkGray,

            primaryGray = primaryGray,
            secondaryGray = secondaryGray,

            primaryLightGray = primaryLightGray,
            secondaryLightGray = secondaryLightGray,
            primaryXLightGray = primaryXLightGray,
            secondaryXLightGray = secondaryXLightGray,
            statusBarTranslucent = statusBarTranslucent,

            primaryBlue = primaryBlue,
            lightBlue = lightBlue,
            lightBlue40 = lightBlue40,

            paleGray = paleGray,
            trueBlack = trueBlack,
            trueWhite = trueWhite,

            elevationGray = elevationGray,
            elevationLightGray = elevationLightGray,
            transparentElevationLightGray = transparentElevationLightGray,
            elevationWhite = elevationWhite,
            fixedWhite = fixedWhite,
            blue20 = blue20,

            deepGrayAlpha = deepGrayAlpha,
            darkerGray10transparent = darkerGray10transparent,

            blackMask12 = blackMask12,
            blackMask15 = blackMask15,
            blackMask40 = blackMask40,
            blackMask25 = blackMask25,
            whiteMask25 = whiteMask25,
            whiteMask50 = whiteMask50,
            whiteMask70 = whiteMask70,
            blackMask80 = blackMask80,
            blackMask50 = blackMask50,
            primaryRed80 = primaryRed80,
            rippleForTrueWhite =  rippleForTrueWhite,

            fixedYellow = fixedYellow,
            fixedOrange = fixedOrange,
            fixedPurple = fixedPurple,

            fixedBlack = fixedBlack
        )

        // lightColorScheme fills any role not passed here with its own defaults. primaryRed is the
        // only accent used; every other role passed maps to white, black or gray.
        materialColors = lightColorScheme(
            primary = primaryRed,
            onPrimary = primaryBlack,
            primaryContainer = trueWhite,
            onPrimaryContainer = primaryBlack,
            inversePrimary = trueWhite,

            secondary = primaryBlack,
            onSecondary = primaryBlack,
            secondaryContainer = primaryBlack,
            onSecondaryContainer = primaryGray,

            tertiary = primaryBlack,
            onTertiary = primaryBlack,
            tertiaryContainer = primaryBlack,
            onTertiaryContainer = primaryBlack,

            background = trueWhite,
            onBackground = primaryBlack,

            surface = fixedWhite,
            onSurface = fixedBlack,

            surfaceVariant = trueWhite,
            onSurfaceVariant = primaryBlack,

            surfaceTint = trueWhite,
            inverseSurface = trueWhite,
            inverseOnSurface = primaryBlack,
            error = trueWhite,
            onError = primaryBlack,
            errorContainer = trueWhite,
            onErrorContainer = primaryBlack,
            outline = trueWhite,
        )
    }

}
