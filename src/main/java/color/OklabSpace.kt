/*
 * Converts colours between Oklab and XYZ, both in place on a three-element array and as scalar
 * calls that return packed Long values. The companion object builds four 3×3 matrices once: a
 * fixed cone matrix multiplied by a white-point adaptation from D50 gives xyzToLmsMatrix,
 * lmsToLabMatrix is given directly, and the other two are their inverses. Going to Lab, each path
 * applies xyzToLmsMatrix, then a signed cube root per component, then lmsToLabMatrix. Going back,
 * it clamps L to 0..1 and a and b to -0.5..0.5, applies labToLmsMatrix, cubes each component, then
 * applies lmsToXyzMatrix.
 */
package color

import graphics.ColorPacking
import ranges.RangeUtils
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

class OklabSpace :
    ColorSpace2(
        "Oklab",
        ColorModel.LAB,
        17,
    ) {
    companion object {
        /**
         * Assigned in the init block below and already includes the white-point adaptation, so
         * lmsToXyzMatrix, its inverse, undoes that adaptation too.
         */
        @JvmField
        val xyzToLmsMatrix: FloatArray

        /**
         * Declared before init so it is already assigned when init inverts it into labToLmsMatrix;
         * companion initializers run in text order, and moving this below init would hand
         * invertMatrix a field that is not yet assigned.
         */
        @JvmField
        val lmsToLabMatrix =
            floatArrayOf(
                0.2104542553f,
                1.9779984951f,
                0.0259040371f,
                0.7936177850f,
                -2.4285922050f,
                0.7827717662f,
                -0.0040720468f,
                0.4505937099f,
                -0.8086757660f,
            )

        @JvmField
        val lmsToXyzMatrix: FloatArray

        @JvmField
        val labToLmsMatrix: FloatArray

        init {
            val adaptationTransform = Adaptation.DEFAULT.transform
            val D50 =
                floatArrayOf(
                    0.964212f,
                    1.00000f,
                    0.8251883f,
                )
            // Built from the default adaptation transform, D50 and the white point listed here,
            // then folded into xyzToLmsMatrix by the multiplication below, so callers never apply
            // the adaptation separately.
            val whitePointAdaptation: FloatArray =
                PageDrawable.adaptationMatrix(
                    adaptationTransform,
                    D50,
                    floatArrayOf(
                        0.95042855f,
                        1.00000000f,
                        1.0889004f,
                    ),
                )

            val XYZtoCone =
                floatArrayOf(
                    0.8189330101f, 0.0329845436f, 0.0482003018f,
                    0.3618667424f, 0.9293118715f, 0.2643662691f,
                    -0.1288597137f, 0.0361456387f, 0.6338517070f,
                )
            // Order matters here: lmsToXyzMatrix is the inverse of this product, so it can only be
            // computed after this line.
            xyzToLmsMatrix = PageDrawable.multiplyMatrices(XYZtoCone, whitePointAdaptation)
            lmsToXyzMatrix = PageDrawable.invertMatrix(xyzToLmsMatrix)
            labToLmsMatrix = PageDrawable.invertMatrix(lmsToLabMatrix)
        }
    }

    override fun labToXyzInPlace(v: FloatArray): FloatArray {
        // Clamping comes first, so cubing stays in a bounded range; for example L = 1.3 becomes
        // 1.0 and a = -0.8 becomes -0.5. The array passed in is overwritten and returned, not
        // copied.
        v[0] = RangeUtils.clampFloat(v[0], 0.0f, 1.0f)
        v[1] = RangeUtils.clampFloat(v[1], -0.5f, 0.5f)
        v[2] = RangeUtils.clampFloat(v[2], -0.5f, 0.5f)
        PageDrawable.transformVectorInPlace(labToLmsMatrix, v)
        // Cubing undoes the signed cube root taken in fromXyz, and a negative value stays
        // negative: -2 becomes -8.
        v[0] *= v[0] * v[0]
        v[1] *= v[1] * v[1]
        v[2] *= v[2] * v[2]

        PageDrawable.transformVectorInPlace(lmsToXyzMatrix, v)
        return v
    }

    /**
     * Component 0 is L, with a minimum of 0. Every other index, including indexes beyond 2,
     * reports the a/b bound of -0.5.
     */
    override fun minValue(component: Int): Float = if (component == 0) 0.0f else -0.5f

    override fun maxValue(component: Int): Float = if (component == 0) 1.0f else 0.5f

    /**
     * Unlike labToXyzInPlace, nothing is clamped here, so out-of-gamut XYZ input can give L, a or
     * b outside the bounds reported by minValue and maxValue.
     */
    override fun fromXyz(v: FloatArray): FloatArray {
        PageDrawable.transformVectorInPlace(xyzToLmsMatrix, v)
        // L' M' S'
        v[0] = sign(v[0]) * abs(v[0]).pow(1.0f / 3.0f)
        v[1] = sign(v[1]) * abs(v[1]).pow(1.0f / 3.0f)
        v[2] = sign(v[2]) * abs(v[2]).pow(1.0f / 3.0f)
        PageDrawable.transformVectorInPlace(lmsToLabMatrix, v)
        return v
    }

    /**
     * Follows the same path as labToXyzInPlace, but on scalars. Only the first two XYZ components
     * are kept: X's float bits go in the high 32 bits of the Long and Y's bits go in the low 32.
     */
    override fun packLabToXyz(
        L: Float,
        a: Float,
        b: Float,
    ): Long {
        val l = RangeUtils.clampFloat(L, 0.0f, 1.0f)
        val clampedA = RangeUtils.clampFloat(a, -0.5f, 0.5f)
        val clampedB = RangeUtils.clampFloat(b, -0.5f, 0.5f)
        val r = PageDrawable.row0Dot(labToLmsMatrix, l, clampedA, clampedB)
        val g = PageDrawable.row1Dot(labToLmsMatrix, l, clampedA, clampedB)
        val b2 = PageDrawable.row2Dot(labToLmsMatrix, l, clampedA, clampedB)
        val r3 = r * r * r
        val g3 = g * g * g
        val b3 = b2 * b2 * b2

        // Masking with 4_294_967_295 (0xFFFFFFFF) stops sign extension. A negative Y float has its
        // top bit set, and toLong alone would fill the high half with ones and overwrite X.
        return (
            PageDrawable.row0Dot(lmsToXyzMatrix, r3, g3, b3).toRawBits().toLong() shl 32
        ) or (PageDrawable.row1Dot(lmsToXyzMatrix, r3, g3, b3).toRawBits().toLong() and 4_294_967_295L)
    }

    /**
     * Clamps and cubes the same way packLabToXyz does, then returns only the dot product of the
     * third row of lmsToXyzMatrix with the cubed values.
     */
    override fun luminance(
        L: Float,
        a: Float,
        b: Float,
    ): Float {
        val l = RangeUtils.clampFloat(L, 0.0f, 1.0f)
        val clampedA = RangeUtils.clampFloat(a, -0.5f, 0.5f)
        val clampedB = RangeUtils.clampFloat(b, -0.5f, 0.5f)
        val r = PageDrawable.row0Dot(labToLmsMatrix, l, clampedA, clampedB).let { it * it * it }
        val g = PageDrawable.row1Dot(labToLmsMatrix, l, clampedA, clampedB).let { it * it * it }
        val b3 = PageDrawable.row2Dot(labToLmsMatrix, l, clampedA, clampedB).let { it * it * it }
        return PageDrawable.row2Dot(lmsToXyzMatrix, r, g, b3)
    }

    /**
     * The scalar form of fromXyz, again with no clamping. The parameter a is alpha, which is why
     * the Lab a component is named a2.
     */
    override fun convertFromXyz(
        x: Float,
        y: Float,
        z: Float,
        a: Float,
        colorSpace: ColorSpace2,
    ): Long {
        val lmsL = PageDrawable.row0Dot(xyzToLmsMatrix, x, y, z)
        val lmsM = PageDrawable.row1Dot(xyzToLmsMatrix, x, y, z)
        val lmsS = PageDrawable.row2Dot(xyzToLmsMatrix, x, y, z)
        val lElementRoot = sign(lmsL) * abs(lmsL).pow(1.0f / 3.0f)
        val mElementRoot = sign(lmsM) * abs(lmsM).pow(1.0f / 3.0f)
        val sElementRoot = sign(lmsS) * abs(lmsS).pow(1.0f / 3.0f)
        val l = PageDrawable.row0Dot(lmsToLabMatrix, lElementRoot, mElementRoot, sElementRoot)
        val a2 = PageDrawable.row1Dot(lmsToLabMatrix, lElementRoot, mElementRoot, sElementRoot)
        val b = PageDrawable.row2Dot(lmsToLabMatrix, lElementRoot, mElementRoot, sElementRoot)

        // The Lab result, alpha and the target colorSpace are all handed to ColorPacking.pack,
        // which produces the returned Long.
        return ColorPacking.pack(l, a2, b, a, colorSpace)
    }
}
