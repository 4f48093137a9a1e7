package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColorPalette

/** The colours the Compose settings screens read besides the Material scheme. */
data class ScreenColors(val divider: Color, val subText: Color)

val LocalColors = staticCompositionLocalOf {
    ScreenColors(divider = AppColorPalette.appColors.secondaryGray, subText = AppColorPalette.appColors.secondaryDarkGray)
}

/** Spacing shared by the Compose screens. */
class Dimensions(val contentPadding: Dp = 16.dp)

/** The app's Material theme (AppColorPalette) around Compose content. */
@Composable
fun ApplicationTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColorPalette.materialColors, content = content)
}
