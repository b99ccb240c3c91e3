/*
 * Shows a bottom sheet of comment actions for posts, taking the strings from one of four resource
 * arrays chosen by an integer type. The type goes from newInstance through the arguments to
 * onCreate. onCreateView inflates the layout and binds mRecyclerView. onActivityCreated loads
 * items and then builds a PostCommentListBottomSheetAdapter around them, so the list has to exist
 * before the adapter is made.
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

import rec.ui.comment.PostCommentListBottomSheetAdapter;
import rec.ui.view.decoration.DividerItemDecoration;

public class PostCommentListBottomDialogFragment extends BottomSheetDialogFragment {

    @Bind(R.id.comment_list_bottom_sheet_dialog_rcv)
    RecyclerView mRecyclerView;

    /**
     * Stays 0 when there are no arguments, which selects the first array. Any value other than 0
     * to 3 ends in an empty list.
     */
    int type;
    List<String> items;
    PostCommentListBottomSheetAdapter adapter;

    public static PostCommentListBottomDialogFragment newInstance(int type) {
        PostCommentListBottomDialogFragment dialog = new PostCommentListBottomDialogFragment();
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
        // Inflated with a null parent, so the root element's layout_ attributes are ignored.
        View view = inflater.inflate(R.layout.comment_list_bottom_dialog, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Has to run before setupRecyclerView, which passes items to the adapter constructor and
        // would pass null otherwise.
        loadItems();
        setupRecyclerView();
    }

    /**
     * Sets up a vertical list with a line drawable between rows. It needs the bound mRecyclerView
     * and the loaded items.
     */
    void setupRecyclerView() {
        adapter = new PostCommentListBottomSheetAdapter(items);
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
        // item is null when the type matches no case. items is then left empty rather than null,
        // so the adapter always gets a list.
        if (item != null) {
            for (String it : item) {
                items.add(it);
            }
        }
    }
}
