package girls.username.girls_username_for_kik.adapter;

/**
 * Called by GalleryAdapter when its grid is scrolled to the last rows and no page is loading.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
