/*
 * A section header whose title text and more link depend on the int passed to setType. For type 11
 * the title becomes clickable, and a tap records a PageTracker event before opening the talent
 * columns list.
 */
package rec.ui.widget.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.util.PageTracker;

public class ColumnTalentLifeHeaderView extends RelativeLayout {

    @BindString(R.string.td_category_event_all_tarento)
    String event_all_tarento;

    public ColumnTalentLifeHeaderView(Context context) {
        super(context);
        initView();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_column_talentlife_header, this, true);
        // bind(this) searches this view's children, so it has to follow the inflate call that
        // attaches the layout.
        ButterKnife.bind(this);
        setBackgroundColor(getResources().getColor(R.color.activity_background));
    }

    public void setType(int tpye) {
        String desc = "";
        if (10 == tpye) {
            desc = "LIFE专栏";
            findViewById(R.id.tv_more).setVisibility(GONE);
            findViewById(R.id.tv_cl).setClickable(false);
        } else if (11 == tpye) {
            desc = "达人专栏";
            findViewById(R.id.tv_more).setVisibility(VISIBLE);
            findViewById(R.id.tv_cl).setOnClickListener(v -> onMoreClick(v));

        }
        ((TextView) findViewById(R.id.tv_cl)).setText(desc);
    }

    final void onMoreClick(View v) {
        openAllTalentPage();
        Navigator.openTalentColumns(getContext());
    }

    void openAllTalentPage() {
        PageTracker.onEvent(getContext(), event_all_tarento, null, null);
    }
}
