/*
 * Shows one entry of a bottom-sheet list of comment actions and turns a tap on it into a
 * CommentTarget event on the default EventBus. attachView must run first: it binds operatorTxt,
 * keeps the context and records the view's original text colors. bindItem reloads the
 * comment_list_dialog_items array into items, tints the row by the entry it matches and sets its
 * text. onClick then compares the shown text with that same array to pick the event type, so it
 * depends on bindItem having filled items.
 */
package rec.ui.widget.comment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.CommentTarget;
import rec.ui.base.holder.ItemCallback;

public class FavCommentListBottomSheetOperatorItem implements ItemCallback<String> {

    private static final String TAG = FavCommentListBottomSheetOperatorItem.class.getSimpleName();
    @Bind(R.id.comment_item_operator_txt)
    TextView operatorTxt;
    Context context;
    String[] items;
    /**
     * Captured once in attachView so that a reused row that was tinted red or grey can be reset.
     */
    private ColorStateList defaultTextColors;

    @Override
    public int getLayoutResId() {
        return R.layout.item_comment_list_bottom_operator;
    }

    @Override
    public void attachView(View view) {
        ButterKnife.bind(this, view);
        context = view.getContext();
        defaultTextColors = operatorTxt.getTextColors();
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindItem(String s, int position) {
        items = context.getResources().getStringArray(R.array.comment_list_dialog_items);
        // Entries 2 and 3 are drawn red and the last entry grey, so the array needs at least four
        // entries. Other rows get the view's original text color.
        if (s.equals(items[2]) || s.equals(items[3])) {
            operatorTxt.setTextColor(ContextCompat.getColor(context,R.color.post_comment_item_title_red));
        } else if (s.equals(items[items.length - 1])) {
            operatorTxt.setTextColor(ContextCompat.getColor(context,R.color.middle_title_font_D));
        } else {
            operatorTxt.setTextColor(defaultTextColors);
        }
        operatorTxt.setText(s);
    }


    @OnClick(R.id.comment_item_operator_rippleView)
    void onClick() {
        String s = operatorTxt.getText().toString().trim();
        // map the chosen entry of the dialog items to its event type
        int destType = -1;
        if (null != s) {
            // Entries 0 through 5 map to types 4 through 9, and entries 6 through 8 map to 16
            // through 18; for example, tapping items[6] posts type 16.
            if (s.equals(items[0])) {
                destType = 4;
            }else if (s.equals(items[1])) {
                destType = 5;
            }else if (s.equals(items[2])) {
                destType = 6;
            }else if (s.equals(items[3])) {
                destType = 7;
            }else if (s.equals(items[4])) {
                destType = 8;
            }else if (s.equals(items[5])) {
                destType = 9;
            }else if (s.equals(items[6])) {
                destType = 16;
            }else if (s.equals(items[7])) {
                destType = 17;
            }else if (s.equals(items[8])) {
                destType = 18;
            }
            // Text that matches none of the first nine entries leaves destType at -1, and the
            // event is still posted with -1.
            EventBus.getDefault().post(new CommentTarget(destType));
        }
    }
}
