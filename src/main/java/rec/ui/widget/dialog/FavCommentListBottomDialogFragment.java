/*
 * Shows a bottom sheet that lists comment actions, taking the strings from one of four resource
 * arrays chosen by an integer type. newInstance stores the type in the arguments and onCreate
 * reads it back. onCreateView inflates the layout and binds mRecyclerView. onActivityCreated then
 * fills items and builds the adapter from them, in that order, because the adapter is constructed
 * with the list.
 */
package rec.ui.widget.dialog;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.ui.comment.FavCommentListBottomSheetAdapter;
import rec.ui.view.decoration.DividerItemDecoration;

public class FavCommentListBottomDialogFragment extends BottomSheetDialogFragment {

    @Bind(R.id.comment_list_bottom_sheet_dialog_rcv)
    RecyclerView mRecyclerView;

    /**
     * Stays 0 when there are no arguments, which selects the first array. A value outside 0 to 3
     * matches no case and gives an empty list.
     */
    int type;
    List<String> items;
    FavCommentListBottomSheetAdapter adapter;

    public static FavCommentListBottomDialogFragment newInstance(int type) {
        FavCommentListBottomDialogFragment dialog = new FavCommentListBottomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout_ attributes are not applied to the
        // sheet container.
        View view = inflater.inflate(R.layout.comment_list_bottom_dialog, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first, because setupRecyclerView hands items to the adapter and items would
        // still be null otherwise.
        loadItems();
        setupRecyclerView();
    }

    /**
     * Uses a vertical linear list with a line drawable between rows. It expects mRecyclerView to
     * be bound and items to be loaded already.
     */
    void setupRecyclerView() {
        adapter = new FavCommentListBottomSheetAdapter(items);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(
                ContextCompat.getDrawable(getActivity(), R.drawable.decoration_line),false,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
    }

    void loadItems() {
        String[] item = null;
        items = new ArrayList<>();
        switch (type) {
            case 0:
                item = getResources().getStringArray(R.array.comment_list_dialog_items_long_clik_me);
                break;
            case 1:
                item = getResources().getStringArray(R.array.comment_list_dialog_items_long_clik_other);
                break;
            case 2:
                item = getResources().getStringArray(R.array.comment_list_dialog_items_report);
                break;
            case 3:
                item = getResources().getStringArray(R.array.comment_list_dialog_items_delect);
                break;
        }
        // item stays null for an unknown type. items is still a new empty list in that case, so
        // the adapter always receives a list.
        if (item != null) {
            for (String it : item) {
                items.add(it);
            }
        }
    }

}
