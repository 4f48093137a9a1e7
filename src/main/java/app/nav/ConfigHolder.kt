package app.nav

import zf.x_2

/**
 * One shared instance, created on first access to this file's properties.
 */
val config: x_2 = x_2(x_2.a_2())
