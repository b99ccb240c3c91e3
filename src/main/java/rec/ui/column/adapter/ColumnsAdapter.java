/*
 * Turns a list of Columns cells into RecyclerView rows of six view types, chosen by the cell_type
 * string. addItems reshapes each incoming batch before handing it to the base adapter. It inserts
 * a talent or life header row wherever the cell type changes to one of those channels, then splits
 * each talent or life cell into one row per channel entry. bindColumns relies on that split and
 * reads only the first entry of each channel row. getItemViewType, createHolder and bindColumns
 * share the numbering 1 to 6.
 */
package rec.ui.column.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import me.mglife.android.R;

import rec.model.bean.category.ColumnItemTalentLife;
import rec.model.bean.category.Columns;
import rec.ui.base.adapter.BaseAdapter;
import rec.ui.base.adapter.BaseViewHolder;
import rec.ui.base.adapter.ViewHolder;
import rec.ui.widget.category.ColumnLifeSirView;
import rec.ui.widget.category.ColumnLifeView;
import rec.ui.widget.category.ColumnTalentLifeHeaderView;
import rec.ui.widget.category.ColumnTalentView;
import rec.ui.widget.category.ColumnTobeTalentView;

public class ColumnsAdapter extends BaseAdapter {

    public ColumnsAdapter(Context context) {
        super(context);
    }

    @Override public void bindData(ViewHolder h, Object o, int p) {
        bindColumns(h, (Columns) o, p);
    }

    /**
     * Each case casts the holder view that createHolder built for the same type number, so the two
     * switches must stay in step.
     */
    public void bindColumns(ViewHolder h, Columns item, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ((ColumnLifeSirView) h.getConvertView()).setData(item.getLife_sir_fav_list());
                break;
            // After splitTalentChannels each talent row holds exactly one entry, so get(0) is the
            // whole row.
            case 2:
                ((ColumnTalentView) h.getConvertView()).
                        bindItem((ColumnItemTalentLife) item.getTalent_channel().get(0), "分类点击栏目");
                break;
            case 3:
                ((ColumnTobeTalentView) h.getConvertView()).setData(item.getTo_be_talent());
                break;
            case 4:
                ((ColumnLifeView) h.getConvertView()).
                        bindItem((ColumnItemTalentLife) item.getLife_channel().get(0), "分类点击栏目");
                break;
            // Header rows carry no payload; only the value passed to setType differs between cases
            // 5 and 6.
            case 5:
                // talent channel header
                ((ColumnTalentLifeHeaderView) h.getConvertView()).setType(11);
                break;
            case 6:
                // life channel header
                ((ColumnTalentLifeHeaderView) h.getConvertView()).setType(10);
                break;
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override public int getItemViewType(int position) {
        // Type 4 is the fallback for positions past the items and for any cell type not listed
        // below.
        int viewType = 4;
        if (position < getItems().size()) {
            switch (((Columns) getItems().get(position)).getCell_type()) {
                case "life_sir_fav_list":
                    viewType = 1;
                    break;
                case "talent_channel":
                    viewType = 2;
                    break;
                case "to_be_talent":
                    viewType = 3;
                    break;
                case "life_channel":
                    viewType = 4;
                    break;
                case "talent_channel_header":
                    viewType = 5;
                    break;
                case "life_channel_header":
                    viewType = 6;
                    break;
            }
        }
        return viewType;
    }

    /**
     * Cases 5 and 6 build the same header class, and binding tells them apart; unknown types fall
     * back to the base adapter's holder.
     */
    @Override public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new BaseViewHolder(new ColumnLifeSirView(context));
            case 2:
                return new BaseViewHolder(new ColumnTalentView(context));
            case 4:
                return new BaseViewHolder(new ColumnLifeView(context));
            case 3:
                return new BaseViewHolder(new ColumnTobeTalentView(context));
            case 5:
                return new BaseViewHolder(new ColumnTalentLifeHeaderView(context));
            case 6:
                return new BaseViewHolder(new ColumnTalentLifeHeaderView(context));
            default:
                return super.createHolder(parent, viewType);
        }
    }

    /**
     * One layout for every view type; the listed types build their views in code instead.
     */
    @Override public int getLayoutId(int viewType) {
        return R.layout.item_fav_ard_list;
    }

    /**
     * Existing cells are put in front of the batch only so the first new cell has a predecessor to
     * compare with. For example, existing [life_channel] plus new [talent_channel, talent_channel]
     * gains a talent_channel_header before the first talent cell. Removing the old cell then
     * leaves [talent_channel_header, talent_channel, talent_channel] for the split.
     */
    @Override public void addItems(List result) {
        if (getItems() != null) {
            result.addAll(0, getItems());
        }
        // Starting at getItemCount() skips the cells already shown, which earlier batches checked.
        ListIterator<Columns> iterator = result.listIterator(getItemCount());
        // Step past the first element so that there is a previous one to compare with.
        if (!iterator.hasPrevious() && iterator.hasNext()) {
            iterator.next();
        }
        Columns prevColumns;
        Columns currentColumns;
        while (iterator.hasNext()) {
            // previous() followed by next() peeks at the cell before the cursor and restores the
            // position, and the second next() fetches the current cell.
            prevColumns = iterator.previous();
            iterator.next();
            currentColumns = iterator.next();
            // A header is added only on a change of type, never right after another header, and
            // never before the first cell of the whole list, which has no predecessor.
            if (currentColumns != null && prevColumns != null
                    && !currentColumns.getCell_type().equals(prevColumns.getCell_type())
                            && !prevColumns.getCell_type().
                                    equals("talent_channel_header")
                                        && !prevColumns.getCell_type().
                                                equals("life_channel_header")) {
                switch (currentColumns.getCell_type()) {
                    case "talent_channel":
                        // Stepping back puts the header before the current cell, and the next()
                        // that follows moves past that cell again, so it is not rescanned.
                        iterator.previous();
                        iterator.add(new Columns("talent_channel_header"));
                        iterator.next();
                        break;
                    case "life_channel":
                        iterator.previous();
                        iterator.add(new Columns("life_channel_header"));
                        iterator.next();
                        break;
                }
            }
        }
        // Strips the prepended cells out again, so only the new cells and any headers inserted
        // among them reach super.addItems.
        result.removeAll(getItems());
        splitTalentChannels(result);
        splitLifeChannels(result);
        super.addItems(result);
    }

    /**
     * A talent cell with n entries becomes n single-entry cells in its place, and a cell with a
     * null or empty list is dropped. Cells added through the iterator land before the cursor, so
     * the loop does not visit or split them again.
     */
    private void splitTalentChannels(List<Columns> result) {
        ListIterator<Columns> iterator = result.listIterator();
        while (iterator.hasNext()) {
            Columns next = iterator.next();
            if (next.getCell_type().equals(
                    "talent_channel")) {
                iterator.remove();
                for (int pi = 0; next.getTalent_channel() != null
                        && pi < next.getTalent_channel().size()
                        ; pi++) {
                    List items = new ArrayList<>();
                    items.add(next.getTalent_channel().get(pi));
                    iterator.add(new Columns(
                            "talent_channel", items));
                }
            }
        }
    }

    /**
     * Performs the same expansion for life cells, but builds each new cell with the one-argument
     * constructor, which is given no cell type here.
     */
    private void splitLifeChannels(List<Columns> result) {
        ListIterator<Columns> iterator = result.listIterator();
        while (iterator.hasNext()) {
            Columns next = iterator.next();
            if (next.getCell_type().equals(
                    "life_channel")) {
                iterator.remove();
                for (int pi = 0; next.getLife_channel() != null
                        && pi < next.getLife_channel().size()
                        ; pi++) {
                    List items = new ArrayList<>();
                    items.add(next.getLife_channel().get(pi));
                    iterator.add(new Columns(items));
                }
            }
        }
    }
}
