/*
 * Simulates a one-dimensional scroll position with friction inside the bounds and a damped spring
 * pulling it back outside them. Callers set the bounds, coefficients and lastTime, then call step
 * with the current time in milliseconds once per frame. The return value of step says whether to
 * keep animating, and it asks the EdgeCallback once the position strays past a threshold.
 */
package jp.belralin.dxviewer.views;

public final class SpringScroller {
	public final EdgeCallback callback;

	/**
	 * 上限値です。
	 */
	public double upperBound = Float.MAX_VALUE;
	/**
	 * 下限値です。
	 */
	public double lowerBound = -Float.MAX_VALUE;
	/**
	 * 境界内で速度に比例して働く摩擦の係数です。
	 */
	public float friction;
	/**
	 * バネの強さです。座標が壁を越えたら逆方向に力が働きます。その力の大きさを決めます。
	 */
	public float stiffness;

	/**
	 * 境界外で速度に比例して働く減衰の係数です。
	 */
	public float damping;

	/**
	 * 最後に更新した時刻です。[ミリ秒]
	 */
	public long lastTime = 0;
	/**
	 * 座標値です。
	 */
	public double position;
	/**
	 * 速度値です。
	 */
	public double velocity;

	public SpringScroller(final EdgeCallback callback) {
		this.callback = callback;
	}

	/**
	 * 速度がほぼ0で、座標が境界内にあるかどうかを返します。
	 */
	public final boolean isSettled() {
		// Settled means velocity under 0.004 per second and the position no more than 0.01 past
		// either bound.
		final boolean nearlyZeroVelocity = Math.abs(this.velocity) < 0.004F;
		final boolean insideBounds = ((this.position - 0.01F < this.upperBound) && (this.position + 0.01F > this.lowerBound));
		return (nearlyZeroVelocity && insideBounds);
	}

	/**
	 * 前回からの経過時間に応じて位置と速度を更新します。経過時間は最大50ミリ秒として扱います。
	 * 
	 * @param floatTime 現在時刻[ミリ秒]
	 */
	public final boolean step(long floatTime) {
		// Elapsed time is capped at 50 ms. For example, lastTime 1000 and floatTime 1300 advances
		// the simulation by only 0.05 s.
		int frameTime = (int) (floatTime - this.lastTime);
		frameTime = (frameTime > 50) ? 50 : (frameTime);
		this.lastTime = floatTime;
		final float sec = frameTime / 1000.0F;

		//バウンド時の反転した跳ね返り
		double force;
		if (this.position > this.upperBound) {
			force = -this.stiffness * (this.position - this.upperBound) - this.damping * this.velocity;
		} else if (this.position < this.lowerBound) {
			force = -this.stiffness * (this.position - this.lowerBound) - this.damping * this.velocity;
		} else {
			force = -this.friction * this.velocity; // at equilibrium
		}
		final double acceleration = force;
		// Force is used directly as acceleration, so mass is one. Position uses the old velocity
		// before velocity is updated.
		this.position = 0.5 * acceleration * sec * sec
				+ this.velocity * sec
				+ this.position;
		this.velocity += acceleration * sec;
		final double distance = ((this.lowerBound - this.position) > 0.0) ? (this.lowerBound - this.position) : 0.0;
		// Returns false only when, for each edge, either the overshoot plus a fifth of the range
		// stays at or below the threshold, or the callback reports that the direction cannot
		// scroll. canScrollUp pairs with the lower bound and canScrollDown with the upper bound.
		if ((distance + (this.upperBound - this.lowerBound) / 5.0 > 0.23000000417232513) ? !this.callback.canScrollUp(): true) {
			final double distance2 = ((this.position - this.upperBound) > 0.0) ? (this.position - this.upperBound) : 0.0;
			if ((distance2 + (this.upperBound - this.lowerBound) / 5.0 > 0.23000000417232513) ? !this.callback.canScrollDown() : true) {
				return false;
			}
		}
		return true;
	}

	public interface EdgeCallback {
		public boolean canScrollUp();
		public boolean canScrollDown();
	}
};
