package rec.helper.view.paginate;

/**
 * Loads the next page through the listener.
 */
public class PaginateDataLoader {
    private final PaginateHelper.PaginateListener listener;

    public PaginateDataLoader(PaginateHelper.PaginateListener listener) {
        this.listener = listener;
    }

    public void loadNextPage() {
        listener.onLoadMore();
    }
}
