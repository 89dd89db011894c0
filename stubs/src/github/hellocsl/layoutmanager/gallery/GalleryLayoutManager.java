// Stand-in for github.hellocsl:GalleryLayoutManager (not served): the constructor, orientation constant, listener and
// transformer types and setters the app calls. The app replaces it with a LinearLayoutManager before it lays anything out.
package github.hellocsl.layoutmanager.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stores the fling flag, listener and transformer without ever using them and lays nothing out,
 * unlike the library class, which lays out its items and reports selections.
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    private final int orientation;
    private boolean callbackInFling;
    private OnItemSelectedListener onItemSelectedListener;
    private ItemTransformer itemTransformer;

    public GalleryLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == HORIZONTAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
