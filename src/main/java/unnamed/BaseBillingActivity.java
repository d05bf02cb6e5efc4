/*
 * Base screen for activities that need in-app billing. On creation it inflates the subclass
 * layout, binds views, optionally installs a toolbar with an up button, and then creates a
 * BillingManager that reports purchase events back to this activity. Activity results are offered
 * to the billing manager first. A completed purchase marks the user as pro, and the manager is
 * released when the activity is destroyed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public abstract class BaseBillingActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private BillingManager billingHelper;

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses supply the layout that onCreate inflates.
     */
    protected abstract int getLayoutResId();

    /**
     * The default of null makes onCreate skip action bar setup entirely.
     */
    protected Toolbar getToolbar() {
        return null;
    }

    public BillingManager getBillingHelper() {
        return this.billingHelper;
    }

    public void onBillingError(int i, Throwable th) {
    }

    public void onBillingInitialized() {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        if (this.getToolbar() != null) {
            this.setSupportActionBar(this.getToolbar());
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setHomeButtonEnabled(true);
                this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
        // Created last, so getBillingHelper returns null until onCreate has run.
        this.billingHelper = new BillingManager(this, this);
    }

    protected void onDestroy() {
        // A failing release is printed and swallowed so that super.onDestroy still runs.
        try {
            if (this.billingHelper != null) {
                this.billingHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up button closes this screen instead of navigating to a parent screen.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Purchase results go to the billing processor; anything else to the activity.
        if (this.billingHelper == null || !this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onProductPurchased(String str, TransactionDetails transactionDetails) {
        // Uses the manager created in onCreate, and any purchased product sets the pro flag; the
        // product id and the transaction details are not consulted.
        this.billingHelper.setPro(true);
    }

    public void onPurchaseHistoryRestored() {
    }

}
