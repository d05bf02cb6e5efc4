/*
 * Offers the upgrade: the upgrade_pro button starts a purchase through the billing helper, and the
 * screen closes after the base class handles a completed purchase.
 */
package net.drameza.app.music.activity;

import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;

import net.drameza.app.music.R;

import unnamed.BaseBillingActivity;

public class UpgradeActivity extends BaseBillingActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_upgrade;
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		super.onProductPurchased(productId, details);
		finish();
	}

	@OnClick(R.id.upgrade_pro)
	public void purchase() {
		getBillingHelper().purchase();
	}
}
