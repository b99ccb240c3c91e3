/*
 * Shows one card that leads to either the trade cart page or the order page. The choice comes from
 * the int extra "type", which initViews reads into orderType and which the click handler reads
 * again.
 */
package rec.ui.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.ui.base.activity.BaseActivity;

public class ProfileOrderCartsActivity extends BaseActivity {

    @Bind(R.id.tv_taobao_title)
    TextView tvTaobaoTitle;
    private int orderType;

    @Override
    public int getLayout() {
        return R.layout.act_order_cart;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setStatusBarColor();
        // A missing extra defaults to 1. Any value other than 2 takes the same branch as 1, the
        // order mode.
        orderType = getIntent().getIntExtra("type", 1);
        if (orderType == 2) {
            setupToolbar("我的购物车");
            tvTaobaoTitle.setText("淘宝购物车");
        } else {
            setupToolbar("我的订单");
            tvTaobaoTitle.setText("淘宝订单");
        }
    }

    @OnClick(R.id.card_taobao)
    void cilck(View v) {
        switch (v.getId()) {
            case R.id.card_taobao:
                // Tests the same orderType == 2 condition as initViews, so the titles set there
                // and the page opened here come from the same branch.
                if (orderType == 2) {
                    Navigator.openTaobaoCarts(this);
                } else {
                    Navigator.openTaobaoOrder(this);
                }
                break;
        }
    }
}
