/*
 * Supplies a billing handler whose four callbacks do nothing; BillingManager uses it when given no
 * handler. None of the callbacks reads the manager it holds.
 */
package unnamed;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

class EmptyBillingHandler implements BillingProcessor.IBillingHandler
{
    final BillingManager manager;

    EmptyBillingHandler(BillingManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details)
    {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error)
    {
    }

    @Override
    public void onBillingInitialized()
    {
    }

    @Override
    public void onPurchaseHistoryRestored()
    {
    }
}
