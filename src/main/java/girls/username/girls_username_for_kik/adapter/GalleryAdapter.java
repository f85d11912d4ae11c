/*
 * Binds a list of Image entries to thumbnail cells and runs paged loading from a scroll listener
 * attached in the constructor. The loading flag is the only guard between pages. The scroll
 * listener sets it when the end is near, and the owner must clear it through setLoaded() once the
 * page has arrived or failed, or no further page is asked for. RecyclerTouchListener is a separate
 * helper that turns gestures on cells into callbacks with adapter positions.
 */
package girls.username.girls_username_for_kik.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import girls.username.girls_username_for_kik.R;
import girls.username.girls_username_for_kik.model.Image;

/**
 * Grid of user pictures. When the grid is scrolled down to its last rows and no page is loading,
 * it asks its OnLoadMoreListener for the next page once, until setLoaded() is called.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so items it appends show up once it notifies the
     * adapter.
     */
    private List<Image> images;
    private Context mContext;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    /**
     * How many cells before the end the next page is asked for.
     */
    private int visibleThreshold = 3;

    /**
     * The scroll listener is attached to the given RecyclerView here, so the adapter only pages
     * correctly on that view.
     */
    public GalleryAdapter(Context context, List<Image> images, RecyclerView recyclerView) {
        mContext = context;
        this.images = images;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager is read here, as the fragments set it after making the
                // adapter. Only a scroll down counts; a layout pass reports dy 0.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 20 items, a last visible position of 16 gives 16 + 3 >= 19, so the next
                // page is asked for; a position of 15 gives 18, so it is not yet asked for.
                if (dy > 0 && !loading && totalItemCount > 0 && lastVisibleItem + visibleThreshold >= totalItemCount - 1) {
                    // loading is set even when no listener is registered, so a listener added
                    // later waits for setLoaded() before it is called.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Has to be called after each page, or after a failed one, so the next scroll down can ask
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Image image = images.get(position);
        // Loads the medium-size URL; thumbnail(0.5f) shows the same image at half resolution
        // first, and the placeholder stays until one of them arrives.
        Glide.with(mContext).load(image.getMedium())
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_account_circle_black_24dp)
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Positions come from getChildAdapterPosition and can be RecyclerView.NO_POSITION while a cell
     * is being removed.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns a tap on a cell into onClick and a long press into onLongClick, with the cell's
     * adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private GalleryAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final GalleryAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector's onTouchEvent report the tap, and
                    // onInterceptTouchEvent turns that into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The cell is looked up again from the press point, because the detector
                    // itself knows nothing about cells.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always false, so every touch still reaches the cells and scrolling, and this
            // listener's onTouchEvent is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
