/*
 * Runnable that writes a scan's accumulated result set, and its latest result with elapsed time,
 * into ISBaseScanActivity's two tip views, then hides both when showTips is off. Since it sets
 * view text, it has to run on the UI thread.
 */
package com.pelrofen.exp.sdk.key;

import android.view.View;

import java.util.Set;

final class ScanResultUpdater implements Runnable {

	private final Set results;
	private final String resultText;
	private final String elapsedTime;

	private ISBaseScanActivity activity;

	ScanResultUpdater(ISBaseScanActivity instance, final Set resultSet,
			final String text, final String elapsedTime) {
		this.activity = instance;
		this.results = resultSet;
		this.resultText = text;
		this.elapsedTime = elapsedTime;
	}

	@Override
	public final void run() {
		StringBuffer buffer = new StringBuffer();
		for (Object result : results) {
			// Each element is joined by its toString with two trailing spaces, so a set of A and B
			// gives "A  B  ".
			buffer.append(result + "  ");
		}
		this.activity.bottomTipView.setText("当前识别结果集：" + buffer.toString() + "\n");

		this.activity.topTipView.setText("当前识别结果：" + this.resultText + "耗时："
				+ this.elapsedTime);

		if (!this.activity.showTips) {
			this.activity.topTipView.setVisibility(View.GONE);
			this.activity.bottomTipView.setVisibility(View.GONE);
		}
	}

}
