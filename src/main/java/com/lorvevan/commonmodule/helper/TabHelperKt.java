package com.lorvevan.commonmodule.helper;

import android.view.View;

import com.lorvevan.commonmodule.view.NotifyIndexView;

public final class TabHelperKt {
    public static final void updateShoppingCartGoodsNumReal(Integer num, NotifyIndexView notifyIndexView) {
        // Only a count above zero shows the badge; null, zero and negative counts all hide it, so
        // the unboxing below never sees null.
        if (!((num != null && num.intValue() == 0) || num == null) && num.intValue() > 0) {
            if (notifyIndexView != null) {
                notifyIndexView.setVisibility(View.VISIBLE);
            }

            if (notifyIndexView != null) {
                notifyIndexView.setText(num.toString());
            }
        } else if (notifyIndexView != null) {
            notifyIndexView.setVisibility(View.GONE);
        }

    }
}
